package unnamed;

/** Marks steps of the start-up with the time since the start. */
public class StartupLog {

    public static void trace(String step) {
        ShareUtils.logElapsedSince(step);
    }
}
