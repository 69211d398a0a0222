package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.activity.PersonCenterActivity;

/**
 * Confirm of the sign-out dialog of the user center: signs the account out and closes the screen.
 */
public class ExitDialogListener implements DialogInterface.OnClickListener {
    final PersonCenterActivity activity;

    public ExitDialogListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        AccountManager.getInstance().logout(activity);
        activity.finish();
    }
}
