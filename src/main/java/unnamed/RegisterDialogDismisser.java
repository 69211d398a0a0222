/*
 * Dismiss listener for the register progress dialog. Closing the dialog clears registering, so the
 * user can submit again.
 */
package unnamed;

import android.app.Dialog;

class RegisterDialogDismisser implements DismissListener4 {

    final MobileRegisterPresenter presenter;

	RegisterDialogDismisser(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        dialog.dismiss();

        presenter.registering = false;
    }

}
