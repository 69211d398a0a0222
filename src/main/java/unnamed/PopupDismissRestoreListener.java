/*
 * Runs whenever the popup closes and restores the ad view: the overlay layout is hidden as GONE,
 * so it takes no space, and the normal layout is shown again.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class PopupDismissRestoreListener implements PopupWindow.OnDismissListener {
    final VideoPlayerAdView adView;

    public PopupDismissRestoreListener(VideoPlayerAdView view) {
        adView = view;
    }

    @Override
    public void onDismiss() {
        VideoPlayerAdView.getOverlayLayout(adView).setVisibility(View.GONE);
        VideoPlayerAdView.getNormalLayout(adView).setVisibility(View.VISIBLE);
    }
}
