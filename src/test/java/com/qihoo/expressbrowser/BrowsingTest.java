package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.webkit.ConsoleMessage;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.LauncherActivity;
import com.qihoo.expressbrowser.activity.NetStateActivity;
import com.qihoo.expressbrowser.activity.SettingClearTraceActivity;
import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;
import com.qihoo.expressbrowser.homepage.search.SearchBarWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppSettings;
import unnamed.BrowserTab;
import unnamed.TabManager;
import unnamed.TopBarLayout;

/** Job 2: an address sent by a VIEW intent or typed in the URL bar loads in a tab; back and forward; the error page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowsingTest {

    /** Taps the home page's search box, or the URL bar over a page, and types text and "go". */
    static void typeInUrlBar(BrowserActivity browser, String text) {
        Screens.frames(browser.getWindow().getDecorView(), 3);
        View urlText = browser.findViewById(R.id.url_text);
        if (urlText != null) {
            Screens.tap(urlText);
        } else {
            Screens.tap(find(browser.getWindow().getDecorView(), SearchBarWrapper.class).findViewById(R.id.container));
        }
        EditText edit = browser.getSearchView().findViewById(R.id.id_7f1002e4);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void viewIntentLoadsTheAddressInATab() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/a.html"))
                .setClassName(RuntimeEnvironment.getApplication(), LauncherActivity.class.getName());
        BrowserActivity browser = BrowserStarter.start(view).get();
        assertEquals("http://example.com/a.html", TabManager.getInstance().getCurrentTab().getWebView().getUrl());
        Screens.frames(browser);
        Screens.picture(browser.getWindow().getDecorView(), "view_intent_page");
        assertPageShown(browser, TabManager.getInstance().getCurrentTab().getWebView());
    }

    /** A deep link from another app whose address has no scheme loads it as an http address. */
    @Test
    public void deepLinkWithABareAddressLoadsItInATab() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qihoobrowser://open?url=example.com/a.html"))
                .setClassName(RuntimeEnvironment.getApplication(), LauncherActivity.class.getName());
        BrowserStarter.start(link);
        assertEquals("http://example.com/a.html", TabManager.getInstance().getCurrentTab().getWebView().getUrl());
    }

    /** The page's web view is shown under the URL bar's room, with the bar on the screen, and above the bottom bar. */
    private static void assertPageShown(BrowserActivity browser, View page) {
        Screens.assertShown(page);
        int[] at = new int[2];
        page.getLocationInWindow(at);
        View urlBar = Screens.assertShown(find(browser.getWindow().getDecorView(), NewUrlBar.class).getChildAt(0));
        int[] barAt = new int[2];
        urlBar.getLocationInWindow(barAt);
        int[] bottomBar = new int[2];
        browser.getBottomBarManager().getBottomMenuBar().getLocationInWindow(bottomBar);
        assertTrue(at[1] + "+" + page.getHeight(), at[1] >= barAt[1] + TopBarLayout.topGap && at[1] + page.getHeight() <= bottomBar[1]);
    }

    @Test
    public void typedAddressesLoadThenBackAndForward() {
        BrowserActivity browser = TabsTest.firstFrame(BrowserStarter.start());
        BrowserTab tab = TabManager.getInstance().getCurrentTabOrCreate(true);

        typeInUrlBar(browser, "example.org/one");
        assertEquals("http://example.org/one", tab.getWebView().getUrl());
        pageFinished(tab);
        Screens.frames(browser.getWindow().getDecorView(), 3);
        assertPageShown(browser, tab.getWebView());
        typeInUrlBar(browser, "example.org/two");
        assertEquals("http://example.org/two", tab.getWebView().getUrl());
        pageFinished(tab);

        browser.onBackPressed();
        assertEquals("http://example.org/one", tab.getWebView().getUrl());
        assertTrue(tab.goForward());
        assertEquals("http://example.org/two", tab.getWebView().getUrl());
    }

    /** The kernel commits the page to the history and reports the end of the load, after the tab's own onPageStarted. */
    static void pageFinished(BrowserTab tab) {
        shadowOf(tab.getWebView()).pushEntryToHistory(tab.getWebView().getUrl());
        shadowOf(tab.getWebView()).getWebViewClient().onPageFinished(tab.getWebView(), tab.getWebView().getUrl());
        ShadowLooper.idleMainLooper();
    }

    /**
     * A page that fails to load shows the kernel's error page; its "check network" link, which reports itself on the
     * console, opens the net state page with the error.
     */
    @Test
    public void failedPageOpensTheNetStatePageWithTheError() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        BrowserTab tab = TabManager.getInstance().getCurrentTabOrCreate(true);
        TabManager.getInstance().openUrl("http://unreachable.example/", false);
        ShadowLooper.idleMainLooper();
        shadowOf(tab.getWebView()).getWebViewClient()
                .onReceivedError(tab.getWebView(), -2, "net::ERR_NAME_NOT_RESOLVED", "http://unreachable.example/");
        ShadowWebView.LoadDataWithBaseURL errorPage = shadowOf(tab.getWebView()).getLastLoadDataWithBaseURL();
        assertEquals("http://unreachable.example/", errorPage.historyUrl);
        assertTrue(errorPage.data, errorPage.data.contains("net::ERR_NAME_NOT_RESOLVED"));
        // the page's link to check the network, as the kernel reports its console.log
        Matcher link = Pattern.compile("javascript:console.log\\('([^']*)'\\)\">检查网络<").matcher(errorPage.data);
        assertTrue(errorPage.data, link.find());
        shadowOf(tab.getWebView()).getWebChromeClient()
                .onConsoleMessage(new ConsoleMessage(link.group(1), "", 1, ConsoleMessage.MessageLevel.LOG));

        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(NetStateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://unreachable.example/", next.getStringExtra("error_url"));
        assertEquals("net::ERR_NAME_NOT_RESOLVED", next.getStringExtra("error_msg"));
        assertEquals(-2, next.getIntExtra("error_code", 0));
        NetStateActivity page = Robolectric.buildActivity(NetStateActivity.class, next).setup().get();
        Screens.frames(page);
        Screens.picture(page.getWindow().getDecorView(), "net_state");
        View root = page.getWindow().getDecorView();
        Screens.assertShown(shownText(root, "http://unreachable.example/"));
        Screens.assertShown(page.findViewById(R.id.upload));
        Screens.assertShown(page.findViewById(R.id.tv_title));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("net::ERR_NAME_NOT_RESOLVED (错误码:-2)"));
        Screens.tap(page.findViewById(R.id.top_bar_left_btn));
        assertTrue(page.isFinishing());

        // its "clear cache" link opens the trace cleaner
        Matcher clear = Pattern.compile("javascript:console.log\\('([^']*)'\\)\">清除缓存<").matcher(errorPage.data);
        assertTrue(errorPage.data, clear.find());
        shadowOf(tab.getWebView()).getWebChromeClient()
                .onConsoleMessage(new ConsoleMessage(clear.group(1), "", 1, ConsoleMessage.MessageLevel.LOG));
        assertEquals(SettingClearTraceActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }

    /** On a mobile network that reports no generation, the error's "check network" link still opens the net state page. */
    @Test
    public void netStatePageOpensOnAMobileNetworkOfUnknownGeneration() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_MOBILE, android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN, true,
                        android.net.NetworkInfo.State.CONNECTED));
        BrowserTab tab = TabManager.getInstance().getCurrentTabOrCreate(true);
        TabManager.getInstance().openUrl("http://unreachable.example/", false);
        ShadowLooper.idleMainLooper();
        shadowOf(tab.getWebView()).getWebViewClient()
                .onReceivedError(tab.getWebView(), -2, "net::ERR_NAME_NOT_RESOLVED", "http://unreachable.example/");
        Matcher link = Pattern.compile("javascript:console.log\\('([^']*)'\\)\">检查网络<")
                .matcher(shadowOf(tab.getWebView()).getLastLoadDataWithBaseURL().data);
        assertTrue(link.find());
        shadowOf(tab.getWebView()).getWebChromeClient()
                .onConsoleMessage(new ConsoleMessage(link.group(1), "", 1, ConsoleMessage.MessageLevel.LOG));

        NetStateActivity page = Robolectric.buildActivity(NetStateActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
        Screens.frames(page);
        String shown = texts(page.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("net::ERR_NAME_NOT_RESOLVED (错误码:-2)"));
    }

    /** A failed so.com search page asks whether to upload the error; its "don't remind again" box, ticked at first, unticks, so declining asks again next time. */
    @Test
    public void failedSearchPageAsksToUploadAndItsRemindBoxUnticks() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        BrowserTab tab = TabManager.getInstance().getCurrentTabOrCreate(true);
        TabManager.getInstance().openUrl("https://www.so.com/s?q=weather", false);
        ShadowLooper.idleMainLooper();
        shadowOf(tab.getWebView()).getWebViewClient()
                .onReceivedError(tab.getWebView(), -2, "net::ERR_NAME_NOT_RESOLVED", "https://www.so.com/s?q=weather");
        String errorPage = shadowOf(tab.getWebView()).getLastLoadDataWithBaseURL().data;
        Matcher onload = Pattern.compile("onload=\"console.log\\('([^']*)'\\)\"").matcher(errorPage);
        assertTrue(errorPage, onload.find());
        shadowOf(tab.getWebView()).getWebChromeClient()
                .onConsoleMessage(new ConsoleMessage(onload.group(1), "", 1, ConsoleMessage.MessageLevel.LOG));

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.frames(dialog, 3);
        String tree = Screens.picture(dialog, "upload_question");
        assertTrue(tree, ((TextView) Screens.assertShown(dialog.findViewById(R.id.auto_upload_tip))).getText().length() > 0);
        CheckBox box = Screens.assertShown((CheckBox) dialog.findViewById(R.id.remind_check_box));
        assertTrue(box.isChecked());
        Screens.tap(dialog.findViewById(R.id.remind_check_box_item));
        assertFalse(box.isChecked());
        Screens.tap(shownText(dialog, "不上传"));
        assertFalse(AppSettings.getInstance().getErrorpageUploadNoremind());
    }

    /** A failed https search page is not loaded again over plain http: the tab keeps the https address. */
    @Test
    public void failedHttpsSearchIsNotReloadedOverHttp() throws Exception {
        BrowserStarter.start();
        BrowserTab tab = TabManager.getInstance().getCurrentTabOrCreate(true);
        TabManager.getInstance().openUrl("https://m.so.com/s?q=weather", false);
        ShadowLooper.idleMainLooper();
        shadowOf(tab.getWebView()).getWebViewClient()
                .onReceivedError(tab.getWebView(), -2, "net::ERR_NAME_NOT_RESOLVED", "https://m.so.com/s?q=weather");
        ShadowLooper.idleMainLooper();
        assertEquals("https://m.so.com/s?q=weather", shadowOf(tab.getWebView()).getLastLoadedUrl());
    }

    /**
     * A long press on a page's link, then on its picture, opens the page's menu on the browser (the tab's web view
     * is made on it): the link's 复制链接 copies the link and 新窗口打开 opens it in a new tab behind; the picture's 看图模式
     * shows the picture in the tab.
     */
    @Test
    public void aLongPressOnALinkOrAPictureOpensThePagesMenu() throws Exception {
        BrowserActivity browser = TabsTest.firstFrame(BrowserStarter.start());
        TabManager.getInstance().openUrl("http://page.example/a.html", false);
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        pageFinished(tab);
        Screens.frames(browser.getWindow().getDecorView(), 3);

        View menu = longPress(browser, tab, android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://page.example/b.html");
        System.out.println(Screens.picture(menu, "page_link_menu"));
        Screens.assertShown(shownText(menu, "打开"));
        Screens.tap(item(menu, "复制链接"));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) browser.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("http://page.example/b.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        int tabs = TabManager.getInstance().getTabCount();
        Screens.tap(item(longPress(browser, tab, android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://page.example/c.html"), "新窗口打开"));
        // (in a new tab behind the page's)
        assertEquals(tabs + 1, TabManager.getInstance().getTabCount());
        assertEquals(tab, TabManager.getInstance().getCurrentTab());
        int next = TabManager.getInstance().getCurrentIndex() + 1;
        assertEquals("http://page.example/c.html", TabManager.getInstance().getTabAt(next).getWebView().getUrl());

        menu = longPress(browser, tab, android.webkit.WebView.HitTestResult.IMAGE_TYPE, "http://page.example/p.png");
        System.out.println(Screens.picture(menu, "page_picture_menu"));
        Screens.assertShown(shownText(menu, "保存图片"));
        Screens.assertShown(shownText(menu, "分享图片"));
        Screens.tap(item(menu, "看图模式"));
        assertEquals("http://page.example/p.png", tab.getWebView().getUrl());
    }

    /**
     * A site asks for a sign-in: the dialog shows a name and a password field, and what the user types there is
     * what the kernel's handler gets.
     */
    @Test
    public void aSitesSignInSendsWhatTheUserTyped() throws Exception {
        BrowserActivity browser = TabsTest.firstFrame(BrowserStarter.start());
        TabManager.getInstance().openUrl("http://members.example/", false);
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        pageFinished(tab);
        String[] sent = new String[2];
        shadowOf(tab.getWebView()).getWebViewClient().onReceivedHttpAuthRequest(tab.getWebView(), new android.webkit.HttpAuthHandler() {
            @Override
            public boolean useHttpAuthUsernamePassword() {
                return false;
            }

            @Override
            public void proceed(String name, String password) {
                sent[0] = name;
                sent[1] = password;
            }
        }, "members.example", "club");
        ShadowLooper.idleMainLooper();

        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        Screens.frames(window, 3);
        ((EditText) Screens.assertShown(window.findViewById(R.id.username_edit))).setText("reader");
        ((EditText) Screens.assertShown(window.findViewById(R.id.password_edit))).setText("s3cret");
        String tree = Screens.picture(window, "auth_dialog");
        assertEquals(tree, 2, fields(window));
        Screens.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("reader", sent[0]);
        assertEquals("s3cret", sent[1]);
    }

    private static int fields(View v) {
        int count = v instanceof EditText && v.isShown() ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            count += fields(((ViewGroup) v).getChildAt(i));
        }
        return count;
    }

    /** Each site that asks for the location is asked about: the first site's answer does not keep the second's prompt away. */
    @Test
    public void eachSitesLocationRequestIsPrompted() throws Exception {
        BrowserActivity browser = TabsTest.firstFrame(BrowserStarter.start());
        BrowserTab tab = TabManager.getInstance().getCurrentTabOrCreate(true);
        List<String> answers = new ArrayList<>();
        android.app.Dialog previous = null;
        for (String site : new String[] {"http://map.example/", "http://weather.example/"}) {
            TabManager.getInstance().openUrl(site, false);
            pageFinished(tab);
            shadowOf(tab.getWebView()).getWebChromeClient().onGeolocationPermissionsShowPrompt(site,
                    (origin, allow, retain) -> answers.add(origin + " " + allow));
            ShadowLooper.idleMainLooper();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(site, dialog != previous && dialog.isShowing());
            View window = dialog.getWindow().getDecorView();
            Screens.frames(window, 3);
            String tree = Screens.picture(window, "location_prompt_" + answers.size());
            assertTrue(tree, tree.contains(site.substring("http://".length())));
            Screens.tap(shownText(window, answers.isEmpty() ? "允许" : "拒绝"));
            Screens.frames(browser.getWindow().getDecorView(), 3);
            previous = dialog;
        }
        assertEquals("[http://map.example/ true, http://weather.example/ false]", answers.toString());
    }

    /** A page's file field (older kernels) opens the chooser and waits for the pick: it is not answered with nothing at once. */
    @Test
    public void aPagesFileFieldWaitsForThePickInTheChooser() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        BrowserTab tab = TabManager.getInstance().getCurrentTabOrCreate(true);
        TabManager.getInstance().openUrl("http://upload.example/", false);
        pageFinished(tab);
        List<Uri> given = new ArrayList<>();
        ((unnamed.TabWebChromeClient) shadowOf(tab.getWebView()).getWebChromeClient())
                .openFileChooser(given::add, "image/*", "");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(browser).getNextStartedActivityForResult().intent.getAction());
        assertEquals("[]", given.toString());
    }

    /** The menu's row with this word (the row takes the tap). */
    static View item(View menu, String word) {
        return (View) shownText(menu, word).getParent();
    }

    /** Presses the tab's page where the kernel finds a node of this type, long enough for the page's menu; returns the menu. */
    private static View longPress(BrowserActivity browser, BrowserTab tab, int type, String extra) {
        Screens.frames(browser.getWindow().getDecorView(), 2);
        View page = Screens.assertShown(tab.getWebView());
        shadowOf(tab.getWebView()).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        int[] at = new int[2];
        page.getLocationInWindow(at);
        android.view.MotionEvent down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN,
                at[0] + page.getWidth() / 2f, at[1] + page.getHeight() / 3f, 0);
        browser.getWindow().getDecorView().dispatchTouchEvent(down);
        page.performLongClick();
        ShadowLooper.idleMainLooper();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(String.valueOf(menu), menu instanceof unnamed.MenuPopup && menu.isShowing());
        View root = menu.getContentView().getRootView();
        Screens.frames(root, 3);
        return root;
    }

    private static View shownText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text, found.size() > 0);
        return found.get(0);
    }

    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
