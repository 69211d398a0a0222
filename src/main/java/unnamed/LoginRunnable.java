/*
 * Main-thread step that opens the add-account flow through LoginManager, using the application
 * context and the bundle built by LoginDelegate.onCreate.
 */
package unnamed;

import android.os.Bundle;

class LoginRunnable implements Runnable {
    final LoginDelegate delegate;
    final Bundle extras;

    LoginRunnable(LoginDelegate delegate, Bundle extras) {
        this.delegate = delegate;
        this.extras = extras;
    }

    @Override
    public void run() {
        LoginManager.getInstance().openAddAccount(AppContext.context, extras);
    }
}
