/*
 * Keeps a per-user log of bookmark changes in its own SQLite file, named from the username. Rows
 * in tb_fav carry a changetype: addChange and addAll write 1, addDeletes writes 2, and saveChanges
 * writes whichever of the two a record holds. Every write first deletes rows with the same title,
 * URL, parent and changetype, so the log keeps one row per such key. getChanges reads rows back in
 * insertion order. attach opens the database, detach closes it, and while it is closed writes and
 * queries do nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class DataChangeDb {
	public static final String[] COLUMNS = { "id", "parent_id", "is_folder", "title", "url", "create_time", "pos", "last_modify_time", "is_best", "reserved", "changetype" };
	private SQLiteDatabase db = null;
	private Context context = null;
	private DataChangeDbHelper helper = null;
	private LoginState account = null;

	public DataChangeDb(Context context, LoginState account) {
		// A null account or empty username is rejected because the file name is derived from the
		// username.
		if ((account == null) || (TextUtils.isEmpty(account.getUsername()))) {
			throw new IllegalArgumentException("username must not be empty");
		}
		this.account = account;
		attach(context);
	}

	public void attach(Context context) {
		this.context = context;
		openDb();
	}

	public void detach() {
		closeDb();
		context = null;
	}

	public File getDatabaseFile() {
		// Needs an attached context; after detach, context is null.
		return context.getDatabasePath(getDbName());
	}

	public void saveChanges(ArrayList<RecordInfo> changes) {
		int total;
		if ((changes == null) || (changes.size() <= 0) || (db == null)) {
			return;
		}
		// Ends a transaction left open so that this batch starts its own.
		if (db.inTransaction()) {
			db.endTransaction();
		}
		try {
			db.beginTransaction();
			ContentValues values = new ContentValues();
			total = changes.size();
			for (int i = 0; i < total; i++) {
				RecordInfo info = changes.get(i);
				// One ContentValues object is reused, so it is cleared for each record.
				values.clear();
				values.put("id", Integer.valueOf(info.getId()));
				values.put("title", info.getTitle());
				values.put("url", info.getUrl());
				values.put("parent_id", Integer.valueOf(info.getParentId()));
				values.put("is_folder", Integer.valueOf(info.getFolder()));
				values.put("pos", Integer.valueOf(info.getPos()));
				values.put("create_time", Long.valueOf(info.getCreateTime()));
				values.put("last_modify_time", Long.valueOf(info.getLastModifyTime()));
				// Records with a null title or URL skip this delete but are still inserted. Types
				// other than 1 and 2 are neither deleted nor written.
				if (((info.getChangeType() == 1) || (info.getChangeType() == 2)) && (info.getTitle() != null) && (info.getUrl() != null)) {
					db.delete("tb_fav", "title= ? and url= ? and parent_id= ?and changetype=?", new String[] { info.getTitle(), info.getUrl(), String.valueOf(info.getParentId()), String.valueOf(info.getChangeType()) });
				}
				if (info.getChangeType() == 1) {
					values.put("changetype", Integer.valueOf(1));
					db.insert("tb_fav", null, values);
				} else if (info.getChangeType() == 2) {
					values.put("changetype", Integer.valueOf(2));
					db.insert("tb_fav", null, values);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	public void addChange(ContentValues values) {
		if (values == null)
			return;
		try {
			values.put("changetype", Integer.valueOf(1));
			// deleteByValues parses parent_id, so values without it throw, and the catch then
			// skips the insert as well.
			deleteByValues(values);
			insertRow(values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addDeletes(ArrayList<ContentValues> values) {
		try {
			if ((values == null) || (values.size() <= 0))
				return;
			int total = values.size();
			// An exception here ends the loop, so later entries are not logged. addAll goes
			// through addChange instead, which catches errors per entry.
			for (int i = 0; i < total; i++) {
				ContentValues value = values.get(i);
				if (value != null) {
					value.put("changetype", Integer.valueOf(2));
					deleteByValues(value);
					insertRow(value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addAll(ArrayList<ContentValues> values) {
		try {
			if ((values == null) || (values.size() <= 0))
				return;
			int total = values.size();
			for (int i = 0; i < total; i++) {
				addChange(values.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private long deleteByValues(ContentValues values) {
		if (values != null) {
			String title = values.getAsString("title");
			String url = values.getAsString("url");
			int parentId = Integer.parseInt(values.getAsString("parent_id"));
			int changeType = Integer.parseInt(values.getAsString("changetype"));
			if ((url != null) && (title != null)) {
				return deleteRow(title, url, parentId, changeType);
			}
		}
		return -1L;
	}

	public boolean hasRows() {
		boolean hasRows = false;
		// The limit is appended to the ORDER BY clause, so at most one row is read.
		Cursor cursor = query(null, "id desc limit 1");
		try {
			if (cursor != null) {
				if (cursor.moveToNext()) {
					hasRows = true;
				}
			}
		} catch (Exception ignored) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return hasRows;
	}

	public ArrayList<RecordInfo> getChanges() {
		ArrayList<RecordInfo> records = new ArrayList<>();
		// Rows with type 0 or the column-default id of -1 are left out. Ordering by the
		// autoincrement key returns the rows in insertion order.
		Cursor cursor = queryChanges("changetype<>0 and id<>-1");
		try {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					RecordInfo info = RecordInfo.fromChangeCursor(cursor);
					if (info != null) {
						records.add(info);
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return records;
	}

	private long deleteRow(String title, String url, int parentId, int changeType) {
		long deleted = -1L;
		if ((url != null) && (db != null)) {
			deleted = db.delete("tb_fav", "title= ? and url= ? and parent_id= ?and changetype=?", new String[] { title, url, String.valueOf(parentId), String.valueOf(changeType) });
		}
		return deleted;
	}

	private long insertRow(ContentValues values) {
		return (values != null) && (db != null) ? db.insert("tb_fav", null, values) : -1L;
	}

	private Cursor queryChanges(String selection) {
		return query(selection, "key asc");
	}

	private Cursor query(String selection, String orderBy) {
		try {
			if (db != null)
				return db.query("tb_fav", COLUMNS, selection, null, null, null, orderBy);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void closeDb() {
		if (db != null) {
			db.close();
			db = null;
		}
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	public boolean clearAll() {
		boolean success = false;
		if (db != null) {
			try {
				db.delete("tb_fav", null, null);
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	private void openDb() {
		try {
			String db_fav_username = account.getUsername();
			// Opens only when no helper exists yet, so a second attach without detach keeps the
			// current database. A failure is swallowed and leaves db null.
			if ((helper == null) && (context != null) && (!TextUtils.isEmpty(db_fav_username))) {
				String dbName = getDbName();
				helper = new DataChangeDbHelper(this, context, dbName, null, 4);
				db = helper.getWritableDatabase();
			}
		} catch (Exception ignored) {

		}
	}

	private String getDbName() {
		String encryptedName = Md5Utils.md5Lower(account.getUsername());
		return "datachange_" + encryptedName + ".db";
	}
}
