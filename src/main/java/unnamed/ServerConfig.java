/*
 * Carries the g section of the control configuration: fromJson reads each short key as a long
 * through JsonUtil with a built-in default, and ControlConfig.applyConfig copies the
 * package-visible fields into its own fields and its store.
 */
package unnamed;

import org.json.JSONObject;

public class ServerConfig {

    /**
     * Passed to SdkSettings.setReportType after a cast to int.
     */
    long ratio;
    private long g2Interval;
    private long g3Interval;
    private long g4Interval;
    /**
     * Copied into ControlConfig through setTimeIntervalBg, which also stores it under
     * timeInterval_BG.
     */
    long bgInterval;
    private long wInterval;
    long sessionMillis;
    long packageSize; //上传包大小
    long backupSize; //上传失败备份文件总大小上限
    long minStorageSize; // 最小存储空间
    /**
     * Copied to ControlConfig's reportToSleepTimes, read back through getReportToSleepTimes.
     */
    long retryTimes; //传输失败超过多少次进入休眠
    /**
     * Stored under the ReportPortocol key and returned by getReportProtocol.
     */
    long reportPeriod;
    /**
     * ControlConfig.shouldFetch reads values under 3600 as hours, so the default 24 means 86400
     * seconds between fetches.
     */
    long timeInterval;
    long feedbackFlag;
    long maxExceptions; // 异常日志数上限
    long timerMaxTime; // 传输超时时间
    long uploadWholeDataInterval; // 下次上传全量数据的时间间隔

    public void setRatio(long ratio) {
        this.ratio = ratio;
    }

    public void setG2Interval(long g2Interval) {
        this.g2Interval = g2Interval;
    }

    public void setG3Interval(long g3Interval) {
        this.g3Interval = g3Interval;
    }

    public void setG4Interval(long g4Interval) {
        this.g4Interval = g4Interval;
    }

    public void setBgInterval(long bgInterval) {
        this.bgInterval = bgInterval;
    }

    public void setWInterval(long wInterval) {
        this.wInterval = wInterval;
    }

    public void setSessionMillis(long sessionMillis) {
        this.sessionMillis = sessionMillis;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    public void setBackupSize(long backupSize) {
        this.backupSize = backupSize;
    }

    public void setMinStorageSize(long minStorageSize) {
        this.minStorageSize = minStorageSize;
    }

    public void setRetryTimes(long retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setReportPeriod(long reportPeriod) {
        this.reportPeriod = reportPeriod;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setFeedbackFlag(long feedbackFlag) {
        this.feedbackFlag = feedbackFlag;
    }

    public void setMaxExceptions(long maxExceptions) {
        this.maxExceptions = maxExceptions;
    }

    public void setTimerMaxTime(long timerMaxTime) {
        this.timerMaxTime = timerMaxTime;
    }

    public void setUploadWholeDataInterval(long uploadWholeDataInterval) {
        this.uploadWholeDataInterval = uploadWholeDataInterval;
    }

    /**
     * Worked defaults: 2097152 = 2 * 1024 * 1024, 52428800 = 50 * 1024 * 1024, 5120 = 5 * 1024 and
     * 1440 = 60 * 24. Of the values copied into ControlConfig fields, each equals that field's
     * starting value except fb, which is 0 here against 16 there.
     */
    public static ServerConfig fromJson(JSONObject json) {
        ServerConfig info = new ServerConfig();
        info.setRatio(JsonUtil.getLongOrDefault(json, "r", 1L));
        info.setG2Interval(JsonUtil.getLongOrDefault(json, "G2", 600L));
        info.setG3Interval(JsonUtil.getLongOrDefault(json, "G3", 300L));
        info.setG4Interval(JsonUtil.getLongOrDefault(json, "G4", 180L));
        info.setBgInterval(JsonUtil.getLongOrDefault(json, "BG", 28800L));
        info.setWInterval(JsonUtil.getLongOrDefault(json, "W", 60L));
        info.setTimeInterval(JsonUtil.getLongOrDefault(json, "t", 24L));
        info.setSessionMillis(JsonUtil.getLongOrDefault(json, "s", 30000L));
        info.setPackageSize(JsonUtil.getLongOrDefault(json, "p", 5120L));
        info.setBackupSize(JsonUtil.getLongOrDefault(json, "b", 2097152L));
        info.setMinStorageSize(JsonUtil.getLongOrDefault(json, "ms", 52428800L));
        info.setRetryTimes(JsonUtil.getLongOrDefault(json, "rt", 1L));
        info.setReportPeriod(JsonUtil.getLongOrDefault(json, "rp", 1L));
        info.setFeedbackFlag(JsonUtil.getLongOrDefault(json, "fb", 0L));
        info.setMaxExceptions(JsonUtil.getLongOrDefault(json, "me", 100L));
        info.setTimerMaxTime(JsonUtil.getLongOrDefault(json, "tm", 30L));
        info.setUploadWholeDataInterval(JsonUtil.getLongOrDefault(json, "uwdi", 1440L));
        return info;
    }

}
