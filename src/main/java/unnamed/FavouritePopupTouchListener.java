/*
 * Touch interceptor that consumes ACTION_OUTSIDE so outside touches do not dismiss the favourite
 * popup; every other event goes on to normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class FavouritePopupTouchListener implements View.OnTouchListener {
    final FavouriteLoginPopup popup;

    FavouritePopupTouchListener(FavouriteLoginPopup popup) {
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
