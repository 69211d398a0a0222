/*
 * Shows the advanced settings page with three rows: default text encoding, plugin state and
 * restore defaults. onCreate builds each row from BrowserSettings, and the restore row is set up
 * last. refreshSettings is reached through the static restoreState. It locks orientation, reloads
 * the encoding and plugin selections into the rows, and requests the new orientation if it
 * changed. Theme changes recolour the container and all three rows.
 */
package com.qihoo.expressbrowser.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.settings.ListPreference;
import com.qihoo.expressbrowser.settings.ResetDefaultPreference;

import unnamed.BaseActivity;
import unnamed.BrowserSettings;
import unnamed.DeviceUtils;
import unnamed.NightModeView;
import unnamed.RestoreDefaultListener;
import unnamed.ThemeManager;

public class BrowserAdvanceSettingActivity extends BaseActivity implements View.OnClickListener {
    private ResetDefaultPreference restorePref;
    ListPreference encodingPref;
    ListPreference flashPref;

    private ViewGroup contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_advance_preference_page);
        contentView = (ViewGroup) findViewById(R.id.content_view);
        // Hides the divider inside the container's last child so the bottom row has no trailing
        // line. The container must have at least one child, and that child must contain R.id.line.
        View view = contentView.getChildAt(contentView.getChildCount() - 1).findViewById(R.id.line);
        view.setVisibility(View.GONE);

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.advance_setting);

        View titleBack = findViewById(R.id.back);
        titleBack.setOnClickListener(this);

        BrowserSettings settings = BrowserSettings.getInstance();

        //编码
        initEncodingPref(settings);
        //flash
        initFlashPref(settings);
        //恢复默认设置 -- 放在最后
        initRestorePref(settings);
    }

    private void initRestorePref(BrowserSettings settings) {
        restorePref = (ResetDefaultPreference) findViewById(R.id.restore_default);
        restorePref.setTitle(R.string.restore_default);
        restorePref.setResetDefalutSettingListener(new RestoreDefaultListener(this));
    }

    private void initFlashPref(BrowserSettings settings) {
        flashPref = (ListPreference) findViewById(R.id.open_flash);
        // The key links the row to its stored preference. The selected item is the enum name of
        // the current plugin state.
        flashPref.setKey("plugin_state");
        flashPref.setTitle(R.string.open_flash);
        flashPref.setEntries(R.array.pref_content_plugins_choices);
        flashPref.setValues(R.array.pref_content_plugins_values);
        // On models flagged by DeviceUtils.isSpecialModel no plugin state is preselected, here and
        // in refreshSettings.
        if (!DeviceUtils.isSpecialModel()) {
            flashPref.setSelectItem(settings.getPluginState().name());
        }
    }

    private void initEncodingPref(BrowserSettings settings) {
        encodingPref = (ListPreference) findViewById(R.id.text_encode);
        encodingPref.setTitle(R.string.text_encoding);
        encodingPref.setKey("default_text_encoding");
        encodingPref.setEntries(R.array.pref_default_text_encoding_choices);
        encodingPref.setValues(R.array.pref_default_text_encoding_values);
        String encoding = BrowserSettings.getInstance().getDefaultEncoding();
        encodingPref.setSelectItem(encoding);
    }

    /**
     * Static entry point that lets other classes run the private refresh. oldOrientation is the
     * orientation value to compare against the current setting.
     */
    public static void restoreState(BrowserAdvanceSettingActivity activity, int oldOrientation) {
        activity.refreshSettings(oldOrientation);
    }

    private void refreshSettings(int oldOrientation) {
        BrowserSettings settings = BrowserSettings.getInstance();
        // Orientation is marked locked before the rows are refreshed and the new orientation is
        // read.
        settings.setOrientationLocked(true);
        encodingPref.setSelectItem(BrowserSettings.getInstance().getDefaultEncoding());
        if (!DeviceUtils.isSpecialModel()) {
            flashPref.setSelectItem(settings.getPluginState().name());
        }
        int newOrientation = settings.getOrientation();
        // The orientation is requested only when it differs from the old one. For example, old 2
        // and new 2 does nothing, while old 1 and new 2 requests 2.
        if (oldOrientation != newOrientation) {
            setRequestedOrientation(settings.getOrientation());
        }
    }

    @Override
    public void onThemeChanged(boolean isNightMode, int colorIndex, String themeImagePath) {
        super.onThemeChanged(isNightMode, colorIndex, themeImagePath);
        int backgroundID = isNightMode ?
                R.drawable.setting_item_bg_night : R.drawable.setting_item_list;
        contentView.setBackgroundResource(backgroundID);
        // All three rows must be non-null here, so this depends on onCreate having already run the
        // init methods.
        applyThemeToPrefs(isNightMode, restorePref, flashPref, encodingPref);
    }

    private void applyThemeToPrefs(boolean isNightMode, NightModeView... prefs) {
        for (NightModeView pref : prefs) {
            pref.applyNightMode(isNightMode, ThemeManager.getInstance().getPrimaryColor(), ThemeManager.getInstance().getSecondaryColor());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled. Any other id does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }
}
