/*
 * Pool worker thread that lowers its own Android thread priority to the background level 10 as it
 * starts, then runs its runnable.
 */
package unnamed;

class PoolThread extends Thread {

    final PoolThreadFactory threadFactory;

    PoolThread(PoolThreadFactory factory, ThreadGroup group, Runnable runnable, String name, long stackSize) {
        super(group, runnable, name, stackSize);
        this.threadFactory = factory;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(10);
        super.run();
    }
}
