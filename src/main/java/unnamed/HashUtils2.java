package unnamed;

/**
 * Text helpers for file names typed by the user or taken from URLs.
 */
public class HashUtils2 {

    /** True when the text holds more than white space. */
    public static boolean hasText(String text) {
        return text != null && text.trim().length() > 0;
    }

    public static String trimText(String text) {
        return text == null ? null : text.trim();
    }

    /** The name with characters that file systems refuse replaced by '_'. */
    public static String toSafeName(String name) {
        if (name == null) {
            return null;
        }
        return name.replaceAll("[\\\\:*?\"<>|]", "_");
    }
}
