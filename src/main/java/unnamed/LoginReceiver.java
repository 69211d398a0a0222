/*
 * Receiver that forwards every Intent it gets unchanged to LoginEventHub.dispatch.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LoginEventHub.dispatch(intent);
	}
}
