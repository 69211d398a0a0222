/*
 * Drives the progress dialog around a logout from the user-centre screen. The dialog is shown on
 * start and dismissed on success or error. Success closes the activity, and an error toasts the
 * server message. needsCaptcha always returns true.
 */
package unnamed;

import android.widget.Toast;

class LogoutCallback implements LogoutListener {
    final LogoutDialogListener parent;

    LogoutCallback(LogoutDialogListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onStart() {
        ProgressDialogManager.showProgress(parent.activity, false);
    }

    @Override
    public void onSuccess() {
        ProgressDialogManager.dismissProgress();
        parent.activity.finish();
    }

    @Override
    public boolean needsCaptcha() {
        return true;
    }

    @Override
    public void onError(int errorNo, int subErrorNo, String errMsg, JsonResponse resp) {
        ProgressDialogManager.dismissProgress();
        Toast.makeText(AppContext.context, errMsg, Toast.LENGTH_SHORT).show();
    }
}
