/*
 * Starts the ad app download unless a simulated progress is running or the video is full screen.
 * The download id becomes the view's current URL, the active key and the loading key, so
 * RelateDownloadListener and PlayStateRunnable react to it. Setting adDownloading makes
 * ActionClickListener3 taps on views with no current URL show a wait toast. Clearing the animated
 * and cancelled flags stops ProgressTask from calling tryDownload again at 80.
 */
package unnamed;

import com.qihoo360.newssdk.video.view.RelateVideoView;

import java.lang.ref.WeakReference;

public class StartDownloadRunnable implements Runnable {
    final RelateVideoView view;

    public StartDownloadRunnable(RelateVideoView relateVideoView) {
        view = relateVideoView;
    }

    public void run() {
        if (!RelateVideoView.isProgressing(view) && !RelateVideoView.isVideoFullScreen()) {
            VideoAdManager.getInstance().tryDownload(RelateVideoView.getCancelView(view), RelateVideoView.getAdInfo(view), true, false);
            RelateVideoView.setCurrentUrl(view, VideoAdManager.getInstance().getDownloadId(RelateVideoView.getAdInfo(view).packageName, RelateVideoView.getAdInfo(view).downloadUrl));
            RelateVideoView.setActiveKey(RelateVideoView.getCurrentUrl(view));
            RelateVideoView.adDownloading = true;
            RelateVideoView.setCurrentItem(RelateVideoView.getItem(view));
            RelateVideoView.setAttachedView(new WeakReference(view));
            RelateVideoView.setReported(view, false);
            RelateVideoView.setAnimated(view, false);
            RelateVideoView.setCancelled(view, false);
            RelateVideoView.downloading = true;
            RelateVideoView.setLoadingKey(RelateVideoView.getCurrentUrl(view));
        }
    }
}
