/*
 * Hosts the dialog's content and turns a complete back-key press into a dismiss of the owning
 * ConfirmDialog2. Every other key event goes through normal FrameLayout dispatch.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

class BackKeyLayout extends FrameLayout {
    final ConfirmDialog2 dialog;

    public BackKeyLayout(ConfirmDialog2 dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Starts true so that a tracked back DOWN is reported as consumed without ever reaching
        // the children.
        boolean handled = true;
        KeyEvent.DispatcherState dispatcherState;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // With no dispatcher state there is nothing to track, so the back key uses default
            // dispatch.
            if (getKeyDispatcherState() == null) {
                handled = super.dispatchKeyEvent(event);
            } else {
                // A first press is tracked so the matching UP can be recognized.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
                    dispatcherState = getKeyDispatcherState();
                    if (dispatcherState != null)
                        dispatcherState.startTracking(event, this);
                } else {
                    // Only an UP that was tracked and not canceled closes the
                    // dialog, and the event is consumed.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dispatcherState = getKeyDispatcherState();
                        if ((dispatcherState != null) && (dispatcherState.isTracking(event)) && (!event.isCanceled())) {
                            this.dialog.dismiss();
                            return handled;
                        }
                    }
                    // Repeated DOWN events, and UP events that were not tracked or were canceled,
                    // fall through to default dispatch.
                    handled = super.dispatchKeyEvent(event);
                }
            }

        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

}
