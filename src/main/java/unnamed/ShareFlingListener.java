/*
 * Gesture listener for the share popup that dismisses it with the exit animation on a downward
 * fling.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ShareFlingListener extends GestureDetector.SimpleOnGestureListener {
    final SharePopupWindow share;

    ShareFlingListener(SharePopupWindow share) {
        this.share = share;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean processed = false;

        // Velocity is in pixels per second and positive downward, so upward flings and flings
        // slower than 72 px/s are ignored and left unconsumed.
        if (velocityY >= 72.0F) {
            share.dismissAnimated();
            processed = true;
        }

        return processed;
    }
}
