package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Keeps the JSON of the ad whose app is being downloaded, by download id, so the download and
 * install reports can still be made for it after the ad view is gone.
 */
public class ApkDownloadStore {
    private static final String PREFS = "ad_apk_downloads";

    public static void put(String downloadId, String templateJson) {
        Context context = AppContextHolder.getContext();
        if (context == null || TextUtils.isEmpty(downloadId)) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(downloadId, templateJson).apply();
    }
}
