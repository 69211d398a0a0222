/*
 * Serves the provider's SQLite tables (bookmarks, a bookmarks/newsbookmarks join, history,
 * frequent_visit and three small per-URL or per-host tables) through content URIs, routing every
 * call by the integer code URI_MATCHER returns. query sets up one SQLiteQueryBuilder per code,
 * with a projection map and sometimes a default sort, and returns a cursor registered for change
 * notification. insertInternal, updateInternal and deleteInternal write through dbHelper and call
 * addPendingUri only when rows change. Id URIs add an _id=? condition to the caller's selection
 * and then fall through to the collection case. URLs stored in history and frequent_visit, and
 * selection args used against them, pass through the same client-parameter stripping so that
 * stored and looked-up forms match.
 */
package com.qihoo.expressbrowser.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.HistoryContract;
import unnamed.BrowserDatabaseHelper;
import unnamed.SelectionUtils;

/**
 * Overrides the insertInternal, updateInternal, deleteInternal, createDatabaseHelper and notifyUri
 * hooks of SQLiteContentProvider; changed URIs are queued with the superclass's addPendingUri.
 */
public class BrowserProvider extends SQLiteContentProvider {

    /**
     * Static copy of dbHelper, assigned in onCreate so that other code can reach the same helper;
     * it stays null until the provider has been created.
     */
    public static SQLiteOpenHelper databaseHelper;
    private SQLiteOpenHelper dbHelper;
    /**
     * Match codes returned by URI_MATCHER; each _ID code belongs to a path ending in a numeric
     * segment, which ContentUris.parseId reads back as a long.
     */
    private static final int BOOKMARKS = 1000;
    private static final int BOOKMARKS_ID = 1001;
    private static final int BOOKMARKS_FOLDER = 1002;
    private static final int BOOKMARKS_FOLDER_ID = 1003;
    private static final int BOOKMARKS_FOLDER_FILTER = 1005;
    private static final int HISTORY = 2000;
    private static final int HISTORY_ID = 2001;
    private static final int NEWSBOOKMARKS = 1006;
    private static final int NEWSBOOKMARKS_ID = 1007;
    private static final int CHEATURL_HISTORY = 1008;
    private static final int READMODE_HOSTCLOSE = 1009;
    private static final int OPEN_APP_HOST = 1010;
    private static final int FREQUENT_VISIT = 12000;
    private static final int FREQUENT_VISIT_ID = 12001;
    /**
     * Matches the authority plus a path registered in the static block. A '#' segment accepts only
     * digits, so bookmarks/7 gives BOOKMARKS_ID while bookmarks/folder matches its own literal
     * path. An unregistered URI gives NO_MATCH, which each switch below sends to its default and
     * an UnsupportedOperationException; BOOKMARKS_FOLDER_FILTER is registered but query has no
     * case for it, so it also throws.
     */
    static final UriMatcher URI_MATCHER = new UriMatcher(
        UriMatcher.NO_MATCH);
    /**
     * Projection maps turn caller column names into SQL for SQLiteQueryBuilder; a requested column
     * missing from the map makes the query fail with IllegalArgumentException, and a null
     * projection selects every mapped column.
     */
    public static final HashMap<String, String> bookmarksProjection = new HashMap<String, String>();
    public static final HashMap<String, String> newsBookmarksProjection = new HashMap<String, String>();
    
    /**
     * Used for the NEWSBOOKMARKS join, where columns present in both tables are qualified with
     * bookmarks. so SQLite does not reject them as ambiguous.
     */
    static final HashMap<String, String> bookmarksNewsProjection = new HashMap<String, String>();
    /**
     * Filled by putAll from bookmarksProjection in the static block, so it holds only the entries
     * present at that moment; later puts into either map do not reach the other.
     */
    static final HashMap<String, String> bookmarksFullProjection = new HashMap<String, String>();
    
    static final HashMap<String, String> historyProjection = new HashMap<String, String>();
    static final HashMap<String, String> cheatUrlProjection = new HashMap<String, String>();
    static final HashMap<String, String> readModeProjection = new HashMap<String, String>();
    static final HashMap<String, String> openAppHostProjection = new HashMap<String, String>();
    static final HashMap<String, String> frequentVisitProjection = new HashMap<String, String>();
    /**
     * Builds a qualified, aliased column, e.g. aliasColumn("history", "_id") gives "history._id AS
     * _id", so the cursor column keeps the plain name while SQL knows which table it comes from.
     */
    static final String aliasColumn(String table, String column) {
        return table + '.' + column + " AS " + column;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // dbHelper is assigned before super.onCreate(), so if the superclass calls
        // createDatabaseHelper during onCreate it gets this instance back rather than making a
        // second helper.
        dbHelper = new BrowserDatabaseHelper(context);
        databaseHelper = dbHelper;
        super.onCreate();
        return true;
    }

