/*
 * Gives a transition a fixed rectangle as its epicenter.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

class RectEpicenterCallback extends Transition.EpicenterCallback {
    final Rect epicenter;
    final TransitionImpl helper;

    RectEpicenterCallback(TransitionImpl transitionImpl, Rect rect) {
        this.helper = transitionImpl;
        this.epicenter = rect;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        // A null or empty rectangle yields null instead of the rectangle.
        return (this.epicenter == null || this.epicenter.isEmpty()) ? null : this.epicenter;
    }
}
