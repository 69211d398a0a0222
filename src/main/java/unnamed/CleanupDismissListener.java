/*
 * Clears DialogUtil's shared currentDialog field when a dialog closes, so that field does not keep
 * pointing at a closed dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class CleanupDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogUtil.currentDialog = null;
    }
}
