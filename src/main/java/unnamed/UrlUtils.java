package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/** UrlHelper under the name some callers use, with the helpers they add. */
public class UrlUtils extends UrlHelper {

    public static String getFileNameFromUrl(String url) {
        return FileNameUtils.getFileNameFromUrl(url);
    }

    /** The other spelling of the same address (with or without the trailing slash). */
    public static String normalize(String url) {
        return toggleTrailingSlash(url);
    }

    /** A game page: a host or path that names a game. */
    public static boolean isGameUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.US);
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.US);
        return host.startsWith("game.") || host.contains(".game.") || path.startsWith("/game/");
    }
}
