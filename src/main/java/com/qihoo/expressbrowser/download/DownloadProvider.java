package com.qihoo.expressbrowser.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.TreeMap;

import unnamed.DownloadContract;

/**
 * The downloads provider (DownloadContract): one SQLite table of downloads, served as
 * my_downloads and all_downloads and their rows, and the request headers of each row. A new row,
 * and a change of a row's control (pause, resume, restart), wake DownloadService.
 */
public class DownloadProvider extends ContentProvider {
    private static final String AUTHORITY = "com.qihoo.expressbrowser.provider.download2";
    private static final String TABLE = "downloads";
    private static final String HEADERS_TABLE = "request_headers";
    /** Insert keys "http_header_N" carry "Name: value" (DownloadTask.toContentValues). */
    private static final String HEADER_PREFIX = "http_header_";

    private static final int MY_DOWNLOADS = 1;
    private static final int MY_DOWNLOADS_ID = 2;
    private static final int ALL_DOWNLOADS = 3;
    private static final int ALL_DOWNLOADS_ID = 4;
    private static final int ALL_DOWNLOADS_ID_HEADERS = 5;

    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        matcher.addURI(AUTHORITY, "my_downloads", MY_DOWNLOADS);
        matcher.addURI(AUTHORITY, "my_downloads/#", MY_DOWNLOADS_ID);
        matcher.addURI(AUTHORITY, "all_downloads", ALL_DOWNLOADS);
        matcher.addURI(AUTHORITY, "all_downloads/#", ALL_DOWNLOADS_ID);
        matcher.addURI(AUTHORITY, "all_downloads/#/headers", ALL_DOWNLOADS_ID_HEADERS);
    }

    /** The columns that DownloadCursorReader, DownloadDatabase and the other callers read and write. */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "downloads.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "uri TEXT,"
                    + "method INTEGER DEFAULT 0,"
                    + "entity TEXT,"
                    + "no_integrity INTEGER DEFAULT 0,"
                    + "hint TEXT,"
                    + "_data TEXT,"
                    + "mimetype TEXT,"
                    + "destination INTEGER DEFAULT 0,"
                    + "visibility INTEGER DEFAULT 0,"
                    + "download_list_visibility INTEGER DEFAULT 0,"
                    + "is_visible_in_downloads_ui INTEGER DEFAULT 1,"
                    + "control INTEGER DEFAULT 0,"
                    + "status INTEGER DEFAULT 190,"
                    + "numfailed INTEGER DEFAULT 0,"
                    + "lastmod INTEGER,"
                    + "notificationpackage TEXT,"
                    + "notificationclass TEXT,"
                    + "notificationextras TEXT,"
                    + "notification_extras_invalid INTEGER DEFAULT 0,"
                    + "cookiedata TEXT,"
                    + "useragent TEXT,"
                    + "referer TEXT,"
                    + "total_bytes INTEGER DEFAULT -1,"
                    + "current_bytes INTEGER DEFAULT 0,"
                    + "content_length INTEGER,"
                    + "download_speed INTEGER DEFAULT 0,"
                    + "etag TEXT,"
                    + "uid INTEGER,"
                    + "scanned INTEGER DEFAULT 0,"
                    + "deleted INTEGER DEFAULT 0,"
                    + "mediaprovider_uri TEXT,"
                    + "is_public_api INTEGER DEFAULT 0,"
                    + "allowed_network_types INTEGER DEFAULT -1,"
                    + "allow_roaming INTEGER DEFAULT 1,"
                    + "allow_metered INTEGER DEFAULT 1,"
                    + "bypass_recommended_size_limit INTEGER DEFAULT 0,"
                    + "title TEXT,"
                    + "description TEXT,"
                    + "file_show_name TEXT,"
                    + "http_accept_range INTEGER DEFAULT 0,"
                    + "http_method TEXT,"
                    + "post_data TEXT,"
                    + "caller TEXT,"
                    + "adsdk_notification_prompt INTEGER DEFAULT 0,"
                    + "errorMsg TEXT,"
                    + "cloud_id TEXT,"
                    + "cloud_status INTEGER DEFAULT 0,"
                    + "cloud_msg TEXT)");
            db.execSQL("CREATE TABLE " + HEADERS_TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "download_id INTEGER NOT NULL,"
                    + "header TEXT NOT NULL,"
                    + "value TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    private static int match(Uri uri) {
        int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    private static boolean isRow(int match) {
        return match == MY_DOWNLOADS_ID || match == ALL_DOWNLOADS_ID;
    }

    /** The caller's selection, limited to the row of the URI when it names one. */
    private static String where(int match, String idColumn, String selection) {
        if (!isRow(match) && match != ALL_DOWNLOADS_ID_HEADERS) {
            return selection;
        }
        return TextUtils.isEmpty(selection) ? idColumn + " = ?" : idColumn + " = ? AND (" + selection + ")";
    }

    private static String[] whereArgs(Uri uri, int match, String[] selectionArgs) {
        if (!isRow(match) && match != ALL_DOWNLOADS_ID_HEADERS) {
            return selectionArgs;
        }
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = uri.getPathSegments().get(1);
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    /** Tells the observers of both forms of the URI, with the row id when there is one. */
    private void notifyChange(long id) {
        for (Uri base : new Uri[]{DownloadContract.myDownloadsUri, DownloadContract.allDownloadsUri}) {
            getContext().getContentResolver().notifyChange(id < 0 ? base : ContentUris.withAppendedId(base, id), null);
        }
    }

    private void startService() {
        getContext().startService(new Intent(getContext(), DownloadService.class));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor;
        if (match == ALL_DOWNLOADS_ID_HEADERS) {
            cursor = db.query(HEADERS_TABLE, projection, where(match, "download_id", selection),
                    whereArgs(uri, match, selectionArgs), null, null, sortOrder);
        } else {
            cursor = db.query(TABLE, projection, where(match, "_id", selection),
                    whereArgs(uri, match, selectionArgs), null, null, sortOrder);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        int match = match(uri);
        if (!isRow(match)) {
            return "vnd.android.cursor.dir/download";
        }
        // A row has the type of its file.
        Cursor cursor = query(uri, new String[]{"mimetype"}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        if (match != MY_DOWNLOADS && match != ALL_DOWNLOADS) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        ContentValues row = new ContentValues(values);
        Map<Integer, String> headers = new TreeMap<Integer, String>();
        for (String key : values.keySet()) {
            if (key.startsWith(HEADER_PREFIX)) {
                headers.put(Integer.valueOf(key.substring(HEADER_PREFIX.length())), values.getAsString(key));
                row.remove(key);
            }
        }
        if (!row.containsKey("lastmod")) {
            row.put("lastmod", System.currentTimeMillis());
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = db.insert(TABLE, null, row);
        if (id == -1) {
            return null;
        }
        for (String header : headers.values()) {
            int colon = header.indexOf(':');
            ContentValues headerValues = new ContentValues();
            headerValues.put("download_id", id);
            headerValues.put("header", header.substring(0, colon).trim());
            headerValues.put("value", header.substring(colon + 1).trim());
            db.insert(HEADERS_TABLE, null, headerValues);
        }
        notifyChange(id);
        // The service reads the new row and starts it.
        startService();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        if (match == ALL_DOWNLOADS_ID_HEADERS) {
            throw new IllegalArgumentException("Cannot update " + uri);
        }
        int count = helper.getWritableDatabase().update(TABLE, values, where(match, "_id", selection),
                whereArgs(uri, match, selectionArgs));
        if (count > 0) {
            notifyChange(isRow(match) ? ContentUris.parseId(uri) : -1);
            // Pause, resume and restart set control; the service then starts what may run.
            if (values.containsKey("control")) {
                startService();
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        if (match == ALL_DOWNLOADS_ID_HEADERS) {
            throw new IllegalArgumentException("Cannot delete " + uri);
        }
        String where = where(match, "_id", selection);
        String[] args = whereArgs(uri, match, selectionArgs);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(HEADERS_TABLE, "download_id IN (SELECT _id FROM " + TABLE
                + (TextUtils.isEmpty(where) ? "" : " WHERE " + where) + ")", args);
        int count = db.delete(TABLE, where, args);
        if (count > 0) {
            notifyChange(isRow(match) ? ContentUris.parseId(uri) : -1);
        }
        return count;
    }

    /**
     * Reads a row's file; DownloadDatabase.openTask hands the row's URI to a viewer with a read
     * grant.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!isRow(match(uri)) || !"r".equals(mode)) {
            throw new FileNotFoundException("Cannot open " + uri + " in mode " + mode);
        }
        String path = null;
        Cursor cursor = query(uri, new String[]{"_data"}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        if (path == null) {
            throw new FileNotFoundException("No file for " + uri);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
