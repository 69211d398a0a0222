/*
 * Handles messages on the Looper it is given: a message whose what is 1 calls executePending on
 * its PendingTaskDispatcher on that Looper's thread, and any other message goes to the default
 * Handler handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ReloadHandler extends Handler {
    final PendingTaskDispatcher owner;

    ReloadHandler(PendingTaskDispatcher pendingTaskDispatcher, Looper looper) {
        super(looper);
        this.owner = pendingTaskDispatcher;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.owner.executePending();
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
