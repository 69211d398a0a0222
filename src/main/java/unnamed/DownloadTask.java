package unnamed;

import android.content.ContentValues;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download. As a request it collects what DownloadDatabase.insert stores for the downloads
 * provider; as a running task (made by DownloadManager.create) it fetches the URL over HTTP into
 * its path, resuming a partial file, and reports to its Listener.
 */
public class DownloadTask {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * Events of a running task. They arrive on the task's own thread.
     */
    public abstract static class Listener {
        protected void onDownloadStart(DownloadTask task, long soFarBytes, long totalBytes) {
        }

        protected void onHeadersReceived(DownloadTask task, String etag, boolean acceptRanges, long startBytes, long totalBytes) {
        }

        protected void onDataWritten(DownloadTask task, long soFarBytes, long totalBytes) {
        }

        protected void onProgress(DownloadTask task, long soFarBytes, long totalBytes) {
        }

        protected void onRetry(DownloadTask task, Throwable error, int retryCount, long soFarBytes) {
        }

        protected void onComplete(DownloadTask task) {
        }

        protected void onError(DownloadTask task, Throwable error) {
        }

        /** The destination could not be written. */
        protected void onFailure(DownloadTask task) {
        }
    }

    private final Uri uri;
    private final int id = nextId.getAndIncrement();
    private final List<Pair<String, String>> headers = new ArrayList<Pair<String, String>>();

    // request
    private String mimeType;
    private int contentLength;
    private File destination;
    private String title;
    private String description;
    private String method;
    private String postData;
    private String extra;
    private String referer;
    private int mode;
    private int visibility;
    private int networkType = -1;
    private String tag;
    private boolean autoOpen;

    // running task
    private Listener listener;
    private String path;
    private int retryCount;
    private boolean resumeEnabled;
    private boolean autoRetryEnabled;
    private volatile boolean paused;
    private volatile long soFarBytes;
    private volatile long totalBytes = -1;
    private volatile long speed;

    /**
     * Only http and https URIs can be downloaded.
     */
    public DownloadTask(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if (scheme == null || !(scheme.equals("http") || scheme.equals("https"))) {
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
        }
        this.uri = uri;
    }

    public DownloadTask addHeader(String header, String value) {
        if (header == null || header.contains(":")) {
            throw new IllegalArgumentException("header may not be null or contain ':'");
        }
        headers.add(Pair.create(header, value == null ? "" : value));
        return this;
    }

    public DownloadTask setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DownloadTask setContentLength(int contentLength) {
        this.contentLength = contentLength;
        return this;
    }

