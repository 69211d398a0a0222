/*
 * Runnable that retargets fragment transitions, holding everything it needs in final fields set by
 * the constructor.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;

final class TransitionRunnable implements Runnable {
  final Object transition;
  final ListUpdateHost impl;
  final View view;
  final Fragment fragment;
  final ArrayList inSharedElements;
  final ArrayList resultViews;
  final ArrayList sharedViews;
  final Object sharedTransition;

  TransitionRunnable(Object transition, ListUpdateHost impl, View view, Fragment fragment, ArrayList inSharedElements, ArrayList resultViews, ArrayList sharedViews, Object sharedTransition) {
    this.transition = transition;
    this.impl = impl;
    this.view = view;
    this.fragment = fragment;
    this.inSharedElements = inSharedElements;
    this.resultViews = resultViews;
    this.sharedViews = sharedViews;
    this.sharedTransition = sharedTransition;
  }

  @Override
  public void run() {
    // A non-null transition stops targeting view, and the shared elements captured for the
    // fragment are appended to resultViews.
    if(this.transition != null) {
      this.impl.removeTarget(this.transition, this.view);
      ArrayList capturedViews = SharedElementTransitions.captureSharedElements(this.impl, this.transition, this.fragment, this.inSharedElements, this.view);
      this.resultViews.addAll(capturedViews);
    }

    if(this.sharedViews != null) {
      // With both set, sharedTransition's targets move from sharedViews to view alone.
      if(this.sharedTransition != null) {
        ArrayList<View> replacementViews = new ArrayList<>();
        replacementViews.add(this.view);
        this.impl.replaceTargets(this.sharedTransition, this.sharedViews, replacementViews);
      }

      // sharedViews then ends up holding only view, even when sharedTransition is null.
      this.sharedViews.clear();
      this.sharedViews.add(this.view);
    }

  }
}
