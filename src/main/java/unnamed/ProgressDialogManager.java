/*
 * Keeps at most one progress dialog in a static field. showProgress creates and shows a dialog
 * only when none is tracked. The field is cleared either by dismissProgress or, when the dialog is
 * dismissed, through DismissClearListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ProgressDialogManager {
    static Dialog dialog;

    public static synchronized void showProgress(Context ctx, boolean cancelable) {
        // A second call while a dialog is tracked does nothing, and failures while creating or
        // showing the dialog are swallowed.
        if (dialog == null) {
            try {
                dialog = createProgressDialog(ctx, cancelable);
                dialog.show();
                dialog.setOnDismissListener(new DismissClearListener());
            } catch (Exception ignored) {
            }
        }
    }

    public static synchronized void dismissProgress() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            // Cleared even when the dialog was no longer showing, so the next showProgress call
            // builds a new one.
            dialog = null;
        }
    }

    public static Dialog createProgressDialog(Context ctx, boolean cancelable) {
        Dialog dialog = new Dialog(ctx, StyleResourceIds.qihoo_accounts_dialog_style);
        LayoutInflater inflater = null;
        inflater = LayoutInflater.from(ctx);
        View view = null;
        view = inflater.inflate(LayoutResources.qihoo_account_progress_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
