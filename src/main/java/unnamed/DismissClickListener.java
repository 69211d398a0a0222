/*
 * Click listener that dismisses the given credit popup; the popup attaches it to its close view.
 */
package unnamed;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final CreditPopupWindow popup;

	DismissClickListener(CreditPopupWindow window) {
		popup = window;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
