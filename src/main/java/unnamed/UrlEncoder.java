package unnamed;

import android.net.Uri;

/** Percent-encodes a value for a query string (UTF-8). */
public class UrlEncoder {

    public static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