    @Override
    public Cursor query(Uri url, String[] projectionIn, String selection,
            String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int match = URI_MATCHER.match(url);
        // Each case below only configures qb and adjusts selection, args and sort; the shared
        // query after the switch runs it, except BOOKMARKS_FOLDER, which builds and returns its
        // own cursor.
        SQLiteQueryBuilder qb = null;
        // Optional URI parameters: ?limit=10 becomes LIMIT 10 and groupBy becomes the GROUP BY
        // clause; absent parameters are null and leave those clauses out.
        String limit = url.getQueryParameter("limit");
        String groupBy = url.getQueryParameter("groupBy");
        switch(match){
        case BOOKMARKS:
        case BOOKMARKS_ID:
        case BOOKMARKS_FOLDER_ID:
            // For an id URI, the caller's selection is combined with the id test and the parsed id
            // is passed as the extra argument for the added '?'.
            if (match == BOOKMARKS_ID) {
                // add the ID to the original query
                selection = SelectionUtils.combineSelection(
                    selection,
                    "bookmarks._id=?");
                selectionArgs = SelectionUtils.concatArrays(selectionArgs,
                    new String[] {
                            Long.toString(ContentUris.parseId(url)) });
            } else if (match == BOOKMARKS_FOLDER_ID) {
                // A folder id URI lists the children of that folder: the numeric segment is
                // compared with bookmarks.parent, not with _id.
                selection = SelectionUtils.combineSelection(selection,
                        "bookmarks.parent=?");
                selectionArgs = SelectionUtils
                        .concatArrays(selectionArgs,
                                new String[] { Long.toString(ContentUris
                                        .parseId(url)) });
            }
            // The default applies when the sort is null or empty: folders come before plain
            // bookmarks (folder DESC), then rows are ordered by ascending _id.
            if(TextUtils.isEmpty(sortOrder))
            	sortOrder = "folder DESC, _id ASC";
            qb = new SQLiteQueryBuilder();
            qb.setProjectionMap(bookmarksProjection);
            qb.setTables("bookmarks");
            break;
        // The caller's selection is replaced by parent=?, so the first selection arg is taken as
        // the parent id; limit and groupBy are not applied, and rawQuery runs the built SQL
        // directly.
        case BOOKMARKS_FOLDER: {
                    qb = new SQLiteQueryBuilder();
                    qb.setTables("bookmarks");
                    if(TextUtils.isEmpty(sortOrder))
                    	sortOrder = "folder DESC, _id ASC";
                    qb.setProjectionMap(bookmarksProjection);
                    String unionSelection = "parent=?";
                    String[] unionArgs = null;
                    if (selectionArgs != null) {
                        unionArgs = SelectionUtils.concatArrays(null, selectionArgs);
                    }
                    Cursor cursor = db.rawQuery(qb.buildQuery(projectionIn,
                        unionSelection, null, null, null, sortOrder, null),
                        unionArgs);
                    // Registers the requested URI so an observer of this cursor is told when a
                    // later write notifies that URI.
                    if (cursor != null) {
                        cursor.setNotificationUri(getContext().getContentResolver(), url);
                    }
                    return cursor;

                }
        // No break here: after adding the id condition, control continues into NEWSBOOKMARKS to
        // set up the join.
        case NEWSBOOKMARKS_ID:
            // add the ID to the original query
            selection = SelectionUtils.combineSelection(selection,
                "newsbookmarks._id=?");
            selectionArgs = SelectionUtils.concatArrays(selectionArgs,
                new String[] {Long.toString(ContentUris.parseId(url)) });
        case NEWSBOOKMARKS:
            qb = new SQLiteQueryBuilder();
            // The LEFT OUTER JOIN keeps every bookmark row, with the news columns null wherever no
            // newsbookmarks row shares its url; no default sort is applied.
            qb.setTables("bookmarks LEFT OUTER JOIN newsbookmarks ON bookmarks.url = newsbookmarks.url");
            qb.setProjectionMap(bookmarksNewsProjection);
            break;
            
        // The three small tables have no id URIs and no default sort; the caller's selection and
        // order are used as given.
        case CHEATURL_HISTORY:
            qb = new SQLiteQueryBuilder();
            qb.setTables("cheaturl_history");
            qb.setProjectionMap(cheatUrlProjection);
            break;
        
        case READMODE_HOSTCLOSE:
            qb = new SQLiteQueryBuilder();
            qb.setTables("readmode_hostclose");
            qb.setProjectionMap(readModeProjection);
            break;
            
        case OPEN_APP_HOST:
            qb = new SQLiteQueryBuilder();
            qb.setTables("open_app_host");
            qb.setProjectionMap(openAppHostProjection);
            break;
            
        case HISTORY_ID:
            selection = SelectionUtils.combineSelection(selection,
                    "history._id=?");
            selectionArgs = SelectionUtils.concatArrays(selectionArgs,
                    new String[] { Long.toString(ContentUris.parseId(url)) });
        case HISTORY:
            // Args are stripped the same way inserted URLs are, so a lookup by URL matches the
            // stored form; the array is rewritten in place.
            stripGoogleClientParams(selectionArgs);
            qb = new SQLiteQueryBuilder();
            // Only a null sort gets the newest-first default; an empty string is passed through
            // unchanged, unlike in the bookmarks cases.
            if (sortOrder == null) {
                sortOrder = "date DESC";
            }
            qb.setProjectionMap(historyProjection);
            qb.setTables("history");
            break;
            
        case FREQUENT_VISIT_ID:
            selection = SelectionUtils.combineSelection(selection, "frequent_visit._id=?");
            selectionArgs = SelectionUtils.concatArrays(selectionArgs,
                    new String[] { Long.toString(ContentUris.parseId(url)) });
        case FREQUENT_VISIT:
            // Args are stripped the same way insertFrequentVisit strips stored URLs, though it
            // also trims a trailing slash there that is not trimmed from these args.
            stripGoogleClientParams(selectionArgs);
            qb = new SQLiteQueryBuilder();
            if (sortOrder == null) {
                sortOrder = "position desc ";
            }
            qb.setProjectionMap(frequentVisitProjection);
            qb.setTables("frequent_visit");
            break;
        default: throw new UnsupportedOperationException("Unknown URL "+url.toString());
        }
        // Any exception from the query or from setNotificationUri is printed and swallowed, so
        // callers can receive null, or a cursor without a notification URI, and must check for it.
        Cursor c = null;
        try{
        	c = qb.query(db, projectionIn, selection, selectionArgs, groupBy, null,
                sortOrder, limit);
	        c.setNotificationUri(getContext().getContentResolver(), url);
        }catch(Exception e){
        	e.printStackTrace();
        }
        return c;
    }

