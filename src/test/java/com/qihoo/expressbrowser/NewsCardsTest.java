package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;
import com.qihoo360.newssdk.exportui.NewsEmbedPortalView;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.ui.common.ScrollTitle;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.ContainerFactory;
import com.qihoo360.newssdk.view.impl.ContainerChannelDuanZi;
import com.qihoo360.newssdk.view.impl.ContainerChannelMeiNv;
import com.qihoo360.newssdk.view.impl.ContainerChannelVideo;
import com.qihoo360.newssdk.view.impl.ContainerInterest;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import unnamed.ReactionCountStore;
import unnamed.RequestFactory;
import unnamed.ResourceIds3;
import unnamed.SceneConfig;
import unnamed.TabManager;
import unnamed.VideoListRequest;

/** The joke (feed type 14) and picture (type 16) cards of the 段子 channel, over the feed stand-in (items j00, j00p); the video rows' tip; the interest card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsCardsTest {

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The card of the given type that the list shows for the item titled title, once the list has it (waits at most 10 s), scrolled onto the screen. */
    static <T extends ContainerBase> T card(NewsEmbedPortalView portal, Class<T> type, String title) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            ListView list = portal.getCurrentListView();
            for (int r = 0; r < list.getAdapter().getCount(); r++) {
                if (of(list.getAdapter().getView(r, null, list), type, title) != null) {
                    android.graphics.Rect shown = new android.graphics.Rect();
                    list.getLocalVisibleRect(shown);
                    list.setSelectionFromTop(r, shown.top);
                    Screens.frames(list.getRootView(), 3);
                    for (int k = 0; k < list.getChildCount(); k++) {
                        T c = of(list.getChildAt(k), type, title);
                        if (c != null) return c;
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " for " + title + " in the list");
    }

    static <T extends ContainerBase> T of(View row, Class<T> type, String title) {
        T c = find(row, type);
        return c != null && c.getTemplate() instanceof TemplateNews && title.equals(((TemplateNews) c.getTemplate()).t) ? c : null;
    }

    /** What the view shows once it shows text (waits at most 10 s). */
    static String shows(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !text.contentEquals(view.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return String.valueOf(view.getText());
    }

    @Test
    public void jokeAndPictureCardsShowTheirItemsAndAct() throws Exception {
        StandInServer.start();
        BrowserActivity browser = BrowserStarter.start();
        View root = browser.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        settle();
        NewsEmbedPortalView portal = find(root, NewsEmbedPortalView.class);
        find(root, SearchScrollView.class).scrollToNews(false);
        // The user opens 段子, refreshes, and scrolls to the list's end: the older items, a joke and a picture, load below.
        Screens.frames(root, 3);
        Screens.tap(find(portal, ScrollTitle.class).getChildAt(3));
        settle();
        root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        Screens.tap(root.findViewWithTag(65536020));
        card(portal, ContainerBase.class, "程序员的周末");
        ListView list = portal.getCurrentListView();
        Screens.frames(root, 2);
        list.fling(20000);

        // The joke shows its text (from the item's exData); the picture its title and picture.
        ContainerChannelDuanZi joke = card(portal, ContainerChannelDuanZi.class, "周末加班");
        Screens.picture(root, "news-joke-card");
        assertEquals("老板说周末不加班，结果周末变成了周八。", String.valueOf(((TextView) Screens.assertShown(joke.findViewById(ResourceIds3.jokes_content_14))).getText()));
        Screens.assertShown(joke.findViewById(ResourceIds3.action_bury_container_14));
        // Its comment control shows, with the number of its comments.
        assertEquals("2", String.valueOf(((TextView) Screens.assertShown(joke.findViewById(ResourceIds3.comment_num_14))).getText()));
        // Its like and bury icons are the theme's.
        for (int id : new int[] {ResourceIds3.action_likes_image_14, ResourceIds3.action_bury_image_14}) {
            assertNotNull(((android.widget.ImageView) Screens.assertShown(joke.findViewById(id))).getDrawable());
        }
        ContainerChannelMeiNv picture = card(portal, ContainerChannelMeiNv.class, "雪地里的猫");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Screens.frames(root, 3);
        Screens.picture(root, "news-picture-card");
        assertEquals("雪地里的猫", String.valueOf(((TextView) Screens.assertShown(picture.findViewById(ResourceIds3.beauty_title_16))).getText()));
        Screens.assertShown(picture.findViewById(ResourceIds3.beauty_image_16A));
        Screens.assertShown(picture.findViewById(ResourceIds3.action_bury_container_16));
        assertEquals("1", String.valueOf(((TextView) Screens.assertShown(picture.findViewById(ResourceIds3.comment_num_16))).getText()));

        // Liking the joke marks it liked at once; the news server counts the like (12 before) and the card shows its count.
        joke = card(portal, ContainerChannelDuanZi.class, "周末加班");
        TemplateNews jokeNews = (TemplateNews) joke.getTemplate();
        TextView jokeLikes = joke.findViewById(ResourceIds3.likes_num_14);
        assertEquals("12", String.valueOf(Screens.assertShown(jokeLikes).getText()));
        Screens.tap(joke.findViewById(ResourceIds3.action_likes_container_14));
        assertEquals(1, ReactionCountStore.getZanCount(jokeNews.uniqueid));
        assertEquals("13", shows(jokeLikes, "13"));
        Screens.picture(root, "news-joke-card-liked");
        assertEquals("13", String.valueOf(Screens.assertShown(jokeLikes).getText()));
        // Taking the like back lowers the count again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.tap(joke.findViewById(ResourceIds3.action_likes_container_14));
        assertEquals(0, ReactionCountStore.getZanCount(jokeNews.uniqueid));
        assertEquals("12", shows(jokeLikes, "12"));

        // Liking the picture counts it once more and stores the like; a second tap takes it back.
        TemplateNews news = (TemplateNews) picture.getTemplate();
        TextView likes = picture.findViewById(ResourceIds3.likes_num_16);
        Screens.tap(picture.findViewById(ResourceIds3.action_likes_container_16));
        assertEquals("42", String.valueOf(likes.getText()));
        assertEquals(1, ReactionCountStore.getZanCount(news.uniqueid));
        Screens.tap(picture.findViewById(ResourceIds3.action_likes_container_16));
        assertEquals("41", String.valueOf(likes.getText()));
        assertEquals(0, ReactionCountStore.getZanCount(news.uniqueid));

        // Tapping the joke opens its article in the tab's detail page.
        joke = card(portal, ContainerChannelDuanZi.class, "周末加班");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.tap(joke.findViewById(ResourceIds3.news_root_layout_14));
        unnamed.BrowserTab tab = TabManager.getInstance().getCurrentTab();
        WebView web = null;
        for (int i = 0; i < 200 && (web == null || web.getUrl() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View page = tab.getPageView(tab.getCurrentUrl());
            // Laid out, the page's list builds its web view.
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            web = find(page, WebView.class);
        }
        assertNotNull(web);
        assertTrue(web.getUrl(), web.getUrl().startsWith("http://m.feed.example/a/j00.html"));
    }

    /** The home page's news, scrolled up, once its first frames have built it. */
    static NewsEmbedPortalView news(View root) throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        settle();
        find(root, SearchScrollView.class).scrollToNews(false);
        Screens.frames(root, 3);
        return find(root, NewsEmbedPortalView.class);
    }

    /** The back key on a video row's mobile-data tip puts the row back as 取消 does: its cover and play button, which asks again. */
    @Test
    public void backOnTheVideoTipRestoresTheRowsCover() throws Exception {
        StandInServer.start();
        BrowserActivity browser = BrowserStarter.start();
        View root = browser.getWindow().getDecorView();
        NewsEmbedPortalView portal = news(root);
        Screens.tap(find(portal, ScrollTitle.class).getChildAt(1));
        ContainerChannelVideo row = card(portal, ContainerChannelVideo.class, "小狗学会开门");
        Screens.tap(row.findViewById(R.id.news_video_playbtn_21));
        PopupWindow tip = null;
        for (int i = 0; i < 200 && tip == null; i++) {
            Thread.sleep(50);
            Screens.frames(root, 1);
            tip = shadowOf(browser.getApplication()).getLatestPopupWindow();
        }
        assertNotNull("no mobile-data tip", tip);
        View box = tip.getContentView().getRootView();
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(tip.isShowing());
        Screens.frames(root, 2);
        System.out.println(Screens.picture(root, "video-tip-back"));
        Screens.assertShown(row.findViewById(R.id.news_image_21A));
        Screens.assertShown(row.findViewById(R.id.news_video_playbtn_21));
        assertEquals(View.VISIBLE, row.findViewById(R.id.news_title_21).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.tap(row.findViewById(R.id.news_video_playbtn_21));
        PopupWindow again = tip;
        for (int i = 0; i < 200 && again == tip; i++) {
            Thread.sleep(50);
            Screens.frames(root, 1);
            again = shadowOf(browser.getApplication()).getLatestPopupWindow();
        }
        assertTrue(again != tip && again.isShowing());
    }

    /** 推荐's interest card shows its picture across the row, its title inset from the left edge. */
    @Test
    public void theInterestCardShowsItsPicture() throws Exception {
        StandInServer.start();
        View root = BrowserStarter.start().getWindow().getDecorView();
        NewsEmbedPortalView portal = news(root);
        // (the other tests' home pages published newer items: the card may lie below the first page, which the list loads at its end)
        card(portal, ContainerBase.class, "城市绿道再添十公里");
        Screens.frames(root, 2);
        portal.getCurrentListView().fling(20000);
        ContainerInterest card = card(portal, ContainerInterest.class, "订阅你感兴趣的内容");
        Screens.frames(root, 3);
        System.out.println(Screens.picture(root, "news-interest-card"));
        View picture = Screens.assertShown(card.findViewById(ResourceIds3.interest_image));
        assertTrue("picture " + picture.getWidth() + "x" + picture.getHeight(), picture.getWidth() >= card.getWidth() / 2 && picture.getHeight() >= 60);
        assertTrue(Screens.assertShown(card.findViewById(ResourceIds3.interest_title)).getLeft() > 0);
        Screens.assertShown(card.findViewById(ResourceIds3.interest_sub_title));
    }

    /** The template the news list makes of an item of the feed server's answer (answered now). */
    static TemplateNews item(String json) throws Exception {
        return (TemplateNews) TemplateNews.createList(RuntimeEnvironment.getApplication(), 0L, System.currentTimeMillis(),
                (VideoListRequest) RequestFactory.createVideoListRequest("", "", new SceneConfig(), 0, "youlike", 0, 0L, 0L),
                new JSONArray("[" + json + "]"), "", "", "").get(0);
    }

    static String exData(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** A 快报 row the list reuses for a 快报 item without a name shows no title of the item before. */
    @Test
    public void aReusedKuaiBaoRowShowsNoEarlierTitle() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        ContainerBase row = ContainerFactory.build(browser, item("{\"id\":\"k1\",\"s\":\"kuaibao\",\"t\":\"快报\",\"exData\":\""
                + exData("{\"name\":\"早间快报\",\"data\":[]}") + "\"}"));
        TextView title = row.findViewById(ResourceIds3.card_title);
        assertEquals("早间快报", String.valueOf(title.getText()));
        row.updateView(item("{\"id\":\"k2\",\"s\":\"kuaibao\",\"t\":\"快报\",\"exData\":\"" + exData("{\"data\":[]}") + "\"}"));
        assertEquals("", String.valueOf(title.getText()));
    }

    /** A topic card of an item published three days ago shows that day's date and time, not the present. */
    @Test
    public void aTopicCardShowsWhenItsItemWasPublished() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        long published = System.currentTimeMillis() / 1000 - 3 * 24 * 3600;
        ContainerBase card = ContainerFactory.build(browser, item("{\"id\":\"z1\",\"s\":\"nzt\",\"t\":\"城市绿道专题\",\"f\":\"城市日报\",\"showtime\":" + published + "}"));
        String line = String.valueOf(((TextView) card.findViewById(ResourceIds3.news_description)).getText());
        String when = new SimpleDateFormat("MM-dd HH:mm").format(new Date(published * 1000));
        assertTrue(line, line.contains(when));
    }
}
