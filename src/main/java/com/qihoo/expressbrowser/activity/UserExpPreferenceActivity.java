/*
 * Settings screen with three rows that open web pages in SingleTabActivity and one row holding the
 * dotting-statistics checkbox. Two of the links fall back to bundled asset pages when no network
 * is available. The checkbox starts from AppSettings and writes every change back through
 * onCheckedChanged, whether it is tapped directly or toggled by its row. The animate flag read
 * from the launching intent is copied onto every activity started from here.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.AppSettings;
import unnamed.BaseActivity2;
import unnamed.NetworkUtils;

public class UserExpPreferenceActivity extends BaseActivity2
  implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
  private boolean animate;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Defaults to true when the launcher did not set the extra.
    this.animate = getIntent().getBooleanExtra("animate", 
      true);
    setContentView(R.layout.layout_7f040157);
    ((TextView)findViewById(R.id.id_7f1007be)).setOnClickListener(this);
    ((TextView)findViewById(R.id.id_7f1007bb)).setOnClickListener(this);
    findViewById(R.id.id_7f1007b9).setOnClickListener(this);
    CheckBox enablePostUserExpCb = (CheckBox)findViewById(R.id.id_7f1007c1);
    boolean enabled = 
      AppSettings.getInstance().isDottingStatisticsEnabled();
    // The checked state is set before the listener is attached, so loading the saved value does
    // not write it straight back to AppSettings.
    enablePostUserExpCb.setChecked(enabled);

    ((LinearLayout)findViewById(R.id.id_7f1007bf)).setOnClickListener(this);
    enablePostUserExpCb.setOnCheckedChangeListener(this);

    findViewById(R.id.id_7f100078).setOnClickListener(this);
    ((TextView)findViewById(R.id.title)).setText(R.string.string_7f0904ff);
  }

  /**
   * Overrides every startActivity call from this screen, so each opened page receives the same
   * animate flag this screen was given.
   */
  public void startActivity(Intent intent)
  {
    intent.putExtra("animate", this.animate);
    super.startActivity(intent);
  }

  public void onClick(View v)
  {
    // Clicks are ignored entirely unless isOnResumed() reports true.
    if (!isOnResumed()) {
      return;
    }
    switch (v.getId()) {
    case R.id.id_7f100078:
      finish();
      return;
    case R.id.id_7f1007be:
      Intent intent = new Intent(this, SingleTabActivity.class);
      intent.putExtra("extra_title", "");

      intent.putExtra("extra_url", "http://h5.mobile.example/browser/gjjh.html");

      startActivity(intent);
      return;
    case R.id.id_7f1007bb:
      Intent intentAboutus = new Intent(this, SingleTabActivity.class);
      intentAboutus.putExtra("extra_title", "");

      // With a network the remote page opens; otherwise the copy bundled under the app's assets is
      // used.
      intentAboutus.putExtra("extra_url", NetworkUtils.isNetworkAvailable(this) ? 
        "http://h5.mobile.example/browser/xkxy.html" : 
        "file:///android_asset/html/user_deal_statement.html");

      startActivity(intentAboutus);
      return;
    case R.id.id_7f1007b9:
      Intent intentPrivacy = new Intent(this, SingleTabActivity.class);
      intentPrivacy.putExtra("extra_title", "");

      intentPrivacy.putExtra("extra_url", NetworkUtils.isNetworkAvailable(this) ? 
        "http://h5.mobile.example/browser/yszhc.html" : 
        "file:///android_asset/html/privacy_statement.html");

      startActivity(intentPrivacy);
      return;
    case R.id.id_7f1007bf:
      // Looks the checkbox up inside the clicked row. Toggling it fires onCheckedChanged, which
      // saves the new value.
      CheckBox checkView = (CheckBox)v.findViewById(R.id.id_7f1007c1);
      boolean checked = checkView.isChecked();
      checkView.setChecked(!checked);
      return;
    }
  }

  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // Saves each change at once. There is no separate confirm step.
    AppSettings.getInstance().setDottingStatistics(isChecked);
  }

  public void onThemeChanged(ThemeModel curModel)
  {
    super.onThemeChanged(curModel);

    View freeUseRow = findViewById(R.id.id_7f1007b7);
    View aboutUsRow = findViewById(R.id.id_7f100215);
    View privacyPolicyRow = findViewById(R.id.id_7f1007bc);
    View welcomePageRow = findViewById(R.id.id_7f1007bf);

    // All four rows use the same night or day list-item background.
    getHelper().applyBackground(freeUseRow, curModel.isNightTheme() ? 
      R.drawable.list_item_ns : 
      R.drawable.list_item_ds);
    getHelper().applyBackground(aboutUsRow, curModel.isNightTheme() ? 
      R.drawable.list_item_ns : 
      R.drawable.list_item_ds);
    getHelper().applyBackground(privacyPolicyRow, curModel.isNightTheme() ? 
      R.drawable.list_item_ns : 
      R.drawable.list_item_ds);
    getHelper().applyBackground(welcomePageRow, curModel.isNightTheme() ? 
      R.drawable.list_item_ns : 
      R.drawable.list_item_ds);

    setLabelTextColor(freeUseRow, R.id.id_7f1007b8, 
      curModel.isNightTheme());

    setLabelTextColor(aboutUsRow, R.id.id_7f1007ba, 
      curModel.isNightTheme());

    setLabelTextColor(privacyPolicyRow, R.id.id_7f1007bd, 
      curModel.isNightTheme());

    setLabelTextColor(welcomePageRow, R.id.id_7f1007c0, 
      curModel.isNightTheme());

    // The checkbox icon has its own night variant, separate from the rows.
    CheckBox checkBox = (CheckBox)welcomePageRow.findViewById(R.id.id_7f1007c1);

    checkBox.setButtonDrawable(curModel.isNightTheme() ? 
      R.drawable.checkbox_night : 
      R.drawable.checkbox);
  }

  /**
   * Does nothing when the row or its label is missing.
   */
  private void setLabelTextColor(View group, int textId, boolean isNightTheme)
  {
    if (group != null) {
      TextView tv = (TextView)group.findViewById(textId);
      if (tv != null)
        tv.setTextColor(isNightTheme ? getResources().getColor(R.color.setting_list_preference_title_color_night) : getResources().getColor(R.color.setting_list_preference_title_color));
    }
  }

  protected void onResume()
  {
    super.onResume();
  }

  public void finish()
  {
    super.finish();
  }
}
