/*
 * Gesture listener that dismisses a ShareSheetDialog when the user flings downward.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingDismissListener extends GestureDetector.SimpleOnGestureListener {
    final ShareSheetDialog dialog;

    FlingDismissListener(ShareSheetDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
        boolean result = false;
        // velocityY is in pixels per second and is positive downward, so only a downward fling at
        // 72 or faster closes the sheet; upward or slower flings return false.
        if (velocityY >= 72.0F) {
            this.dialog.dismiss();
            result = true;
        }

        return result;
    }
}
