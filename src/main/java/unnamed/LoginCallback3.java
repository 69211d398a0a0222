/*
 * Handles each outcome of the SMS-code login request for the presenter. Every path clears
 * loginRunning so that submitLogin accepts another attempt. The failure paths also close the login
 * progress dialog. Success keeps the dialog open and hands the token to a SecureLoginHandler,
 * which is built with the presenter as its callback, and the presenter's onResult later closes the
 * dialog.
 */
package unnamed;

import org.json.JSONObject;

class LoginCallback3 implements LoginListener {
    final SmsLoginPresenter presenter;

    LoginCallback3(SmsLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSpecialError(int errorCode, String errorInfo, JSONObject errorObject) {
        presenter.loginRunning = false;
        presenter.closeDialog();
    }

    @Override
    public void onError(int errorCode, int internalCode, String errorInfo, JSONObject errorObject) {
        presenter.loginRunning = false;
        presenter.closeDialog();

        // Lets the caller-supplied handler claim the error; the toast is shown only when there is
        // no handler or the handler returns false.
        boolean hasRet = false;
        if (presenter.callbackListener != null) {
            hasRet = presenter.callbackListener.handleError(errorCode, internalCode, errorInfo);
        }

        if (!hasRet) {
            Toaster.getInstance().showToast(presenter.owner.getActivity(),
                    ErrorMessageResolver.resolveErrorMessage(presenter.owner.getActivity(), errorCode, internalCode,
                            errorInfo));
        }
    }

    @Override
    public void onSuccess(TokenInfo tokenInfo) {
        presenter.loginRunning = false;
        // The user id is the country code followed directly by the trimmed phone, both captured by
        // submitLogin; e.g. "+44" and "12345678901" give "+4412345678901".
        tokenInfo.userId = (presenter.countryCode + presenter.phone);
        if (presenter.loginResultHandler == null) {
            // Built on the first success and reused for later logins.
            presenter.loginResultHandler = new SecureLoginHandler(presenter.owner.getActivity(), ((LoginCallback4) presenter));
        }
        presenter.loginResultHandler.handleResult(tokenInfo);
    }

    @Override
    public void onNeedCaptcha() {
        presenter.loginRunning = false;
        presenter.closeDialog();

        presenter.requestCaptcha();
    }

    @Override
    public void onNeedSms() {
        presenter.loginRunning = false;
        presenter.closeDialog();

        presenter.requestCaptcha();
        Toaster.getInstance().showToast(presenter.owner.getActivity(),
                presenter.owner.getString(StringResourceIds.qihoo_accounts_login_error_captcha));
    }

    @Override
    public void onEmailRedirect(String code, String message) {
        presenter.loginRunning = false;
        presenter.closeDialog();
        Toaster.getInstance().showToast(presenter.owner.getActivity(),
                ErrorMessageResolver.resolveErrorMessage(presenter.owner.getActivity(), 10002, 20109, null));
    }
}
