/*
 * Receives download and install callbacks and keeps VideoPlayerAdView's static download flags in
 * step with them. Each callback first tests the download id against one of the view's key checks
 * (pending url, active, loading, install or pending key). Only then does it update flags such as
 * downloading, done, failed, detail opened and install ready. Silent download start, success and
 * failure are reported through VideoStats. An id that matches no key changes nothing.
 */
package unnamed;

import android.net.Uri;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public final class VideoAdListener implements DownloadListener3 {
    @Override
    public void onDownload(String downloadId) {
        // A start whose id equals the pending url, while the view is not released, resets the
        // flags and makes that url current; this runs before the active-key check below.
        if (downloadId != null && downloadId.equals(VideoPlayerAdView.getPendingUrl()) && !VideoPlayerAdView.isReleased()) {
            VideoPlayerAdView.setDetailOpened(false);
            VideoPlayerAdView.setDownloadDone(false);
            VideoPlayerAdView.setCurrentUrl(VideoPlayerAdView.getPendingUrl());
            VideoPlayerAdView.setDownloading(true);
            VideoPlayerAdView.setReportUrl((String) null);
        }
        // The detail-opened flag guards the report, so repeated starts for the same id report
        // once, until a finish or a failure resets the flag.
        if (VideoPlayerAdView.isActiveKey(downloadId) && !VideoPlayerAdView.isDetailOpened()) {
            VideoStats.reportVideoKdownloadSilent(SdkParams.getContext(), "detail");
            VideoPlayerAdView.setDetailOpened(true);
            VideoPlayerAdView.setDownloadDone(false);
            VideoPlayerAdView.setDownloadFailed(false);
        }
    }

    @Override
    public void onProgressUpdate(String downloadId, int progress) {
        // Progress updates only mark the download as running; they report nothing.
        if (VideoPlayerAdView.isLoadingKey(downloadId)) {
            VideoPlayerAdView.setDownloading(true);
        }
    }

    @Override
    public void onDownloadFinished(String downloadId, Uri uri) {
        if (VideoPlayerAdView.isActiveKey(downloadId)) {
            VideoPlayerAdView.setDownloading(false);
            // When the view is cancelled, the download is marked stopped, but no success is
            // recorded and the detail-opened flag stays set.
            if (!VideoPlayerAdView.isCancelled()) {
                VideoStats.reportVideoKdownloadSilentSuccess(SdkParams.getContext(), "detail");
                VideoPlayerAdView.setDownloadDone(true);
                VideoPlayerAdView.setDetailOpened(false);
            }
        }
        // Install ready is set only when nothing is downloading or playing; the downloaded
        // statistic is sent only when the done flag is set.
        if (VideoPlayerAdView.isInstallKey(downloadId) && !VideoPlayerAdView.isDownloading() && !VideoPlayerAdView.isPlaying()) {
            if (VideoPlayerAdView.isDownloadDone()) {
                VideoStats.clickBannerKdownloadDownload(SdkParams.getContext(), "detail", "downloaded");
            }
            VideoPlayerAdView.setInstallReady(true);
        }
    }

    @Override
    public void onDownloadPaused(String downloadId) {
        if (VideoPlayerAdView.isActiveKey(downloadId)) {
            VideoPlayerAdView.setDownloading(false);
        }
    }

    @Override
    public void onDownloadFailed(String downloadId, int errorCode) {
        if (VideoPlayerAdView.isActiveKey(downloadId)) {
            VideoPlayerAdView.setDownloading(false);
            // A failure that comes after install is ready is not reported and leaves the failed
            // flag unchanged.
            if (!VideoPlayerAdView.isInstallReady()) {
                VideoStats.reportVideoKdownloadSilentFailure(SdkParams.getContext(), "detail");
                VideoPlayerAdView.setDownloadFailed(true);
                VideoPlayerAdView.setDetailOpened(false);
            }
        }
    }

    @Override
    public void onDownloadResumed(String downloadId) {
        // A resume only marks the download as running again; it reports nothing.
        if (VideoPlayerAdView.isLoadingKey(downloadId)) {
            VideoPlayerAdView.setDownloading(true);
        }
    }

    @Override
    public void onDownloadCanceled(String downloadId) {
        if (VideoPlayerAdView.isActiveKey(downloadId)) {
            VideoPlayerAdView.setDownloading(false);
        }
    }

    @Override
    public void onStartInstall(String downloadId, int installType) {
        if (VideoPlayerAdView.isActiveKey(downloadId)) {
            VideoPlayerAdView.setDownloading(false);
        }
    }

    @Override
    public void onInstalling(String downloadId, int installType) {
    }

    @Override
    public void onInstalled(String downloadId, int installType) {
        if (VideoPlayerAdView.isActiveKey(downloadId)) {
            VideoPlayerAdView.setDownloading(false);
        }
        // An installed pending id clears the loading key, one of the guards that
        // InstallButtonClickListener checks.
        if (VideoPlayerAdView.isPendingKey(downloadId)) {
            VideoPlayerAdView.setLoadingKey((String) null);
        }
    }

    @Override
    public void onInstallFailed(String downloadId, int installType) {
        if (VideoPlayerAdView.isActiveKey(downloadId)) {
            VideoPlayerAdView.setDownloading(false);
        }
        // After a failed install, the key is cleared only if no download is still running.
        if (VideoPlayerAdView.isPendingKey(downloadId) && !VideoPlayerAdView.isDownloading()) {
            VideoPlayerAdView.setLoadingKey((String) null);
        }
    }
}
