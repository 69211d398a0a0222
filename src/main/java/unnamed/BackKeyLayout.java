package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * Root of the popup. It turns a tracked Back press into the animated dismiss.
 */
class BackKeyLayout extends FrameLayout {
    final ConfirmDialog2 dialog;

    public BackKeyLayout(ConfirmDialog2 paramConfirmDialog, Context paramContext) {
        super(paramContext);
        this.dialog = paramConfirmDialog;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
        boolean bool = true;
        KeyEvent.DispatcherState localDispatcherState;
        // Key code 4 is BACK. Other keys get default handling.
        if (paramKeyEvent.getKeyCode() == 4) {
            if (getKeyDispatcherState() == null) {
                bool = super.dispatchKeyEvent(paramKeyEvent);
            } else {
                // Action 0 is DOWN. A first press is tracked so the matching UP can be recognized.
                if ((paramKeyEvent.getAction() == 0) && (paramKeyEvent.getRepeatCount() == 0)) {
                    localDispatcherState = getKeyDispatcherState();
                    if (localDispatcherState != null)
                        localDispatcherState.startTracking(paramKeyEvent, this);
                } else {
                    // Action 1 is UP. Only an UP that was tracked and not canceled closes the
                    // dialog, and the event is consumed.
                    if (paramKeyEvent.getAction() == 1) {
                        localDispatcherState = getKeyDispatcherState();
                        if ((localDispatcherState != null) && (localDispatcherState.isTracking(paramKeyEvent)) && (!paramKeyEvent.isCanceled())) {
                            this.dialog.dismiss();
                            return bool;
                        }
                    }
                    bool = super.dispatchKeyEvent(paramKeyEvent);
                }
            }

        } else {
            bool = super.dispatchKeyEvent(paramKeyEvent);
        }
        return bool;
    }

}
