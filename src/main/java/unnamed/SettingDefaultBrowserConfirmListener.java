/*
 * Handles the confirm button of the default-browser dialog. It logs a statistics event, resets the
 * activity's settings, leaves fullscreen, shows a toast and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.activity.SettingActivity;

public class SettingDefaultBrowserConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    public SettingDefaultBrowserConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_Set_default_browser");
        SettingActivity.resetSettingsOf(activity);
        activity.changeFullScreen(false);
        ToastManager.getInstance().show(AppContext.context, R.string.toast_system_default_browser_dialog);
        // The dialog is closed last, after the settings work and the toast.
        dialog.dismiss();
    }
}
