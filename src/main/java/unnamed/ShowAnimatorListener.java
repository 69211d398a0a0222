/*
 * Relays animation events to the dialog's showListener when one is set. BaseBottomDialog attaches
 * it to the slide-out animator held in showAnimator, and its end callback removes the dialog's
 * window.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;

class ShowAnimatorListener extends AnimatorListenerAdapter {

    final BaseBottomDialog dialog;

    ShowAnimatorListener(BaseBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (dialog.showListener != null) {
            dialog.showListener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (dialog.showListener != null) {
            dialog.showListener.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (dialog.showListener != null) {
            dialog.showListener.onAnimationStart(animation);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onAnimationPause(Animator animation) {
        if (dialog.showListener != null) {
            dialog.showListener.onAnimationPause(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clears the field, then dismisses without animation. ValueAnimator.cancel also delivers
        // onAnimationEnd, so cancelling the slide-out removes the window as well.
        dialog.showAnimator = null;
        dialog.dismissImmediately();
        if (dialog.showListener != null) {
            dialog.showListener.onAnimationEnd(animation);
        }
    }
}
