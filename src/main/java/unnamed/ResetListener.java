/*
 * Callback for the first reset step. On success it sends CommonAccount.findAccountPwd with the
 * kept SMS code and new password, and that reply goes to the controller's resetCallback. On
 * failure it ends the reset and shows the error.
 */
package unnamed;

class ResetListener implements ResultListener {
    final FindPwdController controller;
    final String newPassword;
    final String smsCode;

    ResetListener(FindPwdController controller, String smsCode, String newPassword) {
        this.controller = controller;
        this.smsCode = smsCode;
        this.newPassword = newPassword;
    }

    @Override
    public void onSuccess() {
        // The progress dialog and the resetting flag stay as they are until ResetResponseListener
        // handles the second reply.
        new RequestClient(this.controller.fragment.getActivity(), PassportConfig.getDefault(), this.controller.resetCallback).requestWithTag("CommonAccount.findAccountPwd", new ResetParams(this), null, null, null, this.controller.userType);
    }

    @Override
    public void onFailure(int bizCode, int networkCode, String errMsg) {
        // Clearing the flag and closing the dialog lets the user try again.
        this.controller.resetting = false;
        DialogUtils.dismissDialog(this.controller.fragment.getActivity(), this.controller.resetDialog);
        Toaster.getInstance().showToast(this.controller.fragment.getActivity(), ErrorMessageResolver.resolveErrorMessage(this.controller.fragment.getActivity(), bizCode, networkCode, errMsg));
    }
}
