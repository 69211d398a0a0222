package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.activity.SettingClearTraceActivity;

/**
 * Handles the confirm button of the clear-trace dialog by closing the dialog and then asking the
 * activity to clear the trace kinds the user selected.
 */
public class ClearTraceConfirmListener implements DialogInterface.OnClickListener {
    final SettingClearTraceActivity activity;

    public ClearTraceConfirmListener(SettingClearTraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // This runs after dismiss(), so the dialog is already closed when the clearing call is
        // made.
        SettingClearTraceActivity.clearSelectedTracesOf(activity);
    }
}
