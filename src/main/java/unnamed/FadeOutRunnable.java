/*
 * Fades the host's view out, then hands removal to RemoveViewListener.
 */
package unnamed;

import android.view.animation.AlphaAnimation;

class FadeOutRunnable implements Runnable {

    final RemoveDelayedListener host;

    FadeOutRunnable(RemoveDelayedListener host) {

        this.host = host;
    }

    @Override
    public void run() {
        // A null view skips the fade, and RemoveViewListener is never attached.
        if (host.view != null) {
            // 播放消失动画
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(600L);
            // Fill-after keeps the view transparent from the end of the 600 ms fade until it is
            // removed.
            animation.setFillAfter(true);
            animation.setAnimationListener(new RemoveViewListener(this));
            host.view.startAnimation(animation);
        }
    }
}
