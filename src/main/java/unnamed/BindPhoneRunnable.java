/*
 * Launches the bind-mobile screen from the given activity, passing the Q cookie, T cookie and qid
 * that AccountManager holds at run time. LoginDelegate posts it to the main thread.
 */
package unnamed;

import android.app.Activity;

class BindPhoneRunnable implements Runnable {
    final LoginDelegate delegate;
    final Activity activity;

    BindPhoneRunnable(LoginDelegate delegate, Activity activity) {
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountManager accountManager = AccountManager.getInstance();
        BindMobileLauncher.startBindMobileActivity(this.activity, 0,
                accountManager.getQCookie(),
                accountManager.getTCookie(),
                accountManager.getQid());
    }
}
