package unnamed;

import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class DownloadButtonClickListener2 implements View.OnClickListener {
    final VideoPlayerAdView adView;

    public DownloadButtonClickListener2(VideoPlayerAdView view) {
        adView = view;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while disabled or while a pending task is set.
        if (!VideoPlayerAdView.isClickDisabled(adView) && VideoPlayerAdView.getPendingTask(adView) == null) {
            int state = AppDownloadManager.getInstance().getDownloadStatus(VideoPlayerAdView.getAdInfo(adView).packageName, VideoPlayerAdView.getAdInfo(adView).downloadUrl, VideoPlayerAdView.getAdInfo(adView).versionCode);
            if (state == 1 || state == 0 || "继续下载".equals(VideoPlayerAdView.getActionButton(adView).getText()) || "点击重试".equals(VideoPlayerAdView.getActionButton(adView).getText()) || !"暂停下载".equals(VideoPlayerAdView.getActionButton(adView).getText())) {
            }

            // Status 0 opens the already installed app instead of downloading.
            if (AppDownloadManager.getInstance().getDownloadStatus(VideoPlayerAdView.getAdInfo(adView).packageName, VideoPlayerAdView.getAdInfo(adView).downloadUrl, VideoPlayerAdView.getAdInfo(adView).versionCode) == 0) {
                VideoPlayerAdView.openInstalledApp(adView);
            } else {
                // A fresh item, copied from the ad info, is used for both pause and start.
                DownloadItem item = new DownloadItem();
                item.appName = VideoPlayerAdView.getAdInfo(adView).appName;
                item.packageName = VideoPlayerAdView.getAdInfo(adView).packageName;
                item.downloadUrl = VideoPlayerAdView.getAdInfo(adView).downloadUrl;
                item.versionCode = VideoPlayerAdView.getAdInfo(adView).versionCode;
                item.iconUrl = VideoPlayerAdView.getAdInfo(adView).iconUrl;
                item.extra = VideoPlayerAdView.getAdInfo(adView).extra;

                // Pause versus start is chosen by the button's current label, so the labels set
                // elsewhere must match this text exactly.
                if ("暂停下载".equals(VideoPlayerAdView.getActionButton(adView).getText())) {
                    AppDownloadManager.getInstance().pauseDownload(item);
                } else {
                    // True only when prepareDownload returns 1. It is passed on to startDownload.
                    boolean prepared = AppDownloadManager.getInstance().prepareDownload(item) == 1;
                    VideoPlayerAdView.setDownloadState(adView, AppDownloadManager.getInstance().queryDownloadState(item.packageName, item.downloadUrl));
                    VideoPlayerAdView.applyDownloadState(VideoPlayerAdView.getDownloadState(adView));
                    // The new item replaces the stored one and every status flag is reset before
                    // the download starts, so state from an earlier attempt does not carry over.
                    VideoPlayerAdView.setDownloadItem(adView, item);
                    VideoPlayerAdView.setPaused(adView, false);
                    VideoPlayerAdView.setDownloadFinished(false);
                    VideoPlayerAdView.setInstalled(adView, false);
                    VideoPlayerAdView.setFailed(adView, false);
                    VideoPlayerAdView.setCanceled(adView, false);
                    VideoPlayerAdView.setWaiting(adView, false);
                    AppDownloadManager.getInstance().startDownload(VideoPlayerAdView.getActionButton(adView), item, prepared, false);
                }
            }
        }

    }
}
