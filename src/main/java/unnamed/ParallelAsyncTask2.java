/*
 * AsyncTask subclass whose executeParallel runs tasks on a shared, bounded thread pool on API 11
 * and above and falls back to execute() on older levels. It returns this instead of crashing when
 * starting the task throws.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * AsyncTask run on a shared thread pool; a rejected execution is logged instead of crashing.
 */
public abstract class ParallelAsyncTask2<Params, Progress, Result> extends
        AsyncTask<Params, Progress, Result> {
 
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    /**
     * With 4 processors the pool keeps 5 core threads and grows to 9; threads beyond the core exit
     * after 1 second idle.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(128);
    private static final ThreadFactory THREAD_FACTORY = new AsyncTaskThreadFactory();
    /**
     * When the 128-slot queue is full and the pool is at its maximum, DiscardOldestPolicy drops
     * the oldest queued task and retries the new one, so excess work is lost silently instead of
     * being rejected.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY, new ThreadPoolExecutor.DiscardOldestPolicy());
 
    @SuppressLint("NewApi")
	public final ParallelAsyncTask2<Params, Progress, Result> executeParallel(Params... params) {
        ParallelAsyncTask2<Params, Progress, Result> loader = null;
        try {
        	// Below API 4 nothing runs and null is returned.
        	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.DONUT) {
        		//donot execute
        	} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            	loader = (ParallelAsyncTask2<Params, Progress, Result>) super.executeOnExecutor(THREAD_POOL_EXECUTOR, params);
            } else {
            	loader = (ParallelAsyncTask2<Params, Progress, Result>) super.execute(params);
            }
		} catch (Throwable t) {
			Logger2.debug("ParallelAsyncTask", "ParallelAsyncTask executing rejected, will not crash.");
			t.printStackTrace();
			// Any throwable, such as AsyncTask's IllegalStateException on a second execute, still
			// returns this, so callers get the task back.
			loader = this;
		}
    	return loader;
    }
}
