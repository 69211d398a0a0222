/*
 * Ends the keyboard-close sequence started by InputLayoutListener by dismissing the comment input
 * dialog when the slide-out animation finishes.
 */
package unnamed;

import android.view.animation.Animation;

class InputAnimationListener implements Animation.AnimationListener {
		final InputLayoutListener layoutListener;

		InputAnimationListener(InputLayoutListener inputLayoutListener) {
			this.layoutListener = inputLayoutListener;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			this.layoutListener.dialog.dismiss();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

	}
