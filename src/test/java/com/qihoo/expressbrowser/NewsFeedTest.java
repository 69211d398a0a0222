package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;
import com.qihoo360.newssdk.exportui.NewsEmbedPortalView;
import com.qihoo360.newssdk.page.sync.ChannelStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.ui.common.ScrollTitle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import android.content.Intent;
import com.qihoo360.newssdk.page.ChannelEditorPage;
import org.robolectric.Robolectric;
import static org.robolectric.Shadows.shadowOf;

import unnamed.RequestFactory;
import unnamed.SceneConfig;
import unnamed.TemplateFactory;

/** Job 13: the news feed on the home page (scene 9001/1) over the feed stand-in: channels, refresh, load more, channel switch, empty and failed pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsFeedTest {

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static boolean showsText(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static String rowText(View v) {
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(rowText(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The browser's home page after its first frames, which build the news portal. */
    static NewsEmbedPortalView homeNews() {
        BrowserActivity browser = BrowserStarter.start();
        View root = browser.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        settle();
        NewsEmbedPortalView portal = find(root, NewsEmbedPortalView.class);
        assertNotNull(portal);
        return portal;
    }

    /** Lets the feed's background reads (the item cache) finish and post their results. */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** A feed response for the "youlike" channel parsed the way the loader parses one, then cached as it caches it. */
    static List<TemplateBase> cacheYoulike(String... titles) throws Exception {
        SceneConfig scene = new SceneConfig();
        scene.scene = 9001;
        scene.subscene = 1;
        StringBuilder res = new StringBuilder();
        String[] images = {"", "http://img.example/a.jpg", "http://img.example/a.jpg|http://img.example/b.jpg|http://img.example/c.jpg"};
        for (int i = 0; i < titles.length; i++) {
            if (i > 0) res.append(',');
            res.append(new JSONObject().put("s", "t").put("t", titles[i]).put("f", "源" + i).put("i", images[i % 3])
                    .put("u", "http://news.example/" + i + ".html").put("showtime", 1000 + i));
        }
        JSONObject response = new JSONObject("{\"errno\":0,\"sid\":\"s1\",\"data\":{\"timestamp\":5,\"res\":[" + res + "]}}");
        List<TemplateBase> parsed = TemplateFactory.createFromNewsList(RuntimeEnvironment.getApplication(), 1, 2,
                RequestFactory.createVideoListRequest("wifi", "", scene, 0, "youlike", 10, 0, 0), response);
        ChannelStatusSync.refreshNetData(9001, 1, "youlike", 0, parsed);
        return parsed;
    }

    /** Taps the news refresh button that the bottom bar shows over the news, once the last refresh's tip has closed and its spin has been drawn to its end. */
    static void tapRefresh(View root) throws InterruptedException {
        settle();
        root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        Screens.tap(root.findViewWithTag(65536020));
    }

    /** The rows the current channel's list shows once one shows text (waits at most 10 s). */
    static String rowsWith(NewsEmbedPortalView portal, String text) throws InterruptedException {
        String rows = "";
        for (int i = 0; i < 200 && !rows.contains(text); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            ListView list = portal.getCurrentListView();
            StringBuilder sb = new StringBuilder();
            for (int r = 0; r < list.getAdapter().getCount(); r++) sb.append(rowText(list.getAdapter().getView(r, null, list))).append('\n');
            rows = sb.toString();
        }
        assertTrue(text + " not in\n" + rows, rows.contains(text));
        return rows;
    }

    static void assertBefore(String rows, String... titles) {
        for (int i = 1; i < titles.length; i++) {
            assertTrue(titles[i - 1] + " before " + titles[i] + " in\n" + rows, rows.indexOf(titles[i - 1]) < rows.indexOf(titles[i]));
        }
    }

    @Test
    public void feedPagesThroughTwoChannelsFromTheServer() throws Exception {
        StandInServer.start();
        NewsEmbedPortalView portal = homeNews();
        View root = portal.getRootView();
        ScrollTitle titles = find(portal, ScrollTitle.class);
        assertEquals(4, titles.getChildCount());
        assertTrue(showsText(titles.getChildAt(0), "推荐"));
        assertTrue(showsText(titles.getChildAt(3), "段子"));

        // Scrolled up to the news, 推荐 shows the server's newest page, loaded on the first visit, newest first.
        find(root, SearchScrollView.class).scrollToNews(false);
        settle();
        // The server publishes one more item at each list request, and the other tests' home pages may have loaded 推荐 too:
        // its first page starts with 城市绿道再添十公里 or one published after it, and holds none older than 老街区改造完成首期.
        String rows = rowsWith(portal, "城市绿道再添十公里");
        assertBefore(rows, "城市绿道再添十公里", "夜市延长营业时间", "山区小学用上新操场");
        assertFalse(rows, rows.contains("少年足球联赛落幕"));
        String[] later = {"城市绿道再添十公里", "公交线路调整通告", "博物馆推出夜场参观", "新能源车充电桩增至千个", "春运火车票开售日期公布"};
        int top = 0;
        while (rows.contains(later[top + 1])) top++;
        assertTrue("the item's source and comment count", rows.contains("[城市日报][1评论]"));
        TextView newest = null;
        for (int i = 0; i < 20 && newest == null; i++) {
            Screens.frames(root, 1);
            newest = textView(portal.getCurrentListView(), later[top]);
        }
        System.out.println(Screens.picture(root, "news-list"));
        Screens.assertShown(newest);

        // Refreshing adds what came out since, on top.
        tapRefresh(root);
        rows = rowsWith(portal, later[top + 1]);
        assertBefore(rows, later[top + 1], later[top], "山区小学用上新操场");
        // A pull asks only for what came out since the newest row (newest_showtime): its tip counts that one item, or none once all are out.
        settle();
        Screens.frames(root, 10);
        pull(portal.getCurrentListView());
        assertEquals(top + 2 < later.length ? "为您推荐了1条新内容" : "暂无更新，休息一会儿吧", tip(portal));

        // Scrolled to its end, the list loads the older items below.
        ListView list = portal.getCurrentListView();
        Screens.frames(root, 2);
        list.fling(20000);
        rows = rowsWith(portal, "少年足球联赛落幕");
        assertBefore(rows, "老街区改造完成首期", "少年足球联赛落幕", "秋季菜价小幅回落");

        // 段子 shows its own items once opened, none of 推荐's.
        Screens.tap(titles.getChildAt(3));
        settle();
        rows = rowsWith(portal, "程序员的周末");
        assertBefore(rows, "爷爷学用手机", "程序员的周末");
        assertFalse(rows, rows.contains("城市绿道再添十公里"));
    }

    /** Pulls the list down from its top as a finger does, far enough to refresh it. */
    static void pull(ListView list) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x, 10 + i * 20, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, android.view.MotionEvent.ACTION_UP, x, 410, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The tip the current channel's page shows over its list (waits at most 10 s). */
    static String tip(NewsEmbedPortalView portal) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            TextView tip = ((View) portal.getCurrentListView().getParent()).findViewById(unnamed.ResourceIds3.news_portal_pop_text);
            if (tip != null && tip.isShown() && tip.getText().length() > 0) return String.valueOf(tip.getText());
        }
        return null;
    }

    /** The text view showing text among the views laid out under v, or null. */
    static TextView textView(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = textView(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Dragged part way up towards the news, a quick flick back down returns to the home page, which stays. */
    @Test
    public void aFlickDownFromPartWayUpReturnsHome() throws Exception {
        StandInServer.start();
        View root = homeNews().getRootView();
        SearchScrollView home = find(root, SearchScrollView.class);
        assertEquals(0, home.getScrollY());
        float x = home.getWidth() / 2f;
        long at = SystemClock.uptimeMillis();
        // up 50 px in a second, then down 40 px in 25 ms
        float[] ys = {600, 595, 590, 585, 580, 575, 570, 565, 560, 555, 550, 558, 566, 574, 582, 590, 590};
        long t = at;
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            t += i == 0 ? 0 : i <= 10 ? 100 : 5;
            MotionEvent event = MotionEvent.obtain(at, t, action, x, ys[i], 0);
            home.dispatchTouchEvent(event);
            event.recycle();
        }
        for (int i = 0; i < 40; i++) {
            root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, home.getScrollY());
    }

    @Test
    public void thePictureVideoAndEmptyChannelsShowTheirPages() throws Exception {
        StandInServer.start();
        NewsEmbedPortalView portal = homeNews();
        View root = portal.getRootView();
        ScrollTitle titles = find(portal, ScrollTitle.class);
        find(root, SearchScrollView.class).scrollToNews(false);
        Screens.frames(root, 3);
        // 图片 lists the server's pictures, newest first, each card with its title and its picture.
        Screens.tap(titles.getChildAt(2));
        String rows = rowsWith(portal, "晨雾中的石桥");
        assertBefore(rows, "湖面上的天鹅", "屋檐下的燕子", "晨雾中的石桥");
        com.qihoo360.newssdk.view.impl.ContainerChannelMeiNv card =
                NewsCardsTest.card(portal, com.qihoo360.newssdk.view.impl.ContainerChannelMeiNv.class, "湖面上的天鹅");
        Screens.frames(root, 3);
        System.out.println(Screens.picture(root, "pic-channel"));
        Screens.assertShown(card.findViewById(unnamed.ResourceIds3.beauty_title_16));
        android.widget.ImageView picture = Screens.assertShown(card.findViewById(unnamed.ResourceIds3.beauty_image_16A));
        assertTrue("picture " + picture.getWidth() + "x" + picture.getHeight(), picture.getHeight() >= 100);
        // The user adds 财经 in the channel editor; the server has no items for it: nothing new.
        Screens.tap(portal.findViewById(unnamed.ResourceIds3.news_img_title_add));
        ChannelEditorPage editor = Robolectric.buildActivity(ChannelEditorPage.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        tapChannel(editor, unnamed.ResourceIds3.news_channel_edit_channelGroupUnedit, "财经");
        editor.onBackPressed();
        settle();
        assertTrue(showsText(titles.getChildAt(4), "财经"));
        Screens.tap(titles.getChildAt(4));
        tapRefresh(root);
        assertEquals("暂无更新，休息一会儿吧", tip(portal));
        // 视频's list, loaded once opened, comes from the video server: its newest videos, newest first, each with its length and play count.
        Screens.tap(titles.getChildAt(1));
        rows = rowsWith(portal, "小狗学会开门");
        assertBefore(rows, "小狗学会开门", "城市夜景航拍", "三分钟学会番茄炒蛋", "海边日出延时摄影");
        assertFalse(rows, rows.contains("十分钟做好早餐") || rows.contains("城市绿道再添十公里"));
        assertTrue(rows, rows.contains("[00:37]") && rows.contains("[03:00]"));
        // The list shows them on the screen.
        TextView shown = null;
        for (int i = 0; i < 20 && shown == null; i++) {
            Screens.frames(root, 1);
            shown = textView(portal.getCurrentListView(), "小狗学会开门");
        }
        Screens.assertShown(shown);
        System.out.println(Screens.picture(root, "video-channel"));
    }

    /** Taps the editor's channel named name in the group with the given id, a second after the last tap (the editor drops faster taps). */
    static void tapChannel(ChannelEditorPage editor, int group, String name) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.frames(editor.getWindow().getDecorView(), 2);
        ViewGroup g = editor.findViewById(group);
        for (int i = 0; i < g.getChildCount(); i++) {
            if (showsText(g.getChildAt(i), name)) {
                Screens.tap(g.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(name + " not in " + rowText(g));
    }

    /** The channel lists are cached in a static for the process: forget the user's edits so later tests start with the default set. */
    @org.junit.After
    public void forgetChannelEdits() {
        RuntimeEnvironment.getApplication().getSharedPreferences("channel_operator_status", 0).edit().clear().commit();
        unnamed.SingletonBase.getInstance().refreshChannels(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void theChannelEditorsSetReachesTheTabStrip() throws Exception {
        StandInServer.start();
        NewsEmbedPortalView portal = homeNews();
        // The feed's "+" opens the editor; the user adds 财经, then in edit mode takes 图片 out, and goes back.
        Screens.frames(portal.getRootView(), 3);
        Screens.tap(portal.findViewById(unnamed.ResourceIds3.news_img_title_add));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<ChannelEditorPage> controller = Robolectric.buildActivity(ChannelEditorPage.class, intent).setup();
        ChannelEditorPage editor = controller.get();
        tapChannel(editor, unnamed.ResourceIds3.news_channel_edit_channelGroupUnedit, "财经");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.tap(editor.findViewById(unnamed.ResourceIds3.news_channel_edit_textview_edit));
        tapChannel(editor, unnamed.ResourceIds3.news_channel_edit_channelGroupEdit, "图片");
        Screens.tap(editor.findViewById(unnamed.ResourceIds3.news_channel_edit_textview_edit));
        editor.onBackPressed();
        settle();
        ScrollTitle titles = find(portal, ScrollTitle.class);
        StringBuilder strip = new StringBuilder();
        for (int i = 0; i < titles.getChildCount(); i++) strip.append(rowText(titles.getChildAt(i)));
        assertEquals("[推荐][视频][段子][财经]", strip.toString());
        // Once closed, the editor no longer follows the feed's theme (here night).
        TextView edit = editor.findViewById(unnamed.ResourceIds3.news_channel_edit_textview_edit);
        int day = edit.getCurrentTextColor();
        controller.pause().stop().destroy();
        portal.setTheme(3);
        assertEquals(day, edit.getCurrentTextColor());
    }

    /** The user adds 本地 and picks 广州 in the city list it opens: the channel, named after the city, shows the city's weather over its news. */
    @Test
    public void theLocalChannelShowsTheChosenCitysWeatherAndNews() throws Exception {
        StandInServer.start();
        NewsEmbedPortalView portal = homeNews();
        View root = portal.getRootView();
        Screens.frames(root, 3);
        Screens.tap(portal.findViewById(unnamed.ResourceIds3.news_img_title_add));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChannelEditorPage editor = Robolectric.buildActivity(ChannelEditorPage.class, intent).setup().get();
        tapChannel(editor, unnamed.ResourceIds3.news_channel_edit_channelGroupUnedit, "本地");
        editor.onBackPressed();
        settle();
        find(root, SearchScrollView.class).scrollToNews(false);
        Screens.frames(root, 10);
        ScrollTitle titles = find(portal, ScrollTitle.class);
        Screens.tap(titles.getChildAt(titles.getChildCount() - 1));
        Screens.frames(root, 3);
        System.out.println(Screens.picture(root, "local-no-city"));
        // No city is known yet: the channel's bar opens the city list, where the user picks 广州.
        Screens.tap(portal.findViewById(unnamed.ResourceIds3.rl_select_city_no_location));
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        android.app.Activity cities = Robolectric.buildActivity(com.qihoo360.newssdk.page.CityListActivity.class, intent).setup().get();
        Screens.frames(cities.getWindow().getDecorView(), 3);
        ListView list = cities.findViewById(unnamed.ResourceIds3.pinnedListView);
        int at = 0;
        while (!showsText(list.getChildAt(at), "广州")) at++;
        list.performItemClick(Screens.assertShown(list.getChildAt(at)), list.getFirstVisiblePosition() + at, 0);
        assertTrue(cities.isFinishing());
        Screens.frames(root, 5);
        // The tab takes the city's name; its list shows the city's weather over the city's news.
        TextView weather = null;
        TextView row = null;
        for (int i = 0; i < 40 && (weather == null || row == null); i++) {
            Screens.frames(root, 1);
            weather = textView(portal.getCurrentListView(), "广州  小雨  16~21℃");
            row = textView(portal.getCurrentListView(), "广州新开三条公交线路");
        }
        System.out.println(Screens.picture(root, "local-news"));
        Screens.assertShown(weather);
        Screens.assertShown(row);
        assertTrue(showsText(titles.getChildAt(titles.getChildCount() - 1), "广州"));
        // The change-location popup's words stay in the popup.
        assertNull(textView(portal, "取消"));
    }

    /** A news view embedded at the foot of a page's scroll view, as an app lays it out, loads the channel's next page once the page is scrolled to its end. */
    @Test
    public void anEmbeddedNewsViewLoadsMoreAtTheEndOfItsPage() throws Exception {
        StandInServer.start();
        BrowserStarter.start();
        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().visible().get();
        // (its channel is one of the server's video lists, which the other cases here do not page through)
        android.util.AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.attr_7f01000e, "9001")
                .addAttribute(R.attr.attr_7f01000f, "1").addAttribute(R.attr.attr_7f010010, "video_0").build();
        com.qihoo360.newssdk.exportui.NewsEmbedRefreshView news = new com.qihoo360.newssdk.exportui.NewsEmbedRefreshView(app, attrs);
        android.widget.ScrollView page = new android.widget.ScrollView(app);
        page.addView(news);
        app.setContentView(page);
        View root = app.getWindow().getDecorView();
        int first = 0;
        for (int i = 0; i < 40 && first == 0; i++) {
            Screens.frames(root, 1);
            first = containers(news);
        }
        assertTrue("the first page", first > 0);
        Screens.frames(root, 3);
        assertTrue("taller than the page: " + news.getHeight() + " in " + page.getHeight(), news.getHeight() > page.getHeight());
        // Flung to its end, the page shows the items of the next page below. (A window reports a scroll to the tree's
        // scroll listeners as it draws the frame; this one has no surface to draw on, so each frame's report is made here.)
        page.fling(20000);
        int shown = first;
        for (int i = 0; i < 40 && shown == first; i++) {
            Screens.frames(root, 1);
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(page.getViewTreeObserver(), "dispatchOnScrollChanged");
            shown = containers(news);
        }
        assertTrue(first + " before, " + shown + " after", shown > first);
    }

    @Test
    public void theChannelRequestIsLoggedUnderItsModule() throws Exception {
        StandInServer.start();
        homeNews();
        // The home page's channel request goes through the "ChannelAlert" module logger, whose lines carry the module.
        assertFalse(org.robolectric.shadows.ShadowLog.getLogsForTag("[ChannelAlert] ChannelRequestManager").isEmpty());
    }

    /** The news cards the view holds. */
    static int containers(ViewGroup view) {
        int count = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof com.qihoo360.newssdk.view.ContainerBase) count++;
        }
        return count;
    }
}
