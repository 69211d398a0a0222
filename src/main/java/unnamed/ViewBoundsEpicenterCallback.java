package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

/** Gives a transition the screen bounds of the epicenter view, read when the epicenter was set. */
final class ViewBoundsEpicenterCallback extends Transition.EpicenterCallback {
    final TransitionImpl impl;
    final Rect bounds;

    ViewBoundsEpicenterCallback(TransitionImpl impl, Rect bounds) {
        this.impl = impl;
        this.bounds = bounds;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        return bounds;
    }
}
