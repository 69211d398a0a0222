/*
 * Closes the ad view's popup when the back key reaches the web view's key listener, and reports
 * the key as consumed only in that case, so other keys and back presses with no popup pass on.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.qihoo360.newssdk.page.SimpleWebView;
import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class BackKeyDismissListener implements SimpleWebView.OnKeyDownListener {
    final VideoPlayerAdView adView;

    public BackKeyDismissListener(VideoPlayerAdView view) {
        adView = view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && VideoPlayerAdView.getPopupWindow(adView) != null) {
            VideoPlayerAdView.getPopupWindow(adView).dismiss();
            // Clearing the reference means a later back press finds no popup, returns false and is
            // not swallowed again.
            VideoPlayerAdView.setPopupWindow(adView, (PopupWindow) null);
            handled = true;
        }

        return handled;
    }
}
