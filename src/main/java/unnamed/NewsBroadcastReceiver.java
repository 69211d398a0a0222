/*
 * Forwards every broadcast it receives to InViewNewsManager.dispatchShowNews, unfiltered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NewsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        InViewNewsManager.dispatchShowNews(intent);
    }
}
