/*
 * Animator listener that acts when a fragment's view animation ends. It ends the container's view
 * transition, reads an Animator from the fragment's ab, and passes null to the fragment's a. When
 * that Animator was non-null and the view has left the container, it calls the manager's a with
 * the fragment and its ac value.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

class TransitionEndListener extends AnimatorListenerAdapter {
  final FragmentManagerImpl fragmentManager;
  final ViewGroup container;
  final View viewToAnimate;
  final Fragment fragment;

  TransitionEndListener(FragmentManagerImpl paramFragmentManagerImpl, ViewGroup paramViewGroup, View paramView, Fragment paramFragment) {
    this.fragmentManager = paramFragmentManagerImpl;
    this.container = paramViewGroup;
    this.viewToAnimate = paramView;
    this.fragment = paramFragment;
  }
  
  @Override
public void onAnimationEnd(Animator paramAnimator) {
    // This runs first so that the container completes the view's pending transition before
    // indexOfChild is checked.
    this.container.endViewTransition(this.viewToAnimate);
    Animator animator = this.fragment.ab();
    this.fragment.a((Animator) null);
    // A negative index means the view is no longer a child of the container.
    if ((animator != null) && (this.container.indexOfChild(this.viewToAnimate) < 0)) {
      this.fragmentManager.a(this.fragment, this.fragment.ac(), 0, 0, false);
    }
  }
}
