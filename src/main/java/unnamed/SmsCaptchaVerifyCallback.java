/*
 * Second stage of submitRegister. When RegisterChecker succeeds, this sends the registration
 * through LoginManager2; on failure it ends the attempt with a toast.
 */
package unnamed;

class SmsCaptchaVerifyCallback implements ResultListener {

    final MobileRegisterPresenter presenter;
	SmsCaptchaVerifyCallback(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        // LoginManager2 is created once with registerCallback and reused for later attempts.
        if (presenter.registerTask == null) {
            presenter.registerTask = new LoginManager2(presenter.fragment.getActivity(), PassportConfig.getDefault(), presenter.registerCallback);
        }

        // Sends the full number, the untrimmed password, the trimmed SMS code, and the icon size
        // and fields set in loadArguments.
        presenter.registerTask.register(presenter.countryCode + presenter.phoneNumber,
                presenter.fragment.passwordEdit.getText().toString(),
                presenter.fragment.smsCodeEdit.getText().toString().trim(),
                presenter.headIconSize,
                presenter.userInfoFields);
    }

    @Override
    public void onFailure(int module, int errno, String errMsg) {
        // Failure clears registering and closes the dialog, so the form can be submitted again.
        presenter.registering = false;
        DialogUtils.dismissDialog(presenter.fragment.getActivity(), presenter.registerLoading);
        Toaster.getInstance().showToast(presenter.fragment.getActivity(), ErrorMessageResolver.resolveErrorMessage(presenter.fragment.getActivity(), module, errno, errMsg));
    }
}
