/*
 * Handles the negative button of the clear-trace dialog: pressing it only closes the dialog, so no
 * trace is cleared and nothing on the activity changes.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.activity.SettingClearTraceActivity;

public class ClearTraceCancelListener implements DialogInterface.OnClickListener {
    final SettingClearTraceActivity activity;

    public ClearTraceCancelListener(SettingClearTraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
