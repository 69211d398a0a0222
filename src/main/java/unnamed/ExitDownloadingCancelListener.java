/*
 * Button handler for the downloads-still-running dialog. It marks that dialog as confirmed and
 * applies the exit checkbox choices from ExitConfirmListener, but it does not release the
 * controller or exit.
 */
package unnamed;

import android.content.DialogInterface;

class ExitDownloadingCancelListener implements DialogInterface.OnClickListener {
    final ExitConfirmListener outer;
    final ConfirmDialog dialog;

    ExitDownloadingCancelListener(ExitConfirmListener outer, ConfirmDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.setConfirmed(true);
        DialogUtil.applyExitChoices(this.outer.context, this.outer.checkBoxA, this.outer.checkBoxB);
    }
}
