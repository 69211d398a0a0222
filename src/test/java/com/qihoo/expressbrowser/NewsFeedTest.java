package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;
import com.qihoo360.newssdk.exportui.NewsEmbedPortalView;
import com.qihoo360.newssdk.page.helper.NewsPortalViewPager;
import com.qihoo360.newssdk.page.sync.ChannelStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.ui.common.ScrollTitle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.RequestFactory;
import unnamed.SceneConfig;
import unnamed.TemplateFactory;

/** Job 13: the news feed on the home page (scene 9001/1): channels, cached items in their layouts, channel switch. */
@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void homePageShowsChannelsCachedNewsInTheirLayoutsAndSwitchesChannel() throws Exception {
        List<TemplateBase> parsed = cacheYoulike("文字新闻", "单图新闻", "三图新闻");
        assertEquals(3, parsed.size());
        List<Integer> types = new ArrayList<Integer>();
        for (TemplateBase t : parsed) types.add(((TemplateNews) t).type);
        assertEquals("text, one-image and three-image items", "[1201, 1202, 1203]", types.toString());

        NewsEmbedPortalView portal = homeNews();
        ScrollTitle titles = find(portal, ScrollTitle.class);
        assertEquals(4, titles.getChildCount());
        assertTrue(showsText(titles.getChildAt(0), "推荐"));
        assertTrue(showsText(titles.getChildAt(3), "段子"));

        ListView list = portal.getCurrentListView();
        assertNotNull("the selected channel shows its list", list);
        for (String title : new String[] {"文字新闻", "单图新闻", "三图新闻"}) {
            boolean shown = false;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                shown |= showsText(list.getAdapter().getView(i, null, list), title);
            }
            assertTrue(title + " is shown in its item layout", shown);
        }

        // Tapping another channel's title (once the user has scrolled up to the news) shows that channel's page.
        NewsPortalViewPager pager = find(portal, NewsPortalViewPager.class);
        assertEquals(0, pager.getCurrentItem());
        find(portal.getRootView(), SearchScrollView.class).scrollToNews(false);
        settle();
        titles.getChildAt(2).performClick();
        settle();
        assertEquals(2, pager.getCurrentItem());
        assertNotNull("the picked channel shows its list", portal.getCurrentListView());
        assertTrue(portal.getCurrentListView() != list);
    }
}
