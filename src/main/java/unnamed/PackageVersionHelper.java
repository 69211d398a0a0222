/*
 * Looks up another package's version name and display label without ever throwing. Failures fall
 * back to strings derived from the package name, so callers always get text.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageVersionHelper {
    public static String getVersionName(Context context, String packageName) {
        // Example: for package p.q the placeholder is p.q-empty-version. It is returned when
        // lookup fails, or when the package has neither a version name nor a non-zero version
        // code.
        String placeholder = packageName + "-empty-version";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            // Fall back to the version code, then to the placeholder name
            if (versionName == null) {
                if (versionCode != 0) {
                    versionName = String.valueOf(versionCode);
                } else {
                    versionName = placeholder;
                }
            }
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return placeholder;
        } catch (Throwable th) {
            return placeholder;
        }
    }

    public static String getAppLabel(Context context, String packageName) {
        String label;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Unknown packages, or any other failure, return the package name itself; the cast
            // assumes the label is a String.
            return (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            label = packageName;
        } catch (Throwable th) {
            label = packageName;
        }
        return label;
    }
}
