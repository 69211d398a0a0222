/*
 * Dialog button handler that only dismisses the dialog and does nothing else.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {
    DismissClickListener2() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
