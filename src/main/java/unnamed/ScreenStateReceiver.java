package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hears the screen going on and off and hands it to AppInitializer. */
public class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            AppInitializer.onScreenOn(context);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            AppInitializer.onScreenOff(context);
        }
    }
}
