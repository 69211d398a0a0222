package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Build;

/**
 * Ends the closing animation by really dismissing the popup.
 */
class DismissAnimatorListener2 extends AnimatorListenerAdapter {
    final ConfirmDialog2 dialog;

    DismissAnimatorListener2(ConfirmDialog2 paramConfirmDialog) {
        this.dialog = paramConfirmDialog;
    }

    @Override
    public void onAnimationEnd(Animator paramAnimator) {
        try {
            if ((this.dialog.ownerContext instanceof Activity)) {
                Activity localActivity = (Activity) this.dialog.ownerContext;
                // isDestroyed() exists from API 17 on. If the activity is finishing or destroyed,
                // the popup is left alone.
                if (((Build.VERSION.SDK_INT <= 16) || (!localActivity.isDestroyed())) && (!localActivity.isFinishing()))
                    this.dialog.dismissSuper();
            } else {
                this.dialog.dismissSuper();
                return;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
