package unnamed;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.URLUtil;

/**
 * Downloads offered by the account screens: 360 Mobile Safe (the account guard), fetched by
 * the browser's own downloads.
 */
public class DownloadHelper {
    private static final String GUARD_PACKAGE = "com.qihoo360.mobilesafe";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    public static boolean isGuardInstalled(FragmentActivity activity) {
        try {
            activity.getPackageManager().getPackageInfo(GUARD_PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** No download is needed while the guard is installed. */
    public static boolean shouldSkipDownload(FragmentActivity activity) {
        return isGuardInstalled(activity);
    }

    public static void startDownload(FragmentActivity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String fileName = URLUtil.guessFileName(url, null, APK_TYPE);
        DownloadController.getInstance().startDownloadTask(activity, fileName, null, fileName, url, null, APK_TYPE,
                null, "GET", null, false, null, 1, 0L, null, null, false, 1, -1, null);
    }

    public static void startGuardDownload(FragmentActivity activity, String url) {
        startDownload(activity, url);
    }
}
