package unnamed;

/**
 * Intercepts uncaught exceptions thrown on a thread.
 */
public interface CrashInterceptor {
    public boolean handleUncaught(Thread thread, Throwable throwable);
}
