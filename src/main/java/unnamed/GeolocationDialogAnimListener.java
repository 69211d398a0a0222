package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animation listener for geolocation permission dialog. Dismisses
 * the dialog if it is not showing after the animation completes.
 */
class GeolocationDialogAnimListener extends AnimatorListenerAdapter {
    final GeolocationPromptRunnable owner;

    GeolocationDialogAnimListener(GeolocationPromptRunnable runnable) {
        owner = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (owner.owner.owner.tipsDialog != null && !owner.owner.owner.tipsDialog.isShowing()) {
            owner.owner.owner.tipsDialog.dismiss();
            owner.owner.owner.tipsDialog = null;
        }
    }
}
