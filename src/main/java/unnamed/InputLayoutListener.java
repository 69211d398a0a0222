/*
 * Infers the soft keyboard's state from the comment dialog's root layout, which resizes under
 * ADJUST_RESIZE. A shrinking bottom marks the keyboard as open. A later growth while the dialog is
 * showing slides the input panel out and dismisses the dialog through InputAnimationListener.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

class InputLayoutListener implements View.OnLayoutChangeListener {

		final CommentInputDialog dialog;

		InputLayoutListener(CommentInputDialog commentInputDialog) {
			this.dialog = commentInputDialog;
		}

		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			// A zero bottom comes from a layout with no earlier size and says nothing about the
			// keyboard. E.g. a bottom going from 1920 to 1100 marks the keyboard as open.
			if (oldBottom != 0 && bottom != 0) {
				if (oldBottom > bottom) {
					this.dialog.keyboardVisible = true;
				}
			}
			// 键盘显示变成键盘隐藏的过程 oldbottom < bottom
			if (this.dialog.isShowing() && this.dialog.keyboardVisible && oldBottom != 0 && oldBottom < bottom) {
				// Cleared first, so further layout passes during the slide-out don't start the
				// animation again.
				this.dialog.keyboardVisible = false;
				AnimationSet bottomAni = (AnimationSet)AnimationUtils.loadAnimation(this.dialog.getContext(), AnimResIds.newssdk_activity_bottom_out);
				this.dialog.inputContent.startAnimation(bottomAni);
				bottomAni.setAnimationListener(new InputAnimationListener(this));
				// The dim backdrop is removed right away while the panel slides out.
				this.dialog.inputRoot.setBackgroundResource(ColorResIds.transparent);
			}
		}
	}
