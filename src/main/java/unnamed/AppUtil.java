package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** Questions about other installed apps. */
public class AppUtil {

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
