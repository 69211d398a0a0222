package unnamed;

/** Runs work on the daemon thread of ThreadHelper, for the ad SDK code. */
public class TaskExecutor2 {

    public static void runOnDaemon(Runnable runnable) {
        ThreadHelper.runOnDaemon(runnable);
    }
}
