/*
 * Listens to the show animation. On start it raises the animating flag, refreshes the navigation
 * enabled states and schedules the entrance slide. On end it lowers the flag. Start and end are
 * forwarded to the dialog's optional external listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Handler;

class MenuShowAnimatorListener extends AnimatorListenerAdapter {
    final BottomMenuDialog menu;

    MenuShowAnimatorListener(BottomMenuDialog menu) {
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
     * Resets the animated view's translation so a cancelled show does not leave the menu part-way
     * on screen.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        this.menu.animating = false;
        this.menu.animatedView.setTranslationY(0.0F);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.menu.animating = true;
        Activity activity = this.menu.resolveActivity();
        this.menu.updateNavigationState(activity);
        (new Handler()).postDelayed(new MenuEntranceRunnable(this), 40L);
        if(this.menu.animationListener != null) {
            this.menu.animationListener.onAnimationStart(animation);
        }

    }
}
