package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/** Addresses of the warning pages shown instead of a dangerous or cheating site. */
public class WarnUrlBuilder {
    private static final String WARN_PAGE = "http://warn.mse.vendor-site.example/warn/";
    private static final String H5_WARN_PAGE = "http://h5.mse.vendor-site.example/warn/warn.html";

    /** The site the last H5 warning page was built for. */
    public static String lastH5Url;

    /** The warning page for a dangerous url, of the given warning type. */
    public static String buildWarnUrl(String url, int type) {
        WarnUrlCache.getInstance().add(url);
        return WARN_PAGE + "?type=" + type + "&url=" + Uri.encode(url);
    }

    /** The H5 warning page for a cheating url; "" for an empty url. */
    public static String buildH5Url(String url, int flags) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        WarnUrlCache.getInstance().add(url);
        lastH5Url = url;
        return H5_WARN_PAGE + "?flags=" + flags + "&url=" + Uri.encode(url);
    }
}
