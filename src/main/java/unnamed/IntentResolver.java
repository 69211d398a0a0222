/*
 * Queries the package manager for activities that can handle an intent, and can pin the intent to
 * a matching activity. resolveComponent reports whether any activity matched. When asked, it sets
 * the intent's component to the first match from the target package.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public class IntentResolver {
    public static final boolean resolveComponent(Context context, Intent intent, boolean ignoreDefault, boolean setOwnPackage, String targetPackage) {
        boolean success;
        List<ResolveInfo> info = queryActivities(context, intent, ignoreDefault);
        if (info != null && info.size() > 0) {
            success = true;
        } else {
            success = false;
        }
        // With no match from the target package the intent gets no component, yet the result is
        // still true.
        if (success && setOwnPackage) {
            Iterator it = info.iterator();
            while (true) {
                if (it.hasNext()) {
                    ActivityInfo activityInfo = ((ResolveInfo) it.next()).activityInfo;
                    if (activityInfo != null) {
                        String pkg = activityInfo.packageName;
                        String name = activityInfo.name;
                        if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(name) && pkg.equals(targetPackage)) {
                            intent.setComponent(new ComponentName(pkg, name));
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        return success;
    }

    public static final List<ResolveInfo> queryActivities(Context context, Intent intent, boolean ignoreDefault) {
        int i = 0;
        List<ResolveInfo> list = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (ignoreDefault) {
                // 65536 is PackageManager.MATCH_DEFAULT_ONLY, which limits results to activities
                // accepting the default category.
                i = 65536;
            }
            return packageManager.queryIntentActivities(intent, i);
        } catch (Throwable th) {
            // Any failure returns null, which resolveComponent treats as no match.
            return list;
        }
    }
}
