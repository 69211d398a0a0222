/*
 * Receiver that hands every Intent it receives straight to DownloadEventHub.dispatch, with no
 * filtering of its own.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadReceiver2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadEventHub.dispatch(intent);
    }
}
