package unnamed;

import android.content.DialogInterface;

/**
 * Cancelling the dialog stops saving in the same way as the confirm button.
 */
class CancelListener implements DialogInterface.OnCancelListener {
    final KantuImageViewer host;

    CancelListener(KantuImageViewer viewer) {
        this.host = viewer;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.host.cancelSaving(true);
    }
}
