/*
 * Logo click handler. It dismisses the popup, then, when a current activity exists, opens the
 * popup's errorUrl in a tab, or the fixed fallback address when that link is null or empty.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

class ErrorLinkClickListener implements View.OnClickListener {
	final CreditPopupWindow popup;

	ErrorLinkClickListener(CreditPopupWindow window) {
		popup = window;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		if (AppContext.currentActivity != null) {
			if (TextUtils.isEmpty(popup.errorUrl)) {
				TabManager.getInstance().openUrl("http://credit.example/xyError", false);
			} else {
				TabManager.getInstance().openUrl(popup.errorUrl, false);
			}
		}
	}

}
