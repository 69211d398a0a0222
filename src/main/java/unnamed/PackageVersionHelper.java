package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageVersionHelper {
    /**
     * Returns the version name, or the version code as text when the name is null, or
     * "<package>-empty-version" when the code is also 0 or the lookup fails.
     */
    public static String getVersionName(Context context, String str) {
        String str2 = str + "-empty-version";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(str, 0);
            String str3 = packageInfo.versionName;
            int i = packageInfo.versionCode;
            // Fall back to the version code, then to the placeholder name
            if (str3 == null) {
                if (i != 0) {
                    str3 = String.valueOf(i);
                } else {
                    str3 = str2;
                }
            }
            return str3;
        } catch (PackageManager.NameNotFoundException e) {
            return str2;
        } catch (Throwable th) {
            return str2;
        }
    }

    /**
     * Returns the application label, or the package name itself when the lookup throws.
     */
    public static String getAppLabel(Context context, String str) {
        String str2;
        try {
            PackageManager packageManager = context.getPackageManager();
            return (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(str, 0));
        } catch (PackageManager.NameNotFoundException e) {
            str2 = str;
        } catch (Throwable th) {
            str2 = str;
        }
        return str2;
    }
}
