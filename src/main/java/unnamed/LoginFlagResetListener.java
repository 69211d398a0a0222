/*
 * When the login progress dialog is dismissed, clears loginRunning so that submitLogin is no
 * longer blocked by an abandoned request.
 */
package unnamed;

import android.app.Dialog;

class LoginFlagResetListener implements DismissListener4 {
    final SmsLoginPresenter presenter;

    LoginFlagResetListener(SmsLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        presenter.loginRunning = false;
    }
}
