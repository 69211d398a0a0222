/*
 * Applies a result returned to the portal from another page, chosen by action: 1 passes the bundle
 * to the city list return, 2 jumps to the top after a successful interest submit, and 3 handles
 * the return from stock.
 */
package unnamed;

import android.os.Bundle;

import com.qihoo360.newssdk.exportui.NewsEmbedPortalView;

public class PortalBackResultRunnable implements Runnable {
    final NewsEmbedPortalView portalView;
    final int action;
    final Bundle resultBundle;

    public PortalBackResultRunnable(NewsEmbedPortalView portalView, int action, Bundle resultBundle) {
        this.portalView = portalView;
        this.action = action;
        this.resultBundle = resultBundle;
    }

    public void run() {
        // Nothing happens without a portal helper, and any other action value is ignored.
        if (NewsEmbedPortalView.getPortalHelper(portalView) != null) {
            if (action == 1) {
                NewsEmbedPortalView.getPortalHelper(portalView).backFromCityList(resultBundle);
            } else if (action == 2) {
                if (resultBundle != null && resultBundle.getBoolean("interest_submit_success", false)) {
                    portalView.jumpToTop(true);
                }
            } else if (action == 3) {
                NewsEmbedPortalView.getPortalHelper(portalView).backFromStock();
            }
        }
    }
}
