/*
 * Process-wide singleton that paces uploads. start arms a single-thread scheduler whose
 * TimerTickTask calls onTick every reportInterval seconds. Each tick re-reads the L5 interval,
 * calls requestUpload, and stops the timer once pendingCount reaches threshold. requestUpload runs
 * at most one UploadTask3 at a time on a separate single-thread executor. The last upload time is
 * kept in a tick file, so after a restart the first tick comes only after the rest of the
 * interval.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.qihoo.dc.analytics.Config;

/**
 * Schedules periodic uploads and stops once enough upload requests have been made.
 */
public class ReportTimer {

    private long reportInterval;
    private TimerCallback listener;
    private static ReportTimer instance;
    private volatile ExecutorService executor;
    private ScheduledExecutorService scheduler;
    private ScheduledFuture timerTask;
    private volatile Future<?> pendingUpload;
    /**
     * Upper bound in seconds for the first-tick delay; the constructor replaces it with the
     * control config value.
     */
    private long intervalLimit = 30;//最大时间间隔
    /**
     * Request count at which onTick stops the timer: 1 when SdkSettings is enabled, otherwise the
     * value given to start.
     */
    private volatile long threshold = 0;
    private volatile long pendingCount = 0;
    /**
     * start does nothing while this is false, and stop notifies the listener only when it was
     * false.
     */
    private volatile boolean stopped = true;
    /**
     * Millis of the last upload pass, set by UploadTask3 and mirrored in the tick file.
     */
    volatile long lastTickTime;
    final Context context;
    /**
     * Lets a pass flush even without network; UploadTask3 clears it after its first pass that
     * holds the lock.
     */
    volatile boolean needUpload = true;

    private ReportTimer(Context context) {
        this.context = context.getApplicationContext();
        // Hooks screen-off events, which can later stop this timer.
        ConnectionEvents.addListener(this.context, new TimerNetworkListener(this));
        intervalLimit = ControlConfig.getReportTimerMaxTime(context);
    }

    /**
     * Only the first caller's context is kept; later contexts are ignored.
     */
    public static synchronized ReportTimer getInstance(Context context) {
        if (null == instance) {
            instance = new ReportTimer(context);
        }
        return instance;
    }

    public void resetCounter() {
        pendingCount = 0;
    }

    /**
     * Reset time interval
     * @param interval seconds; a value of zero or less shuts the executors down
     */
    private void setInterval(long interval) {
        CommonUtil.logDebug("Timer", "上报间隔已由" + reportInterval + "变更为：" + interval + "秒");
        reportInterval = interval;
        // cancel(false) does not interrupt a running tick; onTick itself calls this method on the
        // scheduler thread.
        if (timerTask != null && !timerTask.isCancelled()) {
            timerTask.cancel(false);
        }
        if (interval > 0) {
            scheduleTimer(interval);
        } else {
            // A non-positive interval shuts both executors and stops the timer, so a later start
            // sets it up again.
            if (null != scheduler) {
                scheduler.shutdown();
            }
            if (null != executor) {
                executor.shutdown();
            }
            stop();
        }
    }

    /**
     * Set timer stop listener
     */
    public void setListener(TimerCallback l) {
        listener = l;
    }

    /**
     * A call while running keeps the current count and schedule. For example, start(3) without
     * SdkSettings stops after the third request; with SdkSettings it stops after the first.
     */
    public synchronized void start(long condition) {
        if (stopped) {
            stopped = false;
            pendingCount = 0;
            threshold = SdkSettings.isEnabled() ? 1 : condition;
            // Recreated because stop and setInterval shut the scheduler down, and a shut-down
            // executor rejects new tasks.
            if (null == scheduler || scheduler.isShutdown()) {
                scheduler = Executors.newSingleThreadScheduledExecutor();
            }
            setInterval(CommonUtil.getDataTraffic(context, Config.DataLevel.L5));
        }
    }

    /**
     * Calls onIdle only on the change from running to stopped, so repeated stops notify once.
     */
    public void stop() {
        if (timerTask != null && !timerTask.isCancelled()) {
            timerTask.cancel(true);
        }
        if (null != scheduler) {
            scheduler.shutdown();
        }
        if (null != executor) {
            executor.shutdown();
        }
        if (null != listener && !stopped) {
            listener.onIdle();
        }
        stopped = true;
        CommonUtil.logDebug("Timer", "stoped");
    }

