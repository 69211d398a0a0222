/*
 * Negative-button handler for the open-app dialog; it only cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class CancelOpenListener implements DialogInterface.OnClickListener {
    final DeepLinkHandler owner;

    CancelOpenListener(DeepLinkHandler owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() rather than dismiss() also fires any cancel listener registered on the dialog.
        dialog.cancel();
    }
}
