/*
 * Handles messages on the given looper. Message 1 queues a type-2 request for the manager's
 * current user.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 书签同步的消息处理。
 *
 */
class SyncHandler extends Handler  {
    final BookmarkSyncManager manager;

    SyncHandler(BookmarkSyncManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
        case 1:
            // The user is read when the message runs, not when it was sent. A null user, or any
            // other message code, does nothing.
            LoginState user = manager.user;
            if(user != null){
                new PendingRequest(2,user).show();
            }
            break;
        }
    }
}
