/*
 * Loads the video portal's scene at most once, looked up by the scene and subscene of its scene
 * params; the media-requested flag guards the load.
 */
package unnamed;

import com.qihoo360.newssdk.exportui.VideoEmbedPortalView;

public class VideoPortalLoadRunnable implements Runnable {
    final VideoEmbedPortalView portalView;

    public VideoPortalLoadRunnable(VideoEmbedPortalView portalView) {
        this.portalView = portalView;
    }

    public void run() {
        if (!VideoEmbedPortalView.isMediaRequested(portalView)) {
            NewsExportHelper.getSceneHelper().loadScene(null,
                    NewsExportHelper.getSceneHelper().getSceneData(
                            VideoEmbedPortalView.getSceneParams(portalView).scene, VideoEmbedPortalView.getSceneParams(portalView).subscene), false, true);
            // Set only after loadScene returns, so an exception from it leaves the flag unset and
            // a later run tries again.
            VideoEmbedPortalView.setMediaRequested(portalView, true);
        }
    }
}
