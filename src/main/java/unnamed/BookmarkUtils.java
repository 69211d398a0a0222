/*
 * Static helpers for a bookmark table of folders and links, reached through a content provider
 * and, in the SQLiteDatabase overloads, through the provider's database directly. They list,
 * count, find, add, update and delete rows. Add and update run the same steps: a duplicate check,
 * a check that the parent folder exists, then computePosition, which may shift other rows' pos
 * before the new pos is written. Both report shared integer codes. The Routed methods and the
 * special-folder helpers send calls to BookmarkManager for the current account when AccountManager
 * reports a login, and use the local provider otherwise.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.qihoo.expressbrowser.db.BrowserProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookmarkUtils {

    /**
     * Captured once when the class is initialised, so the three day boundaries below stay fixed
     * for the life of the process and never roll over at midnight.
     */
    private static final long launchTime = new Date().getTime();
    /**
     * Rounds down to a whole multiple of DAY_IN_MILLIS since the epoch, which is a UTC midnight
     * rather than a local one; e.g. launchTime 129,600,000 ms gives todayStart 86,400,000.
     */
    public static final long todayStart = launchTime - launchTime % DateUtils.DAY_IN_MILLIS;
    public static final long yesterdayStart = todayStart - DateUtils.DAY_IN_MILLIS;
    public static final long dayBeforeYesterdayStart = yesterdayStart - DateUtils.DAY_IN_MILLIS;

    /**
     * Returns every row whose parent is parentId, folders first and then by ascending pos, each
     * built by RecordInfo.fromFolderCursor; a null cursor gives an empty list.
     */
    public static List<RecordInfo> listChildren(Context context, int parentId) {

        List<RecordInfo> listRet = new ArrayList<RecordInfo>();

        // parentId is an int, so concatenating it cannot inject quotes; the same holds for every
        // selection in this class built from int ids.
        String selection = "parent" + "=" + parentId;

        // The root (0) also collects rows whose parent column is null, so unparented rows show up
        // at the top level.
        if (parentId == 0) {
            selection += " or parent is null";
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    BookmarkConstants.bookmarksUri,
                    BookmarkConstants.bookmarkProjection, selection, null,
                    "folder desc,pos asc");
            if(cursor != null) {
                while(cursor.moveToNext()) {
                    listRet.add(RecordInfo.fromFolderCursor(cursor));
                }
            }
        }  finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return listRet;
    }

    /**
     * Uses the same selection as listChildren, root rule included, and returns only the row count
     * (0 for a null cursor); keep the two selections in step or counts and listings will disagree.
     */
    public static int countChildren(Context context, int parentId) {
        int ret = 0;
        String selection = "parent" + "=" + parentId;

        if (parentId == 0) {
            selection += " or parent is null";
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    BookmarkConstants.bookmarksUri,
                    BookmarkConstants.bookmarkProjection, selection, null,
                    "folder desc,pos asc");
            if(cursor != null) {
                ret = cursor.getCount();
            }
        }  finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    private static final String buildUrlSelection(String url) {
        if (!TextUtils.isEmpty(url)) {
            // match the url both with and without the leading http://
            Uri parsed = Uri.parse(url);
            String scheme = parsed.getScheme();
            if(TextUtils.isEmpty(scheme)) {
                url = ShareUtils.joinStrings(" (url =", DatabaseUtils.sqlEscapeString(url), " or url =",
                        DatabaseUtils.sqlEscapeString("http://" + url), ") ");
            } else if("http".equalsIgnoreCase(scheme)) {
                String secondUrl = url.substring("http://".length());
                url = ShareUtils.joinStrings(" (url =", DatabaseUtils.sqlEscapeString(url), " or url =",
                        DatabaseUtils.sqlEscapeString(secondUrl), ") ");
            } else {
                // Any other scheme, such as https, is matched only exactly as given.
                url = ShareUtils.joinStrings(" (url =", DatabaseUtils.sqlEscapeString(url), ") ");
            }
            return url;
        }
        return null;
    }

    private static String alternateUrlForm(String url) {
        String alternate = null;
        Uri parsed = Uri.parse(url);
        String scheme = parsed.getScheme();
        if(TextUtils.isEmpty(scheme)) {
            alternate = "http://" + url;
        } else if("http".equalsIgnoreCase(scheme)) {
            alternate = url.substring("http://".length());
        }
        return alternate;
    }

    /**
     * Adds the url and, when one exists, its alternate form; an empty or null url adds nothing, so
     * the list can end up shorter than expected.
     */
    private static void addUrlVariants(String url, List<String> urls) {
        if(!TextUtils.isEmpty(url)) {
            urls.add(url);
            String alternate = alternateUrlForm(url);
            if(alternate != null) {
                urls.add(alternate);
            }
        }

    }

    /**
     * Collects up to four strings: the url and its alternate, then the form returned by
     * UrlHelper.toggleTrailingSlash and that form's alternate. The array length sets the
     * placeholder count in buildInClause, and the array itself is passed as the matching selection
     * arguments.
     */
    public static final String[] urlVariants(String url) {
        List<String> result = new ArrayList<String>();
        addUrlVariants(url, result);
        addUrlVariants(UrlHelper.toggleTrailingSlash(url), result);
        return result.toArray(new String[result.size()]);
    }

    /**
     * Fills only id and title on each RecordInfo. Column indexes are looked up once, before the
     * loop. Any exception is printed and the rows read so far are returned.
     */
    public static List<RecordInfo> queryIdTitles(Context context, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        List<RecordInfo> listRet = new ArrayList<RecordInfo>();
        try {
            cursor = context.getContentResolver().query(BookmarkConstants.bookmarksUri,
                    new String[]{"_id", "title"}, selection, selectionArgs,
                    sortOrder);
            if(cursor != null) {
                int idIndex  = cursor.getColumnIndex("_id");
                int titleIndex = cursor.getColumnIndex("title");
                while(cursor.moveToNext()) {
                    RecordInfo info = new RecordInfo();
                    info.setId(cursor.getInt(idIndex));
                    info.setTitle(cursor.getString(titleIndex));
                    listRet.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return listRet;
    }

    /**
     * True only when exactly one row changed; zero rows (no such id) gives false.
     */
    public static boolean updateTitle(Context context, int id, String newTitle) {
        boolean bRet = false;

        ContentValues valuesTo = new ContentValues();
        valuesTo.put("title", newTitle);
        String selection = "_id" + "=" + id;
        int nUpdate = context.getContentResolver().update(BookmarkConstants.bookmarksUri,
                valuesTo, selection, null);
        if (nUpdate == 1) {
            bRet = true;
        }

        return bRet;
    }

    /**
     * Emits columnName followed by " IN (" and itemCount comma-separated "?" placeholders, e.g.
     * ("url", 3) gives "url IN (?,?,?)". With itemCount 0 or less the loop is skipped and one "?"
     * is still written, so callers check for a non-empty argument array first. The buffer capacity
     * is only an initial size estimate.
     */
    public static String buildInClause(String columnName, int itemCount) {

        StringBuffer result = new StringBuffer(5 + columnName.length() + itemCount * 2);

        result.append(columnName);
        result.append(" IN (");
        for(int i = 0; i < itemCount - 1; i++) {
            result.append("?,");
        }
        result.append("?)");
        return result.toString();
    }

    /**
     * Finds the newest non-folder row directly under parentId whose url equals any of the url's
     * variants, or returns null. The urls are bound as arguments, while parent and folder are
     * inlined as numbers.
     */
    private static RecordInfo findByUrl(Context context, String url, int parentId) {
        assert context != null && url != null;

        String[] urls = urlVariants(url);

        RecordInfo recordInfo = null;
        if (urls.length > 0) {
            String selection = ShareUtils.joinStrings(buildInClause(
                    "url", urls.length), " AND ", "parent", "=",
                    String.valueOf(parentId), " AND ", "folder", "=", String.valueOf(0));
            // "created DESC" puts the most recently added match first, so get(0) is the newest.
            List<RecordInfo> bookmarksInfos = queryIdTitles(context, selection, urls, "created DESC");
            if (bookmarksInfos.size() > 0) {
                recordInfo = bookmarksInfos.get(0);
            }
        }
        return recordInfo;
    }

    /**
     * Returns 1 when added, 2 on failure, 3 when the bookmark or folder already exists,
     * 4 when the parent folder is missing and 5 when an existing bookmark's title was updated.
     */
    public static final int addBookmark(Context context, RecordInfo recordInfo) {
        // Starts at 3 so the early duplicate returns can reuse it; later it is overwritten with 4,
        // 1 or 2.
        int resultId = 3;

        // an existing bookmark or folder is reported as duplicated
        if(recordInfo.getFolder() != 1) {
            // For a link, a row with the same url in the same parent either makes this a duplicate
            // (same title, code 3) or gets its title replaced (code 5). If updateTitle fails,
            // control falls through to the insert below. A null context, url or title skips this
            // check entirely.
            String url = recordInfo.getUrl();
            String title = recordInfo.getTitle();
            if (context != null && url != null && title != null) {
                RecordInfo info = findByUrl(context, url, recordInfo.getParentId());
                if (info != null) {
                    if (title.equals(info.getTitle())) {
                        return resultId;
                    } else {
                        if (updateTitle(context, info.getId(), title)) {
                            return 5;
                        }
                    }
                }
            }
        }else{
            // For a folder, a duplicate is a folder with the same title in the same parent.
            // String.valueOf turns a null title into the literal text null before escaping.
            if(hasBookmark("title = " + DatabaseUtils.sqlEscapeString(String.valueOf(recordInfo.getTitle())) + " and parent=" + recordInfo.getParentId()+" and folder=1",context)){
                return resultId;
            }
        }

        // outside the root the parent must be an existing folder
        int parentId = recordInfo.getParentId();
        // The root (0) needs no row of its own, so it always counts as an existing parent.
        boolean isParentExisted = true;
        if (parentId != 0) {
            isParentExisted = hasBookmark("_id = " + parentId
                    + " AND folder = 1", context);
        }

        if(!isParentExisted){
            resultId = 4;
        }else{
            // Called with isFolder false, so the entry gets a pos before the current smallest pos
            // under the parent; when that smallest pos is 0, every sibling is first shifted up by
            // one.
            int minPos = computePosition(context, parentId, false);

            ContentValues values = new ContentValues();
            values.put("title", recordInfo.getTitle());
            values.put("url", recordInfo.getUrl());
            values.put("pos", minPos);
            // This timestamp is what "created DESC" orders by in findByUrl and deleteBookmark.
            values.put("created", System.currentTimeMillis());
            values.put("parent", recordInfo.getParentId());
            values.put("folder", recordInfo.getFolder());
            Uri uri = null;
            if (context != null) {
                // With a null context nothing is inserted, uri stays null and the result is 2.
                uri = context.getContentResolver().insert(BookmarkConstants.bookmarksUri, values);
            }

            // add to news bookmarks db
            if (recordInfo.isNews()) {
                // The news row is written whatever the main insert returned, and its own result
                // code is discarded.
                addNewsBookmark(context, recordInfo);
            }

            resultId = uri == null ? 2 : 1;
        }
        return resultId;
    }

    /**
     * Returns 3 when the url already exists in the news table, otherwise inserts a row built from
     * the record's news fields and returns 1, or 2 when the insert yields no uri. Callers must
     * pass a non-null context.
     */
    private static int addNewsBookmark(Context context, RecordInfo recordInfo) {

        int result;
        // The url is bound as an argument, so it needs no escaping.
        Cursor cursor = context.getContentResolver().query(
                NewsBookmarksContract.newsBookmarksUri,
                new String[]{"url"}, "newsbookmarks.url = ?",
                new String[]{recordInfo.getUrl()}, null);
        int count = 0;
        if(cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }

        if (count > 0) {
            result = 3;
        } else {
            ContentValues values = new ContentValues();

            values.put("url", recordInfo.getUrl());
            values.put("title", recordInfo.getTitle());
            values.put("news_type", recordInfo.getNewsType());
            values.put("icon_url", recordInfo.getIconUrl());
            values.put("big_img_url", recordInfo.getCategory());
            values.put("source", recordInfo.getNewsSource());
            values.put("channel", recordInfo.getNewsChannel());
            values.put("ext_text", recordInfo.getExtText());
            values.put("parameters", recordInfo.getThumbnailUrl());
            Uri uri = context.getContentResolver().insert(NewsBookmarksContract.newsBookmarksUri, values);
            result = uri == null ? 2 : 1;
        }

        return result;
    }

    /**
     * Adds 1 to pos for every row under parentId, or only for its non-folder rows when isFolder is
     * true, which frees the smallest slot. It works on db or, when that is null, on the provider's
     * writable database, and returns false when neither exists or the SQL throws.
     */
    private static boolean shiftPositions(SQLiteDatabase db, int parentId, boolean isFolder) {
        boolean success = false;

        SQLiteDatabase tmpDb = null;
        if (db == null) {
            if (BrowserProvider.databaseHelper == null) {
                return false;
            } else {
                tmpDb = BrowserProvider.databaseHelper.getWritableDatabase();
            }
        } else {
            tmpDb = db;
        }
        try {
            tmpDb.execSQL(isFolder ? "update bookmarks set pos = pos + 1 where parent = " + parentId + " and folder = 0"
                    : "update bookmarks set pos = pos + 1 where parent = " + parentId);
            success = true;
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        return success;
    }

    /**
     * Returns the smallest pos under parentId, counting only non-folder rows when isFolder is
     * true. Returns 0 when there are no rows, the context is null or the query fails, which
     * callers cannot tell apart from a real 0.
     */
    private static int findMinPos(Context context, int parentId, boolean isFolder) {
        int result = 0;

        if (context == null) {
            return 0;
        }

        String selection = isFolder ? "parent = ? AND folder = 0" : "parent= ?";
        String[] selectionArgs = {String.valueOf(parentId)};

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BookmarkConstants.bookmarksUri,
                    BookmarkConstants.bookmarkProjection, selection,
                    selectionArgs, "pos ASC LIMIT 1");
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    RecordInfo recordInfo = RecordInfo.fromFolderCursor(cursor);
                    if (recordInfo != null) {
                        result = recordInfo.getPos();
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

        return result;
    }

    /**
     * Same rule as the Context overload, but it queries the given database, or the provider's
     * database when db is null, through a SQLiteQueryBuilder using the provider's bookmark
     * projection map. It returns 0 when no database is available.
     */
    private static int findMinPos(SQLiteDatabase db, int parentId, boolean isFolder) {
        int result = 0;

        SQLiteDatabase tmpDb = null;
        if (db == null) {
            if (BrowserProvider.databaseHelper == null) {
                return 0;
            } else {
                tmpDb = BrowserProvider.databaseHelper.getWritableDatabase();
            }
        } else {
            tmpDb = db;
        }

        String selection = isFolder ? "parent = ? AND folder = 0" : "parent= ?";
        String[] selectionArgs = {String.valueOf(parentId)};

        Cursor cursor = null;
        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

            qb.setProjectionMap(BrowserProvider.bookmarksProjection);
            qb.setTables("bookmarks");
            cursor = qb.query(tmpDb,
                    BookmarkConstants.bookmarkProjection, selection,
                    selectionArgs, null, null, "pos ASC LIMIT 1");
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    RecordInfo recordInfo = RecordInfo.fromFolderCursor(cursor);
                    if (recordInfo != null) {
                        result = recordInfo.getPos();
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

        return result;
    }

    /**
     * Returns the largest pos under parentId, counting only folder rows when isFolder is true, or
     * 0 when there are none, the context is null or the query fails.
     */
    private static int findMaxPos(Context context, int parentId, boolean isFolder) {
        int result = 0;

        if (context == null) {
            return 0;
        }
        String selection = isFolder ? "parent = ? AND folder = 1" : "parent= ?";
        String[] selectionArgs = {String.valueOf(parentId)};

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BookmarkConstants.bookmarksUri,
                    BookmarkConstants.bookmarkProjection, selection,
                    selectionArgs, "pos DESC LIMIT 1");
            if (cursor != null && cursor.getCount() > 0) {// if  not exists, return 0 as default
                if (cursor.moveToNext()) {
                    RecordInfo recordInfo = RecordInfo.fromFolderCursor(cursor);
                    if (recordInfo != null) {
                        result = recordInfo.getPos();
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
        return result;
    }


    /**
     * Same rule as the Context overload, run on the given database or on the provider's database
     * when db is null; it returns 0 when neither is available.
     */
    private static int findMaxPos(SQLiteDatabase db, int parentId, boolean isFolder) {
        int result = 0;

        SQLiteDatabase tmpDb = null;
        if (db == null) {
            if (BrowserProvider.databaseHelper == null) {
                return 0;
            } else {
                tmpDb = BrowserProvider.databaseHelper.getWritableDatabase();
            }
        } else {
            tmpDb = db;
        }

        String selection = isFolder ? "parent = ? AND folder = 1" : "parent= ?";
        String[] selectionArgs = {String.valueOf(parentId)};

        Cursor cursor = null;
        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

            qb.setProjectionMap(BrowserProvider.bookmarksProjection);
            qb.setTables("bookmarks");
            cursor = qb.query(tmpDb,
                    BookmarkConstants.bookmarkProjection, selection,
                    selectionArgs, null, null, "pos DESC LIMIT 1");
            if (cursor != null && cursor.getCount() > 0) {// if  not exists, return 0 as default
                if (cursor.moveToNext()) {
                    RecordInfo recordInfo = RecordInfo.fromFolderCursor(cursor);
                    if (recordInfo != null) {
                        result = recordInfo.getPos();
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
        return result;
    }

    /**
     * Chooses a pos for a new or moved row. A folder goes right after the last folder (largest
     * folder pos + 1). First-non-folder pos gaps of 1 or 0 are widened by shifting only non-folder
     * rows. Trace: folders at 0..2 with the first link at 3 gives min 3, max 2, so links shift to
     * 4 and the folder gets 3. A non-folder goes just below the smallest pos overall. The shifts
     * always pass null and so hit the provider's database, whatever db was given.
     */
    private static int computePosition(SQLiteDatabase db, int parentId, boolean isFolder) {
        int minPos = 0;

        if (isFolder) {
            int tempMinPos = findMinPos(db, parentId, true);
            int tempMaxPos = findMaxPos(db, parentId, true);

            // min > max + 1 leaves a free slot at max + 1; min == max + 1 means that slot is
            // taken, so non-folders move up one.
            if (tempMinPos > tempMaxPos) {
                if (tempMinPos > tempMaxPos + 1) {            // just insert new position
                    minPos = tempMaxPos + 1;
                } else if (tempMinPos == tempMaxPos + 1) {     // need to be shifted, and insert new position
                    shiftPositions(null, parentId, true);
                    minPos = tempMaxPos + 1;
                }
            } else if (tempMinPos == tempMaxPos) {        // need to be shifted twice, and insert new position
                shiftPositions(null, parentId, true);
                shiftPositions(null, parentId, true);
                minPos = tempMaxPos + 1;
            } else {                            // just insert new position
                minPos = tempMaxPos + 1;
            }
        } else {
            int tempMinPos = findMinPos(db, parentId, false);
            // Example: smallest pos 5 gives 4. A smallest pos of 0 (or an empty parent) shifts
            // every row up and keeps 0; a negative smallest pos returns 0 with no shift.
            if (tempMinPos > 0) {                     // just insert new position
                minPos = tempMinPos - 1;
            } else if (tempMinPos == 0) {             // need to be shifted, and insert new position
                shiftPositions(null, parentId, false);
            }
        }
        return minPos;
    }

    /**
     * Same decision table as the database overload, with the min and max read through the content
     * resolver; shifts still go to the provider's database.
     */
    public static int computePosition(Context context, int parentId, boolean isFolder) {
        int minPos = 0;
        if (isFolder) {
            int tempMinPos = findMinPos(context, parentId, true);
            int tempMaxPos = findMaxPos(context, parentId, true);

            if (tempMinPos > tempMaxPos) {
                if (tempMinPos > tempMaxPos + 1) {            // just insert new position
                    minPos = tempMaxPos + 1;
                } else if (tempMinPos == tempMaxPos + 1) {     // need to be shifted, and insert new position
                    shiftPositions(null, parentId, true);
                    minPos = tempMaxPos + 1;
                }
            } else if (tempMinPos == tempMaxPos) {        // need to be shifted twice, and insert new position
                shiftPositions(null, parentId, true);
                shiftPositions(null, parentId, true);
                minPos = tempMaxPos + 1;
            } else {                            // just insert new position
                minPos = tempMaxPos + 1;
            }
        } else {
            int tempMinPos = findMinPos(context, parentId, false);
            if (tempMinPos > 0) {                     // just insert new position
                minPos = tempMinPos - 1;
            } else if (tempMinPos == 0) {             // need to be shifted, and insert new position
                shiftPositions(null, parentId, false);
            }
        }
        return minPos;
    }


    /**
     * Returns 1 when updated, 2 on failure, 3 when such a bookmark or folder already exists
     * in the target folder and 4 when the parent folder is missing.
     */
    public static final int updateBookmark(Context context, RecordInfo recordInfo) {
        // Starts at 1; returns 3 on a duplicate, 4 for a missing parent, otherwise 1 or 2 from the
        // update count.
        int resultId = 1;

        if(recordInfo.getFolder() != 1) {
            // A link is a duplicate when a non-folder row in the target parent has the same title
            // and a url matching either form. The row being edited is not excluded, so saving it
            // unchanged also reports 3.
            String urlsElection = buildUrlSelection(recordInfo.getUrl());
            String bookmarkElection = " and parent=" + recordInfo.getParentId() + " and folder=0 and title = "
                    + DatabaseUtils.sqlEscapeString(String.valueOf(recordInfo.getTitle()));
            if (hasBookmark(urlsElection + bookmarkElection, context)) {
                return 3;
            }
        }else{
            if(hasBookmark("title = " + DatabaseUtils.sqlEscapeString(String.valueOf(recordInfo.getTitle())) + " and parent=" + recordInfo.getParentId()+" and folder=1",context)){
                return 3;
            }
        }
        // outside the root the parent must be an existing folder
        int parentId = recordInfo.getParentId();
        boolean isParentExisted = true;
        if (parentId != 0) {
            isParentExisted = hasBookmark("_id = " + parentId
                    + " AND folder = 1", context);
        }

        if(!isParentExisted){
            resultId = 4;
        }else{
            // Always computed as for a non-folder, even when the record is a folder; this may
            // shift siblings before the update runs.
            int minPos = computePosition(context, parentId, false);

            ContentValues valuesTo = new ContentValues();
            valuesTo.put("title", recordInfo.getTitle());
            valuesTo.put("url", recordInfo.getUrl());
            valuesTo.put("last_modify_time", System.currentTimeMillis());
            valuesTo.put("parent", recordInfo.getParentId());
            valuesTo.put("folder", recordInfo.getFolder());
            valuesTo.put("pos", minPos);

            // The row is chosen by id alone; no matching id gives 0 updated rows and code 2.
            String selection = "_id" + "=" + recordInfo.getId();
            int nUpdate = context.getContentResolver().update(BookmarkConstants.bookmarksUri,
                    valuesTo, selection, null);
            resultId = nUpdate > 0 ? 1 : 2;
        }
        return resultId;
    }

    /**
     * Same as the Context variant, but works on the given database (or the provider's one when null).
     */
    public static final int updateBookmark(SQLiteDatabase db, RecordInfo recordInfo) {
        // Uses the given database, or the provider's one when db is null, and throws
        // NullPointerException when neither exists. All checks and the update then run on that one
        // database.
        int resultId = 1;

        SQLiteDatabase tmpDb = null;
        if (db == null) {
            if (BrowserProvider.databaseHelper == null) {
                throw new NullPointerException("db should not is null");
            } else {
                tmpDb = BrowserProvider.databaseHelper.getWritableDatabase();
            }
        } else {
            tmpDb = db;
        }

        if(recordInfo.getFolder() != 1) {
            String urlsElection = buildUrlSelection(recordInfo.getUrl());
            String bookmarkElection = " and parent=" + recordInfo.getParentId() + " and folder=0 and title = "
                    + DatabaseUtils.sqlEscapeString(String.valueOf(recordInfo.getTitle()));
            if (hasBookmarkWhere(tmpDb, urlsElection + bookmarkElection)) {
                return 3;
            }
        }else{                              // folders in the same directory can't have the same title
            if(hasBookmarkWhere(tmpDb, "title = " + DatabaseUtils.sqlEscapeString(String.valueOf(recordInfo.getTitle())) + " and parent=" + recordInfo.getParentId()+" and folder=1")){
                return 3;
            }
        }
        // outside the root the parent must be an existing folder
        int parentId = recordInfo.getParentId();
        boolean isParentExisted = true;
        if (parentId != 0) {
            isParentExisted = hasBookmarkWhere(tmpDb, "_id = " + parentId
                    + " AND folder = 1");
        }

        if(!isParentExisted){
            resultId = 4;
        }else{
            // Unlike the Context variant, the folder flag is passed on, so a folder is placed
            // after the existing folders.
            int minPos = computePosition(tmpDb, parentId, recordInfo.getFolder() == 1);

            ContentValues valuesTo = new ContentValues();
            valuesTo.put("title", recordInfo.getTitle());
            valuesTo.put("url", recordInfo.getUrl());
            valuesTo.put("last_modify_time", System.currentTimeMillis());
            valuesTo.put("parent", recordInfo.getParentId());
            valuesTo.put("folder", recordInfo.getFolder());
            valuesTo.put("pos", minPos);

            String selection = "_id" + "=" + recordInfo.getId();
            // Writes straight to the bookmarks table instead of going through the content
            // resolver.
            int nUpdate = tmpDb.update("bookmarks",
                    valuesTo, selection, null);

            resultId = nUpdate > 0 ? 1 : 2;
        }
        return resultId;
    }


    /**
     * Runs the selection as raw SQL with no arguments, so callers must escape any strings
     * themselves, as the callers here do with sqlEscapeString. True when at least one row matches;
     * false for a null cursor.
     */
    public static boolean hasBookmark(String selection, Context context) {
        boolean result = false;
        Cursor cursor = context.getContentResolver()
                .query(BookmarkConstants.bookmarksUri,
                        new String[]{"_id"}, selection,
                        null, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        if (count > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Same test on a database: the given one, or the provider's one when db is null. Throws
     * NullPointerException when neither is available.
     */
    public static boolean hasBookmarkWhere(SQLiteDatabase db, String selection) {
        boolean result = false;
        SQLiteDatabase tmpDb = null;
        if (db == null) {
            if (BrowserProvider.databaseHelper == null) {
                throw new NullPointerException("db should not is null");
            } else {
                tmpDb = BrowserProvider.databaseHelper.getWritableDatabase();
            }
        } else {
            tmpDb = db;
        }

        Cursor cursor = tmpDb.query("bookmarks",
                        new String[]{"_id"}, selection,
                        null, null, null, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        if (count > 0) {
            result = true;
        }
        return result;
    }

    /**
     * A logged-in account sends the record to that account's BookmarkManager; otherwise it goes to
     * the local addBookmark, whose codes are documented above.
     */
    public static int addBookmarkRouted(Context context, RecordInfo recordInfo) {
        if (AccountManager.getInstance().isLoggedIn()) {
            return BookmarkManager.getInstance(AccountManager.getInstance().getAccount()).addBookmark(recordInfo);
        } else {
            return addBookmark(context, recordInfo);
        }
    }

    /**
     * Same routing for updates: a logged-in account uses BookmarkManager.saveBookmark, otherwise
     * the Context variant of updateBookmark.
     */
    public static int updateBookmarkRouted(Context context, RecordInfo recordInfo) {
        if (AccountManager.getInstance().isLoggedIn()) {
            return BookmarkManager.getInstance(AccountManager.getInstance().getAccount()).saveBookmark(context, recordInfo);
        } else {
            return updateBookmark(context, recordInfo);
        }
    }

    /**
     * Any exception, including a null cursor reaching moveToNext, is swallowed by the empty catch,
     * and the rows read so far are returned.
     */
    public static List<RecordInfo> queryBookmarks(Context context, String selection, String[] selectionArgs) {
        List<RecordInfo> listRet = new ArrayList<RecordInfo>();

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    BookmarkConstants.bookmarksUri,
                    BookmarkConstants.bookmarkProjection, selection,
                    selectionArgs, "folder desc,pos asc");
            while(cursor.moveToNext()) {
                listRet.add(RecordInfo.fromFolderCursor(cursor));
            }
        } catch(Exception e){
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return listRet;
    }

    /**
     * Returns the _id of the first row, folder or link, with this title directly under parentId,
     * or -1 when there is none or the query throws.
     */
    public static int findIdByTitle(Context context, String title, int parentId) {
        int id = -1;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BookmarkConstants.bookmarksUri, new String[]{"_id"},
                    "title=? and parent=?", new String[]{title, String.valueOf(parentId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
        } catch (Exception e) {
            id = -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return id;
    }


    /**
     * A null db gives an empty list. The query itself runs before the try, so an exception it
     * throws reaches the caller; only failures while reading rows are caught.
     */
    public static List<RecordInfo> queryBookmarksDb(SQLiteDatabase db, String selection, String[] selectionArgs) {
        List<RecordInfo> listRet = new ArrayList<RecordInfo>();

        if (db != null) {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setProjectionMap(BrowserProvider.bookmarksProjection);
            qb.setTables("bookmarks");
            Cursor cursor = qb.query(db, BookmarkConstants.bookmarkProjection,
                    selection, selectionArgs, null, null,
                    "folder desc,pos asc", null);
            try {
                while(cursor.moveToNext()) {
                    listRet.add(RecordInfo.fromFolderCursor(cursor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return listRet;
    }

    /**
     * Returns -1 when db or values are null, otherwise SQLiteDatabase.insert's result: the new row
     * id, or -1 on failure.
     */
    public static long insertRow(SQLiteDatabase db, ContentValues contentValues) {
        long result = -1;
        if (db != null && contentValues != null) {
            result = db.insert("bookmarks", null, contentValues);
        }
        return result;
    }


    /**
     * When specialPath is non-empty, this changes the passed record: its parent becomes the id of
     * the top-level entry titled specialPath, and its favicon url is set to specialPath. Without a
     * login, a missing title makes the parent -1.
     */
    static void resolveBookmark(Context context, RecordInfo bookmarkInfo, String specialPath) {

        if (!TextUtils.isEmpty(specialPath)) {
            int parentId = 0;
            if (AccountManager.getInstance().isLoggedIn()) {
                SQLiteDatabase favDb = BookmarkManager.getInstance(AccountManager.getInstance().getAccount()).getFavDatabase();
                parentId = BookmarkManager.getInstance(AccountManager.getInstance().getAccount()).findIdByTitle(favDb, specialPath, 0);
            } else {
                parentId = findIdByTitle(context, specialPath, 0);
            }

            bookmarkInfo.setParentId(parentId);
            bookmarkInfo.setFaviconUrl(specialPath);
        }
    }

    /**
     * Resolves a title to an id under parentId, through the account's favourites database when
     * logged in and through the local provider otherwise.
     */
    public static int resolveIdByTitle(Context context, String title, int parentId) {

        int bookmarkId = 0;
        if (AccountManager.getInstance().isLoggedIn()) {
            SQLiteDatabase favDb = BookmarkManager.getInstance(AccountManager.getInstance().getAccount()).getFavDatabase();
            bookmarkId = BookmarkManager.getInstance(AccountManager.getInstance().getAccount()).findIdByTitle(favDb, title, parentId);
        } else {
            bookmarkId = findIdByTitle(context, title, parentId);
        }
        return bookmarkId;
    }

    /**
     * Same as the overload below with no special path.
     */
    public static void saveBookmarkAsync(final Context context,
                                         final RecordInfo bookmarkInfo,
                                         final BookmarkCheckCallback2 callback) {
        saveBookmarkAsync(context, bookmarkInfo, null, callback);
    }

    /**
     * Valid arguments post a BookmarkCheckTask to the logic pool, and the callback is left to that
     * task. Otherwise the callback, when present, gets false at once on the calling thread.
     */
    public static void saveBookmarkAsync(final Context context,
                                         final RecordInfo bookmarkInfo,
                                         final String specialPath,
                                         final BookmarkCheckCallback2 callback) {
        if (context != null && bookmarkInfo != null) {
            ThreadPoolManager.getInstance().postLogic(
                    new BookmarkCheckTask(context, bookmarkInfo, specialPath, callback));
        } else if(callback != null) {
            // invalid parameters, simply returns failed
            callback.onCheckResult(context, bookmarkInfo, false);
        }
    }

    /**
     * @param context         可为空
     */
    public static boolean deleteBookmark(Context context, RecordInfo bookmarkInfo) {
        // Delegates with no special path; a null context still returns false in the overload
        // below.
        return deleteBookmark(context, bookmarkInfo, null);
    }

    public static boolean deleteBookmark(Context context,
                                         RecordInfo bookmarkInfo,
                                         String specialPath) {

        boolean isSuccess = false;
        if (context == null || bookmarkInfo == null) {
            return false;
        }
        // Runs before the url is read, so the record passed in leaves with its parent and favicon
        // url possibly changed.
        resolveBookmark(context, bookmarkInfo, specialPath);
        String bookmarkUrl = bookmarkInfo.getUrl();

        // Logged in, the account's manager deletes rows matching the url selection, and is given
        // the toggled url form only when the first attempt fails.
        if (AccountManager.getInstance().isLoggedIn()) {
            String urlsElection = BookmarkManager.buildUrlSelection(bookmarkUrl);
            String urlsOfStringedElection = BookmarkManager.buildUrlSelection(UrlHelper.toggleTrailingSlash(bookmarkUrl));

            isSuccess = BookmarkManager.getInstance(AccountManager.getInstance().getAccount()).deleteBookmarksAndNews(context, urlsElection);
            if (!isSuccess) {
                isSuccess = BookmarkManager.getInstance(AccountManager.getInstance().getAccount()).deleteBookmarksAndNews(context, urlsOfStringedElection);
            }

            // Sent whether or not anything was deleted.
            Intent intent = new Intent("fav_data_changed_receiver");
            context.sendBroadcast(intent);
        } else {
            // Without an account, every non-folder row matching any url variant is deleted, in any
            // parent, with the news rows of those urls. Success means matching rows were found,
            // not that deletions were counted.
            String[] urlBundles = urlVariants(bookmarkUrl);
            if (urlBundles.length > 0) {
                // The IN clause is reused for the news delete below, with the same variant array
                // as its arguments.
                String urlsElection = buildInClause("url", urlBundles.length) ;
                String bookmarkElection = " AND folder" + "=" + String.valueOf(0);

                List<RecordInfo> recordInfoList = queryIdTitles(context, urlsElection + bookmarkElection, urlBundles, "created DESC");
                if (recordInfoList.size() > 0) {
                    for (RecordInfo info : recordInfoList) {
                        String selection = "_id = "
                                + info.getId();
                        context.getContentResolver().delete(
                                BookmarkConstants.bookmarksUri, selection, null);
                    }
                    context.getContentResolver().delete(
                            NewsBookmarksContract.newsBookmarksUri, urlsElection, urlBundles);
                    isSuccess = true;
                }
            }
        }
        return  isSuccess;
    }

    /**
     * Puts the bookmark into a named special folder and returns the add code, or 2 for null
     * arguments or an unrecognised specialPath. The root name puts it directly under a top-level
     * root folder. The navigation and mobile folder names put it under a same-named subfolder of
     * that root. Each folder is created first when missing; an existing one makes
     * addBookmarkRouted return 3, which is ignored.
     */
    public static int resolveSpecialFolder(Context context, RecordInfo bookmarkInfo,
                                           String specialPath) {
        int result = 2;
        if (context == null || bookmarkInfo == null) {
            return result;
        }

        // The root folder must exist before resolveIdByTitle runs, or the lookup finds nothing and
        // the bookmark gets an invalid parent.
        if (AppContext.context.getString(R.string.bm_root_name).equals(specialPath)) {
            // add the root folder, and if exist, don't add again.
            addBookmarkRouted(context,
                    new RecordInfoBuilder().withTitle(AppContext.context.getString(R.string.bm_root_name)).withParentId(
                            0).withFolder(1).withFaviconUrl(
                            context.getString(R.string.defaultBookmarkIconPath)).build()
            );

            int bookmarkId = BookmarkUtils.resolveIdByTitle(
                    context, AppContext.context.getString(R.string.bm_root_name), 0);
            bookmarkInfo.setParentId(bookmarkId);
            bookmarkInfo.setFaviconUrl(AppContext.context.getString(R.string.bm_root_name));
            result = BookmarkUtils.addBookmarkRouted(context, bookmarkInfo);

        } else if (AppContext.context.getString(R.string.bm_navfolder_name).equals(specialPath)
                || AppContext.context.getString(R.string.bm_mobilefolder_name).equals(specialPath)) {

            // action 1: add the root folder, and if exist, don't add again.
            addBookmarkRouted(context,
                    new RecordInfoBuilder().withTitle(AppContext.context.getString(R.string.bm_root_name)).withParentId(
                            0).withFolder(1).withFaviconUrl(
                            context.getString(R.string.defaultBookmarkIconPath)).build()
            );

            // The root id must be resolved before the subfolder is added, because it becomes the
            // subfolder's parent.
            int rootId = BookmarkUtils.resolveIdByTitle(
                    context, AppContext.context.getString(R.string.bm_root_name), 0);

            // action 2: add specialPath folder to root folder,and if exist, don't add again.
            addBookmarkRouted(context,
                    new RecordInfoBuilder().withTitle(specialPath).withParentId(
                            rootId).withFolder(1).withFaviconUrl(
                            AppContext.context.getString(R.string.bm_root_name)).build()
            );
            int bookmarkId = BookmarkUtils.resolveIdByTitle(
                    context, specialPath, rootId);
            bookmarkInfo.setParentId(bookmarkId);

            bookmarkInfo.setFaviconUrl(specialPath);

            result = BookmarkUtils.addBookmarkRouted(context, bookmarkInfo);
        }
        return result;
    }

    /**
     * Reads every row of the newsbookmarks table from the provider's database, with no selection,
     * and builds each entry with RecordInfo.fromSimpleCursor. Failures are printed, and the rows
     * read so far are returned.
     */
    public static List<RecordInfo> queryNewsBookmarks(Context context, String urlsElection, String[] urlBundles) {
        Cursor cursor = null;
        List<RecordInfo> listRet = new ArrayList<RecordInfo>();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        qb.setProjectionMap(BrowserProvider.newsBookmarksProjection);
        qb.setTables("newsbookmarks");
        SQLiteDatabase db = null;

        // get sqlite db object
        if (BrowserProvider.databaseHelper != null) {
            db = BrowserProvider.databaseHelper.getWritableDatabase();
        }

        try {
            cursor = qb.query(db,
                    NewsBookmarksContract.newsProjection, null,
                    null, null, null, null, null);
            while(cursor.moveToNext()) {
                listRet.add(RecordInfo.fromSimpleCursor(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return listRet;
    }

    /**
     * parentFolderId is a String pasted into the SQL unquoted, so it must hold a plain number. An
     * empty or null sortOrder falls back to folders first, then by pos.
     */
    public static ArrayList<RecordInfo> queryNewsChildren(String parentFolderId,
                                                          String sortOrder) {
        String selection = "parent" + "=" + parentFolderId;
        ArrayList<RecordInfo> listRet = new ArrayList<RecordInfo>();

        if(TextUtils.isEmpty(sortOrder)) {
            sortOrder = "folder desc,pos asc";
        }

        Cursor cursor = AppContext.context.getContentResolver().query(
                NewsBookmarksContract.newsBookmarksUri,
                NewsBookmarksContract.newsBookmarkProjection, selection, null, sortOrder);
        while (cursor != null && cursor.moveToNext()) {
            RecordInfo info = RecordInfo.fromFullCursor(cursor);
            listRet.add(info);
        }
        if (cursor != null) {
            cursor.close();
        }
        return listRet;
    }

    /**
     * Returns the title of the record's parent folder, or the defaultBookmarkIconPath string when
     * the record is null, the parent is not a folder or the lookup fails. Only a logged-in call
     * with isBookmarkFolder set asks the account's manager; every other case queries the local
     * provider.
     */
    public static String parentFolderTitle(RecordInfo bookmarkInfo, boolean isBookmarkFolder) {
        String title = AppContext.context.getResources().getString(R.string.defaultBookmarkIconPath);
        if (bookmarkInfo != null) {
            int parentFolderId = bookmarkInfo.getParentId();

            if (AccountManager.getInstance().isLoggedIn() && isBookmarkFolder) {
                RecordInfo recordInfo = BookmarkManager.getInstance(AccountManager.getInstance().getAccount()).getBookmarkById(parentFolderId, AppContext.context);
                if (recordInfo != null && recordInfo.getFolder() == 1) {
                    title = recordInfo.getTitle();
                }
            } else {
                String selection = "_id = ? AND folder = ?";
                String[] selectionArgs = {String.valueOf(parentFolderId), String.valueOf(1)};
                Context context = AppContext.context;
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(BookmarkConstants.bookmarksUri,
                            BookmarkConstants.bookmarkProjection, selection, selectionArgs, null);

                    // The selection needs folder = 1, so a parent id that points to a link keeps
                    // the default title.
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToNext()) {
                            RecordInfo recordInfo = RecordInfo.fromFolderCursor(cursor);
                            title = recordInfo.getTitle();
                        }
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return title;
    }
}
