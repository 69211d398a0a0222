/*
 * Feeds popup touches to the fling detector only while the sheet is scrolled to the top, because
 * the && skips the detector otherwise; returning true consumes the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ShareTouchInterceptor implements View.OnTouchListener {
    final SharePopupWindow share;

    ShareTouchInterceptor(SharePopupWindow share) {
        this.share = share;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return (share.scrollView.getScrollY() == 0) && (share.gestureDetector.onTouchEvent(event));
    }
}
