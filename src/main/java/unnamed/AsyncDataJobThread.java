/*
 * Runs posted Runnables one after another on one lazily created background HandlerThread, reached
 * through getInstance. The constructor starts the thread and binds a LoggingHandler to its looper,
 * and post and postDelayed hand work to that handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

/**
 * Singleton background thread that runs posted data jobs.
 */
public class AsyncDataJobThread extends HandlerThread implements Handler.Callback {

    final static String className = AsyncDataJobThread.class.getName();

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * thread.
     */
    private static volatile AsyncDataJobThread instance;
    private static final Object lock = new Object();

    private Handler handler;
    private Context context = SdkParams.getContext();

    public
    static AsyncDataJobThread getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AsyncDataJobThread();
                }
            }
        }
        return instance;
    }

    public void post(Runnable run) {
        if (null == handler) {
            Logger2.warn("AsyncDataJobHandler", "AsyncDataJobHandler post method have error");
        } else {
            handler.post(run);
        }
    }

    public void postDelayed(Runnable run, int ms) {
        if (null == handler) {
            Logger2.warn("AsyncDataJobHandler", "AsyncDataJobHandler post method have error");
        } else {
            handler.postDelayed(run, ms);
        }
    }

    private AsyncDataJobThread() {
        super("AsyncDataJobHandler",Process.THREAD_PRIORITY_BACKGROUND);
        // start() must run before getLooper(), which returns the looper only once the thread is
        // alive and has prepared it.
        start();
        handler = new LoggingHandler(getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning true marks a plain Message as handled; false lets Handler fall back to its own
        // handleMessage.
        if (context != null) {
            return true;
        }
        return false;
    }


}
