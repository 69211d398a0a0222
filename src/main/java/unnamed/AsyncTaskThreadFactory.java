package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Factory used by ParallelAsyncTask2 to generate new Thread instances.
 *
 */
final  class AsyncTaskThreadFactory implements ThreadFactory {
    /**
     * Thread names start at "AsyncTask #1" and count up per thread this factory creates.
     */
    private final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + counter.getAndIncrement());
    }
}
