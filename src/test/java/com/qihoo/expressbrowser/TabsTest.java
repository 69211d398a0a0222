package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherRoot;
import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;


import unnamed.TabCard;
import unnamed.TabManager;

/** Tabs: the bottom bar's tab button opens the switcher, whose new-tab button, card taps and close squares work. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabsTest {

    @Test
    public void openSwitchAndCloseTabsInTheSwitcher() {
        BrowserActivity browser = firstFrame(BrowserStarter.start());
        TabManager tabs = TabManager.getInstance();
        int start = tabs.getTabCount();

        // open a tab with the switcher's new-tab button
        TabSwitcherRoot switcher = openSwitcher(browser);
        Screens.tap(switcher.findViewById(R.id.add_tab_button));
        settle();
        assertEquals(start + 1, tabs.getTabCount());
        assertEquals(start, tabs.getCurrentIndex());
        assertFalse(browser.isTabSwitcherShowing());

        // switch back to the first tab by tapping its card
        switcher = openSwitcher(browser);
        RectF first = frameOf(switcher, 0);
        tap(switcher, first.left + 5, first.centerY());
        assertEquals(0, tabs.getCurrentIndex());
        assertFalse(browser.isTabSwitcherShowing());

        // close the new tab with the close square at its card's top right
        switcher = openSwitcher(browser);
        RectF last = frameOf(switcher, start);
        tap(switcher, last.right - 2, last.top + 2);
        assertEquals(start, tabs.getTabCount());
        assertEquals(0, tabs.getCurrentIndex());

        // 返回 leaves the switcher for the current tab
        Screens.tap(switcher.findViewById(R.id.back_button));
        settle();
        assertFalse(browser.isTabSwitcherShowing());
        assertEquals(0, tabs.getCurrentIndex());
    }

    /** A touch on a card that the system cancels is no tap: the switcher stays open on the same tabs. */
    @Test
    public void aCancelledTouchOnACardNeitherSwitchesNorCloses() {
        BrowserActivity browser = firstFrame(BrowserStarter.start());
        TabManager tabs = TabManager.getInstance();
        int count = tabs.getTabCount();
        TabSwitcherRoot switcher = openSwitcher(browser);
        RectF first = frameOf(switcher, 0);
        View cards = TabSwitcherRoot.getTabSwitcherView(switcher);
        long now = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, first.left + 5, first.centerY(), 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, first.left + 5, first.centerY(), 0));
        settle();
        assertTrue(browser.isTabSwitcherShowing());
        assertEquals(count, tabs.getTabCount());
    }

    /** The switcher's toolbar shows once the current tab's card has shrunk into the switcher. */
    @Test
    public void switcherToolbarShowsItsButtons() throws Exception {
        BrowserActivity browser = firstFrame(BrowserStarter.start());
        TabSwitcherRoot switcher = openSwitcher(browser);
        Screens.frames(browser);
        Screens.picture(browser.getWindow().getDecorView(), "tabs_switcher");
        View toolbar = Screens.assertShown(switcher.findViewById(R.id.tab_switcher_toolbar));
        assertEquals(1f, toolbar.getAlpha(), 0.01f);
        Screens.assertShown(switcher.findViewById(R.id.back_button));
        Screens.assertShown(switcher.findViewById(R.id.add_tab_button));
        Screens.assertShown(switcher.findViewById(R.id.no_trace_text));
        // the no-trace switch turns tracing off and back on
        assertTrue(unnamed.AppSettings.getInstance().isTracingEnabled());
        Screens.tap(switcher.findViewById(R.id.no_trace_item));
        settle();
        assertFalse(unnamed.AppSettings.getInstance().isTracingEnabled());
        Screens.assertShown(switcher.findViewById(R.id.no_trace_item_indicator));
        Screens.tap(switcher.findViewById(R.id.no_trace_item));
        settle();
        assertTrue(unnamed.AppSettings.getInstance().isTracingEnabled());
    }

    /** Draws the window once, as the display does after the start; the bottom bar is built after that first frame. */
    static BrowserActivity firstFrame(BrowserActivity browser) {
        View decor = browser.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
        settle();
        assertNotNull(browser.getBottomBarManager());
        return browser;
    }

    private static TabSwitcherRoot openSwitcher(BrowserActivity browser) {
        Screens.tap(browser.getBottomBarManager().getBottomMenuBar().findViewWithTag(65536005));
        settle();
        assertTrue(browser.isTabSwitcherShowing());
        return BrowserActivity.getTabSwitcherOf(browser);
    }

    private static RectF frameOf(TabSwitcherRoot switcher, int index) {
        TabSwitcherView cards = TabSwitcherRoot.getTabSwitcherView(switcher);
        return new RectF(TabCard.getFrame((TabCard) TabSwitcherView.getTabs(cards).get(index)));
    }

    private static void tap(TabSwitcherRoot switcher, float x, float y) {
        View cards = TabSwitcherRoot.getTabSwitcherView(switcher);
        long now = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    static void settle() {
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }
}
