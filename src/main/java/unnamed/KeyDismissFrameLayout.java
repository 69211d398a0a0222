/*
 * Root container of ReasonPopup that turns a full back key press into the popup's animated
 * dismiss. Other keys take the default path.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

class KeyDismissFrameLayout extends FrameLayout {
    final ReasonPopup popup;

    public KeyDismissFrameLayout(ReasonPopup reasonPopup, Context context) {
        super(context);
        this.popup = reasonPopup;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        if (KeyEvent.KEYCODE_BACK != event.getKeyCode()) {
            return super.dispatchKeyEvent(event);
        }
        KeyEvent.DispatcherState state;
        if (getKeyDispatcherState() == null) {
            return super.dispatchKeyEvent(event);
        }
        // The first back press is tracked and consumed so that the release can be matched to it.
        // Repeated presses fall through to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            state = getKeyDispatcherState();
            if (state != null) {
                state.startTracking(event, this);
            }
            return handled;
        } else if (event.getAction() != KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        } else {
            state = getKeyDispatcherState();
            // Only the release of a tracked press that was not cancelled dismisses the popup; a
            // release whose press started elsewhere takes the default path.
            if (state == null || !state.isTracking(event) || event.isCanceled()) {
                return super.dispatchKeyEvent(event);
            }
            this.popup.dismiss();
        }
        return handled;
    }
}
