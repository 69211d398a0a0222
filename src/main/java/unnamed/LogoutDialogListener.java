/*
 * Handles the logout confirmation dialog. The positive button closes the screen for id type 0, or
 * starts a logout with a LogoutCallback for id type 1. Every button dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.browser.usercenter.UserCenterActivity;

public class LogoutDialogListener implements DialogInterface.OnClickListener {
    final UserCenterActivity activity;

    public LogoutDialogListener(UserCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (AccountManager.getInstance().getIdType() == 0) {
                    activity.finish();
                } else if (AccountManager.getInstance().getIdType() == 1) {
                    // The application context is used for the call, while the callback still
                    // reaches the activity through this listener.
                    AccountManager.getInstance().logout(activity.getApplicationContext(), new LogoutCallback(this));
                }
                break;
        }
        dialog.dismiss();
    }
}
