/*
 * Manages bookmark storage in SQLite for each account. One manager is cached per username. Each
 * manager owns a BookmarkSyncManager that hands out three databases by index (0 favorites, 1 sync,
 * 2 short-video news) and a DataChangeDb that records row changes. Write methods such as
 * updateBookmarks, deleteBookmarks and updateBookmarkRecord first read the affected tb_fav rows,
 * then change the table, then pass the old and new rows to the change log and call notifyChanged
 * to schedule a sync. Static helpers compute pos slots, check for existing rows, delete folder
 * trees and turn cursors into values. instanceLock guards the instance map and dbLock guards this
 * manager's files and database handles.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 封装手机书签相关的数据库操作
 */
public class BookmarkManager {
	/**
	 * Projection for summary queries on tb_fav. favColumnsWithSync starts with these same seven
	 * names in the same order, so indexes 0–6 mean the same thing in both arrays.
	 */
	public static final String[] favColumns = new String[] { "id", "parent_id", "is_folder", "title", "url",
			"pos", "create_time" };
	/**
	 * 多了三个字段：last_modify_time is_best reserved
	 */
	public static final String[] favColumnsWithSync = new String[] { "id", "parent_id", "is_folder", "title", "url", "pos", "create_time",
			"last_modify_time", "is_best", "reserved" };

	/////////////////////////短视频书签相关/////////////////////
	public static final String[] newsColumns = new String[] { "_id", "url", "title", "icon_url", "big_img_url", "icon", "news_type", "source", "parameters",
			"channel", "ext_text" };

	// 手机同步书签的布尔状态，用于标记当前是否正处于同步中
	public static boolean syncRunning = false;

	/**
	 * Held by getInstance and removeAccount, so creating and removing the manager for one username
	 * never interleave.
	 */
	private static final Object instanceLock = new Object();

	/**
	 * Keyed by account.getUsername(). An entry stays until removeAccount removes it.
	 */
	private static Hashtable<String, BookmarkManager> instances = new Hashtable<String, BookmarkManager>();

	/**
	 * Serialises file cleanup, logout, close and the three database getters. A getter holds it
	 * only while it fetches the handle, not while its caller runs queries.
	 */
	private final Object dbLock = new Object();

	private LoginState account = null;

	/**
	 * close() sets this to null. After that the getters return null, and notifyChanged and
	 * getSyncItems do nothing.
	 */
	BookmarkSyncManager databaseManager;

	/**
	 * Change log fed by the write methods. When it is null (after close), writes still reach
	 * tb_fav but no change is recorded.
	 */
	DataChangeDb syncHelper;

	/**
	 * The change log is built first because BookmarkSyncManager takes it as an argument. Both read
	 * AppState.context, which must be set before the first getInstance.
	 */
	private BookmarkManager(LoginState account) {
		this.account = account;
		syncHelper = new DataChangeDb(AppState.context, account);
		databaseManager = new BookmarkSyncManager(AppState.context, account, syncHelper);
	}

	/**
	 * 获取单例
	 * 
	 * @param account
	 * @return
	 */
	public static BookmarkManager getInstance(LoginState account) {
		// The check runs inside the lock. A null account or an empty username throws
		// IllegalArgumentException and nothing is cached.
		synchronized (instanceLock) {
			if (account == null || TextUtils.isEmpty(account.getUsername())) {
				throw new IllegalArgumentException("username must not be empty: " + account);
			}

			String key = account.getUsername();

			// Lookup is by username only. A later call with a different LoginState for the same
			// username gets the earlier manager, which is still bound to the first account object.
			BookmarkManager instance = instances.get(key);

			if (instance == null) {
				instance = new BookmarkManager(account);
				instances.put(key, instance);
			}

			return instance;
		}
	}

	/**
	 * Goes through getInstance, so it creates and caches a manager when none exists yet. It throws
	 * on an empty username.
	 */
	public static void cleanupAccount(LoginState account) {
		BookmarkManager instance = getInstance(account);
		if (instance != null) {
			instance.cleanUpFiles();
		}
	}

	/**
	 * Passes 0–2 match the three database indexes. Each pass clears stale files next to that
	 * database file and next to the change-log file.
	 */
	private void cleanUpFiles() {
		synchronized (dbLock) {
			for (int i = 0; i <= 2; i++) {
				File dbFile = databaseManager.getDbFile(AppState.context, account.getUsername(), i);
				// Lower-case MD5 of the username. Files whose names contain it belong to this user
				// and are kept.
				String md5v = Md5Utils.md5Lower(account.getUsername());
				deleteStaleFiles(dbFile, md5v);
				File syncDbFile = syncHelper.getDatabaseFile();
				if (syncDbFile != null) {
					deleteStaleFiles(syncDbFile, md5v);
				}
			}
		}
	}

