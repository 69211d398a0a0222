package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.activity.ClearTraceActivity;

/**
 * "Cancel" of the clear-data dialog: nothing is cleared.
 */
public class CancelClearListener implements DialogInterface.OnClickListener {
    final ClearTraceActivity activity;

    public CancelClearListener(ClearTraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
