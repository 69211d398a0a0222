package unnamed;

import android.content.DialogInterface;

/**
 * Forwards dismissal to the listener given to setShareListener. A null listener means nothing is
 * forwarded.
 */
class ShareDismissListener implements DialogInterface.OnDismissListener {
    final SharePopDialog dialog;
    final ShareDialogListener listener;

    ShareDismissListener(SharePopDialog dialog, ShareDialogListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.listener != null) {
            this.listener.onDismissed(this.dialog);
        }
    }
}
