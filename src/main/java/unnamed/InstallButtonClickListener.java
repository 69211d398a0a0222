/*
 * Handles a click on the ad's install button. When no other click, timer, install or loading work
 * is under way, it reports a statistics action. It then opens the ad, pauses the download,
 * installs a ready package or starts the download. If any of that work is under way, it shows a
 * toast asking the user to try again later. The action choice is the same as in
 * DownloadButtonClickListener, but the install promotion rule and the pause branch differ.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qihoo360.newssdk.video.view.RelateVideoView;
import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class InstallButtonClickListener implements View.OnClickListener {
    final VideoPlayerAdView adView;

    public InstallButtonClickListener(VideoPlayerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {

        // The download id built from the item's primary and sub key is used to check whether this
        // download is already pending or loading in either view class.
        String downloadId = VideoAdManager.getInstance().getDownloadId(VideoPlayerAdView.getAdItem(adView).primaryKey, VideoPlayerAdView.getAdItem(adView).subKey);
        // Every guard must pass: the ad was not clicked, there is no progress timer, nothing is
        // installing, no global loading key is set, and the id is neither pending here nor loading
        // in RelateVideoView.
        if (!VideoPlayerAdView.isAdClicked(adView)
                && VideoPlayerAdView.getProgressTimer(adView) == null
                && !VideoPlayerAdView.isInstalling(adView)
                && TextUtils.isEmpty(VideoPlayerAdView.getLoadingKey())
                && !VideoPlayerAdView.isPendingKey(downloadId)
                && !RelateVideoView.isLoadingKey(downloadId)) {

            int nDownloadStatus = VideoAdManager.getInstance().getDownloadStatus(VideoPlayerAdView.getAdItem(adView));
            String action = "download";
            String str_root = RootChecker.isRooted() ? "_root" : "_nroot";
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

            // Here action always holds one of the strings above, so it is reported without an
            // empty check.
            if (action.contains("download_")) {
                VideoStats.clickBannerKdownloadDownload(adView.getContext(), "detail", action);
            } else {
                VideoStats.clickBannerKdownload(adView.getContext(), "detail", 0, action);
            }

            boolean isInstall = false;
            int downloadStatus = VideoAdManager.getInstance().getDownloadStatus(VideoPlayerAdView.getAdItem(adView));
            // Unlike the download button, status -1 is promoted to install only when the package
            // is ready. For example, status -1 with no ready package stays -1 and falls through to
            // the download branch.
            if ((downloadStatus == -1 || downloadStatus == 2) && VideoAdManager.getInstance().isInstallPackageReady(VideoPlayerAdView.getAdItem(adView))) {
                isInstall = true;
                downloadStatus = 1;
            }
            if (downloadStatus == 0) {
                VideoPlayerAdView.handleOpenAd(adView);
            } else {
                VideoPlayerAdView.setDownloadStarted(adView, true);
                // ProgressUpdateRunnable sets this pause label while a download is in progress, so
                // a click on it pauses the download instead of starting one.
                if ("暂停下载".equals((VideoPlayerAdView.getActionButton(adView).getText()))) {
                    VideoAdManager.getInstance().pauseDownloadApp(VideoPlayerAdView.getAdItem(adView));
                } else if (downloadStatus != 1 || !isInstall || !VideoAdManager.getInstance().installApk(adView.getContext(), VideoPlayerAdView.getAdItem(adView))) {
                    VideoPlayerAdView.startDownload(adView);
                }
            }
        } else {
            // An empty app name falls back to a fixed default name in the toast text.
            String name = TextUtils.isEmpty(VideoPlayerAdView.getAdItem(adView).appName) ? "应用" : VideoPlayerAdView.getAdItem(adView).appName;
            Toast.makeText(adView.getContext(), "正在安装" + name + ",请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
