/*
 * Animator listener that, when an animation ends, finishes the container's view transition and
 * hides the fragment's view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

class FragmentEndListener extends AnimatorListenerAdapter {

	final FragmentManagerImpl manager;
	final ViewGroup container;
	final View view;
	final Fragment fragment;

	FragmentEndListener(
			FragmentManagerImpl fra,
			ViewGroup viewgroup,
			View view,
			Fragment fragment) {
		super();
		this.manager = fra;
		this.container = viewgroup;
		this.view = view;
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// Removing the listener after ending the transition keeps it from firing again if the
		// animator is reused.
		container.endViewTransition(view);
		animator.removeListener(this);
		if (this.fragment.mView != null)
			this.fragment.mView.setVisibility(8);
	}
}
