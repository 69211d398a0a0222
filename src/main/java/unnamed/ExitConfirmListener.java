/*
 * Handles confirmation of the exit dialog, whose two checkboxes hold the user's exit options.
 * After closing the first dialog, if downloads are still running it opens a second dialog and
 * stops. Otherwise it releases the controller, applies the checkbox choices and exits the browser.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.qihoo.expressbrowser.BrowserActivity;

public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final ConfirmDialog dialog;
    final Context context;
    /**
     * Both checkboxes are public to the package because the second dialog's listeners read them
     * through this object when their buttons are pressed.
     */
    final CheckBox checkBoxA;
    final CheckBox checkBoxB;

    public ExitConfirmListener(ConfirmDialog dialog, Context context, CheckBox checkBoxA, CheckBox checkBoxB) {
        this.dialog = dialog;
        this.context = context;
        this.checkBoxA = checkBoxA;
        this.checkBoxB = checkBoxB;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
        if (DownloadDatabase.hasActiveDownloads(this.context)) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this.context);
            confirmDialog.setTitle(R.string.mist_download_exit_dialog_title);
            confirmDialog.setMessage(R.string.mist_download_exit_dialog_message);
            // The positive button gets ExitDownloadingCancelListener, which only applies the
            // choices. The negative button gets ExitDownloadingConfirmListener, which also
            // releases the controller and exits.
            confirmDialog.setPositiveButton(R.string.mist_download_exit_dialog_ok, new ExitDownloadingCancelListener(this, confirmDialog));
            confirmDialog.setNegativeButton(R.string.mist_download_exit_dialog_cancel, new ExitDownloadingConfirmListener(this, confirmDialog));
            confirmDialog.show("exit_downloading");
            // Returning here leaves exiting to the second dialog's buttons.
            return;
        }
        ControllerHelper.from(this.context).release();
        DialogUtil.applyExitChoices(this.context, this.checkBoxA, this.checkBoxB);
        // The context is cast to BrowserActivity, so it must be one, or a ClassCastException is
        // thrown.
        BrowserUtils.exitBrowser((BrowserActivity) this.context);
    }
}
