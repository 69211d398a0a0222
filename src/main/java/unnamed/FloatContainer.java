/*
 * Root view that FloatWindow wraps around its content, turning back presses and taps outside the
 * content into a close request. A listener registered on the owning window replaces the default
 * close, both for the back key and for a press outside the view's bounds. ACTION_OUTSIDE always
 * closes the window directly.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

class FloatContainer extends LinearLayout {
    final FloatWindow owner;

    public FloatContainer(FloatWindow owner, Context context) {
        super(context);
        this.owner = owner;
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // Only the first ACTION_DOWN of the back key acts; repeats go to default handling. The
        // matching ACTION_UP is consumed while tracked, so the key is not handled twice.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            KeyEvent.DispatcherState state = getKeyDispatcherState();
            if (state != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    state.startTracking(event, this);
                    // With a dismiss listener set, the window stays open until that listener
                    // closes it.
                    if (owner.dismissListener != null)
                        owner.dismissListener.onDismiss();
                    else
                        owner.dismiss();
                    handled = true;
                } else if (event.getAction() == KeyEvent.ACTION_UP && state.isTracking(event) && !event.isCanceled()) {
                    handled = true;
                } else {
                    handled = super.dispatchKeyEvent(event);
                }
            } else {
                handled = super.dispatchKeyEvent(event);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Coordinates are relative to this view; for example, with width 1080, x = -5 or x = 1080
        // counts as outside.
        if (event.getAction() == MotionEvent.ACTION_DOWN &&
                (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())) {
            if (owner.outsideTouchListener != null)
                owner.outsideTouchListener.onOutsideTouch();
            else
                owner.dismiss();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            owner.dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
