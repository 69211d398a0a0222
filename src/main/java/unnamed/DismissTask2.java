/*
 * Runs when a TimeoutDialog's timeout expires. It dismisses the dialog if it is still showing and
 * its owning Activity is not finishing, then notifies the dialog's listener either way.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

class DismissTask2 implements Runnable {
    final Context context;
    final TimeoutDialog dialog;

    DismissTask2(final TimeoutDialog dialog, final Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void run() {
        boolean ignore;
        ignore = false;
        // A context that is not an Activity is never treated as finishing.
        if (this.context instanceof Activity) {
            if ((((Activity) this.context).isFinishing())) {
                ignore = true;
            }
        }

        if (!ignore) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }

        if (this.dialog.listener != null) {
            this.dialog.listener.onDismiss(dialog);
        }
    }
}
