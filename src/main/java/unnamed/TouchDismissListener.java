/*
 * Touch interceptor for the menu popup. An outside touch dismisses the menu, notifies its dismiss
 * listener and is consumed; any other touch returns false so normal handling continues.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final ShareMenuPopup popup;

    TouchDismissListener(ShareMenuPopup shareMenuPopup) {
        this.popup = shareMenuPopup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.popup.dismiss();
            if (this.popup.dismissListener != null) {
                this.popup.dismissListener.onDismiss();
            }
            return true;
        }
        return false;
    }
}
