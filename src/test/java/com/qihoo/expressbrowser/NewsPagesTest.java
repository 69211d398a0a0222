package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.expressbrowser.homepage.news.NewsScreenLockActivity;
import com.qihoo360.newssdk.page.ChannelEditorPage;
import com.qihoo360.newssdk.page.CityListActivity;
import com.qihoo360.newssdk.page.CommentInfoPage;
import com.qihoo360.newssdk.page.InterestSubscribeActivity;
import com.qihoo360.newssdk.page.NewsImagePage;
import com.qihoo360.newssdk.page.NewsPageDelegateView;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.action.ActionJump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 14: the news screens, each opened with the intent the program builds. */
@RunWith(RobolectricTestRunner.class)
public class NewsPagesTest {

    static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The page the browser's current tab shows (news detail and video pages open there). */
    static View tabPage() {
        unnamed.BrowserTab tab = unnamed.TabManager.getInstance().getCurrentTab();
        return tab.getPageView(tab.getCurrentUrl());
    }

    static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** The next screen the program started, opened with its intent. */
    static Activity open(String expectedClass) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", next);
        assertEquals(expectedClass, next.getComponent().getClassName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(expectedClass);
            Activity a = Robolectric.buildActivity(c, next).setup().get();
            NewsFeedTest.settle();
            assertFalse(expectedClass + " stays open", a.isFinishing());
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    @Test
    public void aFeedItemOpensItsDetailWithTheServersCommentCount() throws Exception {
        standin.StandInServer.start();
        com.qihoo360.newssdk.exportui.NewsEmbedPortalView portal = NewsFeedTest.homeNews();
        View root = portal.getRootView();
        NewsFeedTest.find(root, com.qihoo.expressbrowser.homepage.search.SearchScrollView.class).scrollToNews(false);
        NewsFeedTest.tapRefresh(root);
        NewsFeedTest.rowsWith(portal, "城市绿道再添十公里");
        // Tapping the item opens its detail in the tab; its comment bar counts the comments the server holds for it.
        android.widget.ListView list = portal.getCurrentListView();
        clickable(list.getAdapter().getView(1, null, list)).performClick();
        String shown = "";
        for (int i = 0; i < 200 && !shown.endsWith("[1]"); i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            StringBuilder sb = new StringBuilder();
            if (tabPage() != null) texts(tabPage(), sb);
            shown = sb.toString();
        }
        assertTrue(tabPage() instanceof NewsPageDelegateView);
        assertTrue(shown, shown.endsWith("[1]"));
    }

    @Test
    public void detailAndComments() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        List<TemplateBase> news = NewsFeedTest.cacheYoulike("文字新闻", "单图新闻", "三图新闻");
        // A feed click hands the news to the browser, which shows its detail view in the current tab.
        ActionJump.actionJumpUrlByTemplate(browser, (TemplateNews) news.get(0));
        NewsFeedTest.settle();
        View detail = tabPage();
        assertTrue("the detail view is shown", detail instanceof NewsPageDelegateView);
        assertEquals("news_detail_page", ((NewsPageDelegateView) detail).getPageType());

        // A comment's detail page (load type 0), opened with the extras its launch() builds.
        unnamed.Comment comment = unnamed.Comment.parse(new org.json.JSONObject("{\"id\":\"c1\",\"message\":\"写得真好\",\"likes\":3}"));
        CommentInfoPage.launch(browser, 0, comment, "http://news.example/0.html", "r1", false,
                news.get(0).getSceneCommData(), news.get(0), "文字新闻");
        Activity page = open(CommentInfoPage.class.getName());
        assertTrue(texts(page).contains("[评论详情]"));
    }

    @Test
    public void channelEditorAndCityList() throws Exception {
        com.qihoo360.newssdk.exportui.NewsEmbedPortalView portal = NewsFeedTest.homeNews();
        Activity browser = (Activity) portal.getContext();
        // The feed's "+" opens the editor with the shown channels; it lists them, then the optional ones.
        portal.findViewById(unnamed.ResourceIds3.news_img_title_add).performClick();
        String editor = texts(open(ChannelEditorPage.class.getName()));
        assertTrue(editor, editor.startsWith("[推荐][视频][图片][段子][财经][游戏][健康][旅游]"));
        ActionJump.actionJumpCityListPage(browser, new Bundle());
        assertTrue(texts(open(CityListActivity.class.getName())).contains("[城市列表]"));
    }

    @Test
    public void interestSubscribe() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        // ContainerInterest's click starts the page with a bare intent; it lists the categories, the first selected.
        Activity a = Robolectric.buildActivity(InterestSubscribeActivity.class,
                new Intent(browser, InterestSubscribeActivity.class)).setup().get();
        assertFalse("the page stays open", a.isFinishing());
        String shown = texts(a);
        assertTrue(shown, shown.contains("[社会]") && shown.contains("[娱乐]"));
    }

    @Test
    public void imageVideoAndLockScreen() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        List<TemplateBase> news = NewsFeedTest.cacheYoulike("文字新闻", "单图新闻", "三图新闻");
        ActionJump.actionJumpImagePageByTemplate(browser, news.get(2));
        open(NewsImagePage.class.getName());
        // A video opens in the browser's tab, as the detail does.
        ActionJump.actionJumpVideoPageByTemplate(browser, news.get(1), 0);
        NewsFeedTest.settle();
        View video = tabPage();
        assertTrue(video instanceof NewsPageDelegateView && ((NewsPageDelegateView) video).isVideoPage());
        NewsScreenLockActivity.launch(browser);
        Activity lock = open(NewsScreenLockActivity.class.getName());
        // The lock screen shows its news list page; with no server its list load fails into the error view.
        assertNotNull("the list page is shown", lock.findViewById(unnamed.ResourceIds3.sl_list));
        assertEquals(View.VISIBLE, lock.findViewById(unnamed.ResourceIds3.no_data_img).getVisibility());
    }
}
