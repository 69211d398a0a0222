/*
 * Receives the final registration result from LoginManager2. Every outcome clears registering and
 * dismisses the register dialog. Success also saves a login type and the phone with its country.
 * It then hands the token to callbackListener, or to AccountActivity.returnAccount when that
 * listener is absent or returns false.
 */
package unnamed;

class RegisterCallback implements TokenListener {
    final MobileRegisterPresenter presenter;

	RegisterCallback(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(TokenInfo result) {
        presenter.registering = false;
        // userId becomes the full number, e.g. "+86" plus "12345678901" gives "+8612345678901".
        result.userId = presenter.countryCode + presenter.phoneNumber;
        DialogUtils.dismissDialog(presenter.fragment.getActivity(), presenter.registerLoading);

        // The code is read again from the fragment here, not from the countryCode that
        // submitRegister stored.
        String countryCode = presenter.fragment.getCountryCode();
        if (countryCode.equals("+86")) {
            new StringPrefsStore(presenter.fragment.getActivity()).save("default_360");
        } else {
            new StringPrefsStore(presenter.fragment.getActivity()).save("PhonePwd");
        }

        if (presenter.resultDispatcher != null) {
            presenter.resultDispatcher.save(new PhoneCountryEntry(presenter.fragment.phoneEditText.getText().toString().trim(), presenter.selectedCountry));
        }

        // When handleCompletion returns true the listener has taken the result; otherwise the
        // activity returns the account itself.
        if (presenter.callbackListener != null && presenter.callbackListener.handleCompletion(presenter.fragment.getActivity(), result)) {
        } else {
            AccountActivity activity = (AccountActivity) presenter.fragment.getActivity();
            activity.returnAccount(result);
        }
    }

    @Override
    public void onError(int module, int errno, String errMsg) {
        presenter.registering = false;
        DialogUtils.dismissDialog(presenter.fragment.getActivity(), presenter.registerLoading);

        String message;
        // Error 201010 shows the check-protocol message instead of the resolved text.
        if (errno == 201010) {
            message = presenter.fragment.getString(StringResourceIds.qihoo_accounts_register_toast_check_protocol);
        } else {
            message = ErrorMessageResolver.resolveErrorMessage(presenter.fragment.getActivity(), module, errno, errMsg);
        }
        Toaster.getInstance().showToast(presenter.fragment.getActivity(), message);

        if (presenter.callbackListener != null && !presenter.callbackListener.handleFailure(module, errno, message)) {
        }
    }

    @Override
    public void onComplete() {
        presenter.registering = false;
        DialogUtils.dismissDialog(presenter.fragment.getActivity(), presenter.registerLoading);
    }

}
