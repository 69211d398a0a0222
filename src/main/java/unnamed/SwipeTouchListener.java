/*
 * Tracks finger movement in raw screen coordinates and tells a SwipeBackLayout whether
 * pull-to-back is allowed. The decision depends on whether the latest move runs more along the
 * layout's swipe axis. It never consumes events.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.widget.SwipeBackLayout;

public class SwipeTouchListener implements View.OnTouchListener {
    final SwipeBackLayout layout;

    public SwipeTouchListener(SwipeBackLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // downY and lastX hold the previous sample. Each move replaces them, so deltas measure
            // one event at a time, not distance from the first touch.
            layout.downY = event.getRawY();
            layout.lastX = event.getRawX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            layout.currentY = event.getRawY();
            layout.currentX = event.getRawX();
            this.layout.deltaY = Math.abs(this.layout.currentY - this.layout.downY);
            this.layout.downY = this.layout.currentY;

            this.layout.deltaX = Math.abs(this.layout.lastX - this.layout.currentX);
            this.layout.lastX = this.layout.currentX;

            // Example: a move of 10 px down and 3 px across enables pull-to-back for TOP or BOTTOM
            // and disables it for LEFT or RIGHT.
            switch (SwipeBackLayout.getSwipeDirection(layout)) {
                case TOP:
                case BOTTOM: {
                    layout.setEnablePullToBack(layout.deltaY > layout.deltaX);
                    return false;
                }
                case LEFT:
                case RIGHT: {
                    break;
                }
                default:
                    return false;
            }
            // Reached only for LEFT and RIGHT.
            layout.setEnablePullToBack(layout.deltaY < layout.deltaX);

        }

        // Returning false lets the view still handle the touch.
        return false;
    }
}
