/*
 * Dialog listener with two uses. Built with a viewer, cancelling the dialog calls
 * cancelSaving(true). Built with a dialog, a button click dismisses that dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    final KantuImageViewer host;
    Dialog dialog;

    CancelListener(KantuImageViewer viewer) {
        this.host = viewer;
    }

    /** A dialog's cancel button: closes that dialog. */
    public CancelListener(Dialog dialog) {
        this.host = null;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // dialog is set only by the Dialog constructor; host is set only by the viewer
        // constructor.
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.host.cancelSaving(true);
    }
}
