/*
 * Dismisses the given SharePopup when an animation it listens to ends; hideAnimated attaches it to
 * the hide animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DismissOnEndListener2 extends AnimatorListenerAdapter {

    final SharePopup popup;

    DismissOnEndListener2(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        popup.dismiss();
    }
}
