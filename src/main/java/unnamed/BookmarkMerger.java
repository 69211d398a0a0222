/*
 * Copies a bookmark tree from one store into another, adding only the folders and bookmarks the
 * target lacks, and returns how many of each it added. mergeBookmarks picks the source folder and
 * builds both stores. mergeFolders wraps the work in a target transaction, and mergeChildren walks
 * the tree recursively, using findMatch to pair each source child with an existing target child.
 * Each added item is also appended to an optional change list, which is trimmed back if the
 * transaction fails.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class BookmarkMerger {
	private static String TAG = "BookmarkDBMergeUtils";

	/**
	 * Returns {folders added, bookmarks added}. It stays {0, 0} when target is null or
	 * mergeChildren throws, because result is only replaced on a normal return.
	 */
	public static short[] mergeFolders(BookmarkStore source, long sourceRoot, BookmarkStore target, long targetRoot, ArrayList<RecordInfo> changes) {
		short[] result = new short[] { 0, 0 };
		if (target != null) {
			long start = System.currentTimeMillis();
			// Remembers the list length so a failed merge drops exactly the entries it appended,
			// keeping the list in step with the rolled-back rows.
			int changeMark = changes != null ? changes.size() : 0;
			try {
				target.beginTransaction();
				result = mergeChildren(source, sourceRoot, target, targetRoot, changes);
				// Reached only if mergeChildren returned, so endTransaction commits. After a throw
				// the transaction ends unmarked and the inserts roll back.
				target.markTransactionSuccessful();
			} catch (Throwable e) {
				AppLogger.error(TAG, "exception=" + e.toString());
				e.printStackTrace();
				if (changes != null && changes.size() > changeMark) {
					changes.subList(changeMark, changes.size()).clear();
				}
			} finally {
				target.endTransaction();
			}
			long elapsed = System.currentTimeMillis() - start;
			AppLogger.warn(TAG, "merge time=" + elapsed + ":mergeFolderCount=" + result[0] + ":mergeBookmarkCount=" + result[1]);
		}
		return result;
	}

	public static short[] mergeChildren(BookmarkStore source, long sourceRoot, BookmarkStore target, long targetRoot, ArrayList<RecordInfo> changes) {
		short[] result = new short[] { 0, 0 };
		if ((source != null) && (target != null)) {
			List<RecordInfo> srcChildren = source.getChildren(sourceRoot);
			// Children are merged only when the target folder exists. exists treats id 0 as
			// present and otherwise accepts only folders.
			if ((srcChildren != null) && (srcChildren.size() > 0) && (target.exists(targetRoot))) {
				List<RecordInfo> tgtChildren = target.getChildren(targetRoot);
				int total = srcChildren.size();
				for (int i = 0; i < total; i++) {
					RecordInfo item = srcChildren.get(i);
					RecordInfo match = findMatch(tgtChildren, item);
					if (match != null) {
						String title = match.getTitle();
						AppLogger.verboseFormatted(TAG, "exist:title=" + title + ":type=" + match.getFolder(), new Object[0]);
						// Removing the match stops two equal source items from pairing with the
						// same target item, so the second one is inserted instead.
						tgtChildren.remove(match);
						if (item.getFolder() == 1) {
							short[] subResult = mergeChildren(source, item.getId(), target, match.getId(), changes);
							result[0] = (short) (result[0] + subResult[0]);
							// Each sum is cast back to short, so counts past 32767 wrap.
							result[1] = (short) (result[1] + subResult[1]);
						}
					} else {
						String title = item.getTitle();
						AppLogger.info(TAG, "add:title=" + title + ":type=" + item.getFolder() + ":newPid=" + targetRoot);
						int index = item.getFolder() == 1 ? 0 : 1;
						result[index] = (short) (result[index] + 1);
						// Mutates the source record so that both the insert and the recorded
						// change carry the target parent.
						item.setParentId((int) targetRoot);
						long newId = target.insertItem(item);
						// item keeps its source id and only the copy gets newId, so the recursion
						// reads source children by originId and writes them under newId.
						long originId = item.getId();
						if (changes != null) {
							RecordInfo change = new RecordInfo();
							change.copyFrom(item);
							change.setId((int) newId);
							change.setChangeType(1);
							changes.add(change);
						}
						if (item.getFolder() == 1) {
							short[] subResult = mergeChildren(source, originId, target, newId, changes);
							result[0] = (short) (result[0] + subResult[0]);
							result[1] = (short) (result[1] + subResult[1]);
						}
					}
				}
			} else if ((srcChildren != null) && (srcChildren.size() > 0)) {
				int size = srcChildren.size();
				AppLogger.error(TAG, "MergeChildrenCountFailedError expected:[" + size + "] but was:[0]");
			}
		}
		return result;
	}

	private static RecordInfo findMatch(List<RecordInfo> children, RecordInfo record) {
		if ((children != null) && (record != null)) {
			int count = children.size();
			for (int i = 0; i < count; i++) {
				RecordInfo candidate = children.get(i);
				// Items of different types never match, and candidates without a title are
				// skipped. Folders match by exact title, bookmarks by UrlHelper.isSameUrl on their
				// URLs.
				if ((candidate != null) && (candidate.getFolder() == record.getFolder()) && (candidate.getTitle() != null)) {
					if (candidate.getFolder() == 1) {
						if (candidate.getTitle().equals(record.getTitle())) {
							return candidate;
						}
					} else if (UrlHelper.isSameUrl(candidate.getUrl(), record.getUrl())) {
						return candidate;
					}
				}
			}
		}
		return null;
	}

	public static boolean mergeBookmarks(Context context, SQLiteDatabase database, ArrayList<RecordInfo> changes) {
		boolean merged = false;
		if ((context != null) && (database != null)) {
			int mobileFolder = BookmarkUtils.findIdByTitle(context, context.getString(R.string.string_7f0904ea), 0);
			// A folder looked up by a resource title under root 0 becomes the source root. A
			// result of -1 falls back to root 0.
			int parent = mobileFolder == -1 ? 0 : mobileFolder;
			int children = BookmarkUtils.countChildren(context, parent);
			if (children > 0) {
				// Mode 1 writes to the given database. Mode 2 reads the browser's bookmarks and
				// starts with no database of its own.
				BookmarkStore target = new BookmarkStore(context, database, 1);
				BookmarkStore source = new BookmarkStore(context, null, 2);
				short[] result = mergeFolders(source, parent, target, 0L, changes);
				if (result[0] + result[1] > 0) {
					merged = true;
				}
			}
		}
		return merged;
	}
}
