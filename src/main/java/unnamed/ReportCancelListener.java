package unnamed;

import android.content.DialogInterface;

/**
 * Cancel of the site warning report dialog: nothing is sent; the dialog closes itself.
 */
class ReportCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
