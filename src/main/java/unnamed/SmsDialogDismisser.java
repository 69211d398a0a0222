/*
 * Dismiss listener for the SMS progress dialog. It clears smsSending, so a new send can start.
 */
package unnamed;

import android.app.Dialog;

class SmsDialogDismisser implements DismissListener4 {
    final MobileRegisterPresenter presenter;

	SmsDialogDismisser(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        presenter.smsSending = false;
        dialog.dismiss();
    }

}
