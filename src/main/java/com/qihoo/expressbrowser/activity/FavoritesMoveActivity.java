/*
 * Lets the user pick a bookmark folder from an indented folder list and, when started with the
 * move action, moves the given bookmark records into that folder. onCreate reads the intent extras
 * and starts loading folders, either through a thread-pool task for a sync account or through an
 * async provider query. loadFolders, which helpers reach through accessLoadFolders, drops ignored
 * folders, builds a tree and flattens it depth-first into treeItems for the adapter. On confirm,
 * onClick checks nesting depth against that tree and checks that the target still exists. It then
 * runs moveBookmarks, reports the result code with a toast and finishes with result 101.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.db.BrowserProvider;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContext;
import unnamed.BaseActivity2;
import unnamed.FavoritesMoveTask;
import unnamed.FavoritesMoveItemClickListener;
import unnamed.FavoritesMoveQueryHandler;
import unnamed.BookmarkManager;
import unnamed.FavoritesFolderAdapter;
import unnamed.HistoryTree;
import unnamed.FavoriteNode;
import unnamed.FavoriteNodeWrapper;
import unnamed.AccountManager;
import unnamed.RecordInfo;
import unnamed.RecordInfoBuilder;
import unnamed.BookmarkUtils;
import unnamed.BookmarksContract;
import unnamed.StatisticsUtil;
import unnamed.AppSettings;
import unnamed.AppLogger;
import unnamed.ToastManager;
import unnamed.ThreadPoolManager;

public class FavoritesMoveActivity
  extends BaseActivity2
  implements View.OnClickListener
{
  private Context context;
  private TextView backButton;
  private LinearLayout container;
  private ListView listView;
  private View moveBar;
  private TextView confirmButton;

  /**
   * False for the select action and true for the move action; any other action keeps it false, so
   * the bottom bar stays hidden.
   */
  private boolean moveMode = false;
  /**
   * Records to move, taken from the need_move_record extra; it stays null outside move mode.
   */
  private ArrayList<RecordInfo> moveRecords;
  /**
   * Tree of the folders shown, rebuilt by loadFolders; until then it is null and every level
   * lookup returns 0.
   */
  private HistoryTree folderTree;
  /**
   * Flattened, depth-first folder rows that back the adapter; each loadFolders call clears and
   * refills it.
   */
  private ArrayList<FavoriteNodeWrapper> treeItems = new ArrayList<FavoriteNodeWrapper>();
  private FavoritesFolderAdapter folderAdapter;
  /**
   * Folder id the adapter marks as checked from the start; 0 when the extra is missing.
   */
  private int defaultChecked;
  /**
   * Folders to leave out of the list, from the extra_ignore_folder extra; loadFolders appends to
   * it, and only entries with an id above 0 filter anything.
   */
  private ArrayList<RecordInfo> ignoreFolders;
  /**
   * When true, the list is rooted at the news folder and the two recommendation subfolders under
   * it are hidden; when false, the news folder itself is hidden.
   */
  private boolean createTreeFromNews;
  private FavoritesMoveQueryHandler queryHandler;
  private AdapterView.OnItemClickListener itemClickListener = new FavoritesMoveItemClickListener(this);

  // Accessors used by the helper classes.
  public static int accessChildLevel(FavoritesMoveActivity activity, int id) {
      return activity.getChildLevel(id);
  }

  public static Context contextOf(FavoritesMoveActivity activity) {
      return activity.context;
  }

  public static void accessLoadFolders(FavoritesMoveActivity activity, ArrayList list) {
      activity.loadFolders(list);
  }

  public static int accessFolderLevel(FavoritesMoveActivity activity, int id) {
      return activity.getFolderLevel(id);
  }

  public static ListView listViewOf(FavoritesMoveActivity activity) {
      return activity.listView;
  }

  public static boolean isMoveMode(FavoritesMoveActivity activity) {
      return activity.moveMode;
  }

  public static FavoritesFolderAdapter adapterOf(FavoritesMoveActivity activity) {
      return activity.folderAdapter;
  }

  public static ArrayList treeItemsOf(FavoritesMoveActivity activity) {
      return activity.treeItems;
  }

  public static ArrayList ignoreFoldersOf(FavoritesMoveActivity activity) {
      return activity.ignoreFolders;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.favorites_move_activity);
    context = this;
    initViews();
    Intent intent = getIntent();
    // Extras are read inside try so that an exception while reading them leaves the fields at
    // their defaults and the screen still opens.
    try {
        createTreeFromNews = intent.getBooleanExtra("create_tree_from_news", false);
        defaultChecked = intent.getIntExtra("default_checked", 0);
        ignoreFolders = (ArrayList<RecordInfo>) intent.getSerializableExtra("extra_ignore_folder");
    } catch (Exception e) {
        e.printStackTrace();
    }
    // Made non-null because loadFolders adds the news-related folders to this list.
    if (null == ignoreFolders) {
        ignoreFolders = new ArrayList<RecordInfo>();
    }
    String action = intent.getAction();
    if ("action.type_select".equals(action)) {
        moveMode = false;
    } else if ("action.type_move".equals(action)) {
        moveMode = true;
        moveRecords = (ArrayList<RecordInfo>) intent.getSerializableExtra("need_move_record");
    }
    folderAdapter.setDefaultCheckedId(defaultChecked);
    moveBar.setVisibility(moveMode ? View.VISIBLE : View.GONE);
    loadFolderTree();
  }

  private void initViews() {
    backButton = (TextView) this.findViewById(R.id.back_btn);
    this.backButton.setOnClickListener(this);
    ((TextView) this.findViewById(R.id.title_text)).setText(R.string.menu_favorites_move);
    this.findViewById(R.id.more_bar).setVisibility(View.GONE);
    container = ((LinearLayout) this.findViewById(R.id.move_folder_select_container));
    listView = ((ListView) this.findViewById(R.id.favorites_folder_list));
    folderAdapter = new FavoritesFolderAdapter(context);
    // The adapter's edit mode follows the night-mode setting here, and onThemeChanged changes it
    // later.
    folderAdapter.setEditMode(AppSettings.getInstance().isNightMode());
    listView.setAdapter(folderAdapter);
    this.listView.setOnItemClickListener(itemClickListener);
    moveBar = findViewById(R.id.move_bar);
    confirmButton = ((TextView) findViewById(R.id.confirm));
    this.confirmButton.setText(R.string.bookmark_confirm);
    this.confirmButton.setOnClickListener(this);
    // Only the confirm button of the bottom bar is used; cancel is hidden and the back button
    // closes the screen.
    findViewById(R.id.cancel).setVisibility(View.GONE);
  }

  private void loadFolderTree() {
      // A sync account reads folders through a thread-pool task that filters on the account
      // store's is_folder column. Otherwise an async provider query with token 100 fetches rows
      // with folder = 1, ordered folders first, then by pos, then newest created.
      if (isSyncEnabled()) {
          ThreadPoolManager.getInstance().submitTask(new FavoritesMoveTask(this, "is_folder = 1"));
      } else {
          queryHandler = new FavoritesMoveQueryHandler(this, context.getContentResolver());
          queryHandler.startQuery(100, null, BookmarksContract.bookmarksUri, BookmarksContract.bookmarkProjection, "folder= 1", null, "folder desc,pos,created desc");
      }
  }

  /**
   * Any non-zero account id type counts as sync; login is checked separately at the places that
   * write data.
   */
  private boolean isSyncEnabled() {
      return AccountManager.getInstance().getIdType() != 0;
  }

  /**
   * Returns true when moving any record under the folder at checkedFolderLevel would pass the
   * depth limit. Each record's resulting level is the target level plus the deepest level inside
   * it minus its parent's level. For example, a target at 3 and a folder whose parent is at 1 and
   * whose deepest descendant is at 5 give 3 + 5 - 1 = 7, which passes. Plain bookmarks count a
   * child level of 0, and with no records the method returns false.
   */
  private boolean checkFolderLevel(int checkedFolderLevel) {
      if (null != moveRecords && moveRecords.size() > 0) {
          for (RecordInfo r : moveRecords) {
              int parentLevel = getParentLevel(r.getParentId());
              int childLevel = 0;
              if (r.getFolder() == 1) {
                  childLevel = getChildLevel(r.getId());
              }
              AppLogger.verboseFormatted("FavoritesMoveActivity", "checkFolderLevel # checkedFolderLevel = " + checkedFolderLevel + " and folder " + r.getTitle() + "'s parentLevel=" + parentLevel + " childLevel=" + childLevel, new Object[0]);
              if (isTooDeep(checkedFolderLevel + childLevel - parentLevel)) {
                  return true;
              }
          }
      }
      return false;
  }

  /**
   * Order, meaning depth, of the folder with this id in folderTree; 0 when the tree is not built
   * or the id is absent.
   */
  private int getFolderLevel(int folderId) {
      int level = 0;
      if (null != folderTree) {
          FavoriteNode node = folderTree.getNode(String.valueOf(folderId));
          if (null != node) {
              level = node.getOrder();
          }
      }
      return level;
  }

  /**
   * Recursively returns the largest order among the leaves under the node with this id, or the
   * node's own order when it has no children; 0 when the tree or the node is missing. For example,
   * a folder at 2 with a child at 3 that itself has a child at 4 gives 4. Child ids are parsed
   * from getType, so a non-numeric type throws.
   */
  private int getChildLevel(int type) {
      if (null != folderTree) {
          FavoriteNode node = folderTree.getNode(String.valueOf(type));
          if (null != node) {
              if (null != node.getChildren() && node.getChildren().size() > 0) {
                  int childNodeLevel = 0;
                  for(FavoriteNode child : node.getChildren()){
                      int childLevel = getChildLevel(Integer.valueOf(child.getType()));
                      childNodeLevel = childLevel > childNodeLevel ? childLevel : childNodeLevel;
                  }
                  return childNodeLevel;
              } else {
                  return node.getOrder();
              }
          }
      } else {
          AppLogger.verboseFormatted("FavoritesMoveActivity", "getChildLevel mFolderTree == null ------------", new Object[0]);
      }
      return 0;
  }

  /**
   * Same lookup as getFolderLevel, but it logs when the tree is missing; it is used for the parent
   * of each moved record.
   */
  private int getParentLevel(int type) {
      int level = 0;
      if (null != folderTree) {
          FavoriteNode node = folderTree.getNode(String.valueOf(type));
          if (null != node) {
              level = node.getOrder();
          }
      } else {
          AppLogger.verboseFormatted("FavoritesMoveActivity", "getParentLevel mFolderTree == null ------------", new Object[0]);
      }
      return level;
  }

  /** 最多只支持10级目录 */
  private boolean isTooDeep(int folderLevel) {
      // A computed level of 10 still passes and 11 is rejected.
      return folderLevel > 10;
  }

  @Override
  public void onClick(View v) {
      switch (v.getId()) {
      case R.id.back_btn:
          finish();
          break;
      case R.id.confirm: {
          StatisticsUtil.trackEvent(AppContext.instance, "scj_ok_move");
          // The checked row's type string is parsed as the target folder id; an id of 0 skips the
          // existence check and is accepted as a target.
          int pos = folderAdapter.getCheckedPosition();
          FavoriteNodeWrapper selected = folderAdapter.getFavoriteAt(pos);
          int selectedId = Integer.valueOf(selected.getType());
          boolean exist = false;
          int checkedFolderLevel = selected.getOrder();
          // Depth is checked first, so a move that is too deep shows a toast and leaves the screen
          // open without touching any data.
          if (checkFolderLevel(checkedFolderLevel)) {
              ToastManager.getInstance().showToast(context, R.string.bookmark_move_to_deep);
          } else {
              if (selectedId != 0) {
                  // A logged-in sync account confirms existence in the account store and everyone
                  // else in the local provider, the same split moveBookmarks uses for its writes.
                  if (isSyncEnabled() && AccountManager.getInstance().isLoggedIn()) {
                      String selection = "id = " + selectedId + " AND is_folder = 1";
                      RecordInfo selectedFolder = BookmarkManager.getInstance(AccountManager.getInstance().getAccount()).getBookmarkById(selectedId, context);
                      if (null != selectedFolder && selectedFolder.getFolder() == 1) { // 目标存在并且是文件夹
                          exist = true;
                      }
                  } else {
                      String selection = "_id=" + selectedId + " AND folder = 1";
                      // One row is enough, and the cursor is closed whether or not a row was
                      // found.
                      Cursor cursor = context.getContentResolver().query(BookmarksContract.bookmarksUri, BookmarksContract.bookmarkProjection, selection, null, "folder desc,created desc");
                      if (cursor != null && cursor.getCount() > 0) {
                          if (cursor.moveToNext()) {
                              exist = true;
                          }
                      }
                      if (null != cursor) {
                          cursor.close();
                      }
                  }
              }
              // A missing non-zero target shows a failure toast and keeps the screen open so
              // another folder can be picked.
              if (!exist && selectedId != 0) {
                  ToastManager.getInstance().showToast(context, R.string.bookmarks_move_failed);
                  AppLogger.warn("FavoritesMoveActivity", "move failture by parent folder not exist");
              } else {
                  if (null != moveRecords && moveRecords.size() > 0) {
                      // Result codes: -1 means an item already lives in the target, -2 means a
                      // folder with the same title exists there, 0 means success, and anything
                      // else is a failure.
                      int result = moveBookmarks(moveRecords, selectedId, isSyncEnabled());
                      if (result == -1) {
                          ToastManager.getInstance().showToast(context, R.string.bookmark_move_equal_parent_title);
                      } else if (result == -2) {
                          ToastManager.getInstance().showToast(context, R.string.bookmark_move_exists_title);
                      } else if (result == 0) {
                          ToastManager.getInstance().showToast(context, R.string.bookmark_move_succeed);
                      } else {
                          ToastManager.getInstance().showToast(context, R.string.bookmarks_move_failed);
                      }
                  } else {
                      ToastManager.getInstance().showToast(context, R.string.bookmarks_move_failed);
                  }
                  // Result 101 is set after any attempted move, whatever its outcome, just before
                  // the screen closes.
                  setResult(101);
                  finish();
              }

          }
          break;
      }
      }
  }

  /**
   * Two records match only when both the trimmed URL and the trimmed title are non-empty and
   * equal. For example, " a.com " titled "A" matches "a.com" titled "A", but two empty URLs never
   * match; null on either side gives false.
   */
  private boolean isSameBookmark(RecordInfo src, RecordInfo r) {
      boolean isSame = false;
      if (null != src && null != r) {
          String fromUrl = src.getUrl().trim();
          String url = r.getUrl().trim();
          String fromTitle = src.getTitle().trim();
          String title = r.getTitle().trim();
          boolean isSameUrl = !TextUtils.isEmpty(fromUrl) && fromUrl.equals(url);
          boolean isSameTitle = !TextUtils.isEmpty(fromTitle) && fromTitle.equals(title);
          isSame = (isSameUrl && isSameTitle);
      }
      return isSame;
  }

  /**
   * Returns 0 on success, -1 if any item's parent already is the target, -2 if a moved folder's
   * title equals that of a folder already in the target, and -3 for empty input, a missing
   * database or any thrown error. Both branches run the -1 and -2 checks on every item before
   * deleting or updating anything, so those two codes leave the data untouched.
   */
  private int moveBookmarks(ArrayList<RecordInfo> items, int target, boolean sync) {
      int ret = -3;
      if (null != items && items.size() != 0) {
          ArrayList<RecordInfo> itemsNeedToDelete = new ArrayList<RecordInfo>();
          if (sync && AccountManager.getInstance().isLoggedIn()) { // logged in: move within the account's bookmark database
              try {
                  // The target's existing bookmarks and folders are fetched once up front and
                  // compared in memory against every item.
                  String selection = "parent_id =  " + target + " AND is_folder = 0";
                  List<RecordInfo> isBookmarksResults = BookmarkManager.
                          getInstance(AccountManager.getInstance().getAccount()).
                          getBookmarksWhere(selection);
                  selection = "parent_id =  " + target + " AND is_folder = 1";
                  List<RecordInfo> isFoldersResults = BookmarkManager.
                          getInstance(AccountManager.getInstance().getAccount()).
                          getBookmarksWhere(selection);
                  for(RecordInfo r : items){
                      if (r.getParentId() == target) {
                          ret = -1;
                          return ret;
                      }
                      // Folders clash on exact title only; bookmarks that duplicate one already in
                      // the target are collected instead of failing the move.
                      if (r.getFolder() == 1) {
                          for (RecordInfo checkFolder : isFoldersResults) {
                              if (checkFolder.getTitle().equals(r.getTitle())) {
                                  return -2;
                              }
                          }
                      } else if (r.getFolder() == 0) {
                          for(RecordInfo checkBookmark : isBookmarksResults) {
                              boolean isSame = isSameBookmark(checkBookmark, r);
                              if (isSame) {
                                  // In the account store the moved duplicate itself is collected,
                                  // so it gets deleted and the copy already in the target is kept.
                                  itemsNeedToDelete.add(r);
                              }
                          }
                      }
                  }
                  if (itemsNeedToDelete.size() > 0) {
                      String where = buildIdSelection(itemsNeedToDelete, true);
                      if (!TextUtils.isEmpty(where)) {
                          BookmarkManager.getInstance(AccountManager.getInstance().getAccount()).deleteBookmarks(context, where);
                          notifyDataChanged();
                          // Deleted duplicates are removed from items so that only the rest are
                          // re-parented below; this changes the caller's list, which here is
                          // moveRecords.
                          items.removeAll(itemsNeedToDelete);
                      }
                  }
                  SQLiteDatabase sqlDb = null;
                  sqlDb = BookmarkManager.getInstance(AccountManager.getInstance().getAccount()).getFavDatabase();
                  ret = -3;
                  if (null == sqlDb) {
                      ret = -3;
                  } else {
                      try {
                          // All parent updates run in one transaction. An exception skips
                          // setTransactionSuccessful, so endTransaction rolls the batch back and
                          // -3 is returned.
                          sqlDb.beginTransaction();
                          for(RecordInfo r : items){
                              r.setParentId(target);
                              AppLogger.verboseFormatted("FavoritesMoveActivity", "excuteMove update mobile Bookmark by db result=" + BookmarkManager.getInstance(AccountManager.getInstance().getAccount()).updateBookmarkRecord(sqlDb, r), new Object[0]);
                          }
                          sqlDb.setTransactionSuccessful();
                          ret = 0;
                      } catch (Exception ex) {
                          ret = -3;
                      } finally {
                          sqlDb.endTransaction();
                      }
                  }
                  // Broadcasts the data-changed intent after every attempt on the database,
                  // including one that returns -3.
                  notifyDataChanged();
                  return ret;
              } catch (Throwable e) {
                  ret = -3;
              }
          } else { // otherwise operate on the local bookmark provider
              try {
                  String[] selectionArgs = {
                          String.valueOf(target),
                          String.valueOf(0)
                  };
                  List<RecordInfo> isBookmarksResults = BookmarkUtils.queryBookmarks(context, "parent = ? AND folder = ?", selectionArgs);
                  selectionArgs = new String[] {
                          String.valueOf(target),
                          String.valueOf(1)
                  };
                  List<RecordInfo> isFoldersResults = BookmarkUtils.queryBookmarks(context, "parent = ? AND folder = ?", selectionArgs);
                  for(RecordInfo r : items){
                      if (r.getParentId() == target) {
                          return -1;
                      }
                      if (r.getFolder() == 1) {
                          for (RecordInfo checkFolder : isFoldersResults) {
                              if (checkFolder.getTitle().equals(r.getTitle())) {
                                  return -2;
                              }
                          }
                      } else if (r.getFolder() == 0) {
                          for(RecordInfo checkBookmark : isBookmarksResults) {
                              boolean isSame = isSameBookmark(checkBookmark, r);
                              if (isSame) {
                                  // The local store instead collects the copy already in the
                                  // target, so that old row is deleted and the moved record takes
                                  // its place.
                                  itemsNeedToDelete.add(checkBookmark);
                              }
                          }
                      }
                  }
                  if (itemsNeedToDelete.size() > 0) {
                      String where = buildIdSelection(itemsNeedToDelete, false);
                      if (!TextUtils.isEmpty(where)) {
                          getContentResolver().delete(BookmarksContract.bookmarksUri, where, null);
                      }
                  }
                  SQLiteDatabase sqlDb = null;
                  // The provider's writable database is used directly when its helper exists;
                  // otherwise each record is updated through BookmarkUtils with the context and
                  // without a transaction.
                  if (null != BrowserProvider.databaseHelper) {
                      sqlDb = BrowserProvider.databaseHelper.getWritableDatabase();
                  }
                  ret = -3;
                  if (null == sqlDb) {
                      ret = -3;
                      try {
                          for(RecordInfo r : items){
                              r.setParentId(target);
                              AppLogger.verboseFormatted("FavoritesMoveActivity", "excuteMove update Local Bookmark by ContentResolver result=" + BookmarkUtils.updateBookmark(context, r), new Object[0]);
                          }
                          ret = 0;
                      } catch (Exception e) {
                          e.printStackTrace();
                          ret = -3;
                      }
                  } else {
                      try {
                          sqlDb.beginTransaction();
                          for(RecordInfo r : items){
                              r.setParentId(target);
                              AppLogger.verboseFormatted("FavoritesMoveActivity", "excuteMove update Local Bookmark by db result=" + BookmarkUtils.updateBookmark(sqlDb, r), new Object[0]);
                          }
                          sqlDb.setTransactionSuccessful();
                          ret = 0;
                      } catch (Exception e) {
                          e.printStackTrace();
                          ret = -3;
                      } finally {
                          sqlDb.endTransaction();
                      }
                  }
                  notifyDataChanged();
                  return ret;
              } catch (Throwable e) {
                  ret = -3;
              }
          }
      }
      // Reached only for null or empty items, or after a Throwable caught in either branch, so it
      // returns -3.
      return ret;
  }

  private void notifyDataChanged() {
      Intent intent = new Intent("fav_data_changed_receiver");
      context.sendBroadcast(intent);
  }

  /**
   * Builds an IN clause from record ids, naming column id for the account store and _id for the
   * local provider; ids 5 and 9 give "_id in (5,9)". A null or empty list returns null, which
   * callers skip through TextUtils.isEmpty.
   */
  private String buildIdSelection(List<RecordInfo> items, boolean bySync) {
      String where = null;
      if (null == items || items.size() == 0) return where;
      StringBuilder sb = new StringBuilder();
      String pre = bySync ? "id" : "_id";
      for(RecordInfo r : items) {
          sb.append(r.getId()).append(",");
      }
      if (sb.length() != 0) {
          // Drops the trailing comma before wrapping the ids in the IN clause.
          sb.deleteCharAt(sb.length() - 1).insert(0, pre + " in (").append(")");
      }
      where = sb.toString();
      return where;
  }

  /**
   * Turns the queried folder records into the list shown: it extends ignoreFolders, filters out
   * folders whose ids are ignored, builds the tree, and replaces treeItems with its depth-first
   * flattening before refreshing the adapter.
   */
  private void loadFolders(ArrayList<RecordInfo> folders) {
      treeItems.clear();
      // The news folder is found by its localized title, and its id drives both the ignore rules
      // and the choice of tree root.
      int newsFolderId = BookmarkUtils.resolveIdByTitle(this, AppContext.instance.getString(R.string.bookmark_folder_news), 0);
      if (createTreeFromNews) {
          for(RecordInfo folder : folders ){
              // Only folders titled with either recommendation string whose parent is the news
              // folder are hidden.
              if (folder.getFolder() == 1 && (getString(R.string.bookmark_folder_tuijian).equals(folder.getTitle()) ||
                      getString(R.string.bookmark_folder_recomend).equals(folder.getTitle()))
                      && folder.getParentId() == newsFolderId
                      && null != ignoreFolders) {
                  ignoreFolders.add(folder);
              }
          }
      } else {
          // A built record carrying the news folder id is added so that folder gets filtered out;
          // it has no effect when the lookup gave an id of 0 or below.
          RecordInfo desktop = new RecordInfoBuilder()
                  .withFolder(1)
                  .withTitle(getString(R.string.bookmark_folder_news))
                  .withParentId(0)
                  .withId(newsFolderId)
                  .build();
          if(null != ignoreFolders) {
              ignoreFolders.add(desktop);
          }
      }
      List<Integer> ignoreFolderIds = new ArrayList<Integer>();
      if (null != ignoreFolders && ignoreFolders.size() > 0) {
          for(RecordInfo item : ignoreFolders) {
              // Records without a positive id are skipped, so they hide nothing.
              if (item.getId() > 0) {
                  ignoreFolderIds.add(item.getId());
              }
          }
      }
      ArrayList<RecordInfo> folderLeft = new ArrayList<RecordInfo>();
      for (RecordInfo folder : folders) {
          if (!ignoreFolderIds.contains(folder.getId())) {
              folderLeft.add(folder);
          }
      }
      folderTree = buildFolderTree(folderLeft);
      treeItems.addAll(flattenTree(folderTree));
      folderAdapter.setItems(treeItems);
      folderAdapter.notifyDataSetChanged();

  }

  /**
   * Chooses the root to flatten: the news folder node when building from news and its id is
   * positive, otherwise folderTree.findFirst(). A null tree returns null.
   */
  private ArrayList<FavoriteNodeWrapper> flattenTree(HistoryTree folderTree) {
      ArrayList<FavoriteNodeWrapper> items = null;
      if (folderTree == null) {
          return items;
      }
      FavoriteNode initNode = null;
      if (createTreeFromNews) {
          int newsFolderId = BookmarkUtils.resolveIdByTitle(this, AppContext.instance.getString(R.string.bookmark_folder_news), 0);
          if (newsFolderId > 0) {
              initNode = folderTree.getNode(newsFolderId + ""); // 第一个节点需要为 “ 新闻 ” folder 本身
          } else {
              initNode = folderTree.findFirst();
          }
      } else {
          initNode = folderTree.findFirst();
      }
      FavoriteNodeWrapper firstNode = new FavoriteNodeWrapper(initNode);
      items = flattenNode(firstNode);
      return items;
  }

  private HistoryTree buildFolderTree(ArrayList<RecordInfo> folderLeft) {
      // LinkedHashMap keeps the folders in query order, keyed by each node's type string, which is
      // the key that getNode is later called with.
      Map folderMap = new LinkedHashMap();
      for (RecordInfo r : folderLeft) {
          FavoriteNodeWrapper node = new FavoriteNodeWrapper(r);
          folderMap.put(node.getType(), node);
      }
      HistoryTree folderTree = new HistoryTree(folderMap);
      FavoriteNode firstValue = folderTree.findFirst();
      FavoriteNodeWrapper firstNode = new FavoriteNodeWrapper(firstValue);
      ArrayList<FavoriteNodeWrapper> treeItems = flattenNode(firstNode);
      return folderTree;
  }

  /**
   * Pre-order walk in which each node is followed by its children's subtrees, and each child's
   * order is set to its parent's plus one, so a root at 0 gives children at 1 and grandchildren at
   * 2. Children must be FavoriteNodeWrapper instances for the cast to succeed, and null input
   * yields an empty list.
   */
  private ArrayList<FavoriteNodeWrapper> flattenNode(FavoriteNodeWrapper node) {
      ArrayList<FavoriteNodeWrapper> flattenNodes = new ArrayList<FavoriteNodeWrapper>();
      if (node != null) {
          flattenNodes.add(node);
          Iterator<FavoriteNode> children = node.getChildren().iterator();
          while (children.hasNext()) {
              FavoriteNodeWrapper child = (FavoriteNodeWrapper) children.next();
              child.setOrder(node.getOrder() + 1);
              ArrayList<FavoriteNodeWrapper> childNodes = flattenNode(child);
              if (childNodes != null && childNodes.size() > 0) {
                  flattenNodes.addAll(childNodes);
              }
          }
      }
      return flattenNodes;
  }

  @Override
  public void onThemeChanged(ThemeModel curModel) {
      super.onThemeChanged(curModel);
      // Display type 4 applies night colors with the adapter's edit mode on, 3 uses the day
      // palette, and every other type takes the day branch of applyNightTheme with edit mode off.
      switch (curModel.getDisplayType()) {
      case 4:
          applyNightTheme(true);
          break;
      case 3:
          applyDayTheme(false);
          break;
      default:
          applyNightTheme(false);
          break;
      }
  }

  private void applyDayTheme(boolean isEditMode){
          container.setBackgroundResource(R.color.day_bg);
          folderAdapter.setEditMode(isEditMode);
          listView.setBackgroundResource(R.color.day_bg);
          listView.setDivider(getResources().getDrawable(R.color.day_division_line_color));
          listView.setDividerHeight(1);
          moveBar.setBackgroundResource(R.color.global_bottom_bar_bg_day);
          ColorStateList textColor = getResources().getColorStateList(R.color.day_item_title_selector);
          confirmButton.setTextColor(textColor);
  }

  /**
   * True selects night resources and false selects plain day resources; the same flag is passed to
   * the adapter as its edit mode.
   */
  private void applyNightTheme(boolean isEditMode) {
      container.setBackgroundResource(isEditMode ? R.color.night : R.color.day);
      folderAdapter.setEditMode(isEditMode);
      listView.setBackgroundResource(isEditMode ? R.color.night : R.color.day);
      listView.setDivider(isEditMode ? getResources().getDrawable(R.color.night) : getResources().getDrawable(R.color.day_division_line));
      listView.setDividerHeight(1);
      moveBar.setBackgroundResource(isEditMode ? R.drawable.global_bottom_toolbar_nt_bg_selector : R.drawable.global_bottom_toolbar_bg_selector);
      ColorStateList textColor = isEditMode
              ? getResources().getColorStateList(R.color.night_item_title_selector)
              : getResources().getColorStateList(R.color.day_item_title_selector);
      confirmButton.setTextColor(textColor);
  }

}
