/*
 * Relays animation events to the dialog's dismissListener when one is set. BaseBottomDialog
 * attaches it to the animator stored in dismissAnimator, so the events it relays are those of the
 * slide-in.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;

class DismissAnimatorListener extends AnimatorListenerAdapter {

    final BaseBottomDialog dialog;

    DismissAnimatorListener(BaseBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (dialog.dismissListener != null) {
            dialog.dismissListener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (dialog.dismissListener != null) {
            dialog.dismissListener.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (dialog.dismissListener != null) {
            dialog.dismissListener.onAnimationStart(animation);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onAnimationPause(Animator animation) {
        if (dialog.dismissListener != null) {
            dialog.dismissListener.onAnimationPause(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing the field lets animateSlide accept a later show. This also runs after a cancel,
        // because ValueAnimator follows cancel with an end callback.
        dialog.dismissAnimator = null;
        if (dialog.dismissListener != null) {
            dialog.dismissListener.onAnimationEnd(animation);
        }
    }
}
