package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.SettingActivity;
import com.qihoo.expressbrowser.browser.findinpage.FindToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
public class MenuTest {

    @Test
    public void menuSwitchesNightModeFullScreenAndNoImageMode() {
        BrowserActivity browser = TabsTest.firstFrame(BrowserStarter.start());
        AppSettings settings = AppSettings.getInstance();

        boolean night = settings.isNightMode();
        clickMenuItem(browser, 66125836);
        assertEquals(!night, settings.isNightMode());

        boolean full = settings.getFullscreenState();
        clickMenuItem(browser, 66125828);
        assertEquals(!full, settings.getFullscreenState());

        // images on: the item asks how to block them; the preselected choice is on mobile data only
        assertEquals(MobileDataPolicy.Enable, settings.getImageState());
        clickMenuItem(browser, 66125860);
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask.getWindow().getDecorView(), browser.getText(2131297450));
        assertEquals(MobileDataPolicy.MobDisable, settings.getImageState());
        // images blocked: the item turns them back on
        clickMenuItem(browser, 66125860);
        assertEquals(MobileDataPolicy.Enable, settings.getImageState());
    }

    @Test
    public void menuRefreshesAndShares() throws InterruptedException {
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
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void menuAddsThePageToFavorites() throws InterruptedException {
        BrowserActivity browser = TabsTest.firstFrame(BrowserStarter.start());
        String url = "http://127.0.0.1:9/fav.html";
        TabManager.getInstance().openUrl(url, false);
        settle();
        clickMenuItem(browser, 66125850);
        // the card shows once its bookmark and frequent-site checks have run on the pool threads
        for (int i = 0; i < 400 && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.add_favorite) != null); i++) {
            Thread.sleep(50);
            settle();
        }
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.add_favorite));
        List<RecordInfo> rows = BookmarkUtils.queryBookmarks(browser, "url = ?", new String[] {url});
        assertEquals(1, rows.size());
        assertEquals(url, rows.get(0).getTitle());
    }

    @Test
    public void menuFindsInPage() {
        BrowserActivity browser = TabsTest.firstFrame(BrowserStarter.start());
        // the toolbox item reopens the menu as the toolbox, which holds "find in page": off on the home page
        clickMenuItem(browser, 66125847);
        for (int i = 0; i < 20 && !browser.getBottomBarManager().isPopupShowing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(menuRoot().findViewWithTag(66125849).isEnabled());

        TabManager.getInstance().openUrl("http://127.0.0.1:9/find.html", false);
        BrowsingTest.pageFinished(TabManager.getInstance().getCurrentTab());
        settle();
        clickMenuItem(browser, 66125847);
        for (int i = 0; i < 20 && !browser.getBottomBarManager().isPopupShowing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(menuRoot().findViewWithTag(66125849).isEnabled());
        click(menuRoot(), 66125849);
        assertTrue(browser.isSidebarShowing());

        FindToolbar toolbar = (FindToolbar) browser.findViewById(R.id.findInput).getParent();
        TextView query = browser.findViewById(R.id.findInput);
        query.setText("web");
        settle();
        assertTrue(browser.findViewById(R.id.next_button).isEnabled());
        // the kernel reports the third of five matches: the toolbar shows "3/5"
        toolbar.onFindResultReceived(2, 5, true);
        assertEquals("3/5", ((TextView) browser.findViewById(R.id.found_text)).getText().toString());

        browser.findViewById(R.id.done_button).performClick();
        settle();
        assertFalse(browser.isSidebarShowing());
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
        BottomBarManager bar = browser.getBottomBarManager();
        if (bar.isPopupShowing()) {
            bar.hidePopup(false);
            settle();
        }
        bar.getBottomMenuBar().findViewWithTag(65536006).performClick();
        settle();
        assertTrue(bar.isPopupShowing());
        click(menuRoot(), command);
    }

    private static View menuRoot() {
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof BottomMenuDialog);
        return menu.getWindow().getDecorView();
    }

    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    private static void click(View root, int command) {
        View item = root.findViewWithTag(command);
        assertNotNull("menu item " + command, item);
        assertTrue(item.performClick());
        settle();
    }

    private static void click(View root, CharSequence text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("button " + text, found.size() > 0);
        found.get(0).performClick();
        settle();
    }

    private static void settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }
}
