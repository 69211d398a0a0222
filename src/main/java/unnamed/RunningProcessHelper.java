package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The running app processes on newer systems, where ActivityManager lists only this app's own
 * processes.
 */
public class RunningProcessHelper {

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null ? am.getRunningAppProcesses() : null;
    }
}
