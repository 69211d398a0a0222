package unnamed;

import java.util.Locale;

/**
 * URI schemes that ImageLoader reads images from.
 */
public enum ImageScheme {
    HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), UNKNOWN("");

    private final String prefix;

    ImageScheme(String scheme) {
        this.prefix = scheme + "://";
    }

    public static ImageScheme ofUri(String uri) {
        if (uri != null) {
            for (ImageScheme scheme : values()) {
                if (scheme != UNKNOWN && uri.toLowerCase(Locale.US).startsWith(scheme.prefix)) {
                    return scheme;
                }
            }
        }
        return UNKNOWN;
    }

    public String wrap(String path) {
        return prefix + path;
    }

    public String crop(String uri) {
        return uri.substring(prefix.length());
    }
}
