/*
 * Registers a screen-on receiver and, on each screen-on, schedules ScreenOnTask after a random
 * delay of 0 to 59 seconds. Registration errors are logged and swallowed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import java.util.Random;

public class ScreenStatusMonitor {

	final static boolean debugEnabled = AppContext.isDebug();

	private static final BroadcastReceiver screenReceiver = new ScreenOnReceiver();
	private static Handler handler = null;
	
	public ScreenStatusMonitor() {
		
	}
	
	public static void register(Context context) {
		if (debugEnabled) {
			Log.d("ScreenStatusMonitor", "init");
		}
		try {
			IntentFilter screenFilter = new IntentFilter();
			screenFilter.addAction(Intent.ACTION_SCREEN_ON);
			context.registerReceiver(screenReceiver, screenFilter);
		} catch (Exception e) {
			Log.e("ScreenStatusMonitor", "register screen on monitor e:" + e.toString());
		}
	}
	
    /**
     * 屏幕打开处理逻辑
     */
	static void handleScreenOn() {
		if (debugEnabled) {
			Log.d("ScreenStatusMonitor", "handleScreenOn");
		}
        // Seeding with the current time and drawing nextInt(60) gives whole seconds from 0 to 59;
        // for example, 42 posts the task 42000 ms later.
        long delayTime = new Random(System.currentTimeMillis()).nextInt(60);
    	if (handler == null) {
    		// Created on first use and bound to the calling thread's looper, so later tasks run on
    		// that same thread.
    		handler = new Handler();
    	}
    	handler.postDelayed(new ScreenOnTask(), delayTime * 1000);
	}
	
}
