/*
 * Frame layout that turns a complete Back key press into a dismissal of its SmallIgnorePopup. The
 * press is tracked through the window's KeyEvent.DispatcherState: the first down starts tracking,
 * and only a matching, uncanceled up closes the popup.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

class BackKeyFrameLayout extends FrameLayout {
    final SmallIgnorePopup dialog;

    public BackKeyFrameLayout(SmallIgnorePopup smallIgnorePopup, Context context) {
        super(context);
        this.dialog = smallIgnorePopup;
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Without a dispatcher state no tracking is possible, so Back is passed on unchanged.
            if (getKeyDispatcherState() == null) {
                return super.dispatchKeyEvent(keyEvent);
            }
            // Only the first down is consumed; auto-repeated downs reach the else branch and go to
            // the superclass.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
                KeyEvent.DispatcherState keyDispatcherState = getKeyDispatcherState();
                if (keyDispatcherState != null) {
                    keyDispatcherState.startTracking(keyEvent, this);
                    return true;
                }
                return true;
            } else if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                return super.dispatchKeyEvent(keyEvent);
            } else {
                KeyEvent.DispatcherState keyDispatcherState2 = getKeyDispatcherState();
                // An up that was not tracked here, or was canceled, falls through to normal
                // dispatch.
                if (keyDispatcherState2 != null && keyDispatcherState2.isTracking(keyEvent) && !keyEvent.isCanceled()) {
                    this.dialog.dismiss();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }
}
