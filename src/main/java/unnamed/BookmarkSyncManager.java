/*
 * Keeps a user's bookmark SQLite databases in step with a remote service: a mobile database (type
 * 0), a pc database (type 1, only downloaded), and a news database (type 2). synchronize runs
 * synchronizeOnlineBookmark under syncLock, which in turn runs the mobile sync, the pc download
 * and the news sync. A mobile download goes through downloadOnlineBookmark, downloadDbFile,
 * parseDownloadResponse and handleDownloadResult. handleDownloadResult moves the old file to
 * ".bak" and puts the downloaded one in its place. The mobile sync then merges local change data
 * and uploads when anything changed. Per-user digests kept in app preferences tell the server
 * which copy the client last saw, and the merging flag makes getDatabase hand out no session while
 * files are being rewritten.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Every dbType argument is an index into DB_NAME_FORMATS: 0 mobile, 1 pc, 2 news. An index outside
 * 0..2 makes getDbFileName throw ArrayIndexOutOfBoundsException.
 */
public class BookmarkSyncManager {

	private final static String TAG = BookmarkSyncManager.class.getSimpleName();
	
	/**
	 * Appended to a digest preference key to form the key of the locally computed digest. For
	 * example, login "alice" with dbType 0 uses "alice.mobile.md5" for the server digest and
	 * "alice.mobile.md5.local" for the local one.
	 */
	private static final String LOCAL_FILE_SUFFIX = ".local";

	/**
	 * The "what" of the delayed Handler message. scheduleSyncDelayed removes any queued copy
	 * first, so at most one is pending.
	 */
	private static final int MSG_DO_SYNC = 1;

	/**
	 * Each format's %s is filled by getDbFileName with the lowercase MD5 of the login name, so
	 * file names never contain the raw login.
	 */
	private static final String DB_NAME_FORMAT_MOBILEBOOKMARK = "qihoo_mobile_bookmark.%s.db";
	private static final String DB_NAME_FORMAT_ONLINEBOOKMARK = "qihoo_online_bookmark.%s.db";
	private static final String DB_NAME_FORMAT_ONLINENEWSBOOKMARK = "qihoo_news_bookmark.%s.db";

	private static final String[] DB_NAME_FORMATS = { DB_NAME_FORMAT_MOBILEBOOKMARK, DB_NAME_FORMAT_ONLINEBOOKMARK, DB_NAME_FORMAT_ONLINENEWSBOOKMARK };

	/**
	 * Stores the change-data callback and login state, then runs init. A later init call does
	 * nothing until release has cleared appContext.
	 */
	public BookmarkSyncManager(Context context, LoginState loginState, DataChangeDb dataHK) {
		callback = dataHK;
		user = loginState;
		init(context);
	}
	
	private BookmarkDbManager mobileDbSession = null;
	private BookmarkDbManager pcDbSession = null;
	private BookmarkDbManager newsDbSession = null;
	LoginState user;
	
	/**
	 * Held for the whole of synchronizeOnlineBookmark, so overlapping sync requests from different
	 * threads run one after another.
	 */
	private Object syncLock = new Object();

	private Context appContext;
	private Handler handler;

	private DataChangeDb callback;

	/**
	 * True while handleDownloadedDb or mergeNewsBookmarks is rewriting a database file.
	 * getDatabase returns null during that time, so callers get no session on a file that is being
	 * replaced.
	 */
	private boolean merging = false;
	/**
	 * True only while synchronize is running; it is reset in a finally block even when the sync
	 * throws.
	 */
	private boolean syncing;

	/**
	 * Local status codes start at 1001 so they never collide with server "result=N" codes (-4..4).
	 * The exception is SC_DOWNLOAD_AND_UPLOAD, whose value 2 is the server's own code for an
	 * unchanged database.
	 */
	private static final int SC_DOWNLOAD_AND_REPAIR_DB = 1001;
	private static final int SC_DOWNLOAD_AND_UPLOAD = 2;
	private static final int SC_DOWNLOAD_AND_HANDLE_DB = 1003;
	private static final int SC_NOT_DB_FOUND = 1005;
	private static final int SC_NOT_DOWNLOAD_AND_UPLOAD = 1006;
	/**
	 * Default delay in milliseconds (60 s) used by scheduleSync.
	 */
	private static final int DELAY_SYNCHRONIZE = 60000;
	/**
	 * The download loop makes this many attempts (counts 0..3). The upload loop in uploadDb uses
	 * "<=", so it makes one more (0..4).
	 */
	private static final int DOWNLOAD_MAX_RETRIES = 4;
	private static final int SC_DOWNLOAD_AND_CHECK_MERGE = 1002;

	/**
	 * Creates one BookmarkDbManager per database type; getDatabase hands these out and
	 * clearSessions closes them. The Handler is bound to the main looper, so scheduled messages
	 * are delivered on the main thread.
	 */
	public void init(Context context) {
		if (appContext == null) {
			appContext = context.getApplicationContext();
			mobileDbSession = new BookmarkDbManager();
			pcDbSession = new BookmarkDbManager();
			newsDbSession = new BookmarkDbManager();
			handler = new SyncHandler(this, Looper.getMainLooper());
		}
	}

	/**
	 * Schedules a sync to run after the default delay (60 seconds).
	 */
	public final void scheduleSync() {
		scheduleSyncDelayed(DELAY_SYNCHRONIZE);
	}

	/**
	 * Marks the user's data as pending and schedules a sync after the given delay.
	 */
	public final void scheduleSyncDelayed(int delay) {
		// The pending flag is written before the message is queued. Only uploadDb clears it, and
		// only when the upload returns 0 or 2.
		setPending(user.getUsername(), true);
		// Removing the queued message first turns repeated calls into a debounce. With the default
		// delay, calls at 0 s and 30 s produce a single sync at 90 s.
		handler.removeMessages(MSG_DO_SYNC);
		Message msg = Message.obtain(handler, MSG_DO_SYNC);
		handler.sendMessageDelayed(msg, delay);
	}

