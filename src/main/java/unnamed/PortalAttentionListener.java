/*
 * When the media red dot is shown and the portal helper exists, an attention change shows the
 * media entry without its red dot and clears the count of new media attentions.
 */
package unnamed;

import com.qihoo360.newssdk.event.AttentionEvent;
import com.qihoo360.newssdk.exportui.NewsEmbedPortalView;

public class PortalAttentionListener extends AttentionEvent {
    public PortalAttentionListener(NewsEmbedPortalView portalView) {
        this.portalView = portalView;
    }

    final NewsEmbedPortalView portalView;

    @Override
    public void onAttentionChanged(String mediaName, String mediaId, int attentionState) {
        if (!isShowMediaRedDot() || NewsEmbedPortalView.getPortalHelper(portalView) == null) {
            return;
        }
        NewsEmbedPortalView.getPortalHelper(portalView).showMediaNoRedDot(true);
        AttentionEvent.clearMediaNewAttentionNum();
    }
}
