package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.AddShortCutTransActivity;
import com.qihoo.expressbrowser.activity.FrequentAddDiyActivity;
import com.qihoo.expressbrowser.homepage.frequent.FoldEditText;
import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitChildView2;
import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.CacheRequestHelper;
import unnamed.FoldPanel;
import unnamed.FrequentPageView;
import unnamed.FrequentVisitHelper;
import unnamed.MainBannerView;
import unnamed.UrlInfo;

/**
 * Jobs 6 and 7: the home page's frequent sites are shown from the database, removed in edit mode, a folder renamed;
 * custom sites added by hand (their icons from the icon server stand-in), moved, removed and kept after a restart;
 * a site dropped on the top bar becomes a home-screen shortcut.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageTest {

    private static List<String> storedUrls() {
        List<String> urls = new ArrayList<>();
        for (UrlInfo row : FrequentVisitHelper.queryAll(AppContext.context.getContentResolver(), null)) {
            urls.add(row.url);
        }
        return urls;
    }

    /** Lets the screen draw (which builds the pager and the grid) while the pool threads work. */
    private static void drawFor(BrowserActivity browser, int rounds) throws InterruptedException {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < rounds; i++) {
            browser.getWindow().getDecorView().draw(canvas);
            FrequentPageView page = browser.getCurrentTabPage().getFrequentPageView();
            if (page != null) {
                page.draw(canvas);
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        }
    }

    /** A first start (the site table is seeded), then the user swipes right from the home page to the sites page. */
    private static BrowserActivity startOnTheSitesPage() throws Exception {
        AppSettings.getInstance().setPreFirstLoadFrequentData(true);
        BrowserActivity browser = BrowserStarter.start();
        drawFor(browser, 30);
        View window = browser.getWindow().getDecorView();
        long at = SystemClock.uptimeMillis();
        for (int i = 0; i <= 12; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(at, at + i * 15, action, 20 + i * 22, 300, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        drawFor(browser, 5);
        assertEquals(0, ((ViewPager) browser.getCurrentTabPage().getFrequentPageView().getParent()).getCurrentItem());
        System.out.println(Screens.picture(window, "sites"));
        return browser;
    }

    @Test
    public void frequentSitesAreShownAndOneIsRemovedInEditMode() throws Exception {
        BrowserActivity browser = startOnTheSitesPage();
        FrequentPageView page = browser.getCurrentTabPage().getFrequentPageView();
        FrequentVisitGridView grid = (FrequentVisitGridView) page.findViewById(R.id.mygridview);

        List<String> before = storedUrls();
        assertTrue(before.size() > 1);
        // one child per stored site, plus the add button
        assertEquals(before.size() + 1, grid.getChildCount());
        FrequentVisitChildView2 pinned = Screens.assertShown((FrequentVisitChildView2) grid.getChildAt(0));
        FrequentVisitChildView2 second = Screens.assertShown((FrequentVisitChildView2) grid.getChildAt(1));
        assertTrue(pinned.getWidth() >= 48 && pinned.getHeight() >= 48);
        assertEquals(before.get(0), ((UrlInfo) pinned.getTag()).url);
        String removed = ((UrlInfo) second.getTag()).url;
        assertEquals(before.get(1), removed);

        page.setEditMode(true);
        grid.onChildSelected(pinned); // a pinned site has no delete mark: nothing happens
        grid.onChildSelected(second); // the delete mark of the second site
        page.setEditMode(false);      // leaving edit mode saves the list
        drawFor(browser, 20);

        List<String> after = storedUrls();
        assertFalse(after.contains(removed));
        assertTrue(after.contains(before.get(0)));
        assertEquals(before.size() - 1, after.size());
    }

    private static FoldPanel findPanel(View v) {
        if (v instanceof FoldPanel) {
            return (FoldPanel) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                FoldPanel p = findPanel(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    static FrequentVisitChildView2 folderTile(FrequentVisitGridView grid) {
        FrequentVisitChildView2 folderTile = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            UrlInfo info = (UrlInfo) grid.getChildAt(i).getTag();
            if (info != null && info.isFolder()) {
                folderTile = (FrequentVisitChildView2) grid.getChildAt(i);
            }
        }
        return folderTile;
    }

    /** Taps the folder on the sites page and waits until it is open. */
    private static FrequentPageView openTheFolder(BrowserActivity browser) throws InterruptedException {
        FrequentPageView page = browser.getCurrentTabPage().getFrequentPageView();
        Screens.tap(folderTile((FrequentVisitGridView) page.findViewById(R.id.mygridview)));
        drawFor(browser, 10);
        assertTrue(page.isFolderOpen());
        return page;
    }

    @Test
    public void aFolderOpensAndItsNameIsEdited() throws Exception {
        BrowserActivity browser = startOnTheSitesPage();
        FrequentPageView page = browser.getCurrentTabPage().getFrequentPageView();
        FrequentVisitGridView grid = (FrequentVisitGridView) page.findViewById(R.id.mygridview);
        FrequentVisitChildView2 folderTile = folderTile(grid);
        UrlInfo folder = (UrlInfo) folderTile.getTag();
        assertEquals(2, folder.children.size());

        Screens.tap(folderTile);
        FoldPanel panel = findPanel(page);
        FoldEditText name = (FoldEditText) panel.findViewById(R.id.title_edit);
        assertEquals(folder.title, name.getEditText().getText().toString());
        name.getEditText().setText("常用工具");
        panel.commitEdit(); // what Back or leaving the name field does

        String stored = null;
        for (UrlInfo row : FrequentVisitHelper.queryAll(AppContext.context.getContentResolver(), null)) {
            if (row.isFolder()) {
                stored = row.title;
            }
        }
        assertEquals("常用工具", stored);
    }

    /** A tap on the band above an open folder, where the top bar is, closes the folder. */
    @Test
    public void aTapAboveAnOpenFolderClosesIt() throws Exception {
        BrowserActivity browser = startOnTheSitesPage();
        FrequentPageView page = openTheFolder(browser);
        Screens.tap(findPanel(page).getChildAt(0)); // the band above the folder
        drawFor(browser, 10);
        assertFalse(page.isFolderOpen());
    }

    /** Opening a folder hides the search bar along with the banner, so the bar does not lie over the folder. */
    @Test
    public void openingAFolderHidesTheSearchBar() throws Exception {
        openTheFolder(startOnTheSitesPage());
        assertFalse(Screens.shown(MainBannerView.getInstance().getSearchBarView()));
    }

    /** In edit mode a folder's delete mark asks first; 直接删除 in that dialog removes the folder. */
    @Test
    public void aFolderIsRemovedInEditModeOnceItsDialogIsConfirmed() throws Exception {
        BrowserActivity browser = startOnTheSitesPage();
        FrequentPageView page = browser.getCurrentTabPage().getFrequentPageView();
        FrequentVisitGridView grid = (FrequentVisitGridView) page.findViewById(R.id.mygridview);
        FrequentVisitChildView2 folderTile = folderTile(grid);
        page.setEditMode(true);
        grid.onChildSelected(folderTile); // the folder's delete mark
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("the folder's delete dialog shows", ask != null && ask.isShowing());
        Screens.frames(ask.getWindow().getDecorView(), 2);
        Screens.tap(findText(ask.getWindow().getDecorView(), browser.getString(R.string.delete_directly)));
        page.setEditMode(false); // leaving edit mode saves the list
        drawFor(browser, 20);

        for (UrlInfo row : FrequentVisitHelper.queryAll(AppContext.context.getContentResolver(), null)) {
            assertFalse(row.title, row.isFolder());
        }
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void addDiyChecksTheInputBeforeFetchingTheIcon() throws Exception {
        FrequentAddDiyActivity diy = Robolectric.buildActivity(FrequentAddDiyActivity.class).setup().get();
        Screens.frames(diy);
        System.out.println(Screens.picture(diy.getWindow().getDecorView(), "frequent-add-diy"));
        // The title bar shows its words: 取消, the title and 保存.
        assertEquals(diy.getString(2131296975), String.valueOf(Screens.assertShown((TextView) diy.findViewById(R.id.tv_title)).getText()));
        assertEquals(diy.getString(2131296514), String.valueOf(Screens.assertShown((TextView) diy.findViewById(R.id.top_bar_left_text_btn)).getText()));
        TextView save = Screens.assertShown((TextView) diy.findViewById(R.id.top_bar_right_btn_new));
        assertEquals(diy.getString(2131296293), String.valueOf(save.getText()));
        EditText title = (EditText) diy.findViewById(R.id.bookmark_edit_title);
        EditText url = (EditText) diy.findViewById(R.id.bookmark_edit_url);

        title.setText("Site");
        Screens.tap(save);
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(2131296986), ShadowToast.getTextOfLatestToast());

        title.setText("a/b*c");
        url.setText("www.site.example");
        Screens.tap(save);
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(2131296985), ShadowToast.getTextOfLatestToast());
        assertFalse(diy.isFinishing());
    }

    private static UrlInfo stored(String url) {
        for (UrlInfo row : FrequentVisitHelper.queryAll(AppContext.context.getContentResolver(), null)) {
            if (url.equals(row.url)) {
                return row;
            }
        }
        return null;
    }

    private static int tileOf(FrequentVisitGridView grid, String url) {
        for (int i = 0; i < grid.getTotalCount(); i++) {
            if (url.equals(((UrlInfo) grid.getChildAt(i).getTag()).url)) {
                return i;
            }
        }
        return -1;
    }

    /** Fills in the custom-site form and saves (the icon lookup goes to the icon server); waits for the form to close or a new message. */
    private static FrequentAddDiyActivity addCustomSite(Intent form, String title, String url) throws InterruptedException {
        FrequentAddDiyActivity diy = Robolectric.buildActivity(FrequentAddDiyActivity.class, form).setup().get();
        Screens.frames(diy.getWindow().getDecorView(), 3);
        Screens.assertShown((EditText) diy.findViewById(R.id.bookmark_edit_title)).setText(title);
        Screens.assertShown((EditText) diy.findViewById(R.id.bookmark_edit_url)).setText(url);
        String before = String.valueOf(ShadowToast.getTextOfLatestToast());
        Screens.tap(diy.findViewById(R.id.top_bar_right_btn_new));
        for (int i = 0; i < 200 && !diy.isFinishing() && before.equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return diy;
    }

    private static void touch(View page, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        page.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void customSitesAreAddedMovedRemovedAndKeptAfterRestart() throws Exception {
        StandInServer.start();
        BrowserActivity browser = startOnTheSitesPage();
        FrequentVisitGridView grid = (FrequentVisitGridView) browser.getCurrentTabPage().getFrequentPageView().findViewById(R.id.mygridview);
        int seeded = grid.getTotalCount();

        // the grid's add button opens the add-shortcut page, whose "custom" entry opens the form
        Screens.tap(grid.getChildAt(seeded));
        Intent addPage = shadowOf(browser).getNextStartedActivity();
        assertEquals(AddShortCutTransActivity.class.getName(), addPage.getComponent().getClassName());
        AddShortCutTransActivity shortcuts = Robolectric.buildActivity(AddShortCutTransActivity.class, addPage).setup().get();
        WebView view = shortcuts.getTabController().getWebView();
        shadowOf(view).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("{\"command\":\"addDiy\"}", "liteapp3.html", 1, ConsoleMessage.MessageLevel.LOG));
        Intent form = shadowOf(shortcuts).getNextStartedActivity();
        assertEquals(FrequentAddDiyActivity.class.getName(), form.getComponent().getClassName());

        assertTrue(addCustomSite(form, "小说", "www.novel.example/top").isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.zidinyi_add_success), ShadowToast.getTextOfLatestToast());
        assertTrue(addCustomSite(form, "论坛", "bbs.example").isFinishing());
        String novel = "http://www.novel.example/top";
        String bbs = "http://bbs.example";
        // each site's icon is the one the icon server named for its host
        assertEquals("小说", stored(novel).title);
        assertEquals("http://icons.example/icon/novel.png", stored(novel).logoUrl);
        assertEquals("http://icons.example/icon/bbs.png", stored(bbs).logoUrl);
        // the same address a second time is refused and the form stays open
        FrequentAddDiyActivity again = addCustomSite(form, "小说2", "www.novel.example/top");
        assertFalse(again.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.frequent_exists), ShadowToast.getTextOfLatestToast());

        drawFor(browser, 20);
        FrequentPageView page = browser.getCurrentTabPage().getFrequentPageView();
        assertEquals(seeded + 2, grid.getTotalCount());
        // the tiles drew the icons the server named (fetched and cached at the tile's icon size)
        int size = (int) browser.getResources().getDimension(android.R.dimen.app_icon_size);
        assertTrue(CacheRequestHelper.getBitmap("http://icons.example/icon/bbs.png", size, size) != null);
        int from = tileOf(grid, bbs);
        int to = tileOf(grid, novel);
        assertEquals(to + 1, from);

        // edit: hold the second site and move it beside the centre of the first one's place (a move, not a folder)
        grid.getChildAt(from).performLongClick();
        Point start = grid.indexToCenter(from);
        Point end = grid.indexToCenter(to);
        int top = page.getFrequentGridViewTop();
        touch(page, MotionEvent.ACTION_DOWN, start.x, start.y + top);
        touch(page, MotionEvent.ACTION_MOVE, end.x - grid.getChildAt(to).getWidth() * 0.4f, end.y + top);
        drawFor(browser, 15);
        touch(page, MotionEvent.ACTION_UP, end.x - grid.getChildAt(to).getWidth() * 0.4f, end.y + top);
        page.setEditMode(false); // leaving edit mode saves the order
        drawFor(browser, 20);
        List<String> urls = storedUrls();
        assertEquals(urls.indexOf(novel) - 1, urls.indexOf(bbs));

        // remove the first site in edit mode
        page.setEditMode(true);
        grid.onChildSelected((FrequentVisitChildView2) grid.getChildAt(tileOf(grid, novel)));
        page.setEditMode(false);
        drawFor(browser, 20);
        assertNull(stored(novel));

        // a new start reads the stored sites again
        BrowserActivity restarted = BrowserStarter.start();
        drawFor(restarted, 30);
        FrequentVisitGridView kept = (FrequentVisitGridView) restarted.getCurrentTabPage().getFrequentPageView().findViewById(R.id.mygridview);
        assertEquals(seeded + 1, kept.getTotalCount());
        assertEquals(-1, tileOf(kept, novel));
        assertEquals("论坛", ((UrlInfo) kept.getChildAt(tileOf(kept, bbs)).getTag()).title);
    }

    @Test
    public void aSiteDroppedOnTheTopBarBecomesAHomeScreenShortcut() throws Exception {
        StandInServer.start();
        BrowserActivity browser = startOnTheSitesPage();
        // a custom site, the form opened the way the add-shortcut page opens it
        Intent form = new Intent(browser, FrequentAddDiyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        assertTrue(addCustomSite(form, "商城", "mall.example").isFinishing());
        drawFor(browser, 20);
        FrequentPageView page = browser.getCurrentTabPage().getFrequentPageView();
        FrequentVisitGridView grid = (FrequentVisitGridView) page.findViewById(R.id.mygridview);
        int index = tileOf(grid, "http://mall.example");
        // the tile's icon load is done (a failed load swaps in a default icon, which the shortcut can't fetch)
        String icon = "http://icons.example/icon/mall.png";
        int size = (int) browser.getResources().getDimension(android.R.dimen.app_icon_size);
        for (int i = 0; i < 200 && CacheRequestHelper.getBitmap(icon, size, size) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(icon, ((UrlInfo) grid.getChildAt(index).getTag()).logoUrl);

        // hold the site and drop it on the top bar that edit mode shows
        grid.getChildAt(index).performLongClick();
        Point start = grid.indexToCenter(index);
        int top = page.getFrequentGridViewTop();
        touch(page, MotionEvent.ACTION_DOWN, start.x, start.y + top);
        touch(page, MotionEvent.ACTION_MOVE, start.x, 2);
        touch(page, MotionEvent.ACTION_UP, start.x, 2);
        ShortcutManager shortcuts = browser.getSystemService(ShortcutManager.class);
        for (int i = 0; i < 200 && shortcuts.getPinnedShortcuts().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShortcutInfo pinned = shortcuts.getPinnedShortcuts().get(0);
        assertEquals("商城", pinned.getShortLabel().toString());
        assertEquals("http://mall.example", pinned.getIntent().getDataString());
        assertEquals(BrowserActivity.class.getName(), pinned.getIntent().getComponent().getClassName());
    }
}
