/*
 * Positive-button handler that opens the app's feedback page through ShareUtils and then dismisses
 * its dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final Context context;

    ConfirmClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ShareUtils.openShortcut(this.context, ShareUtils.getFeedbackUrl(this.context));
        dialogInterface.dismiss();
    }
}
