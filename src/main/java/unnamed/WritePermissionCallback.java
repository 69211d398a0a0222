/*
 * Continues a download once write storage permission is settled. A grant sends the request to the
 * confirm dialog or starts it directly, as openAfterDownload chose, and a denial shows an error
 * message.
 */
package unnamed;

import android.app.Activity;

import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;

class WritePermissionCallback extends PermissionCallback {
    final Activity activity;
    final DownloadParam param;
    final DownloadController controller;
    final boolean openAfterDownload;

    WritePermissionCallback(DownloadController controller, boolean openAfterDownload, Activity activity, DownloadParam param) {
        this.controller = controller;
        this.openAfterDownload = openAfterDownload;
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onAllPermissionsGranted() {
        // openAfterDownload carries shouldOpenWhenFinished from checkStorageAndDownload.
        if (openAfterDownload) {
            controller.showDownloadConfirm(activity, param);
        } else {
            controller.startDownload(activity, param);
        }
    }

    @Override
    public void onPermissionDenied(String permission) {
        ToastManager.getInstance().showMessage(activity, activity.getString(R.string.download_error));
    }
}
