/*
 * Runs the portal view's banner check on whatever thread or queue runs this runnable.
 */
package unnamed;

import com.qihoo360.newssdk.exportui.NewsEmbedPortalView;

public class PortalRefreshRunnable implements Runnable {
    final NewsEmbedPortalView portalView;

    public PortalRefreshRunnable(NewsEmbedPortalView portalView) {
        this.portalView = portalView;
    }

    @Override
    public void run() {
        portalView.addBannerIfNeeded();
    }
}
