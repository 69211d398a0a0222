/*
 * Deferred step of a fragment shared-element transition. When run, it captures the shared elements
 * and adds their views, followed by the stored view, to the shared views list. It then passes both
 * fragments and the captured map to FragmentTransition.applyOverlay. When a transition object
 * exists, it swaps the transition's targets and writes the epicenter view's on-screen bounds into
 * the Rect given to the constructor.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;

final class FragmentTransitionRunnable implements Runnable {
    final ListUpdateHost transitionImpl;
    final CollectionMap sharedElementMap;
    final Object transitionObject;
    final FragmentHolder callback;
    final ArrayList sharedElementViews;
    final View view;
    final Fragment inFragment;
    final Fragment outFragment;
    final boolean isPop;
    final ArrayList sharedElementNames;
    final Object overlayTransition;
    final Rect epicenter;

    FragmentTransitionRunnable(ListUpdateHost transitionImpl, CollectionMap namedViews,
            Object transition, FragmentHolder transitionInfo, ArrayList sharedElementsIn,
            View nonExistentView, Fragment firstOut, Fragment lastIn, boolean isPop,
            ArrayList sharedElementsOut, Object overlayTransition, Rect epicenter) {
        this.transitionImpl = transitionImpl;
        this.sharedElementMap = namedViews;
        this.transitionObject = transition;
        this.callback = transitionInfo;
        this.sharedElementViews = sharedElementsIn;
        this.view = nonExistentView;
        // inFragment is taken from the firstOut argument and outFragment from lastIn. They reach
        // applyOverlay in that order.
        this.inFragment = firstOut;
        this.outFragment = lastIn;
        this.isPop = isPop;
        this.sharedElementNames = sharedElementsOut;
        this.overlayTransition = overlayTransition;
        this.epicenter = epicenter;
    }

    @Override
    public void run() {
        // captureSharedElements may return null. The views list is then left unchanged, but
        // applyOverlay still runs and receives null.
        CollectionMap sharedElements = FragmentTransition.captureSharedElements(this.transitionImpl, this.sharedElementMap, this.transitionObject, this.callback);
        if(sharedElements != null) {
            this.sharedElementViews.addAll(sharedElements.values());
            // The stored view is appended after the captured views, and only when the capture
            // returned a map.
            this.sharedElementViews.add(this.view);
        }

        FragmentTransition.applyOverlay(this.inFragment, this.outFragment, this.isPop, sharedElements, false);
        // Without a transition object, the target swap and the epicenter lookup are both skipped.
        if(this.transitionObject != null) {
            this.transitionImpl.swapTargets(this.transitionObject, this.sharedElementNames, this.sharedElementViews);
            View transitionView = FragmentTransition.findEpicenterView(sharedElements, this.callback, this.overlayTransition, this.isPop);
            if(transitionView != null) {
                // The bounds are written into the same Rect object passed to the constructor, so
                // its holder sees them after run.
                this.transitionImpl.getBoundsOnScreen(transitionView, this.epicenter);
            }
        }
    }
}
