/*
 * Dialog button listener that only closes the dialog it was called for. It keeps no state and can
 * be shared.
 */
package unnamed;

import android.content.DialogInterface;

final class SimpleCloseListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
