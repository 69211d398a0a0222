/*
 * Runs a service that stores the application context in ReportConfig on creation and then starts
 * SurvivalTask on a thread named "ss"; binding returns a SurvivalBinder. reportKey starts empty
 * and is read and written through static accessors that take the instance. recordSurvivalSend has
 * TimeCache store entries named SurvivalSendDate and SurvivalSendTime under the app's key.
 */
package com.qihoo.sdk.report.network;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import unnamed.CacheKey;
import unnamed.CommonUtil;
import unnamed.ReportConfig;
import unnamed.SurvivalBinder;
import unnamed.SurvivalTask;
import unnamed.TimeCache;

public class SurvivalService extends Service {
    private IBinder binder = new SurvivalBinder(this);
    private String reportKey = "";

    public static String getReportKey(SurvivalService service) {
        return service.reportKey;
    }

    public static String setReportKey(SurvivalService service, String value) {
        service.reportKey = value;
        return value;
    }

    public static void recordSurvivalSend(Context context) {
        resetSurvivalSendRecord(context);
    }

    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    public void onCreate() {
        super.onCreate();

        try {
            // The context is stored before the task thread starts, so the task can rely on
            // ReportConfig having it.
            ReportConfig.setAppContext(this.getApplicationContext());
            CommonUtil.logDebug("SurvivalService", "后台活跃上传服务已启动");

            SurvivalTask task = new SurvivalTask(this, true);
            new Thread(task, "ss").start();
        } catch (Throwable e) {
            // Failures are only logged, and the service stays created without its task.
            CommonUtil.logError("SurvivalService", "", e);
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY with no per-command work; all activity comes from the task started in
        // onCreate.
        return START_STICKY;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Both calls look up the app key separately, and the two entries go under that same key.
     */
    private static void resetSurvivalSendRecord(Context context) {
        TimeCache.markToday(context, CommonUtil.getAppKey(context),
            CacheKey.SurvivalSendDate.name());
        TimeCache.recordTime(context, CommonUtil.getAppKey(context),
            CacheKey.SurvivalSendTime.name());
    }
}
