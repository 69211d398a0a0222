/*
 * Closes the ConfirmDialog it was built with when its button is pressed. It ignores the
 * DialogInterface passed to onClick and uses the stored dialog instead.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {
    final ConfirmDialog dialog;

    DialogCloseListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
    }
}
