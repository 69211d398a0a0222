package unnamed;

import android.content.DialogInterface;

/** The "no" button of a yes/no prompt: just closes it. */
public class NoClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
