/*
 * Holds total, success and failure counts as public fields; getInstance creates the shared
 * instance lazily on its first call.
 */
package unnamed;

/** A singleton holding three counters. */
public class StatCounters {
    private static StatCounters instance;

    public long totalCount;
    public long successCount;
    public long failureCount;

    /**
     * The public constructor also allows separate instances besides the shared one.
     */
    public StatCounters() {
        totalCount = 0;
        successCount = 0;
        failureCount = 0;
    }

    public static StatCounters getInstance() {
        if (instance == null) {
            instance = new StatCounters();
        }
        return instance;
    }
}
