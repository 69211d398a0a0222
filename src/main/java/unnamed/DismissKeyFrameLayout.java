/*
 * Root frame of ShareDialog3 that turns a completed Back key press into the dialog's animated
 * dismiss. A first Back down is tracked and consumed. The matching up, if it is still tracked and
 * not canceled, calls dismiss and is consumed too. Every other key, repeated downs, untracked ups
 * and a missing dispatcher state fall through to normal FrameLayout dispatch.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

class DismissKeyFrameLayout extends FrameLayout {
    final ShareDialog3 owner;

    public DismissKeyFrameLayout(ShareDialog3 owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (getKeyDispatcherState() == null) {
                return super.dispatchKeyEvent(event);
            }

            // Only the first down, with repeat count 0, starts tracking, so holding the key does
            // not restart the press.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state != null) {
                    state.startTracking(event, this);
                }
                return ret;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state != null && state.isTracking(event) && !event.isCanceled()) {
                    owner.dismiss();
                    return ret;
                }
            }
        } else {
            // 交给当前View的父类进行分发
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }
}
