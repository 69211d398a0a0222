/*
 * Logs the current account out on the main thread and passes no LogoutListener, so completion is
 * not reported back.
 */
package unnamed;

import android.content.Context;

class LogoutRunnable implements Runnable {
    final LoginDelegate delegate;

    LogoutRunnable(LoginDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        AccountManager.getInstance().logout(AppContext.context, (LogoutListener)null);
    }
}
