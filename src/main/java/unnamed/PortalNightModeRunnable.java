/*
 * Shows the channel update popup on the portal, in night style when the current theme is the night
 * theme, and swallows any exception.
 */
package unnamed;

import com.qihoo360.newssdk.exportui.NewsEmbedPortalView;

public class PortalNightModeRunnable implements Runnable {
    final NewsEmbedPortalView portalView;

    public PortalNightModeRunnable(NewsEmbedPortalView portalView) {
        this.portalView = portalView;
    }

    public void run() {
        try {
            boolean isNightPop = (NewsEmbedPortalView.getTheme() == R.style.Newssdk_NightTheme);
            ChannelManager2.showChannelUpdatePop(portalView, isNightPop, true);
        } catch (Exception e) {
        }
    }
}
