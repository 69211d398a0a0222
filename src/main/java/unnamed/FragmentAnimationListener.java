/*
 * When the animation ends, lets the base wrapper handle the event, then posts a ReorderRunnable to
 * the container, deferring that work out of the end callback. The runnable receives this listener
 * and reaches the owner, container and fragment through its fields.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.animation.Animation;

class FragmentAnimationListener extends AnimationListenerWrapper {

    final FragmentManagerImpl owner;
    final ViewGroup container;
    final Fragment fragment;

    FragmentAnimationListener(FragmentManagerImpl owner, Animation.AnimationListener realListener, ViewGroup container, Fragment fragment) {
        super(realListener);
        this.owner = owner;
        this.container = container;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // Run the follow-up work on the container once the animation has ended.
        container.post(new ReorderRunnable(this));
    }

}
