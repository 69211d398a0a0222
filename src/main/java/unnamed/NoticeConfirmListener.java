package unnamed;

import android.content.DialogInterface;

/** The confirm button of the special notice dialog: closes it, which runs its dismiss action. */
public class NoticeConfirmListener implements DialogInterface.OnClickListener {
    final CustomDialogBuilder dialog;

    public NoticeConfirmListener(CustomDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
    }
}
