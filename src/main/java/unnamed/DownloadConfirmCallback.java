/*
 * Receives the result of a download check and passes its three values, with the activity and
 * DownloadParam captured at construction, to DownloadController.showInstallDialog. It keeps no
 * other state.
 */
package unnamed;

import android.app.Activity;

import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;

/**
 * 下载确认回调
 */
class DownloadConfirmCallback implements CheckCallback {
    final DownloadController owner;

    final Activity activity;
    final DownloadParam param;

    DownloadConfirmCallback(DownloadController owner, Activity activity, DownloadParam param) {
        this.owner = owner;
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onResult(boolean isMobilePhone, boolean hasDownloaded, String from) {
        owner.showInstallDialog(this.activity, param, isMobilePhone, hasDownloaded, from);
    }
}
