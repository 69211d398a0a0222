/*
 * Runs one sign-in off the UI thread. Before starting it broadcasts status 1, and the background
 * step calls doSignIn. Afterwards it sets the manager's status, saves time and level, signs out on
 * the not-logged-in code and broadcasts the final status.
 */
package unnamed;

public class SignInTask extends BackgroundTask2<Void, Void, SignInResult> {
    final DailySignInManager manager;
    private boolean force;
    private boolean notify;

    public SignInTask(DailySignInManager manager, boolean force, boolean notify) {
        super(new Void[0]);

        this.force = false;
        this.notify = false;

        this.manager = manager;
        this.force = force;
        this.notify = notify;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        manager.notifySignInResult(null, 1, force, notify);
    }

    @Override
    protected SignInResult doInBackground(Void... props) {
        return manager.doSignIn(force);
    }

    @Override
    protected void onPostExecute(SignInResult result) {
        // Without force, an errno of 0 is success. With force, success needs finished == 1, since
        // doSignIn then returns the first reply untouched.
        if (result != null && !force) {
            if (result.errorCode == 0) {
                manager.signInStatus = 0;
                manager.updateSignInTime(result.time);
            } else {
                ToastManager.getInstance().showToast(AppContext.context, AppContext.context.getResources().getString(R.string.signin_failed));
                manager.signInStatus = 2;
            }
        } else if (result != null && result.finished == 1) {
            manager.signInStatus = 0;
            manager.updateSignInTime(result.time);
        } else {
            manager.signInStatus = 2;
        }
        // A null result becomes an errno -1 placeholder, so listeners always get an object and
        // reportScore skips it.
        if (result == null) {
            result = new SignInResult();
            result.errorCode = -1;
            manager.signInStatus = 2;
        }
        if(manager.isNotLoggedIn(result.errorCode)) {
            AccountManager.getInstance().logout(AppContext.context, null);
        }
        manager.reportScore(result);
        // Broadcast last, after the status and the stored data are updated.
        manager.notifySignInResult(result, manager.signInStatus, force, notify);
    }
}
