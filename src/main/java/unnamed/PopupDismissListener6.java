package unnamed;

import android.widget.PopupWindow;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

/**
 * When the ad's web popup closes, the view forgets it, so key events go back to the view itself.
 */
public class PopupDismissListener6 implements PopupWindow.OnDismissListener {
    final VideoPlayerAdView adView;

    public PopupDismissListener6(VideoPlayerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onDismiss() {
        VideoPlayerAdView.setWebPopup(adView, null);
    }
}
