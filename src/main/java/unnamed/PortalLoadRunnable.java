/*
 * Loads the portal's scene at most once; the delayed-refresh flag guards the load and is set after
 * it, so later runs do nothing.
 */
package unnamed;

import com.qihoo360.newssdk.exportui.NewsEmbedPortalView;

public class PortalLoadRunnable implements Runnable {
    final NewsEmbedPortalView portalView;

    public PortalLoadRunnable(NewsEmbedPortalView portalView) {
        this.portalView = portalView;
    }

    @Override
    public void run() {
        if (!NewsEmbedPortalView.isDelayedRefresh(portalView)) {
            // The scene data is looked up by the scene and subscene from the portal config.
            NewsExportHelper.getSceneHelper()
                    .loadScene(null, NewsExportHelper.getSceneHelper().getSceneData(NewsEmbedPortalView.getConfig(portalView).scene, NewsEmbedPortalView.getConfig(portalView).subscene), false, true);
            NewsEmbedPortalView.setDelayedRefresh(portalView, true);
        }
    }
}
