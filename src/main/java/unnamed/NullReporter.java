package unnamed;

/**
 * Reporter that ignores every param passed to it.
 */
public class NullReporter {
    /**
     * Accepts any name and value, null included, and discards them.
     */
    public static void addParam(String name, String value) {
        // Do nothing
    }
}
