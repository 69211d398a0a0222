/*
 * Reads the app's own version name and code from the package manager and caches them in static
 * fields shared by both getters.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class VersionInfo2 {
    private static int versionCode = 0;
    private static String versionName = null;

    public static String getVersionName(Context context) {
        loadVersionInfo(context);
        return versionName;
    }

    public static int getVersionCode(Context context) {
        loadVersionInfo(context);
        return versionCode;
    }

    private static void loadVersionInfo(Context context) {
        // The lookup repeats while the name is empty or the code is 0, so a failed lookup is
        // retried on the next call. Until one succeeds, the getters return null and 0.
        if (TextUtils.isEmpty(versionName) || versionCode == 0) {
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
                versionCode = info.versionCode;
            } catch (Exception e) {
                Log.e("VersionInfo", "Exception", e);
            }
        }
    }
}
