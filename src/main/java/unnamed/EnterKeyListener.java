/*
 * Moves focus to the next usable field when Enter is pressed, or finishes when no such field is
 * left. Starting after its own position, it picks the first field whose view is shown and whose
 * edit text has a measured height above zero. It focuses that field, shows the keyboard and moves
 * the cursor to the end. If no field qualifies, it hides the keyboard and calls the done listener.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.widget.EditText;

final class EnterKeyListener implements OnKeyListener {
	final int position;
	final View[] views;
	final EditText[] editTexts;
	final Activity ctx;
	final OnDoneListener doneListener;

	EnterKeyListener(int position, View[] views, EditText[] editTexts, Activity ctx, OnDoneListener doneListener) {
		this.position = position;
		this.views = views;
		this.editTexts = editTexts;
		this.ctx = ctx;
		this.doneListener = doneListener;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				int index = position + 1;
				
				// Example: at position 0 of three fields, with view 1 hidden and view 2 shown,
				// editTexts[2] gets the focus.
				while (index < views.length && !ret) {
					View view = views[index];
					EditText editText = editTexts[index];
					if (view.isShown() && editText.getMeasuredHeight() > 0) {
						EditTextHelper.focusView(editText);
						KeyboardUtils2.showKeyboard(ctx, editText);
						editText.setSelection(editText.getText().toString().length());
						ret = true;
					}
					index++;
				}

				if (!ret) {
					KeyboardUtils2.hideKeyboard(ctx);
					if (doneListener != null) {
						doneListener.onDone();
					}
				}
			}
			// Every Enter event, down or up, is reported as handled; other keys return false.
			ret = true;
		}
		return ret;
	}
}
