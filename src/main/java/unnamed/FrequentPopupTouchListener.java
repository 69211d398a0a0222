/*
 * Consumes ACTION_OUTSIDE so outside touches do not dismiss the frequent bubble; other events
 * return false and are handled normally.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class FrequentPopupTouchListener implements View.OnTouchListener {
    final FrequentLoginPopup popup;

    FrequentPopupTouchListener(FrequentLoginPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        return false;
    }
}
