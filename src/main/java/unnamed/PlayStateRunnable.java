package unnamed;

import com.qihoo360.newssdk.video.view.RelateVideoView;
import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

/**
 * Both branches clear adDownloading. downloading stays true only when ad info exists and url is an
 * ad url or the loading key.
 */
public class PlayStateRunnable implements Runnable {
    final RelateVideoView view;
    final String url;

    public PlayStateRunnable(RelateVideoView relateVideoView, String adUrl) {
        view = relateVideoView;
        url = adUrl;
    }

    public void run() {
        if (RelateVideoView.getAdInfo(view) == null || (!VideoPlayerAdView.isAdUrl(url) && !RelateVideoView.isLoadingKey(url))) {
            RelateVideoView.adDownloading = false;
            RelateVideoView.downloading = false;
            RelateVideoView.postUiUpdate(view);
            return;
        }
        RelateVideoView.adDownloading = false;
        RelateVideoView.downloading = true;
        RelateVideoView.postUiUpdate(view);
    }
}
