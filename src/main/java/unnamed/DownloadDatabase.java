package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The browser's side of the downloads provider (DownloadContract): it enqueues, queries, pauses,
 * resumes, restarts and removes downloads. Rows keep the provider's status codes (190 pending,
 * 192 running, 193 paused, 195/196 waiting for a network, 200 done, 4xx/5xx failed).
 */
public class DownloadDatabase {

    /** Provider columns, under the names the download list reads. */
    public static final String[] projection = new String[]{
            "_id",
            "_data AS local_filename",
            "'file://' || _data AS local_uri",
            "mediaprovider_uri",
            "destination",
            "title",
            "file_show_name",
            "description",
            "uri",
            "status",
            "status AS reason",
            "hint",
            "mimetype AS media_type",
            "total_bytes AS total_size",
            "total_bytes AS content_length",
            "lastmod AS last_modified_timestamp",
            "current_bytes AS bytes_so_far",
            "download_speed",
            "useragent",
            "referer",
            "http_accept_range",
            "http_method",
            "post_data",
            "caller",
            "visibility",
            "download_list_visibility",
            "adsdk_notification_prompt",
            "'' AS cloud_id",
            "0 AS cloud_status",
            "'' AS cloud_msg",
    };

    private static final int STATUS_PENDING = 190;
    private static final int STATUS_RUNNING = 192;
    private static final int STATUS_PAUSED = 193;
    private static final int STATUS_WAITING_FOR_NETWORK = 195;
    private static final int STATUS_QUEUED_FOR_WIFI = 196;
    private static final int STATUS_SUCCESS = 200;
    private static final int CONTROL_RUN = 0;
    private static final int CONTROL_PAUSED = 1;

    private static DownloadDatabase instance;
    private static Context appContext;

    private String packageName;

    public static synchronized DownloadDatabase getInstance() {
        if (instance == null) {
            instance = new DownloadDatabase();
        }
        return instance;
    }

    public boolean isInitialized() {
        return packageName != null;
    }

    public void init(String packageName) {
        this.packageName = packageName;
    }

    /** Called once when the browser starts. */
    public static void initForActivity(Activity activity) {
        appContext = activity.getApplicationContext();
        getInstance().init(activity.getPackageName());
    }

    /** Called when the browser closes. */
    public static void closeDatabase(Activity activity) {
        getInstance().packageName = null;
    }

    private static ContentResolver resolver(Context context) {
        Context c = context != null ? context : appContext != null ? appContext : AppContext.context;
        return c.getContentResolver();
    }

    private static String idSelection(long[] ids, List<String> args) {
        StringBuilder sb = new StringBuilder("_id IN (");
        for (int i = 0; i < ids.length; i++) {
            sb.append(i == 0 ? "?" : ",?");
            args.add(String.valueOf(ids[i]));
        }
        return sb.append(")").toString();
    }

    private static int update(Context context, long[] ids, ContentValues values) {
        if (ids == null || ids.length == 0) {
            return 0;
        }
        List<String> args = new ArrayList<String>();
        String selection = idSelection(ids, args);
        return resolver(context).update(DownloadContract.allDownloadsUri, values, selection, args.toArray(new String[0]));
    }

    private static int delete(Context context, long[] ids) {
        if (ids == null || ids.length == 0) {
            return 0;
        }
        List<String> args = new ArrayList<String>();
        String selection = idSelection(ids, args);
        return resolver(context).delete(DownloadContract.allDownloadsUri, selection, args.toArray(new String[0]));
    }

