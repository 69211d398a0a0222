/*
 * Dialog button listener that cancels the viewer's ongoing save through cancelSaving(true) on any
 * button click.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmClickListener3 implements DialogInterface.OnClickListener {
    final KantuImageViewer host;

    ConfirmClickListener3(KantuImageViewer viewer) {
        this.host = viewer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.host.cancelSaving(true);
    }
}
