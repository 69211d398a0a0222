/*
 * Touch interceptor that dismisses the popup on a touch outside its window and consumes that
 * event; any other event returns false, leaving normal handling in place.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
    final MenuPopup popup;

    OutsideTouchListener(MenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
