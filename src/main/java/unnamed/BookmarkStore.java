/*
 * Gives the merger one interface over two bookmark tables, chosen by mode. Mode 1 is the tb_fav
 * table in the given database; mode 2 is the browser bookmarks, reached through BookmarkUtils and,
 * when there is no database, the content resolver. Any other mode answers null, -1 or false. The
 * transaction calls act on the database and do nothing while it is null. In mode 2,
 * beginTransaction first takes the writable database from BrowserProvider's helper, after which
 * reads and inserts use that database directly.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.qihoo.expressbrowser.db.BrowserProvider;

import java.util.ArrayList;
import java.util.List;

public class BookmarkStore {
	private int mode = 0;
	private SQLiteDatabase database;
	private Context context;

	public BookmarkStore(Context context, SQLiteDatabase database, int mode) {
		this.database = database;
		this.mode = mode;
		this.context = context;
	}

	public void beginTransaction() {
		ensureDatabase(context);
		if (database != null) {
			// An already open transaction is ended first, unmarked, so the merge starts its own
			// transaction instead of nesting. Under Android's rules the open work then rolls back.
			if (database.inTransaction()) {
				database.endTransaction();
			}
			database.beginTransaction();
		}
	}

	public void markTransactionSuccessful() {
		if (database != null) {
			database.setTransactionSuccessful();
		}
	}

	public void endTransaction() {
		if (database != null) {
			database.endTransaction();
		}
	}

	private void ensureDatabase(Context ctx) {
		// Only mode 2 with no database and an existing helper takes a database here; mode 1 keeps
		// whatever the constructor received.
		if ((mode == 2) && (database == null) && (ctx != null) && (BrowserProvider.databaseHelper != null)) {
			database = BrowserProvider.databaseHelper.getWritableDatabase();
		}
	}

	public List<RecordInfo> getChildren(long folderId) {
		return mode == 1 ? queryChildren(folderId) : mode == 2 ? queryChildrenByParent(folderId) : null;
	}

	public long insertItem(RecordInfo item) {
		return mode == 1 ? insertLocal(item) : mode == 2 ? insertProvider(item) : -1L;
	}

	public boolean exists(long id) {
		// Id 0 is the root and counts as present in both modes without a query.
		if (id == 0L) {
			return true;
		}
		// Both lookups answer true only when the id is a folder, so a bookmark id counts as
		// absent.
		return mode == 1 ? existsInDb(id) : mode == 2 ? isFolderById(id) : false;
	}

	private List<RecordInfo> queryChildren(long folderId) {
		List<RecordInfo> result = null;
		if (database != null) {
			String selection = "parent_id=" + folderId;
			// Returns null without a database. A failed query is thrown on, so the merge rolls back
			// instead of taking existing entries for absent ones.
			result = new ArrayList<>();
			Cursor cursor = null;
			try {
				cursor = BookmarkManager.queryFavorites(database, selection, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						RecordInfo info = RecordInfo.fromChangeCursor(cursor);
						if (info != null) {
							result.add(info);
						}
					}
				} else {
					// A null cursor is treated as a failure, not as an empty folder, and the catch
					// below wraps this exception again.
					throw new IllegalStateException("query failed: " + selection);
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}

	private List<RecordInfo> queryChildrenByParent(long parentId) {
		List<RecordInfo> result = null;
		if (context != null) {
			String selection = "parent=" + parentId;
			result = database == null ? BookmarkUtils.queryBookmarks(context, selection, null) : BookmarkUtils.queryBookmarksDb(database, selection, null);
		}
		return result;
	}

	private long insertLocal(RecordInfo item) {
		SQLiteDatabase db = database;
		if ((item != null) && (db != null)) {
			try {
				// The position comes from getNextPos for the item's parent.
				int position = BookmarkManager.getNextPos(db, item.getParentId(), false);
				ContentValues values = new ContentValues();
				values.put("title", item.getTitle());
				values.put("url", item.getUrl());
				values.put("parent_id", Integer.valueOf(item.getParentId()));
				values.put("is_folder", Integer.valueOf(item.getFolder()));
				values.put("create_time", Long.valueOf(item.getCreateTime()));
				values.put("pos", Integer.valueOf(position));
				values.put("last_modify_time", Long.valueOf(item.getLastModifyTime()));
				// Returns the new row id, or -1 when the insert fails. Exceptions are swallowed
				// and also give -1.
				return db.insert("tb_fav", null, values);
			} catch (Exception ignored) {

			}
		}
		return -1L;
	}

	private long insertProvider(RecordInfo item) {
		long newId = -1L;
		if ((item != null) && (context != null)) {
			try {
				int position = BookmarkUtils.computePosition(context, item.getParentId(), false);
				ContentValues values = new ContentValues();
				values.put("title", item.getTitle());
				values.put("url", item.getUrl());
				values.put("parent", Integer.valueOf(item.getParentId()));
				values.put("folder", Integer.valueOf(item.getFolder()));
				values.put("created", Long.valueOf(item.getCreateTime()));
				values.put("pos", Integer.valueOf(position));
				values.put("last_modify_time", Long.valueOf(item.getLastModifyTime()));
				// With a database the row goes in directly. Otherwise it goes through the content
				// resolver, and the new id is parsed from the returned URI, staying -1 when the
				// URI is null.
				if (database != null) {
					newId = BookmarkUtils.insertRow(database, values);
				} else {
					Uri uri = context.getContentResolver().insert(BookmarksContract.bookmarksUri, values);
					if (uri != null) {
						newId = ContentUris.parseId(uri);
					}
				}
			} catch (Exception ignored) {

			}
		}
		return newId;
	}

	private boolean existsInDb(long id) {
		boolean exists = false;
		Cursor cursor = null;
		if (database != null) {
			String selection = "id=" + id;
			try {
				cursor = BookmarkManager.queryFavorites(database, selection, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						// Column 2 of the favorites cursor is read as the folder flag, and any row
						// with 1 makes the id count as existing.
						int folder = cursor.getInt(2);
						if (folder == 1) {
							exists = true;
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return exists;
	}

	private boolean isFolderById(long id) {
		boolean isFolder = false;
		if (context != null) {
			String selection = "_id=" + id;
			List<RecordInfo> items = database != null ? BookmarkUtils.queryBookmarksDb(database, selection, null) : BookmarkUtils.queryBookmarks(context, selection, null);
			if ((items != null) && (items.size() > 0)) {
				// Only the first returned row is checked.
				isFolder = items.get(0).getFolder() == 1;
			}
		}
		return isFolder;
	}
}
