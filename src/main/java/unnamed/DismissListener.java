/*
 * Clears the owning extension client's dialog reference whenever that dialog is dismissed,
 * whatever closed it.
 */
package unnamed;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final ExtensionEventClient owner;

    DismissListener(ExtensionEventClient owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.dialog = null;
    }
}
