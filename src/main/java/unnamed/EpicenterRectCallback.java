/*
 * Returns the same fixed Rect as the epicenter for every Transition, so the transition is centered
 * on that rectangle.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

class EpicenterRectCallback extends Transition.EpicenterCallback {

    final TransitionImpl owner;
    final Rect epicenter;

    EpicenterRectCallback(TransitionImpl owner, Rect rect) {
        super();
        this.owner = owner;
        epicenter = rect;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        return epicenter;
    }
}
