package unnamed;

import java.util.Locale;

/**
 * The address schemes the request and image code reads from, with helpers that add or remove the
 * scheme prefix ("assets://images/a.png" names the asset "images/a.png").
 */
public enum AssetsHelper {
    HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), UNKNOWN("");

    private final String prefix;

    AssetsHelper(String scheme) {
        this.prefix = scheme + "://";
    }

    /** The scheme the address starts with, UNKNOWN for none of these. */
    public static AssetsHelper getScheme(String uri) {
        if (uri != null) {
            String lower = uri.toLowerCase(Locale.US);
            for (AssetsHelper scheme : values()) {
                if (scheme != UNKNOWN && lower.startsWith(scheme.prefix)) {
                    return scheme;
                }
            }
        }
        return UNKNOWN;
    }

    public boolean matches(String uri) {
        return uri != null && this != UNKNOWN && uri.toLowerCase(Locale.US).startsWith(prefix);
    }

    /** Adds this scheme's prefix to a path. */
    public String wrap(String path) {
        return prefix + path;
    }

    public String toUri(String path) {
        return wrap(path);
    }

    public String resolve(String path) {
        return wrap(path);
    }

    public String getPath(String path) {
        return wrap(path);
    }

    public String getFile(String name) {
        return wrap(name);
    }

    public String toAssetUrl(String name) {
        return wrap(name);
    }

    /** The address without this scheme's prefix; other addresses are returned as they are. */
    public String stripPrefix(String uri) {
        return matches(uri) ? uri.substring(prefix.length()) : uri;
    }

    public String toPath(String uri) {
        return stripPrefix(uri);
    }

    /** An address that a network client can fetch; a bare host gets this scheme's prefix. */
    public String toHttpUrl(String uri) {
        if (uri == null) {
            return null;
        }
        AssetsHelper scheme = getScheme(uri);
        return scheme == HTTP || scheme == HTTPS ? uri : wrap(uri);
    }
}