    /**
     * Chooses the file; the directory is created when missing.
     *
     * @throws IllegalStateException when the directory cannot be made or is a file
     */
    public DownloadTask prepare(String directory, String fileName) {
        File dir = new File(directory);
        if (dir.exists() ? !dir.isDirectory() : !dir.mkdirs()) {
            throw new IllegalStateException("Unable to use download directory " + directory);
        }
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("fileName is empty");
        }
        destination = new File(dir, fileName);
        path = destination.getPath();
        return this;
    }

    /**
     * Completes the request: a missing title is taken from the file name.
     */
    public DownloadTask build() {
        if (TextUtils.isEmpty(title) && destination != null) {
            title = destination.getName();
        }
        return this;
    }

    public DownloadTask setTitle(String title) {
        this.title = title;
        return this;
    }

    public DownloadTask setDescription(String description) {
        this.description = description;
        return this;
    }

    public DownloadTask setMethod(String method) {
        this.method = method;
        return this;
    }

    public DownloadTask setPostData(String postData) {
        this.postData = postData;
        return this;
    }

    /** Who asked for the download ("adsdk", "newssdk", "origin", ...). */
    public DownloadTask setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public DownloadTask setReferer(String referer) {
        this.referer = referer;
        return this;
    }

    /** 1: a download of the browser's list; 2: a download an SDK runs. */
    public DownloadTask setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /** Notification visibility of the download. */
    public DownloadTask setVisibility(int visibility) {
        this.visibility = visibility;
        return this;
    }

    /** Allowed network types; -1 for any. */
    public DownloadTask setNetworkType(int networkType) {
        this.networkType = networkType;
        return this;
    }

    public DownloadTask setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public DownloadTask setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
        return this;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    /**
     * The row that DownloadDatabase inserts into the downloads provider.
     */
    ContentValues toContentValues(String packageName) {
        ContentValues values = new ContentValues();
        values.put("uri", uri.toString());
        values.put("is_public_api", true);
        values.put("notificationpackage", packageName);
        if (destination != null) {
            values.put("destination", 4);
            values.put("hint", Uri.fromFile(destination).toString());
        }
        values.put("mimetype", mimeType);
        if (contentLength > 0) {
            values.put("total_bytes", (long) contentLength);
        }
        values.put("title", title);
        values.put("description", description);
        values.put("http_method", method);
        values.put("post_data", postData);
        values.put("caller", extra);
        values.put("referer", referer);
        values.put("visibility", visibility);
        values.put("allowed_network_types", networkType);
        values.put("notificationextras", tag);
        int i = 0;
        for (Pair<String, String> header : headers) {
            if ("cookie".equalsIgnoreCase(header.first)) {
                values.put("cookiedata", header.second);
            } else if ("User-Agent".equalsIgnoreCase(header.first)) {
                values.put("useragent", header.second);
            } else {
                values.put("http_header_" + i++, header.first + ": " + header.second);
            }
        }
        return values;
    }

    // ---- running task ----

    public DownloadTask setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public DownloadTask setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public DownloadTask setResumeEnabled(boolean resumeEnabled) {
        this.resumeEnabled = resumeEnabled;
        return this;
    }

    public DownloadTask setAutoRetryEnabled(boolean autoRetryEnabled) {
        this.autoRetryEnabled = autoRetryEnabled;
        return this;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /** Bytes per millisecond over the last read; the download list and notification show it times 1000 a second. */
    public long getSpeed() {
        return speed;
    }

    /** Fetches on a thread of its own. */
    public void start() {
        paused = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                runDownload();
            }
        }, "DownloadTask-" + id).start();
    }

    /** Stops the fetch; the partial file stays for a resume. */
    public void pause() {
        paused = true;
    }

    private void runDownload() {
        int attempt = 0;
        while (!paused) {
            try {
                fetch();
                if (!paused && listener != null) {
                    listener.onComplete(this);
                }
                return;
            } catch (FileNotFoundException e) {
                if (listener != null) {
                    listener.onFailure(this);
                }
                return;
            } catch (IOException e) {
                if (paused) {
                    return;
                }
                if (autoRetryEnabled && attempt < retryCount) {
                    attempt++;
                    if (listener != null) {
                        listener.onRetry(this, e, attempt, soFarBytes);
                    }
                    SystemClock.sleep(1000L * attempt);
                } else {
                    if (listener != null) {
                        listener.onError(this, e);
                    }
                    return;
                }
            }
        }
    }

    private void fetch() throws IOException {
        File file = new File(path);
        long start = resumeEnabled && file.exists() ? file.length() : 0;
        HttpURLConnection connection = DownloadManager.getInstance().openConnection(uri.toString());
        try {
            for (Pair<String, String> header : headers) {
                connection.addRequestProperty(header.first, header.second);
            }
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                start = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new HttpStatusException(code, connection.getHeaderFields());
            }
            long length = connection.getContentLengthLong();
            totalBytes = length < 0 ? -1 : start + length;
            boolean acceptRanges = code == HttpURLConnection.HTTP_PARTIAL
                    || "bytes".equalsIgnoreCase(connection.getHeaderField("Accept-Ranges"));
            if (listener != null) {
                listener.onHeadersReceived(this, connection.getHeaderField("ETag"), acceptRanges, start, totalBytes);
                listener.onDownloadStart(this, start, totalBytes);
            }
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            InputStream in = connection.getInputStream();
            try {
                out.setLength(start);
                out.seek(start);
                soFarBytes = start;
                byte[] buffer = new byte[8192];
                long lastTime = SystemClock.elapsedRealtime();
                int read;
                while (!paused && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    soFarBytes += read;
                    long now = SystemClock.elapsedRealtime();
                    speed = read / Math.max(1, now - lastTime);
                    lastTime = now;
                    if (listener != null) {
                        listener.onDataWritten(this, soFarBytes, totalBytes);
                        listener.onProgress(this, soFarBytes, totalBytes);
                    }
                }
                if (totalBytes < 0 && !paused) {
                    totalBytes = soFarBytes;
                }
            } finally {
                CloseUtils.closeQuietly(in);
                CloseUtils.closeQuietly(out);
            }
        } finally {
            connection.disconnect();
        }
    }
}
