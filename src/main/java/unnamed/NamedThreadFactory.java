/*
 * Creates pool threads named with a shared counter, so they read AsyncTask #1, #2 and onward in
 * creation order.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    NamedThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + this.threadNumber.getAndIncrement());
    }
}
