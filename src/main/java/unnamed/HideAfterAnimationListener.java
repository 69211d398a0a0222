/*
 * Animation listener for hiding the SmallIgnorePopup: its content is hidden as the animation
 * starts, and the popup is dismissed when it ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAfterAnimationListener extends AnimatorListenerAdapter {
    final SmallIgnorePopup dialog;

    HideAfterAnimationListener(SmallIgnorePopup smallIgnorePopup) {
        this.dialog = smallIgnorePopup;
    }

    /**
     * Once the animation ends, hands off to SmallIgnorePopup.dismissNow.
     */
    public void onAnimationEnd(Animator animator) {
        this.dialog.dismissNow();
    }

    public void onAnimationStart(Animator animator) {
        // INVISIBLE rather than GONE keeps the content's space while the animation runs.
        this.dialog.contentLayout.setVisibility(View.INVISIBLE);
    }
}
