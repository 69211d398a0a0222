package unnamed;

import android.util.Patterns;

import java.util.regex.Pattern;

/** Patterns of addresses. */
public class UrlPatterns {
    /** A web address, with or without scheme. */
    public static final Pattern URL_PATTERN = Patterns.WEB_URL;

    /** scheme://host[:port] (group 1) and the rest (group 2). */
    public static final Pattern BASE_URL = Pattern.compile("^([a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]+)(.*)$");

    /** A link a shortcut page may open as a light app: an http or https address. */
    public static final Pattern liteAppUrlPattern = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE);
}
