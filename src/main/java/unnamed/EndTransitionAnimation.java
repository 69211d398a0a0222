/*
 * Wraps one animation so that, once it finishes, the parent's endViewTransition for the target
 * view is handed off to AttachedPreDrawListener rather than called inside the animation step.
 * After the inner animation reports done, getTransformation keeps returning true until run() has
 * ended the transition, and only then returns false.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

class EndTransitionAnimation extends AnimationSet implements Runnable {
    private boolean animationDone;
    private final ViewGroup parent;
    private final View target;
    private boolean transitionEnded;

    EndTransitionAnimation(Animation animation, ViewGroup viewGroup, View view) {
        // false means the inner animation keeps its own interpolator instead of sharing the set's.
        super(false);
        this.parent = viewGroup;
        this.target = view;
        addAnimation(animation);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        if (this.animationDone) {
            return !this.transitionEnded;
        } else if (super.getTransformation(currentTime, outTransformation)) {
            return true;
        } else {
            // The flag makes later frames skip the inner animation and ensures the listener is
            // attached only once.
            this.animationDone = true;
            AttachedPreDrawListener.attach(this.parent, this);
            return true;
        }
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
        // Same logic as the two-argument version, for the overload that takes a scale.
        if (this.animationDone) {
            return !this.transitionEnded;
        } else if (super.getTransformation(currentTime, outTransformation, scale)) {
            return true;
        } else {
            this.animationDone = true;
            AttachedPreDrawListener.attach(this.parent, this);
            return true;
        }
    }

    @Override
    public void run() {
        this.parent.endViewTransition(this.target);
        this.transitionEnded = true;
    }
}
