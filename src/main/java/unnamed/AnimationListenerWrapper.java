/*
 * Forwards each of the three animation callbacks to the listener given at construction, passing
 * the same Animation object through. When that listener is null the call is dropped, so the
 * wrapper can be attached even when no listener was supplied.
 */
package unnamed;

import android.view.animation.Animation;

class AnimationListenerWrapper implements Animation.AnimationListener {
    private final Animation.AnimationListener delegate;

    AnimationListenerWrapper(Animation.AnimationListener listener) {
        this.delegate = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if(delegate != null) {
            delegate.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(delegate != null) {
            delegate.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if(delegate != null) {
            delegate.onAnimationRepeat(animation);
        }
    }
}
