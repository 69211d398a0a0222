/*
 * Receives the credit lookup result for a CreditCheckCallback and fills that callback's popup. On
 * success it binds the model and reports 0, or -1 when isUnverified is true. On error it binds
 * null, which shows the error state, and reports -1. Both paths call setLoadingVisible(true) and
 * log the same show event.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.CreditModel;

class CreditModelCallback extends JsonResponseHandler<CreditModel> {
	final CreditCheckCallback checkCallback;

	CreditModelCallback(CreditCheckCallback callback) {
		checkCallback = callback;
	}

	@Override
	public void onSuccess(String url, CreditModel result) {
		checkCallback.popup.bindModel(result);
		checkCallback.popup.setLoadingVisible(true);
		if (checkCallback.callback != null) {
			checkCallback.callback.onResult(checkCallback.popup.isUnverified(result) ? -1 : 0, result);
		}
		checkCallback.popup.trackEvent("credit_pop_show");
	}

	@Override
	protected void onError(String url, String errorInfo) {
		checkCallback.popup.bindModel(null);
		checkCallback.popup.setLoadingVisible(true);
		if (checkCallback.callback != null) {
			checkCallback.callback.onResult(-1, null);
		}
		checkCallback.popup.trackEvent("credit_pop_show");
	}

}
