/*
 * Frame layout used as CommonDialog's window content that turns a completed Back press into
 * dialog.dismiss(). It starts tracking the first Back key-down through the view's
 * KeyEvent.DispatcherState. It dismisses only on a tracked, uncancelled key-up. Other keys,
 * repeats and untracked key-ups take normal dispatch.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

class BackKeyFrameLayout2 extends FrameLayout {
    final CommonDialog dialog;

    public BackKeyFrameLayout2(CommonDialog commonDialog, Context context) {
        super(context);
        dialog = commonDialog;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // With no dispatcher state, tracking is impossible, so Back gets default handling.
            if (getKeyDispatcherState() == null) {
                return super.dispatchKeyEvent(event);
            } else if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state != null) {
                    state.startTracking(event, this);
                }
                // Consuming the key-down is what lets the matching key-up arrive as a tracked
                // event.
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state != null && state.isTracking(event)
                        && !event.isCanceled()) {
                    dialog.dismiss();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
