package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.qihoo.expressbrowser.activity.AddFavoritesActivity;
import com.qihoo.expressbrowser.activity.FavHistoryActivity;
import com.qihoo.expressbrowser.activity.FavoriteActivity;
import com.qihoo.expressbrowser.activity.FavoritesFolderActivity;
import com.qihoo.expressbrowser.activity.FavoritesMoveActivity;
import com.qihoo.expressbrowser.activity.NewsFavoriteActivity;
import com.qihoo.expressbrowser.activity.PersonCenterActivity;
import com.qihoo.expressbrowser.activity.FavoritesAndHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import unnamed.AccountManager;
import unnamed.BookmarkManager;
import unnamed.BookmarkUtils;
import unnamed.HistoryUtils;
import unnamed.RecordInfo;
import unnamed.TabManager;
import unnamed.UserAccount;
import unnamed.ViewIds;

/** Favorites and history: add, list, edit, open, folders, move, delete, history, news favorites, over BrowserProvider. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class FavoritesTest {

    static ListAdapter waitForList(ListView list, int count) throws InterruptedException {
        for (int i = 0; i < 100 && list.getAdapter().getCount() < count; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return list.getAdapter();
    }

    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void addedFavoriteIsListedEditedAndOpens() throws Exception {
        BrowserActivity browser = BrowserStarter.start();

        // The add-favorite card's title opens AddFavoritesActivity with the page's record.
        Intent add = new Intent(browser, AddFavoritesActivity.class).putExtra("record", new RecordInfo("Page", "http://a.example/x"));
        AddFavoritesActivity adder = Robolectric.buildActivity(AddFavoritesActivity.class, add).setup().visible().get();
        Screens.frames(adder);
        Screens.picture(adder.getWindow().getDecorView(), "favorite-add");
        ((EditText) Screens.assertShown(adder.findViewById(R.id.nau__title_edittext))).setText("My page");
        ((EditText) Screens.assertShown(adder.findViewById(R.id.nau__url_edittext))).setText("b.example.com/y");
        Screens.tap(adder.findViewById(R.id.nau__sites_favorite));
        Screens.tap(adder.findViewById(R.id.nau__save));
        assertTrue(adder.isFinishing());

        List<RecordInfo> stored = BookmarkUtils.listChildren(browser, 0);
        assertEquals(1, stored.size());
        assertEquals("My page", stored.get(0).getTitle());
        assertEquals("http://b.example.com/y", stored.get(0).getUrl());

        // menu -> 收藏/历史: the favorites tab lists it.
        FavoritesAndHistoryActivity screen = fromMenu(browser, 66125832, FavoritesAndHistoryActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.favorites_list);
        ListAdapter adapter = waitForList(list, 1);
        assertEquals(1, adapter.getCount());
        assertEquals("My page", ((RecordInfo) adapter.getItem(0)).getTitle());

        Screens.frames(screen);
        Screens.picture(screen.getWindow().getDecorView(), "favorites");
        for (int id : new int[] {R.id.add_new_folder, R.id.qh_news_fav, R.id.order_btn}) {
            assertTrue(((TextView) Screens.assertShown(screen.findViewById(id))).getText().length() > 0);
        }

        // Edit: edit mode swaps the bar (move waits for a checked row) and gives the row its check box and edit icon;
        // the edit icon opens AddFavoritesActivity on the record, with 收藏 ticked and the title editable.
        Screens.tap(screen.findViewById(R.id.edit_view));
        Screens.frames(screen);
        Screens.picture(screen.getWindow().getDecorView(), "favorites-edit");
        assertEquals(screen.getString(R.string.menu_favorites_move), ((TextView) Screens.assertShown(screen.findViewById(R.id.move))).getText());
        assertFalse(screen.findViewById(R.id.move).isEnabled());
        View row = Screens.assertShown(list.getChildAt(0));
        Screens.assertShown(row.findViewById(R.id.favorite_edit_item_select_box));
        Screens.tap(row.findViewById(R.id.edit));
        AddFavoritesActivity editor = started(screen, AddFavoritesActivity.class);
        Intent edit = editor.getIntent();
        assertEquals("edit_fav_item_action", edit.getAction());
        Screens.picture(editor.getWindow().getDecorView(), "favorite-edit");
        assertTrue(((com.qihoo.expressbrowser.browser.favhis.AddFavItemView) editor.findViewById(R.id.nau__sites_favorite)).isChecked());
        Screens.assertShown(editor.findViewById(R.id.nau__sites_favorite).findViewById(R.id.check));
        EditText title = (EditText) Screens.assertShown(editor.findViewById(R.id.nau__title_edittext));
        assertTrue(title.isEnabled());
        assertEquals("My page", title.getText().toString());
        title.setText("Renamed");
        Screens.tap(editor.findViewById(R.id.nau__save));
        assertTrue(editor.isFinishing());
        assertEquals("Renamed", BookmarkUtils.listChildren(browser, 0).get(0).getTitle());
        shadowOf(screen).receiveResult(edit, 0, null);
        for (int i = 0; i < 100 && !"Renamed".equals(((RecordInfo) list.getAdapter().getItem(0)).getTitle()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Screens.frames(screen);
        assertTrue(textOf(Screens.assertShown(list.getChildAt(0))).contains("Renamed"));

        list.performItemClick(Screens.assertShown(list.getChildAt(0)), 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://b.example.com/y", open.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void folderIsCreatedBookmarkMovedIntoItAndFolderDeleted() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        assertEquals(1, BookmarkUtils.addBookmark(browser, new RecordInfo("Page", "http://c.example/")));
        FavoritesAndHistoryActivity screen = fromMenu(browser, 66125832, FavoritesAndHistoryActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.favorites_list);
        waitForList(list, 1);

        // New folder: the toolbar button opens FavoritesFolderActivity, which saves the typed name as a folder row.
        Screens.tap(screen.findViewById(R.id.add_new_folder));
        FavoritesFolderActivity folderScreen = started(screen, FavoritesFolderActivity.class);
        Intent newFolder = folderScreen.getIntent();
        assertEquals("action.new_folder", newFolder.getAction());
        Screens.picture(folderScreen.getWindow().getDecorView(), "favorites-folder");
        EditText name = (EditText) Screens.assertShown(folderScreen.findViewById(2131755704));
        // no name yet: the folder is not saved
        Screens.tap(folderScreen.findViewById(2131755640));
        assertFalse(folderScreen.isFinishing());
        name.setText("Work");
        Screens.tap(folderScreen.findViewById(2131755640));
        assertTrue(folderScreen.isFinishing());
        int folderId = BookmarkUtils.findIdByTitle(browser, "Work", 0);
        assertTrue(folderId > 0);
        shadowOf(screen).receiveResult(newFolder, 104, null);
        ListAdapter adapter = waitForList(list, 2);
        assertEquals("Work", ((RecordInfo) adapter.getItem(0)).getTitle());
        Screens.frames(screen);

        // Move: a long press checks the bookmark; the move button opens FavoritesMoveActivity, where the folder is picked.
        list.getOnItemLongClickListener().onItemLongClick(list, Screens.assertShown(list.getChildAt(1)), 1, 1);
        Screens.frames(screen);
        Screens.tap(screen.findViewById(R.id.move));
        FavoritesMoveActivity mover = started(screen, FavoritesMoveActivity.class);
        Intent move = mover.getIntent();
        ListView folders = (ListView) mover.findViewById(R.id.favorites_folder_list);
        ListAdapter folderAdapter = waitForList(folders, 2);
        Screens.frames(mover);
        Screens.picture(mover.getWindow().getDecorView(), "favorites-move");
        int work = -1;
        for (int i = 0; i < folderAdapter.getCount(); i++) {
            RecordInfo source = ((unnamed.FavoriteNodeWrapper) folderAdapter.getItem(i)).getSource();
            if (source != null && source.getId() == folderId) {
                work = i;
            }
        }
        View workRow = Screens.assertShown(folders.getChildAt(work));
        assertTrue(textOf(workRow).contains("Work"));
        Screens.tap(workRow.findViewById(R.id.move_item_move_container));
        Screens.tap(mover.findViewById(R.id.confirm));
        assertTrue(mover.isFinishing());
        List<RecordInfo> inFolder = BookmarkUtils.listChildren(browser, folderId);
        assertEquals(1, inFolder.size());
        assertEquals("http://c.example/", inFolder.get(0).getUrl());
        shadowOf(screen).receiveResult(move, 101, null);
        for (int i = 0; i < 100 && list.getAdapter().getCount() != 1; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, list.getAdapter().getCount());
        Screens.frames(screen);

        // Delete: check the folder, press delete and confirm; the folder and what it holds are gone.
        list.getOnItemLongClickListener().onItemLongClick(list, Screens.assertShown(list.getChildAt(0)), 0, 0);
        Screens.frames(screen);
        Screens.tap(screen.findViewById(R.id.delete));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(clickText(dialog, screen.getString(2131297450)));
        ShadowLooper.idleMainLooper();
        assertEquals(0, BookmarkUtils.listChildren(browser, 0).size());
        assertEquals(0, BookmarkUtils.listChildren(browser, folderId).size());
    }

    /** Signed in, the folder screen's edit renames the account's folder in place. */
    @Test
    public void signedInFolderEditRenamesTheFolder() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        UserAccount account = new UserAccount("user1", "nick", "qcookie", "tcookie", "42");
        AccountManager.getInstance().login(browser, account, false);
        try {
            // the account's empty bookmark file, as the sync server's first answer for a new user leaves it
            new unnamed.BookmarkSyncManager(browser, account, null).createEmptyDbIfMissing("user1", 0);
            BookmarkManager bookmarks = BookmarkManager.getInstance(account);
            assertEquals(1, bookmarks.addBookmark(new unnamed.RecordInfoBuilder().setParentId(0).setType(1).setTitle("Work").build()));
            RecordInfo folder = bookmarks.getChildren(browser, 0).get(0);
            // The folder list's edit icon opens FavoritesFolderActivity on the folder.
            Intent edit = new Intent(browser, FavoritesFolderActivity.class).setAction("action.edit_folder").putExtra("folder_record", folder);
            FavoritesFolderActivity folderScreen = Robolectric.buildActivity(FavoritesFolderActivity.class, edit).setup().visible().get();
            EditText name = (EditText) Screens.assertShown(folderScreen.findViewById(2131755704));
            assertEquals("Work", name.getText().toString());
            name.setText("Home");
            Screens.tap(folderScreen.findViewById(2131755640));
            assertTrue(folderScreen.isFinishing());
            List<RecordInfo> stored = bookmarks.getChildren(browser, 0);
            assertEquals(1, stored.size());
            assertEquals(folder.getId(), stored.get(0).getId());
            assertEquals("Home", stored.get(0).getTitle());
        } finally {
            AccountManager.getInstance().logout(browser);
        }
    }

    /** The add screen's 保存到 row opens the folder choice; the folder picked there holds the new bookmark. */
    @Test
    public void folderChosenThroughSaveToHoldsTheNewBookmark() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        BookmarkUtils.addBookmarkRouted(browser, new unnamed.RecordInfoBuilder().setParentId(0).setType(1).setTitle("Work").build());
        int folderId = BookmarkUtils.findIdByTitle(browser, "Work", 0);
        assertTrue(folderId > 0);
        Intent add = new Intent(browser, AddFavoritesActivity.class).putExtra("record", new RecordInfo("Page", "http://d.example/z"));
        AddFavoritesActivity adder = Robolectric.buildActivity(AddFavoritesActivity.class, add).setup().visible().get();
        Screens.frames(adder);

        // 保存到 opens the folder choice; a tap on Work returns it and the row names it.
        Screens.tap(adder.findViewById(R.id.nau__bookmarks_folder).findViewById(R.id.setting_item));
        Intent choose = shadowOf(adder).getNextStartedActivity();
        assertEquals(FavoritesMoveActivity.class.getName(), choose.getComponent().getClassName());
        FavoritesMoveActivity chooser = Robolectric.buildActivity(FavoritesMoveActivity.class, choose).setup().visible().get();
        ListView folders = (ListView) chooser.findViewById(R.id.favorites_folder_list);
        ListAdapter folderAdapter = waitForList(folders, 2);
        Screens.frames(chooser);
        Screens.picture(chooser.getWindow().getDecorView(), "favorite-add-folder-choice");
        int work = -1;
        for (int i = 0; i < folderAdapter.getCount(); i++) {
            RecordInfo source = ((unnamed.FavoriteNodeWrapper) folderAdapter.getItem(i)).getSource();
            if (source != null && source.getId() == folderId) {
                work = i;
            }
        }
        View workRow = Screens.assertShown(folders.getChildAt(work));
        assertTrue(textOf(workRow).contains("Work"));
        folders.performItemClick(workRow, work, folderAdapter.getItemId(work));
        assertTrue(chooser.isFinishing());
        shadowOf(adder).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        Screens.frames(adder);
        Screens.picture(adder.getWindow().getDecorView(), "favorite-add-folder-chosen");
        assertTrue(textOf(adder.findViewById(R.id.nau__bookmarks_folder)).contains("Work"));

        Screens.tap(adder.findViewById(R.id.nau__sites_favorite));
        Screens.picture(adder.getWindow().getDecorView(), "favorite-add-ticked");
        Screens.assertShown(adder.findViewById(R.id.nau__sites_favorite).findViewById(R.id.check));
        Screens.tap(adder.findViewById(R.id.nau__save));
        assertTrue(adder.isFinishing());
        List<RecordInfo> inFolder = BookmarkUtils.listChildren(browser, folderId);
        assertEquals(1, inFolder.size());
        assertEquals("http://d.example/z", inFolder.get(0).getUrl());
    }

    /** The menu's add-favorite card on a page that is a bookmark: the ticked 收藏 tile shows its check mark, 添加到桌面 none. */
    @Test
    public void cardShowsACheckMarkOnlyOnTheTickedTile() throws Exception {
        BrowserActivity browser = TabsTest.firstFrame(BrowserStarter.start());
        String url = "http://fav.example/kept.html";
        assertEquals(1, BookmarkUtils.addBookmark(browser, new RecordInfo("Kept", url)));
        TabManager.getInstance().openUrl(url, false);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Screens.tap(browser.getBottomBarManager().getBottomMenuBar().findViewWithTag(65536006));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.frames(menu, 3);
        Screens.tap(menu.findViewWithTag(66125850));
        for (int i = 0; i < 400 && !(ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.add_favorite) != null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.frames(card, 3);
        Screens.picture(card, "favorite-card");
        assertTrue(((com.qihoo.expressbrowser.browser.favhis.AddFavItemView) card.findViewById(R.id.add_favorite)).isChecked());
        Screens.assertShown(card.findViewById(R.id.add_favorite).findViewById(R.id.check));
        assertFalse(card.findViewById(R.id.add_shortcut).findViewById(R.id.check).isShown());
    }

    @Test
    public void visitedPageIsListedInTheHistoryTabAndOpens() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        // What a tab records when a page has loaded.
        HistoryUtils.saveHistory("http://h.example/page", "Visited page", null, 0);

        // menu -> 收藏/历史 -> the 历史 tab
        FavoritesAndHistoryActivity screen = fromMenu(browser, 66125832, FavoritesAndHistoryActivity.class);
        Screens.tap(findText(screen.getWindow().getDecorView(), screen.getString(R.string.history)));
        ExpandableListView tree = (ExpandableListView) screen.findViewById(R.id.shortcut_history_treeview);
        ExpandableListAdapter adapter = tree.getExpandableListAdapter();
        for (int i = 0; i < 100 && (adapter.getGroupCount() == 0 || adapter.getChildrenCount(0) == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(0));
        RecordInfo visit = (RecordInfo) adapter.getChild(0, 0);
        assertEquals("Visited page", visit.getTitle());
        assertEquals("http://h.example/page", visit.getUrl());

        tree.expandGroup(0);
        Screens.frames(screen);
        Screens.picture(screen.getWindow().getDecorView(), "history");
        View row = Screens.assertShown(tree.getChildAt(1));
        assertTrue(textOf(row).contains("Visited page"));
        tree.performItemClick(row, 1, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://h.example/page", open.getDataString());
    }

    /**
     * A folder row opens the folder's bookmarks list; there a bookmark's edit screen names the folder under 保存到, and a
     * tap on the bookmark loads it in a tab.
     */
    @Test
    public void bookmarkInAFolderLoadsInATab() throws Exception {
        org.robolectric.android.controller.ActivityController<BrowserActivity> started = BrowserStarter.start(BrowserStarter.launcherIntent());
        BrowserActivity browser = started.get();
        BookmarkUtils.addBookmarkRouted(browser, new unnamed.RecordInfoBuilder().setParentId(0).setType(1).setTitle("Work").build());
        int folderId = BookmarkUtils.findIdByTitle(browser, "Work", 0);
        assertTrue(folderId > 0);
        BookmarkUtils.addBookmarkRouted(browser, new unnamed.RecordInfoBuilder().setParentId(folderId).setTitle("Inside").setUrl("http://in.example/page").build());

        FavoritesAndHistoryActivity screen = fromMenu(browser, 66125832, FavoritesAndHistoryActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.favorites_list);
        waitForList(list, 1);
        Screens.frames(screen);
        list.performItemClick(Screens.assertShown(list.getChildAt(0)), 0, 0);
        FavoriteActivity folder = started(screen, FavoriteActivity.class);
        ListView inside = (ListView) folder.findViewById(R.id.favorites_list);
        assertEquals(1, waitForList(inside, 1).getCount());
        Screens.frames(folder);
        Screens.picture(folder.getWindow().getDecorView(), "favorites-in-folder");
        assertTrue(textOf(Screens.assertShown(folder.findViewById(R.id.tv_title))).contains("Work"));
        View row = Screens.assertShown(inside.getChildAt(0));
        assertTrue(textOf(row).contains("Inside"));
        assertTrue(textOf(row).contains("in.example"));

        // Edit mode: the row's edit icon opens the edit screen, whose 保存到 row names the folder.
        Screens.tap(folder.findViewById(R.id.edit_view));
        Screens.frames(folder);
        Screens.picture(folder.getWindow().getDecorView(), "favorites-in-folder-edit");
        Screens.tap(Screens.assertShown(inside.getChildAt(0)).findViewById(R.id.edit));
        AddFavoritesActivity editor = started(folder, AddFavoritesActivity.class);
        Screens.picture(editor.getWindow().getDecorView(), "favorite-edit-in-folder");
        assertTrue(textOf(Screens.assertShown(editor.findViewById(R.id.nau__bookmarks_folder))).contains("Work"));
        Screens.tap(editor.findViewById(R.id.nau__close));
        Screens.tap(folder.findViewById(R.id.save_sort_result));

        inside.performItemClick(Screens.assertShown(inside.getChildAt(0)), 0, 0);
        Intent open = shadowOf(folder).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        started.newIntent(open);
        ShadowLooper.idleMainLooper();
        assertEquals("http://in.example/page", TabManager.getInstance().getCurrentTab().getWebView().getUrl());
    }

    /** A long press on a history row enters edit mode with that row ticked; 删除 and its confirmation remove it. */
    @Test
    public void longPressedHistoryRowIsTickedAndDeleted() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        HistoryUtils.saveHistory("http://h.example/one", "First visit", null, 0);
        HistoryUtils.saveHistory("http://h.example/two", "Second visit", null, 0);
        FavoritesAndHistoryActivity screen = fromMenu(browser, 66125832, FavoritesAndHistoryActivity.class);
        Screens.tap(findText(screen.getWindow().getDecorView(), screen.getString(R.string.history)));
        ExpandableListView tree = (ExpandableListView) screen.findViewById(R.id.shortcut_history_treeview);
        ExpandableListAdapter adapter = tree.getExpandableListAdapter();
        for (int i = 0; i < 600 && (adapter.getGroupCount() == 0 || adapter.getChildrenCount(0) < 2); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, adapter.getChildrenCount(0));
        tree.expandGroup(0);
        Screens.frames(screen);
        View row = Screens.assertShown(tree.getChildAt(1));
        String title = ((RecordInfo) adapter.getChild(0, 0)).getTitle();
        assertTrue(textOf(row).contains(title));

        assertTrue(tree.getOnItemLongClickListener().onItemLongClick(tree, row, 1, tree.getItemIdAtPosition(1)));
        Screens.frames(screen);
        Screens.picture(screen.getWindow().getDecorView(), "history-edit");
        android.widget.ToggleButton box = (android.widget.ToggleButton) Screens.assertShown(tree.getChildAt(1)).findViewById(R.id.list_item_checkbox);
        assertTrue(Screens.assertShown(box).isChecked());
        assertWhole(box);
        assertFalse(((android.widget.ToggleButton) tree.getChildAt(2).findViewById(R.id.list_item_checkbox)).isChecked());
        View delete = Screens.assertShown(screen.findViewById(R.id.btn_delete_history));
        assertTrue(delete.isEnabled());
        Screens.tap(delete);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(clickText(dialog, screen.getString(2131297450)));
        List<String> left = new java.util.ArrayList<String>();
        for (int i = 0; i < 600 && (left.size() != 1); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            left.clear();
            try (android.database.Cursor c = browser.getContentResolver().query(unnamed.HistoryContract.historyUri, new String[] {"title"}, null, null, null)) {
                while (c.moveToNext()) {
                    left.add(c.getString(0));
                }
            }
        }
        assertEquals(1, left.size());
        assertFalse(left.contains(title));
    }

    /** The box's word fits inside the box: it is not clipped by the box's padding. */
    private static void assertWhole(TextView box) {
        String word = box.getText().toString();
        assertTrue(word + " does not fit across " + box.getWidth() + "px",
                box.getPaint().measureText(word) <= box.getWidth() - box.getTotalPaddingLeft() - box.getTotalPaddingRight());
        assertTrue(word + " does not fit in " + box.getHeight() + "px",
                -box.getPaint().ascent() + box.getPaint().descent() <= box.getHeight() - box.getTotalPaddingTop() - box.getTotalPaddingBottom());
    }

    @Test
    public void newsSavedOnItsDetailPageIsListedInNewsFavoritesAndASecondTapRemovesIt() throws Exception {
        standin.StandInServer.start();
        com.qihoo360.newssdk.exportui.NewsEmbedPortalView portal = NewsFeedTest.homeNews();
        BrowserActivity browser = (BrowserActivity) portal.getContext();
        NewsFeedTest.find(portal.getRootView(), com.qihoo.expressbrowser.homepage.search.SearchScrollView.class).scrollToNews(false);
        // A feed item opens its detail in the tab; its comment bar's favorite button, ready once the bar knows the item is not saved, saves it.
        NewsPagesTest.tapRow(portal, "城市绿道再添十公里");
        View favorite = null;
        for (int i = 0; i < 200 && (favorite == null || !favorite.findViewById(ViewIds.cbar_favorite_iv).isEnabled()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            favorite = NewsPagesTest.tabPage() == null ? null : NewsPagesTest.tabPage().findViewById(ViewIds.cbar_favorite_layout);
        }
        browser.getMainView().getTabPageFlipper().reloadCurrentPage();
        Screens.frames(browser.getWindow().getDecorView(), 5);
        View icon = favorite.findViewById(ViewIds.cbar_favorite_iv);
        assertFalse(icon.isSelected());
        Screens.tap(favorite);
        assertTrue(icon.isSelected());
        assertEquals("已添加到收藏夹", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // 收藏/历史 (the menu item's screen; the detail page hides the menu bar) -> 资讯收藏 lists the saved item.
        FavoritesAndHistoryActivity screen = Robolectric.buildActivity(FavoritesAndHistoryActivity.class,
                new Intent(browser, FavoritesAndHistoryActivity.class)).setup().visible().get();
        Screens.frames(screen);
        Screens.tap(screen.findViewById(R.id.qh_news_fav));
        NewsFavoriteActivity newsScreen = started(screen, NewsFavoriteActivity.class);
        ListView list = (ListView) newsScreen.findViewById(R.id.listview);
        ListAdapter adapter = waitForList(list, 1);
        assertEquals(1, adapter.getCount());
        assertEquals("城市绿道再添十公里", ((RecordInfo) adapter.getItem(0)).getTitle());
        Screens.frames(newsScreen);
        Screens.picture(newsScreen.getWindow().getDecorView(), "news-favorites");
        // the row shows the title and the news source that newsbookmarks holds
        assertTrue(textOf(Screens.assertShown(list.getChildAt(0))).contains("城市绿道再添十公里\n城市日报"));

        // Edit mode: a tap on the row checks it, which enables delete.
        Screens.tap(newsScreen.findViewById(R.id.bm_edit));
        Screens.frames(newsScreen);
        View row = Screens.assertShown(list.getChildAt(0));
        list.performItemClick(row, 0, list.getAdapter().getItemId(0));
        assertTrue(((android.widget.ToggleButton) row.findViewById(R.id.mode)).isChecked());
        Screens.frames(newsScreen);
        Screens.picture(newsScreen.getWindow().getDecorView(), "news-favorites-edit");
        assertWhole((TextView) Screens.assertShown(list.getChildAt(0).findViewById(R.id.mode)));
        assertTrue(Screens.assertShown(newsScreen.findViewById(R.id.bm_edit_delete)).isEnabled());

        // A second tap on the detail's button removes it: shown as not saved, the toast says so, and 资讯收藏 is empty.
        Screens.tap(favorite);
        assertFalse(icon.isSelected());
        assertEquals(browser.getString(R.string.toast_fav_news_succeeded), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, BookmarkUtils.queryNewsBookmarks(browser, null, null).size());
        NewsFavoriteActivity again = Robolectric.buildActivity(NewsFavoriteActivity.class, newsScreen.getIntent()).setup().visible().get();
        Screens.frames(again);
        assertEquals(0, ((ListView) again.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void personCenterFavoritesPageListsBookmarksAndOpensOne() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        assertEquals(1, BookmarkUtils.addBookmark(browser, new RecordInfo("Kept", "http://k.example/")));
        // The settings page's user-center row opens PersonCenterActivity; its favorites row opens FavHistoryActivity.
        PersonCenterActivity person = Robolectric.buildActivity(PersonCenterActivity.class,
                new Intent(browser, PersonCenterActivity.class)).setup().visible().get();
        Screens.frames(person);
        shadowOf(person).getNextStartedActivity();
        Screens.tap(person.findViewById(R.id.fav_page));
        FavHistoryActivity screen = started(person, FavHistoryActivity.class);
        assertEquals(1, screen.getIntent().getIntExtra("start_from", 0));
        Screens.picture(screen.getWindow().getDecorView(), "person-center-favorites");
        ListView list = (ListView) screen.favoritesView.getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(textOf(Screens.assertShown(list.getChildAt(0))).contains("Kept"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://k.example/", open.getDataString());
    }

    /**
     * Opens the bottom menu from its bar button and taps the item with this command; returns the activity it starts.
     * Each step waits, with frames for up to 20 s, for what a user waits for: the bar (built once the start page has
     * drawn) with its button laid out, the menu shown on top and slid in (it drops taps while it slides), its item laid out.
     */
    static <A extends android.app.Activity> A fromMenu(BrowserActivity browser, int command, Class<A> type) {
        View decor = browser.getWindow().getDecorView();
        View button = null;
        for (int i = 0; i < 200 && (button == null || !Screens.shown(button)); i++) {
            Screens.frames(decor, 1);
            button = browser.getBottomBarManager() == null ? null : browser.getBottomBarManager().getBottomMenuBar().findViewWithTag(65536006);
        }
        assertNotNull("the bottom bar did not show", button);
        Screens.tap(button);
        View item = null;
        for (int i = 0; i < 200 && item == null; i++) {
            android.app.Dialog latest = ShadowDialog.getLatestDialog();
            Screens.frames(latest == null ? decor : latest.getWindow().getDecorView(), 1);
            item = menuItem(command);
        }
        assertNotNull("the menu with item " + command + " did not show", item);
        Screens.tap(item);
        return started(browser, type);
    }

    /** The item with this command when the dialog on top is the menu, shown, slid in, and the item is laid out; else null. */
    static View menuItem(int command) {
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        if (!(menu instanceof unnamed.BottomMenuDialog) || !menu.isShowing() || ((unnamed.BottomMenuDialog) menu).isAnimating()) {
            return null;
        }
        View item = menu.getWindow().getDecorView().findViewWithTag(command);
        return item != null && Screens.shown(item) ? item : null;
    }

    /**
     * The activity of this type that the last tap on FROM started (waited for with frames for up to 20 s), shown.
     * Robolectric hands back the latest start first; the start page's permission request lies beneath it.
     */
    static <A extends android.app.Activity> A started(android.app.Activity from, Class<A> type) {
        for (int i = 0; i < 200 && !type.getName().equals(startedLast(from)); i++) {
            Screens.frames(from.getWindow().getDecorView(), 1);
        }
        assertEquals(type.getName(), startedLast(from));
        A screen = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        Screens.frames(screen);
        return screen;
    }

    /** The class (or, without one, the intent) of the latest activity start, null when there is none. */
    static String startedLast(android.app.Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.toString() : next.getComponent().getClassName();
    }

    static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Unticking 收藏 hides only the bookmark's folder choice: the type tiles stay, and a desktop shortcut alone is saved. */
    @Test
    public void typeTilesStayAfterUntickingTheBookmark() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        Intent add = new Intent(browser, AddFavoritesActivity.class).putExtra("record", new RecordInfo("Page", "http://a.example/x"));
        AddFavoritesActivity adder = Robolectric.buildActivity(AddFavoritesActivity.class, add).setup().visible().get();
        Screens.frames(adder);
        Screens.tap(adder.findViewById(R.id.nau__sites_favorite));
        Screens.tap(adder.findViewById(R.id.nau__sites_favorite));
        Screens.frames(adder);
        Screens.picture(adder.getWindow().getDecorView(), "favorite-add-unticked");
        assertFalse(adder.findViewById(R.id.nau__bookmarks_folder).isShown());
        Screens.tap(adder.findViewById(R.id.nau__sites_desk));
        Screens.tap(adder.findViewById(R.id.nau__save));
        assertTrue(adder.isFinishing());
        List<android.content.pm.ShortcutInfo> pinned = adder.getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Page", pinned.get(0).getShortLabel().toString());
        assertEquals(0, BookmarkUtils.listChildren(browser, 0).size());
    }

    /** The launcher icon's favorites shortcut opens the favorites screen. */
    @Test
    public void favoritesShortcutOpensFavorites() throws Exception {
        org.robolectric.android.controller.ActivityController<BrowserActivity> started = BrowserStarter.start(BrowserStarter.launcherIntent());
        // The intent the published shortcut carries (AppShortcutManager.buildBookmarkShortcut).
        Intent shortcut = new Intent(started.get(), BrowserActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setAction("com.qihoo.expressbrowser.threetouch_bookmarknull");
        started.newIntent(shortcut);
        ShadowLooper.idleMainLooper();
        FavoritesAndHistoryActivity screen = started(started.get(), FavoritesAndHistoryActivity.class);
        Screens.assertShown(screen.findViewById(R.id.favorites_list));
    }
}
