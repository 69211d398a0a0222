/*
 * Receives download and install events keyed by download id. Only events for the key set as active
 * update a shared pending flag. The flag is set true while downloading, on failure, on resume and
 * at install start, and false once downloaded, installed or after an install failure. On pause or
 * cancel it becomes true unless restart-on-stop is set, which CancelClickListener5 sets on a user
 * cancel.
 */
package unnamed;

import android.net.Uri;

import com.qihoo360.newssdk.video.view.RelateVideoView;

public final class RelateDownloadListener implements DownloadListener3 {
    @Override
    public void onDownload(String key) {
        if (RelateVideoView.isActiveKey(key)) {
            RelateVideoView.setPendingFlag(true);
        }
    }

    @Override
    public void onProgressUpdate(String key, int progress) {
        if (RelateVideoView.isActiveKey(key)) {
            RelateVideoView.setPendingFlag(true);
        }
    }

    @Override
    public void onDownloadFinished(String key, Uri uri) {
        if (RelateVideoView.isActiveKey(key)) {
            RelateVideoView.setPendingFlag(false);

            if (!RelateVideoView.isAttachedShowing()) {
                // The downloaded event is logged only when the attached view is not showing.
                VideoStats.clickBannerKdownloadDownload(AppContext.getContext(), "v_detail_relate", "downloaded");
            }
        }
    }

    @Override
    public void onDownloadFailed(String key, int errorCode) {
        if (RelateVideoView.isActiveKey(key)) {
            RelateVideoView.setPendingFlag(true);
        }
    }

    @Override
    public void onDownloadPaused(String key) {
        if (RelateVideoView.isActiveKey(key)) {
            RelateVideoView.setPendingFlag(!RelateVideoView.isRestartOnStop());
        }
    }

    @Override
    public void onDownloadResumed(String key) {
        if (RelateVideoView.isActiveKey(key)) {
            RelateVideoView.setPendingFlag(true);
        }
    }

    @Override
    public void onDownloadCanceled(String key) {
        if (RelateVideoView.isActiveKey(key)) {
            RelateVideoView.setPendingFlag(!RelateVideoView.isRestartOnStop());
        }
    }

    @Override
    public void onStartInstall(String key, int status) {
        if (RelateVideoView.isActiveKey(key)) {
            RelateVideoView.setPendingFlag(true);
        }
    }

    /**
     * Install-in-progress events change nothing.
     */
    @Override
    public void onInstalling(String key, int status) {

    }

    @Override
    public void onInstalled(String key, int status) {
        if (RelateVideoView.isActiveKey(key)) {
            RelateVideoView.setPendingFlag(false);
        }

        // The loading key is checked independently of the active key, because they are set by
        // separate setters and a key can match one without the other.
        if (RelateVideoView.isLoadingKey(key)) {
            RelateVideoView.setLoadingKey(null);
        }
    }

    @Override
    public void onInstallFailed(String key, int status) {
        if (RelateVideoView.isActiveKey(key)) {
            RelateVideoView.setPendingFlag(false);
        }

        // After a failed install, the loading key is kept while the attached view is showing.
        if (RelateVideoView.isLoadingKey(key) && !RelateVideoView.isAttachedShowing()) {
            RelateVideoView.setLoadingKey(null);
        }
    }
}
