/*
 * Creates non-daemon pool threads in one shared thread group. Names have the form "QBTP-<pool
 * number>-<thread number>", and each factory takes the next pool number from a static counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class PoolThreadFactory implements ThreadFactory {

    private static final AtomicInteger poolCounter = new AtomicInteger(1);
    private final AtomicInteger threadCounter = new AtomicInteger(1);
    private final ThreadGroup group = new ThreadGroup("Browser_ThreadPoolGroup");
    private final String namePrefix;

    PoolThreadFactory() {
        group.setDaemon(false);
        group.setMaxPriority(10);
        // Example: the first factory built uses "QBTP-1-", so its threads are named "QBTP-1-1",
        // "QBTP-1-2", and so on.
        namePrefix = "QBTP-" + poolCounter.getAndIncrement() + "-";
    }

    @Override
    public Thread newThread(Runnable runnable) {
        PoolThread thread = new PoolThread(this, group, runnable, namePrefix + threadCounter.getAndIncrement(), 0);
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        // The Java priority is reset to the normal value 5 whatever the creating thread had;
        // PoolThread.run then sets the OS-level priority.
        if (thread.getPriority() != 5) {
            thread.setPriority(5);
        }
        return thread;
    }
}
