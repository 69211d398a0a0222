/*
 * Handles the result of a check that FindPwdController runs before sending an SMS code. Success
 * passes defaultMessage on to page.sendSmsCode. Any error resets smsSending and closes the SMS
 * dialog before reporting.
 */
package unnamed;

class PageResultListener implements ResponseListener {
	final FindPwdController page;
	final String defaultMessage;

	PageResultListener(FindPwdController page, String defaultMessage) {
		this.page = page;
		this.defaultMessage = defaultMessage;
	}
	
	@Override
	public void onSuccess(JsonResponse response) {
		page.sendSmsCode(defaultMessage);
	}

	@Override
	public void onError(int module, int errno, String errMsg, JsonResponse response) {
		page.smsSending = false;
		DialogUtils.dismissDialog(page.fragment.getActivity(), page.smsDialog);

		// Error 1040503 opens WebViewFragment with the title and address from the error details;
		// response must then be an ErrorResponse, or the cast throws.
		if (errno == 1040503) {
			ErrorResponse err = (ErrorResponse) response;
			page.arguments.putString("title", err.errorDetail.title);
			page.arguments.putString("url", err.errorDetail.jumpTo);
			page.fragment.showFragment(WebViewFragment.class, page.arguments, Integer.MIN_VALUE, false);
		} else {
			// Errors 1660 and 1105 replace the server text with the local phone-number message
			// before it is resolved.
			if (errno == 1660 || errno == 1105) {
				errMsg = page.fragment.getString(StringResourceIds.qihoo_accounts_findpwd_valid_phone);
			}
			Toaster.getInstance().showToast(page.fragment.getActivity(), ErrorMessageResolver.resolveErrorMessage(page.fragment.getActivity(), module, errno, errMsg));
		}
	}
}