    /**
     * Parallel arrays: index i of the names, urls and icons arrays together describe one built-in
     * frequent-visit entry, with icons given as asset paths.
     */
    private static final String[] freqVisitNames = new String[]{"京东", "房天下", "58同城", "赶集网", "安居客",
    	"途牛旅游", "携程"};
    private static final String[] freqVisitUrls = new String[]{"http://union.click.jd.com/jdc?d=BbsYUr", 
    	"http://m.fang.com/?sf_source=360browser_12", "http://m.58.com/bj/?utm_source=market&spm=b-31580022738699-me-f-803.360jp",
    	"http://3g.ganji.com/?ca_name=360_mingzhan_007_shouye&ca_s=tg_360&ca_n=sy001&ca_i=ad", 
    	"http://m.anjuke.com/?from=marketing&pi=navi-360-m-mz", "http://m.tuniu.com/?fta=1&p=14895",
    	"http://m.ctrip.com/html5/?sourceid=2237&allianceid=273047&sid=718346"};
    private static final String[] freqVisitIcons = new String[]{"assets/images/freqvisit/grid_jd.png",
    	"assets/images/freqvisit/grid_soufang.png", "assets/images/freqvisit/grid_tongcheng.png",
    	"assets/images/freqvisit/grid_ganji.png", "assets/images/freqvisit/grid_anjuke.png",
    	"assets/images/freqvisit/grid_tuniu.png", "assets/images/freqvisit/grid_travel.png"};
    
