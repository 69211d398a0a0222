package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.SettingActivity;
import com.qihoo.expressbrowser.browser.findinpage.FindToolbar;
import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;
import com.qihoo.expressbrowser.settings.MenuCheckBoxCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppSettings;
import unnamed.BottomBarManager;
import unnamed.BookmarkUtils;
import unnamed.BottomMenuDialog;

import unnamed.MobileDataPolicy;
import unnamed.RecordInfo;
import unnamed.SharePopDialog;
import unnamed.TabManager;

/** The bottom menu, opened from the bottom bar's menu button: each item does its work. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

    /** The menu's thirteen items, each shown with its word. */
    @Test
    public void menuShowsEachItemWithItsWord() throws Exception {
        BrowserActivity browser = TabsTest.firstFrame(BrowserStarter.start());
        openMenu(browser);
        View menu = menuRoot();
        Screens.picture(menu, "menu");
        int[] commands = {66125850, 66125832, 66125826, 66125829, 66125836, 66125860, 66125861, 66125828,
                66125831, 66125847, 66125830, 66125825, 66125856};
        String[] words = {"添加收藏", "收藏/历史", "下载管理", "刷新", "夜间模式", "无图模式", "无痕模式", "全屏模式",
                "分享", "工具箱", "设置", "退出", "收起"};
        for (int i = 0; i < commands.length; i++) {
            View item = Screens.assertShown(menu.findViewWithTag(commands[i]));
            ArrayList<View> found = new ArrayList<>();
            item.findViewsWithText(found, words[i], View.FIND_VIEWS_WITH_TEXT);
            assertFalse(words[i], found.isEmpty());
            Screens.assertShown(found.get(0));
        }
        // the close row closes the menu
        Screens.tap(menu.findViewWithTag(66125856));
        settle();
        assertFalse(browser.getBottomBarManager().isPopupShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The menu key opens the menu on the home page and over a web page. While the home page is away from its rest
     * (its sites page swiped in, its feed expanded) back takes it back first.
     */
    @Test
    public void menuKeyOpensTheMenuOnTheHomePageAndOverAPage() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        Screens.frames(browser);
        assertTrue(browser.isShowingHomePage());
        pressMenuKey(browser);
        assertTrue(browser.getBottomBarManager().isPopupShowing());
        Screens.frames(menuRoot(), 3);
        Screens.picture(menuRoot(), "menu_key_home");
        Screens.assertShown(menuRoot().findViewWithTag(66125830));
        browser.getBottomBarManager().hidePopup(false);
        settle();

        // the sites page, swiped in from the left (as HomePageTest swipes): back returns to the home page
        View decor = browser.getWindow().getDecorView();
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 12; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 12 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            decor.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 15, action, 20 + i * 22, 300, 0));
        }
        Screens.frames(decor, 5);
        assertEquals(0, browser.getCurrentTabPage().getViewPager().getCurrentItem());
        browser.onBackPressed();
        Screens.frames(decor, 5);
        assertEquals(1, browser.getCurrentTabPage().getViewPager().getCurrentItem());

        // the expanded feed: back folds it, then the menu key opens the menu
        BrowsingTest.find(decor, com.qihoo.expressbrowser.homepage.search.SearchScrollView.class).scrollToNews(false);
        settle();
        assertEquals(1, browser.getCurrentTabPage().getCurrentScreen());
        browser.onBackPressed();
        assertEquals(0, browser.getCurrentTabPage().getCurrentScreen());
        assertFalse(browser.isFinishing());
        pressMenuKey(browser);
        assertTrue(browser.getBottomBarManager().isPopupShowing());
        browser.getBottomBarManager().hidePopup(false);
        settle();

        TabManager.getInstance().openUrl("http://key.example/page.html", false);
        BrowsingTest.pageFinished(TabManager.getInstance().getCurrentTab());
        settle();
        assertFalse(browser.isShowingHomePage());
        pressMenuKey(browser);
        assertTrue(browser.getBottomBarManager().isPopupShowing());
    }

    private static void pressMenuKey(BrowserActivity browser) {
        browser.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MENU));
        browser.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_MENU));
        settle();
    }

    @Test
    public void menuSwitchesNightModeFullScreenAndNoImageMode() throws Exception {
        BrowserActivity browser = TabsTest.firstFrame(BrowserStarter.start());
        AppSettings settings = AppSettings.getInstance();

        // by day the night item offers night mode; at night it offers day mode
        assertFalse(settings.isNightMode());
        clickMenuItem(browser, 66125836);
        assertTrue(settings.isNightMode());
        openMenu(browser);
        assertEquals("日间模式", ((TextView) menuRoot().findViewWithTag(66125836)).getText().toString());
        Screens.picture(menuRoot(), "menu_night");
        clickMenuItem(browser, 66125836);
        assertFalse(settings.isNightMode());
        openMenu(browser);
        assertEquals("夜间模式", ((TextView) menuRoot().findViewWithTag(66125836)).getText().toString());

        boolean full = settings.getFullscreenState();
        clickMenuItem(browser, 66125828);
        assertEquals(!full, settings.getFullscreenState());
        // and back: the settings outlive this test in the JVM, and full screen hides the bar over a page
        clickMenuItem(browser, 66125828);
        assertEquals(full, settings.getFullscreenState());

        // images on: the item asks how to block them; the preselected choice is on mobile data only
        assertEquals(MobileDataPolicy.Enable, settings.getImageState());
        clickMenuItem(browser, 66125860);
        Dialog ask = ShadowDialog.getLatestDialog();
        Screens.frames(ask.getWindow().getDecorView(), 3);
        Screens.picture(ask.getWindow().getDecorView(), "menu_no_image");
        click(ask.getWindow().getDecorView(), browser.getText(2131297450));
        assertEquals(MobileDataPolicy.MobDisable, settings.getImageState());
        // images blocked: the item turns them back on
        clickMenuItem(browser, 66125860);
        assertEquals(MobileDataPolicy.Enable, settings.getImageState());
    }

    /**
     * Night mode, tapped in the menu, darkens the page area, the status strip, the bottom bar and the menu (its words
     * stay readable); day mode, tapped there again, brings back the day colours. The settings badge is a small dot.
     */
    @Test
    public void nightModeDarkensThePageAndTheMenuAndDayModeRestoresThem() throws Exception {
        AppSettings.getInstance().setHasUnreadSetting(true);
        BrowserActivity browser = TabsTest.firstFrame(BrowserStarter.start());
        TabManager.getInstance().openUrl("http://night.example/page.html", false);
        BrowsingTest.pageFinished(TabManager.getInstance().getCurrentTab());
        View decor = browser.getWindow().getDecorView();
        Screens.frames(decor, 5);
        Screens.picture(decor, "night_page_day");
        int[] day = screenColours(browser);
        openMenu(browser);
        Screens.picture(menuRoot(), "night_menu_day");
        int[] dayMenu = menuColours();
        View badge = Screens.assertShown(menuRoot().findViewById(R.id.id_7f100356));
        View settings = menuRoot().findViewById(R.id.id_7f100355);
        assertTrue(badge.getWidth() + "px badge", badge.getWidth() * 4 <= settings.getWidth() && badge.getHeight() * 4 <= settings.getHeight());

        click(menuRoot(), 66125836);
        assertTrue(AppSettings.getInstance().isNightMode());
        Screens.frames(decor, 5);
        Screens.picture(decor, "night_page_night");
        for (int colour : screenColours(browser)) {
            assertTrue(String.format("%08X", colour), lum(colour) < 64);
        }
        openMenu(browser);
        Screens.picture(menuRoot(), "night_menu_night");
        for (int colour : menuColours()) {
            assertTrue(String.format("%08X", colour), lum(colour) < 64);
        }
        TextView word = (TextView) menuRoot().findViewWithTag(66125829);
        assertTrue(String.format("%08X", word.getCurrentTextColor()), lum(word.getCurrentTextColor()) >= 128);

        click(menuRoot(), 66125836);
        assertFalse(AppSettings.getInstance().isNightMode());
        Screens.frames(decor, 5);
        assertEquals(java.util.Arrays.toString(day), java.util.Arrays.toString(screenColours(browser)));
        openMenu(browser);
        assertEquals(java.util.Arrays.toString(dayMenu), java.util.Arrays.toString(menuColours()));
        AppSettings.getInstance().setHasUnreadSetting(false);
        browser.getBottomBarManager().hidePopup(false);
        settle();
    }

    /** The colours drawn in the page area, the status strip above the URL bar and the bottom bar. */
    private static int[] screenColours(BrowserActivity browser) {
        View decor = browser.getWindow().getDecorView();
        View page = TabManager.getInstance().getCurrentTab().getWebView();
        View bar = browser.getBottomBarManager().getBottomMenuBar();
        View urlBar = BrowsingTest.find(decor, NewUrlBar.class);
        return new int[] {drawn(decor, page, page.getWidth() / 2, page.getHeight() / 2), drawn(decor, urlBar, 2, 2), drawn(decor, bar, 2, 2)};
    }

    /** The colours drawn behind the menu, in an item's corner, and in the close row's corner. */
    private static int[] menuColours() {
        View menu = menuRoot();
        View item = menu.findViewWithTag(66125829);
        View close = menu.findViewWithTag(66125856);
        return new int[] {drawn(menu, menu, menu.getWidth() / 2, 20), drawn(menu, item, 2, 2), drawn(menu, close, 2, 2)};
    }

    /** The colour of the window's pixel at (x, y) of the view. */
    private static int drawn(View window, View view, int x, int y) {
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(picture));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return picture.getPixel(at[0] + x, at[1] + y);
    }

    private static int lum(int colour) {
        return (android.graphics.Color.red(colour) * 299 + android.graphics.Color.green(colour) * 587 + android.graphics.Color.blue(colour) * 114) / 1000;
    }

    @Test
    public void menuRefreshesAndShares() throws Exception {
        BrowserActivity browser = TabsTest.firstFrame(BrowserStarter.start());
        android.webkit.WebView page = TabManager.getInstance().getCurrentTab().getWebView();
        int reloads = shadowOf(page).getReloadInvocations();
        clickMenuItem(browser, 66125829);
        assertEquals(reloads + 1, shadowOf(page).getReloadInvocations());

        clickMenuItem(browser, 66125831);
        // the share popup opens 400 ms later, posted through the program's thread pool
        for (int i = 0; i < 400 && !(ShadowDialog.getLatestDialog() instanceof SharePopDialog); i++) {
            Thread.sleep(50);
            settle();
        }
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof SharePopDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        Screens.frames(share.getWindow().getDecorView(), 3);
        Screens.picture(share.getWindow().getDecorView(), "menu_share");
        Screens.assertShown(share.findViewById(R.id.share_more));
        Screens.assertShown(share.findViewById(R.id.share_close));
        // the home page shares the browser's own address
        Screens.tap(share.findViewById(R.id.share_copy_link));
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(browser.getString(R.string.default_share_url), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void menuAddsThePageToFavorites() throws Exception {
        BrowserActivity browser = TabsTest.firstFrame(BrowserStarter.start());
        String url = "http://fav.example/page.html";
        TabManager.getInstance().openUrl(url, false);
        settle();
        clickMenuItem(browser, 66125850);
        // the card shows once its bookmark and frequent-site checks have run on the pool threads
        for (int i = 0; i < 400 && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.add_favorite) != null); i++) {
            Thread.sleep(50);
            settle();
        }
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.frames(card, 3);
        Screens.picture(card, "menu_add_favorite");
        assertEquals(url, ((TextView) Screens.assertShown(card.findViewById(R.id.title_tv))).getText().toString());
        Screens.tap(card.findViewById(R.id.add_favorite));
        settle();
        List<RecordInfo> rows = BookmarkUtils.queryBookmarks(browser, "url = ?", new String[] {url});
        assertEquals(1, rows.size());
        assertEquals(url, rows.get(0).getTitle());
    }

    @Test
    public void menuFindsInPage() throws Exception {
        BrowserActivity browser = TabsTest.firstFrame(BrowserStarter.start());
        // the toolbox item reopens the menu as the toolbox, which holds "find in page": off on the home page
        clickMenuItem(browser, 66125847);
        for (int i = 0; i < 20 && !browser.getBottomBarManager().isPopupShowing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(menuRoot().findViewWithTag(66125849).isEnabled());

        TabManager.getInstance().openUrl("http://find.example/page.html", false);
        BrowsingTest.pageFinished(TabManager.getInstance().getCurrentTab());
        settle();
        clickMenuItem(browser, 66125847);
        for (int i = 0; i < 20 && !browser.getBottomBarManager().isPopupShowing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(menuRoot().findViewWithTag(66125849).isEnabled());
        Screens.frames(menuRoot(), 3);
        Screens.picture(menuRoot(), "menu_toolbox");
        click(menuRoot(), 66125849);
        assertTrue(browser.isSidebarShowing());
        Screens.frames(browser);
        Screens.assertShown(browser.findViewById(R.id.findInput));
        Screens.assertShown(browser.findViewById(R.id.done_button));

        FindToolbar toolbar = (FindToolbar) browser.findViewById(R.id.findInput).getParent();
        TextView query = browser.findViewById(R.id.findInput);
        query.setText("web");
        settle();
        assertTrue(browser.findViewById(R.id.next_button).isEnabled());
        // the kernel reports the third of five matches: the toolbar shows "3/5", drawn over the URL bar
        toolbar.onFindResultReceived(2, 5, true);
        Screens.frames(browser.getWindow().getDecorView(), 3);
        Screens.picture(browser.getWindow().getDecorView(), "menu_find_in_page");
        assertEquals("3/5", Screens.assertShown((TextView) browser.findViewById(R.id.found_text)).getText().toString());
        ViewGroup top = (ViewGroup) toolbar.getParent();
        assertTrue(top.indexOfChild(toolbar) > top.indexOfChild(BrowsingTest.find(top, NewUrlBar.class)));

        Screens.tap(browser.findViewById(R.id.done_button));
        settle();
        assertFalse(browser.isSidebarShowing());

        // the toolbox's "lock the screen" switch is on while the portrait lock (1) is kept; a tap hands the
        // rotation to the system (2) and the switch, shown again, is off
        assertTrue(lockSwitch(browser).getIsChecked());
        click(menuRoot(), 66125862);
        assertEquals(2, AppSettings.getInstance().getScreenOrientation());
        assertEquals(2, browser.getRequestedOrientation());
        assertFalse(lockSwitch(browser).getIsChecked());
        // tapped again, it locks the portrait again
        click(menuRoot(), 66125862);
        assertEquals(1, AppSettings.getInstance().getScreenOrientation());
        assertEquals(1, browser.getRequestedOrientation());
    }

    private static MenuCheckBoxCell lockSwitch(BrowserActivity browser) {
        clickMenuItem(browser, 66125847);
        for (int i = 0; i < 20 && !browser.getBottomBarManager().isPopupShowing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        MenuCheckBoxCell cell = (MenuCheckBoxCell) menuRoot().findViewWithTag(66125862);
        Screens.assertShown(cell);
        ArrayList<View> word = new ArrayList<>();
        cell.findViewsWithText(word, "锁定屏幕", View.FIND_VIEWS_WITH_TEXT);
        Screens.assertShown(word.get(0));
        return cell;
    }

    @Test
    public void menuOpensSettingsAndExits() {
        BrowserActivity browser = TabsTest.firstFrame(BrowserStarter.start());

        clickMenuItem(browser, 66125830);
        Intent settings = shadowOf(browser).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        clickMenuItem(browser, 66125825);
        assertTrue(browser.isFinishing());
    }

    /** Taps the bottom bar's menu button, then the menu item with this command. */
    private static void clickMenuItem(BrowserActivity browser, int command) {
        openMenu(browser);
        click(menuRoot(), command);
    }

    /** Back pressed while the menu still slides in closes the menu. */
    @Test
    public void backWhileTheMenuSlidesInClosesIt() {
        BrowserActivity browser = TabsTest.firstFrame(BrowserStarter.start());
        BottomBarManager bar = browser.getBottomBarManager();
        Screens.assertShown(bar.getBottomMenuBar().findViewWithTag(65536006)).performClick();
        assertTrue(bar.isPopupShowing());
        ShadowDialog.getLatestDialog().onBackPressed();
        settle();
        assertFalse(bar.isPopupShowing());
    }

    private static void openMenu(BrowserActivity browser) {
        BottomBarManager bar = browser.getBottomBarManager();
        if (bar.isPopupShowing()) {
            bar.hidePopup(false);
            settle();
        }
        Screens.tap(bar.getBottomMenuBar().findViewWithTag(65536006));
        settle();
        assertTrue(bar.isPopupShowing());
        Screens.frames(menuRoot(), 3);
    }

    private static View menuRoot() {
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof BottomMenuDialog);
        return menu.getWindow().getDecorView();
    }

    private static void click(View root, int command) {
        View item = root.findViewWithTag(command);
        assertNotNull("menu item " + command, item);
        Screens.tap(item);
        settle();
    }

    private static void click(View root, CharSequence text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("button " + text, found.size() > 0);
        Screens.tap(found.get(0));
        settle();
    }

    private static void settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }
}
