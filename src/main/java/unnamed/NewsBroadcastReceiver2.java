/*
 * Receiver that NewsBroadcastManager registers; it hands every received intent to dispatchIntent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NewsBroadcastReceiver2 extends BroadcastReceiver {
    NewsBroadcastReceiver2() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NewsBroadcastManager.dispatchIntent(intent);
    }
}
