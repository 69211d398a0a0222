/*
 * Passes touches on the sheet to its fling detector only while the scroll view is at the top, so a
 * downward fling dismisses the sheet only from there.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class SheetTouchListener implements View.OnTouchListener {
    final ShareSheetDialog dialog;

    SheetTouchListener(ShareSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Short-circuit: while the view is scrolled, the detector never sees the event and false
        // is returned.
        return this.dialog.scrollView.getScrollY() == 0 && this.dialog.gestureDetector.onTouchEvent(event);
    }
}
