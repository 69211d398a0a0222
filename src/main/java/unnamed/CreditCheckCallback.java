/*
 * Runs after the installed-app check for the credit popup. It records on the popup whether the
 * checked package is present, then starts a credit lookup for the URL, or shows the default state
 * at once and reports -2 when WarnUrlCache already hits or matches the URL.
 */
package unnamed;

import java.util.Map;

class CreditCheckCallback extends AbstractResultListener {
	final CreditPopupWindow popup;
	final String url;
	final CreditPopupCallback callback;

	CreditCheckCallback(CreditPopupWindow parent, String u, CreditPopupCallback cb) {
		popup = parent;
		url = u;
		callback = cb;
	}

	@Override
	public void onStatesSaved(Map<String, Boolean> states) {
		// The flag must be set before any binding, because bindModel and showDefaultState choose
		// their texts and button styles from it.
		if ((states != null) && (states.get("com.qihoo360.mobilesafe"))) {
			popup.mobileSafeInstalled = true;
		} else {
			popup.mobileSafeInstalled = false;
		}
		if (!WarnUrlCache.getInstance().isHit(url)
				&& !WarnUrlCache.getInstance().matchUrl(url)) {
			CreditRequester.request(url, (JsonResponseHandler) new CreditModelCallback(this).onMainThread());
		} else {
			popup.showDefaultState();
			popup.setLoadingVisible(true);
			if (callback != null) {
				callback.onResult(-2, null);
			}
			popup.trackEvent("credit_pop_show");
		}
	}
}
