/*
 * Neutral-button handler of the database error dialog. It dismisses the dialog first, then either
 * opens the add-account flow or starts a bookmark sync.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.qihoo.expressbrowser.browser.usercenter.BrowserAddAccountActivity;

final class LoginClickListener implements DialogInterface.OnClickListener {
    final Context context;

    LoginClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Only a BrowserAddAccountActivity context opens add-account, with both bundle options set
        // to 0. Any other context starts a sync with its flag true.
        if (this.context instanceof BrowserAddAccountActivity) {
            Bundle bundle = new Bundle();
            bundle.putInt("login_destination", 0);
            bundle.putInt("launch_mode", 0);
            LoginManager.getInstance().openAddAccount(this.context, bundle);
        } else {
            BookmarkManager.startSync(this.context, true);
        }
    }
}
