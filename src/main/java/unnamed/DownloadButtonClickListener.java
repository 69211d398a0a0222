/*
 * Handles a click on the ad view's download button. It first picks a statistics action from the
 * download status and the button's current label, and reports it. Then, unless the ad item is
 * marked no-download, it updates the label and either opens the ad, installs a ready package or
 * starts the download. Here status 1 leads to install and status 0 to open, while -1 and 2 are
 * also handled. All ad state is read and written through VideoPlayerAdView's static accessors.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class DownloadButtonClickListener implements View.OnClickListener {

    final VideoPlayerAdView adView;

    public DownloadButtonClickListener(VideoPlayerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        int nDownloadStatus = VideoAdManager.getInstance().getDownloadStatus(VideoPlayerAdView.getAdItem(adView));
        String action = "download";
        // The root suffix ends up only in the two install actions, giving install_root or
        // install_nroot.
        String str_root = RootChecker.isRooted() ? "_root" : "_nroot";
        // The checks run in order, so a status of 1 or 0, or a ready package, wins over any button
        // label; if nothing matches, the action stays "download".
        if (nDownloadStatus == 1) {
            action = "install" + str_root;
        } else if (nDownloadStatus == 0) {
            action = "open";
        } else if (VideoAdManager.getInstance().isInstallPackageReady(VideoPlayerAdView.getAdItem(adView))) {
            action = "install" + str_root;
        } else if ("继续下载".equals((VideoPlayerAdView.getActionButton(adView).getText()))) {
            action = "download_continue";
        } else if ("点击重试".equals((VideoPlayerAdView.getActionButton(adView).getText()))) {
            action = "download_retry";
        } else if ("暂停下载".equals((VideoPlayerAdView.getActionButton(adView).getText()))) {
            action = "download_pause";
        }

        if (!TextUtils.isEmpty(action)) {
            // Actions with the download_ prefix (continue, retry, pause) go to the
            // download-specific statistics call; download, open and the install actions go to the
            // other call, with 0 as the third argument.
            if (action.contains("download_")) {
                VideoStats.clickBannerKdownloadDownload(adView.getContext(), "detail", action);
            } else {
                VideoStats.clickBannerKdownload(adView.getContext(), "detail", 0, action);
            }
        }

        if (!VideoPlayerAdView.getAdItem(adView).isNoDownload()) {
            VideoPlayerAdView.setDownloadRequested(adView, true);
            VideoPlayerAdView.setPauseState(adView, VideoPlayerAdView.getPauseState(adView));

            boolean isInstall = false;
            int downloadStatus = VideoAdManager.getInstance().getDownloadStatus(VideoPlayerAdView.getAdItem(adView));
            // Status -1, or status 2 with a ready package, is promoted to install: downloadStatus
            // becomes 1 and isInstall records the promotion. For example, status 2 with a ready
            // package picks the install label and then tries installApk.
            if (downloadStatus == -1 || (downloadStatus == 2 && VideoAdManager.getInstance().isInstallPackageReady(VideoPlayerAdView.getAdItem(adView)))) {
                isInstall = true;
                downloadStatus = 1;
            }

            // The label falls back step by step: first the default download text, then the item's
            // downloadButtonText, then the install or open text for status 1 or 0, with a fixed
            // default when that text is empty.
            String text = "立即下载";
            if (!TextUtils.isEmpty(VideoPlayerAdView.getAdItem(adView).downloadButtonText)) {
                text = VideoPlayerAdView.getAdItem(adView).downloadButtonText;
            }

            if (downloadStatus == 1) {
                if (!TextUtils.isEmpty(VideoPlayerAdView.getAdItem(adView).installButtonText)) {
                    text = VideoPlayerAdView.getAdItem(adView).installButtonText;
                } else {
                    text = "立即安装";
                }
            } else if (downloadStatus == 0) {
                if (!TextUtils.isEmpty(VideoPlayerAdView.getAdItem(adView).openButtonText)) {
                    text = VideoPlayerAdView.getAdItem(adView).openButtonText;
                } else {
                    text = "立即打开";
                }
            }

            // An empty chosen text falls back to the default download label.
            VideoPlayerAdView.getActionButton(adView).setText(TextUtils.isEmpty(text) ? "立即下载" : text);
            if (downloadStatus == 0) {
                VideoPlayerAdView.handleOpenAd(adView);
            } else {
                VideoPlayerAdView.setDownloadStarted(adView, true);
                // startDownload is skipped only when status is 1, isInstall is set and installApk
                // returns true. So a status of 1 that came straight from the manager, not
                // promoted, still starts a download, and so does a failed install.
                if (downloadStatus != 1 || !isInstall || !VideoAdManager.getInstance().installApk(adView.getContext(), VideoPlayerAdView.getAdItem(adView))) {
                    VideoPlayerAdView.startDownload(adView);
                }
            }
        } else {
            // No-download items skip the label and download-state updates and go straight to
            // opening the ad.
            VideoPlayerAdView.handleOpenAd(adView);
        }
    }
}
