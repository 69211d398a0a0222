package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.activity.SettingActivity;

/**
 * "Sure" of the set-default-browser dialog in the settings: the system's default app settings
 * open.
 */
public class DefaultBrowserConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    public DefaultBrowserConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DefaultBrowserHelper.getInstance().openDefaultBrowserSettings(activity);
        StatisticsUtil.trackEvent(AppContext.appContext, "default_setting_ok");
        dialog.dismiss();
    }
}
