/*
 * Click handler for the comment dialog's back view: it hands the tap to the dialog's action
 * listener when one is set, and otherwise dismisses the dialog.
 */
package unnamed;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
		final CommentInputDialog dialog;

		BackClickListener2(CommentInputDialog commentInputDialog) {
			this.dialog = commentInputDialog;
		}

		@Override
		public void onClick(View v) {
			if (this.dialog.actionListener != null) {
				this.dialog.actionListener.onBackClick();
			} else {
				this.dialog.dismiss();
			}
		}
	}
