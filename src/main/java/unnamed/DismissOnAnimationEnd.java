/*
 * Dismisses the given SlideOutPopup when the animation it listens to ends, completing the touch
 * slide-out.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DismissOnAnimationEnd extends AnimatorListenerAdapter {
	
	final SlideOutPopup popup;
	
	DismissOnAnimationEnd(SlideOutPopup popup){
		this.popup = popup;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		popup.dismiss();
	}
}
