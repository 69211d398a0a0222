/*
 * Popup dismiss listener that takes no action when the popup closes, so the ad view's layouts stay
 * as they are.
 */
package unnamed;

import android.widget.PopupWindow;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class EmptyDismissListener implements PopupWindow.OnDismissListener {
    final VideoPlayerAdView adView;

    public EmptyDismissListener(VideoPlayerAdView view) {
        adView = view;
    }

    @Override
    public void onDismiss() {

    }
}
