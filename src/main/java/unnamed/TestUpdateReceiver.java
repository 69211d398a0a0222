/*
 * Receives the package's ".TEST_UPDATED" broadcasts and forwards each to the shared ABTestRegistry
 * instance, logging any throwable instead of letting it escape onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TestUpdateReceiver extends BroadcastReceiver {
  /*default*/ TestUpdateReceiver() {}

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      ABTestLog.debug("received intent:" + intent.toString());
      ABTestRegistry.instance.dispatch(context, intent);
    } catch (Throwable th) {
      ABTestLog.error("error ABTestListenerBroadcastReceiver onReceive", th);
    }
  }
}