    /**
     * Same parallel layout as the frequent-visit arrays, for the navigation entries.
     */
    private static final String[] navNames = new String[]{"花椒", "微信清理", "应用市场", "搜狐", "新浪", "网易"};
    private static final String[] navUrls = new String[]{"http://www.huajiao.com/?qd=liulanqi2", 
    	"https://appmarket.example/?channel=6002969", "http://apps.example/?src=browser",
    	"http://m.sohu.com/", "https://sina.cn/",  "http://3g.163.com"}; 
    private static final String[] navIcons = new String[]{"assets/images/freqvisit/grid_huajiao.png",
    	"assets/images/freqvisit/grid_clean_weixin.png", "assets/images/freqvisit/grid_appstore.png",
    	"assets/images/freqvisit/grid_sohu.png", "assets/images/freqvisit/grid_sina.png",
    	"assets/images/freqvisit/grid_wangyi.png"};
    /**
     * Each inner list is [url, name, icon path] for one index of the parallel arrays; the lists
     * are filled once in the static block.
     */
    private static ArrayList<ArrayList<String>> freqVisitEntries = new ArrayList<ArrayList<String>>();
    private static ArrayList<ArrayList<String>> navEntries = new ArrayList<ArrayList<String>>();
    static {
        // Runs once when the class loads, before any instance exists, so the matcher and every
        // projection map are ready before onCreate or the first query.
        URI_MATCHER.addURI("com.qihoo.expressbrowser.db.provider2", "bookmarks",
            BOOKMARKS);
        URI_MATCHER.addURI("com.qihoo.expressbrowser.db.provider2", "bookmarks/#",
            BOOKMARKS_ID);
        URI_MATCHER.addURI("com.qihoo.expressbrowser.db.provider2", "bookmarks/folder",
            BOOKMARKS_FOLDER);
        URI_MATCHER.addURI("com.qihoo.expressbrowser.db.provider2", "bookmarks/folder/#",
            BOOKMARKS_FOLDER_ID);
        URI_MATCHER.addURI("com.qihoo.expressbrowser.db.provider2", "bookmarks/folder/id",
            BOOKMARKS_FOLDER_FILTER);
        URI_MATCHER.addURI("com.qihoo.expressbrowser.db.provider2", "newsbookmarks",
            NEWSBOOKMARKS);
        URI_MATCHER.addURI("com.qihoo.expressbrowser.db.provider2", "newsbookmarks/#",
            NEWSBOOKMARKS_ID);
        URI_MATCHER.addURI("com.qihoo.expressbrowser.db.provider2", "history",
            HISTORY);
        URI_MATCHER.addURI("com.qihoo.expressbrowser.db.provider2", "history/#",
            HISTORY_ID);
        URI_MATCHER.addURI("com.qihoo.expressbrowser.db.provider2", "frequent_visit",
                FREQUENT_VISIT);
        URI_MATCHER.addURI("com.qihoo.expressbrowser.db.provider2", "frequent_visit/#",
                FREQUENT_VISIT_ID);
        
        URI_MATCHER.addURI("com.qihoo.expressbrowser.db.provider2", "cheaturl_history",
                CHEATURL_HISTORY);
        URI_MATCHER.addURI("com.qihoo.expressbrowser.db.provider2", "readmode_hostclose",
                READMODE_HOSTCLOSE);
        URI_MATCHER.addURI("com.qihoo.expressbrowser.db.provider2", "open_app_host",
                OPEN_APP_HOST);
        
        bookmarksProjection.put("_id", aliasColumn("bookmarks", "_id"));
        bookmarksProjection.put("title", "title");
        bookmarksProjection.put("url", "url");
        bookmarksProjection.put("folder", "folder");
        bookmarksProjection.put("parent", "parent");
        bookmarksProjection.put("created", "created");
        bookmarksProjection.put("pos", "pos");
        bookmarksProjection.put("last_modify_time", "last_modify_time");

        newsBookmarksProjection.put("_id", aliasColumn("newsbookmarks", "_id"));
        newsBookmarksProjection.put("url", "url");
        newsBookmarksProjection.put("title", "title");
        newsBookmarksProjection.put("icon", "icon");
        newsBookmarksProjection.put("icon_url", "icon_url");
        newsBookmarksProjection.put("big_img_url", "big_img_url");
        newsBookmarksProjection.put("news_type", "news_type");
        newsBookmarksProjection.put("source", "source");
        newsBookmarksProjection.put("parameters", "parameters");
        newsBookmarksProjection.put("channel", "channel");
        newsBookmarksProjection.put("ext_text", "ext_text");
        
        // bookmark columns are qualified because both joined tables share them
        bookmarksNewsProjection.put("_id", aliasColumn("bookmarks", "_id"));
        bookmarksNewsProjection.put("url", "bookmarks.url");
        bookmarksNewsProjection.put("title", "bookmarks.title");
        bookmarksNewsProjection.put("icon", "icon");
        bookmarksNewsProjection.put("icon_url", "icon_url");
        bookmarksNewsProjection.put("big_img_url", "big_img_url");
        bookmarksNewsProjection.put("news_type", "news_type");
        bookmarksNewsProjection.put("source", "source");
        bookmarksNewsProjection.put("parameters", "parameters");
        bookmarksNewsProjection.put("channel", "channel");
        bookmarksNewsProjection.put("ext_text", "ext_text");
       	bookmarksNewsProjection.put("folder", "bookmarks.folder");
       	bookmarksNewsProjection.put("pos", "bookmarks.pos");
        bookmarksNewsProjection.put("parent", "bookmarks.parent");
        bookmarksNewsProjection.put("last_modify_time", "bookmarks.last_modify_time");
        bookmarksNewsProjection.put("created", "bookmarks.created");
        bookmarksFullProjection.putAll(bookmarksProjection);
        
        historyProjection.put("_id", aliasColumn("history", "_id"));
        historyProjection.put("title", "title");
        historyProjection.put("url", "url");
        historyProjection.put("visits", "visits");
        historyProjection.put("logo", "logo");
        historyProjection.put("created", "created");
        historyProjection.put("date", "date");
        historyProjection.put("source", "source");
        historyProjection.put("newsparameter", "newsparameter");
        historyProjection.put("newstype", "newstype");
        
        // These tables are queried alone, so their _id is mapped without a table prefix.
        cheatUrlProjection.put("_id", "_id");
        cheatUrlProjection.put("url", "url");
        cheatUrlProjection.put("time", "time");
        
        readModeProjection.put("_id", "_id");
        readModeProjection.put("host", "host");
        readModeProjection.put("dayclosenum", "dayclosenum");
        readModeProjection.put("totalclosenum", "totalclosenum");
        readModeProjection.put("date", "date");
        readModeProjection.put("param1", "param1");
        readModeProjection.put("param2", "param2");
        
        openAppHostProjection.put("_id", "_id");
        openAppHostProjection.put("host", "host");
        openAppHostProjection.put("param1", "param1");
        openAppHostProjection.put("param2", "param2");
        
        frequentVisitProjection.put("_id", aliasColumn("frequent_visit", "_id"));
        frequentVisitProjection.put("title", "title");
        frequentVisitProjection.put("url", "url");
        frequentVisitProjection.put("logo", "logo");
        frequentVisitProjection.put("type", "type");
        frequentVisitProjection.put("created", "created");
        frequentVisitProjection.put("visits", "visits");
        frequentVisitProjection.put("pined_position", "pined_position");
        frequentVisitProjection.put("title_is_url", "title_is_url");
        frequentVisitProjection.put("a_module", "a_module");
        frequentVisitProjection.put("a_code", "a_code");
        frequentVisitProjection.put("as_url", "as_url");
        frequentVisitProjection.put("bg_color", "bg_color");
        frequentVisitProjection.put("title_color", "title_color");
        frequentVisitProjection.put("is_show", "is_show");
        frequentVisitProjection.put("position", "position");
        frequentVisitProjection.put("plug", "plug");
        frequentVisitProjection.put("item_type", "item_type");
        frequentVisitProjection.put("parent_create_time", "parent_create_time");
        frequentVisitProjection.put("launch_package_name", "launch_package_name");
        frequentVisitProjection.put("launch_class_name", "launch_class_name");
        frequentVisitProjection.put("download_url", "download_url");
        frequentVisitProjection.put("logo_url", "logo_url");
        frequentVisitProjection.put("category", "category");
        
        frequentVisitProjection.put("app_item_pn", "app_item_pn");
        frequentVisitProjection.put("app_item_cn", "app_item_cn");
        frequentVisitProjection.put("app_item_dl", "app_item_dl");
        frequentVisitProjection.put("app_item_args", "app_item_args");
        
        frequentVisitProjection.put("plugin_item_pn", "plugin_item_pn");
        frequentVisitProjection.put("plugin_item_cn", "plugin_item_cn");
        frequentVisitProjection.put("plugin_item_args", "plugin_item_args");
        
        frequentVisitProjection.put("app_item_uri", "app_item_uri");
        frequentVisitProjection.put("plugin_uri", "plugin_uri");
        
        // each entry holds url, name and icon path
        for (int i = 0 ; i < freqVisitUrls.length; i++) {
        	ArrayList<String> params = new ArrayList<String>();
        	// The loop is bounded by the url array, so the name and icon arrays need at least as
        	// many items or class loading fails with ArrayIndexOutOfBoundsException; this builds 7
        	// entries here and 6 for the navigation lists below.
        	params.add(freqVisitUrls[i]);
        	params.add(freqVisitNames[i]);
        	params.add(freqVisitIcons[i]);
        	freqVisitEntries.add(params);
        }
        
        for (int i = 0 ; i < navUrls.length; i++) {
        	ArrayList<String> params = new ArrayList<String>();
        	params.add(navUrls[i]);
        	params.add(navNames[i]);
        	params.add(navIcons[i]);
        	navEntries.add(params);
        }
        
    }
    /**
     * Replaces every element of the given array in place, so the caller's selectionArgs change
     * too; a null array is ignored, but a null element makes stripGoogleClientParam throw
     * NullPointerException.
     */
    private void stripGoogleClientParams(String[] selectionArgs) {
        if (selectionArgs == null)
            return;
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = stripGoogleClientParam(selectionArgs[i]);
        }
    }

    /**
     * Removes the first client= parameter, but only from URLs containing ".google."; any other
     * string is returned unchanged.
     */
    private String stripGoogleClientParam(String url) {
        String client = "client=";
        int index = url.indexOf(client);
        // index > 0 leaves a client= at position 0 alone, and both conditions must hold before
        // anything is cut.
        if (index > 0 && url.contains(".google.")) {
            int index2 = url.indexOf('&', index);
            // With a following '&', the parameter and its '&' are cut: x.google.y?client=c&q=1
            // becomes x.google.y?q=1. Without one, everything from the character before client=
            // onward goes: x.google.y?q=1&client=c becomes x.google.y?q=1.
            if (index2 > 0) {
                url=url.substring(0, index)
                    +url.substring(index2+1);
            } else {
                // '&' wasn't found, but 'client=' was found, treat it as though
                // last char is '&'
                url = url.substring(0, index - 1);
            }
        }
        return url;
    }

    /**
     * Drops exactly one trailing slash: abc/ becomes abc, and abc// becomes abc/; a null url
     * throws NullPointerException.
     */
    public static String trimTrailingSlash(String url) {
        if (url.endsWith("/"))
            return url.substring(0, url.length() - 1);
        return url;
    }

    @Override
    public String getType(Uri url) {
        // Returns null for every URI, so no MIME type is reported for any of them.
        return null;
    }

    @Override
    public SQLiteOpenHelper createDatabaseHelper(Context context) {
        // Synchronized on the provider so that concurrent callers cannot each create a helper; an
        // existing dbHelper, such as the one onCreate made, is returned unchanged.
        synchronized (this) {
            if(dbHelper==null)
                dbHelper = new BrowserDatabaseHelper (context);
            return dbHelper;
        }
    }

    @Override
    public Uri insertInternal(Uri uri, ContentValues values, boolean isUserAction) {
        // Only collection URIs are accepted here; id URIs reach the default case and throw.
        int match = URI_MATCHER.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowID = -1;
        switch (match) {
            case BOOKMARKS:
                // insertOrThrow raises SQLException on a failed insert rather than returning -1.
                rowID = db.insertOrThrow("bookmarks", null, values);
                break;
            case NEWSBOOKMARKS:
                rowID = db.insertOrThrow(
                        "newsbookmarks", null,
                        values);
                break;
            case CHEATURL_HISTORY:
                // The second argument is the nullColumnHack: when values is empty, SQLite inserts
                // NULL into that column so that a row is still created.
                rowID = db.insertOrThrow("cheaturl_history","url",values);
                break;
            case READMODE_HOSTCLOSE:
                rowID = db.insertOrThrow("readmode_hostclose","host",values);
                break;
            case OPEN_APP_HOST:
                rowID = db.insertOrThrow("open_app_host","host",values);
                break;
            case HISTORY:
                // Insert into history.
                if (values.containsKey("date") == false) {
                    Long date = Long.valueOf(System.currentTimeMillis());
                    values.put("date", date);
                }
                values.put("url", stripGoogleClientParam(values.getAsString("url")));
                rowID = db.insertOrThrow("history","visits",values);
                break;
            case FREQUENT_VISIT:
                rowID = insertFrequentVisit(db, values);
                break;
            default:
                throw new UnsupportedOperationException("Unknown insert URI " + uri);
        }
        // On success the URI is queued for notification and the new row's URI is returned, e.g.
        // history with row 42 gives history/42.
        if (rowID >= 0) {
            addPendingUri(uri);
            return ContentUris.withAppendedId(uri, rowID);
        }
        return null;
    }

    private long insertFrequentVisit(SQLiteDatabase db,
                                     ContentValues values) {
        // Stamps the creation time when it is absent, then normalizes the url:
        // x.google.y/?client=c loses ?client=c, giving x.google.y/, and then its trailing slash,
        // giving x.google.y.
        if (values.containsKey("created") == false) {
            values.put("created", Long.valueOf(System.currentTimeMillis()));
        }

        values.put("url", trimTrailingSlash(stripGoogleClientParam(values.getAsString("url"))));
        return db.insertOrThrow("frequent_visit", "visits", values);

    }

    @Override
    public int updateInternal(Uri uri, ContentValues values, String where,
            String[] selectionArgs, boolean notify) {
        // Id cases add the id test and fall through to their collection case; newsbookmarks URIs
        // have no update case and throw.
        int match = URI_MATCHER.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        switch (match) {
            case BOOKMARKS_ID:
                where = SelectionUtils.combineSelection(where, "bookmarks._id=?");
                selectionArgs = SelectionUtils.concatArrays(selectionArgs,
                    new String[] {Long.toString(ContentUris.parseId(uri))});
                // drop through
            case BOOKMARKS:{
                // updateBookmarks takes its own writable database from dbHelper and applies the
                // combined where clause.
                count = updateBookmarks(values, where, selectionArgs, notify);
                break;
            }
            case HISTORY_ID:
                where = SelectionUtils.combineSelection(where, "history._id=?");
                selectionArgs = SelectionUtils.concatArrays(selectionArgs,
                    new String[] {Long.toString(ContentUris.parseId(uri))});
                // drop through
            case HISTORY: {
                count = updateHistory(values, where, selectionArgs);
                break;
            }
            case FREQUENT_VISIT_ID:
                where = SelectionUtils.combineSelection(where, "frequent_visit._id=?");
                selectionArgs = SelectionUtils.concatArrays(selectionArgs,
                new String[] {Long.toString(ContentUris.parseId(uri))});
                // drop through
            case FREQUENT_VISIT: {
                count = updateFrequentVisit(uri, values, where, selectionArgs);
                break;
            }
            case CHEATURL_HISTORY:
                // The small tables are updated in one statement with the caller's where clause and
                // args.
                count= db.update("cheaturl_history", values,where, selectionArgs) ;
                break;
            case READMODE_HOSTCLOSE:
                count= db.update("readmode_hostclose", values,where, selectionArgs) ;
                break;
            case OPEN_APP_HOST:
                count= db.update("open_app_host", values,where, selectionArgs) ;
                break;
            default: {
                throw new UnsupportedOperationException("Unknown update URI " + uri);
            }
        }
        // A notification is queued only when at least one row changed, so an update matching
        // nothing stays silent.
        if (count > 0) {
            addPendingUri(uri);
        }
        return count;
    }

    @Override
    public int deleteInternal(Uri uri, String where, String[] selectionArgs,
            boolean notify) {
        // Same routing as updateInternal, but newsbookmarks URIs are accepted here, and
        // NEWSBOOKMARKS_ID falls through to its collection case.
        int match = URI_MATCHER.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        switch (match) {
            case BOOKMARKS_ID:
                where = SelectionUtils.combineSelection(where, "bookmarks._id=?");
                selectionArgs = SelectionUtils.concatArrays(selectionArgs,
                    new String[] { Long.toString(ContentUris.parseId(uri)) });
                // drop through
            case BOOKMARKS:
                count = deleteBookmarks( where, selectionArgs, notify);
                break;
            case NEWSBOOKMARKS_ID:
                where = SelectionUtils.combineSelection(where, "newsbookmarks._id=?");
                selectionArgs = SelectionUtils.concatArrays(selectionArgs,
                    new String[] { Long.toString(ContentUris.parseId(uri)) });
            case NEWSBOOKMARKS:
                count = db.delete("newsbookmarks", where, selectionArgs);
                break;
            case HISTORY_ID:
                where = SelectionUtils.combineSelection(where, "history._id=?");
                selectionArgs = SelectionUtils.concatArrays(selectionArgs,
                    new String[] { Long.toString(ContentUris.parseId(uri)) });
                // Fall through.
            case HISTORY:
                // Args are stripped like stored history URLs so that matches by URL line up; the
                // caller's array is modified in place.
                stripGoogleClientParams(selectionArgs);
                count = db.delete("history", where, selectionArgs);
                break;
            case FREQUENT_VISIT_ID:
                where = SelectionUtils.combineSelection(where, "frequent_visit._id=?");
                selectionArgs = SelectionUtils.concatArrays(selectionArgs,
                    new String[] { Long.toString(ContentUris.parseId(uri)) });
            case FREQUENT_VISIT:
                stripGoogleClientParams(selectionArgs);
                count = db.delete("frequent_visit", where, selectionArgs);
                break;
            case CHEATURL_HISTORY:
                count= db.delete("cheaturl_history",where, selectionArgs) ;
                break;
            case READMODE_HOSTCLOSE:
                count= db.delete("readmode_hostclose",where, selectionArgs) ;
                break;
            case OPEN_APP_HOST:
                count= db.delete("open_app_host",where, selectionArgs) ;
                break;
            default: {
                throw new UnsupportedOperationException("Unknown delete URI " + uri);
            }
        }
        // As with updates, only an actual removal queues a notification for the URI.
        if (count > 0) {
            addPendingUri(uri);
        }
        return count;
    }

    /**
     * Deletes the matching bookmark rows in one statement and returns how many were removed.
     */
    int deleteBookmarks(String where, String[] selectionArgs,
            boolean needsSync) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.delete(
            "bookmarks", where, selectionArgs);
    }

    /**
     * Finds the matching rows first, then updates each by _id and sums the counts, so the where
     * clause is evaluated once against the rows as they were before any update; the cursor is
     * closed in finally even if an update throws.
     */
    int updateBookmarks(ContentValues values, String where,
            String[] selectionArgs,
            boolean needsSync) {
        int updated = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query("bookmarks",
            new String[] {
        		"_id",
                "url",
                "title",
                "folder" },
            where, selectionArgs, null, null, null);
        try {
            String url = null;
            if (values.containsKey("url")) {
                url = values.getAsString("url");
            }
            final String updateWhere = "_id=?";
            String[] updateArgs = new String[1];
            while (cursor.moveToNext()) {
                updateArgs[0] = Long.toString(cursor.getLong(0));
                updated += db.update("bookmarks",
                    values, updateWhere, updateArgs);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return updated;
    }

    /**
     * Strips the args and any new url, then updates row by row, taking the first column of
     * HistoryContract.historyProjection as the row id. A RuntimeException is printed and rethrown,
     * and the cursor is still closed by finally.
     */
    int updateHistory(ContentValues values, String where, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        stripGoogleClientParams(selectionArgs);
        Cursor c = db.query("history", HistoryContract.historyProjection, where, selectionArgs, null, null, null);
        int updated=0;
        try {
            final String updateWhere = "_id=?";
            String[] updateArgs = new String[1];
            if (values.containsKey("url")) {
                values.put("url", stripGoogleClientParam(values.getAsString("url")));
            }
            while (c != null && c.moveToNext()) {
                updateArgs[0] = c.getString(0);
                updated += db.update("history",
                    values, updateWhere, updateArgs);
            }
        }catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        }finally {
            if (c != null)
                c.close();
        }
        return updated;
    }

    /**
     * Selects ids through this provider's own query with the same uri, so the frequent_visit
     * projection map and default sort apply; for an id URI, query adds the id condition a second
     * time for the same row. query can return null, which the loop allows, and then nothing is
     * updated.
     */
    int updateFrequentVisit(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        stripGoogleClientParams(selectionArgs);
        Cursor c = query(uri,
                new String[] { "_id", "url" },
                where, selectionArgs, null);
        int updated=0;
        try {
            final String updateWhere = "_id=?";
            String[] updateArgs = new String[1];
            if (values.containsKey("url")) {
                // The new url is normalized the same way insertFrequentVisit does it, so updated
                // and inserted URLs share one form.
                values.put("url", trimTrailingSlash(stripGoogleClientParam(values.getAsString("url"))));
            }
            while (c != null && c.moveToNext()) {
                updateArgs[0] = c.getString(0);
                updated += db.update("frequent_visit",
                    values, updateWhere, updateArgs);
            }
        }catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        }finally {
            if (c != null)
                c.close();
        }
        return updated;
    }
    
    @Override
    protected void notifyUri(ContentResolver resolver, Uri uri, ContentObserver observer,
            boolean syncToNetwork) {
        // The observer argument is not passed on, so every observer registered for the URI,
        // including the one behind the change, receives the notification.
        resolver.notifyChange(uri, null, syncToNetwork);
    }

}
