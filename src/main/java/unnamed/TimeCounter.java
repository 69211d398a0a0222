/*
 * Measures running time without the time spent paused. start replaces any running Timer with one
 * that runs TimeTickTask every 200 ms on the timer's thread. Each unpaused tick recomputes elapsed
 * time and posts TimeNotifier to a main-thread Handler, which reports to a weakly held listener.
 * pause and resume only set flags and add the measured pause to totalPauseTime; the tick measures
 * the pause.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class TimeCounter {

    /**
     * Wall-clock milliseconds at the last reset.
     */
    volatile long startTime = 0;

    volatile long elapsedTime = 0;

    volatile boolean paused = false;

    /**
     * Refreshed by each tick while paused, so it can lag the real pause by up to 200 ms; resume
     * adds it to totalPauseTime.
     */
    volatile long pauseDuration = 0;
    volatile long pauseStartTime = 0;

    /**
     * Example: reset at 0, paused from 3000 to 5000; a tick at 8000 gives elapsed 8000 - 0 - 2000
     * = 6000.
     */
    volatile long totalPauseTime = 0;

    private TimerTask task;

    private Timer timer;

    Handler handler;

    WeakReference<TimeListener2> listener;

    Runnable notifyRunnable = new TimeNotifier(this);

    public void start() {
        Logger3.d("TimeCounterStrict", "start!");
        // 先销毁当前的累积计时
        destroy();
        timer = new Timer();
        // 开始计时
        reset();
        // 启动计时器,每200毫秒触发一次
        task = createTask();
        // The first tick comes after 1 ms, then one every 200 ms.
        timer.schedule(task, 1, 200);
        // The Handler is created after scheduling, so on the first start an early tick can find it
        // null and post nothing.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public void reset() {
        startTime = System.currentTimeMillis();
        paused = false;
        pauseStartTime = 0;
        pauseDuration = 0;
        elapsedTime = pauseDuration = 0;
        totalPauseTime = 0;
    }

    public void pause() {
        pauseStartTime = System.currentTimeMillis();
        paused = true;
        // Drops any queued notification so no update is delivered after the pause.
        if (handler != null && notifyRunnable != null)
            handler.removeCallbacks(notifyRunnable);
    }

    public void resume() {
        totalPauseTime += pauseDuration;
        paused = false;
        pauseDuration = 0;
    }

    public void setListener(TimeListener2 listener) {
        // Wrapped again only when a different listener is passed; the weak reference alone does
        // not keep the listener alive.
        if (this.listener == null || this.listener.get() != listener) {
            this.listener = new WeakReference<TimeListener2>(listener);
        }
    }

    private TimerTask createTask() {
        return new TimeTickTask(this);
    }

    public void destroy() {
        Logger3.d("TimeCounterStrict", "destroy");
        if (handler != null)
            handler.removeCallbacks(notifyRunnable);
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            // A cancelled java.util.Timer cannot schedule again, so it is discarded and start
            // creates a new one.
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

}
