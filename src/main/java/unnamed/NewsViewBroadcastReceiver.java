/*
 * Package-private receiver that passes every intent it receives to
 * NewsViewReceiverRegistry.dispatchAction, which decodes it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NewsViewBroadcastReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      NewsViewReceiverRegistry.dispatchAction(intent);
   }
}
