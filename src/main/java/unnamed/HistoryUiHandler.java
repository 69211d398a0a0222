/*
 * Runs query batches on the thread that created it and passes each message 2 to appendItems.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class HistoryUiHandler extends Handler {
    final HistoryFragment owner;

    HistoryUiHandler(HistoryFragment fragment) {
        // A Handler built with no arguments binds to the creating thread's looper.
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:

                owner.appendItems((ArrayList) msg.obj, msg.arg1, msg.arg2);

        }
    }
}
