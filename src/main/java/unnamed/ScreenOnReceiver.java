/*
 * Reacts only to screen-on broadcasts, logging in debug builds and passing control to
 * ScreenStatusMonitor.handleScreenOn; other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class ScreenOnReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			if (ScreenStatusMonitor.debugEnabled) {
				Log.d("ScreenStatusMonitor", "screen-on");
			}
			ScreenStatusMonitor.handleScreenOn();
		}
	}
	
}
