/*
 * Listens to the dismiss animation: it raises the dialog's animating flag on start and lowers it
 * on end or cancel, forwarding start and end to the dialog's optional external listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MenuAnimationListener extends AnimatorListenerAdapter {
    final BottomMenuDialog menu;

    MenuAnimationListener(BottomMenuDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.menu.animating = false;
        if(this.menu.animationListener != null) {
            this.menu.animationListener.onAnimationEnd(animation);
        }

    }

    /**
     * Cancel clears the flag but is not forwarded to the external listener.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        this.menu.animating = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.menu.animating = true;
        if(this.menu.animationListener != null) {
            this.menu.animationListener.onAnimationStart(animation);
        }

    }
}
