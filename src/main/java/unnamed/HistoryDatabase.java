/*
 * Keeps recent search and browsing history in one SQLite database with five tables of the same
 * shape (_id, url, title, type), and each method takes the table name. Only the one instance,
 * built on the application context, exists, and each public read and write holds one lock object
 * and opens and closes the database around the call. saveHistory normalizes an entry, drops older
 * duplicates, inserts it and trims the table in one transaction. queryHistory and querySuggestions
 * read rows back newest first, and the two delete methods remove rows by clause or by title and
 * url.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 历史数据库管理
 */
public class HistoryDatabase extends SQLiteOpenHelper {
    private static HistoryDatabase instance;
    /**
     * Belongs to the single instance, so it serializes history work from all threads.
     */
    private final Object lock = new Object();
    public static int VERSION_1 = 1;
    public static int VERSION_2 = 2;
    /**
     * Passed to SQLiteOpenHelper; a database stored below VERSION_2 gets the four per-source
     * tables added in onUpgrade.
     */
    public static int DATABASE_VERSION = VERSION_2;
    /**
     * Newest first, because AUTOINCREMENT gives each insert a larger _id than any earlier row.
     */
    public static String ORDER_BY_ID_DESC = "_id DESC";

    private HistoryDatabase(Context context) {
        super(context, "search_db", null, DATABASE_VERSION);
    }

