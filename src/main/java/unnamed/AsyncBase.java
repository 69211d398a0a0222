/*
 * Base class giving subclasses a debug flag, read once when the class loads, and a shared pool of
 * eight worker threads.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncBase {

    public static final boolean DEBUG = SdkParams.isDebug();

    protected static ExecutorService THREAD_POOL = Executors.newFixedThreadPool(8);

    public AsyncBase() {
    }
}
