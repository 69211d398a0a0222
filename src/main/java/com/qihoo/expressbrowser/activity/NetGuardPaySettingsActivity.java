/*
 * Shows and toggles the payment-compensation feature held by NetGuardPayManager. onCreate builds
 * the views and applies the theme. refreshState, called by the base class, draws the manager's
 * state into the switch and tip area, and turns the feature on when the screen is opened with the
 * from_mobile_assistant extra while it is off. The switch handler flips the manager's state itself
 * and redraws from what the manager then reports, so the screen mirrors the manager rather than
 * the checkbox.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.settings.CheckBoxPreference;

import unnamed.BaseActivity;
import unnamed.BrowserApp;
import unnamed.CheckBoxChangeListener;
import unnamed.NetGuardPayManager;
import unnamed.ThemeManager;

public class NetGuardPaySettingsActivity extends BaseActivity implements
    View.OnClickListener, CheckBoxChangeListener {

  private CheckBoxPreference compensateSwitch;
  private TextView tipAreaTitle;
  private TextView tipAreaRequestPayment;
  private TextView agreementLink;
  private View tipArea;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setting_net_guard_pay_page);

    ((TextView) findViewById(R.id.title)).setText(R.string.net_guard_pay_title);
    findViewById(R.id.back).setOnClickListener(this);

    initTipArea();
    initCompensateSwitch();
    // Must follow initCompensateSwitch, since applyTheme calls into compensateSwitch.
    applyTheme(BrowserApp.getSettings().isNightMode());
  }

  @Override
  protected void refreshState() {
    super.refreshState();
    final boolean isPayOpened = NetGuardPayManager.getInstance().isEnabled();
    updatePayState(isPayOpened);
    // Runs after the normal update, so an assistant launch overrides the off state just drawn.
    enableGuardFromAssistant(isPayOpened);
  }

  private void enableGuardFromAssistant(boolean isPayOpened) {
    boolean isFromAssistant = getIntent().getBooleanExtra(
        "from_mobile_assistant", false);
    // Turns the feature on only when the screen was launched with the extra and the feature is
    // currently off; otherwise nothing happens.
    if (isFromAssistant && !isPayOpened) {
      NetGuardPayManager.getInstance().setEnabled(getApplicationContext(), true, false);
      updatePayState(true);
    }
  }

  private void updatePayState(boolean isOpen) {
    tipArea.setBackgroundResource(isOpen ? R.drawable.net_guard_pay_content_bg_open
        : R.drawable.net_guard_pay_content_bg_close);
    compensateSwitch.setOriginalChecked(isOpen);
    tipAreaTitle
        .setText(isOpen ? R.string.net_guard_pay_tip_area_on
            : R.string.net_guard_pay_tip_area_off);
    // The payment-request link is visible only while the feature is on.
    tipAreaRequestPayment.setVisibility(isOpen ? View.VISIBLE : View.GONE);
  }

  private void initTipArea() {
    tipAreaTitle = (TextView) findViewById(R.id.tip_area_title);

    tipAreaRequestPayment = (TextView) findViewById(R.id.tip_area_request_payment);
    tipAreaRequestPayment.setOnClickListener(this);

    agreementLink = (TextView) findViewById(R.id.net_guard_pay_agreement);
    agreementLink.setOnClickListener(this);

    tipArea = findViewById(R.id.tip_area);
  }

  private void initCompensateSwitch() {
    compensateSwitch = (CheckBoxPreference) findViewById(R.id.pref_compensate_switch);
    compensateSwitch.setTitle(R.string.net_guard_pay_title);
    compensateSwitch.setKey("net_guard_pay_state");
    compensateSwitch.setOnCheckBoxPreferenceChangeListener(this);
  }

  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.back:
      finish();
      break;
    case R.id.tip_area_request_payment:
      NetGuardPayManager.getInstance().requestPayment(this);
      break;
    case R.id.net_guard_pay_agreement:
      String url = getResources().getString(R.string.url_net_guard_pay_agreement);
      Intent intent = new Intent("com.qihoo.expressbrowser.action.SHORTCUT", Uri.parse(url));
      intent.putExtra("is_update_frequent", false);
      startActivity(intent);
      break;
    default:
      break;
    }
  }

  @Override
  public void onCheckBoxPreferenceChange(CheckBoxPreference cbPreference, boolean isChecked) {
    switch (cbPreference.getId()) {
    case R.id.pref_compensate_switch:
      boolean oldState = NetGuardPayManager.getInstance().isEnabled();
      // The new state is the inverse of the manager's current state, not isChecked. It is re-read
      // after setEnabled, so if the manager keeps the old value, no change is reported and the
      // view returns to the old state.
      boolean enabled = !oldState;
      NetGuardPayManager.getInstance().setEnabled(this, enabled, false);
      enabled = NetGuardPayManager.getInstance().isEnabled();
      if (enabled != oldState) {
        NetGuardPayManager.getInstance().reportStateChanged(getApplicationContext());
        if (enabled) {
          // Only turning the feature on is recorded in settings; turning it off leaves that flag
          // as it is.
          BrowserApp.getSettings().setNetGuardPayOpened(true);
        }
      }
      updatePayState(enabled);
      break;
    default:
      break;
    }
  }

  public void onConnectivityChanged(int connectivity) {
  }

  private void applyTheme(boolean isNightTheme) {
    findViewById(R.id.pref_header).setBackgroundResource(isNightTheme ? R.color.url_bg_night : R.color.url_bg_green);
    findViewById(R.id.title_left_button_line).setBackgroundResource(isNightTheme ? R.color.common_split_line_night : R.color.common_split_line_light);
    ((TextView)findViewById(R.id.title)).setTextColor(isNightTheme ? getResources().getColor(R.color.white) : getResources().getColor(R.color.white));
    findViewById(R.id.content).setBackgroundResource(isNightTheme ? R.color.common_bg_night : R.color.common_bg_light);
    compensateSwitch.applyNightMode(isNightTheme, ThemeManager.getInstance().getThemeId(), ThemeManager.getInstance().getThemeName());
  }
}
