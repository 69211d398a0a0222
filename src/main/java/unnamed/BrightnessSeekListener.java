/*
 * Handles drags on a brightness seek bar owned by a night-mode container, using the class-wide
 * night-mode flag of NightModeContainer to mark an active drag. Starting a drag sets the flag. If
 * the night-mode box is checked, it also unchecks the box, reapplies the current theme and turns
 * off the change tip. While the flag is set, each progress change becomes the screen brightness.
 * Releasing clears the flag, saves the value and logs a statistics event chosen by the container's
 * tag.
 */
package unnamed;

import android.widget.SeekBar;

import com.qihoo.expressbrowser.view.NightModeContainer;

public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final NightModeContainer container;

    public BrightnessSeekListener(NightModeContainer container) {
        this.container = container;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        NightModeContainer.setNightMode(true);
        if (container.isNightModeChecked()) {
            //亮度滑动时候，取消夜间模式复选框
            NightModeContainer.getNightModeCheckBox(container).setChecked(false);
            container.onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
            AppSettings.getInstance().setShowNightModeChangeTip(false);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (NightModeContainer.isNightMode()) {
            // Brightness has a floor of 20: a progress of 5 is applied as 20, while 35 stays 35.
            int brightness = progress > 20 ? progress : 20;
            BrowserUtils.setScreenBrightness(NightModeContainer.getHostContext(container), NightModeContainer.isForceNightMode(container), brightness);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        NightModeContainer.setNightMode(false);

        int brightness = NightModeContainer.getBrightnessBar(container).getProgress();
        // The same floor is applied before saving, so the stored brightness matches what was last
        // shown.
        brightness = brightness > 20 ? brightness : 20;
        AppSettings.getInstance().setNightModeBrightness(brightness);

        if ("SettingActivity".equals(container.getTag())) {
            StatisticsUtil.trackEvent(AppContext.context, "Set_BrightDrag");
        } else {
            StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_BrightDrag");
        }
    }
}
