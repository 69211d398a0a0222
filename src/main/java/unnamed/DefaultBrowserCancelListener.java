/*
 * Handles the cancel button of the default-browser prompt: records a cancel statistics event, then
 * dismisses the dialog it was clicked in.
 */
package unnamed;

import android.content.DialogInterface;

public final class DefaultBrowserCancelListener implements DialogInterface.OnClickListener {
    public DefaultBrowserCancelListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatisticsUtil.trackEvent(AppContext.appContext, "default_setting_cancel");
        dialog.dismiss();
    }
}
