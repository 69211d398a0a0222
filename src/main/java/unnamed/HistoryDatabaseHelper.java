/*
 * Owns the SQLite database "expressbrowser.db" at schema version 137. A fresh install gets the
 * full current schema in onCreate. Older files are brought forward by onUpgrade, whose
 * version-gated blocks run in ascending order and mostly add columns or create tables. Because the
 * constructor calls getWritableDatabase, onCreate or onUpgrade runs during construction. Right
 * after that, the constructor probes frequent_visit with hasColumn and adds any listed column that
 * is still missing, which repairs gaps left by upgrade steps that failed partway.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDatabaseHelper extends SQLiteOpenHelper {
    private Context context;

    public HistoryDatabaseHelper(Context context) {
        super(context, "expressbrowser.db", (SQLiteDatabase.CursorFactory) null, 137);
        this.context = context;
        // Opening the writable database here does disk work and runs any pending create or upgrade
        // before the column repairs below.
        SQLiteDatabase database = getWritableDatabase();
        addFrequentVisitColumns(database);
        // The list overlaps columns that onUpgrade adds. Each one is checked with hasColumn first,
        // so repeating this on every construction has no effect once the columns exist.
        String[] columns = {"app_item_pn", "app_item_cn", "app_item_dl", "app_item_args", "plugin_item_pn", "plugin_item_cn", "plugin_item_args", "launch_package_name", "launch_class_name", "download_url", "logo_url", "category", "app_item_uri", "plugin_uri"};
        addFrequentVisitColumnList(database, columns);
        context.getSharedPreferences("cust_pref", 0);
    }

    /**
     * Adds item_type and parent_create_time if absent, each in its own try, with default 0.
     * onCreate declares -1 as the default for parent_create_time, so repaired tables and new
     * tables differ here.
     */
    private void addFrequentVisitColumns(SQLiteDatabase sQLiteDatabase) {
        if (!hasColumn(sQLiteDatabase, "frequent_visit", "item_type")) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE frequent_visit ADD COLUMN item_type INTEGER DEFAULT 0;");
            } catch (Exception e) {
                AppLogger.verboseFormatted("BrowserProvider", e.getMessage(), new Object[0]);
            }
        }
        if (!hasColumn(sQLiteDatabase, "frequent_visit", "parent_create_time")) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE frequent_visit ADD COLUMN parent_create_time INTEGER DEFAULT 0;");
            } catch (Exception e2) {
                AppLogger.verboseFormatted("BrowserProvider", e2.getMessage(), new Object[0]);
            }
        }
    }

    /**
     * Checks each name separately, so one failed ALTER does not stop the rest. Added columns are
     * TEXT with no default and read as null on existing rows.
     */
    private void addFrequentVisitColumnList(SQLiteDatabase sQLiteDatabase, String[] strArr) {
        for (int i = 0; i < strArr.length; i++) {
            if (!hasColumn(sQLiteDatabase, "frequent_visit", strArr[i])) {
                try {
                    sQLiteDatabase.execSQL("ALTER TABLE frequent_visit ADD COLUMN " + strArr[i] + " TEXT;");
                } catch (Exception e) {
                    AppLogger.verboseFormatted("BrowserProvider", e.getMessage(), new Object[0]);
                }
            }
        }
    }

    /**
     * Rebuilds history when it lacks a date column. The four shared columns are copied into
     * new_history, date is filled from created, and then the tables are swapped. _id is not
     * copied, so rows get fresh ids.
     */
    private void migrateHistoryTable(SQLiteDatabase sQLiteDatabase) {
        try {
            if (!hasColumn(sQLiteDatabase, "history", "date")) {
                createHistoryTableNamed(sQLiteDatabase, "new_history");
                StringBuilder sb = new StringBuilder();
                sb.append("insert into ");
                sb.append("new_history");
                sb.append(" (");
                sb.append("title,url,created,visits");
                sb.append(",");
                sb.append("date");
                sb.append(") select ");
                sb.append("title,url,created,visits");
                sb.append(",");
                sb.append("created");
                sb.append(" FROM history");
                // The copy must finish before the old table is dropped and the new one renamed, or
                // the rows would be lost.
                sQLiteDatabase.execSQL(sb.toString());
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS history");
                sQLiteDatabase.execSQL("ALTER TABLE new_history RENAME TO history");
            }
        } catch (Exception e) {
            // On any failure, history is recreated empty, so all existing history rows are
            // discarded.
            try {
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS history");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS new_history");
                createHistoryTable(sQLiteDatabase);
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Returns true only when table has a column named column; a missing table or query error
     * gives false. Column names come from the cursor, so an empty table still answers correctly.
     * The table name is concatenated into the SQL.
     */
    private boolean hasColumn(SQLiteDatabase sQLiteDatabase, String table, String column) {
        Cursor c = null;
        try {
            // "limit 1" keeps the probe cheap, since only the cursor's column names are read.
            c = sQLiteDatabase.rawQuery("Select * from " + table + " limit 1", (String[]) null);
            return c.getColumnIndex(column) != -1;
        } catch (Exception e) {
            AppLogger.verboseFormatted("BrowserProvider", e.getMessage(), new Object[0]);
            return false;
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e2) {
                    AppLogger.verboseFormatted("BrowserProvider", e2.getMessage(), new Object[0]);
                }
            }
        }
    }

    /**
     * Builds the full current schema. frequent_visit already has every column that onUpgrade and
     * the constructor add, so a new install needs no upgrade steps.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        ShareUtils.recordStartTime();
        // bookmarks must exist before createNewsBookmarksTable, because that method creates a
        // trigger on bookmarks.
        sQLiteDatabase.execSQL("CREATE TABLE bookmarks(_id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,url TEXT,created LONG,last_modify_time LONG,folder INTEGER NOT NULL DEFAULT 0,pos INTEGER NOT NULL DEFAULT 0,parent INTEGER not null default 0);");
        createNewsBookmarksTable(sQLiteDatabase);
        createHistoryTable(sQLiteDatabase);
        String sb = "CREATE TABLE frequent_visit(_id INTEGER PRIMARY KEY AUTOINCREMENT," + "title TEXT,logo TEXT,url TEXT NOT NULL,created LONG," + "visits INTEGER NOT NULL DEFAULT 0,type INTEGER NOT NULL DEFAULT 0," + "pined_position INTEGER NOT NULL DEFAULT -1,bg_color TEXT," + "title_color TEXT,a_module TEXT,a_code TEXT,as_url TEXT," + "title_is_url INTEGER NOT NULL DEFAULT 0," + "is_show INTEGER NOT NULL DEFAULT 0,position INTEGER NOT NULL DEFAULT -1,plug TEXT," + "item_type INTEGER NOT NULL DEFAULT 0," + "parent_create_time LONG NOT NULL DEFAULT -1," + "launch_package_name TEXT,launch_class_name TEXT," + "download_url TEXT,logo_url TEXT,category TEXT," + "app_item_pn TEXT,app_item_cn TEXT,app_item_dl TEXT," + "app_item_args TEXT,plugin_item_pn TEXT," + "plugin_item_cn TEXT,plugin_item_args TEXT," + "app_item_uri TEXT,plugin_uri TEXT);";
        sQLiteDatabase.execSQL(sb);

        createCheatUrlHistoryTable(sQLiteDatabase);
        createReadModeHostTable(sQLiteDatabase);
        createOpenAppHostTable(sQLiteDatabase);
        ShareUtils.logElapsedSince("db create--------------------------------------------------------------- ");
    }

    void createHistoryTable(SQLiteDatabase sQLiteDatabase) {
        createHistoryTableNamed(sQLiteDatabase, "history");
    }

    /**
     * IF NOT EXISTS makes a repeat call a no-op. The name is concatenated into the SQL, and it is
     * called with "history" or with "new_history" during migration.
     */
    void createHistoryTableNamed(SQLiteDatabase sQLiteDatabase, String tableName) {
        String sb = "CREATE TABLE IF NOT EXISTS " + tableName + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + "title TEXT,url TEXT NOT NULL,visits INTEGER NOT NULL DEFAULT 0,logo BLOB," + "created LONG,date LONG,source INTEGER DEFAULT 0," + "newsparameter TEXT,newstype INTEGER DEFAULT 0);";
        sQLiteDatabase.execSQL(sb);
    }

    /**
     * Besides the table, creates an index on url and a trigger. The trigger deletes newsbookmarks
     * rows whose url matches each deleted bookmarks row.
     */
    void createNewsBookmarksTable(SQLiteDatabase sQLiteDatabase) {
        String tableSql = "CREATE TABLE IF NOT EXISTS newsbookmarks(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "url TEXT,title TEXT,icon_url TEXT,big_img_url TEXT,icon BLOB,news_type INTEGER NOT NULL DEFAULT 0," +
                "source TEXT,parameters TEXT,channel TEXT" +
                ",ext_text TEXT" +
                ");";
        StringBuilder indexBuilder = new StringBuilder();
        indexBuilder.append("CREATE INDEX IF NOT EXISTS index_url on newsbookmarks(url)");
        String indexSql = indexBuilder.toString();
        StringBuilder triggerBuilder = new StringBuilder();
        triggerBuilder.append("CREATE TRIGGER IF NOT EXISTS _delete after delete on bookmarks for each row begin delete from newsbookmarks where url = old.url; end;");
        sQLiteDatabase.execSQL(tableSql);
        sQLiteDatabase.execSQL(indexSql);
        sQLiteDatabase.execSQL(triggerBuilder.toString());
    }

    /**
     * This table and the two below use IF NOT EXISTS, so onUpgrade can call them even when the
     * table is already present.
     */
    void createCheatUrlHistoryTable(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS cheaturl_history (_id INTEGER PRIMARY KEY AUTOINCREMENT,url TEXT,time LONG);");
    }

    void createReadModeHostTable(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS readmode_hostclose (_id INTEGER PRIMARY KEY AUTOINCREMENT,host TEXT,dayclosenum INTEGER,totalclosenum INTEGER,date INTEGER,param1 TEXT,param2 TEXT);");
    }

    void createOpenAppHostTable(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS open_app_host (_id INTEGER PRIMARY KEY AUTOINCREMENT,host TEXT,param1 TEXT,param2 TEXT);");
    }

    /**
     * Overriding with an empty body replaces SQLiteOpenHelper's default, which throws on
     * downgrade. A file from a newer version is opened with its schema left as it is.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onDowngrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * Each block runs when oldVersion is below its threshold. For example, upgrading from 120 runs
     * the blocks for 121, 128, 130, 132, 133, 134, 136 and 137, in that order. The blocks below 41
     * have no try, so an ALTER on a column that already exists throws out of onUpgrade.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        AppLogger.verboseFormatted("BrowserProvider", "onUpgrade", new Object[0]);
        if (oldVersion < 23) {
            sQLiteDatabase.execSQL("ALTER TABLE frequent_visit ADD COLUMN title_is_url INTEGER NOT NULL DEFAULT 0;");
        }
        if (oldVersion < 25) {
            sQLiteDatabase.execSQL("ALTER TABLE bookmarks ADD COLUMN pos INTEGER NOT NULL DEFAULT 0;");
            // The default is the time of the upgrade, written into the SQL, so every existing
            // bookmark gets that same timestamp.
            String add = "ALTER TABLE bookmarks ADD COLUMN last_modify_time LONG NOT NULL DEFAULT " + System.currentTimeMillis() + ";";
            sQLiteDatabase.execSQL(add);
            try {
                String oalter = "ALTER TABLE bookmarks MODIFY COLUMN parent INTEGER NOT NULL DEFAULT 0;";
                sQLiteDatabase.execSQL(oalter);
            } catch (Exception e) {
            }
            // Resets parent to 0 on every existing bookmark row.
            String alter = "update bookmarks set parent=0";
            sQLiteDatabase.execSQL(alter);
        }
        if (oldVersion < 30) {
            String alter2 = "ALTER TABLE frequent_visit ADD COLUMN a_module TEXT;";
            sQLiteDatabase.execSQL(alter2);
            String alter3 = "ALTER TABLE frequent_visit ADD COLUMN a_code TEXT;";
            sQLiteDatabase.execSQL(alter3);
            String alter4 = "ALTER TABLE frequent_visit ADD COLUMN as_url TEXT;";
            sQLiteDatabase.execSQL(alter4);
        }
        if (oldVersion < 31) {
            String alter5 = "ALTER TABLE frequent_visit ADD COLUMN bg_color TEXT;";
            sQLiteDatabase.execSQL(alter5);
            String alter6 = "ALTER TABLE frequent_visit ADD COLUMN title_color TEXT;";
            sQLiteDatabase.execSQL(alter6);
        }
        if (oldVersion < 32) {
            String alter7 = "ALTER TABLE frequent_visit ADD is_show INTEGER DEFAULT 0;";
            sQLiteDatabase.execSQL(alter7);
            String alter8 = "ALTER TABLE frequent_visit ADD position INTEGER DEFAULT -1;";
            sQLiteDatabase.execSQL(alter8);
        }
        // This block and the next share the threshold 41. All frequent_visit rows are cleared
        // first, then the two columns are added, each in its own try.
        if (oldVersion < 41) {
            try {
                sQLiteDatabase.execSQL("delete from frequent_visit where 1=1");
            } catch (Exception e2) {
            }
        }
        if (oldVersion < 41) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE frequent_visit ADD COLUMN item_type INTEGER DEFAULT 0;");
            } catch (Exception e3) {
            }
            try {
                sQLiteDatabase.execSQL("ALTER TABLE frequent_visit ADD COLUMN parent_create_time LONG DEFAULT -1;");
            } catch (Exception e4) {
            }
        }
        // The three ALTERs share one try, so a failure on the first skips the other two. The
        // constructor's column pass adds any that are still missing.
        if (oldVersion < 102) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE frequent_visit ADD COLUMN launch_package_name TEXT;");
                sQLiteDatabase.execSQL("ALTER TABLE frequent_visit ADD COLUMN launch_class_name TEXT;");
                sQLiteDatabase.execSQL("ALTER TABLE frequent_visit ADD COLUMN download_url TEXT;");
            } catch (Exception e5) {
            }
        }
        if (oldVersion < 106) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE frequent_visit ADD COLUMN logo_url TEXT;");
            } catch (Exception e6) {
            }
        }
        if (oldVersion < 110) {
            // addTextColumns stops at the first failure. The constructor later restores any of
            // these except plug, which is not in its list.
            String[] columns = {"app_item_pn", "app_item_cn", "app_item_dl", "app_item_args", "plug", "plugin_item_pn", "plugin_item_cn", "plugin_item_args"};
            addTextColumns(sQLiteDatabase, "frequent_visit", columns);
        }
        if (oldVersion < 116) {
            addTextColumn(sQLiteDatabase, "frequent_visit", "app_item_uri");
        }
        if (oldVersion < 121) {
            createCheatUrlHistoryTable(sQLiteDatabase);
        }
        if (oldVersion < 128) {
            // Migration runs only for files below version 128. Its failure path leaves an empty
            // history table.
            migrateHistoryTable(sQLiteDatabase);
        }
        if (oldVersion < 130) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE history ADD COLUMN source INTEGER DEFAULT 0;");
            } catch (Exception e7) {
            }
        }
        if (oldVersion < 132) {
            createReadModeHostTable(sQLiteDatabase);
        }
        if (oldVersion < 133) {
            createNewsBookmarksTable(sQLiteDatabase);
        }
        if (oldVersion < 134) {
            addTextColumn(sQLiteDatabase, "frequent_visit", "plugin_uri");
        }
        if (oldVersion < 136) {
            // If newsparameter already exists, its ALTER throws and newstype is skipped as well.
            try {
                sQLiteDatabase.execSQL("ALTER TABLE history ADD COLUMN newsparameter TEXT;");
                sQLiteDatabase.execSQL("ALTER TABLE history ADD COLUMN newstype INTEGER DEFAULT 0;");
            } catch (Exception e8) {
            }
        }
        if (oldVersion < 137) {
            createOpenAppHostTable(sQLiteDatabase);
        }
    }

    /**
     * Any error, such as a duplicate column, is swallowed, so a repeat call does nothing.
     */
    private void addTextColumn(SQLiteDatabase sQLiteDatabase, String table, String column) {
        try {
            sQLiteDatabase.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " TEXT;");
        } catch (Exception e) {
        }
    }

    /**
     * A failure on one column ends the loop, so the later columns in the array are not added.
     */
    private void addTextColumns(SQLiteDatabase sQLiteDatabase, String table, String[] columns) {
        try {
            for (String column : columns) {
                sQLiteDatabase.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " TEXT;");
            }
        } catch (Exception e) {
        }
    }
}
