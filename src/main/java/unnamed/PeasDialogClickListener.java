/*
 * Handles the invitation dialog's button. It closes the dialog and opens the add-account login
 * screen with fixed options. It also registers the dispatcher's loginListener and sets
 * pendingLogin, so the next login and its 'login' reply are treated as dialog-driven.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

class PeasDialogClickListener implements View.OnClickListener {
    final PeasDialogRunnable runnable;

    final ImageTextDialog dialog;

    PeasDialogClickListener(PeasDialogRunnable runnable, ImageTextDialog dialog) {
        this.runnable = runnable;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismissMenu(true);
        Bundle options = new Bundle();
        options.putInt("login_destination", 0);
        options.putInt("launch_mode", 0);
        options.putInt("launch_login_mode", 1);
        LoginManager.getInstance().openAddAccount(runnable.activity, options);
        AccountManager.getInstance().addListener(runnable.owner.loginListener);
        runnable.owner.pendingLogin = true;
        StatisticsUtil.trackEvent("dialog_activity_click");
    }
}
