/*
 * Repositions the url hint when the soft keyboard appears, changes height or goes away. Each run
 * compares keyboard visibility and the visible rect height with the values cached on the host, so
 * repeated layout passes with no change are ignored. When the keyboard is shown, the hint slides
 * up above the keyboard edge. When it is hidden, the hint is hidden.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

class LayoutChangeRunnable implements Runnable {
    final KeyboardLayoutListener listener;

    LayoutChangeRunnable(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Rect outRect = new Rect();
        boolean visible = SearchBar.isKeyboardShownWithRect(this.listener.host.context, this.listener.host.urlHint, outRect);
        // The expanded flag and visibilityState cache the last keyboard state. Updating them here
        // makes later identical passes exit early.
        if (this.listener.host.expanded != visible || this.listener.host.visibilityState != outRect.height()) {
            this.listener.host.expanded = visible;
            this.listener.host.visibilityState = outRect.height();
            Rect rectangle = new Rect();
            this.listener.host.windowTint.getVisibleRect(rectangle);
            Rect mLocalVisibleRect = new Rect();
            Point offset = new Point();
            this.listener.host.getGlobalVisibleRect(mLocalVisibleRect, offset);
            int coveredHeight = rectangle.bottom;
            int actualHeight = this.listener.host.windowTint.getMaxHeight();
            // Worked case: a visible-rect bottom of 1200, an offset y of 200 and a max height of
            // 1500 give y = min(1000, 1500) = 1000. The hint then animates translationY from 1000
            // to 1000 minus its measured height, for example 920 for an 80 px hint.
            int y = Math.min(coveredHeight - offset.y, actualHeight);
            if (visible) {
                // A running slide is not restarted. The change is already recorded in the cache,
                // so this pass is simply dropped.
                if (this.listener.host.animator == null || !this.listener.host.animator.isRunning()) {
                    actualHeight = y;
                    this.listener.host.animator = ObjectAnimator.ofFloat(this.listener.host.urlHint, "translationY", new float[]{(float) y, (float) (actualHeight - this.listener.host.urlHint.getMeasuredHeight())});
                    this.listener.host.animator.setDuration(200);
                    this.listener.host.animator.setInterpolator(new DecelerateInterpolator());
                    this.listener.host.animator.addListener(new SlideAnimatorListener(this));
                    this.listener.host.animator.start();
                    return;
                }
                return;
            }
            // When the keyboard goes away, any slide in progress is cancelled before the hint is
            // hidden, so it cannot end in a shown state.
            if (this.listener.host.animator != null) {
                this.listener.host.animator.cancel();
            }
            this.listener.host.urlHint.setVisibility(View.INVISIBLE);
        }
    }
}
