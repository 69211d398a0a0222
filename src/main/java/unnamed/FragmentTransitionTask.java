/*
 * A deferred step of a fragment transition, run as a Runnable. It calls a FragmentTransitionHelper
 * method with both fragments, the pop flag, the transition set and false. Then, only when a shared
 * element view exists, it asks the callback to compute that view's bounds into epicenter.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;

final class FragmentTransitionTask implements Runnable {
  final ListUpdateHost callback;
  final boolean isPop;
  final CollectionMap transitionSet;
  final Fragment outFragment;
  final Fragment inFragment;
  final View sharedElementView;
  final Rect epicenter;

  FragmentTransitionTask(Fragment inFragment, Fragment outFragment, boolean isPop, CollectionMap transitionSet, View sharedElementView, ListUpdateHost callback, Rect epicenter) {
    this.inFragment = inFragment;
    this.outFragment = outFragment;
    this.isPop = isPop;
    this.transitionSet = transitionSet;
    this.sharedElementView = sharedElementView;
    this.callback = callback;
    this.epicenter = epicenter;
  }

  @Override
  public void run() {
    FragmentTransitionHelper.access$5300(this.inFragment, this.outFragment, this.isPop, this.transitionSet, false);
    if(this.sharedElementView != null) {
      this.callback.computeBounds(this.sharedElementView, this.epicenter);
    }
  }
}
