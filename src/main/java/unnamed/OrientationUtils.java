/*
 * Wrappers that set or read an activity's requested screen orientation using ActivityInfo
 * constants: 0 landscape, 1 portrait, 2 user, 6 sensor landscape, 8 reverse landscape. A stored
 * app setting of 1 pins portrait in the lock and apply paths.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

public class OrientationUtils {


    public static int getAccelerometerRotation() {
        int i = 0;
        try {
            // A missing setting is logged and reported as 0.
            i = Settings.System.getInt(AppContext.context.getContentResolver(), "accelerometer_rotation");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return i;
    }

    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(0);
    }

    public static void setReverseLandscape(Activity activity) {
        activity.setRequestedOrientation(8);
    }

    public static void setSensorLandscape(Activity activity) {
        activity.setRequestedOrientation(6);
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(1);
    }

    public static boolean isLandscape(Context context) {
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        return context.getResources().getConfiguration().orientation == 2;
    }


    public static void lockOrientation(Activity activity) {
        int screenOrientation = AppContext.getInstance().getScreenOrientation();
        // Any setting other than 1 hands orientation back to the user and the sensor.
        if (screenOrientation == 1) {
            activity.setRequestedOrientation(screenOrientation);
        } else {
            activity.setRequestedOrientation(2);
        }
    }

    public static void applyOrientation(Activity activity, int rotation) {
        int setting = AppContext.getInstance().getScreenOrientation();
        if (setting == 1) {
            activity.setRequestedOrientation(setting);
            return;
        }
        // Force the orientation matching the rotation, then hand control back to the sensor shortly after
        if (rotation == 0 || rotation == 2) {
            // Rotation 0 or 2 forces portrait, 1 forces landscape, and any other value, such as 3,
            // forces reverse landscape.
            activity.setRequestedOrientation(1);
        } else if (rotation == 1) {
            activity.setRequestedOrientation(0);
        } else {
            activity.setRequestedOrientation(8);
        }
        // After 200 ms ResetOrientationTask requests orientation 2 again; the setting is not
        // rechecked at that point.
        ThreadPoolManager.getInstance().postMainDelayed(new ResetOrientationTask(activity), 200);
    }
}
