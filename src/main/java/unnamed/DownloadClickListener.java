/*
 * Click handler for the action dialog that starts an APK download. Any click closes the dialog,
 * but only the confirm view goes on to download. On Wi-Fi the download starts at once; otherwise a
 * non-Wi-Fi prompt is shown and DownloadConfirmListener2 starts the same download.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
    final ActionDialog dialog;

    final Activity activity;

    DownloadClickListener(ActionDialog dialog, Activity activity) {

        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, so the close view needs no id check of its own.
        dialog.dismiss();
        if (v.getId() == R.id.download_360) {
            if (NetworkUtils.isWifiConnected(activity)) {
                DownloadController.getInstance().resolveAndDownload(
                        activity,
                        "http://download.example/browser/browser_nh00002.apk",
                        null,
                        "browser_nh00002.apk",
                        "application/vnd.android.package-archive",
                        null,
                        "Get",
                        null ,false , 0 ,"browser_phone.apk" , false , null);
            } else {
                DialogUtil.showNotWifiDownloadDialog(activity, new DownloadConfirmListener2(
                        DownloadClickListener.this));

            }
            // This toast is shown on both paths, including before the user answers the non-Wi-Fi
            // prompt.
            ToastManager.getInstance().show(activity, R.string.begin_download);
        }
    }
}
