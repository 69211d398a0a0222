package unnamed;

import android.content.DialogInterface;

/**
 * Cancel of the exit dialog: closes it and stays in the browser.
 */
public class ExitCancelListener implements DialogInterface.OnClickListener {
    final CustomDialogBuilder dialog;

    public ExitCancelListener(CustomDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
    }
}
