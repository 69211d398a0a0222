package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds out off the main thread whether the apps in downloaded APK files are installed, and
 * hands the map (APK path -> installed) to the callback on the main thread.
 */
public class PermissionRequester {

    public static void checkInstalledApps(final AbstractResultListener callback, final String[] apkPaths) {
        final Context context = AppContext.context;
        if (callback == null || apkPaths == null || context == null) {
            return;
        }
        ThreadPoolManager.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                final Map<String, Boolean> states = new HashMap<>();
                PackageManager pm = context.getPackageManager();
                for (String path : apkPaths) {
                    String packageName = PackageUtils3.getPackageNameFromApk(context, path);
                    if (packageName == null) {
                        continue;
                    }
                    boolean installed;
                    try {
                        pm.getPackageInfo(packageName, 0);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        installed = false;
                    }
                    states.put(path, installed);
                }
                ThreadPoolManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStatesSaved(states);
                    }
                });
            }
        });
    }
}
