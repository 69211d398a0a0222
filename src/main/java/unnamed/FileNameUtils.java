package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * URL and file-name helpers of the news pages: which kind of page a detail URL is (self-media,
 * media aggregation, code page, shared export, live) and file names taken from URLs.
 */
public class FileNameUtils {
    private static final String[] FILE_SUFFIXES = {
            ".apk", ".zip", ".rar", ".7z", ".exe", ".pdf", ".doc", ".docx", ".xls", ".xlsx",
            ".ppt", ".pptx", ".txt", ".mp3", ".mp4", ".avi", ".rmvb", ".mkv", ".flv", ".torrent"};

    private static String param(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (Exception e) {
            return null;
        }
    }

    /** A self-media ("zmt") article: articlety=zmt with the author's id in zmt_id or qid. */
    public static boolean isZmtUrl(String url) {
        return "zmt".equals(param(url, "articlety"))
                && (!TextUtils.isEmpty(param(url, "zmt_id")) || !TextUtils.isEmpty(param(url, "qid")));
    }

    public static boolean isZmt(String url) {
        return isZmtUrl(url);
    }

    /** A page of the media aggregation ("juhe"): articlety=juhe. */
    public static boolean isMediaJuheUrl(String url) {
        return "juhe".equals(param(url, "articlety"));
    }

    public static boolean isMediaJuhe(String url) {
        return isMediaJuheUrl(url);
    }

    /** A page opened from a scanned code: codepage=1. */
    public static boolean isCodePageUrl(String url) {
        return "1".equals(param(url, "codepage"));
    }

    public static boolean isCodePage(String url) {
        return isCodePageUrl(url);
    }

    /** A page shared out of the app: it carries a sharetype. */
    public static boolean isShareUrl(String url) {
        return !TextUtils.isEmpty(param(url, "sharetype"));
    }

    public static boolean isShareExport(String url) {
        return isShareUrl(url);
    }

    /** A self-media page, whose title bar offers to follow the author. */
    public static boolean isTitleUrl(String url) {
        return isZmtUrl(url);
    }

    public static boolean isAttentionMedia(String url) {
        return isZmtUrl(url);
    }

    /** A live-stream page: a "live" path segment or host label. */
    public static boolean isLiveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.US);
        return host.startsWith("live.") || uri.getPathSegments().contains("live");
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.US);
        return (lower.startsWith("http://") || lower.startsWith("https://")) && Uri.parse(url).getHost() != null;
    }

    public static boolean isFileUrl(String url) {
        return url != null && url.toLowerCase(Locale.US).startsWith("file://");
    }

    /** No page worth timing: empty or not a web address. */
    public static boolean isIgnoredUrl(String url) {
        return !isValidUrl(url);
    }

    public static boolean isInvalidUrl(String url) {
        return !isValidUrl(url);
    }

    /** A download rather than a page. */
    public static boolean isSkippedUrl(String url) {
        return hasFileSuffix(url);
    }

    /** Schemes that may reach local data. */
    public static boolean isUnsafeUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        return lower.startsWith("javascript:") || lower.startsWith("file:") || lower.startsWith("content:");
    }

    public static boolean hasFileSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.US);
        for (String suffix : FILE_SUFFIXES) {
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** The last path segment of the URL, URL-decoded; null when there is none. */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = Uri.parse(url).getEncodedPath();
        if (TextUtils.isEmpty(path) || path.endsWith("/")) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            name = Uri.decode(name);
        } catch (Exception e) {
        }
        return TextUtils.isEmpty(name) ? null : name;
    }

    public static String getFileName(String url) {
        return getFileNameFromUrl(url);
    }

    /** Replaces characters that file systems refuse with '_'. */
    public static String normalizeFileName(String name) {
        if (name == null) {
            return null;
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    /** The request parameters of related news for a page reached from a search. */
    public static String buildSearchKey(String query, String url, String title, String rptId) {
        return "&q=" + encode(query) + "&u=" + encode(url) + "&t=" + encode(title) + "&rptid=" + encode(rptId);
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