    /**
     * Double-checked creation under the class lock. The application context is stored rather than
     * the caller's, so a short-lived context such as an Activity is not held by the singleton.
     */
    public static HistoryDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (HistoryDatabase.class) {
                if (instance == null) {
                    instance = new HistoryDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createUserInputHistoryTable(db);
        createNewsHistoryTable(db);
        createNovelHistoryTable(db);
        createVideoHistoryTable(db);
        createNearbyHistoryTable(db);
    }

    /**
     * The general input history table; the four tables below share its columns, so the read and
     * delete methods work on any of them by name. IF NOT EXISTS lets onUpgrade reuse these create
     * methods without failing on an existing table.
     */
    private void createUserInputHistoryTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS user_input_history "
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "url TEXT,"
                + "title TEXT,"
                + "type INTEGER);");
    }

    private void createNewsHistoryTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS user_input_news_history "
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "url TEXT,"
                + "title TEXT,"
                + "type INTEGER);");
    }

    private void createVideoHistoryTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS user_input_video_history "
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "url TEXT,"
                + "title TEXT,"
                + "type INTEGER);");
    }

    private void createNovelHistoryTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS user_input_novel_history "
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "url TEXT,"
                + "title TEXT,"
                + "type INTEGER);");
    }

    private void createNearbyHistoryTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS user_input_nearby_history "
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "url TEXT,"
                + "title TEXT,"
                + "type INTEGER);");
    }

    /**
     * Upgrading from version 1 only adds tables; user_input_history and its rows are left as they
     * are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < VERSION_2) {
            createNewsHistoryTable(db);
            createNovelHistoryTable(db);
            createVideoHistoryTable(db);
            createNearbyHistoryTable(db);
        }
    }

    public void saveHistory(String tableName, String url, String title, SuggestionType type) {
        synchronized (lock) {
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = HistoryDatabase.this.getWritableDatabase();
                if (db == null) {
                    return;
                }
                // Dedupe, insert and trim share this transaction, so a failure in any step rolls
                // back all of them.
                db.beginTransaction();
                if (!TextUtils.isEmpty(url)) {
                    url = url.trim();
                }
                if (!TextUtils.isEmpty(title)) {
                    title = title.trim();
                }
                ContentValues cv = new ContentValues();
                if (url != null && !TextUtils.isEmpty(url)) {
                    url = UrlUtils.fixScheme(url);
                    if (!UrlUtils.isNavigableUrl(url)) {
                        url = "http://" + url;
                    }
                }
                cv.put("url", url);
                cv.put("title", title);
                cv.put("type", type.getCode());
                // URL types are deduplicated by url and search types by title, so saving the same
                // address or query again moves it to the top instead of adding a second row; the
                // two ZD types pass neither test and are inserted without this check.
                if (type.isUrlType()) {
                    cursor = db.query(tableName, null, "url=?", new String[]{url}, null, null, ORDER_BY_ID_DESC);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            db.delete(tableName, "url=?", new String[]{url});
                        }
                    }
                } else if (type.isSearchType()) {
                    cursor = db.query(tableName, null, "title=?", new String[]{title}, null, null, ORDER_BY_ID_DESC);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            db.delete(tableName, "title=?", new String[]{title});
                        }
                    }
                }
                // The new row gets the largest _id and so sorts first under ORDER_BY_ID_DESC.
                db.insert(tableName, null, cv);
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                // 只保留最新的20条记录
                cursor = db.query(tableName, null, null, null, null, null, ORDER_BY_ID_DESC);
                if (cursor != null) {
                    // Position 20 is the 21st newest row; it and every row after it are deleted.
                    // With 23 rows after the insert, positions 20, 21 and 22 go and 20 remain;
                    // with 20 or fewer rows the move fails and nothing is deleted.
                    if (cursor.moveToPosition(20)) {
                        int colid = cursor.getColumnIndex("_id");
                        do {
                            db.delete(tableName, "_id =?", new String[]{cursor.getInt(colid) + ""});
                        } while (cursor.moveToNext());
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    // endTransaction commits only if setTransactionSuccessful was reached;
                    // otherwise everything since beginTransaction is rolled back.
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    /** queryHistory's entries as the Suggestion rows the search page shows; null as there. */
    public ArrayList<Suggestion> querySuggestions(String tableName) {
        // All columns and no filter, so at most 20 entries, newest first.
        ArrayList<SuggestionItem> items = queryHistory(tableName, null, null, null);
        if (items == null) {
            return null;
        }
        ArrayList<Suggestion> list = new ArrayList<Suggestion>(items.size());
        for (SuggestionItem item : items) {
            Suggestion suggestion = new Suggestion();
            suggestion.setType(item.getType());
            suggestion.setTitle(item.getTitle());
            suggestion.setUrl(item.getUrl());
            // The url also serves as the display text, the same as in the SuggestionItem that
            // queryHistory builds.
            suggestion.setDisplayText(item.getUrl());
            list.add(suggestion);
        }
        return list;
    }

    /**
     * columns, selection and groupby go straight to query, with groupby in the selection-argument
     * slot; the chosen columns must include url, title and type. A row with a url but an empty
     * title takes the url as its title, and the url also becomes its display text; a row without a
     * url keeps its title and gets no url. Returns null if the database can't be opened or any
     * step throws, and otherwise returns a list that may be empty.
     */
    public ArrayList<SuggestionItem> queryHistory(String tableName, String[] columns, String selection, String[] groupby) {
        synchronized (lock) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = HistoryDatabase.this.getWritableDatabase();
                if (db == null) {
                    return null;
                }
                cursor = db.query(tableName, columns, selection, groupby, null, null, ORDER_BY_ID_DESC);
                ArrayList<SuggestionItem> list = new ArrayList<>();
                if (cursor != null) {
                    // The size check ends the list at 20 entries even when the table holds more
                    // rows.
                    while (cursor.moveToNext() && list.size() < 20) {
                        String url = cursor.getString(cursor.getColumnIndex("url"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        // The SuggestionItem constructor maps this int back through
                        // SuggestionType.fromCode.
                        int type = cursor.getInt(cursor.getColumnIndex("type"));
                        if (url != null) {
                            if (TextUtils.isEmpty(title)) {
                                title = url;
                            }
                            list.add(new SuggestionItem(type, title, url, url));
                        } else {
                            list.add(new SuggestionItem(type, title, null, null));
                        }
                    }
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return null;
        }
    }

    /**
     * Deletes the matching rows in a transaction and returns how many went. Any failure, including
     * the database failing to open, is printed and gives 0. A null whereClause matches every row
     * of the table.
     */
    public int deleteHistory(String tableName, String whereClause, String[] whereArgs) {
        synchronized (lock) {
            SQLiteDatabase db = null;
            int count = 0;
            try {
                db = HistoryDatabase.this.getWritableDatabase();
                db.beginTransaction();
                count = db.delete(tableName, whereClause, whereArgs);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
            return count;
        }
    }

    /**
     * 根据title或url删除历史数据，删除逻辑为：title与url都不为空时同时匹配，否则优先根据title删除，title为空再根据url删除
     */
    public int deleteHistoryByTitleOrUrl(String tableName, String url, String title, int type) {
        synchronized (lock) {
            SQLiteDatabase db = null;
            int count = 0;
            try {
                db = HistoryDatabase.this.getWritableDatabase();
                if (db == null) {
                    return count;
                }
                db.beginTransaction();
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                    count = db.delete(tableName, "title=? and url=?", new String[]{title, url});
                } else if (!TextUtils.isEmpty(title)) {
                    count = db.delete(tableName, "title=?", new String[]{title});
                } else if (!TextUtils.isEmpty(url)) {
                    count = db.delete(tableName, "url=?", new String[]{url});
                } else {
                    // With neither title nor url there is nothing to match. Returning here skips
                    // setTransactionSuccessful, and finally still ends and closes the transaction,
                    // so 0 comes back and nothing changes.
                    return count;
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
            return count;
        }
    }

}
