/*
 * When the SMS-sending progress dialog is dismissed, clears the presenter's sending flag so the
 * send button works again, then closes the dialog.
 */
package unnamed;

import android.app.Dialog;

class DialogDismissListener2 implements DismissListener4 {
    final SmsLoginPresenter presenter;

    DialogDismissListener2(SmsLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        presenter.smsSending = false;
        dialog.dismiss();
    }
}
