/*
 * Exit button handler. It marks the dialog as confirmed, moves the task to the background,
 * releases the controller, and then exits the browser.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.BrowserActivity;

final class ExitClickListener implements DialogInterface.OnClickListener {

    final ConfirmDialog dialog;
    final BrowserActivity activity;

    ExitClickListener(ConfirmDialog dialog, BrowserActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.setConfirmed(true);
        // The task goes to the background before any cleanup starts. The release must come before
        // exitBrowser so the controller is freed while the activity still exists.
        this.activity.moveTaskToBack(true);
        ControllerHelper.from(this.activity).release();
        BrowserUtils.exitBrowser(this.activity);
    }
}