	/**
	 * Lists the folder that holds dbFile and deletes only names that both lack md5v and start with
	 * one of the two bookmark prefixes. A null parent or a failed list() does nothing, and delete
	 * results are ignored.
	 */
	private static void deleteStaleFiles(File dbFile, String md5v) {
		File parent = dbFile.getParentFile();
		if (parent != null) {
			String[] files = parent.list();// 获取当前书签文件夹下面的所有文件
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					if (!files[i].contains(md5v)) {
						// 删除不属于当前用户的书签文件
						if (files[i].startsWith("qihoo_online_bookmark") || files[i].startsWith("datachange_")) {
							new File(parent.getPath() + File.separator + files[i]).delete();
						}
					} else {
						continue;
					}
				}
			}
		}
	}

	/**
	 * 删除数据库对象
	 * 
	 * @param username
	 */
	public static void removeAccount(String username) {
		// Removing the entry under the lock means the next getInstance builds a fresh manager. The
		// old one is logged out and closed before the lock is released.
		synchronized (instanceLock) {
			if (!TextUtils.isEmpty(username)) {
				BookmarkManager manager = instances.remove(username);
				if (manager != null) {
					// Must run before close(), because logoutAccount uses databaseManager and
					// close() sets it to null.
					manager.logoutAccount();
					manager.close();
				}
			}
		}
	}

	/**
	 * 账户注销
	 */
	private void logoutAccount() {
		synchronized (dbLock) {
			if (account != null) {
				for (int i = 0; i <= 2; i++) {

					if (databaseManager != null) {
						// Replaces the stored hash pair for each database index with the "nomd5"
						// marker.
						databaseManager.saveMd5(AppState.context, account.getUsername(), i, "nomd5", "nomd5");
					}
					AppLogger.error("OnlineBookmarkManager", "OnlineBookmarkManager#accountLogout --> username=" + account.getUsername());
					// Only account type 1 has its sessions cleared and its database files deleted.
					// Since this sits inside the index loop, clearSessions runs once per index,
					// three times in all.
					if (account.getAccountType() == 1) {
						// 清除session文件：
						databaseManager.clearSessions();
						// 删除bookmark
						databaseManager.deleteDbFiles(account.getUsername(), i);
					}
				}
			}
		}
	}

	/**
	 * Releases and nulls both helpers. A second call finds both null and does nothing.
	 */
	public void close() {
		synchronized (dbLock) {
			if (databaseManager != null) {
				databaseManager.release();
				databaseManager = null;
			}
			if (syncHelper != null) {
				syncHelper.detach();
				syncHelper = null;
			}
		}
	}

	/**
	 * 获取收藏的SQLiteDatabase
	 */
	public SQLiteDatabase getFavDatabase() {
		// Open failures are printed and swallowed, so callers must expect null both after close
		// and when the open fails.
		synchronized (dbLock) {
			if (databaseManager != null) {
				try {
					return databaseManager.getDatabase(0);
				} catch (Exception e) {
					// 取不到数据库文件？
					e.printStackTrace();
				}
			}
			return null;
		}
	}

	/**
	 * 获取同步的SQLiteDatabase
	 */
	public SQLiteDatabase getSyncDatabase() {
		// Index 1, the sync database. Failures give null as in getFavDatabase.
		synchronized (dbLock) {
			if (databaseManager != null) {
				try {
					return databaseManager.getDatabase(1);
				} catch (Exception e) {
					// 取不到数据库文件？
					e.printStackTrace();
				}
			}
			return null;
		}
	}

	/**
	 * 获取短视频的SQLiteDatabase
	 */
	public SQLiteDatabase getNewsDatabase() {
		// Index 2, the news database that holds newsbookmarks rows. Failures give null.
		synchronized (dbLock) {
			if (databaseManager != null) {
				try {
					return databaseManager.getDatabase(2);
				} catch (Exception e) {
					// 取不到数据库文件？
					e.printStackTrace();
				}
			}
			return null;
		}
	}

	/**
	 * 返回文件夹resid下面的子书签信息集合列表
	 * 
	 * @param context
	 * @param db
	 * @param resid
	 *            参数resid
	 * @return 返回信息集合列表
	 */
	private ArrayList<RecordInfo> queryChildrenExcludingDefault(Context context, SQLiteDatabase db, int resid) {
		// 首先过滤出默认的手机书签文件夹"手机书签"的id值
		String selection = "title=? and parent_id=" + 0 + " and is_folder=" + 1;
		// The default phone folder is matched by its localized resource title, as a folder at the
		// root (parent 0).
		String[] selectionArgs = {
				context.getString(R.string.phone_bookmark_folder_name)
		};
		// The change type 0 is stored on each record. Only their ids are used below.
		ArrayList<RecordInfo> query = queryBookmarkList(db, selection, selectionArgs, 0);
		ArrayList<RecordInfo> items;
		// With no default folder present, the result is simply every row under resid.
		if (query == null || query.size() == 0) {
			// 没有手机书签这个文件夹，直接查询父文件夹下的子书签
			selection = "parent_id=" + resid;
			items = queryBookmarks(db, selection);
		} else {
			// Builds a comma-separated id list in parentheses. For example, folders 7 and 12 give
			// "(7,12)".
			int i = 0;
			StringBuffer buffer = new StringBuffer();
			buffer.append("(");
			for (RecordInfo rec : query) {
				i++;
				if (i != 1) {
					buffer.append(",");
				}
				buffer.append(rec.getId());
			}
			buffer.append(")");
			// 过滤掉是手机书签的子文件夹和是手机书签的子书签
			selection = "id not in " + buffer.toString() + " and parent_id not in" + buffer.toString() + " and parent_id = " + resid;
			items = queryBookmarks(db, selection);
		}

		return items;
	}

	/**
	 * 获取文件夹id下面的子书签信息集合
	 * 
	 * @param context
	 * @param folderId
	 * @return
	 */
	public ArrayList<RecordInfo> getChildren(Context context, int folderId) {
		// Reads the favorites database, not the sync one. Rows come back by pos ascending, and the
		// list is empty if the database is unavailable.
		SQLiteDatabase db = getFavDatabase();
		return queryBookmarks(db, "parent_id=" + folderId);
	}

	/**
	 * 获取同步数据库中文件夹id下面的子书签信息集合，不包含默认手机书签文件夹及其子书签
	 * 
	 * @param context
	 * @param folderId
	 * @return
	 */
	public ArrayList<RecordInfo> getChildrenOfFolder(Context context, int folderId) {
		// Same listing as getChildren but on the sync database, and without the default phone
		// folder or its direct children.
		SQLiteDatabase db = getSyncDatabase();
		return queryChildrenExcludingDefault(context, db, folderId);
	}

	/**
	 * 根据数据库和限定条件，查询列表书签信息
	 * 
	 * @param db
	 * @param selection
	 * @return
	 */
	private ArrayList<RecordInfo> queryBookmarks(SQLiteDatabase db, String selection) {
		// Always returns a list. A null database or a query error gives an empty or partial list,
		// and the cursor is closed in finally.
		ArrayList<RecordInfo> ret = new ArrayList<RecordInfo>();
		Cursor cursor = null;
		try {
			if (db != null) {
				cursor = db.query("tb_fav", favColumns, selection, null, null, null, "pos asc");
				if (cursor != null) {
					while (cursor.moveToNext()) {
						RecordInfo rec = RecordInfo.fromSummaryCursor(cursor);
						ret.add(rec);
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
		return ret;
	}

	/**
	 * 增加了排序功能
	 * 
	 * @param db
	 * @param selection
	 * @param sortype
	 * @return
	 */
	private ArrayList<RecordInfo> queryBookmarksOrdered(SQLiteDatabase db, String selection, String sortype) {
		// Same as queryBookmarks except the caller supplies the ORDER BY text. A null sortype
		// leaves the order to SQLite.
		ArrayList<RecordInfo> ret = new ArrayList<RecordInfo>();
		Cursor cursor = null;
		try {
			if (db != null) {
				cursor = db.query("tb_fav", favColumns, selection, null, null, null, sortype);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						RecordInfo rec = RecordInfo.fromSummaryCursor(cursor);
						ret.add(rec);
					}
				}
			}
		} catch (Exception e) {
			// 取不到数据库文件？
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * Reads newsbookmarks with newsColumns and builds records with fromSimpleCursor. A null
	 * database or an error gives an empty or partial list.
	 */
	private ArrayList<RecordInfo> queryNewsBookmarks(SQLiteDatabase db, String selection, String sortype) {
		ArrayList<RecordInfo> ret = new ArrayList<RecordInfo>();
		Cursor cursor = null;
		try {
			if (db != null) {
				cursor = db.query("newsbookmarks", newsColumns, selection, null, null, null, sortype);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						RecordInfo rec = RecordInfo.fromSimpleCursor(cursor);
						ret.add(rec);
					}
				}
			}
		} catch (Exception e) {
			// 取不到数据库文件？
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * The selection is a raw WHERE clause run against the favorites database. The empty list
	 * created first is replaced by the query result.
	 */
	public ArrayList<RecordInfo> getBookmarksWhere(String selection) {
		ArrayList<RecordInfo> bookmarks = new ArrayList<RecordInfo>();
		SQLiteDatabase db = getFavDatabase();
		bookmarks = queryBookmarks(db, selection);
		return bookmarks;
	}

	/**
	 * 拼装url的查询语句
	 * 
	 * @param url
	 * @return
	 */
	public static final String buildUrlSelection(String url) {
		// Returns null for an empty url. Otherwise returns a parenthesised OR of the url forms
		// that count as the same address.
		String selection = null;
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			// 转义单引号，防止拼接进SQL语句时出错
			String quoted = url.replace("'", "''");
			if (TextUtils.isEmpty(scheme)) {
				selection = ShareUtils.joinStrings(" (url ='", quoted, "' or url ='http://", quoted, "') ");
			} else if ("http".equalsIgnoreCase(scheme)) {
				String httpStr = "http://";
				String apr = quoted.substring(httpStr.length());
				selection = ShareUtils.joinStrings(" (url ='", quoted, "' or url ='", apr, "') ");
			} else {
				// For example, an https address matches only its exact stored text.
				selection = ShareUtils.joinStrings(new String[] { " (url ='", quoted, "') " });
			}
		}
		return selection;
	}

	/**
	 * 向指定数据库插入书签
	 * 
	 * @param db
	 * @param record
	 * @return 插入行的id，已存在或失败时返回-1
	 */
	public long insertBookmark(SQLiteDatabase db, RecordInfo record) {
		long id;
		// A null database or record returns -1 without touching the table.
		if (db != null && record != null) {
			try {
				String title = record.getTitle();
				String url = record.getUrl();
				int parentId = record.getParentId();
				int isFolder = record.getFolder() == 1 ? 1 : 0;
				// Two ? placeholders follow the url clause, bound as parent id then title. An
				// empty url matches rows whose url is null or empty.
				String urlSelection = (TextUtils.isEmpty(url) ? " (url is null or url = '') " : buildUrlSelection(url)) + "and parent_id =? and title = ?";
				// Repeats the check with the url after UrlUtils.normalize, so both spellings count
				// as duplicates. For an empty url the same clause is used twice.
				String altUrlSelection = TextUtils.isEmpty(url) ? urlSelection : buildUrlSelection(UrlUtils.normalize(url)) + "and parent_id =? and title = ?";
				// 父文件夹不存在时插入到根目录
				if (parentId != 0 && !existsBookmark(db, "id = ? and is_folder = 1", new String[] { String.valueOf(parentId) })) {
					parentId = 0;
				}
				boolean exists;
				// A bookmark is a duplicate when the url (either form), parent and title all
				// match. A folder is a duplicate when a folder with the same title exists under
				// the same parent.
				if (record.getFolder() == 0) {
					String[] selectionArgs = { String.valueOf(parentId), String.valueOf(title) };
					exists = existsBookmark(db, urlSelection, selectionArgs) || existsBookmark(db, altUrlSelection, selectionArgs);
				} else {
					exists = existsBookmark(db, "title = ? AND is_folder = ? AND parent_id = ?",
							new String[] { record.getTitle(), String.valueOf(1), String.valueOf(parentId) });
				}
				if (!exists) {
					// Takes the front slot with isFolder false. This may add one to the pos of
					// every sibling at that parent.
					int pos = getNextPos(db, parentId, false);
					ContentValues values = new ContentValues();
					values.put("title", title);
					values.put("url", url);
					values.put("parent_id", Integer.valueOf(parentId));
					values.put("is_folder", Integer.valueOf(isFolder != 0 ? 1 : 0));
					values.put("create_time", Long.valueOf(System.currentTimeMillis()));
					values.put("pos", Integer.valueOf(pos));
					id = db.insert("tb_fav", null, values);
					// On success the new id is added to values so the change log gets the whole
					// row. This path does not call notifyChanged.
					if (id > -1) {
						values.put("id", Integer.valueOf((int) id));
						if (syncHelper != null) {
							syncHelper.addChange(values);
							return id;
						}
					}
					return id;
				}
				// A duplicate also returns -1, so callers cannot tell it apart from a failed
				// insert.
				return -1;
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			id = -1;
		} else {
			id = -1;
		}
		return id;
	}

	/**
	 * 此函数提供外部更新书签的入口.
	 * 
	 * @param db
	 * @param values
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public final boolean updateBookmarks(SQLiteDatabase db, ContentValues values, String selection, String[] selectionArgs) {
		// The assert runs only when assertions are enabled. Otherwise null arguments fail inside
		// the try and give false.
		assert (db != null && values != null && selection != null);
		boolean updated = false;
		try {
			// Rows are read before the update so the old state can be logged as deletes and the
			// new state as additions. Reading afterwards could miss rows that no longer match the
			// selection.
			ArrayList<ContentValues> items = queryValues(db, selection, selectionArgs);
			int ret = db.update("tb_fav", values, selection, selectionArgs);
			if (ret > 0) {
				updated = true;
				if (syncHelper != null) {
					syncHelper.addDeletes(items);
					// Re-reads with the same selection. If values changed a column the selection
					// tests, fewer new rows are found and logged.
					items = queryValues(db, selection, selectionArgs);
					syncHelper.addAll(items);
					notifyChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updated;
	}

	/**
	 * 更新书签标题
	 * 
	 * @param db
	 * @param title
	 * @param oldValues
	 * @return
	 */
	private boolean updateTitle(SQLiteDatabase db, String title, ContentValues oldValues) {
		// Updates by id only. oldValues must hold an "id", or getAsInteger returns null and
		// intValue throws; addBookmark's catch then reports 2.
		ContentValues values = new ContentValues();
		values.put("title", title);
		String selection = ShareUtils.joinStrings(new String[] { "id", "=", String.valueOf(oldValues.getAsInteger("id").intValue()) });
		return updateBookmarks(db, values, selection, null);
	}

	/**
	 * 根据父文件夹id和url，查出创建时间最新的书签记录
	 * 
	 * @param db
	 * @param url
	 * @param parentId
	 * @return
	 */
	private ContentValues findLatestByUrl(SQLiteDatabase db, String url, int parentId) {
		ContentValues ret = null;
		// If urlVariants yields no forms, no query runs and null is returned.
		String[] values = BookmarkUtils.urlVariants(url);
		if (values.length > 0) {
			List<ContentValues> items;
			// The variants are bound as selection arguments, so the clause from buildInClause must
			// carry one placeholder per variant.
			String selection = ShareUtils.joinStrings(BookmarkUtils.buildInClause("url", values.length), " AND ", "parent_id", "=",
					String.valueOf(parentId), " AND ", "is_folder", "=", String.valueOf(0));
			items = queryValues(db, selection, values);
			// Keeps the row with the largest create_time. Example: times 100 and 250 pick 250.
			// Rows with a null or zero time are never picked, and a tie keeps the first row, which
			// is the higher pos under queryFavorites' pos desc order.
			long last = 0;
			for (ContentValues item : items) {
				Long created = item.getAsLong("create_time");
				if (created != null && last < created) {
					ret = item;
					last = created;
				}
			}
		}
		return ret;
	}

	/**
	 * 供外部添加书签的接口。
	 * 
	 * @param record
	 * @return 1成功，2失败，3已存在，4父文件夹不存在，5更新了已有书签的标题
	 */
	public int addBookmark(RecordInfo record) {
		int resId;
		try {
			// Starts at 3 (already exists), so the early return for a same-title match reports 3.
			resId = 3;
			String title = record.getTitle();
			String url = record.getUrl();
			int parentId = record.getParentId();
			int isFolder = record.getFolder() == 1 ? 1 : 0;
			SQLiteDatabase db = getFavDatabase();

			// Unlike insertBookmark, a missing parent returns 4 instead of moving the item to the
			// root. The check accepts any row with that id, whether folder or not.
			if (parentId != 0) {
				String[] pIdSelectionArgs = { String.valueOf(parentId) };
				boolean checkFolderIdFlag = existsBookmark(db, "id = ?", pIdSelectionArgs);
				if (!checkFolderIdFlag) {
					return 4;
				}
			}

			boolean exists = false;
			// For bookmarks, the newest same-url row in the parent decides. The same title returns
			// 3, and a different title renames that row and returns 5. A null url or title skips
			// this check, and a failed rename falls through to a new insert.
			if (record.getFolder() == 0) {
				exists = false;
				if (url != null && title != null) {
					ContentValues values = findLatestByUrl(db, url, parentId);
					if (values != null) {
						String value = values.getAsString("title");
						if (title.equals(value)) {
							return resId;
						} else {
							if (updateTitle(db, title, values)) {
								return 5;
							}
						}
					}
				}
			} else {
				String selection = "title = ? AND is_folder = ? AND parent_id = ?";
				String[] selectionArgs = new String[] {
						record.getTitle(), String.valueOf(1), String.valueOf(parentId)
				};
				exists = existsBookmark(db, selection, selectionArgs);
			}
			// For folders, an existing same-title folder leaves resId at 3 and nothing is
			// inserted.
			if (!exists) {
				int pos = getNextPos(db, parentId, false);
				ContentValues values = new ContentValues();
				values.put("title", title);
				values.put("url", url);
				values.put("parent_id", parentId);
				values.put("is_folder", isFolder != 0 ? 1 : 0);
				values.put("create_time", Long.valueOf(System.currentTimeMillis()));
				values.put("pos", Integer.valueOf(pos));
				// insertValues records the change. For news records a row is also written to the
				// news database, and its result is ignored.
				if (insertValues(db, values)) {
					notifyChanged();
					if (record.isNews()) {
						insertNewsBookmark(record);
					}
					resId = 1;
				} else {
					resId = 2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			resId = 2;
		}

		return resId;
	}

	/**
	 * 添加短视频书签
	 * 
	 * @param ri
	 * @return
	 */
	private int insertNewsBookmark(RecordInfo ri) {
		// Replaces any news row with the same url by deleting it and then inserting, so this path
		// leaves one row per url. It always returns 1.
		int resId = 1;
		SQLiteDatabase db = getNewsDatabase();
		String selection = "url = ?";
		String[] selectionArgs = { ri.getUrl() };
		Cursor cursor = db.query("newsbookmarks", newsColumns, selection, selectionArgs, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			db.delete("newsbookmarks", "url = ?", new String[] { ri.getUrl() });
		}
		if (cursor != null) {
			cursor.close();
		}

		ContentValues values = new ContentValues();
		values.put("url", ri.getUrl());
		values.put("title", ri.getTitle());
		values.put("news_type", ri.getNewsType());
		values.put("icon_url", ri.getIconUrl());
		// Columns map to getters as written here: big_img_url comes from getCategory and
		// parameters from getThumbnailUrl. getBookmarksSorted copies both back through the
		// matching setters.
		values.put("big_img_url", ri.getCategory());
		values.put("source", ri.getNewsSource());
		values.put("channel", ri.getNewsChannel());
		values.put("ext_text", ri.getExtText());
		values.put("parameters", ri.getThumbnailUrl());
		db.insert("newsbookmarks", null, values);
		return resId;
	}

	/**
	 * Adds one to pos for every row under parentId, or only the non-folder rows when isfolder is
	 * true. Returns false on a SQL error or a null database.
	 */
	private static boolean incrementPos(SQLiteDatabase db, int parentId, boolean isfolder) {
		boolean ret = false;
		if (db != null) {
			StringBuffer sql = new StringBuffer();
			// parentId is an int, so concatenating it yields only a number in the SQL.
			sql.append("update tb_fav set pos = pos + 1 where parent_id = " + parentId);
			if (isfolder) {
				sql.append(" and is_folder = 0");
			}
			try {
				db.execSQL(sql.toString());
				ret = true;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 获取最小的position
	 * 
	 * @param db
	 *            一般不可能为空
	 * @param parentId
	 * @param isfolder
	 * @return
	 */
	private static int getMinPos(SQLiteDatabase db, int parentId, boolean isfolder) {
		// Lowest pos under parentId, counting only non-folders when isfolder is true. No rows, a
		// null database or an error all give 0, the same as a real lowest pos of 0.
		int ret = 0;
		if (db != null) {
			StringBuffer selection = new StringBuffer();
			if (isfolder) {
				selection.append("parent_id = ? AND is_folder = 0");
			} else {
				selection.append("parent_id= ?");
			}

			String[] selectionArgs = new String[] { String.valueOf(parentId) };

			Cursor cur = null;

			try {
				// The LIMIT is passed inside the orderBy text, which SQLite accepts after ORDER BY
				// pos ASC.
				cur = db.query("tb_fav", favColumnsWithSync, selection.toString(), selectionArgs, null, null, "pos ASC LIMIT 1");
				if (cur != null && cur.getCount() > 0 && cur.moveToNext()) {

					RecordInfo info = RecordInfo.fromChangeCursor(cur);
					if (info != null) {
						return info.getPos();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cur != null) {
					cur.close();
				}
			}
		}
		return ret;
	}

	/**
	 * 获取最大的position
	 * 
	 * @param db
	 *            一般不可能为空
	 * @param parentId
	 * @param isfolder
	 * @return
	 */
	private static int getMaxPos(SQLiteDatabase db, int parentId, boolean isfolder) {
		// Highest pos under parentId, counting only folders when isfolder is true. It gives 0 when
		// nothing is found.
		int ret = 0;
		if (db != null) {
			StringBuffer selection = new StringBuffer();
			if (isfolder) {
				selection.append("parent_id = ? AND is_folder = 1");
			} else {
				selection.append("parent_id= ?");
			}

			String[] selectionArgs = new String[] { String.valueOf(parentId) };

			Cursor cur = null;
			try {
				cur = db.query("tb_fav", favColumnsWithSync, selection.toString(), selectionArgs, null, null, "pos DESC LIMIT 1");
				if (cur != null && cur.getCount() > 0 && cur.moveToNext()) {
					RecordInfo info = RecordInfo.fromChangeCursor(cur);
					if (info != null) {
						return info.getPos();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cur != null) {
					cur.close();
				}
			}
		}
		return ret;
	}

	/**
	 * 获取下一个pos值。分为文件夹和网址两种类型
	 * 
	 * @param db
	 * @param parentId
	 * @param isFolder
	 * @return
	 */
	public static int getNextPos(SQLiteDatabase db, int parentId, boolean isFolder) {
		// Folders take the slot after the last folder, and bookmarks take the slot before the
		// first item. Every call in this file passes isFolder false.
		int ret = 0;
		int minPos = 0; // 网址的最小pos
		int maxFolderPos = 0; // 文件夹的最大pos
		int minFolderPos = 0; // 文件夹的最小pos
		// minFolderPos is really the lowest non-folder pos and maxFolderPos the highest folder
		// pos. Example: folders at 0,1 and bookmarks from 5 give 2 with no shift.
		if (isFolder) {
			minFolderPos = getMinPos(db, parentId, true);
			maxFolderPos = getMaxPos(db, parentId, true);
			if (minFolderPos > maxFolderPos) {
				if (minFolderPos > maxFolderPos + 1) {
					ret = maxFolderPos + 1;
				} else if (minFolderPos == maxFolderPos + 1) {
					ret = maxFolderPos + 1;
					incrementPos(db, parentId, true);
				}
			} else if (minFolderPos == maxFolderPos) {
				// Equal values, for example 0 and 0 with nothing found, give max+1, and the
				// non-folder rows are shifted twice.
				ret = maxFolderPos + 1;
				incrementPos(db, parentId, true);
				incrementPos(db, parentId, true);
			} else {
				ret = maxFolderPos + 1;
			}

		} else {
			// Bookmark branch. Example: lowest pos 3 gives 2 with no shift.
			minPos = getMinPos(db, parentId, false);
			if (minPos > 0) {
				ret = minPos - 1;
			} else if (minPos == 0) {
				ret = 0;
				incrementPos(db, parentId, false);
			}
		}

		return ret;
	}

	/**
	 * Returns true on any successful insert, even when no change is logged because syncHelper is
	 * null. The new id is narrowed to int before it is stored.
	 */
	private boolean insertValues(SQLiteDatabase db, ContentValues values) {
		if (db != null) {
			try {
				long id = db.insert("tb_fav", null, values);
				if (id > -1) {
					values.put("id", Integer.valueOf((int) id));
					if (syncHelper != null) {
						syncHelper.addChange(values);
					}
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/** 删除记录 */
	public boolean deleteBookmarks(Context context, String selection) {
		try {
			SQLiteDatabase db = getFavDatabase();
			ArrayList<ContentValues> items = queryValues(db, selection, null);
			int ret = 0;
			if (db != null) {
				ret = db.delete("tb_fav", selection, null);

				if (ret > 0 && syncHelper != null) {
					syncHelper.addDeletes(items);
					notifyChanged();
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The same selection runs against newsbookmarks first, so it must only name columns that both
	 * tables share, such as url. An exception there stops the method before tb_fav is touched.
	 */
	public boolean deleteBookmarksAndNews(Context context, String selection) {
		try {
			SQLiteDatabase news = getNewsDatabase();
			news.delete("newsbookmarks", selection, null);

			SQLiteDatabase db = getFavDatabase();
			ArrayList<ContentValues> items = queryValues(db, selection, null);

			int ret = 0;
			if (db != null) {
				ret = db.delete("tb_fav", selection, null);
				if (ret > 0 && syncHelper != null) {
					syncHelper.addDeletes(items);
					notifyChanged();
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * 根据id，获取某条RecordInfo数据信息
	 * 
	 * @param id
	 * @param context
	 * @return
	 */
	public RecordInfo getBookmarkById(long id, Context context) {
		// Any exception, including one from a null database, is printed and gives null.
		RecordInfo aRecordInfo = null;

		SQLiteDatabase db = getFavDatabase();
		String selection = "id=" + id;

		Cursor cursor = null;
		try {
			cursor = db.query("tb_fav", favColumns, selection, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				aRecordInfo = RecordInfo.fromSummaryCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return aRecordInfo;
	}

	/**
	 * 更新记录信息
	 * 
	 * @param db
	 * @param rec
	 * @return 1成功，2失败，3已存在，4父文件夹不存在，-1参数为空
	 */
	public final int updateBookmarkRecord(SQLiteDatabase db, RecordInfo rec) {
		// Folders are duplicates by title and parent, bookmarks by url variants, title and parent.
		// The check does not exclude rec's own row, so saving it unchanged returns 3 without
		// writing.
		if (db != null && rec != null) {
			boolean exists = false;
			if (rec.getFolder() == 1) {
				String selection = "title = ? AND is_folder = ? AND parent_id = ?";
				String[] selectionArgs = { rec.getTitle(), String.valueOf(1), String.valueOf(rec.getParentId()) };
				exists = existsBookmark(db, selection, selectionArgs);

			} else {
				// The arguments follow the clause order: title, then parent id.
				String selection = buildUrlSelection(rec.getUrl()) + "and title=? and parent_id=?";
				String[] selectionArgs = { rec.getTitle(), String.valueOf(rec.getParentId()) };
				exists = existsBookmark(db, selection, selectionArgs);
			}

			// A missing parent folder returns 4 even when the duplicate check also matched.
			boolean checkFolderFlag = true;
			if (rec.getParentId() != 0) {
				String selection = "id = ? AND is_folder = ?";
				String[] selectionArgs = { String.valueOf(rec.getParentId()), String.valueOf(1) };
				checkFolderFlag = existsBookmark(db, selection, selectionArgs);

			}
			if (!checkFolderFlag) {
				return 4;
			}

			if (!exists) {
				// The slot is computed before the update. If the row already sits under this
				// parent, the shift may move it too, and then this update sets its pos to the new
				// slot.
				int pos = getNextPos(db, rec.getParentId(), false);
				String selection = "id=" + rec.getId();
				try {

					ArrayList<ContentValues> items = queryValues(db, selection, null);
					ContentValues values = new ContentValues();
					values.put("title", rec.getTitle());
					values.put("url", rec.getUrl());
					values.put("parent_id", rec.getParentId());
					// is_folder and create_time are not written, so they keep their stored values.
					values.put("last_modify_time", Long.valueOf(System.currentTimeMillis()));
					values.put("pos", Integer.valueOf(pos));
					int ret = db.update("tb_fav", values, selection, null);
					// The update only counts as a success when the change log exists. With
					// syncHelper null the row still changes, but 2 is returned.
					if (ret > 0 && syncHelper != null) {
						syncHelper.addDeletes(items);
						items = queryValues(db, selection, null);
						syncHelper.addAll(items);
						notifyChanged();
						return 1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return 2;
			} else {
				return 3;
			}
		}
		return -1;
	}

	/**
	 * 保存书签RecordInfo
	 */
	public final int saveBookmark(Context context, RecordInfo item) {
		// A null item gives -1 without opening the database.
		if (item == null) {
			return -1;
		}
		return updateBookmarkRecord(getFavDatabase(), item);
	}

	/**
	 * 通知同步有数据变化
	 */
	public void notifyChanged() {
		// Runs without dbLock and schedules a sync through the sync manager. It does nothing after
		// close().
		if (databaseManager != null) {
			databaseManager.scheduleSync();
		}
	}

	/**
	 * Passes the flags straight to synchronize. Returns null after close().
	 */
	public SyncState[] getSyncItems(LoginState account, boolean doui, boolean dbClient, boolean dbFromPhone) {
		if (databaseManager != null) {
			return databaseManager.synchronize(account, doui, dbClient, dbFromPhone);
		}
		return null;
	}

	/**
	 * 返回tb_fav表中的记录数量
	 * 
	 * @param db
	 * @return
	 */
	public static int countFavorites(final SQLiteDatabase db) {
		// Counts rows by fetching every id. A null database gives 0, and query exceptions reach
		// the caller because there is no catch.
		int ret = 0;
		Cursor cursor = null;
		if (db != null) {
			try {
				cursor = db.query("tb_fav", new String[] { "id" }, null, null, null, null, null);
				ret = cursor.getCount();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return ret;
	}

	/**
	 * 根据名称打开对应的书签数据库，返回其中tb_fav表的记录数量
	 * 
	 * @param guid
	 * @return 记录数量，名称为空时返回-1
	 */
	public static int getIdByName(String guid) {
		// Opens a separate BookmarkDbManager for one count and closes it in finally. It stays -1
		// for an empty guid or when opening throws, and becomes 0 when the database is null.
		int id = -1;
		if (!TextUtils.isEmpty(guid)) {
			BookmarkDbManager dbManager = null;
			try {
				dbManager = new BookmarkDbManager();
				id = countFavorites(dbManager.getDatabase(guid));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (dbManager != null) {
					dbManager.closeAll();
				}
			}
		}
		return id;
	}

	/**
	 * 判断是否存在符合条件的书签
	 * 
	 * @param db
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public static boolean existsBookmark(SQLiteDatabase db, String selection, String[] selectionArgs) {
		// A null database, a query error or no match all give false.
		boolean exists = false;
		Cursor cursor = null;
		try {
			cursor = queryFavorites(db, selection, selectionArgs);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					exists = true;
				}
				return exists;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return exists;
	}

	/**
	 * Rows come in pos desc order. Errors are swallowed and give null, and the caller must close
	 * the cursor.
	 */
	public static Cursor queryFavorites(SQLiteDatabase db, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			if (db != null) {
				cursor = db.query("tb_fav", favColumnsWithSync, selection, selectionArgs, null, null, "pos desc");
			}
		} catch (Exception e) {

		}
		return cursor;
	}

	/**
	 * Returns rows in pos desc order. Rows that cannot be converted are skipped, and an error
	 * returns what was collected so far.
	 */
	public static ArrayList<ContentValues> queryValues(final SQLiteDatabase db, final String selection, String[] selectionArgs) {
		ArrayList<ContentValues> result = new ArrayList<ContentValues>();
		Cursor cursor = null;
		try {
			cursor = queryFavorites(db, selection, selectionArgs);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ContentValues cv = cursorToValues(cursor);
					if (cv != null) {
						result.add(cv);
					}
				}
			}
		} catch (Exception e) {
			return result;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;

	}

	/**
	 * Reads by index, so it relies on favColumnsWithSync: 0 id, 1 parent_id, 2 is_folder, 3 title,
	 * 4 url, 5 pos, 6 create_time, 7 last_modify_time, 8 is_best, 9 reserved. An error partway
	 * leaves partly filled values.
	 */
	private static ContentValues cursorToValues(Cursor cursor) {
		ContentValues result = null;
		try {
			if (cursor != null) {
				result = new ContentValues();
				result.put("id", cursor.getInt(0));
				result.put("title", cursor.getString(3));
				result.put("url", cursor.getString(4));
				result.put("parent_id", cursor.getInt(1));
				result.put("is_folder", cursor.getInt(2));
				result.put("create_time", cursor.getLong(6));
				result.put("pos", cursor.getInt(5));
				result.put("last_modify_time", cursor.getLong(7));
				result.put("is_best", cursor.getInt(8));
				result.put("reserved", cursor.getInt(9));
			}
		} catch (Exception e) {

		}

		return result;
	}

	/**
	 * Sub-folder ids are read before deleteChildren removes their rows. Example: folder 5 holding
	 * folder 9 holding bookmark b deletes the rows under 5 (9 included), then 5, then b under 9.
	 * The lookup of id 9 then finds nothing, so nothing is recorded twice.
	 */
	public static void deleteFolderTree(SQLiteDatabase db, int id, ArrayList<RecordInfo> deletes) {
		ArrayList<RecordInfo> children = getSubFolders(db, id);
		deleteChildren(db, id, deletes);
		deleteById(db, id, deletes);
		final int count = children.size();
		for (int i = 0; i < count; i++) {
			deleteFolderTree(db, children.get(i).getId(), deletes);
		}
	}

	/**
	 * Returns the number of deleted rows, or -1 for a null database. When deletes is given, the
	 * rows are first added to it with change type 2. Query errors are ignored, so the delete still
	 * runs.
	 */
	public static final int deleteChildren(SQLiteDatabase db, int parentId, ArrayList<RecordInfo> deletes) {
		int id = -1;
		if (db != null) {
			String selection = "parent_id=" + parentId;
			if (deletes != null) {
				try {
					ArrayList<RecordInfo> cached = queryBookmarkList(db, selection, null, 2);
					if (cached != null) {
						deletes.addAll(cached);
					}
				} catch (Exception e) {

				}
			}

			id = db.delete("tb_fav", selection, null);
		}
		return id;
	}

	/**
	 * 根据书签id来删除记录
	 * 
	 * @param db
	 * @param id
	 * @param deletes
	 * @return
	 */
	public static final int deleteById(SQLiteDatabase db, int id, ArrayList<RecordInfo> deletes) {
		// Same as deleteChildren but for the single row with this id. The snapshot is tagged 2 and
		// the count is returned.
		int ret = -1;
		if (db != null) {
			String selection = "id=" + id;
			if (deletes != null) {
				try {
					ArrayList<RecordInfo> cached = queryBookmarkList(db, selection, null, 2);
					if (cached != null) {
						deletes.addAll(cached);
					}
				} catch (Exception e) {

				}
			}
			ret = db.delete("tb_fav", selection, null);
		}
		return ret;
	}

	/**
	 * 查询数据库记录信息
	 * 
	 * @param db
	 * @param selection
	 * @param selectionArgs
	 * @param changeType
	 * @return
	 */
	public static ArrayList<RecordInfo> queryBookmarkList(SQLiteDatabase db, String selection, String[] selectionArgs, int changeType) {
		// changeType is stamped on each record; this file uses 0, 1 and 2. Errors are logged under
		// errorKey, and a partial list is returned.
		ArrayList<RecordInfo> result = new ArrayList<RecordInfo>();
		Cursor cursor = null;
		String errorKey = "why";
		try {
			cursor = queryFavorites(db, selection, selectionArgs);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					RecordInfo rec = RecordInfo.fromChangeCursor(cursor);
					if (rec != null) {
						// Rows that fromChangeCursor turns into null are skipped.
						rec.setChangeType(changeType);
						result.add(rec);
					}
				}
			}
		} catch (Exception e) {
			AppLogger.warn(errorKey, e.getMessage());
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception ee) {
					AppLogger.warn(errorKey, ee.getMessage());
				}
				cursor = null;
			}
		}
		return result;
	}

	/**
	 * 获取父文件夹下面的文件夹id集合
	 * 
	 * @param db
	 * @param folderId
	 * @return
	 */
	public static ArrayList<RecordInfo> getSubFolders(SQLiteDatabase db, int folderId) {
		// Only the id is filled in each returned record, which is enough for deleteFolderTree's
		// recursion.
		String selection = "parent_id=" + folderId + " and is_folder=1";
		Cursor ret = queryFavorites(db, selection, (String[]) null);
		ArrayList<RecordInfo> folderIds = new ArrayList<RecordInfo>();
		if (ret != null) {
			try {
				while (ret.moveToNext()) {
					RecordInfo ri = new RecordInfo();
					ri.setId(ret.getInt(0));
					folderIds.add(ri);
				}
			} catch (Exception e) {

			} finally {
				if (ret != null) {
					ret.close();
				}
			}
		}
		return folderIds;
	}

	/**
	 * 获取所有文件夹
	 * 
	 * @param db
	 * @return
	 */
	public static ArrayList<RecordInfo> getAllFolders(SQLiteDatabase db) {
		// Returns null for a null database. Query exceptions propagate after the cursor is closed,
		// and the empty RecordInfo made in the loop is replaced at once.
		ArrayList<RecordInfo> result = null;
		if (db != null) {
			result = new ArrayList<RecordInfo>();
			Cursor cursor = null;
			try {
				cursor = db.query("tb_fav", favColumnsWithSync, "is_folder= 1", null, null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						RecordInfo folder = new RecordInfo();
						folder = RecordInfo.fromChangeCursor(cursor);
						if (folder != null) {
							result.add(folder);
						}
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}

	/**
	 * 获取所有书签
	 * 
	 * @param db
	 * @return
	 */
	public static ArrayList<RecordInfo> getAllBookmarks(SQLiteDatabase db) {
		ArrayList<RecordInfo> result = null;
		if (db != null) {
			result = new ArrayList<RecordInfo>();
			Cursor cursor = null;
			try {
				cursor = db.query("tb_fav", favColumnsWithSync, "is_folder= 0", null, null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						RecordInfo record = new RecordInfo();
						record = RecordInfo.fromChangeCursor(cursor);
						if (record != null) {
							result.add(record);
						}
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}

	/**
	 * 获取所有的书签
	 * 
	 * @param db
	 * @return
	 */
	public static ArrayList<RecordInfo> getAllItems(SQLiteDatabase db) {
		ArrayList<RecordInfo> result = null;
		if (db != null) {
			result = new ArrayList<RecordInfo>();
			Cursor cursor = null;
			try {
				cursor = db.query("tb_fav", favColumnsWithSync, null, null, null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						RecordInfo record = new RecordInfo();
						record = RecordInfo.fromChangeCursor(cursor);
						if (record != null) {
							result.add(record);
						}
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}

	/**
	 * 通过标题查询父文件夹的子文件夹id
	 * 
	 * @param db
	 * @param title
	 *            文件夹标题
	 * @param parentFolderId
	 *            父文件夹id
	 * @return 子文件夹id
	 */
	public static int findIdByTitle(SQLiteDatabase db, String title, int parentFolderId) {
		// Matches any row with this title and parent, folder or bookmark, and returns the first
		// id. No match, a null database or an error give -1.
		Cursor cursor = null;
		try {
			if (db != null) {
				cursor = db.query("tb_fav", favColumns, "title=? and parent_id=?", new String[] { title, String.valueOf(parentFolderId) }, null, null, null);
				if (cursor.moveToFirst()) {
					return cursor.getInt(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return -1;
	}

	/**
	 * 默认手机书签文件夹不存在时，将旧名称的文件夹重命名为当前名称
	 * 
	 * @param context
	 *            上下文
	 * @param db
	 * @return 是否进行了重命名
	 */
	public static boolean ensureDefaultFolder(final Context context, final SQLiteDatabase db) {
		// Renames only when no root item already has the current localized name. Returns true only
		// when the rename ran.
		boolean rst = false;
		if (db != null && context != null) {
			try {
				final String phone_bookmark_folder_name = context.getString(R.string.phone_bookmark_folder_name);
				int pId = findIdByTitle(db, phone_bookmark_folder_name, 0);
				if (pId == -1) {
					// The first argument is the earlier folder title, written as an escaped
					// literal.
					rst = renameFolder(db, "\u624b\u673a\u4e66\u7b7e", 0, phone_bookmark_folder_name);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rst;

	}

	/**
	 * 
	 * 重命名
	 * 
	 * @param oldName
	 * @param parentId
	 * @param newName
	 * @return
	 */
	public static boolean renameFolder(SQLiteDatabase db, String oldName, int parentId, String newName) {
		// Every row with oldName under parentId is renamed, whether folder or not. True means a
		// match existed, not that rows were updated.
		if (db != null && oldName != null && newName != null) {
			if (findIdByTitle(db, oldName, parentId) != -1) {
				ContentValues cv = new ContentValues();
				cv.put("title", newName);
				// Bypasses the change log and notifyChanged, so this rename is not queued for
				// sync.
				db.update("tb_fav", cv, "title=? and parent_id=?", new String[] { oldName, String.valueOf(parentId) });
			} else {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 将RecordInfo信息以行的形式插入到数据表中，并返回所插入行的id
	 * 
	 * @param db
	 * @param ri
	 * @param isOldTableUsed
	 * @return
	 */
	public static long insertBookmarkRow(SQLiteDatabase db, RecordInfo ri, boolean isOldTableUsed) {
		// Sets pos to the front slot before the insert, with no duplicate check and no change log.
		// A null input or a failed insert gives -1.
		long id = -1;
		if (db != null && ri != null) {
			ri.setPos(getNextPos(db, ri.getParentId(), false));
			id = db.insert("tb_fav", null, ri.toContentValues(isOldTableUsed));
		}
		return id;
	}

	/**
	 * 将RecordInfo信息以行的形式插入到数据表中的同步失败还在"同步出错的记录"文件夹下面，并返回所插入行的id
	 * 
	 * @param db
	 * @param ri
	 * @return
	 */
	public static long insertIntoErrorFolder(SQLiteDatabase db, RecordInfo ri) {
		long id = -1;
		if (db != null && ri != null) {
			// Finds or creates the error-records folder first and overwrites the record's parent
			// with its id, narrowed to int.
			ri.setParentId((int) getOrCreateErrorFolder(db));
			id = insertBookmarkRow(db, ri, false);
		}
		return id;
	}

	/**
	 * 获取同步时或者恢复时非法数据"同步出错的记录"对应的文件夹id，没有该文件夹则创建该文件夹并返回、
	 * 
	 * @param db
	 * @return
	 */
	private static long getOrCreateErrorFolder(SQLiteDatabase db) {
		// Looks for the fixed-title folder at the root. If several match, the first in pos desc
		// order wins.
		long ret = -1;
		String sel = "title=? and parent_id=" + 0 + " and is_folder=" + 1;
		String[] args = { "同步出错的记录" };
		List<RecordInfo> list = queryBookmarkList(db, sel, args, 1);
		if (list == null || list.size() <= 0) {
			RecordInfo ri = new RecordInfo();
			ri.setParentId(0);
			ri.setTitle("同步出错的记录");
			ri.setCreateTime(System.currentTimeMillis());
			ri.setFolder(1);
			// insertBookmarkRow calls getNextPos again and overwrites this pos, so root items may
			// be shifted twice.
			ri.setPos(getNextPos(db, 0, false));
			ret = insertBookmarkRow(db, ri, false);
		} else {
			ret = list.get(0).getId();
		}
		return ret;
	}

	/**
	 * 开启书签同步
	 * 
	 * @param context
	 * @param addUIChanges
	 */
	public static void startSync(Context context, boolean addUIChanges) {
		// Does nothing when getIdType is 0. The listener gets the UI-changes flag, the context and
		// the account manager.
		AccountManager am = AccountManager.getInstance();
		if (am.getIdType() != 0) {
			PendingRequest loginRequest = new PendingRequest(1, am.getAccount(), true);
			loginRequest.setCallback(new BookmarkSyncListener(addUIChanges, context, am));
			// The static flag takes whatever show() returns, and other code can read it as whether
			// a sync is underway.
			syncRunning = loginRequest.show();
		}
	}

	/**
	 * 由于修改了排序，所以需要更新数据库中的书签
	 * 
	 * @param records
	 */
	public void updatePositions(ArrayList<RecordInfo> records) {
		// Writes pos and parent_id by id for every record in one transaction. Nothing goes to the
		// change log; only notifyChanged is called.
		SQLiteDatabase db = getFavDatabase();
		if (db != null) {
			try {
				// Ending a transaction that was never marked successful rolls its changes back
				// before the new one starts.
				if (db.inTransaction()) {
					db.endTransaction();
				}
				db.beginTransaction();
				ContentValues values = new ContentValues();
				for (RecordInfo record : records) {
					values.clear();
					String selection = "id=" + record.getId();
					values.put("pos", Integer.valueOf(record.getPos()));
					values.put("parent_id", Integer.valueOf(record.getParentId()));
					db.update("tb_fav", values, selection, null);
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				notifyChanged();
			} catch (Exception e) {
				e.printStackTrace();
				// Ends without setTransactionSuccessful, so every position update in this batch is
				// rolled back.
				db.endTransaction();
			}
		}
	}

	/***
	 * 对应书签列表中的排序
	 * 
	 * @param context
	 * @param parentId
	 *            父文件夹id
	 * @param sortType
	 * @return
	 */
	public ArrayList<RecordInfo> getBookmarksSorted(Context context, String parentId, String sortType) {
		// parentId is pasted into the WHERE text. The default order lists folders first, then by
		// pos ascending.
		ArrayList<RecordInfo> bookmarks = new ArrayList<RecordInfo>();
		ArrayList<RecordInfo> newsBookmarks = new ArrayList<RecordInfo>();
		if (TextUtils.isEmpty(sortType)) {
			sortType = "is_folder desc,pos asc";
		}
		try {
			SQLiteDatabase db = getFavDatabase();
			String selection = "parent_id=" + parentId;
			bookmarks = queryBookmarksOrdered(db, selection, sortType);

			SQLiteDatabase news = getNewsDatabase();
			// Loads every news row. Each non-folder bookmark whose url equals a news url receives
			// that row's fields, and when several match, the last one wins.
			newsBookmarks = queryNewsBookmarks(news, null, null);

			for (int i = 0; i < bookmarks.size(); i++) {
				if (bookmarks.get(i).getFolder() == 1) {
					continue;
				}

				for (int j = 0; j < newsBookmarks.size(); j++) {
					if (bookmarks.get(i).getUrl() != null && bookmarks.get(i).getUrl().equals(newsBookmarks.get(j).getUrl())) {
						bookmarks.get(i).setIconUrl(newsBookmarks.get(j).getIconUrl());
						bookmarks.get(i).setNewsSource(newsBookmarks.get(j).getNewsSource());
						bookmarks.get(i).setNewsType(newsBookmarks.get(j).getNewsType());
						bookmarks.get(i).setNewsChannel(newsBookmarks.get(j).getNewsChannel());
						bookmarks.get(i).setExtText(newsBookmarks.get(j).getExtText());
						bookmarks.get(i).setCategory(newsBookmarks.get(j).getCategory());
						bookmarks.get(i).setThumbnailUrl(newsBookmarks.get(j).getThumbnailUrl());
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bookmarks;
	}
}
