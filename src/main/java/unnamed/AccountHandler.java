/*
 * Delivers account events on the main looper: a message whose what is 0, the value AccountManager
 * posts on logout, calls notifyLogout; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AccountHandler extends Handler {
    final AccountManager manager;

    AccountHandler(AccountManager manager, Looper mainLooper) {
        super(mainLooper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                manager.notifyLogout();
                break;
            default:
                break;
        }
    }
}
