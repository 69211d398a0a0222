/*
 * Finishes ConfirmDialog2's dismiss when the exit animation ends by calling dismissSuper. The call
 * is skipped when the owning activity is finishing or destroyed, and errors are printed and
 * swallowed.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Build;

class DismissAnimatorListener2 extends AnimatorListenerAdapter {
    final ConfirmDialog2 dialog;

    DismissAnimatorListener2(ConfirmDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            if ((this.dialog.ownerContext instanceof Activity)) {
                Activity activity = (Activity) this.dialog.ownerContext;
                // isDestroyed exists only from API 17, so on API 16 and below only isFinishing is
                // checked.
                if (((Build.VERSION.SDK_INT <= 16) || (!activity.isDestroyed())) && (!activity.isFinishing()))
                    this.dialog.dismissSuper();
            } else {
                this.dialog.dismissSuper();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
