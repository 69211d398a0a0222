/*
 * Waits for ShareDialog3's out-animation to end, then posts a DialogDismissTask on the dialog's
 * handler, so the window is removed at least 10 ms later, outside the animation callback.
 */
package unnamed;

import android.view.animation.Animation;

class DialogAnimationListener implements Animation.AnimationListener {
    final ShareDialog3 owner;

    DialogAnimationListener(ShareDialog3 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Runnable taskDismiss = new DialogDismissTask(this);
        long millisDelay = 10;
        owner.handler.postDelayed(taskDismiss, millisDelay);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
