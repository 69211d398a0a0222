/*
 * Sends the progress dialog's dismiss event back to LoginController2.dismissDialog, the same call
 * LoginResultHandler makes when a request ends in error.
 */
package unnamed;

import android.app.Dialog;

class LoginDialogDismissListener implements DismissListener4 {
    LoginDialogDismissListener(LoginController2 controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        controller.dismissDialog();
    }

    final LoginController2 controller;
}
