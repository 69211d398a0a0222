/*
 * Button handler that marks the dialog as confirmed and moves the whole task to the background.
 * The activity keeps running, and nothing is released.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.BrowserActivity;

final class MoveToBackClickListener implements DialogInterface.OnClickListener {

    final ConfirmDialog dialog;
    final BrowserActivity activity;

    MoveToBackClickListener(ConfirmDialog dialog, BrowserActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.setConfirmed(true);
        // Passing true moves the task back even when this activity is not its root.
        this.activity.moveTaskToBack(true);
    }
}
