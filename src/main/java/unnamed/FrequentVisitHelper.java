/*
 * Stores the home page's frequent-visit shortcuts in the frequent_visit table and builds an
 * in-memory list of them. Reads go through the content provider: queryAll returns top-level rows
 * with child rows attached to their folders, and loadFrequentItems filters that list before
 * ReloadFrequentRunnable pushes it into store. Writes go straight to the provider's writable
 * database, and each public write method first ends any transaction already open on the thread. A
 * child row points to its folder by holding the folder's created time in parent_create_time, and a
 * value of zero or less marks a top-level row. The add, save and reload paths run on the thread
 * pool, and insert results come back through runnables posted to the main looper.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.expressbrowser.cloudconfig.items.FrequentViewModel;
import com.qihoo.expressbrowser.db.BrowserProvider;
import com.qihoo.expressbrowser.homepage.frequent.model.FrequentAppItem;
import com.qihoo.expressbrowser.homepage.frequent.model.FrequentPluginItem;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public class FrequentVisitHelper {
    /**
     * These five bundled fallback icons resolve under the assets scheme and are collected in
     * defaultIconUrls for randomDefaultIcon and isDefaultIcon.
     */
    private static final String defaultIconUrl = UriScheme.ASSETS.resolve("images/freqvisit/default.png");
    private static final String defaultRedIconUrl = UriScheme.ASSETS.resolve("images/freqvisit/default_red.png");
    private static final String defaultYellowIconUrl = UriScheme.ASSETS.resolve("images/freqvisit/default_yellow.png");
    private static final String defaultOrangeIconUrl = UriScheme.ASSETS.resolve("images/freqvisit/default_orange.png");
    private static final String defaultGreenIconUrl = UriScheme.ASSETS.resolve("images/freqvisit/default_green.png");

    private static String normalizeUrl(String rawUrl) {
        if (!TextUtils.isEmpty(rawUrl)) {
            String url = rawUrl;

            Uri uri = Uri.parse(url);
            if (TextUtils.isEmpty(uri.getScheme())) {
                url = StringUtil.joinStrings(new String[]{"http://", url});
            }

            // Normalization
            String baseUrl = "";
            // Any error from the pattern is printed and leaves the base empty, so only the scheme
            // step applies.
            try {
                Matcher matcher = UrlPatterns.BASE_URL.matcher(url);
                if (matcher.matches()) {
                    MatchResult result = matcher.toMatchResult();
                    // Group 1 is read only when the pattern defines at least two groups.
                    if (result.groupCount() > 1) {
                        baseUrl = result.group(1);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(baseUrl)) {
                if (baseUrl.equals(url)) {
                    url = url + "/";
                }

                String lowerBaseUrl = baseUrl.toLowerCase();
                if (!baseUrl.equals(lowerBaseUrl)) {
                    if (baseUrl.length() < url.length()) {
                        url = lowerBaseUrl + url.substring(baseUrl.length());
                    } else {
                        url = url.toLowerCase();
                    }
                }
            }

            return url;
        }

        return rawUrl;
    }

    private static final String[] defaultIconUrls = new String[] {
        defaultIconUrl,
        defaultRedIconUrl,
        defaultYellowIconUrl,
        defaultOrangeIconUrl,
        defaultGreenIconUrl
    };
    /**
     * Returns one of the five default icons, picked uniformly with a fresh Random on each call.
     */
    public static String randomDefaultIcon() {
        Random random = new Random();
        int index = random.nextInt(defaultIconUrls.length);
        return defaultIconUrls[index];
    }

    /**
     * True only for an exact string match with one of the default icons; null gives false.
     */
    public static boolean isDefaultIcon(String url) {
        if (url != null) {
            for (String item : defaultIconUrls) {
                if (item.equals(url)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Shared observable holding the last loaded list; ReloadFrequentRunnable replaces its contents
     * after each successful reload.
     */
    public static FrequentListObservable store = new FrequentListObservable();

    /**
     * Adds one record unless the table is full or the URL is already stored. When 100 or more rows
     * have item_type 0 (folders not counted), the frequent_full message is posted to the main
     * looper. A duplicate instead calls onItemChanged with frequent_exists directly on the current
     * thread. A new row is inserted in its own transaction, success is posted to the main looper,
     * and the home view, if set, is refreshed from this thread.
     */
    public static void insertFrequent(Context context, FrequentRecord item, ItemListener<Object> callback) {
        ContentResolver contentResolver = context.getContentResolver();
        // The duplicate check reads and normalizes the whole table, and it runs even when the
        // table turns out to be full.
        boolean exists = containsUrl(contentResolver, item.url);
        ContentValues values = new ContentValues();
        if (countAppItems(contentResolver) >= 100) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new MainThreadCallbackRunnable(callback));
            }
        } else {
            if (exists) {
                if (callback != null) {
                    callback.onItemChanged(R.string.frequent_exists, null);
                }
            } else {
                item.toContentValues(values);

                // Without a database helper or writable database, the record is not added and no
                // callback fires.
                SQLiteDatabase db = BrowserProvider.databaseHelper != null ? BrowserProvider.databaseHelper.getWritableDatabase() : null;
                if (db != null) {
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                    db.beginTransaction();
                    db.insert("frequent_visit", null, values);
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    if (callback != null) {
                        new Handler(Looper.getMainLooper()).post(new SuccessCallbackRunnable(callback));
                    }
                    if (AppContext.homeView != null) {
                        AppContext.homeView.refreshForAddOrDelete(false);
                    }
                }
            }
        }
    }
    /**
     * Writes view models as rows in one transaction. When insert is true it inserts them;
     * otherwise it updates the row whose url equals the model's old URL. In insert mode the loop
     * stops at the first model met while 100 app items exist. It also skips a folder whose created
     * time already has a folder row, and a link whose URL is already stored. Before each row is
     * written, a missing parent folder is created from the model's ffid.
     */
    public static void saveFrequentModels(Context context, boolean insert,  List<FrequentViewModel> items) {

        ContentValues values = new ContentValues();
        SQLiteDatabase db = BrowserProvider.databaseHelper != null ? BrowserProvider.databaseHelper.getWritableDatabase() : null;
        if (db != null) {
            if (db.inTransaction()) {
                db.endTransaction();
            }
            db.beginTransaction();
            for (FrequentViewModel vm : items) {
                // getIsFolder holds zero for a link; for a folder it holds a non-zero created
                // time, which is reused below as the row's created value.
                boolean isFolder = Long.valueOf(vm.getIsFolder()) != 0;
                if (insert) {
                    int count = countAppItems(context.getContentResolver());
                    if (count >= 100) {
                        break;
                    } else {
                        boolean exists = isFolder ? existsCreated(context.getContentResolver(),vm.getIsFolder()): containsUrl(context.getContentResolver(), vm.getUrl());
                        if (exists) {
                            continue;
                        }
                    }
                }
                // A link marked isnew equal to 1 has its URL added to UrlInfo.blockedUrls; the
                // contains check keeps the URL from being added twice.
                if (Integer.valueOf(vm.getIsnew()) == 1 && !isFolder && !UrlInfo.blockedUrls.contains(vm.getUrl())) {
                    UrlInfo.blockedUrls.add(vm.getUrl());
                }
                // existsCreated returns true for "-1", so top-level models never create a folder.
                // Any other ffid without a matching folder row gets one built by
                // UrlInfo.createFolder.
                if (!existsCreated(context.getContentResolver(),vm.getFfid())) {
                    insertItem(db, UrlInfo.createFolder(null, vm.getFfid()));
                }

                // The same ContentValues object is reused for every model, and each put replaces
                // the previous model's value for that key.
                values.put("position", -1);
                values.put("pined_position", -1);
                values.put("created", isFolder ? Long.valueOf(vm.getIsFolder()) :System.currentTimeMillis());
                  values.put("title", vm.getName());
                values.put("url", vm.getUrl());
                values.put("logo_url", vm.getIcon());

                values.put("category", vm.getCategory());
                // type is 1 whenever getIcon() is non-null, even if it is empty, and 0 otherwise.
                values.put("type", vm.getIcon() != null? 1 : 0);
                values.put("visits", 1);
                values.put("title_is_url", 0);
                values.put("is_show", 1);
                values.put("plug", "");

                values.put("item_type", isFolder ? 1 : 0);
                // Links the row to its folder's created time; readCursor treats values above zero
                // as child rows.
                values.put("parent_create_time", Long.valueOf(vm.getFfid()));

                values.put("launch_package_name", vm.getLaunchPackageName());
                values.put("launch_class_name", vm.getLaunchClassName());
                values.put("download_url", vm.getDownloadUrl());

                // Applied after all the puts above, so any key it sets overrides them.
                FrequentViewModel.buildContentValues(vm, values);
                    if (insert) {
                        db.insert("frequent_visit", null, values);
                    } else {
                        db.update("frequent_visit", values, "url=?", new String[]{String.valueOf(vm.getOldUrl())});
                    }

            }
            db.setTransactionSuccessful();
            db.endTransaction();
            if (AppContext.homeView != null) {
                AppContext.homeView.refreshForAddOrDelete(false);
            }

        }
    }
    /**
     * Checks a URL against every stored row. The target and each top-level URL are normalized and
     * compared after "/?" is turned into "?", so forms that differ only as ".../?q=1" and
     * "...?q=1" match. Folder children are compared after normalizing only, without that
     * replacement. An empty target returns false at the first row, and an empty table returns
     * false.
     */
    public static boolean containsUrl(ContentResolver contentResolver, String destinUrl) {
        List<UrlInfo> urlInfos = queryAll(contentResolver, null);
        if (urlInfos != null && urlInfos.size() > 0) {
            String url = normalizeUrl(destinUrl);
            for (int i = 0; i < urlInfos.size(); i++) {
                String normalizedUrl = normalizeUrl(urlInfos.get(i).url);
                if(!TextUtils.isEmpty(normalizedUrl) && !TextUtils.isEmpty(url)){
	                if (url.replace("/?", "?").equals(normalizedUrl.replace("/?", "?"))) {
	                    return true;
	                }
                }else if (TextUtils.isEmpty(url)) {
                	return false;
                }

                for (int j = 0; j < urlInfos.get(i).children.size(); j++) {
                    if (url.equals(normalizeUrl(urlInfos.get(i).children.get(j).url))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same comparison as containsUrl, but against a list the caller already holds, so no query
     * runs. A null item, null list or null item URL gives false.
     */
    public static boolean containsItem(RecordInfo item, List<UrlInfo> urlInfos) {
        if (item != null && urlInfos != null && item.getUrl() != null) {
            String url = normalizeUrl(item.getUrl());
            for (int i = 0; i < urlInfos.size(); i++) {
                String normalizedUrl = normalizeUrl(urlInfos.get(i).url);
		           // 防止 NULL == NULL 场景
                   if(!TextUtils.isEmpty(normalizedUrl) && !TextUtils.isEmpty(url)){
		            boolean ret = url.replace("/?", "?").equals(normalizedUrl.replace("/?", "?"));
		            if (ret) {
		                return true;
		            }
                   }else if (TextUtils.isEmpty(url)) {
                	   return false;
                   }
                for (int j = 0; j < urlInfos.get(i).children.size(); j++) {
                    if (url.equals(normalizeUrl(urlInfos.get(i).children.get(j).url))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Rewrites the whole table from the list. It deletes every row (the where clause "1" matches
     * all), then inserts each item followed by its children. The transaction is marked successful
     * only if every insert returned a row id and nothing threw; otherwise endTransaction rolls
     * back and the old rows stay. A null list or missing database leaves the table untouched.
     */
    public static void replaceAllItems(Context context, List<UrlInfo> items) {
        if (items != null) {
            SQLiteDatabase db = BrowserProvider.databaseHelper != null ? BrowserProvider.databaseHelper.getWritableDatabase() : null;
            if (db != null) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                db.beginTransaction();
                boolean ret = true;
                try {
                    db.delete("frequent_visit", "1", null);
                    for (UrlInfo item : items) {
                        // With &=, the loop keeps going after a failed insert but remembers the
                        // failure, so one failure rolls back the whole rewrite.
                        ret &= insertItem(db, item);
                        for (UrlInfo sub : item.children) {
                            ret &= insertItem(db, sub);
                        }
                    }
                    if (ret) {
                        db.setTransactionSuccessful();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                db.endTransaction();
            }
        }
    }

    /**
     * Maps a UrlInfo onto a frequent_visit row and inserts it, with title_is_url always 0 and
     * is_show always 1. toContentValues runs last, so its keys win. Returns false when
     * SQLiteDatabase.insert reports -1.
     */
    private static boolean insertItem(SQLiteDatabase db, UrlInfo item) {
        ContentValues values = new ContentValues();
        values.put("pined_position", item.pinState);
        values.put("created", item.createTime);
        values.put("title", item.title);
        values.put("url", item.url);
        values.put("logo_url", item.logoUrl);
        values.put("category", item.tag);
        values.put("type", item.groupId);
        values.put("visits", item.sortOrder);
        values.put("title_is_url", 0);
        values.put("is_show", 1);
        values.put("position", item.sourceType);
        values.put("plug", item.pluginId);
        values.put("item_type", item.type);
        values.put("parent_create_time", item.parentId);
        values.put("launch_package_name", item.ext1);
        values.put("launch_class_name", item.ext2);
        values.put("download_url", item.ext3);
        item.toContentValues(values);
        long rowId = db.insert("frequent_visit", null, values);
        return rowId != -1;
    }

    /**
     * Updates the row that matches both the item's url and its created time; the values built here
     * leave those two columns out, so together they act as the row key. No transaction is begun,
     * so the update commits on its own. A login-gated sync follows.
     */
    public static void updateItem(Context context, UrlInfo item) {
        if (item != null) {
            SQLiteDatabase db = BrowserProvider.databaseHelper != null ? BrowserProvider.databaseHelper.getWritableDatabase() : null;
            if (db != null) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                String oldUrl = item.url;
                long createTime = item.createTime;
                ContentValues values = new ContentValues();
                values.put("pined_position", item.pinState);
                values.put("title", item.title);
                values.put("logo_url", item.logoUrl);
                values.put("category", item.tag);
                values.put("type", item.groupId);
                values.put("visits", item.sortOrder);
                values.put("title_is_url", 0);
                values.put("position", item.sourceType);
                values.put("plug", item.pluginId);
                values.put("item_type", item.type);
                values.put("parent_create_time", item.parentId);
                values.put("launch_package_name", item.ext1);
                values.put("launch_class_name", item.ext2);
                values.put("download_url", item.ext3);
                item.toContentValues(values);
                // created is concatenated into the SQL as a long, while the old URL is bound as an
                // argument.
                db.update("frequent_visit", values, "url=? and created=" + createTime, new String[]{String.valueOf(oldUrl)});
                notifyDataChanged();
            }
        }
    }

    public static Cursor queryFrequent(ContentResolver contentResolver, String whereClause, String[] whereArgs, String sortOrder) {
        return contentResolver.query(FrequentVisitContract.frequentVisitUri, FrequentVisitContract.frequentVisitProjection, whereClause, whereArgs, sortOrder);
    }

    /**
     * Reads all rows ordered by pined_position descending, then _id ascending, and groups them
     * through readCursor. This order also decides whether a child finds its folder, because
     * mergeChild searches only items already read. A null cursor or an exception returns what was
     * read so far, possibly an empty list, never null.
     */
    public static List<UrlInfo> queryAll(ContentResolver contentResolver, Handler pluginHandler) {
        List<UrlInfo> freqItems = new ArrayList<UrlInfo>();
        Cursor cursor = null;
        try {
            cursor = queryFrequent(contentResolver, null, null, "pined_position desc , _id asc");
            if (cursor != null) {
                readCursor(freqItems, cursor);
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return freqItems;
    }

    /**
     * With notifyDataChange true, it reseeds and rewrites the table through reloadAndMerge and
     * clears the pre-first-load flag; otherwise it only reads. Either way the list is then
     * filtered, so empty folders disappear and one-child folders are flattened.
     */
    public static ArrayList<UrlInfo> loadFrequentItems(boolean notifyDataChange) {

        List<UrlInfo> freqItems = null;
        if (notifyDataChange) {
            freqItems = reloadAndMerge(AppContext.context.getContentResolver());
            AppSettings.getInstance().setPreFirstLoadFrequentData(false);
        } else {
            freqItems = queryAll(AppContext.context.getContentResolver(), null);
        }
        filterItems(freqItems);
        return freqItems == null ? null : (ArrayList<UrlInfo>) freqItems;
    }

    /**
     * Starts a sync of the frequent list for the current account, and only when the user is logged
     * in.
     */
    public static void notifyDataChanged() {
        if(AccountManager.getInstance().isLoggedIn()) {
            FrequentSync.getInstance(AccountManager.getInstance().getAccount()).sync();
        }
    }

    /**
     * Counts rows with item_type 0, meaning non-folder items. A failed query, including a null
     * cursor, is printed and counts as 0, which lets inserts proceed.
     */
    public static int countAppItems(ContentResolver contentResolver) {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = contentResolver.query(FrequentVisitContract.frequentVisitUri, new String[]{"item_type"},
                                           "item_type= 0", null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Tells whether a folder row (item_type 1) has the given created time. "-1" means top level
     * and is reported as existing, so no folder gets created for it. A failed query reports false.
     */
    public static boolean existsCreated(ContentResolver contentResolver, String created) {
        Cursor cursor = null;
        int count = 0;
        if ("-1".equals(created)) {
            return true;
        } else {
            try {
                cursor = contentResolver.query(FrequentVisitContract.frequentVisitUri, new String[]{"item_type", "created"},
                                               "item_type = ? and created = ?", new String[]{"1", created}, null);
                count =  cursor != null ? cursor.getCount() : 0;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            return count > 0;
        }
    }

    /**
     * Each entry is one "@"-separated item description, read by parseItems.
     */
    public static String[] getDefaultNames(Context context) {
        return getStringArrayByRes(context, R.array.frequent_default_items);
    }

    public static String[] getOtherNames(Context context) {
        return getStringArrayByRes(context, R.array.frequent_other_items);
    }
    
    public static String[] getStringArrayByRes(Context context, int resId){
    	return context.getResources().getStringArray(resId);
    }

    /**
     * Loaded on first use and then kept, so later calls do not reread the resource.
     */
    private static String[] excludedNames;
    /**
     * Returns true only when AppConfig.loggingEnabled is set and the name exactly equals an entry
     * of frequent_excluded_items; with the flag off, nothing is excluded.
     */
    public static boolean isExcluded(Context context, String name) {
        if (AppConfig.loggingEnabled) {
            if (excludedNames == null) {
                excludedNames = context.getResources().getStringArray(R.array.frequent_excluded_items);
            }
            if (excludedNames != null && excludedNames.length > 0) {
                for (String excludedName : excludedNames) {
                    if (name.equals(excludedName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Seeds an empty table and then rewrites it. When no rows exist, it takes the default items,
     * drops any default whose URL equals an item from the other list, and puts the other items in
     * front. For defaults [A, B] and others [C], where C shares B's URL, the result is [C, A].
     * replaceAllItems then writes the list. For a non-empty table it re-inserts the rows just
     * read, minus any rows readCursor left out. Finally the table is read back.
     */
    public static List<UrlInfo> reloadAndMerge(ContentResolver contentResolver) {
        List<UrlInfo> freqInfos = queryAll(contentResolver, null);
        //获取默认网址
        List<UrlInfo> defaultInfos = parseItems(AppContext.context, getDefaultNames(AppContext.context));
        //获取其他网址
        List<UrlInfo> singleInfos = parseItems(AppContext.context, getOtherNames(AppContext.context));

        if(freqInfos.size() == 0){
        	freqInfos.addAll(0, defaultInfos);
        	
            for (int i = 0; i < singleInfos.size(); i++) {
            	for(int j = 0; j < freqInfos.size(); j++){
            		if(!TextUtils.isEmpty(freqInfos.get(j).url) && freqInfos.get(j).url.equals(singleInfos.get(i).url)) {
        	            freqInfos.remove(j);
        	            // Steps back after a removal, so the element that shifts into index j is
        	            // checked too.
        	            j --;
	            	}
            	}
	        }
            freqInfos.addAll(0, singleInfos);
        }
        replaceAllItems(AppContext.context, freqInfos);
        return queryAll(AppContext.context.getContentResolver(), null);
    }

    /**
     * Builds one UrlInfo per "@"-separated description after removing all spaces, so titles lose
     * their spaces as well. Entries with fewer than nine fields, or with an excluded title, are
     * skipped. Field 0 is the title, 1 the icon, 2 the URL, 3 pinState, 4 sortOrder and 8
     * sourceType; fields 9 to 12 and 16 are optional. A non-numeric value in a numeric field
     * throws NumberFormatException out of this method.
     */
    public static List<UrlInfo> parseItems(Context context, String[] items){
        List<UrlInfo> itemInfos = new ArrayList<UrlInfo>();
        for (int index = 0; index < items.length; index++) {
            String[] parameters = items[index].replace(" ", "").split("@");
            UrlInfo itemInfo = new UrlInfo();
        	 if (parameters.length > 8 && !isExcluded(context, parameters[0])) {
                 itemInfo.pinState =  Integer.valueOf(parameters[3]);
                 // Field 11 is parsed as an int, so a value beyond the int range throws; without
                 // the field, createTime is 1.
                 itemInfo.createTime = parameters.length > 11 ? Integer.valueOf(parameters[11]) : 1L;
                 itemInfo.title = parameters[0];
                 itemInfo.url = parameters[2];
                 itemInfo.logoUrl = parameters.length > 16 ? parameters[16] : parameters[1].startsWith("assets") ? UriScheme.ASSETS.resolve(parameters[1].substring(7)) : randomDefaultIcon();
                 itemInfo.groupId = 1;
                 itemInfo.sortOrder = Integer.valueOf(parameters[4]);
                 itemInfo.sourceType = Integer.valueOf(parameters[8]);
                 itemInfo.pluginId = parameters.length > 9 ? parameters[9] : "";
                 itemInfo.type = parameters.length > 10 ? Integer.valueOf(parameters[10]) : 0;
                 itemInfo.parentId = parameters.length > 12 ? Integer.valueOf(parameters[12]) : -1L;
                 // From field 17 on, the launch package, launch class, plugin id, name, query and
                 // selected logo are read in that order, each only if present, so a short entry
                 // leaves the rest empty.
                 int start = 17;
                 String launchPackageName = "";
                 if (parameters.length > start) {
                     launchPackageName = parameters[start++];
                 }
                 String launchClassName = "";
                 if (parameters.length > start) {
                     launchClassName = parameters[start++];
                 }
                 itemInfo.appItem = FrequentAppItem.build(launchPackageName, launchClassName);
                 String pluginId = "";
                 if (parameters.length > start) {
                     pluginId = parameters[start++];
                 }
                 String name = "";
                 if (parameters.length > start) {
                     name = parameters[start++];
                 }
                 String query = "";
                 int startTag = 0;
                 if (parameters.length > start) {
                     startTag = start++;
                     query = parameters[startTag];
                 }
                 String selectedLogoUrl = "";
                 if (parameters.length > start) {
                     selectedLogoUrl = parameters[start++];
                 }
                 itemInfo.pluginItem = FrequentPluginItem.build(pluginId, name, query, selectedLogoUrl);
                 itemInfos.add(itemInfo);
             }
         }
         return itemInfos;
     }

    /**
     * Turns each row into a UrlInfo. A row with parentId above zero is attached to a folder read
     * earlier instead of being listed, and a top-level row with an excluded title is skipped.
     * Children are not checked against the exclusion list here.
     */
    private static void readCursor(List<UrlInfo> freqItems, Cursor cursor) {
        while (cursor.moveToNext()) {
            UrlInfo item = new UrlInfo(cursor);
            if (item.parentId > 0) { //merge child items to folders
                mergeChild(freqItems, item);
            } else if (!FrequentVisitHelper.isExcluded(AppContext.context, item.title)) {
                freqItems.add(item);
            }
        }
    }

    /**
     * Cleans the loaded list in place. A folder with no children is removed, a folder with one
     * child is replaced by that child moved to the end as a top-level item, and an excluded
     * non-folder item is removed. Each removal steps position back, so the element that slides
     * into its place is still checked. A moved child is visited again at the end and can still be
     * excluded.
     */
    private static void filterItems(List<UrlInfo> freqItems) {
        for (int position=0; position<freqItems.size(); position++) {
            if (freqItems.get(position).isFolder() && freqItems.get(position).children.size()==0) {
                freqItems.remove(freqItems.get(position));
                --position;
            } else if (freqItems.get(position).isFolder() && freqItems.get(position).children.size()==1) {
                // remove single item folder when reached here.
                UrlInfo item = freqItems.get(position).children.get(0);
                item.parentId = -1;
                freqItems.add(item);
                freqItems.remove(freqItems.get(position));
                --position;
            } else if (!freqItems.get(position).isFolder() && FrequentVisitHelper.isExcluded(AppContext.context, freqItems.get(position).title)) {
                freqItems.remove(freqItems.get(position));
                --position;
            }
        }
    }

    /**
     * Searches the list from the end and gives the child to the first item for which isParentOf
     * holds; if none does, the child is left out of the result.
     */
    private static void mergeChild(List<UrlInfo> items, UrlInfo child) {
        for (int i=items.size()-1; i>=0; i--) {
            UrlInfo item = items.get(i);
            if (child.isParentOf(item)) {
                item.addChild(child);
                break;
            }
        }
    }

    /**
     * Queues a reload on the thread pool and starts the sync at once, without waiting for the
     * reload to finish.
     */
    public static void reloadAsync(boolean synch) {
        ThreadPoolManager.getInstance().post(new ReloadFrequentRunnable(synch));
        notifyDataChanged();
     }
 
     /**
      * Queues the full-table rewrite and starts the sync right away, before the rewrite has
      * necessarily run.
      */
     public static void saveAsync(List<UrlInfo> items) {
         ThreadPoolManager.getInstance().post(new SaveFrequentRunnable(items));
         notifyDataChanged();
     }

    /**
     * Queues insertFrequent on the thread pool; unlike reload and save, it does not start a sync.
     */
    public static void addAsync(Context context, FrequentRecord item, ItemListener<Object> callback) {
        ThreadPoolManager.getInstance().post(new AddFrequentRunnable(context, item, callback));
    }

    /**
     * Looks up an icon for the item's host with an async JSON request, and IconSuggestCallback
     * adds the item once the reply arrives. A malformed URL leaves the host empty, and the lookup
     * still runs with an empty word. A null item does nothing.
     */
    public static void fetchIcon(Context context, RecordInfo item, ItemListener callback) {
        if (item != null) {
            String url = item.getUrl();
            String host = "";
            try {
                host = new URL(url).getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            url = String.format("http://icons.example/suggest?encodein=utf-8&encodeout=utf-8&format=json&category=icon&word=%1$s&fields=icon",
                                URLEncoder.encode(host));
            CacheRequestHelper.getAsync(new HttpRequestBuilder().setUrl(url)
                .setCallback(new IconSuggestCallback(context, item, callback)).setAsync().setJson().build());
        }
    }
    
    /**
     * Builds the record to add: the URL replaces an empty title, position is -1, and the position
     * argument is stored as the record's type. The insert then runs on the thread pool through
     * addAsync.
     */
    static void addSuggestion(Context context, RecordInfo item, int position, String logoUrl, ItemListener callback) {
        FrequentRecord record = new FrequentRecord();
        if (TextUtils.isEmpty(item.getTitle())) {
            record.setTitle(item.getUrl());
        } else {
            record.setTitle(item.getTitle());
        }
        record.setUrl(item.getUrl());
        record.setPosition(-1);
        record.setType(position);
        record.setLogoUrl(logoUrl);
        addAsync(context, record, callback);
    }
}
