/*
 * Dismiss handler for the reset progress dialog. Closing the dialog clears resetting, so another
 * reset can start.
 */
package unnamed;

import android.app.Dialog;

class ResetDialogCloser implements DismissListener4 {
    final FindPwdController controller;

    ResetDialogCloser(FindPwdController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        dialog.dismiss();
        this.controller.resetting = false;
    }
}
