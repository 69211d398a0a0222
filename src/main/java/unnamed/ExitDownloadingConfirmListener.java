/*
 * Button handler for the downloads-still-running dialog that finishes the exit. It releases the
 * controller, marks the dialog as confirmed, applies the checkbox choices and exits the browser.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.BrowserActivity;

class ExitDownloadingConfirmListener implements DialogInterface.OnClickListener {
    final ExitConfirmListener outer;
    final ConfirmDialog dialog;

    ExitDownloadingConfirmListener(ExitConfirmListener outer, ConfirmDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ControllerHelper.from(this.outer.context).release();
        this.dialog.setConfirmed(true);
        DialogUtil.applyExitChoices(this.outer.context, this.outer.checkBoxA, this.outer.checkBoxB);
        // The context stored in the outer listener must be a BrowserActivity for this cast to
        // work.
        BrowserUtils.exitBrowser((BrowserActivity) this.outer.context);
    }
}
