package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.activity.ClearTraceActivity;

/**
 * "Clear" of the clear-data dialog: the checked data is cleared.
 */
public class ConfirmClearListener implements DialogInterface.OnClickListener {
    final ClearTraceActivity activity;

    public ConfirmClearListener(ClearTraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ClearTraceActivity.runClearFromHandler(activity);
    }
}
