package unnamed;

import java.io.Closeable;

/** Stream helpers. */
public class StreamUtils {

    /** Closes c, ignoring null and errors. */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }
}
