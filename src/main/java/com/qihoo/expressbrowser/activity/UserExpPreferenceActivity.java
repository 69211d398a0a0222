package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    // Defaults to true when the extra is absent; startActivity passes it on to every screen opened
    // from here.
    this.animate = getIntent().getBooleanExtra("animate", 
      true);
    setContentView(2130968919);
    ((TextView)findViewById(2131756990)).setOnClickListener(this);
    ((TextView)findViewById(2131756987)).setOnClickListener(this);
    findViewById(2131756985).setOnClickListener(this);
    CheckBox enablePostUserExpCb = (CheckBox)findViewById(2131756993);
    boolean enabled = 
      AppSettings.getInstance().isDottingStatisticsEnabled();
    // Set before the listener is attached, so restoring the saved value does not write it back.
    enablePostUserExpCb.setChecked(enabled);

    ((LinearLayout)findViewById(2131756991)).setOnClickListener(this);
    enablePostUserExpCb.setOnCheckedChangeListener(this);

    findViewById(2131755128).setOnClickListener(this);
    ((TextView)findViewById(2131755059)).setText(2131297535);
  }

  /**
   * All launches from this page go through here, so each child inherits the same animate flag.
   */
  public void startActivity(Intent intent)
  {
    intent.putExtra("animate", this.animate);
    super.startActivity(intent);
  }

  public void onClick(View v)
  {
    // Clicks arriving while isOnResumed() is false are dropped, so no screen is opened after the
    // page leaves the foreground.
    if (!isOnResumed()) {
      return;
    }
    switch (v.getId()) {
    case 2131755128:
      finish();
      return;
    case 2131756990:
      Intent intent = new Intent(this, SingleTabActivity.class);
      intent.putExtra("extra_title", "");

      intent.putExtra("extra_url", "http://h5.mobile.example/browser/gjjh.html");

      startActivity(intent);
      return;
    case 2131756987:
      Intent intentAboutus = new Intent(this, SingleTabActivity.class);
      intentAboutus.putExtra("extra_title", "");

      // Offline, the bundled asset page is shown instead of the remote one.
      intentAboutus.putExtra("extra_url", NetworkUtils.isNetworkAvailable(this) ? 
        "http://h5.mobile.example/browser/xkxy.html" : 
        "file:///android_asset/html/user_deal_statement.html");

      startActivity(intentAboutus);
      return;
    case 2131756985:
      Intent intentPrivacy = new Intent(this, SingleTabActivity.class);
      intentPrivacy.putExtra("extra_title", "");

      intentPrivacy.putExtra("extra_url", NetworkUtils.isNetworkAvailable(this) ? 
        "http://h5.mobile.example/browser/yszhc.html" : 
        "file:///android_asset/html/privacy_statement.html");

      startActivity(intentPrivacy);
      return;
    // Tapping the row flips the checkbox; the resulting onCheckedChanged call is what saves the
    // setting.
    case 2131756991:
      CheckBox checkView = (CheckBox)v.findViewById(2131756993);
      boolean checked = checkView.isChecked();
      checkView.setChecked(!checked);
      return;
    }
  }

  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    AppSettings.getInstance().setDottingStatistics(isChecked);
  }

  public void onThemeChanged(ThemeModel curModel)
  {
    super.onThemeChanged(curModel);

    View freeUseRow = findViewById(2131756983);
    View aboutUsRow = findViewById(2131755541);
    View privacyPolicyRow = findViewById(2131756988);
    View welcomePageRow = findViewById(2131756991);

    getHelper().applyBackground(freeUseRow, curModel.isNightTheme() ? 
      2130838178 : 
      2130838174);
    getHelper().applyBackground(aboutUsRow, curModel.isNightTheme() ? 
      2130838178 : 
      2130838174);
    getHelper().applyBackground(privacyPolicyRow, curModel.isNightTheme() ? 
      2130838178 : 
      2130838174);
    getHelper().applyBackground(welcomePageRow, curModel.isNightTheme() ? 
      2130838178 : 
      2130838174);

    setLabelTextColor(freeUseRow, 2131756984, 
      curModel.isNightTheme());

    setLabelTextColor(aboutUsRow, 2131756986, 
      curModel.isNightTheme());

    setLabelTextColor(privacyPolicyRow, 2131756989, 
      curModel.isNightTheme());

    setLabelTextColor(welcomePageRow, 2131756992, 
      curModel.isNightTheme());

    CheckBox checkBox = (CheckBox)welcomePageRow.findViewById(2131756993);

    checkBox.setButtonDrawable(curModel.isNightTheme() ? 
      2130837667 : 
      2130837660);
  }

  /**
   * Null-tolerant: a missing row or label is skipped.
   */
  private void setLabelTextColor(View group, int textId, boolean isNightTheme)
  {
    if (group != null) {
      TextView tv = (TextView)group.findViewById(textId);
      if (tv != null)
        tv.setTextColor(isNightTheme ? getResources().getColor(2131624506) : getResources().getColor(2131624505));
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
