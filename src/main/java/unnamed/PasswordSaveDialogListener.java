/*
 * Handles the buttons of the email-redirect error dialog. It closes controller.loadingDialog for
 * every button. For any button except cancel or close, it passes the current, untrimmed text of
 * the password field to AppConfig2.setAppKey.
 */
package unnamed;

import android.app.Dialog;

class PasswordSaveDialogListener implements DialogButtonCallback {
    @Override
    public void onButtonClick(Dialog dialog, int id) {
        DialogUtils.dismissDialog(handler.controller.fragment.getActivity(), handler.controller.loadingDialog);
        if (id != IdResources.qihoo_accounts_dialog_cancel && id != IdResources.qihoo_accounts_dialog_close) {
            AppConfig2.setAppKey(handler.controller.fragment.getActivity(), handler.controller.fragment.passwordEditText.getText().toString());
        }
    }

    final LoginResultHandler handler;

    PasswordSaveDialogListener(LoginResultHandler handler) {
        this.handler = handler;
    }
}
