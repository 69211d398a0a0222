/*
 * Shows an illustrated guide screen with a close control and a button that leads on to
 * TimeMachineActivity. The close control only finishes this screen. The button records in
 * PreferenceStore that the guide was shown, starts TimeMachineActivity with the action string that
 * activity checks, and then finishes. onThemeChanged swaps the button, illustration and background
 * for night mode and for display types 1 and 3.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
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
    setContentView(R.layout.layout_7f04016e);

    initViews();
  }

  private void initViews()
  {
    TextView titleView = (TextView)findViewById(R.id.title);
    titleView.setText(R.string.string_7f090714);

    this.closeView = ((TextView)findViewById(R.id.id_7f100078));
    this.closeView.setOnClickListener(this);

    this.illustrationView = ((ImageView)findViewById(R.id.id_7f100804));
    this.guideButton = ((Button)findViewById(R.id.id_7f100805));
    this.guideButton.setOnClickListener(this);
  }

  public void onThemeChanged(ThemeModel curModel)
  {
    super.onThemeChanged(curModel);

    Drawable drawable = null;

    // Night theme takes precedence over the display type. It uses the first illustration tinted
    // with MULTIPLY against a colour.
    if (curModel.isNightTheme()) {
      this.guideButton.setBackgroundResource(R.drawable.drawable_7f020651);
      this.guideButton.setTextColor(getResources().getColor(R.color.color_7f0e01ac));
      drawable = DrawableUtils.getColorFilteredDrawable(getResources(), R.drawable.drawable_7f020363, R.color.color_7f0e0094, PorterDuff.Mode.MULTIPLY);

      this.illustrationView.setImageDrawable(drawable);
      findViewById(R.id.id_7f100803).setBackgroundResource(R.color.color_7f0e00ab);
    } else {
      // Only display types 1 and 3 are handled. Any other type leaves the views as the layout or
      // an earlier theme change left them.
      switch (curModel.getDisplayType()) {
      case 1:
        this.guideButton.setBackgroundResource(R.drawable.drawable_7f020650);
        // Type 1 shows the first illustration on a coloured background; type 3 shows a second
        // illustration on a transparent one.
        drawable = DrawableUtils.getClearedDrawable(getResources(), R.drawable.drawable_7f020363);

        this.illustrationView.setImageDrawable(drawable);
        this.guideButton.setTextColor(getResources().getColor(R.color.white));
        findViewById(R.id.id_7f100803).setBackgroundResource(R.color.color_7f0e00aa);
        break;
      case 3:
        drawable = DrawableUtils.getClearedDrawable(getResources(), R.drawable.drawable_7f020364);

        this.illustrationView.setImageDrawable(drawable);
        this.guideButton.setTextColor(getResources().getColor(R.color.white));
        this.guideButton.setBackgroundResource(R.drawable.drawable_7f020650);
        findViewById(R.id.id_7f100803).setBackgroundResource(R.color.transparent);
      }
    }
  }

  public void onClick(View v)
  {
    if (v == this.closeView) {
      finish();
    } else if (v == this.guideButton) {
      // Marked before the launch, so the guide counts as shown even if the next screen closes at
      // once.
      PreferenceStore.getInstance().markShowedTimeMachineGuide();

      Intent intent = new Intent(this, TimeMachineActivity.class);
      // This string must match the action TimeMachineActivity compares in onCreate to set its
      // fromGuide flag.
      intent.setAction("action.from.TimeMachineGuideActivity");
      startActivity(intent);

      // Finishing removes the guide from the back stack, so backing out of the next screen does
      // not return here.
      finish();
    }
  }
}
