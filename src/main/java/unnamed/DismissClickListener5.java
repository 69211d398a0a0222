/*
 * Dismisses the stored ConfirmDialog for whichever button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissClickListener5 implements DialogInterface.OnClickListener {
    final ConfirmDialog dialog;

    DismissClickListener5(ConfirmDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The field is dismissed, not the parameter that shadows it.
        this.dialog.dismiss();
    }
}
