/*
 * Touch interceptor for the menu popup that closes it on outside touches when the popup allows
 * that.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener2 implements View.OnTouchListener {

    final MenuPopupWindow popup;

    OutsideTouchListener2(MenuPopupWindow popup) {

        this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The event is consumed only when the popup is dismissed. Any other touch returns false
        // and goes to normal handling.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE && popup.outsideTouchable) {
            AppLogger.info("ymt", "ACTION_OUTSIDE");
            popup.dismiss();
            return true;
        }

        return false;
    }
}
