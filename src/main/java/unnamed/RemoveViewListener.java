/*
 * Final step of the fade-out chain: removes the faded view from its parent.
 */
package unnamed;

import android.view.animation.Animation;

class RemoveViewListener implements Animation.AnimationListener {

    final FadeOutRunnable owner;

    RemoveViewListener(FadeOutRunnable owner) {

        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * This runs only after the fade ends. Because of fill-after, the view stays transparent until
     * this removal.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // 播放完消失动画，删除View
        owner.host.parent.removeView(owner.host.view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
