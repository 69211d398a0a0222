/*
 * Focus listener that shows the clear button only while its edit text has focus and holds text.
 * When focus is lost, or when the field is focused but empty, the button is set to GONE, so it
 * also takes no layout space.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

final class ClearVisibilityListener implements OnFocusChangeListener{
	final View clearButton;
	final EditText editText;

	ClearVisibilityListener(View clearButton, EditText editText) {
		this.clearButton = clearButton;
		this.editText = editText;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			clearButton.setVisibility(View.GONE);
		} else {
			if (TextUtils.isEmpty(editText.getText().toString())) {
				clearButton.setVisibility(View.GONE);
			} else {
				clearButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
