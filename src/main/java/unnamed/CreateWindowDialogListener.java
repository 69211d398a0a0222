/*
 * Turns a dialog button press into a new-window request. The stored tab and platform Message are
 * handed to TabManager, the Message is logged, and the dialog is then closed.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

final class CreateWindowDialogListener implements DialogInterface.OnClickListener {
    final BrowserTab tabController;
    final Message message;

    CreateWindowDialogListener(BrowserTab controller, Message message) {
        this.tabController = controller;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The Message is passed on as given. TabManager decides how the new window is created from
        // it.
        TabManager.getInstance().handleNewWindow(this.tabController, this.message);
        AppLogger.verboseFormatted("creatCreatWindowDialog", "Message:" + this.message.toString(), new Object[0]);
        dialog.dismiss();
    }
}
