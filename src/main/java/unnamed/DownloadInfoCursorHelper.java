/*
 * Reads download rows for the download list. queryDownloads asks DownloadDatabase for the visible
 * downloads ordered by last_modified_timestamp. bindColumnIndexes caches each column's position
 * from that cursor in the singleton's fields, and readDownloadInfo turns the current row into a
 * DownloadTask2 using those positions. Callers must bind before reading: every index starts at 0,
 * so reading without binding fills every field from the first column.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import java.net.URLDecoder;

/**
 * 文件下载列表 帮助类
 */
public class DownloadInfoCursorHelper {

    /**
     * Eagerly created single instance. Its column fields are shared by every caller, so binding a
     * cursor with a different column layout changes what every later readDownloadInfo reads.
     */
    private static DownloadInfoCursorHelper instance = new DownloadInfoCursorHelper();

    private int lastModifiedColumn;

    public int idColumn;
    public int uriColumn;
    public int mediaTypeColumn;
    public int totalSizeColumn;
    public int localUriColumn;
    public int statusColumn;
    public int reasonColumn;
    public int bytesSoFarColumn;
    public int localFilenameColumn;
    public int fileShowNameColumn;
    public int titleColumn;
    public int callerColumn;
    public int userAgentColumn;
    public int acceptRangeColumn;
    public int refererColumn;
    public int speedColumn;
    public int contentLengthColumn;
    public int cloudIdColumn;
    public int cloudStatusColumn;
    public int cloudMsgColumn;
    public int listVisibilityColumn;
    public int httpMethodColumn;
    public int postDataColumn;

    private DownloadInfoCursorHelper() {
    }

    public static DownloadInfoCursorHelper getInstance() {
        return instance;
    }

    /**
     * Synchronized on the singleton, so concurrent callers build and run their queries one at a
     * time. The returned cursor belongs to the caller to close.
     */
    public synchronized Cursor queryDownloads() {
        DownloadQuery query = new DownloadQuery();
        query.setOnlyVisible(true);
        query.orderBy("last_modified_timestamp", 2);
        return DownloadDatabase.getInstance().query(query);
    }

    /**
     * 缓存下载列表中项对应列的位置
     */
    public void bindColumnIndexes(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column. A cursor
        // lacking one of these names fails here, and the fields assigned before it keep their new
        // values.
        idColumn = cursor.getColumnIndexOrThrow("_id");
        titleColumn = cursor.getColumnIndexOrThrow("title");
        statusColumn = cursor.getColumnIndexOrThrow("status");
        reasonColumn = cursor.getColumnIndexOrThrow("reason");
        totalSizeColumn = cursor.getColumnIndexOrThrow("total_size");
        bytesSoFarColumn = cursor.getColumnIndexOrThrow("bytes_so_far");
        mediaTypeColumn = cursor.getColumnIndexOrThrow("media_type");
        userAgentColumn = cursor.getColumnIndexOrThrow("useragent");
        localFilenameColumn = cursor.getColumnIndexOrThrow("local_filename");
        localUriColumn = cursor.getColumnIndexOrThrow("local_uri");
        uriColumn = cursor.getColumnIndexOrThrow("uri");
        speedColumn = cursor.getColumnIndexOrThrow("download_speed");
        cloudIdColumn = cursor.getColumnIndexOrThrow("cloud_id");
        cloudStatusColumn = cursor.getColumnIndexOrThrow("cloud_status");
        cloudMsgColumn = cursor.getColumnIndexOrThrow("cloud_msg");
        fileShowNameColumn = cursor.getColumnIndexOrThrow("file_show_name");
        acceptRangeColumn = cursor.getColumnIndexOrThrow("http_accept_range");
        contentLengthColumn = cursor.getColumnIndexOrThrow("content_length");
        listVisibilityColumn = cursor.getColumnIndexOrThrow("download_list_visibility");
        refererColumn = cursor.getColumnIndexOrThrow("referer");
        httpMethodColumn = cursor.getColumnIndexOrThrow("http_method");
        postDataColumn = cursor.getColumnIndexOrThrow("post_data");
        callerColumn = cursor.getColumnIndexOrThrow("caller");
        lastModifiedColumn = cursor.getColumnIndexOrThrow("last_modified_timestamp");
    }

    /**
     * Reads only the cursor's current row. The caller positions the cursor and must have called
     * bindColumnIndexes on the same column layout.
     */
    public DownloadTask2 readDownloadInfo(Cursor cursor) {
        DownloadTask2 task = new DownloadTask2();
        task.setEndTime(cursor.getLong(cloudIdColumn));
        task.setSubState(cursor.getInt(cloudStatusColumn));
        task.setRetryCount(cursor.getInt(cloudMsgColumn));
        task.setTaskId(cursor.getLong(idColumn));
        task.setErrorCode(DownloadManager.toPublicStatus(cursor.getInt(statusColumn)));
        String filePath = cursor.getString(localFilenameColumn);
        task.setFilePath(filePath);
        // The display name from getFileShowName is used both as the title and as the file name
        // below.
        String fileName = getFileShowName(cursor, filePath);
        task.setTitle(fileName);
        task.setMimeType(cursor.getString(mediaTypeColumn));
        task.setReferrer(cursor.getString(refererColumn));
        task.setDescription(cursor.getString(uriColumn));
        task.setLastModified(cursor.getLong(lastModifiedColumn));
        task.setStartTime(cursor.getLong(bytesSoFarColumn));
        task.setCategory(cursor.getInt(acceptRangeColumn));
        task.setTotalSize(cursor.getLong(contentLengthColumn));
        // Skipped for an empty name, which leaves the guessed type unset.
        if (!TextUtils.isEmpty(fileName)) {
            task.setGuessedMimeType(FileUtils.getMimeTypeByName(fileName));
        }
        long downloaded = cursor.getLong(bytesSoFarColumn);
        task.setDownloadedBytes(downloaded);
        task.setFileName(fileName);
        // Progress is a percentage held as a double: 512 bytes of 2048 gives 512 * 100.0 / 2048 =
        // 25.0. A total of 0 or less yields 0, which also avoids dividing by zero.
        task.setProgress(task.getTotalSize() > 0 ? downloaded * 100.0 / task.getTotalSize() : 0);
        task.setSpeed(cursor.getInt(speedColumn));
        task.setPauseReason(cursor.getInt(reasonColumn));
        return task;
    }

    /**
     * Picks the name to show in three steps: the file_show_name column, URL-decoded; otherwise the
     * title column; otherwise the localized no-label string.
     */
    private String getFileShowName(Cursor cursor, String filePath) {
        String fileName = cursor.getString(getInstance().fileShowNameColumn);
        if (TextUtils.isEmpty(fileName)) {
            fileName = cursor.getString(getInstance().titleColumn);
            if (TextUtils.isEmpty(fileName)) {
                fileName = AppContext.context.getString(R.string.bookmark_no_label);
            }
        } else {
            try {
                // The one-argument URLDecoder.decode uses the platform default charset and turns
                // %XX escapes and plus signs into characters, so "my%20file+1.apk" becomes "my
                // file 1.apk".
                fileName = URLDecoder.decode(fileName);
            } catch (IllegalArgumentException ex) {
                // A malformed escape such as a trailing "%z" throws before the assignment, so the
                // undecoded column value is kept.
                ex.printStackTrace();
                if (TextUtils.isEmpty(fileName)) {
                    fileName = AppContext.context.getString(R.string.bookmark_no_label);
                }
            }
        }
        return fileName;
    }
}
