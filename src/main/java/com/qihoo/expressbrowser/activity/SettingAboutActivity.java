/*
 * Builds the About settings screen: the app label and version, help, update check, user experience
 * entry, and hidden debug, cloud config and city rows. onClick ignores clicks while the activity
 * is not resumed. Otherwise it sends each row to its action, debounces the update check, and
 * counts quick taps on the app icon to open a plugin manager screen. A long press on the title
 * shows SDK, kernel and WID details, turns on debug flags, copies the WID and reveals two hidden
 * rows. onThemeChanged recolours the label, version text and background for theme type 3, type 4
 * and all other types.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.weather.SettingCityActivity;
import com.qihoo.expressbrowser.settings.ListPreference;
import com.qihoo.expressbrowser.settings.PreferenceKeys;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.webkit.extension.QwSdkManager;
import com.qihoo.webkit.extension.WebViewStaticsExtension;

import unnamed.AppContext;
import unnamed.BaseActivity2;
import unnamed.SettingAboutTouchListener;
import unnamed.LoadingDialog;
import unnamed.StatisticsUtil;
import unnamed.AppSettings;
import unnamed.UpdateCheckTask;
import unnamed.DeviceUtils;
import unnamed.ChannelConfig;
import unnamed.ScreenUtils;
import unnamed.ToastManager;
import unnamed.DebugToastOnClick;

public class SettingAboutActivity extends BaseActivity2 implements View.OnClickListener, View.OnLongClickListener, PreferenceKeys{
    private ListPreference updatePreference;
    private ListPreference debugPreference;
    private ListPreference cloudConfigPreference;
    private ListPreference cityPreference;
    private TextView buildView;
    private TextView sdkVersionView;
    private TextView kernelVersionView;
    TextView versionView;
    TextView labelView;
    private LoadingDialog updateDialog;
    /**
     * Time of the previous icon tap. It starts at -1, so the first tap always falls outside the
     * 400 ms window.
     */
    private long lastTapTime = -1;
    /**
     * Number of quick icon taps after the first one. It resets to 0 whenever the gap between taps
     * exceeds 400 ms.
     */
    private long tapCount = 0;
    /**
     * Read and written only through the static accessors. The code in this class does not use it.
     */
    private long startTime = 0;
    /**
     * Created on the first accepted update click and reused for every later click.
     */
    private UpdateCheckTask updateChecker = null;
    /**
     * Time of the last accepted update click, used to drop clicks that come less than 400 ms after
     * it.
     */
    private long lastCheckTime = 0;

    public static long getStartTime(SettingAboutActivity activity) {
        return activity.startTime;
    }

    public static long setStartTime(SettingAboutActivity activity, long startTime) {
        activity.startTime = startTime;
        return startTime;
    }

    public static ListPreference getCloudConfigPreference(SettingAboutActivity activity) {
        return activity.cloudConfigPreference;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.layout_7f040010);

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.string_7f090009);

        findViewById(R.id.top_bar_left_btn).setOnClickListener(this);

        findViewById(R.id.app_icon).setOnClickListener(this);
        findViewById(R.id.app_icon).setOnTouchListener(new SettingAboutTouchListener(this));

        title.setOnLongClickListener(this);

        labelView = (TextView) findViewById(R.id.app_label);
        versionView = (TextView) findViewById(R.id.app_version_label);
        // The version line is a fixed prefix followed by the version name and suffix.
        versionView.setText("版本" + ScreenUtils.getVersionName() + ScreenUtils.getVersionSuffix());

        ListPreference HelpPreference = (ListPreference) findViewById(R.id.help_preference);
        HelpPreference.setTitle(R.string.string_7f090688);
        HelpPreference.setOnClickListener(this);
        // The help row is hidden when ChannelConfig.isUpdateForced is set.
        if(ChannelConfig.isUpdateForced){
            HelpPreference.setVisibility(View.GONE);
        }
        updatePreference = (ListPreference) findViewById(R.id.update_preference);
        updatePreference.setTitle(R.string.string_7f090670);
        // The row shows the stored update version and the new marker only when the new-version
        // hint is on and the stored version differs from the running one; an empty stored version
        // falls back to fixed text. Otherwise the row shows the current version without the
        // marker.
        if(AppSettings.getInstance().getUpdateNewHint() && !AppSettings.getInstance().getUpdateInfoVersion().equals(ScreenUtils.getVersionName())){
            String updateMsg = AppSettings.getInstance().getUpdateInfoVersion();
            if(TextUtils.isEmpty(updateMsg)){
                updateMsg = "有新版本更新";
            }
            updatePreference.setSummary(updateMsg);
            updatePreference.setNewViewVisible(true);
        }else{
            updatePreference.setSummary(ScreenUtils.getVersionName() + ScreenUtils.getVersionSuffix());
            updatePreference.setNewViewVisible(false);
        }
        updatePreference.setOnClickListener(this);

        debugPreference =  (ListPreference) findViewById(R.id.debug_preference);
        debugPreference.setTitle(R.string.string_7f090687);
        // The debug row has its own click handler and stays hidden until a long press on the
        // title.
        debugPreference.setOnClickListener(new DebugToastOnClick());
        debugPreference.setVisibility(View.GONE);

        cloudConfigPreference =  (ListPreference) findViewById(R.id.cloud_config_preference);
        cloudConfigPreference.setTitle(R.string.string_7f090671);
        cloudConfigPreference.setOnClickListener(this);
        // Nothing in this class makes the cloud config row visible. Other classes can reach it
        // through getCloudConfigPreference.
        cloudConfigPreference.setVisibility(View.GONE);

        cityPreference =  (ListPreference) findViewById(R.id.city_preference);
        cityPreference.setTitle(R.string.string_7f090128);
        cityPreference.setOnClickListener(this);
        cityPreference.setVisibility(View.GONE);

        ListPreference experiencePreference = (ListPreference) findViewById(R.id.experience_preference);
        experiencePreference.setTitle(R.string.string_7f0904ff);
        experiencePreference.setOnClickListener(this);
        experiencePreference.setDividerVisible(false);

        // These three text views stay hidden until a long press on the title fills in and shows
        // two or three of them.
        sdkVersionView = (TextView) findViewById(R.id.show_sdk_version);
        sdkVersionView.setVisibility(View.GONE);

        kernelVersionView = (TextView) findViewById(R.id.show_kernel_version);
        kernelVersionView.setVisibility(View.GONE);

        buildView = (TextView)findViewById(R.id.show_build);
        buildView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive while the activity is not resumed are dropped, so no row opens a
        // screen or dialog in that state.
        if (!isOnResumed()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.top_bar_left_btn) {
            finish();
        }else if (id == R.id.update_preference) {
            StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_CheckUpgrade");
            long clickTime = System.currentTimeMillis();
            // The statistics event is sent for every click, but a click within 400 ms of the last
            // accepted one starts nothing. With clicks at 1000 ms and 1300 ms, only the first runs
            // the check.
            if(clickTime - lastCheckTime >= 400) {
                lastCheckTime = System.currentTimeMillis();
                if (updateChecker == null) {
                    updateChecker = new UpdateCheckTask(this, true);
                }

                boolean needcheck = true;
                // When installDownloadedApk returns true, no check or dialog is started. Otherwise
                // a cancelable loading dialog is attached and a new check begins.
                if (updateChecker.installDownloadedApk()) {
                    needcheck = false;
                }

                if (needcheck) {
                    updateDialog = new LoadingDialog(this);
                    updateDialog.setCanceledOnTouchOutside(true);
                    updateDialog.setCancelable(true);
                    updateChecker.setDialog(updateDialog);
                    updateChecker.startCheck();
                }
            }
        } else if (id == R.id.help_preference) {
            StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_About_Help");

            // Opens the help page in SingleTabActivity, with the row's title and a fixed URL as
            // extras.
            Intent faqIntent = new Intent(this, SingleTabActivity.class);
            faqIntent.putExtra("extra_title", getResources().getString(R.string.string_7f090688));
            faqIntent.putExtra("extra_url", "https://help.example/thread-14232060-1-1.html");
            startActivity(faqIntent);
        }
        else if (id == R.id.experience_preference) {
            startActivity(new Intent(this, UserExpPreferenceActivity.class));
        }else if (id == R.id.app_icon) {
            // Quick repeated taps on the icon open the plugin manager
            long lastTime = lastTapTime;
            // A tap within 400 ms of the one before it adds to tapCount, and reaching 3 resets the
            // count and opens the plugin manager by class name. With taps 300 ms apart after a
            // reset, the second makes 1, the third 2 and the fourth 3, which opens it. A 500 ms
            // gap sets the count back to 0.
            lastTapTime = System.currentTimeMillis();
            if(lastTapTime - lastTime > 400) {
                tapCount = 0;
            } else {
                tapCount ++;
                if(tapCount >=3) {
                    tapCount = 0;
                    Intent intent = new Intent();
                    intent.setClassName("com.qihoo.expressbrowser", "com.qihoo.expressbrowser.plugin.manager.PluginManagerActivity");
                    startActivity(intent);
                }
            }
        }else if (id == R.id.city_preference) {
            startActivity(new Intent(this, SettingCityActivity.class));
        } else if (id == R.id.cloud_config_preference) {
            startActivity(new Intent(this, CloudConfigListActivity.class));
        }

    }

    @Override
    public void onThemeChanged(ThemeModel theme) {
        super.onThemeChanged(theme);
        // Type 3 keeps the current icon and changes only the background and text colours. Type 4
        // and every other type also swap the icon between two drawables.
        switch(theme.getType()) {
        case 3:
            findViewById(R.id.about_bg).setBackgroundResource(R.color.setting_list_preference_item_color_normal_theme2);
            labelView.setTextColor(getResources().getColor(R.color.g1_p));
            versionView.setTextColor(getResources().getColor(R.color.g3_p));
            break;
        case 4:
            labelView.setTextColor(getResources().getColor(R.color.g1_n));
            versionView.setTextColor(getResources().getColor(R.color.g3_n));
            ((ImageView)findViewById(R.id.app_icon)).setImageResource(R.drawable.drawable_7f0201f1);
            findViewById(R.id.about_bg).setBackgroundResource(R.color.setting_list_preference_item_color_normal_night);
            break;
        default:
            labelView.setTextColor(getResources().getColor(R.color.g1_d));
            versionView.setTextColor(getResources().getColor(R.color.g3_d));
            ((ImageView)findViewById(R.id.app_icon)).setImageResource(R.drawable.drawable_7f0201f0);
            findViewById(R.id.about_bg).setBackgroundResource(R.color.setting_list_preference_item_color_normal_day);
            break;
        }
    }

    /**
     * Returns true for every view, so each long press is consumed, but only the title acts on it.
     * It also turns on crash debugging in the web engine and sets AppContext.debugMode, and
     * nothing in this class turns either off again.
     */
    @Override
    public boolean onLongClick(View v) {
        // Long press on the title shows debug info and copies the WID to the clipboard
        if (v.getId() == R.id.tv_title) {
            String qwsdk = String.format("Qwsdk Version:%s(%s)\n", QwSdkManager.getVersionName(), QwSdkManager.getVersionCode());
            String kernel = String.format("Kernel Version:%s(%s)", QwSdkManager.getKernelVersionName(), QwSdkManager.getKernelVersionCode());
            String info = qwsdk + kernel;
            kernelVersionView.setVisibility(View.VISIBLE);
            kernelVersionView.setTextColor(getResources().getColor(R.color.color_7f0e0264));
            kernelVersionView.setText(info);

            WebViewStaticsExtension.setCrashDebuggingEnabled(true);

            AppContext.debugMode = true;

            String wid = ScreenUtils.getWid();
            // The WID line is shown only when getWid returns a non-null value.
            if (null != wid) {
                sdkVersionView.setVisibility(View.VISIBLE);
                sdkVersionView.setTextColor(getResources().getColor(R.color.color_7f0e0264));
                sdkVersionView.setText("WID: " + wid);
            }
            buildView.setVisibility(View.VISIBLE);
            buildView.setText("build 366666");
            String copyText = wid +"\n";
            DeviceUtils.copyToClipboard(this, copyText);
            ToastManager.getInstance().show(AppContext.context, getResources().getString(R.string.string_7f09032a));

            // Reveals the debug and city rows. The cloud config row stays hidden.
            if(debugPreference != null)
                debugPreference.setVisibility(View.VISIBLE);
            if(cityPreference != null)
                cityPreference.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
