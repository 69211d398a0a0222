/*
 * Runs one download described by a DownloadInfo. startDownload builds a fresh DownloadState2,
 * takes a partial wake lock and checks any existing file. It then creates a DownloadTask whose
 * listener is this object, prepares the destination and headers, and starts the task. The task
 * reports back through onHeadersReceived, onProgress, onComplete, onError and onFailure, which
 * write metadata and progress through the content resolver. Every outcome becomes an integer
 * status, carried as StorageException.finalStatus on failure paths, that finishDownload records in
 * DownloadInfo and DownloadQueue before it releases the wake lock and notifies the notifier.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

public class DownloadThread extends DownloadTask.Listener {
    /**
     * This field is static, so every instance shares it. finishDownload sets it for any status
     * except 193 and 200, and checkNetworkConditions reads it to hold back restarts after a
     * network-type failure.
     */
    protected static int lastErrorCode;
    protected final Context context;
    protected PowerManager.WakeLock wakeLock = null;
    protected final DownloadInfo downloadInfo;
    protected final DownloadNotifier2 notifier;
    protected final DownloadBridge systemInfo;
    /**
     * startDownload replaces this on each call; the callbacks and finishDownload dereference it,
     * so they depend on startDownload having run first.
     */
    protected DownloadState2 state;
    protected String errorMessage = null;
    protected ResponseData responseData;
    protected DownloadTask request;
    protected int status;
    /**
     * finishDownload sets this; onError and onProgress return early once it is true, so late
     * callbacks cannot overwrite a recorded result.
     */
    protected boolean finished = false;

    @Override
    protected void onComplete(DownloadTask task) {
        // The "<path>.temp" marker that prepareDestination made goes once the file is whole.
        new File(state.filePath + ".temp").delete();
        // Final sizes are written before the webp conversion, and the conversion reports its new
        // length through the notifier instead of the database.
        updateDownloadSize(state, responseData);
        convertWebpToJpg(state);
        status = 200;
        finishDownload();
    }

    @Override
    protected void onDataWritten(DownloadTask task, long soFarBytes, long totalBytes) {
    }

    @Override
    protected void onDownloadStart(DownloadTask task, long soFarBytes, long totalBytes) {
    }

    @Override
    protected void onError(DownloadTask task, Throwable error) {
        // A result is already recorded, so this error is dropped rather than replacing the final
        // status.
        if(finished)
            return;
        try {
            if (error instanceof HttpStatusException) {
                HttpStatusException httpStatusException = (HttpStatusException) error;
                int statusCode = httpStatusException.getStatusCode();
                // A 416 response means the byte range asked for cannot be served, so it becomes
                // status 489 instead of a retry.
                if (statusCode == 416) {
                    throw new StorageException(489, "Requested range not satisfiable");
                }
                // With fewer than 5 earlier failures, a 503 goes to handleServiceUnavailable,
                // which always throws status 194, so the mapping below is skipped.
                if (statusCode == 503 && this.downloadInfo.numFailed < 5) {
                    handleServiceUnavailable(state, httpStatusException.getResponseHeaders());
                }
                StringBuilder sb;
                // Other HTTP codes map as follows: 4xx and 5xx keep their own value, 3xx becomes
                // 493, 200 becomes 489, and anything else becomes 494. For example, 302 becomes
                // 493.
                if (DownloadContract.isError(statusCode)) {
                    status = statusCode;
                } else if (statusCode >= 300 && statusCode < 400) {
                    status = 493;
                } else if (statusCode == 200) {
                    status = 489;
                } else {
                    status = 494;
                }
                sb = new StringBuilder();
                sb.append("http error ").append(statusCode).append(", mContinuingDownload: ").append(state.continuingDownload);
                throw new StorageException(status, sb.toString());
            } else if (error instanceof UnknownSizeException) {
                throw new StorageException(495, "can't know size of download, giving up");
            } else if (error instanceof PathConflictException) {
                throw new StorageException(198, "PathConflictException");
            } else if (error instanceof InsufficientSpaceException) {
                throw new StorageException(198, "space in the filesystem at: " + downloadInfo.filePath + " is below 10% availability. stopping this download.");
            } else {
                // For non-HTTP errors, the bytes reached so far are saved first so a later resume
                // starts from them.
                onStatusChange(downloadInfo.uid);
                ContentValues values = new ContentValues();
                values.put("current_bytes", state.currentBytes);
                context.getContentResolver().update(downloadInfo.getDownloadUri(), values, null, null);
                if (state.freeDownload) {
                    AppLogger.info("free","download failed for free over");
                    throw new StorageException(700, "download failed for free over", error);
                } else {
                    AppLogger.info("free","download state is not free");
                    // Bytes already written without an ETag end the download with 489; otherwise
                    // resolveErrorStatus chooses a retry, pause or failure status.
                    if (cannotResume(state)) {
                        throw new StorageException(489, "while reading response: " + error.toString() + ", can't resume interrupted download with no ETag", error);
                    }
                    throw new StorageException(resolveErrorStatus(state, error), "while reading response: " + error.toString(), error);
                }
            }
        } catch (StorageException e) {
            handleStopException(e);
            finishDownload();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    protected void onFailure(DownloadTask task) {
        // A task failure is reported with the same status and message as a path conflict.
        handleStopException(new StorageException(198, "PathConflictException"));
        finishDownload();
    }

    @Override
    protected void onHeadersReceived(DownloadTask task, String etag, boolean acceptRanges, long startBytes, long totalBytes) {
        DownloadState2 downloadState = this.state;
        // The header total goes into both DownloadInfo and the state, then updateDatabase persists
        // it together with the ETag and the range flag.
        this.downloadInfo.totalBytes = totalBytes;
        downloadState.totalBytes = totalBytes;
        this.state.etag = etag;
        this.state.acceptRanges = acceptRanges;
        updateDatabase(this.state);
    }

    @Override
    protected void onProgress(DownloadTask request, long newBytes, long total) {
        if (!this.finished) {
            this.state.downloading = true;
            long now = this.systemInfo.currentTimeMillis();
            // Writes are throttled and happen only when more than 65535 bytes and more than 800 ms
            // have passed since the last write. For example, from lastBytes 0, a callback at 70000
            // bytes after 900 ms writes, while one at 60000 bytes is skipped.
            if (newBytes - this.state.lastBytes > 65535 && now - this.state.lastTime > 800) {
                try {
                    // Pause and cancel requests are checked only at these throttled points, so
                    // they take effect on the next write.
                    checkCancelRequests();
                    ContentValues values = new ContentValues();
                    values.put("current_bytes", newBytes);
                    values.put("download_speed", request.getSpeed());
                    context.getContentResolver().update(this.downloadInfo.getDownloadUri(), values, null, null);
                    this.state.currentBytes = newBytes;
                    this.state.lastBytes = newBytes;
                    this.state.lastTime = now;
                } catch (StorageException e) {
                    handleStopException(e);
                    finishDownload();
                }
            }
        }
    }

    @Override
    protected void onRetry(DownloadTask task, Throwable error, int retryCount, long soFarBytes) {
    }

    /**
     * This is an overridable hook that does nothing here; onError calls it before saving the byte
     * count.
     */
    protected void onStatusChange(int uid) {
    }

    public DownloadThread(Context context,DownloadBridge systemInfo,DownloadInfo downloadInfo,DownloadNotifier2 notifier) {
        this.context = context;
        this.systemInfo = systemInfo;
        this.downloadInfo = downloadInfo;
        this.notifier = notifier;
    }

    private String getUserAgent() {
        String userAgent = this.downloadInfo.userAgent;
        if (userAgent == null) {
            return UserAgentConfig.defaultUserAgent;
        }
        return userAgent;
    }

    public void startDownload() {
        state = new DownloadState2(downloadInfo);
        // The status is preset to 491, so any early exit without a more specific status records
        // that value.
        status = 491;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            try {
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DownloadManager");
                // If the wake lock cannot be taken, the download ends with 491 before any network
                // work starts.
                wakeLock.acquire();
            } catch (Throwable th) {
                errorMessage = th.getMessage();
                AppLogger.warnWithCrashSave("DownloadManager", "Exception for getId "  + downloadInfo.id + ": " + errorMessage, th);
                status = 491;
                finishDownload();
                return;
            }
        }
        try {
            AppLogger.verbose("DownloadManager", "initiating download for " + downloadInfo.uri);
            responseData = new ResponseData();
            // validateResume may delete a mismatched partial file and reset currentBytes to 0
            // before the completeness check below.
            validateResume(state, responseData);
            // The task is created and configured only on the first call for this instance; a later
            // call reuses it but adds the headers again.
            if (request == null) {
                request = DownloadManager.getInstance().create(state.url).setListener(this);
                // Equal counts mean the file is already whole, so onComplete runs without a
                // request. An unknown total of -1 never equals a count of 0 or more.
                if (state.currentBytes == state.totalBytes) {
                    AppLogger.warn("DownloadManager", "Skipping initiating request for download " + downloadInfo.id + "; already completed");
                    onComplete(request);
                    return;
                } else {
                    // The path must be chosen before setPath; prepareDestination can also throw a
                    // network status before the task exists.
                    prepareDestination();
                    request.setPath(state.filePath);
                    request.setRetryCount(3);
                    request.setResumeEnabled(true);
                    request.setAutoRetryEnabled(true);
                }
            }
            addRequestHeaders(state, request);
            // This throws 195 or 196 when the current network must not be used, which stops the
            // start and records that status.
            checkNetworkConditions();
            request.start();
        } catch (StorageException stopException) {
            handleStopException(stopException);
            finishDownload();
        } catch (Throwable th) {
            errorMessage = th.getMessage();
            AppLogger.warnWithCrashSave("DownloadManager", "Exception for getId "  + downloadInfo.id + ": " + errorMessage, th);
            status = 491;
            finishDownload();
        }
    }
    /**
     * Only paths ending in ".webp.jpg" are touched. The image is decoded, re-encoded as JPEG at
     * quality 100 in memory, its new length is reported, and then the file is overwritten. Any
     * failure, such as decodeFile returning null, is only logged, so the download still ends with
     * 200.
     */
    private void convertWebpToJpg(DownloadState2 state) {
        FileOutputStream fos = null;
        try {
            if(state.filePath.endsWith(".webp.jpg")) {
                Bitmap bm = BitmapFactory.decodeFile(state.filePath);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG,100,baos);
                byte[] datas = baos.toByteArray();
                notifier.onFileSizeChanged(downloadInfo.destination,state.filePath,datas.length);
                fos = new FileOutputStream(state.filePath);
                fos.write(datas);
                baos.close();
                AppLogger.verboseFormatted("DownloadManager", "Convert from webp to JPG SUCCESS!!");
            }
        } catch (Exception e) {
            AppLogger.verboseFormatted("DownloadManager", "Convert from webp to JPG FAIL!!");
            e.printStackTrace();
        }finally{
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * On a mobile network it waits 1 s before checking the network again. A network code other
     * than 1, or a timeout, gives 196 for codes 3 and 4 and 195 for anything else. Otherwise,
     * fewer than 5 failures gives 194 and marks the service unavailable, saved bytes give 193, and
     * the fallback is 495. For example, code 1 with 2 failures and no timeout gives 194.
     */
    protected int resolveErrorStatus(DownloadState2 state, Throwable e) {
        NetworkInfo info = systemInfo.getNetworkInfo(downloadInfo.uid);
        if (info != null && info.getTypeName().equalsIgnoreCase("mobile")) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
        int status = downloadInfo.checkNetwork();
        int ret = 495;
        if (status != 1 || isTimeoutException(e)) {
            switch (status) {
                case 3:
                case 4:
                    ret = 196;
                    break;
                default:
                    ret = 195;
                    break;
            }
        } else if (downloadInfo.numFailed < 5) {
            state.serviceUnavailable = true;
            ret = 194;
        } else if (downloadInfo.currentBytes > 0) {
            AppLogger.warn("DownloadManager", "CurrentBytes > 0 paused  bytes : " + downloadInfo.currentBytes);
            ret = 193;
        } else {
            AppLogger.warn("DownloadManager", "reached max retries for " + downloadInfo.id);
        }
        return ret;
    }

    private boolean isTimeoutException(Throwable exception) {
        // A timeout is a SocketTimeoutException or any error whose message contains "Connection
        // timed out".
        return (exception != null && exception.getMessage() != null && exception.getMessage().contains("Connection timed out")) || (exception!=null && exception instanceof SocketTimeoutException);
    }

    /**
     * This returns normally only for network code 1. Codes 3 and 4 open the size-limit screen,
     * with true and false respectively, and then throw 196; any other code throws 195.
     */
    private void checkNetworkConditions() throws StorageException {
        int networkType = downloadInfo.checkNetwork();
        // After a 194, 195 or 196 failure, a download the queue marks as paused stays held at 195
        // until Wi-Fi is connected.
        if (lastErrorCode == 195 || lastErrorCode == 196 || lastErrorCode == 194) {
            boolean isPaused = DownloadQueue.getInstance().isPaused(downloadInfo.id);
            if (!NetworkUtils.isWifiConnected(context) && isPaused) {
                throw new StorageException(195, downloadInfo.describeNetworkError(networkType));
            }
        }
        switch (networkType) {
            case 1:
                return;
            case 3:
                downloadInfo.startSizeLimitActivity(true);
                break;
            case 4:
                downloadInfo.startSizeLimitActivity(false);
                break;
            default:
                throw new StorageException(195, downloadInfo.describeNetworkError(networkType));
        }
        throw new StorageException(196, downloadInfo.describeNetworkError(networkType));
    }

    /**
     * These flags in DownloadInfo are read during progress. Control 1 with status 193 pauses,
     * status 490 cancels, and status 195 stops while the queue marks the download paused and Wi-Fi
     * is off.
     */
    private void checkCancelRequests() throws StorageException {
        boolean paused;
        if (downloadInfo.control == 1 && downloadInfo.status == 193) {
            throw new StorageException(193, "download paused by owner", false);
        } else if (downloadInfo.status == 195) {
            paused = DownloadQueue.getInstance().isPaused(downloadInfo.id);
            if (!NetworkUtils.isWifiConnected(context) && paused) {
                throw new StorageException(195, "waitting for wifi network", false);
            }
        } else if (downloadInfo.status == 490) {
            throw new StorageException(490, "download canceled", false);
        }
    }

    private void handleStopException(StorageException stopException) {
        errorMessage = stopException.getMessage();
        String msg = "Aborting request for download mNumFailed:" + downloadInfo.numFailed + " getId : " + downloadInfo.id + ": " + errorMessage + " e " + Log.getStackTraceString(stopException) + " url : " + state.url;
        AppLogger.warn("DownloadManager", msg);
        AppLogger.warnWithCrashSave("DownloadManager", msg, stopException);
        // The exception's finalStatus becomes the status that finishDownload records.
        status = stopException.finalStatus;
        if (request != null) {
            if (status == 193) {
                request.pause();
            }
            // A cancel (490) pauses the task and then clears it from DownloadManager by id and
            // path; pauses (193 and 195) only pause it.
            if (status == 490) {
                request.pause();
                DownloadManager.getInstance().clear(request.getId(), request.getPath());
            }
            if(status == 195) {
                request.pause();
            }
        }
        // The notification display state changes for every stop status, pauses included.
        // Share-image downloads get share_photo_fail, and other downloads get download_error only
        // when visibility is 1 and they are not deleted.
        if (downloadInfo.notificationExtras != null && downloadInfo.notificationExtras.equals("share_image_extra")) {
            DownloadNotificationManager.displayState = DownloadState.share_photo_fail;
        } else if (downloadInfo.visibility == 1 && !downloadInfo.deleted) {
            DownloadNotificationManager.displayState = DownloadState.download_error;
        }
        notifier.notifyDownloadsChanged();
    }

    protected void updateDownloadSize(DownloadState2 state, ResponseData responseData) {
        ContentValues values = new ContentValues();
        // Current and total are written as the same value so the stored row reads as complete.
        if (state.totalBytes == -1) {
            values.put("current_bytes", request.getTotalBytes());
            values.put("total_bytes", request.getTotalBytes());
        } else {
            values.put("current_bytes", state.totalBytes);
            values.put("total_bytes", state.totalBytes);
        }
        context.getContentResolver().update(this.downloadInfo.getDownloadUri(), values, null, null);
    }

    private void fixFileExtension(DownloadState2 state) {
        try {
            // This applies only to image MIME types. ".jpg" is appended when the name has no
            // extension after the last '/', or when its extension is one of the listed page or
            // script types, compared case-insensitively. For example, "/d/pic.php" becomes
            // "/d/pic.php.jpg", "/d/pic" becomes "/d/pic.jpg", and "/d/pic.png" is left as is.
            if (!TextUtils.isEmpty(state.mimeType) && state.mimeType.contains("image")) {
                String[] finalName = new String[]{".php", ".htm", ".html", ".shtml", ".css", ".js", ".asp", ".jsp", ".perl", ".cgi"};
                String resultName = state.filePath;
                if (resultName == null || TextUtils.isEmpty(resultName)) {
                    return;
                }
                int indexPath = resultName.lastIndexOf(".");
                if (indexPath > resultName.lastIndexOf("/")) {
                    String extension = resultName.substring(indexPath);
                    if (TextUtils.isEmpty(extension)) {
                        return;
                    }
                    for (String item : finalName) {
                        if (extension.equalsIgnoreCase(item)) {
                            state.filePath += ".jpg";
                            return;
                        }
                    }
                    return;
                }
                state.filePath = resultName.concat(".jpg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void updateDatabase(DownloadState2 state) {
        ContentValues values = new ContentValues();
        values.put("_data", state.filePath);
        String tempName = FileUtils.getFileName(state.filePath);
        if (tempName != null) {
            values.put("file_show_name", tempName);
        }
        // The ETag and MIME type are written only when known, so existing stored values are not
        // replaced with null.
        if (state.etag != null) {
            values.put("etag", state.etag);
        }
        if (state.mimeType != null) {
            values.put("mimetype", state.mimeType);
        }
        values.put("http_accept_range", state.acceptRanges ? 1 : 0);
        values.put("total_bytes", state.totalBytes);
        context.getContentResolver().update(downloadInfo.getDownloadUri(), values, null, null);
    }

    private void handleServiceUnavailable(DownloadState2 state, Map<String, List<String>> responseHeaders) throws StorageException {
        AppLogger.verbose("DownloadManager", "got HTTP response code 503");
        state.serviceUnavailable = true;
        try {
            // Retry-After is read in seconds. A negative value leaves a delay of 0. Otherwise the
            // value is clamped to 30–86400, 0–30 random seconds are added, and the result is
            // converted to milliseconds. For example, "10" yields 30000–60000 ms. A missing or
            // non-numeric header leaves retryDelay unchanged.
            int retryAfter = Integer.parseInt(responseHeaders.get("Retry-After").get(0));
            AppLogger.verbose("DownloadManager", "Retry-After :" + retryAfter);
            state.retryDelay = retryAfter;
            if (state.retryDelay < 0) {
                state.retryDelay = 0;
            } else {
                if (state.retryDelay < 30) {
                    state.retryDelay = 30;
                } else if (state.retryDelay > 86400) {
                    state.retryDelay = 86400;
                }
                state.retryDelay += DownloadFileUtils.random.nextInt(31);
                state.retryDelay *= 1000;
            }
        } catch (Throwable th) {
        }
        // This is reached on every path, so the caller always receives status 194.
        throw new StorageException(194, "got 503 Service Unavailable, will retry later");
    }

    private void validateResume(DownloadState2 state, ResponseData responseData) throws StorageException {
        // These checks apply only when a path is already known. A path that fails the
        // download-directory check gives 492. An existing file whose length differs from a known
        // positive total is deleted, and the run restarts from 0.
        if (!TextUtils.isEmpty(state.filePath)) {
            AppLogger.info("DownloadManager", "have run thread before for getId: " + downloadInfo.id + ", and state.mFilename: " + state.filePath);
            if (!DownloadFileUtils.isFilenameValid(state.filePath, notifier.getDownloadDir())) {
                throw new StorageException(492, "found invalid internal destination filename");
            } else if (new File(state.filePath).exists()) {
                AppLogger.info("DownloadManager", "resuming download for getId: " + downloadInfo.id + ", and state.mFilename: " + state.filePath);
                File fd = new File(state.filePath);
                if (fd.length() != downloadInfo.totalBytes && downloadInfo.totalBytes > 0) {
                    fd.delete();
                    state.currentBytes = 0;
                    AppLogger.info("DownloadManager", "resuming download for getId: " + downloadInfo.id + ", BUT starting from scratch again: ");
                }
            }
        }
    }

    // True when bytes were already written but there is no ETag to resume against.
    protected boolean cannotResume(DownloadState2 state) {
        // The noIntegrity flag in DownloadInfo lifts this restriction.
        return state.currentBytes > 0 && !downloadInfo.noIntegrity && state.etag == null;
    }

    private void addRequestHeaders(DownloadState2 state, DownloadTask sr) {
        boolean hasUserAgent = false;
        for (Pair header : downloadInfo.getRequestHeaders()) {
            sr.addHeader((String) header.first, (String) header.second);
            // The name comparison is case-sensitive, so a header named "user-agent" still gets the
            // default User-Agent added as well.
            if (((String) header.first).equals("User-Agent")) {
                hasUserAgent = true;
            }
        }
        if (!hasUserAgent) {
            sr.addHeader("User-Agent", getUserAgent());
        }
        // Fixed Referer values are added for URLs ending in "webp" and for two exact URLs.
        if (state.url.endsWith("webp")) {
            sr.addHeader("Referer","http://www.so.com");
        }
        if (state.url.equalsIgnoreCase("http://dlsoft.downza.cn/sj/lanyasanguokill.apk")) {
            sr.addHeader("Referer","http://www.downza.cn/soft/21412.html#down");
        }
        if (state.url.equalsIgnoreCase("http://i1.shouyou.itc.cn/2015/news/2015/01/16/1136x640bz0117_01.jpg")) {
            sr.addHeader("Referer","http://i1.shouyou.itc.cn/2015/news/2015/01/16/1136x640bz0117_01.jpg");
        }
    }

    protected void finishDownload() {
        finished = true;
        downloadInfo.updateStatus(status, state.serviceUnavailable, state.retryDelay, state.downloading, state.filePath, state.referrer, state.mimeType, errorMessage,"DownEngMT");

        // Pause (193) and success (200) do not count as the last error, so they leave earlier
        // network holds in place.
        if (status != 193 && status != 200) {
            lastErrorCode = status;
        }
        DownloadQueue.getInstance().onStatusChanged(downloadInfo.id, status);
        if (wakeLock != null) {
            wakeLock.release();
            // The lock is cleared after release, so repeated finishDownload calls do not release
            // it twice.
            wakeLock = null;
        }
        notifier.notifyDownloadsChanged();
    }
    private void prepareDestination() throws StorageException {
        if (TextUtils.isEmpty(state.filePath)) {
            // A path is generated only when none exists, after a 500 ms pause, using the
            // disposition and location from responseData.
            SystemClock.sleep(500);
            state.filePath = DownloadFileUtils.generateSaveFile(context, downloadInfo.uri, state.cookie, responseData.contentDisposition, responseData.contentLocation, state.mimeType, downloadInfo.destination, downloadInfo.totalBytes, downloadInfo.isPublicApi, notifier);
        }
        fixFileExtension(state);
        if (!TextUtils.isEmpty(state.filePath)) {
            File dir = new File(state.filePath).getParentFile();
            if (dir != null) {
                // A plain file occupying the parent directory's name is deleted so that the
                // directory can be created.
                if (dir.exists() && !dir.isDirectory()) {
                    dir.delete();
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }
        try {
            // The ".temp" marker shows the file is incomplete; onComplete deletes it, and failing
            // to create it gives 492.
            File fileTemp = new File(state.filePath + ".temp");
            if (!fileTemp.exists()) {
                fileTemp.createNewFile();
            }
        } catch (FileNotFoundException exc) {
            throw new StorageException(492, "while opening destination file: " + exc.toString(), exc);
        } catch (IOException exc) {
            throw new StorageException(492, "while opening destination file: " + exc.toString(), exc);
        }
        AppLogger.verbose("DownloadManager", "writing " + downloadInfo.uri + " to " + state.filePath);
        checkNetworkConditions();
    }
}
