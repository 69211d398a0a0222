/*
 * Handles the reply to findAccountPwd. Both outcomes clear resetting and dismiss the reset dialog.
 * Success passes the reply to handleCheckResult, and failure shows the resolved message as a
 * toast.
 */
package unnamed;

class ResetResponseListener implements ResponseListener {
    final FindPwdController controller;

    ResetResponseListener(FindPwdController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(JsonResponse response) {
        this.controller.resetting = false;
        DialogUtils.dismissDialog(this.controller.fragment.getActivity(), this.controller.resetDialog);
        // The token is parsed for the phone number alone, without the country code.
        this.controller.handleCheckResult(this.controller.phoneNumber, response);
    }

    @Override
    public void onError(int bizCode, int networkCode, String errMsg, JsonResponse response) {
        this.controller.resetting = false;
        DialogUtils.dismissDialog(this.controller.fragment.getActivity(), this.controller.resetDialog);
        Toaster.getInstance().showToast(this.controller.fragment.getActivity(), ErrorMessageResolver.resolveErrorMessage(this.controller.fragment.getActivity(), bizCode, networkCode, errMsg));
    }
}
