/*
 * Opens and caches two SQLite handles on one database file: a read-write session handle in DELETE
 * journal mode and a read-only handle. Both public getters share dbPath, so asking either one for
 * a different path first closes both cached handles. A repeat call with the same path reuses the
 * cached handle while it is still open. The file must already exist, because nothing here creates
 * it.
 */
package unnamed;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 书签数据库管理类。<br>
 * 提供书签数据库与书签会话数据库的打开操作。
 *
 */
public class BookmarkDbManager {

    /**
     * Path of the file the cached handles belong to; it is set even when the file turns out to be
     * missing.
     */
    private String dbPath = null;

    private SQLiteDatabase sessionDb = null;

    private SQLiteDatabase database = null;

    /**
     * A null path or a path with no file throws IllegalArgumentException. A null path leaves the
     * cache untouched.
     */
    public SQLiteDatabase getSessionDatabase(String dbUrl) {
        if (null != dbUrl) {
            if (!dbUrl.equals(dbPath)) {
                closeAll();
            }

            dbPath = dbUrl;

            File dbFile = new File(dbPath);
            if (dbFile.exists()) {
                return openSessionDatabase(dbPath);
            }
        }

        throw new IllegalArgumentException("database not exists: " + dbUrl);
    }

    public SQLiteDatabase getDatabase(String dbUrl) {
        if (null != dbUrl) {
            if (!dbUrl.equals(dbPath)) {
                closeAll();
            }

            dbPath = dbUrl;

            File dbFile = new File(dbPath);
            if (dbFile.exists()) {
                return openDatabase(dbPath);
            }
        }

        throw new IllegalArgumentException("database not exists: " + dbUrl);
    }

    private synchronized SQLiteDatabase openSessionDatabase(String path) {
        // Reopens only when there is no handle or the handle was closed elsewhere.
        if (null == sessionDb || !sessionDb.isOpen()) {
            sessionDb = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE
                    | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            String journalMode = DatabaseUtils.stringForQuery(sessionDb, "PRAGMA journal_mode=DELETE", null);
            if (!journalMode.equalsIgnoreCase("DELETE")) {
                AppLogger.verboseFormatted(
                        "BookmarkSessionManager",
                        "setting journal_mode to DELETE failed for db: " + sessionDb.getPath()
                                + " (on pragma set journal_mode, sqlite returned:" + journalMode, new Object[0]);
            }
        }

        return sessionDb;
    }

    private synchronized SQLiteDatabase openDatabase(String path) {
        if (null == database || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY
                    | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }

        return database;
    }

    /**
     * Each field is set to null only after it is closed, so the open methods reopen it on the next
     * call.
     */
    public synchronized void closeAll() {
        if (null != sessionDb && sessionDb.isOpen()) {
            sessionDb.close();
            sessionDb = null;
        }

        if (null != database && database.isOpen()) {
            database.close();
            database = null;
        }
    }
}
