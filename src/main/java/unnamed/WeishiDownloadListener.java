/*
 * Button handler that closes the dialog, logs a statistics event, and starts downloading a fixed
 * APK from a fixed address.
 */
package unnamed;

import android.content.DialogInterface;

final class WeishiDownloadListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        StatisticsUtil.trackEvent(AppContext.appContext, "Download_weishi_New");
        // The download uses the host context, a GET request, and the same name for both file name
        // arguments. The other options are null, false, 1 or -1L.
        DownloadController.getInstance().downloadWithOptions(AppContext.hostContext, "MobileSafe.apk", "MobileSafe.apk", null, "https://downloads.example/mobilesafe/7000040/MobileSafe.apk", null, null, null, "GET", null, false, null, 1, -1L, null, null, false, null);
    }
}
