/*
 * Handles the negative button of the default-browser dialog on the settings screen: it only closes
 * the dialog, so no setting changes.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.activity.SettingActivity;

public class SettingDefaultBrowserCancelListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    public SettingDefaultBrowserCancelListener (SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
