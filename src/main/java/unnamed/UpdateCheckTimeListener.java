/*
 * Records the current time as the moment the update prompt was dismissed, then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

final class UpdateCheckTimeListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog must be a Dialog instance for the cast below.
        PreferenceStore.getInstance().setIgnoreUpdateVersionSetTime(System.currentTimeMillis());
        ((Dialog) dialog).dismiss();
    }
}