	/**
	 * Uploads one database file and returns the server's numeric result, or -101 on any local
	 * failure. The file is read whole, prefixed with four length bytes, written to a temp file and
	 * digested. It is then sent with the last known server digest, so the server can compare
	 * versions. On results 0 or 2 the new digest is stored as both the server and the local value,
	 * and the pending flag is cleared.
	 */
	private int uploadDb(LoginState loginState, int dbType, String lastSyncMd5, String uploadDbFilePath) {

		String md5 = null;
		// -101 is the generic failure code; every early return and every caught exception leaves
		// or sets this value.
		int result = -101;
		if (uploadDbFilePath == null || loginState == null || loginState.getUsername() == null) {
			LogUtils.info(TAG, "uploadOnlineBookmarkDb some param is null return ERROR_UNKOWN");
			return result;
		}

		// Closes every cached session before the file is counted and read, so no session of this
		// manager holds it open during the upload.
		clearSessions();
		
		File temp = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {

			// 检测目标文件是否存在
			File uploadDbFile = new File(uploadDbFilePath);
			if (!uploadDbFile.exists()) {
				LogUtils.info(TAG, "uploadOnlineBookmarkDb -- > uploadDbFile is not exist , return ERROR_UNKOWN");
				return result;
			}

			// 检测收藏项个数
			int bookmarkCount = countBookmarks(uploadDbFilePath);
			// countBookmarks returns -1 on a null path or an open/query failure. An empty database
			// gives 0 and is still uploaded, with count 0 in the URL.
			if (bookmarkCount == -1) {
				LogUtils.info(TAG, "uploadOnlineBookmarkDb -- > query bookmark count error , return ERROR_UNKOWN");
				return result;
			}

			// The file length is narrowed to int and split by ZipUtils.toLittleEndianBytes into
			// four values; each is stored as one byte ahead of the content. computeMd5 builds the
			// same layout, so digests taken after a download can be compared with this one.
			int length = (int) uploadDbFile.length();
			int[] lengths = ZipUtils.toLittleEndianBytes(length);

			is = new FileInputStream(uploadDbFile);
			byte[] data = ZipUtils.readAll(is);
			// the four length bytes are put in front of the file content
			byte[] buf = new byte[data.length + 4];
			buf[0] = (byte) lengths[0];
			buf[1] = (byte) lengths[1];
			buf[2] = (byte) lengths[2];
			buf[3] = (byte) lengths[3];
			System.arraycopy(data, 0, buf, 4, data.length);

			try {
				// Closed here so the file handle is released before the network phase; the outer
				// finally closes it again, and any error there is only logged.
				is.close();
			} catch (Exception e) {
			}

			try {

				String path = getBookmarkDir(appContext).getPath();
				// Fixed temp name inside the bookmark directory. It is passed to
				// SyncUrlBuilder.buildUploadParams as the file to upload and is deleted in the
				// finally block whatever the outcome.
				temp = new File(path + "/.favtmp.db");
				fos = new FileOutputStream(temp);
				fos.write(buf);
				fos.close();

				try {
					// The digest covers the prefixed buffer, not the raw database file. If it
					// can't be computed, md5 stays null and the method ends with -101 without any
					// network call.
					md5 = ZipUtils.encodeBytes(buf);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error err) {
					err.printStackTrace();
				}
				
				if (!TextUtils.isEmpty(md5)) {

					// "nomd5" marks a digest that was reset when the local file was missing or
					// unusable. Sending null instead tells the server there is no previous version
					// to compare against.
					if (!TextUtils.isEmpty(lastSyncMd5) && lastSyncMd5.equals("nomd5")) {
						lastSyncMd5 = null;
					}

					// params
					HashMap<String, Object> params = SyncUrlBuilder.buildUploadParams((UserAccount) loginState, lastSyncMd5, md5, temp);
		
					String ret = "";
					int iResult = 0;
					String tmp;
// Up to five attempts. Each one sends a fresh UUID and picks a host-specific URL by retry index,
// falling back to buildUploadUrl if that builder throws. The params map, built once above, is
// reused on every attempt: String values become form fields and File values become octet-stream
// parts.
p:					for (int retry = 0; retry <= DOWNLOAD_MAX_RETRIES; retry++) {
		
						UUID uuid = UUID.randomUUID();
						LogUtils.debug(TAG, "uuid=" + uuid.toString() + "; currentRetry=" + retry);
		
						try {
							tmp = SyncUrlBuilder.buildUploadUrlForHost(retry, (UserAccount) loginState, length, dbType, bookmarkCount, uuid.toString());
						} catch (Exception e) {
							e.printStackTrace();
							
							tmp = SyncUrlBuilder.buildUploadUrl((UserAccount) loginState, length, dbType, bookmarkCount, uuid.toString());
						}
						
						LogUtils.debug(TAG, "lastServerMd5 == localMd5 ? " + TextUtils.equals(lastSyncMd5, md5) + "; lastServerMd5=" + lastSyncMd5 + "; localMd5=" + md5);
						LogUtils.debug(TAG, "upload url=" + tmp);
		
						try {
		
							// 30 s connect and read timeouts. Redirects are not followed, so a
							// redirecting host just fails the ok() check and the loop moves on.
							WebRequest postRequest = WebRequest.get(tmp).connectTimeout(30000).readTimeout(30000).followRedirects(false);
							if (params != null && params.size() != 0) {
								for (String key: params.keySet()) {
									Object value = params.get(key);
									if (value instanceof String) {
										postRequest.form(key, value.toString());
									} else if (value instanceof File) {
										postRequest.part(key, ((File) value).getName(), "application/octet-stream", (File) value);
									}
								}
							}
							
							List<String> vt_guids = null;
							// The response body is only read on ok(). A failed attempt leaves ret
							// holding the body from an earlier attempt, or "" if none succeeded.
							if (postRequest.ok()) {
								vt_guids = postRequest.headers().get("vt_guid");
								ret = postRequest.body();
							}
							
							// For the mobile database an attempt counts only when the vt_guid
							// header echoes this attempt's UUID. A missing header or a different
							// value makes the loop try the next host.
							if (dbType == 0) {
								if (vt_guids != null && vt_guids.size() >= 1) {
									String returnUUID = vt_guids.get(0);
									LogUtils.debug(TAG, "downloadBookmarkDbToTempPath --> return vt_guid=" + returnUUID);
									if (uuid.toString().equalsIgnoreCase(returnUUID)) {
										LogUtils.debug(TAG, "downloadBookmarkDbToTempPath --> break retry");
										break p;
									} else {
										// other host
										LogUtils.info(TAG, "downloadBookmarkDbToTempPath -- > need retry other Host to upload..... retry=" + retry);
									}
								}
							} else {
								// only the mobile db is retried on other hosts
								break p;
							}
		
						} catch (Exception e) {
							// try the next attempt
						}
						
					}
		
					// Maps the body prefix to a code. The checks are prefix matches, so
					// "result=12" yields 1 and "result=-3x" yields -3. An unrecognised or empty
					// body gives -101.
					if (!TextUtils.isEmpty(ret)) {
						if (ret.startsWith("result=-4")) {
							iResult = -4;
						} else if (ret.startsWith("result=-3")) {
							iResult = -3;
						} else if (ret.startsWith("result=-2")) {
							iResult = -2;
						} else if (ret.startsWith("result=-1")) {
							iResult = -1;
						} else if (ret.startsWith("result=0")) {
							iResult = 0;
						} else if (ret.startsWith("result=1")) {
							iResult = 1;
						} else if (ret.startsWith("result=2")) {
							iResult = 2;
						} else if (ret.startsWith("result=3")) {
							iResult = 3;
						} else if (ret.startsWith("result=4")) {
							iResult = 4;
						} else {
							iResult = -101;
						}
					} else {
						iResult = -101;
					}
		
					result = iResult;
					LogUtils.info(TAG, "upload result=" + result);
					LogUtils.info(TAG, "upload response=" + ret);

				} else {
					result = -101;
				}

			} catch (Exception e) {
				e.printStackTrace();
				result = -101;
			} catch (Error err) {
				err.printStackTrace();
				result = -101;
			} finally {
				// The temp copy is removed on success and on failure alike, so it never outlives
				// one upload.
				if (temp != null) {
					temp.delete();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error err) {
			err.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Only results 0 and 2 store the new digest and clear the pending flag. Any other result
		// leaves the flag set, so the next scheduled sync uploads again.
		if (result == 0 || result == 2) {
			if (!TextUtils.isEmpty(md5)) {
				saveMd5(appContext, loginState.getUsername(), dbType, md5, md5);
			}
			setPending(loginState.getUsername(), false);
		}

		return result;
	}
	
	/**
	 * Wraps uploadDb with the user's file path and the last stored server digest. If release
	 * cleared appContext, it falls back to the global application context. Results 0, 2 and 3
	 * stamp the last download time and clear the callback's change rows, since those changes are
	 * now on the server.
	 */
	private int uploadBookmarkDb(LoginState user, int dbType) {
		
		String username = user.getUsername();
		
		if (appContext == null) {
			appContext = AppContext.appContext.getApplicationContext();
		}
		
		File dbFile = getDbFile(appContext, username, dbType);
		String uploadDbFilePath = dbFile.getPath();
		String lastSyncMd5 = getStoredMd5(appContext, username, dbType, true);
		
		int result = uploadDb(user, dbType, lastSyncMd5, uploadDbFilePath);
		
		if (result == 0 || result == 2 || result == 3) {
			LogUtils.debug(TAG, "uploadBookmarkDb resultCode=" + result);
			
			AccountPrefs.getInstance().setLastDownloadTime(username);
			
			if (callback != null) {
				callback.clearAll();
			}
		}
		
		return result;
	}

	/**
	 * Runs the full sync and marks syncing for its duration.
	 */
	public SyncState[] synchronize(LoginState user, boolean tip_login, boolean todo_restore, boolean isRegister) {
		try {
			syncing = true;
			return synchronizeOnlineBookmark(user, tip_login, todo_restore, isRegister);
		} finally {
			syncing = false;
		}
	}

	/**
	 * Downloads only the pc database (type 1) and never uploads, so uploadStatus is always 3. A
	 * server result of 2 (unchanged) is reported as SC_NOT_DOWNLOAD_AND_UPLOAD. Exceptions are
	 * swallowed, leaving downloadStatus at SyncState's initial value.
	 */
	public SyncState downloadPcBookmarkDb(LoginState user) {
		SyncState state = new SyncState(this);
		try {
			state.downloadStatus = downloadOnlineBookmark(user, 1);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		state.uploadStatus = 3;
		if (state.downloadStatus == SC_DOWNLOAD_AND_UPLOAD) {
			state.downloadStatus = SC_NOT_DOWNLOAD_AND_UPLOAD;
		}

		return state;
	}

	/**
	 * Mobile sync: download, handle and merge, recover from a bad merge, restore bookmarks from a
	 * previous login, then upload when the merge or pending local changes produced something new.
	 * The else-if chain below decides which of these stages run. Only the last branch merges and
	 * uploads; every other branch returns with the download status alone.
	 */
	public SyncState synchronizeMobileBookmark(LoginState user, boolean tip_login, boolean todo_restore, boolean isRegister) {
        SyncState state = new SyncState(this);
        if (appContext == null) {
            return state;
        }

        String username = user.getUsername();
        
        LogUtils.debug(TAG, "doSynchronizeOnlineMobileBookmark --> username=" + username);
        if (TextUtils.isEmpty(username)) {
            return state;
        }
        
		File mobileDbFile = getDbFile(appContext, username, 0);
		// originCount is the local row count before anything is replaced. A merge failure is later
		// judged against it. A count of 0 deletes the file and its SQLite side files, so the
		// download starts from nothing. A failed count (-1) keeps the file.
		int originCount = countBookmarks(mobileDbFile.getAbsolutePath());
		if (originCount == 0) {
			deleteDbFiles(username, 0);
		}
		
		try {
			// downloadOnlineBookmark throws IllegalArgumentException only for a type other than 0
			// or 1, so this catch is for that contract.
			state.downloadStatus = downloadOnlineBookmark(user, 0);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return state;
		}

		int downloadStatus = state.downloadStatus;
		// A handling failure gets exactly one more full download. Each downloadOnlineBookmark
		// makes up to two downloadDbFile calls of up to four HTTP attempts each, so this method
		// can make up to 16 requests.
		if (downloadStatus == SC_DOWNLOAD_AND_HANDLE_DB) {
			// can't merge .. need redownload
			LogUtils.debug(TAG, "doSynchronizeOnlineMobileBookmark --> downloadStatus =  DownloadResult.SC_DOWNLOAD_AND_HANDLE_DB ,"
					+ " need retry download ...");
			try {
				state.downloadStatus = downloadOnlineBookmark(user, 0);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return state;
			}
		}

		mobileDbFile = getDbFile(appContext, username, 0);
		downloadStatus = state.downloadStatus;
		// Still failing after the retry: the backup is restored only if the main file is gone. The
		// existing file is otherwise kept, and nothing is merged or uploaded.
		if (downloadStatus == SC_DOWNLOAD_AND_HANDLE_DB) {
			// can't merge ,after retry download again still can't handle . So using old db file backup to restore db file
			LogUtils.info(TAG, "doSynchronizeOnlineMobileBookmark --> download status = DownloadResult.SC_DOWNLOAD_AND_HANDLE_DB, after retry ,still has problem, recover back dbfile");
			if (!mobileDbFile.exists()) {
				File backFile = getBackupFile(username, 0);
				if (backFile.exists()) {
					backFile.renameTo(mobileDbFile);
				}
			}
		} else if (downloadStatus == -2 || downloadStatus == -1) {
			LogUtils.info(TAG, "doSynchronizeOnlineMobileBookmark --> downloadStatus == " + downloadStatus + "; user TQ is out of date, stop sync and return");
			return state;
		} else if (downloadStatus == SC_NOT_DB_FOUND && mobileDbFile.exists()){
			LogUtils.info(TAG, "doSynchronizeOnlineMobileBookmark --> downloadStatus=DownloadResult.SC_DB_NOT_FOUND "
					+ "  and  dbFile  exists , return and attempt next sync");
		} else if (downloadStatus == SC_NOT_DB_FOUND || !mobileDbFile.exists() || mobileDbFile.length() <= 0) {
			LogUtils.info(TAG, "doSynchronizeOnlineMobileBookmark --> downloadStatus=DownloadResult.SC_DB_NOT_FOUND "
					+ "  or  dbFile not exists , try to restore backup dbFile, and attempt next sync");
			saveMd5(appContext, username, 0, "nomd5", "nomd5");
			File backFile = getBackupFile(username, 0);
			if (backFile.exists()) {
				mobileDbFile.delete();
				backFile.renameTo(mobileDbFile);
			}
			return state;
		} else {
			boolean isMerged = false;

			boolean merge_duplicate_error = false;
			try {
				// handleDownloadedDb throws when the file is missing. SQLException is reported as
				// 1001, any other failure as 1002, and in both cases the recovery block below
				// runs.
				isMerged = handleDownloadedDb(downloadStatus, username, 0, tip_login, todo_restore);
			} catch (SQLException e) {
				merge_duplicate_error = true;
				state.downloadStatus = SC_DOWNLOAD_AND_REPAIR_DB;
				LogUtils.info(TAG, "doSynchronizeOnlineMobileBookmark:Can't_Open! for SQLException ; downloadResult = " + state.downloadStatus);
				e.printStackTrace();
			} catch (Exception e) {
				merge_duplicate_error = true;
				state.downloadStatus = SC_DOWNLOAD_AND_CHECK_MERGE;
				LogUtils.info(TAG, "doSynchronizeOnlineMobileBookmark:Merge_Db_Error! for Exception ;downloadResult = " + state.downloadStatus);
				e.printStackTrace();
			} catch (Error error) {
				merge_duplicate_error = true;
				state.downloadStatus = SC_DOWNLOAD_AND_CHECK_MERGE;
				LogUtils.info(TAG, "doSynchronizeOnlineMobileBookmark:Merge_Db_Error! for error ;downloadResult = " + state.downloadStatus);
				error.printStackTrace();
			}
			
			// Recovery is tried only when the merge lost rows and the backup holds more than what
			// remains. For example, originCount 50, finalCount 10 and backup 48 restore the
			// backup. The current file is moved to a ".trash" path first. If renaming the backup
			// fails twice, the trash copy is moved back and the status becomes 1003.
			if (merge_duplicate_error) {
				
				mobileDbFile = getDbFile(appContext, username, 0);
				int finalCount = countBookmarks(mobileDbFile.getAbsolutePath());
				if (originCount > finalCount) {
					LogUtils.info(TAG, "doSynchronizeOnlineMobileBookmark --> merge record lose and originCount=" + originCount + "; but now count=" + finalCount);
					File bkFile = getBackupFile(username, 0);
					if (bkFile.exists()) {
						int bkCount = countBookmarks(bkFile.getAbsolutePath());
						if (bkCount > finalCount) {
							File trashFile = getTrashFile(appContext, username, 0);
							mobileDbFile.renameTo(trashFile);
							mobileDbFile.delete();
							boolean backupSuccess = bkFile.renameTo(mobileDbFile);
							if (!backupSuccess) {
								backupSuccess = bkFile.renameTo(mobileDbFile);
							}
							if (!backupSuccess) {
								LogUtils.info(TAG, "use backup db failture");
								trashFile.renameTo(mobileDbFile);
        						state.downloadStatus = SC_DOWNLOAD_AND_HANDLE_DB;
							}
						}
					}
				}

				// Whatever file is now in place must open. If it does not, the file is deleted,
				// its digest reset to "nomd5", and 1001 returned, so the next sync downloads a
				// fresh copy.
				if (mobileDbFile.exists()) {
					boolean isSuccess = false;
					SQLiteDatabase db = null;
					try {
						db = SqliteVacuumHelper.openDatabase(mobileDbFile.getAbsolutePath());
						if (db != null) {
							isSuccess = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (db != null) {
							db.close();
						}
					}
					if (!isSuccess) {
						mobileDbFile.delete();
						saveMd5(appContext, username, 0, "nomd5", "nomd5");
						
						LogUtils.info(TAG, " merge error ,restore backupDb, but but but can not open db !!!!!!!");
						state.downloadStatus = SC_DOWNLOAD_AND_REPAIR_DB;
						return state;
					}
				}
			}

			try {
				// isRegister is passed in as restoreBookmarkFromLogin's login switch. Its own
				// failures are logged and don't stop the upload decision.
				restoreBookmarkFromLogin(user, isRegister, username);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			boolean changeData = false;
			// Pending local change rows in the callback force an upload even when the merge
			// reported no change.
			if (callback != null && callback.hasRows()) {
				changeData = true;
			}

			// -101 means "no upload attempted" until one of the branches below replaces it.
			state.uploadStatus = -101;

			if (isMerged || changeData) {
				LogUtils.debug(TAG, "doSynchronizeOnlineMobileBookmark -- > need upload bookmark db ; isMerged=" + isMerged + "; isChanged=" + changeData);
				try {
					state.uploadStatus = uploadBookmarkDb(user, 0);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error err) {
					err.printStackTrace();
				}
				if (handler != null) {
					// The data was just uploaded, so a queued delayed sync would only repeat the
					// work.
					handler.removeMessages(MSG_DO_SYNC);//刚刚上传同步过的
				}
			} else {
				LogUtils.debug(TAG, "doSynchronizeOnlineMobileBookmark --> isMerged || isChanged = false, no need upload bookmark db--> "
						+ "state.downloadResult=" + state.downloadStatus + "; state.uploadResult=" + state.uploadStatus);
				// No upload was needed. Download 2 (server unchanged) becomes 1006 with upload
				// status 3. Downloads 0, 1 or 3 get upload status 0, so callers see both sides as
				// settled.
				if (state.downloadStatus == SC_DOWNLOAD_AND_UPLOAD && state.uploadStatus == -101) {
					state.downloadStatus = SC_NOT_DOWNLOAD_AND_UPLOAD;
					state.uploadStatus = 3;
					LogUtils.debug(TAG, "doSynchronizeOnlineMobileBookmark -- > no need upload bookmark db ,we mark downloadResult=" +
							"DownloadResult.SC_NOT_DOWNLOAD_AND_UPLOAD and uploadResult=3");
				} else if (state.uploadStatus == -101 && 
						(state.downloadStatus == 0 || state.downloadStatus == 1
								|| state.downloadStatus == 3)) {
					LogUtils.debug(TAG, "doSynchronizeOnlineMobileBookmark -- > no need upload bookmark db ,we mark state.uploadStatus=0");
					state.uploadStatus = 0;
				}
			}
		}

		return state;
	}
	
	public SyncState synchronizeNewsBookmark(LoginState user, boolean todo_restore, boolean isRegister) {
		SyncState state = new SyncState(this);
		
		String username = user.getUsername();
		if (appContext == null || TextUtils.isEmpty(username)) {
			return state;
		}

		// Overwritten inside the loop; the initial record only matters if the loop body never
		// runs.
		SyncRecord newsDbStatus = new SyncRecord();
		if (isRegister) {
			// Two attempts at most; codes other than 1 and 2 (0 marks a failure in
			// downloadFrequentsDb) trigger the second one.
			for (int index = 0; index < 2; index++) {
				newsDbStatus = downloadFrequentsDb(user);
				LogUtils.info("DCM", "newsDbStatus" + newsDbStatus.md5);
				if (newsDbStatus.code == 1
						|| newsDbStatus.code == 2) { 
					break;
				}
			}
			if (newsDbStatus.code == 1) {
				File tmpNewsFile = getDbFile(appContext, username, 2);
				if (tmpNewsFile.exists()) {
					tmpNewsFile.delete();
				}
				FileInputStream finStream = null;
				// For this download the SyncRecord's md5 field carries the path of the inflated
				// temp file, not a digest.
				File mergeFile = new File(newsDbStatus.md5);
				try {
					finStream = new FileInputStream(mergeFile);
					// copyStreamToFile closes finStream itself in its finally block, so no close
					// is needed here.
					copyStreamToFile(finStream, tmpNewsFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				mergeFile.delete();
				state.downloadStatus = newsDbStatus.code;
				if (todo_restore && mergeNewsBookmarks(username)) {
					state.uploadStatus = uploadData(user, tmpNewsFile.getPath());
				}
			} else if (newsDbStatus.code == 2) {
				state.downloadStatus = newsDbStatus.code;
				createNewsDb(username, 2);
				File tmpNewsFile = getDbFile(appContext, username, 2);
				if (todo_restore && mergeNewsBookmarks(username)) {
					state.uploadStatus = uploadData(user, tmpNewsFile.getPath());
				}
			} else {
				state.uploadStatus = -101;
			}
		} else {
			if (!TextUtils.isEmpty(username)) {
				File tmpDbFile = getDbFile(appContext, username, 2);
				if (!tmpDbFile.exists()) {
					SyncRecord record = downloadFrequentsDb(user);
					if (record.code == 2) {
						createNewsDb(username, 2);
						File tmpNewsFile = getDbFile(appContext, username, 2);
						if (todo_restore && mergeNewsBookmarks(username)) {
							state.uploadStatus = uploadData(user, tmpNewsFile.getPath());
						}
					} else if (record.code == 1) {
						FileInputStream finStream = null;
						File mergeFile = new File(record.md5);
						if (mergeFile.exists()) {
							try {
								finStream = new FileInputStream(mergeFile);
								copyStreamToFile(finStream, tmpDbFile);
							} catch (IOException e) {
								e.printStackTrace();
							}
							mergeFile.delete();
						}
					}
				}
			}
			File tmpNewsFile = getDbFile(appContext, username, 2);
			// Uploads whatever is at the news path. uploadData returns 0 without any request if
			// the file does not exist.
			state.uploadStatus = uploadData(user, tmpNewsFile.getPath());
		}

		return state;
	}
	
	/**
	 * Copies the device's news bookmarks into the user's news database inside one transaction,
	 * inserting only URLs not yet in newsbookmarks. It returns true only when the transaction was
	 * marked successful. A missing file or any exception gives false. The merging flag is cleared
	 * on every path.
	 */
	private boolean mergeNewsBookmarks(String username) {
		merging = true;
		if (newsDbSession != null) {
			// The shared news session is closed first, and a private session is used, so nothing
			// else holds the file during the bulk insert.
			newsDbSession.closeAll();
		}
		
		File newsDbFile = getDbFile(appContext, username, 2);
		boolean result = false;
		if (newsDbFile.exists()) {
			BookmarkDbManager dbSession = new BookmarkDbManager();
			SQLiteDatabase db = dbSession.getSessionDatabase(newsDbFile.getPath());
			try {
				List<RecordInfo> newsList = BookmarkUtils.queryNewsBookmarks(AppContext.appContext, null, null);
				ContentValues values = new ContentValues();
				db.beginTransaction();
				for (int index = 0; index < newsList.size(); index++) {
					if (TextUtils.isEmpty(newsList.get(index).getUrl())) {
						// break, not continue: the first entry with an empty URL ends the merge,
						// and later entries are not copied.
						break;
					}
					// One lookup per entry by exact URL. Entries whose URL is already present are
					// skipped, so running the merge twice adds no duplicates.
					Cursor cursor = db.query("newsbookmarks", new String[]{"url"}, "url= ?", new String[]{newsList.get(index).getUrl()}, null, null, null);
					if (cursor != null && cursor.getCount() <= 0) {
						values.put("url", newsList.get(index).getUrl());
						values.put("title", newsList.get(index).getTitle());
						values.put("news_type", newsList.get(index).getNewsType());
						values.put("icon_url", newsList.get(index).getIconUrl());
						// Columns are filled from the getters exactly as written here, e.g.
						// big_img_url takes getCategory() and parameters takes getThumbnailUrl().
						values.put("big_img_url", newsList.get(index).getCategory());
						values.put("source", newsList.get(index).getNewsSource());
						values.put("channel", newsList.get(index).getNewsChannel());
						values.put("ext_text", newsList.get(index).getExtText());
						values.put("parameters", newsList.get(index).getThumbnailUrl());
						db.insert("newsbookmarks", null, values);
					}
					if (cursor != null) {
						cursor.close();
					}
					// Cleared every round, so a value from one entry never carries into the next
					// insert.
					values.clear();
				}
				db.setTransactionSuccessful();
				result = true;
			} catch (SQLException sq) {
				sq.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Without setTransactionSuccessful having run, endTransaction rolls every insert
				// back, so a failure leaves the file unchanged.
				db.endTransaction();
				dbSession.closeAll();
				merging = false;
			}
		}
		merging = false;
		
		return result;
	}
	
	/**
	 * Uploads the news database using the same length-prefixed buffer as uploadDb. It posts
	 * through BookmarkHttpClient with a time-based signature and returns resultHolder.apiResult.
	 * Missing arguments, a missing file, an empty digest or any exception give 0.
	 */
	private int uploadData(LoginState user, String filePath) {

		int result = 0;
		if (filePath == null || user == null || user.getUsername() == null) {
			LogUtils.info("DCM","uploadData some param is null return ERROR_UNKOWN");
			return result;
		}

		InputStream is = null;
		ApiResultHolder resultHolder = new ApiResultHolder();
		try {
			LogUtils.info("DCM", "upload");
			File uploadDbFile = new File(filePath);
			if (!uploadDbFile.exists()) {
				LogUtils.info("DCM", "uploadDB.does exists()");
				return result;
			}

			is = new FileInputStream(uploadDbFile);

			// Same four-byte length prefix as uploadDb, so the digest is comparable with
			// computeMd5.
			int length = (int) uploadDbFile.length();
			int[] lengths = ZipUtils.toLittleEndianBytes(length);

			byte[] data = ZipUtils.readAll(is);
			// the four length bytes are put in front of the file content
			byte[] buf = new byte[data.length + 4];
			buf[0] = (byte) lengths[0];
			buf[1] = (byte) lengths[1];
			buf[2] = (byte) lengths[2];
			buf[3] = (byte) lengths[3];
			System.arraycopy(data, 0, buf, 4, data.length);

			String md5 = ZipUtils.encodeBytes(buf);
			LogUtils.info("DCM", "localMd5=" + md5);

			if (!TextUtils.isEmpty(md5)) {
				// The signature is the MD5 of the time string, the decoded cookie and the first
				// nine characters of the time string, in lower case. For a time string
				// "123456789012", the trailing part is "123456789".
				String time = System.currentTimeMillis() + "";
				String sign = Md5Utils.md5Upper(time + ((UserAccount) user).getDecodedCookie() + time.substring(0, 9));
				String cmd5 = sign.toLowerCase();
				String url = BookmarkHttpClient.buildUploadUrl((UserAccount) user, time, cmd5, "no", md5, UUID.randomUUID().toString());
				LogUtils.info("DCM", "upload url=" + url);

				String echo = BookmarkHttpClient.postRequest(url, buf, resultHolder);
				LogUtils.info("DCM", resultHolder.apiResult + echo);

				// apiResult 1 is the success value here. The server's "version" field is only
				// logged when present in the echo.
				if (1 == resultHolder.apiResult) {
					if (!TextUtils.isEmpty(echo)) {
						if (echo.contains("version")) {
							JSONObject object = new JSONObject(echo);
							LogUtils.info("DCM", "upload echo serverVersion = " + object.getString("version"));
						}
					}
				}
			} else {
				return result;
			}
		} catch (Exception e) {
			resultHolder.apiResult = 0;
			e.printStackTrace();
		} catch (Error err) {
			resultHolder.apiResult = 0;
			err.printStackTrace();
		} finally {
			StreamUtils2.closeQuietly(is);
		}

		return resultHolder.apiResult;
	}

	/**
	 * Downloads and installs the mobile (0) or pc (1) database, with at most two passes. A missing
	 * record, 1004 or -100 gives 1004 and one retry. A handling failure (1003) also loops again.
	 * Codes -2 and -1 stop at once. After a good result, an absent or empty file is replaced by
	 * the backup, its digest reset to "nomd5", and 1005 is set before retrying.
	 */
	public int downloadOnlineBookmark(LoginState loginState, int type) {

		if (type != 0 && type != 1) {
			throw new IllegalArgumentException("dbType must be 0 for mobile or 1 for pc");
		}
		
		String loginName = loginState.getUsername();
		
		int downloadResult = -101;

		repeat_flag:
		for (int count = 0; count < 2; count++) {
			LogUtils.debug(TAG, "doDownloadOnlineBookmark -->  attempt= " + count + "; dbType=" + (type == 0?"mobile":"pc"));
			
			SyncRecord resp = downloadDbFile(loginState, type);
			if (resp == null || resp.code == 1004 || resp.code == -100) {
				if (resp != null) {
					LogUtils.debug(getClass().getSimpleName(), "download  bookmark Error! responseCode = " + resp.code + "; dbType=" + type);
				}
				if (count == 1) {
					LogUtils.debug(TAG, "download pc bookmark  error after retry ---> download status 网络异常或未知异常");
					downloadResult = 1004;
					break repeat_flag;
				} else {
					downloadResult = 1004;
					continue repeat_flag;
				}
			} else {
				downloadResult = handleDownloadResult(resp, loginName, type);
				// A handling failure takes no break, so the loop runs its second pass. On the
				// second pass the loop ends and 1003 is returned.
				if (downloadResult == SC_DOWNLOAD_AND_HANDLE_DB) {
					// can't merge .. need redownload
					LogUtils.debug(getClass().getSimpleName(), "doDownloadOnlineBookmark # Handle_Error! downloadResult = " + downloadResult);
				} else {
					if (resp.code == -2 || resp.code == -1) {
						LogUtils.info(TAG, "doDownloadOnlineBookmark -->  resp.responseCode = " + resp.code + "; user TQ is out of date, stop download and return");
						break repeat_flag;
					}
					
					File dbFile = getDbFile(appContext, loginName, type);
					boolean isExist = dbFile.exists();
					LogUtils.debug(TAG, "doDownloadOnlineBookmark --> dowload ok, mobile db File exist=" + isExist);

					if (downloadResult == 0) {
						LogUtils.debug(TAG, "doDownloadOnlineBookmark -->  downloadStatus=DownloadResult.RESPONSE_OK -->checkAndRepairHeader...");

						// Only a freshly downloaded file (result 0) is vacuumed; results such as 2
						// keep the existing file untouched.
						repairDbHeader(loginName, type);
					}

					if (appContext != null) {
						// A zero-length file counts as missing, so the 1005 path also catches a
						// download that produced an empty database.
						if (!dbFile.exists() || dbFile.length() <= 0) {
							saveMd5(appContext, loginName, type, "nomd5", "nomd5");
							dbFile.delete();

							File backupDb = getBackupFile(loginName, type);
							if (backupDb.exists()) {
								backupDb.renameTo(dbFile);
							}

							downloadResult = SC_NOT_DB_FOUND;
							LogUtils.debug(getClass().getSimpleName(), "doDownloadOnlineBookmark after download :Db_Not_Found! downloadResult = "
									+ downloadResult);
							continue repeat_flag;
						}
					} else {
						LogUtils.info(TAG, "doDownloadOnlineBookmark --> mAppContext == null,return downloadStatus=" + downloadResult);
					}
					break repeat_flag;
				}
			}
		}

		return downloadResult;
	
	}
	
	/**
	 * The array has three slots, and the mobile and pc states go into slots 0 and 1. A state left
	 * null because an exception cut the sequence short is filled with download -100 and upload
	 * -101.
	 */
	public SyncState[] synchronizeOnlineBookmark(LoginState user, boolean tip_login, boolean todo_restore, boolean isRegister) {
		synchronized (syncLock) {
			SyncState[] synState = new SyncState[3]; 

			LogUtils.debug(TAG, "doSynchronizeOnlineBookmark .....");

			SyncState mobileState = null, pcState = null;

			// the pc and news bookmarks are only synchronized when the mobile sync did not fail
			try {
				mobileState = synchronizeMobileBookmark(user, tip_login, todo_restore, isRegister);
				pcState = downloadPcBookmarkDb(user);
				synchronizeNewsBookmark(user, todo_restore, isRegister);
				StatisticsUtil.trackEvent(appContext, "scj_sync");
			} catch (Exception e2) {
				e2.printStackTrace();
			} catch (Error err) {
				err.printStackTrace();
			}

			if (mobileState == null ) {
				mobileState = new SyncState(this);
				mobileState.downloadStatus = -100;
				mobileState.uploadStatus = -101;
			}

			if (pcState == null) {
				pcState = new SyncState(this);
				pcState.downloadStatus = -100;
				pcState.uploadStatus = -101;
			}
			synState[0] = mobileState;
			synState[1] = pcState;

			return synState;
		}
	}

	/**
	 * With the flag set and no earlier restore recorded for this account, it looks for a previous
	 * login name: the saved restore name, else the changed username. If that name differs from the
	 * current one and the current database exists, the old database (or its backup) is brought in.
	 * When getIdByName returns -1 or 0 the whole file is renamed over the current one; otherwise
	 * each item is copied with insertBookmark. A successful restore is recorded so it happens once
	 * per account.
	 */
	private boolean restoreBookmarkFromLogin(LoginState userState, boolean tip_login, String username) {
		LogUtils.debug(TAG, "doSynchronizeOnlineMobileBookmark --> handleRestoreBookmark fromLogin=" + tip_login);
		if (tip_login) {
			boolean restoreSuccess = false;
			boolean hasRestore = PreferenceStore.getInstance().hasRestoredByLoginname(((UserAccount)userState).getAccountId());
			if (hasRestore) {
				// 此用户已经恢复过收藏，不再恢复
				return false;
			}
			
			String restoreLoginname = PreferenceStore.getInstance().getRestoreBookmarkLoginname(((UserAccount)userState).getAccountId());
			if (TextUtils.isEmpty(restoreLoginname)) {
				restoreLoginname = PreferenceStore.getInstance().getChangedUsername(((UserAccount)userState).getAccountId());
			}
			LogUtils.debug(TAG, "doSynchronizeOnlineMobileBookmark --> handleRestoreBookmark username=" + username + "; restoreLoginName=" + restoreLoginname);

			if (!TextUtils.isEmpty(restoreLoginname) && !username.equals(restoreLoginname)) {
				File restoreMobileFile = getDbFile(appContext, restoreLoginname, 0);
				File restoreBackupFile = getBackupFile(restoreLoginname, 0);
				
				File thisMobileFile = getDbFile(appContext, username, 0);
				
				if (thisMobileFile.exists()) {  // 该id登录后的数据库已经存在
					if (!restoreMobileFile.exists()) {
						if (restoreBackupFile.exists()) {
							restoreMobileFile = restoreBackupFile;
						}
					}
					if (restoreMobileFile.exists()) {
						
						int restoreCount = 0;
						int id = -1;
						if (!TextUtils.isEmpty(thisMobileFile.getAbsolutePath())) {
							id = BookmarkManager.getIdByName(thisMobileFile.getAbsolutePath());
						}
						
						// For getIdByName results -1 or 0 the current file is replaced by rename
						// instead of copying rows.
						if (id == -1 || id == 0) {
							// replace the current db file with the restored one
							restoreMobileFile.renameTo(thisMobileFile);
							restoreSuccess = true;
							
						} else {
							
							BookmarkDbManager fromDbManager = null, toDbManager = null;
							try {
								fromDbManager = new BookmarkDbManager();
								toDbManager = new BookmarkDbManager();
								
								SQLiteDatabase restoreDb = fromDbManager.getDatabase(restoreMobileFile.getPath());
								SQLiteDatabase thisDb = toDbManager.getSessionDatabase(thisMobileFile.getPath());
								
								ArrayList<RecordInfo> recordList = BookmarkManager.getAllItems(restoreDb);
								
								// Success needs at least one source row; restoreCount counts only
								// inserts that returned an id above -1.
								if (recordList != null && recordList.size() > 0) {
									restoreSuccess = true;
									for (RecordInfo info : recordList) {
										if (BookmarkManager.getInstance(userState).insertBookmark(thisDb, info) > -1) {
											restoreCount++;
										}
									}
								}
								
							} catch (Exception e) {
								e.printStackTrace();
								restoreSuccess = false;
							} finally {
								if (fromDbManager != null) {
									fromDbManager.closeAll();
								}
								if (toDbManager != null) {
									toDbManager.closeAll();
								}
							}
						}
						
						if (restoreSuccess) {
							PreferenceStore.getInstance().markRestoredByLoginname(((UserAccount)userState).getAccountId());
						}
						LogUtils.debug(TAG, "doSynchronizeOnlineMobileBookmark --> handleRestoreBookmark success=" + restoreSuccess + "; restoreCount =" + restoreCount);
						
						return restoreSuccess;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Moves the database to its ".bak" path, so afterwards the main file no longer exists. It
	 * returns false when there was nothing to move or the rename failed.
	 */
	protected boolean backupDb(String loginName, int dbType) {
		File dbFile = getDbFile(appContext, loginName, dbType);
		if (dbFile.exists()) {
			File backup = new File(dbFile.getPath() + ".bak");
			return dbFile.renameTo(backup);
		}
		return false;
	}
	
	/**
	 * Only builds the path; nothing on disk is touched.
	 */
	private File getBackupFile(String loginName, int dbType) {
		File dbFile = getDbFile(appContext, loginName, dbType);
		return new File(dbFile.getPath() + ".bak");
	}
	
	/**
	 * Deletes any old backup, so a following renameTo into this path doesn't meet an existing
	 * file.
	 */
	protected File getCleanBackupFile(String loginName, int dbType) {
		File dbFile = getBackupFile(loginName, dbType);
		if (dbFile.exists()) {
			dbFile.delete();
		}
		return dbFile;
	}
	
	/**
	 * Vacuums the database file through SqliteVacuumHelper. Any failure is ignored and the file is
	 * used as it stands.
	 */
	private void repairDbHeader(String loginName, int dbType) {
		try {
			File dbFile = getDbFile(appContext, loginName, dbType);
			SqliteVacuumHelper.vacuumDatabase(dbFile);
		} catch (Exception e) {
		}
	}

	/**
	 * Merges through BookmarkMerger.mergeBookmarks, which fills recentConflict. The conflicts are
	 * saved to dataHK only when it is non-null and the list is non-empty; the merger's own return
	 * value is passed through.
	 */
	private boolean mergeFromDb(SQLiteDatabase bkDb, DataChangeDb dataHK) {
		ArrayList<RecordInfo> recentConflict = new ArrayList<RecordInfo>();
		boolean result = BookmarkMerger.mergeBookmarks(appContext, bkDb, recentConflict);
		if (dataHK != null) {
			if (recentConflict.size() > 0) {
				dataHK.saveChanges(recentConflict);
			}
		}
		return result;
	}
	
	/**
	 * Finds top-level folders (parent_id 0) titled with the resource string. When there is more
	 * than one, the first found is kept and the children of the others are merged into it. The
	 * others' trees are then deleted. Children are read from a read-only ".merge" copy, so
	 * deleting folders in db does not change what is still to be read. It returns true only when
	 * this merge ran to the end.
	 */
	private boolean mergeDuplicateFolders(Context context, File dbFile, SQLiteDatabase db) {
		String selection = "title=? and parent_id=0 and is_folder=1";
		String[] args = new String[] {context.getString(R.string.string_7f0904ea)};
		ArrayList<RecordInfo> allFavorites = BookmarkManager.queryBookmarkList(db, selection, args, 0);

		boolean result = false;
		if (allFavorites != null && allFavorites.size() > 1) {
			try {
				File tmpFile = new File(dbFile.getPath() + ".merge");
				tmpFile.delete();
				FileUtils.copyFile(dbFile, tmpFile);
				RecordInfo localFolder = allFavorites.remove(0);
				SQLiteDatabase tmpDb = SQLiteDatabase.openDatabase(tmpFile.getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				BookmarkStore tmpStore = new BookmarkStore(context, tmpDb, 1);
				BookmarkStore localStore = new BookmarkStore(context, db, 1);
				localStore.beginTransaction();
				for (RecordInfo folder: allFavorites) {
					BookmarkMerger.mergeChildren(tmpStore, folder.getId(), localStore, localFolder.getId(), null);
					BookmarkManager.deleteFolderTree(db, folder.getId(), null);
				}
				localStore.markTransactionSuccessful();
				localStore.endTransaction();
				tmpDb.close();
				tmpFile.delete();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private boolean handleDownloadedDb(int downloadStatus, String username, int type,
			boolean tip_login, boolean todo_restore) throws Exception {
		
		boolean merged = false;

		merging = true;
		clearSessions();
		
		File targetFile = getDbFile(appContext, username, type);
		if (!targetFile.exists()) {
			throw new Exception("db File is not exist ,can not merge");
		}

		BookmarkDbManager dbSession = new BookmarkDbManager();
		try {
			SQLiteDatabase bkDb = dbSession.getSessionDatabase(targetFile.getPath());
			BookmarkManager.ensureDefaultFolder(appContext, bkDb);
			
			// 目前暂时不向服务器上传网络收藏的不同步数据
			if (type == 1) {
				return merged;
			}
			
			if (DebugFlags.enabled) {
				if (downloadStatus == 0) {
					LogUtils.debug(TAG, "handleResultCode == 0 need applyChangeData");
				} else if (downloadStatus == 2) {
					LogUtils.debug(TAG, "handleResultCode == 2 md5 not change ,don't applyChangeData");
				}
			}
			//must be handle change db before merge
			if (tip_login) {
				if (downloadStatus == 0 && applyChangeData(username, bkDb, type)) {
					merged = true;
				}
			} else {
				if (callback != null) {
					callback.clearAll();
				}
			}
			
			//Merge the remote updates into local
			if (downloadStatus == 0
					|| downloadStatus == 2
					|| downloadStatus == 1
					|| downloadStatus == 3) {
					
				// The callback is passed only for a login sync, so conflicts are recorded only
				// then; otherwise the change rows were just cleared above.
				if (todo_restore && mergeFromDb(bkDb, tip_login?callback:null)) {
					merged = true;
				}
			}
			
			// Runs for any status, even when nothing else was merged, so duplicate folders are
			// folded on every sync of a mobile file.
			if (mergeDuplicateFolders(appContext, targetFile, bkDb)) {
				merged = true;
			}

		} finally {
			merging = false;
			dbSession.closeAll();
		}
		return merged;
	}

	/**
	 * Downloads a database into its ".tmp" file. It makes up to four attempts, each with a fresh
	 * UUID and a host picked by attempt index, stopping early when the vt_guid header echoes that
	 * UUID. The last successful stream is parsed. A non-zero code deletes the temp file; code 0
	 * stores the temp path in the record's md5 field. No stream or any exception yields 1004.
	 */
	private SyncRecord downloadDbFile(LoginState loginState, int dbType) {
		
		String username = loginState.getUsername();
		InputStream is = null;
		OutputStream os = null;
		SyncRecord resp = null;
		
		try {
			
			// 获得上一次的MD5值
			String lastSyncMd5 = getStoredMd5(appContext, username, dbType, true);
			// "nomd5" is sent as no digest, which makes the server treat the request as having no
			// previous version.
			if (!TextUtils.isEmpty(lastSyncMd5) && lastSyncMd5.equals("nomd5")) {
				lastSyncMd5 = null;
			}
			
			// 返回请求参数（最后同步的MD5）
			HashMap<String, String> params = SyncUrlBuilder.buildDownloadParams((UserAccount) loginState, lastSyncMd5);
			
			// 收藏数据的临时文件（下载下来放此处）
			File tmpDbFile = getTmpFile(appContext, username, dbType);

			// 从服务器上下载数据
			int count = 0;
			// If every attempt answers without the matching header, the stream of the last ok
			// response is still used.
			while (count < DOWNLOAD_MAX_RETRIES) {
				
				UUID uuid = UUID.randomUUID();
				LogUtils.debug(TAG, "downloadBookmarkDbToTempPath --> uuid=" + uuid.toString() + "; currentRetry=" + count);
				StatisticsUtil.trackEvent(appContext, "scj_sync_reTry");
				String url;
				try {
					url = SyncUrlBuilder.buildDownloadUrlForHost(count, (UserAccount) loginState, dbType, uuid.toString());
				} catch (Exception e) {
					url = SyncUrlBuilder.buildDownloadUrl((UserAccount) loginState, dbType, uuid.toString());
				}
				LogUtils.debug(TAG, "downloadBookmarkDbToTempPath --> url=" + url);
				
				List<String> vt_guids = null;
				
				try {
					WebRequest getRequest = WebRequest.get(url).connectTimeout(30000).readTimeout(30000).followRedirects(false);
					for (String key: params.keySet()) {
						getRequest.form(key, params.get(key));
					}
					if (getRequest.ok()) {
						vt_guids = getRequest.headers().get("vt_guid");
						// Closing the previous attempt's stream before taking the new one keeps a
						// single open response.
						StreamUtils2.closeQuietly(is);
						is = getRequest.stream();
					}
					
					if (vt_guids != null && vt_guids.size() >= 1) {
						String returnUUID = vt_guids.get(0);
						LogUtils.debug(TAG, "downloadBookmarkDbToTempPath --> return vt_guid=" + returnUUID);
						if (uuid.toString().equalsIgnoreCase(returnUUID)) {
							LogUtils.debug(TAG, "downloadBookmarkDbToTempPath --> break retry");
							break;
						} else {
							// other host
							LogUtils.info(TAG, "downloadBookmarkDbToTempPath -- > need retry other Host to upload..... retry=" + count);
						}
					}
					
				} catch (Exception e) {
					// try the next attempt
				}
				
				count++;
			}

			// In the records built here, path carries the server digest from the response header,
			// and md5 carries the temp file path.
			if (is != null) {
				os = new FileOutputStream(tmpDbFile);
				resp = parseDownloadResponse(username, dbType, is, os);
				if(resp != null && resp.code!=0){
					tmpDbFile.delete();
				}else if(resp != null){
					resp.md5 = tmpDbFile.getPath();
				}
			} else {
				resp = new SyncRecord();
				resp.code = 1004;
			}

		} catch (IOException e) {
			resp = new SyncRecord();
			resp.code = 1004;
			e.printStackTrace();
		} catch (Exception e) {
			resp = new SyncRecord();
			resp.code = 1004;
			e.printStackTrace();
		} catch (Error err) {
			err.printStackTrace();
			resp = new SyncRecord();
			resp.code = 1004;
		} finally {
			StreamUtils2.closeQuietly(is);
			StreamUtils2.closeQuietly(os);
		}
		
		return resp;
	
	}

	/**
	 * Downloads the news database. Code 2 is returned as is. Code 1 with a stream skips the
	 * header, stores the compressed body, inflates it into the ".tmp" file, and puts that path in
	 * the record's md5 field. Every other outcome, including exceptions, yields 0.
	 */
	private SyncRecord downloadFrequentsDb(LoginState user) {

		FileOutputStream output = null;
		SyncRecord downloadResult = new SyncRecord();
		InputStream is = null;
		
		try {
			String time = System.currentTimeMillis() + "";
			// Same signature scheme as uploadData: the MD5 of the time string, the decoded cookie
			// and its first nine characters.
			String sign = Md5Utils.md5Lower(time + ((UserAccount)user).getDecodedCookie() + time.substring(0, 9));
			String url = BookmarkHttpClient.buildDownloadUrl((UserAccount) user, time, sign, "no", UUID.randomUUID().toString());
			LogUtils.info("DCM", "downloadFrequentsDbToTempPath --> url=" + url);

			ApiResponse ret = new ApiResponse();
			
			is = BookmarkHttpClient.openStream(url, ret);
			
			LogUtils.info("DCM", "downloadResult.result=" + ret.apiResult);

			
			if (ret.apiResult == 2) {
				downloadResult.code = ret.apiResult;
				return downloadResult;
			} else if (1 == ret.apiResult && null != is) {

				downloadResult.code = ret.apiResult;
				LogUtils.info("DCM", "Get resp.responseCode = " + downloadResult.code + "; need handle download dbfile");

				// skip the response header
				readResponseText(is);

				// The header was just consumed by readResponseText, so the copy below starts at
				// the compressed body. getCompressedTmpFile has already deleted any leftover file.
				File tmpCompressedDb = getCompressedTmpFile(appContext, user.getUsername(), 2);
				boolean state = copyStreamToFile(is, tmpCompressedDb);
				LogUtils.info("DCM", "state=" + state);

				if (state) {
					if (tmpCompressedDb != null && tmpCompressedDb.exists()) {
						File tmpDb = getTmpFile(appContext, user.getUsername(), 2);
						output = new FileOutputStream(tmpDb);
						LogUtils.info("DCM", "tmpDBFile=" + tmpDb.getPath());
						ZipUtils.inflateTo(new FileInputStream(tmpCompressedDb), output);
						tmpCompressedDb.delete();
						if (downloadResult.code != 1) {
							tmpDb.delete();
							return downloadResult;
						}
						downloadResult.md5 = tmpDb.getPath();
					} else {
						// A copy that reported success but left no file is treated as a failed
						// download.
						downloadResult.code = 0;
						if (tmpCompressedDb != null) {
							tmpCompressedDb.delete();
						}
					}
				}
			} else {
				downloadResult.code = 0;
			}

		} catch (Exception e) {
			downloadResult.code = 0;
			e.printStackTrace();

		} catch (Error err) {
			err.printStackTrace();
			downloadResult.code = 0;
		} finally {
			StreamUtils2.closeQuietly(is);
			StreamUtils2.closeQuietly(output);
		}

		return downloadResult;
	
	}

	/**
	 * Turns a downloaded record into files on disk and returns its code, or 1003 when a file step
	 * fails. Code 0 backs up the current database and moves the temp file into place, then saves
	 * both digests. Code 2 requires an existing local file. Codes 1 and 3 create an empty database
	 * if none exists. Codes 4, -2 and -1 are only tracked as events. Exceptions are logged, and
	 * the record's own code is returned.
	 */
	private int handleDownloadResult(SyncRecord downloadRec, String username, int type) {

		int handleResultCode = 0;

		if (downloadRec == null) {
			handleResultCode = SC_DOWNLOAD_AND_HANDLE_DB;
			return handleResultCode;

		} else {
			try {

				if (downloadRec.code == 0) {
					// Sessions are closed before the file is renamed away.
					clearSessions();
					
					// 备份原数据库
					File bkFile = getBackupFile(username, type);
					
					File mergeFile = getDbFile(appContext, username, type);
					if (mergeFile.exists()) {
						getCleanBackupFile(username, type);
						// The rename is tried twice before giving up with 1003; getCleanBackupFile
						// has just removed any old backup at the target path.
						if (!mergeFile.renameTo(bkFile)) {
							if (!mergeFile.renameTo(bkFile)) {
								return SC_DOWNLOAD_AND_HANDLE_DB;
							}
						}
					}
					
					if (!TextUtils.isEmpty(downloadRec.md5)) {
						File tmpFile = new File(downloadRec.md5);
						// If the new file can't be moved into place, the temp file is dropped and
						// the backup returned, so the user keeps the previous database.
						if (!tmpFile.renameTo(mergeFile)) {
							tmpFile.delete();
							if (bkFile.exists()) {
								bkFile.renameTo(mergeFile);
							}
							return SC_DOWNLOAD_AND_HANDLE_DB;
						}
					}
					
					AccountPrefs.getInstance().setLastDownloadTime(username);
					String getFileMd5 = computeMd5(mergeFile);
					// The server digest from the response header and a freshly computed local
					// digest are stored together, so the next download and upload refer to this
					// exact file.
					saveMd5(appContext, username, type, downloadRec.path, getFileMd5);

				} else if (2 == downloadRec.code ) {
					AccountPrefs.getInstance().setLastDownloadTime(username);
					File dbFile = getDbFile(appContext, username, type);
					// Unchanged on the server but missing locally: the digest is reset to "nomd5",
					// so the retry asks for a full copy.
					if (!dbFile.exists()) {
						saveMd5(appContext, username, type, "nomd5", "nomd5");
						
						handleResultCode = SC_DOWNLOAD_AND_HANDLE_DB;
						return handleResultCode;
					}
				} else if (1 == downloadRec.code) {
					// 首次注册或首次登录创建一个空数据库
					AccountPrefs.getInstance().setLastDownloadTime(username);

					createEmptyDbIfMissing(username, type);

					StatisticsUtil.trackEvent(appContext != null ? appContext : AppContext.appContext, "scj_newUser");
				} else if (3 == downloadRec.code) {
					// TQ不存在
					AccountPrefs.getInstance().setLastDownloadTime(username);
					createEmptyDbIfMissing(username, type);
                    StatisticsUtil.trackEvent(appContext != null ? appContext : AppContext.appContext, "scj_error_oldUser");
				} else if (4 == downloadRec.code) {
					//维护状态
					StatisticsUtil.trackEvent(appContext != null ? appContext : AppContext.appContext, "scj_error_serverMaint");
				} else if (-2 == downloadRec.code) {
					//TQ过期
					StatisticsUtil.trackEvent(appContext != null ? appContext : AppContext.appContext, "scj_error_oldTQ");
				} else if (-1 == downloadRec.code) {
					//服务器异常
					StatisticsUtil.trackEvent(appContext != null ? appContext : AppContext.appContext, "scj_error_serverError");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return downloadRec.code;
	}

	/**
	 * Reads the text header, whose first line carries "result=N". Any code other than 0 is mapped
	 * to its number, or -100 when unknown; 2 carries the stored server digest forward. For 0 the
	 * body is saved compressed, checked against the digest from the second header line, and
	 * inflated into os. A mismatch yields 1004.
	 */
	private final SyncRecord parseDownloadResponse(String loginName, int dbType, InputStream is, OutputStream os) throws Exception {

		SyncRecord ret = new SyncRecord();
		{
			// readResponseText consumes exactly the header bytes from the shared stream, so the
			// body copy below begins at the compressed data.
			String resultStr = readResponseText(is);
			StringTokenizer t = new StringTokenizer(resultStr, "\n");
			String firstLine = t.nextToken();

			// Prefix matches: "result=10" counts as code 1. The zero case is tested first, so
			// "result=0..." never reaches this chain.
			if (!firstLine.startsWith("result=0")) {
				ret.path = null;
				
				if (firstLine.startsWith("result=2")) {
					ret.path = getStoredMd5(appContext, loginName, dbType, true);
					ret.code = 2;
				} else if (firstLine.startsWith("result=3")) {
					ret.code = 3;
				} else if (firstLine.startsWith("result=4")) {
					ret.code = 4;
				}else if(firstLine.startsWith("result=1")){
					ret.code = 1;
				}else if(firstLine.startsWith("result=-2")){
					ret.code = -2;
				}else if(firstLine.startsWith("result=-1")){
					ret.code = -1;
				}else {
					ret.code = -100;
					StatisticsUtil.trackEvent(appContext != null ? appContext : AppContext.appContext, "scj_error_Unknown");
				}
				LogUtils.debug(TAG, "parseDownloadDb ---> downloadStatus=" + ret.code + "; dbType=" + dbType);
			} else {

				// The expected digest is the trimmed second line minus its first 11 characters. A
				// missing second line makes nextToken throw, and the caller turns that into 1004.
				LogUtils.debug(TAG, "parseDownloadDb ---> downloadStatus=0; need handle download dbfile, dbType=" + dbType);

				// the second line carries the md5 of the compressed db
				ret.path = t.nextToken().trim().substring(11);

				File tmpCompressedDb = getCompressedTmpFile(appContext, loginName, dbType);
				boolean state = copyStreamToFile(is, tmpCompressedDb);
				if (!state) {
					if (tmpCompressedDb != null && tmpCompressedDb.exists()) {
						tmpCompressedDb.delete();
					}
					throw new Exception("store compress db file error");
				}

				// verifyMd5 fails for an empty expected digest or a missing file, so either gives
				// 1004 and no inflate.
				if (!verifyMd5(tmpCompressedDb, ret.path)) {
					ret.code = 1004;
				} else if (tmpCompressedDb.exists()) {
					// The inflated database goes into os, which the caller opened on the temp file
					// and closes in its finally block.
					ZipUtils.inflateTo(new FileInputStream(tmpCompressedDb), os);
					tmpCompressedDb.delete();
					ret.code = 0;
				} else {
					ret.code = 1004;
					tmpCompressedDb.delete();
				}
			}
		}

		return ret;
	
	}

	/**
	 * Copies in 1024-byte chunks until read returns 0 or less. A read or write IOException, or an
	 * OutOfMemoryError, is logged and gives false. Both streams are closed in finally, the
	 * caller's input included, and an error while closing escapes as IOException.
	 */
	private boolean copyStreamToFile(InputStream is, File output) throws IOException {

		boolean ret = false;
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(output);

			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf, 0, 1024)) > 0) {
				os.write(buf, 0, len);
			}
			ret = true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {

			if (os != null) {
				os.close();
			}
			if (is != null) {
				is.close();
			}
		}

		return ret;
	
	}

	/**
	 * Compares case-insensitively against Md5Utils.md5OfFile of the raw file, with no length
	 * prefix, unlike computeMd5.
	 */
	private boolean verifyMd5(File file, String expectedMd5) {

		if (file == null || !file.exists()) {
			return false;
		}
		String localMd5 = Md5Utils.md5OfFile(file);
		boolean ret = false;
		if (!TextUtils.isEmpty(expectedMd5)) {
			ret = expectedMd5.equalsIgnoreCase(localMd5);
		}

		return ret;
	
	}

	/**
	 * Reads one byte at a time until a two-character line break is immediately followed by another
	 * line break. For "result=2\r\n\r\n" the header ends after the second "\r\n". Two equal breaks
	 * such as "\n\n" don't end it. The fourth character must also be a break or an exception is
	 * thrown. End of stream returns what was read so far.
	 */
	private final String readResponseText(InputStream is) throws Exception {

		StringBuilder sb = new StringBuilder();
		sb.setLength(0);

		while (true) {
			int b1 = is.read();
			if (b1 == -1)
				break;

			sb.append((char) b1);

			if (b1 == '\n' || b1 == '\r') {

				int b2 = is.read();
				sb.append((char) b2);
				if ((b2 == '\n' || b2 == '\r') && b1 != b2) {

					int b3 = is.read();
					sb.append((char) b3);
					if (b3 == '\n' || b3 == '\r') {
						// the header ends with a second two char line feed
						int b4 = is.read();
						if (!(b4 == '\n' || b4 == '\r')) {
							throw new Exception("expecting two char line feed");
						}
						sb.append((char) b4);
						break;
					}
				}
			}
		}
		return sb.toString();
	
	}

	/**
	 * Creates a database with tb_misc (holding db_version 1) and the tb_fav bookmark table. Errors
	 * from the tb_misc create and insert are swallowed: the key column is a primary key, so a
	 * second insert fails on an existing file. Any other error is also swallowed by the outer
	 * catch.
	 */
	private static void createBookmarkDb(File file) {

		if (file == null) {
			return;
		}

		final String KEY_NAME = "key";
		final String KEY_VALUE = "value";

		final String SQL_CREATE_TABLE_TB_MISC = "CREATE TABLE IF NOT EXISTS [tb_misc] ("
				+ "[" + KEY_NAME + "]" + " varchar(64) PRIMARY KEY,"
				+ "[" + KEY_VALUE + "] varchar(128) default 0,"
				+ "[reserved] int DEFAULT 0)";

		final String SQL_INSERT_TABLE_TB_FAV = "insert into " + "tb_misc" + "(" + "'" + KEY_NAME + "'" + ", "
				+ "'" + KEY_VALUE + "'" + ") values('db_version', '1');";


		final String SQL_CREATE_TABLE_TB_FAV = "CREATE TABLE IF NOT EXISTS [tb_fav] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "[parent_id] int default 0,"
				+ "[is_folder] tinyint check(is_folder in (0,1)),"
				+ "[title] varchar(256),"
				+ "[url] varchar(1024),"
				+ "[pos] int default 0,"
				+ "[create_time] bigint,"
				+ "[last_modify_time] bigint default 0," 
				+ "[is_best] tinyint default 0,"
				+ "[reserved] int default 0)";

		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openOrCreateDatabase(file, null);
			try {
				db.execSQL(SQL_CREATE_TABLE_TB_MISC);
			} catch (SQLException se) {
			}
			try {
				db.execSQL(SQL_INSERT_TABLE_TB_FAV);
			} catch (SQLException se) {
			}
			db.execSQL(SQL_CREATE_TABLE_TB_FAV);
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Closes the cached session of each type; later getDatabase calls reopen them on demand.
	 */
	public final void clearSessions() {
		if (mobileDbSession != null) {
			mobileDbSession.closeAll();
		}
		if (pcDbSession != null) {
			pcDbSession.closeAll();
		}
		if (newsDbSession != null) {
			newsDbSession.closeAll();
		}
	}
	
	public void createEmptyDbIfMissing(String loginName, int dbType) {

		if (!TextUtils.isEmpty(loginName)) {
			File dbFile = getDbFile(appContext, loginName, dbType);
			if (!dbFile.exists()) {
				createBookmarkDb(dbFile);
			}
		}
	}

	/**
	 * Creates the newsbookmarks table with the columns that mergeNewsBookmarks fills. It only runs
	 * when the file is absent, so the plain CREATE TABLE never meets an existing table. On failure
	 * it returns quietly and may leave an empty file.
	 */
	public void createNewsDb(String loginName, int dbType) {

		if (!TextUtils.isEmpty(loginName)) {
			File dbFile = getDbFile(appContext, loginName, dbType);
			if (!dbFile.exists()) {
				String createDownload = "CREATE TABLE newsbookmarks("
	        		+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
	        		+ "url TEXT,"
	        		+ "title TEXT,"
	        		+ "icon_url TEXT,"
	        		+ "big_img_url TEXT,"
	        		+ "icon BLOB,"
	        		+ "news_type INTEGER NOT NULL DEFAULT 0,"
	        		+ "source TEXT," 
	        		+ "parameters TEXT,"
	        		+ "channel TEXT," 
	        		+ "ext_text TEXT"
	        		+ ");";
				
				SQLiteDatabase db = null;
				try {
					db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
					db.execSQL(createDownload);
				} catch (Exception e) {
					return;
				} finally {
					if (db != null) {
						db.close();
					}
				}
			}
		}
	}

	/**
	 * Builds the key as loginName + ".mobile.md5" for type 0 and loginName + ".md5" for any other
	 * type. It reads the server value, or the ".local" one when isServerStored is false, and
	 * returns null when settings are unavailable or the key is absent.
	 */
	private final String getStoredMd5(Context context, String loginName, int dbType, boolean isServerStored) {

		String suffix = ".md5";
		if (dbType == 0) {
			suffix = ".mobile" + suffix;
		}
		String id = loginName + suffix;

		AppSettings appSettings = AppSettings.getInstance();
		if (appSettings == null) {
			return null;
		}
		return isServerStored ? appSettings.getPrefs().getString("" + id, null) : appSettings.getPrefs().getString(id
		+ LOCAL_FILE_SUFFIX, null);

	}

	/**
	 * Same key scheme as getStoredMd5. A null server digest removes the key. The local digest is
	 * written only when non-empty, in a second commit on the same editor.
	 */
	public final void saveMd5(Context context, String loginName, int dbType, String serverMd5, String localMd5) {

		String suffix = ".md5";
		if (dbType == 0) {
			suffix = ".mobile" + suffix;
		}
		String id = loginName + suffix;

		AppSettings appSettings = AppSettings.getInstance();
		if (appSettings != null) {

			SharedPreferences.Editor edit = appSettings.getEditor();
			if (serverMd5 == null) {
				edit.remove("" + id);
			} else {
				edit.putString(id, serverMd5);
			}
			PreferenceStore.commitEditor(edit);

			if (!TextUtils.isEmpty(localMd5)) {
				PreferenceStore.commitEditor(edit.putString(id + LOCAL_FILE_SUFFIX, localMd5));
			}
		}
	
	}

	/**
	 * Returns a fresh "<db name>.compressed.tmp" path in the bookmark directory, deleting any
	 * leftover from an earlier download.
	 */
	private File getCompressedTmpFile(Context context, String loginName, int dbType) {
		File file = new File(context.getDir("bookmark", 0), getDbFileName(loginName, dbType) + ".compressed.tmp");
		if (file.exists()) {
			file.delete();
		}
		return file;
	}
	
	/**
	 * A ".trash" slot that receives the current mobile file while a backup is swapped in; any
	 * older trash is deleted first.
	 */
	private File getTrashFile(Context context, String loginName, int dbType) {
		File file = new File(context.getDir("bookmark", 0), getDbFileName(loginName, dbType)
				+ ".trash");
		if (file.exists()) {
			file.delete();
		}
		return file;
	}
	
	/**
	 * Download target "<db name>.tmp"; the delete means a failed earlier download never leaks into
	 * the next one.
	 */
	protected final File getTmpFile(Context context, String loginName, int dbType) {
		
		File file = new File(context.getDir("bookmark", 0), getDbFileName(loginName, dbType) + ".tmp");
		if (file.exists()) {
			file.delete();
		}
		return file;
	
	}

	/**
	 * For dbType 0 and login L the name is the mobile format with md5Lower(L) in place of %s; the
	 * same login always maps to the same file.
	 */
	protected final String getDbFileName(String loginName, int dbType) {
		return String.format(DB_NAME_FORMATS[dbType], Md5Utils.md5Lower(loginName));
	}
	
	/**
	 * Context.getDir with mode 0 (MODE_PRIVATE) returns the app-private "bookmark" directory,
	 * creating it if needed.
	 */
	protected final File getDbFile(Context context, String loginName, int dbType) {
		return new File(context.getDir("bookmark", 0), getDbFileName(loginName, dbType));
	}

	private File getBookmarkDir(Context context) {
		return context.getDir("bookmark", 0);
	}

	/**
	 * Digest over the four length bytes followed by the file content, the same layout as uploadDb.
	 * Any failure returns "".
	 */
	private String computeMd5(File file) {

		String md5 = "";
		FileInputStream is = null;
		try {

			int length = (int) file.length();
			int[] lengths = ZipUtils.toLittleEndianBytes(length);
			try {

				byte[] data;
				byte[] buf;
				is = new FileInputStream(file);
				data = ZipUtils.readAll(is);
				// the four length bytes are put in front of the file content
				buf = new byte[data.length + 4];
				buf[0] = (byte) lengths[0];
				buf[1] = (byte) lengths[1];
				buf[2] = (byte) lengths[2];
				buf[3] = (byte) lengths[3];
				System.arraycopy(data, 0, buf, 4, data.length);

				md5 = ZipUtils.encodeBytes(buf);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return md5;
	
	}

	/**
	 * Stored under loginName + ".pending"; scheduleSyncDelayed sets it and a successful uploadDb
	 * clears it.
	 */
	public final void setPending(String loginName, boolean isPending) {
		AppSettings appSettings = AppSettings.getInstance();
		if (appSettings != null) {
			SharedPreferences.Editor edit = appSettings.getEditor();
			edit.putBoolean(loginName + ".pending", isPending);
			PreferenceStore.commitEditor(edit);
	}}

	/**
	 * Returns the cached session database for the current user and type. It returns null for a
	 * type outside 0..2, while merging is true, or when the username is empty.
	 */
	public SQLiteDatabase getDatabase(int dbType) {
		BookmarkDbManager dbSession = null;
		SQLiteDatabase db = null;
		switch (dbType) {
		case 0:
			dbSession = mobileDbSession;
			break;
		case 1:
			dbSession = pcDbSession;
			break;
		case 2:
			dbSession = newsDbSession;
			break;
		}
		if (dbSession != null && !merging && !TextUtils.isEmpty(user.getUsername())) {
			db = dbSession.getSessionDatabase(getDbFile(appContext, user.getUsername(), dbType).getPath());
		}
		return db;
	}

	/**
	 * Cancels scheduled syncs and drops the handler and context. With appContext null,
	 * synchronizeMobileBookmark returns at once, and a later init call sets everything up again.
	 */
	public void release() {
		clearSessions();
		if (handler != null) {
			handler.removeMessages(BookmarkSyncManager.MSG_DO_SYNC);
		}
		handler = null;
		appContext = null;
	}

	/**
	 * Counts bookmarks through a throwaway session that is always closed. It returns -1 for a null
	 * path or any failure, which callers keep apart from an empty database (0).
	 */
	private int countBookmarks(String bookmarkDbFilePath) {
		if (bookmarkDbFilePath == null) {
			return -1;
		}
		BookmarkDbManager dbSession = new BookmarkDbManager();
		int count;
		try {
			SQLiteDatabase realdb = dbSession.getDatabase(bookmarkDbFilePath);
			count = BookmarkManager.countFavorites(realdb);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			dbSession.closeAll();
		}
		return count;
	}
	
	/**
	 * Deletes the database file and the SQLite side files with the -shm, -wal and -journal
	 * suffixes. Side files that are absent only produce a warning.
	 */
	public void deleteDbFiles(String loginName, int dbType) {
		File dbFile = getDbFile(appContext, loginName, dbType);
		dbFile.delete();
		
		if (!new File(dbFile.getPath() + "-shm").delete()) {
			LogUtils.warn("bookmarksession", "Temporary db files deletion failed (shm).");
		};
		
		if (!new File(dbFile.getPath() + "-wal").delete()) {
			LogUtils.warn("bookmarksession", "Temporary db files deletion failed (wal).");
		};
		
		if (!new File(dbFile.getPath() + "-journal").delete()) {
			LogUtils.warn("bookmarksession", "Temporary db files deletion failed (journal).");
		};
	}
	
	/**
	 * Applies the callback's local change rows to the downloaded database, but only when there is
	 * a database and the callback has rows.
	 */
	private boolean applyChangeData(String username, SQLiteDatabase targetDb, int dbType) {
		boolean restore = false;
		if ((targetDb != null) && callback.hasRows()) {
			LogUtils.debug(TAG, "applyChangeData by parent id");
			restore = applyChangeDataInTransaction(targetDb);
		} else {
			LogUtils.debug(TAG, "applyChangeData change db is null , don't nedd appChangeData");
		}
		
		return restore;
	}

	/**
	 * Any transaction already open on the connection is ended first, so the changes run in their
	 * own transaction. An exception ends it without marking success, which rolls everything back,
	 * and then propagates.
	 */
	private boolean applyChangeDataInTransaction(SQLiteDatabase realdatabase) {
		boolean success = false;
		
		if (realdatabase == null) {
			return success;
		}
		
		if (realdatabase.inTransaction()) {
			realdatabase.endTransaction();
		}
		
		realdatabase.beginTransaction();
		
		try {
			success = applyChangeDataByParentId(realdatabase);
			realdatabase.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally {
			realdatabase.endTransaction();
		}
		
		return success;
	}

	/**
	 * Replays recorded local changes onto the downloaded database in two passes: folders first,
	 * then items. The first pass fills backup, a map from a change folder's id to its id in the
	 * target database. The second pass can then re-parent items. For example, change folder 7
	 * matching existing target folder 12 maps 7 to 12, and a new bookmark under 7 is inserted
	 * under 12. Returns true when any delete or insert was applied.
	 */
	private boolean applyChangeDataByParentId(SQLiteDatabase realdatabase) {
		boolean success = false;
		boolean hasError = false;
		if (realdatabase != null && callback != null) {
			success = false;
			
			ArrayList<RecordInfo> targetBookmarks = BookmarkManager.getAllFolders(realdatabase);
			ArrayList<RecordInfo> targetUrls = BookmarkManager.getAllBookmarks(realdatabase);
			ArrayList<RecordInfo> changeInfos = callback.getChanges();
			
			// 创建的文件夹在此备份
			Hashtable<Long,Long> backup = new Hashtable<Long,Long>();
			Hashtable<Long,String> targetFolders = new Hashtable<Long,String>();
			// Id 0 is the root and is always a valid parent.
			targetFolders.put((long) 0, "");
			for (int index = 0, size = targetBookmarks.size(); index < size; index++) {
				RecordInfo info = targetBookmarks.get(index);
				targetFolders.put((long) info.getId(), info.getTitle());
			}
			
			int size = changeInfos.size();
			
			for (int index = 0; index < size; index++) {
				
				RecordInfo changeInfo = changeInfos.get(index);
				
				if (changeInfo.getFolder() == 1) {
					
					// A folder deletion matches on title, is_folder and parent id. Its parent is
					// first mapped through backup in case that parent was itself remapped earlier
					// in this pass.
					if (changeInfo.getChangeType() == 2) {
						long id = changeInfo.getParentId();
						if (backup.containsKey(id)) {
							changeInfo.setParentId((int) backup.get(id).longValue());
						}
						int result = realdatabase.delete("tb_fav", "title=? and is_folder=? and parent_id =?",
						new String[]{changeInfo.getTitle(), String.valueOf(1), String.valueOf(changeInfo.getParentId())});
						if (result > 0) {
							RecordInfo delinfo = findMatchingItem(targetBookmarks, changeInfo);
							if (delinfo != null) {
								targetBookmarks.remove(delinfo);
								targetFolders.remove((long) delinfo.getId());
							}
						}
						success = true;
					} else if (changeInfo.getChangeType() == 1) {
						
						// An equal folder (same parent, title and url) already in the target is
						// reused: its id is recorded in backup and nothing is inserted.
						RecordInfo oldInfo = findMatchingItem(targetBookmarks, changeInfo);
						if (oldInfo != null) {
							backup.put((long) changeInfo.getId(), (long) oldInfo.getId());
							continue;
						}
						
						long parentId = changeInfo.getParentId();
						
						boolean shouldUseTop = false;
						RecordInfo result = findItemById(targetBookmarks, (int) parentId);
						// The target folder holding changeInfo's parent id has changeInfo's own id
						// as its parent. Inserting changeInfo under it would form a loop, so the
						// row with changeInfo's id is handled instead.
						if (result != null && result.getParentId() == changeInfo.getId()) {
							shouldUseTop = true;
						}
						
						if (shouldUseTop) {
							
							int id = changeInfo.getId();
							String selection = "id = ?";
							String[] selectionArgs = new String[] { String.valueOf(id) };
							Cursor queryTarget = realdatabase.query("tb_fav", BookmarkManager.favColumnsWithSync, selection, selectionArgs, null, null, null);
							
							// check current db has record
							if (queryTarget != null && queryTarget.getCount() > 0 && queryTarget.moveToNext()) {
								result = RecordInfo.fromChangeCursor(queryTarget);
							} else {
								result = null;
							}
							if (queryTarget != null) {
								queryTarget.close();
							}
							
							// The folder id is absent from the target, so a deletion record with
							// that id from the same change list is re-inserted to restore it.
							if (result == null) {
								
								// restore the origin id and parentId of deleted folder
								RecordInfo resultChange = null;
								for (RecordInfo changeInfo2 : changeInfos) {
									if (changeInfo2.getId() == id) {
										if (changeInfo2.getChangeType() == 2) {
											resultChange = changeInfo2;
											break;
										}
									}
								}
								
								// restore delete info
								if (resultChange != null) {
									long restoreSuccess = BookmarkManager.insertBookmarkRow(realdatabase, resultChange, true);
									if (restoreSuccess != -1) {
										LogUtils.debug(TAG, "restore changeInfo success");
									} else {
										LogUtils.debug(TAG, "restore changeInfo failture");
									}
								}
								
							}
							
						} else {
							if (backup.containsKey(parentId)) {
								parentId = backup.get(parentId);
							}
							
							// A parent that exists neither in the target nor among folders created
							// so far means the folder can't be placed. The row with its id is
							// deleted and a single error event is tracked per run.
							if (!targetFolders.containsKey(parentId)) {
								LogUtils.debug(TAG, "merge -->applyChangeDataByPid   new folder parent id not exist don't insert ; info title=" + changeInfo.getTitle() + "; id=" + changeInfo.getId() + "; parent=" + parentId);
								
								// to remove error change type item
								BookmarkManager.deleteById(realdatabase, changeInfo.getId(), null);
								if (!hasError) {
									StatisticsUtil.trackEvent(AppContext.appContext, "scj_error");
									hasError = true;
								}
							} else {
								// Replace mode is used when no folder row has this id yet. If the
								// insert throws, it is retried once without replace.
								boolean isReplace = !folderExists(realdatabase, changeInfo);
								
								RecordInfo resultNew = new RecordInfo();
								resultNew.copyFrom(changeInfo);
								resultNew.setParentId((int) parentId);
								resultNew.setChangeType(1);
								
								long insertResult = -1;
								try {
									insertResult = BookmarkManager.insertBookmarkRow(realdatabase, resultNew, isReplace);
								} catch (Throwable e) {
									e.printStackTrace();
									insertResult = BookmarkManager.insertBookmarkRow(realdatabase, resultNew, false);
								}
								
								// The new row id goes into backup and targetFolders, so later
								// children in either pass can attach to it.
								if (insertResult != -1) {
									success = true;
									backup.put((long) changeInfo.getId(), insertResult);
									targetFolders.put(insertResult, changeInfo.getTitle());
								}
							}
						}
					}
				}
			}
			
			int newsize = changeInfos.size();
			for (int index = 0; index < newsize; index++) {
				RecordInfo changeInfo = changeInfos.get(index);
				
				if (changeInfo.getFolder() != 1) {
					// Items read the final backup map, so they follow every folder remapping made
					// in the first pass.
					if (backup.containsKey((long)changeInfo.getParentId())) {
						changeInfo.setParentId(backup.get((long)changeInfo.getParentId()).intValue());
					}
					
					// An item deletion matches title, url and parent together; it counts as
					// success even when no row matched.
					if (changeInfo.getChangeType() == 2) {
						realdatabase.delete("tb_fav", "title=? and url=? and parent_id =?",
						new String[]{changeInfo.getTitle(), changeInfo.getUrl(), 
								String.valueOf(changeInfo.getParentId())});
						success = true;
						
						RecordInfo delInfo = findMatchingItem(targetUrls, changeInfo);
						if (delInfo != null) {
							targetUrls.remove(delInfo);
						}
					} else if (changeInfo.getChangeType() == 1) {
						// Items already present with the same parent, title and url are left
						// alone, which keeps replays from duplicating bookmarks.
						RecordInfo targetUrl = findMatchingItem(targetUrls, changeInfo);
						if (targetUrl != null) {
							LogUtils.debug(TAG, "has exist in target db change title=" + changeInfo.getTitle() + " has exist title=" + targetUrl.getTitle());
						} else {
							
							// Same rule as for folders: an unknown parent deletes the row with the
							// change's id and tracks the error event at most once per run.
							if (!targetFolders.containsKey((long)changeInfo.getParentId())) {
								LogUtils.debug(TAG, "merge -->applyChangeDataByPid   new folder parent id not exist don't insert ; info title=" + changeInfo.getTitle() + "; id=" + changeInfo.getId() + "; parent=" + changeInfo.getParentId());
								// to remove error change type item
								BookmarkManager.deleteById(realdatabase, changeInfo.getId(), null);
								if (!hasError) {
									StatisticsUtil.trackEvent(AppContext.appContext, "scj_error");
									hasError = true;
								}
							} else {
								BookmarkManager.insertBookmarkRow(realdatabase, changeInfo, false);
								success = true;
							}
						}
					}
				}
			}
		}
		return success;
	}
	
	private RecordInfo findItemById(ArrayList<RecordInfo> items, int id) {
		for (RecordInfo info : items) {
			if (id == info.getId()) {
				return info;
			}
		}
		return null;
	}

	private boolean folderExists(SQLiteDatabase realdatabase, RecordInfo info) {
		if (realdatabase == null || info == null) {
			return false;
		}
		boolean isExist = false;
		String where = "id=? and is_folder=1";
		
		ArrayList<RecordInfo> existLists = BookmarkManager.queryBookmarkList(realdatabase, where, new String[] {String.valueOf(info.getId())}, 1);
		
		if (existLists != null && existLists.size() > 0) {
			isExist = true;
		}
		
		return isExist;
	}
	
	/**
	 * Returns the first entry that isSameItem matches, or null when either argument is null or
	 * nothing matches.
	 */
	private RecordInfo findMatchingItem(ArrayList<RecordInfo> infos, RecordInfo info) {
		if (infos == null || info == null) {
			return null;
		}
		int size = infos.size();
		for (int index = 0; index < size; index++) {
			RecordInfo theInfo = infos.get(index);
			if (isSameItem(theInfo, info)) {
				return theInfo;
			}
		}
		return null;
	}

	/**
	 * Items are the same when parent id, title and url are all equal; TextUtils.equals treats two
	 * nulls as equal.
	 */
	private boolean isSameItem(RecordInfo src, RecordInfo dst) {
		return src.getParentId() == dst.getParentId() && TextUtils.equals(src.getTitle(), dst.getTitle()) && TextUtils.equals(src.getUrl(), dst.getUrl());
	}
}
