package unnamed;

import android.content.DialogInterface;

/** The cancel button of the share dialog closes it. */
public class ShareCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
