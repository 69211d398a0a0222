/*
 * Handles the confirm button of the default-browser prompt. It opens the default-browser settings
 * with the context given at construction, records an event, then dismisses the clicked dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public final class DefaultBrowserOkListener implements DialogInterface.OnClickListener {
    final Context context;

    public DefaultBrowserOkListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DefaultBrowserHelper.getInstance().openDefaultBrowserSettings(this.context);
        StatisticsUtil.trackEvent(AppContext.appContext, "default_setting_ok");
        dialog.dismiss();
    }
}
