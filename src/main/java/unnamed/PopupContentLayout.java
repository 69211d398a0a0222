/*
 * Root frame of a popup that routes input to its PopupWindowHelper. The back key and touches
 * outside its bounds dismiss the popup, or, when splitTouch is set, play a slide-out animation on
 * the content view. The helper's touch listener sees every touch first, and the helper's
 * aboveAnchor flag adds DEFAULT_STATE to this view's drawable state.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.qihoo.expressbrowser.R;

class PopupContentLayout extends FrameLayout {
    final PopupWindowHelper popup;

    public PopupContentLayout(PopupWindowHelper popup, Context context) {
        super(context);
        this.popup = popup;
    }

    protected int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState;
        if (this.popup.aboveAnchor) {
            // One extra slot is reserved so mergeDrawableStates has room for DEFAULT_STATE.
            drawableState = super.onCreateDrawableState(1 + extraSpace);
            View.mergeDrawableStates(drawableState, this.popup.DEFAULT_STATE);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }
        return drawableState;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The first down starts tracking so that the matching up arrives with isTracking set.
            // The popup is dismissed only on that up, and a canceled press leaves it open. With
            // splitTouch the slide-out already starts on the down.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
                if (popup.splitTouch) {
                    animateOut();
                }
                KeyEvent.DispatcherState dispatcherState = getKeyDispatcherState();
                if (dispatcherState != null) {
                    dispatcherState.startTracking(event, this);
                }
                handled = true;
            } else if ((event.getAction() == KeyEvent.ACTION_UP) && (event.isTracking()) && (!event.isCanceled())) {
                popup.dismiss();
                handled = true;
            } else {
                handled = super.dispatchKeyEvent(event);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled;
        // A listener that returns true consumes the event before the children see it.
        if ((popup.touchListener != null) && (popup.touchListener.onTouch(this, event))) {
            handled = true;
        } else {
            handled = super.dispatchTouchEvent(event);
        }
        return handled;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        // A down outside the view's own bounds, e.g. x = -5 or y equal to getHeight(), counts as a
        // tap outside; with splitTouch it only animates out and does not call dismiss.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && ((x < 0) || (x >= getWidth()) || (y < 0) || (y >= getHeight()))) {
            if (popup.splitTouch) {
                animateOut();
                handled = true;
            } else {
                popup.dismiss();
                handled = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            handled = true;
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    public void sendAccessibilityEvent(int eventType) {
        // Accessibility events go to the content view when it is set, so the content view reports
        // them instead of this wrapper.
        if (popup.contentView != null) {
            popup.contentView.sendAccessibilityEvent(eventType);
        } else {
            super.sendAccessibilityEvent(eventType);
        }
    }

    private void animateOut() {
        Animation outAnima = AnimationUtils.loadAnimation(getContext(), R.anim.browser_menu_split_slide_out);
        popup.contentView.startAnimation(outAnima);
    }
}
