/*
 * Animator listener that, when built with fullScreen true, puts the dialog's activity into
 * immersive mode both when the animation starts and again when it ends. When fullScreen is false
 * it does nothing, and cancel and repeat are always ignored.
 */
package unnamed;

import android.animation.Animator;

class FullScreenAnimatorListener implements Animator.AnimatorListener {
    final ShareDialog2 dialog;
    final boolean fullScreen;

    FullScreenAnimatorListener(ShareDialog2 dialog, boolean fullScreen) {
        this.dialog = dialog;
        this.fullScreen = fullScreen;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (fullScreen) {
            dialog.enterImmersiveMode();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fullScreen) {
            dialog.enterImmersiveMode();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
