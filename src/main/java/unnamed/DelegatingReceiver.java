/*
 * Forwards every broadcast it receives, with its context and intent, to the ReceiverHandler given
 * at construction.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DelegatingReceiver extends BroadcastReceiver {
    final ReceiverHandler handler;

    DelegatingReceiver(ReceiverHandler receiverHandler) {
        this.handler = receiverHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.handler.handleBroadcast(context, intent);
    }
}