    private static List<String> filePaths(Context context, long[] ids) {
        List<String> paths = new ArrayList<String>();
        if (ids == null || ids.length == 0) {
            return paths;
        }
        List<String> args = new ArrayList<String>();
        Cursor cursor = resolver(context).query(DownloadContract.allDownloadsUri, new String[]{"_data"},
                idSelection(ids, args), args.toArray(new String[0]), null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(0)) {
                        paths.add(cursor.getString(0));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return paths;
    }

    /**
     * Enqueues the request; returns the new download's id, or -1 when the provider refused it.
     */
    public long insert(DownloadTask task) {
        Uri row = resolver(null).insert(DownloadContract.myDownloadsUri, task.toContentValues(packageName));
        return row == null ? -1 : ContentUris.parseId(row);
    }

    /** Downloads matching the query, with the columns of projection. */
    public Cursor query(DownloadQuery query) {
        return resolver(null).query(DownloadContract.allDownloadsUri, projection, query.getSelection(), null, query.getSortOrder());
    }

    /** Removes the downloads together with their files, finished or not. */
    public int removeTasks(long[] ids) {
        for (String path : filePaths(null, ids)) {
            new File(path).delete();
        }
        return delete(null, ids);
    }

    public int removeDownloads(long[] ids) {
        return removeTasks(ids);
    }

    public int deleteTasksAndFiles(long[] ids) {
        return removeTasks(ids);
    }

    /** Stops the downloads and removes them. */
    public int cancel(long[] ids) {
        return removeTasks(ids);
    }

    public int cancelDownloads(long[] ids) {
        return removeTasks(ids);
    }

    public int cancelTask(long id) {
        return removeTasks(new long[]{id});
    }

    /** Starts the downloads again from the beginning. */
    public void restartTasks(long[] ids) {
        for (String path : filePaths(null, ids)) {
            new File(path).delete();
        }
        ContentValues values = new ContentValues();
        values.put("current_bytes", 0);
        values.put("total_bytes", -1);
        values.putNull("_data");
        values.put("status", STATUS_PENDING);
        values.put("control", CONTROL_RUN);
        values.put("numfailed", 0);
        update(null, ids, values);
    }

    public static void resumeTask(Context context, long id) {
        ContentValues values = new ContentValues();
        values.put("control", CONTROL_RUN);
        values.put("status", STATUS_RUNNING);
        update(context, new long[]{id}, values);
    }

    public static void pause(Context context, int id) {
        pause(context, new long[]{id});
    }

    static void pause(Context context, long[] ids) {
        ContentValues values = new ContentValues();
        values.put("control", CONTROL_PAUSED);
        values.put("status", STATUS_PAUSED);
        update(context, ids, values);
    }

    /** Moves the download's file and record to the new file. */
    static void rename(Context context, long id, File newFile) {
        ContentValues values = new ContentValues();
        values.put("_data", newFile.getAbsolutePath());
        values.put("title", newFile.getName());
        update(context, new long[]{id}, values);
    }

    public static void pauseDownloadById(Context context, int id) {
        pause(context, id);
    }

    /** Removes the records but keeps the downloaded files. */
    public static int deleteFiles(Context context, long[] ids) {
        return delete(context, ids);
    }

    public static void removeRecord(Context context, long id) {
        delete(context, new long[]{id});
    }

    /** Opens the downloaded file with the app that handles its type. */
    public static void openTask(Context context, long id) {
        Cursor cursor = resolver(context).query(ContentUris.withAppendedId(DownloadContract.allDownloadsUri, id),
                new String[]{"mimetype"}, null, null, null);
        String mimeType = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    mimeType = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(ContentUris.withAppendedId(DownloadContract.allDownloadsUri, id), mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastManager.getInstance().show(context, R.string.no_application_can_support);
        }
    }

    private static String firstPath(Context context, String selection, String[] args) {
        Cursor cursor = resolver(context).query(DownloadContract.allDownloadsUri, new String[]{"_data"}, selection, args, "lastmod DESC");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /** The file of the finished download of the URL, or null. */
    public static String getDownloadedFilePath(Context context, String url) {
        return firstPath(context, "uri = ? AND status = ?", new String[]{url, String.valueOf(STATUS_SUCCESS)});
    }

    /** The file of the download with the title and status, or null. */
    public static String getDownloadedFilePath(Context context, String title, int status) {
        return firstPath(context, "title = ? AND status = ?", new String[]{title, String.valueOf(status)});
    }

    public static String queryFilePath(Context context, String url) {
        return getDownloadedFilePath(context, url);
    }

    /** Ids of all downloads of the URL. */
    public static long[] getDownloadIds(Context context, String url) {
        Cursor cursor = resolver(context).query(DownloadContract.allDownloadsUri, new String[]{"_id"}, "uri = ?", new String[]{url}, null);
        if (cursor == null) {
            return new long[0];
        }
        try {
            long[] ids = new long[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                ids[i++] = cursor.getLong(0);
            }
            return ids;
        } finally {
            cursor.close();
        }
    }

    private static boolean hasStatus(Context context, int... statuses) {
        StringBuilder selection = new StringBuilder("deleted != '1' AND status IN (");
        String[] args = new String[statuses.length];
        for (int i = 0; i < statuses.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(statuses[i]);
        }
        selection.append(")");
        Cursor cursor = resolver(context).query(DownloadContract.allDownloadsUri, new String[]{"_id"}, selection.toString(), args, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /** Whether a download is pending or running. */
    public static boolean hasActiveDownloads(Context context) {
        return hasStatus(context, STATUS_PENDING, STATUS_RUNNING);
    }

    public static boolean hasDownloading(Context context) {
        return hasActiveDownloads(context);
    }

    /** Whether a download is unfinished: pending, running or waiting for a network. */
    public static boolean hasPendingDownloads(Context context) {
        return hasStatus(context, STATUS_PENDING, STATUS_RUNNING, STATUS_WAITING_FOR_NETWORK, STATUS_QUEUED_FOR_WIFI);
    }
}
