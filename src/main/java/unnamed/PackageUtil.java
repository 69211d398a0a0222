package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * PackageUtil2's package checks under the name the news and share code use, plus the app's own
 * name.
 */
public class PackageUtil extends PackageUtil2 {

    /** This app's label, or "" before the application context is known. */
    public static String getAppName() {
        Context context = AppContext.context;
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info != null ? context.getPackageManager().getApplicationLabel(info) : null;
        return label != null ? label.toString() : "";
    }
}
