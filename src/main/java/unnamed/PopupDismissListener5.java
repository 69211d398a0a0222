/*
 * Popup dismiss listener that keeps a reference to the ad view it was built with; its onDismiss
 * takes no action.
 */
package unnamed;

import android.widget.PopupWindow;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class PopupDismissListener5 implements PopupWindow.OnDismissListener {
    final VideoPlayerAdView adView;

    public PopupDismissListener5(VideoPlayerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onDismiss() {

    }
}
