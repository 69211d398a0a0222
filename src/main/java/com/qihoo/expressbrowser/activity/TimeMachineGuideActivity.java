package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.BaseActivity2;
import unnamed.DrawableUtils;
import unnamed.PreferenceStore;

public class TimeMachineGuideActivity extends BaseActivity2
  implements View.OnClickListener
{
  private ImageView illustrationView;
  private Button guideButton;
  private TextView closeView;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130968942);

    initViews();
  }

  private void initViews()
  {
    TextView titleView = (TextView)findViewById(2131755059);
    titleView.setText(2131298068);

    this.closeView = ((TextView)findViewById(2131755128));
    this.closeView.setOnClickListener(this);

    this.illustrationView = ((ImageView)findViewById(2131757060));
    this.guideButton = ((Button)findViewById(2131757061));
    this.guideButton.setOnClickListener(this);
  }

  public void onThemeChanged(ThemeModel curModel)
  {
    super.onThemeChanged(curModel);

    Drawable drawable = null;

    // Night theme tints the illustration with a MULTIPLY filter. Otherwise only display types 1
    // and 3 are handled, and any other type leaves the views as they are.
    if (curModel.isNightTheme()) {
      this.guideButton.setBackgroundResource(2130839121);
      this.guideButton.setTextColor(getResources().getColor(2131624364));
      drawable = DrawableUtils.getColorFilteredDrawable(getResources(), 2130838371, 2131624084, PorterDuff.Mode.MULTIPLY);

      this.illustrationView.setImageDrawable(drawable);
      findViewById(2131757059).setBackgroundResource(2131624107);
    } else {
      switch (curModel.getDisplayType()) {
      case 1:
        this.guideButton.setBackgroundResource(2130839120);
        drawable = DrawableUtils.getClearedDrawable(getResources(), 2130838371);

        this.illustrationView.setImageDrawable(drawable);
        this.guideButton.setTextColor(getResources().getColor(2131624658));
        findViewById(2131757059).setBackgroundResource(2131624106);
        break;
      case 3:
        drawable = DrawableUtils.getClearedDrawable(getResources(), 2130838372);

        this.illustrationView.setImageDrawable(drawable);
        this.guideButton.setTextColor(getResources().getColor(2131624658));
        this.guideButton.setBackgroundResource(2130839120);
        findViewById(2131757059).setBackgroundResource(2131624575);
      }
    }
  }

  public void onClick(View v)
  {
    if (v == this.closeView) {
      finish();
    } else if (v == this.guideButton) {
      // Recorded before launching so the guide is marked as seen even if the next screen fails to
      // open.
      PreferenceStore.getInstance().markShowedTimeMachineGuide();

      Intent intent = new Intent(this, TimeMachineActivity.class);
      // TimeMachineActivity compares this action string to tell it was opened from here.
      intent.setAction("action.from.TimeMachineGuideActivity");
      startActivity(intent);

      // Closing after the launch keeps the guide out of the back stack.
      finish();
    }
  }
}
