package unnamed;

import android.content.DialogInterface;

/** The "I know" button of a notice dialog: closes it. */
public class AcknowledgeListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
