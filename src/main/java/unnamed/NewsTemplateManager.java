/*
 * Keeps an HTML news detail template in memory. It is backed by a file whose version, path and md5
 * are persisted in a preferences store. init reloads the stored file when the feature is on and
 * nothing is loaded yet. hasTemplateOrDownload compares the stored version with the requested one,
 * then either reloads the file or clears it and downloads a new one. File reads run asynchronously
 * in TemplateFileReader, which sets or clears the content, and a finished download returns through
 * saveTemplate.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class NewsTemplateManager {

    private static final boolean debug = SdkParams.isDebug();
    private static final String TAG = NewsTemplateManager.class.getSimpleName();

    /**
     * Stays null until an asynchronous read succeeds. It is set by TemplateFileReader and reset by
     * clearTemplate.
     */
    static String templateContent = null;

    public static void init(Context context) {
        if (debug) {
            SdkLogger.debug(TAG, "init was invoke");
        }
        if (SdkParams.isNewsDetailTemplate() && TextUtils.isEmpty(templateContent)) {
            String filePath = PrefsHelper.getString(context, "key_news_template_filepath", null, "news_template_persistance_pref");
            String md5 = PrefsHelper.getString(context, "key_news_template_md5", null, "news_template_persistance_pref");
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                loadTemplateFile(context, file, md5);
            }
        }
    }

    /**
     * Returns true only when the stored version is at least the requested one and the template is
     * already in memory. Every other path returns false, even when a load or download starts, so
     * availability shows up only on a later call. For example, stored 3 and requested 5 clears the
     * old file, downloads, and returns false.
     */
    public static boolean hasTemplateOrDownload(Context context, long version, String url) {
        boolean hasTemplate = false;
        if (debug) {
            SdkLogger.debug(TAG, "hasTemplateOrDownload_version:" + version + ",url:" + url);
        }
        if (SdkParams.isNewsDetailTemplate() && version > 0L) {
            // The default of -1 makes any positive requested version count as newer when nothing
            // is stored.
            long loc_version = PrefsHelper.getLong(context, "key_news_template_version", -1L, "news_template_persistance_pref");
            if (loc_version >= version) {
                if (!TextUtils.isEmpty(templateContent)) {
                    hasTemplate = true;
                } else {
                    String filePath = PrefsHelper.getString(context, "key_news_template_filepath", null, "news_template_persistance_pref");
                    String md5 = PrefsHelper.getString(context, "key_news_template_md5", null, "news_template_persistance_pref");
                    if (!TextUtils.isEmpty(filePath)) {
                        File file = new File(filePath);
                        loadTemplateFile(context, file, md5);
                    } else {
                        // A stored version with no file path cannot be loaded, so the stale state
                        // is cleared and the template is fetched again.
                        clearTemplate(context);
                        downloadTemplate(context, version, url);
                    }
                }
            } else {
                clearTemplate(context);
                downloadTemplate(context, version, url);
            }
        }
        return hasTemplate;
    }

    public static String getTemplateContent() {
        return templateContent;
    }

    private static void loadTemplateFile(Context context, File file, String md5) {
        new TemplateFileReader(md5, context).execute(file);
    }

    private static void downloadTemplate(Context context, long version, String url) {
        if (debug) {
            SdkLogger.debug(TAG, "downloadTemplate_version:" + version + ",url:" + url);
        }
        // A non-positive version downloads nothing. The target is
        // cacheDir/news_template/news_template_<version>.html, for example news_template_7.html
        // for version 7.
        if (version > 0L) {
            String path = new File(context.getCacheDir(), "news_template").getPath();
            String fileName = buildTemplateFileName(version);
            FileDownloader.getInstance().download(url, path, fileName, new TemplateDownloadCallback(url, context, version));
        }
    }

    /**
     * Prefs are written before the load so that a failed read, through clearTemplate, finds and
     * deletes this new file.
     */
    static void saveTemplate(Context context, long version, File file, String md5) {
        PrefsHelper.putLong(context, "key_news_template_version", version, "news_template_persistance_pref");
        PrefsHelper.putString(context, "key_news_template_filepath", file.getPath(), "news_template_persistance_pref");
        PrefsHelper.putString(context, "key_news_template_md5", md5, "news_template_persistance_pref");
        loadTemplateFile(context, file, md5);
    }

    /**
     * Removes the version and path entries and deletes the file. The md5 entry stays until the
     * next saveTemplate overwrites it.
     */
    static void clearTemplate(Context context) {
        templateContent = null;
        PrefsHelper.remove(context, "key_news_template_version", "news_template_persistance_pref");
        String filePath = PrefsHelper.getString(context, "key_news_template_filepath", null, "news_template_persistance_pref");
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
        PrefsHelper.remove(context, "key_news_template_filepath", "news_template_persistance_pref");
    }

    private static String buildTemplateFileName(long version) {
        return "news_template_" + version + ".html";
    }
}
