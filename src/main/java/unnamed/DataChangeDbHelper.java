/*
 * Opens a change-log database and creates its tb_fav table. The key autoincrements to give
 * insertion order, id defaults to -1, and is_folder accepts only 0 or 1. Any version change drops
 * the table and recreates it, discarding logged changes.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataChangeDbHelper extends SQLiteOpenHelper {
	final DataChangeDb owner;

	public DataChangeDbHelper(DataChangeDb dataChangeDb, Context ctx, String dbName, SQLiteDatabase.CursorFactory cursorFactory, int version) {
		super(ctx, dbName, cursorFactory, version);
		owner = dataChangeDb;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// Wrapped because the table may not exist yet; creation runs either way.
			db.execSQL("DROP TABLE tb_fav");
		} catch (Exception ignored) {
		}
		createTable(db);
	}

	private void createTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS [tb_fav] ([key] INTEGER PRIMARY KEY AUTOINCREMENT,[id] int default -1,[parent_id] int default 0,[is_folder] tinyint check(is_folder in (0,1)),[title] varchar(256),[url] varchar(1024),[pos] int default 0,[create_time] bigint,[last_modify_time] bigint default 0,[is_best] tinyint default 0,[reserved] int default 0,[changetype] int default 0)";
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
