package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.VideoPageActivity;
import com.qihoo.expressbrowser.homepage.news.view.NewsVideoTabViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.NewsVideoTabFragment;

/** Job 7: the video page hosts the news video tab under its own title, and its back button closes it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class VideoPageTest {

    private static NewsVideoTabViewWrapper find(android.view.View v) {
        if (v instanceof NewsVideoTabViewWrapper) {
            return (NewsVideoTabViewWrapper) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NewsVideoTabViewWrapper w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    private static int countPortals(android.view.View v) {
        int n = v instanceof com.qihoo360.newssdk.exportui.VideoEmbedPortalView ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += countPortals(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    @Test
    public void videoTabIsShownAndBackCloses() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        // the home page's video entry opens the page this way (NaviItemClickListener)
        VideoPageActivity page = Robolectric.buildActivity(VideoPageActivity.class,
                new Intent(browser, VideoPageActivity.class)).setup().get();
        assertEquals(page.getString(2131298241), ((TextView) page.findViewById(2131755059)).getText().toString());
        Fragment fragment = page.getSupportFragmentManager().findFragmentById(2131755127);
        assertTrue(fragment instanceof NewsVideoTabFragment);
        NewsVideoTabViewWrapper tab = find(fragment.getView());
        assertNotNull(tab);
        Screens.frames(page);
        System.out.println(Screens.picture(page.getWindow().getDecorView(), "video_page"));
        // The page's own title bar shows its title (the tab hides its own there) and one video portal.
        Screens.assertShown(page.findViewById(2131755059));
        assertEquals(1, countPortals(tab));

        Screens.tap(page.findViewById(2131755128));
        assertTrue(page.isFinishing());
    }
}
