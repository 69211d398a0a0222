package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

/**
 * The sites whose links may no longer open other apps (table open_app_host). The open-app dialog
 * shows only for a site not listed; ticking its box and confirming lists the site.
 */
public class PackageUtils2 {

    /** True when the site may still offer to open an app, i.e. it is not listed. */
    public static boolean canHandle(Context context, String host) {
        if (context == null || TextUtils.isEmpty(host)) {
            return true;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(OpenAppHostContract.openAppHostUri,
                    new String[]{"_id"}, "host = ?", new String[]{host}, null);
            return cursor == null || cursor.getCount() == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Lists the site, so its links stop offering to open apps. */
    public static void launchPackage(Context context, String host) {
        if (context == null || TextUtils.isEmpty(host) || !canHandle(context, host)) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("host", host);
            context.getContentResolver().insert(OpenAppHostContract.openAppHostUri, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Empties the list. */
    public static void clearHistory(Context context) {
        try {
            context.getContentResolver().delete(OpenAppHostContract.openAppHostUri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