    /**
     * Path prefix built once from the root dir plus the Base64 of the package name; an empty value
     * means it is not built yet.
     */
    private static String lockDir = "";

    /**
     * Get lock file, creating it if missing
     * @return String
     */
    public static String getLockFile(Context context, String suffix) {

        if (lockDir.length() == 0) {
            lockDir = FileUtils2.getRootDir(context) + "lock/" + CommonUtil.bytesToUtf8String(
                    Base64.encode(CommonUtil.stringToUtf8Bytes(context.getPackageName()), Base64.NO_WRAP));
            File lockRoot = new File(FileUtils2.getRootDir(context) + "lock/");
            if (!lockRoot.exists()) {
                lockRoot.mkdir();
            }
        }
        // For example, suffix tick gives the prefix followed by .tick.lock; a missing file is
        // created empty, and a failure is only logged.
        String path = lockDir + "." + suffix + ".lock";
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Throwable e) {
                CommonUtil.logError("Timer", "", e);
            }
        }
        return path;
    }

    /**
     * With SdkSettings disabled, returns the cached value. Otherwise it reloads from the tick file
     * when the remaining wait fits intervalLimit: interval 60 and a tick 50 seconds ago leave 10,
     * so the file is read.
     */
    private long getLastTickTime(long interval) {
        //当前时间距离上次tick时间必须小于该值
        if (!SdkSettings.isEnabled()) return lastTickTime;
        long current = System.currentTimeMillis();
        long span = Math.abs(current - lastTickTime) / 1000;
        long difference = interval > span ? interval - span: 0;
        if (difference <= intervalLimit) {
            try {
                String content = FileUtils2.readFile(getLockFile(context, "tick"), 20L);
                CommonUtil.logDebug("Timer", "get lastTickTime:" + content);
                if (!TextUtils.isEmpty(content)) {
                    lastTickTime = Long.parseLong(content);
                }
            } catch (Throwable e) {
                CommonUtil.logError("Timer", "", e);
            }
        }
        return lastTickTime;
    }

    /**
     * Waits out the rest of the interval: interval 60 and a tick 45 seconds ago give a 15-second
     * delay, and after 70 seconds the delay is 0. abs also counts a future tick time as elapsed.
     */
    private void scheduleTimer(long interval) {
        long current = System.currentTimeMillis();
        long last = getLastTickTime(interval);
        long span = Math.abs(current - last) / 1000;
        long firstTime = interval > span ? interval - span: 0;
        CommonUtil.logDebug("Timer", "ConnectionTimer interval:" + interval +
                ",FirstTime:" + firstTime+",span:"+span + ",last:"+last);
        // A delay beyond intervalLimit stops the timer rather than scheduling it.
        if (firstTime > intervalLimit) {
            //时间不正常
            stop();
        } else {
            timerTask = scheduler.scheduleAtFixedRate(new TimerTickTask(this, false), firstTime, interval, TimeUnit.SECONDS);
        }
    }

    /**
     * Rebuilds the upload executor after stop or setInterval shut it down.
     */
    void ensureExecutor() {
        if (null == executor || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Every call counts toward threshold, but a new task is submitted only when none is pending or
     * running, so overlapping requests collapse into one.
     */
    public synchronized void requestUpload() {
        pendingCount++;//每次上报累计一个请求
        if (null == pendingUpload || pendingUpload.isDone()) {
            ensureExecutor();
            pendingUpload = executor.submit(new UploadTask3(this, true));
        }
    }

    /**
     * Called on each timer tick
     */
    void onTick() {
        try {
            // 定义定时器时间间隔
            long interval = CommonUtil.getDataTraffic(context, Config.DataLevel.L5);
            CommonUtil.logDebug("Timer", "当前网络上报间隔为:" + reportInterval + ",应为:" + interval);
            if (interval != reportInterval) {
                // An interval of zero or less shuts everything down here, yet requestUpload below
                // still rebuilds the executor for this tick's upload.
                setInterval(interval);
            }
        } catch (Throwable e) {
            CommonUtil.logError("Timer", "", e);
        }

        CommonUtil.logDebug("Timer", "tick");
        requestUpload();
        // With threshold 3, the third tick requests an upload and then stops; resetCounter or a
        // fresh start restarts the count.
        if (pendingCount >= threshold) {
            stop();
        }
    }
}
