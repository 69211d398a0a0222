/*
 * Routes the buttons of the error dialog that LoginResultHandler shows after repeated code 5009
 * errors. Id 0 opens SMS login and id 1 opens password recovery, and both then dismiss the dialog;
 * id 2 only dismisses it, and any other id does nothing.
 */
package unnamed;

import android.app.Dialog;

class CaptchaErrorDialogListener implements DialogResultCallback {
    @Override
    public void onButtonClick(Dialog dialog, int id) {
        if (id == 0) {
            // The login fragment's own arguments are passed on, so the next page gets the same
            // options this screen was opened with.
            handler.controller.fragment.showFragment(SmsPhoneLoginFragment.class, handler.controller.fragment.getArguments(), Integer.MIN_VALUE, false);
            dialog.dismiss();
        } else if (id == 1) {
            handler.controller.fragment.showFragment(FindPwdFragment.class, handler.controller.fragment.getArguments(), Integer.MIN_VALUE, false);
            dialog.dismiss();
        } else if (id == 2) {
            dialog.dismiss();
        }
    }

    final LoginResultHandler handler;

    CaptchaErrorDialogListener(LoginResultHandler handler) {
        this.handler = handler;
    }
}
