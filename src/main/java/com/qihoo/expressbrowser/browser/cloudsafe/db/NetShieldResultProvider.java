package com.qihoo.expressbrowser.browser.cloudsafe.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.List;

/**
 * Keeps the results of the cloud safety check of urls (pages and downloads). The uri a result is
 * written to names the scene it was checked in: SCENE_LOAD_URL for a page, SOURCE_TYPE for a
 * download; CONTENT_URI reads them all.
 */
public class NetShieldResultProvider extends ContentProvider {
    public static final String AUTHORITY = "com.qihoo.expressbrowser.netshield";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/result");
    public static final Uri SCENE_LOAD_URL = Uri.withAppendedPath(CONTENT_URI, "load_url");
    public static final Uri SOURCE_TYPE = Uri.withAppendedPath(CONTENT_URI, "download");

    private static final String TABLE = "result";
    private SQLiteOpenHelper helper;

    private static final class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "netshield.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, scene TEXT, level INTEGER, result TEXT, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    @Override
    public boolean onCreate() {
        helper = new DbHelper(getContext());
        return true;
    }

    /** The scene of a uri: the path segment after "result", or null for CONTENT_URI. */
    private static String sceneOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 1 ? segments.get(1) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String scene = sceneOf(uri);
        if (scene != null) {
            selection = selection == null ? "scene=?" : "(" + selection + ") AND scene=?";
            String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
            if (selectionArgs != null) {
                System.arraycopy(selectionArgs, 0, args, 0, selectionArgs.length);
            }
            args[args.length - 1] = scene;
            selectionArgs = args;
        }
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = values != null ? new ContentValues(values) : new ContentValues();
        if (sceneOf(uri) != null) {
            row.put("scene", sceneOf(uri));
        }
        if (!row.containsKey("time")) {
            row.put("time", System.currentTimeMillis());
        }
        long id = helper.getWritableDatabase().insert(TABLE, null, row);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.qihoo.netshield";
    }
}
