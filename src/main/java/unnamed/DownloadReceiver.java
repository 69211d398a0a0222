/*
 * Broadcast receiver that hands each received intent straight to
 * DownloadBroadcastHandler.dispatchIntent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadReceiver extends BroadcastReceiver {

    DownloadReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadBroadcastHandler.dispatchIntent(intent);
    }
}
