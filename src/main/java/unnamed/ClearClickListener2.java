/*
 * Handles clicks on a clear button: it notifies the optional done listener, empties the edit text,
 * then focuses the edit text and asks KeyboardUtils2 to show the keyboard for it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

final class ClearClickListener2 implements View.OnClickListener {
	final OnDoneListener doneListener;
	final EditText editText;
	final Context ctx;

	ClearClickListener2(OnDoneListener doneListener, EditText editText, Context ctx) {
		this.doneListener = doneListener;
		this.editText = editText;
		this.ctx = ctx;

	}

	public void onClick(View v) {
		if (doneListener != null) {
			doneListener.onDone();
		}
		editText.setText(null);
		EditTextHelper.focusView(editText);
		KeyboardUtils2.showKeyboard(ctx, editText);
	}
}
