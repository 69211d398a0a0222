/*
 * Holds the mutable state of one download run. DownloadThread seeds it from a DownloadInfo, where
 * cookie is filled from DownloadInfo.hint. Task callbacks, the throttling logic and finishDownload
 * then read and update it.
 */
package unnamed;

class DownloadState2 {
    public String referrer;
    public String etag;
    public String mimeType;
    public String url;
    public String filePath;
    public String cookie;
    public boolean serviceUnavailable = false;
    public int retryDelay = 0;
    public int retryCount = 0;
    /**
     * A value of -1 means the size is unknown; updateDownloadSize then falls back to the task's
     * own total.
     */
    public long totalBytes = -1;
    public long currentBytes = 0;
    public boolean continuingDownload = false;
    /**
     * These hold the byte count and time of the last progress write, which onProgress uses to
     * space out database updates.
     */
    public long lastBytes = 0;
    public long lastTime = 0;
    public boolean acceptRanges = true;
    public boolean freeDownload = false;
    public boolean downloading = false;

    public DownloadState2(DownloadInfo info) {
        this.mimeType = info.mimeType;
        this.url = info.uri;
        this.filePath = info.filePath;
        this.totalBytes = info.totalBytes;
        this.currentBytes = info.currentBytes;
        this.cookie = info.hint;
    }
}
