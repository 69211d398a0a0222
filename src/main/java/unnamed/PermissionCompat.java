package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Permission check that works on every API level: PackageManager.PERMISSION_GRANTED (0) or
 * PERMISSION_DENIED.
 */
public class PermissionCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
