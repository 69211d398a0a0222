package unnamed;

import android.content.DialogInterface;

/**
 * Cancel in the page-mode dialog: closes it, nothing is stored.
 */
public class PageModeCancelListener implements DialogInterface.OnClickListener {
    final ConfirmDialog dialog;

    public PageModeCancelListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
    }
}
