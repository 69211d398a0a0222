package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * The download engine: it makes the HTTP tasks that the downloads provider runs, and fetches
 * small files (pictures, gifs, config icons) into its own cache for the callers that need them.
 * It also answers for the downloads provider (status, resume, removal) through DownloadDatabase.
 */
public class DownloadManager {

    public enum ErrorType {
        NETWORK,
        STORAGE,
        /** The download was stopped before it finished. */
        STOPPING
    }

    /** Result of download(); called on the main thread. */
    public interface Callback {
        void onSuccess(String url, String filepath);

        void onFail(String url, ErrorType errorType);
    }

    /** The listener form some callers use: start, then success with the file path, or failure. */
    public interface FileListener {
        void onDownloadStart(String url);

        void onDownloadSuccess(String url, String filePath);

        void onDownloadFail(String url);
    }

    /** Settings given at init and applied by commit. */
    public static class Config {
        private ConnectionFactory connectionFactory;

        public Config setConnectionFactory(ConnectionFactory connectionFactory) {
            this.connectionFactory = connectionFactory;
            return this;
        }

        public void commit() {
            if (connectionFactory != null) {
                getInstance().connectionFactory = connectionFactory;
            }
        }
    }

    /** Public statuses, as android.app.DownloadManager numbers them. */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    private static DownloadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, DownloadTask> fileTasks = new HashMap<String, DownloadTask>();
    private final Map<String, Callback> fileCallbacks = new HashMap<String, Callback>();
    private Context context;
    private ConnectionFactory connectionFactory = new ConnectionFactory(new ConnectionConfig());
    private File cacheDir;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public static Config init(Context context) {
        getInstance().context = context.getApplicationContext();
        return new Config();
    }

    /** Prepares the file cache; init must have run. */
    public static void start() {
        DownloadManager manager = getInstance();
        manager.cacheDir = new File(manager.context.getCacheDir(), "downloads");
        manager.cacheDir.mkdirs();
    }

    HttpURLConnection openConnection(String url) throws IOException {
        return connectionFactory.open(url);
    }

    /** A task that fetches the URL; see DownloadTask. */
    public DownloadTask create(String url) {
        return new DownloadTask(Uri.parse(url));
    }

    /** Drops what a stopped task had written. */
    public void clear(int id, String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }

    private File cacheFile(String url) {
        if (cacheDir == null) {
            start();
        }
        return new File(cacheDir, Md5Utils2.md5(url));
    }

    /** The cached file of the URL, or null when it was not fetched yet. */
    public String getDownloadedFile(String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return null;
        }
        File file = cacheFile(url);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    public boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** download() for a FileListener; onDownloadStart is called at once on the calling thread. */
    public void download(Context context, String url, final FileListener listener) {
        listener.onDownloadStart(url);
        download(context, url, new Callback() {
            @Override
            public void onSuccess(String url, String filepath) {
                listener.onDownloadSuccess(url, filepath);
            }

            @Override
            public void onFail(String url, ErrorType errorType) {
                listener.onDownloadFail(url);
            }
        });
    }

    /**
     * Fetches the URL into the cache, unless it is there already. A second request for a URL
     * being fetched replaces the first, whose callback gets STOPPING.
     */
    public void download(Context context, final String url, final Callback callback) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        String cached = getDownloadedFile(url);
        if (cached != null) {
            postSuccess(callback, url, cached);
            return;
        }
        final File target = cacheFile(url);
        final File partial = new File(target.getPath() + ".tmp");
        DownloadTask task;
        try {
            task = create(url);
        } catch (IllegalArgumentException e) {
            postFail(callback, url, ErrorType.NETWORK);
            return;
        }
        task.setPath(partial.getPath()).setRetryCount(2).setAutoRetryEnabled(true).setResumeEnabled(false);
        task.setListener(new DownloadTask.Listener() {
            @Override
            protected void onComplete(DownloadTask task) {
                finish(url, task);
                if (partial.renameTo(target)) {
                    postSuccess(callback, url, target.getAbsolutePath());
                } else {
                    postFail(callback, url, ErrorType.STORAGE);
                }
            }

            @Override
            protected void onError(DownloadTask task, Throwable error) {
                finish(url, task);
                partial.delete();
                postFail(callback, url, ErrorType.NETWORK);
            }

            @Override
            protected void onFailure(DownloadTask task) {
                finish(url, task);
                postFail(callback, url, ErrorType.STORAGE);
            }
        });
        DownloadTask previous;
        Callback previousCallback;
        synchronized (fileTasks) {
            previous = fileTasks.put(url, task);
            previousCallback = fileCallbacks.put(url, callback);
        }
        if (previous != null) {
            previous.pause();
            if (previousCallback != null) {
                postFail(previousCallback, url, ErrorType.STOPPING);
            }
        }
        task.start();
    }

    private void finish(String url, DownloadTask task) {
        synchronized (fileTasks) {
            if (fileTasks.get(url) == task) {
                fileTasks.remove(url);
                fileCallbacks.remove(url);
            }
        }
    }

    private void postSuccess(final Callback callback, final String url, final String path) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(url, path);
            }
        });
    }

    private void postFail(final Callback callback, final String url, final ErrorType type) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(url, type);
            }
        });
    }

    // ---- the downloads provider ----

    public void init(ContentResolver resolver, String packageName) {
        DownloadDatabase.getInstance().init(packageName);
    }

    public boolean isInitialized() {
        return DownloadDatabase.getInstance().isInitialized();
    }

    /** The public status of the download (STATUS_*), or 0 when there is none. */
    public int getStatus(long id) {
        Context c = context != null ? context : AppContext.context;
        Cursor cursor = c.getContentResolver().query(DownloadContract.allDownloadsUri, new String[]{"status"},
                "_id = ?", new String[]{String.valueOf(id)}, null);
        int status = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    status = toPublicStatus(cursor.getInt(0));
                }
            } finally {
                cursor.close();
            }
        }
        return status;
    }

    /** The provider's status (190, 192, 193-196, 2xx, else failed) as the list's STATUS_*. */
    static int toPublicStatus(int status) {
        switch (status) {
            case 190:
                return STATUS_PENDING;
            case 192:
                return STATUS_RUNNING;
            case 193:
            case 194:
            case 195:
            case 196:
                return STATUS_PAUSED;
            default:
                return DownloadContract.isSuccess(status) ? STATUS_SUCCESSFUL : STATUS_FAILED;
        }
    }

    public int remove(long[] ids) {
        return DownloadDatabase.getInstance().removeTasks(ids);
    }

    public static void resumeDownload(android.app.Activity activity, long id) {
        DownloadDatabase.resumeTask(activity, id);
    }

    /** Removes the records of the file. */
    public static void deleteByPath(Context context, String path) {
        context.getContentResolver().delete(DownloadContract.allDownloadsUri, "_data = ?", new String[]{path});
    }

    public static long[] getDownloadIds(Context context, String url) {
        return DownloadDatabase.getDownloadIds(context, url);
    }
}
