/*
 * Handles a tap on the related-video ad area. It works out which stage the ad's app download is
 * in, logs a click event for that stage, and then either opens the ad target directly for local
 * ads or starts or resumes the download through VideoAdManager. The stage comes from the manager's
 * download status and from the current label of the cancel view, so the labels written by the
 * updater runnables decide which branch runs here. Shared state set through setters that take no
 * view (setActiveKey, setCurrentItem, setAttachedView) is filled in before handleDownloadClick
 * runs, and the progress and download callbacks read it afterwards.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qihoo360.newssdk.video.view.RelateVideoView;
import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class ActionClickListener3 implements View.OnClickListener {
    final RelateVideoView view;

    public ActionClickListener3(RelateVideoView relateVideoView) {
        view = relateVideoView;
    }

    public void onClick(View v) {
        // The tap is ignored while the view is marked cancelled or a progress timer is still
        // running. It is also ignored when the ad info or item is missing, or when the ad does not
        // match this item's position.
        if (!RelateVideoView.isCancelled(view) && RelateVideoView.getProgressTimer(view) == null && RelateVideoView.getAdInfo(view) != null && RelateVideoView.getItem(view) != null && RelateVideoView.getAdInfo(view).matchesPosition(RelateVideoView.getItem(view).position)) {
            int status = VideoAdManager.getInstance().getDownloadStatus(RelateVideoView.getAdInfo(view));
            // "download" is the default when no branch below matches.
            String action = "download";
            boolean rooted = RootChecker.isRooted();
            // Status 1 gives an install action tagged with the root state, and status 0 gives
            // open. Any other status falls through to the package-ready check and then to the
            // cancel view's label.
            if (status == 1) {
                action = "install" + (rooted ? "_root" : "_nroot");
            } else if (status == 0) {
                action = "open";
            } else if (VideoAdManager.getInstance().isInstallPackageReady(RelateVideoView.getAdInfo(view))) {
                action = "install" + (rooted ? "_root" : "_nroot");
            } else if ("继续".equals(RelateVideoView.getCancelView(view).getText())) {
                action = "download_continue";
            } else if ("重试".equals(RelateVideoView.getCancelView(view).getText())) {
                action = "download_retry";
            } else if ("取消".equals(RelateVideoView.getCancelView(view).getText())) {
                action = "download_cancel";
            }

            if (!TextUtils.isEmpty(action)) {
                // Actions containing "download_" (continue, retry, cancel) go to the download
                // counter without a position. Other actions carry the item's position, or 0 when
                // the item is null.
                if (action.contains("download_")) {
                    VideoStats.clickBannerKdownloadDownload(view.getContext(), "v_detail_relate", action);
                } else {
                    VideoStats.clickBannerKdownload(view.getContext(), "v_detail_relate", RelateVideoView.getItem(view) != null ? RelateVideoView.getItem(view).position : 0, action);
                }
            }

            // Local ads skip the download flow and open the target directly.
            if (!RelateVideoView.getAdInfo(view).isLocal()) {
                // The download flow is skipped when the label is "取消", because
                // CancelClickListener5 handles that tap. It is also skipped when status is 1, the
                // package is ready and installApk returns true. If installApk returns false, the
                // flow continues to handleDownloadClick.
                if (!"取消".equals(RelateVideoView.getCancelView(view).getText()) && (status != 1 || !VideoAdManager.getInstance().isInstallPackageReady(RelateVideoView.getAdInfo(view)) || !VideoAdManager.getInstance().installApk(view.getContext(), RelateVideoView.getAdInfo(view)))) {
                    // When no ad download started by StartDownloadRunnable is in flight, this view
                    // claims the shared slot. The download id becomes both its current URL and the
                    // active key, so RelateDownloadListener reacts to this download.
                    if (!RelateVideoView.adDownloading) {
                        RelateVideoView.setCurrentUrl(view, VideoAdManager.getInstance().getDownloadId(RelateVideoView.getAdInfo(view).packageName, RelateVideoView.getAdInfo(view).downloadUrl));
                        RelateVideoView.setCurrentItem(RelateVideoView.getItem(view));
                        RelateVideoView.setAttachedView(new WeakReference(view));
                        RelateVideoView.setActiveKey(RelateVideoView.getCurrentUrl(view));
                        RelateVideoView.setReported(view, false);
                    } else if (TextUtils.isEmpty(RelateVideoView.getCurrentUrl(view))) {
                        String action2 = RelateVideoView.downloading ? "安装" : "下载";
                        String appName = TextUtils.isEmpty(RelateVideoView.getAdInfo(view).appName) ? "应用" : RelateVideoView.getAdInfo(view).appName;
                        Toast.makeText(view.getContext(), "正在" + action2 + appName + ",请稍后再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // installed is captured before handleDownloadClick can change the status.
                    boolean installed = VideoAdManager.getInstance().getDownloadStatus(RelateVideoView.getAdInfo(view)) == 1;
                    RelateVideoView.setCurrentUrl(view, VideoAdManager.getInstance().getDownloadId(RelateVideoView.getAdInfo(view).packageName, RelateVideoView.getAdInfo(view).downloadUrl));
                    if (VideoPlayerAdView.isPendingUrl(RelateVideoView.getCurrentUrl(view))) {
                        VideoPlayerAdView.detailOpened = true;
                    }
                    RelateVideoView.setCurrentItem(RelateVideoView.getItem(view));
                    RelateVideoView.setAttachedView(new WeakReference(view));
                    RelateVideoView.setReported(view, false);
                    RelateVideoView.setProgressing(view, false);
                    // Auto-download ads get the animated flag. ProgressTask uses it to cap its
                    // simulated progress at 80 and to step by 2 instead of 4.
                    RelateVideoView.setAnimated(view, RelateVideoView.getAdInfo(view).isAutoDownload());
                    // A pending reset timer is cancelled first, so ResetTimerTask cannot later
                    // clear the cancelled flag set below.
                    if (RelateVideoView.getTimeoutTimer(view) != null) {
                        RelateVideoView.getTimeoutTimer(view).cancel();
                        RelateVideoView.setTimeoutTimer(view, (Timer) null);
                    }
                    // ProgressTask calls tryDownload at the 80 mark only when this flag is false
                    // and the animated flag is true.
                    RelateVideoView.setCancelled(view, RelateVideoView.getAdInfo(view).isAutoDownload());
                    // The last argument is 2 for auto-download ads and 1 otherwise.
                    VideoAdManager.getInstance().handleDownloadClick(view, RelateVideoView.getAdInfo(view), installed, false, false, RelateVideoView.getAdInfo(view).isAutoDownload() ? 2 : 1);
                    VideoAdManager.getInstance().incrementRelateCount();
                }
            } else {
                RelateVideoView.openAdTarget(view, RelateVideoView.getAdInfo(view));
            }
        }
    }
}
