/*
 * Prefixes for statistics event names; the default is null, and ShareClickTask compares against it
 * by reference.
 */
package unnamed;

public class SharePrefixes {
    public static String defaultPrefix = null;
    public static String newsPrefix = "News_";
    public static String videoPrefix = "Video_";
}
