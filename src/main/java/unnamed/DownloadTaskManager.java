package unnamed;

import android.content.Context;

/**
 * Starts the downloads of the download list screen and of the settings (font and plugin files)
 * through DownloadController.
 */
public class DownloadTaskManager {
    private static final DownloadTaskManager instance = new DownloadTaskManager();

    public static DownloadTaskManager getInstance() {
        return instance;
    }

    /** Downloads of one address share this key. */
    public String getDownloadKey(String url) {
        return url;
    }

    /** A plain GET download of the URL into dir. */
    public void startDownload(Context context, String fileName, String title, String url, String dir) {
        startTask(context, fileName, title, null, url, null, null, false, null, 1, 0L, dir, null, false);
    }

    public void startTask(Context context, String fileName, String title, String description, String url,
                          String userAgent, String mimeType, boolean allowPlugin, String tag, int mode,
                          long contentLength, String path, String cookie, boolean autoOpen) {
        DownloadController.getInstance().startDownloadTask(context, fileName, description, title, url, userAgent,
                mimeType, null, "GET", null, allowPlugin, tag, mode, contentLength, path, cookie, autoOpen, 1, -1, null);
    }
}
