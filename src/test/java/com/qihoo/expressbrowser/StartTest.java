package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import com.qihoo.expressbrowser.activity.VideoPageActivity;
import com.qihoo360.newssdk.exportui.NewsEmbedPortalView;
import com.qihoo360.newssdk.ui.common.ScrollTitle;

import com.qihoo.expressbrowser.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import unnamed.AppSettings;

/** The start: the launcher's MAIN intent reaches BrowserActivity, which shows the home page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void outdatedAgreementShowsTheGuideFirst() {
        AppSettings.getInstance().setUserAgreementVersion("");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, BrowserStarter.launcherIntent()).setup().get();
        assertNotNull(launcher.findViewById(R.id.vp_guide));
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void currentAgreementGoesStraightToTheBrowserHomePage() {
        Intent next = BrowserStarter.browserIntent(BrowserStarter.launcherIntent());
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(browser.getCurrentTabPage());
        assertTrue(browser.getCurrentTabPage().isAttachedToWindow());
    }

    private static Rect onScreen(View view) {
        Rect rect = new Rect();
        Screens.assertShown(view).getGlobalVisibleRect(rect);
        return rect;
    }

    /** The news list's row of the server's newest item, once its first page has come in. */
    private static TextView newestNews(View window) {
        NewsEmbedPortalView portal = window.findViewById(R.id.news_embeded_portal_view);
        return portal == null ? null : NewsFeedTest.textView(portal.getCurrentListView(), "城市绿道再添十公里");
    }

    /** The home page after its first frames: the search box with the server's hot word, the top links side by side, the news channels and their first page. */
    @Test
    public void homePageShowsTheSearchBoxTheLinksAndTheNewsChannels() throws Exception {
        StandInServer.start();
        BrowserActivity browser = BrowserStarter.start();
        View window = browser.getWindow().getDecorView();
        // The news' first page and the hot words come from pool threads and the stand-in server, which a loaded machine
        // slows: frames are drawn until the page shows and the search box holds a word (at most 30 s).
        TextView hot = window.findViewById(R.id.search_bar_text);
        for (long end = System.currentTimeMillis() + 30_000; (newestNews(window) == null || hot.length() == 0) && System.currentTimeMillis() < end; ) {
            Screens.frames(window, 1);
        }
        System.out.println(Screens.picture(window, "home"));

        // The search box shows the server's hot words one by one, inside the tappable container that holds the box and its
        // icons: the first once the home page has drawn, the next one when the news' first page comes in after that (when
        // both ask for the words before either answer is in, as on a loaded machine, both show the first).
        assertTrue(String.valueOf(hot.getText()), List.of("寒潮蓝色预警", "kotlin 新版本发布").contains(String.valueOf(hot.getText())));
        Rect box = onScreen(window.findViewById(R.id.container));
        assertTrue(box.contains(onScreen(hot)) && box.contains(onScreen(window.findViewById(R.id.search_bar_scan_icon))));
        assertTrue(box.height() >= 32);

        // The links stand side by side under the status bar, each with its word.
        Rect novel = onScreen(window.findViewById(R.id.navi_title_one));
        Rect video = onScreen(window.findViewById(R.id.navi_title_two));
        Rect audio = onScreen(window.findViewById(R.id.navi_title_three));
        assertTrue(novel.right <= video.left && video.right <= audio.left && audio.bottom <= box.top);

        // The news channels stand side by side under the box, and the "+" of the channel editor beside them.
        ScrollTitle titles = browser.findViewById(unnamed.ResourceIds3.news_ll_title);
        for (int i = 1; i < titles.getChildCount(); i++) {
            assertTrue(onScreen(titles.getChildAt(i - 1)).right <= onScreen(titles.getChildAt(i)).left);
        }
        assertTrue(onScreen(titles).top >= box.bottom);
        assertTrue(onScreen(browser.findViewById(unnamed.ResourceIds3.news_img_title_add)).width() >= 32);

        // Under them the news list shows the server's first page, its newest item in the first row.
        assertTrue(onScreen(newestNews(window)).top >= onScreen(titles).bottom);

        // The video link opens the video page.
        Screens.tap(window.findViewById(R.id.navi_icon_layout_two));
        assertEquals(VideoPageActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());

        // A tap on the box opens the search page with the hot word.
        Screens.tap(window.findViewById(R.id.container));
        Screens.frames(window, 3);
        Screens.assertShown(browser.getSearchView().getContentView());
    }
}
