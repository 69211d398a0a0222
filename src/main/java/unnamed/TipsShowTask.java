/*
 * Last guide stage, posted one second after the like-out animation: shows the tips layout and
 * animates it in, keeping the end state. The animation is stored on the popup so cancelAnimations
 * can stop it.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

class TipsShowTask implements Runnable {
    final LikeAnimationListener parent;

    TipsShowTask(LikeAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.popup.tipsLayout.setVisibility(View.VISIBLE);
        parent.popup.tipsInAnimation = AnimationUtils.loadAnimation(parent.popup.rootLayout.getContext(), AnimResIds.newssdk_followguide_tips_in);
        parent.popup.tipsInAnimation.setFillAfter(true);
        parent.popup.tipsLayout.startAnimation(parent.popup.tipsInAnimation);
    }
}
