/*
 * Serializable record of one download as the list shows it: ids, file name, path and MIME type,
 * byte counts, timings, progress, speed and flags. The public status field is shared with the APK
 * check: DownloadHandler sends only tasks at status 0, and ApkCheckCallback then writes 1 or 2.
 * Several getters read the same field under different names, so one setter changes all of them.
 */
package unnamed;

import java.io.Serializable;

public class DownloadTask2 implements Serializable {
    /**
     * APK check state: 0 from the constructor until ApkCheckCallback writes 1 for a true result or
     * 2 for a false one.
     */
    public int status;
    private String fileName;
    private String mimeType;
    /**
     * downloadedBytes and totalSize are independent; no method here derives progress from them.
     */
    private long downloadedBytes;
    private long totalSize;
    private int category;
    private boolean checked;
    private long taskId;
    private String filePath;
    private String url;
    /**
     * lastModified, startTime and endTime start at 0 and change only through their setters.
     */
    private String referrer;
    private long lastModified;
    private long startTime;
    private int errorCode;
    private long endTime;
    private int subState;
    private int retryCount;
    private String title;
    private String description;
    private int priority;
    private double progress;
    private int speed;
    private int pauseReason;

    /**
     * Title is set to an empty string, so getTitle is non-null until setTitle(null). The other
     * defaults match Java's own zero values.
     */
    public DownloadTask2() {
        super();
        this.lastModified = 0;
        this.startTime = 0;
        this.endTime = 0;
        this.title = "";
        this.checked = false;
        this.category = 0;
        this.priority = 0;
        this.status = 0;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public void setMimeType(String value) {
        this.mimeType = value;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public long getDownloadedBytes() {
        return this.downloadedBytes;
    }

    public void setDownloadedBytes(long newValue) {
        this.downloadedBytes = newValue;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(long newValue) {
        this.totalSize = newValue;
    }

    public int getCategory() {
        return this.category;
    }

    public void setCategory(int value) {
        this.category = value;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean value) {
        this.checked = value;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(long value) {
        this.taskId = value;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String value) {
        this.filePath = value;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public void setReferrer(String value) {
        this.referrer = value;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(long value) {
        this.lastModified = value;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long value) {
        this.startTime = value;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int value) {
        this.errorCode = value;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long value) {
        this.endTime = value;
    }

    public void setSubState(int value) {
        this.subState = value;
    }

    public void setRetryCount(int value) {
        this.retryCount = value;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int value) {
        this.priority = value;
    }

    public double getProgress() {
        return this.progress;
    }

    public void setProgress(double value) {
        this.progress = value;
    }

    public int getSpeed() {
        return this.speed;
    }

    public void setSpeed(int value) {
        this.speed = value;
    }

    /**
     * Written through setGuessedMimeType; getMimeType returns mimeType, not this field.
     */
    private String guessedMimeType;

    public String getFileName() {
        return this.fileName;
    }

    public void setGuessedMimeType(String value) {
        this.guessedMimeType = value;
    }

    /** The row's status column (8 done, 16 failed, 4 paused), kept in errorCode. */
    public int getState() {
        // getErrorCode returns the same field, so setErrorCode also changes getState.
        return this.errorCode;
    }

    public long getFinishTime() {
        // Same value as getEndTime.
        return this.endTime;
    }

    /**
     * getTotalBytes, getFileSize and getTotalSize all return totalSize, so setTotalSize changes
     * all three.
     */
    public long getTotalBytes() {
        return this.totalSize;
    }

    public long getFileSize() {
        return this.totalSize;
    }

    public long getDownloadTime() {
        // Returns lastModified, the same value as getLastModified, not startTime.
        return this.lastModified;
    }

    /** The row's reason column. */
    public int getPauseReason() {
        return this.pauseReason;
    }

    public void setPauseReason(int value) {
        this.pauseReason = value;
    }
}
