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

/** Job 7: the home page's 视频 link opens the video page: the news video tab under its own title, with its channels and the first one's videos, whose play button plays a video and whose source line opens the video's detail page in the browser, brought to the front, whose player gets it; its back button closes it. */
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
        standin.StandInServer.start();
        BrowserActivity browser = BrowserStarter.start();
        // the home page's 视频 link (NaviItemClickListener) opens the page
        TextView link = Screens.assertShown(NewsFeedTest.textView(NewsFeedTest.find(browser.getWindow().getDecorView(),
                unnamed.HomeNaviTopLayout.class), "视频"));
        Screens.tap((android.view.View) link.getParent());
        Intent opened = org.robolectric.Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals(VideoPageActivity.class.getName(), opened.getComponent().getClassName());
        VideoPageActivity page = Robolectric.buildActivity(VideoPageActivity.class, opened).setup().get();
        assertEquals(page.getString(2131298241), ((TextView) page.findViewById(2131755059)).getText().toString());
        Fragment fragment = page.getSupportFragmentManager().findFragmentById(2131755127);
        assertTrue(fragment instanceof NewsVideoTabFragment);
        NewsVideoTabViewWrapper tab = find(fragment.getView());
        assertNotNull(tab);
        Screens.frames(page);
        // The first channel's (推荐, c=video&channel_id=0) list comes from the video server: its newest published video first.
        TextView first = null;
        for (int i = 0; i < 10 && first == null; i++) {
            NewsFeedTest.settle();
            Screens.frames(page.getWindow().getDecorView(), 1);
            first = NewsFeedTest.textView(tab, "城市夜景航拍");
        }
        System.out.println(Screens.picture(page.getWindow().getDecorView(), "video_page"));
        Screens.assertShown(first);
        // The page's own title bar shows its title (the tab hides its own there) and one video portal.
        Screens.assertShown(page.findViewById(2131755059));
        assertEquals(1, countPortals(tab));

        // The first row's play button asks the video server for the video's play address and hands it to the row's player
        // (here on mobile data the player's tip asks first; 继续播放 goes on), which starts it once the media is ready.
        com.qihoo360.newssdk.view.impl.ContainerChannelVideo row = NewsFeedTest.find(tab, com.qihoo360.newssdk.view.impl.ContainerChannelVideo.class);
        com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer player = row.findViewById(R.id.news_videocontainer_21_player);
        Screens.tap(row.findViewById(R.id.news_video_playbtn_21));
        android.widget.PopupWindow tip = null;
        for (int i = 0; i < 20 && tip == null; i++) {
            Screens.frames(page.getWindow().getDecorView(), 1);
            tip = org.robolectric.Shadows.shadowOf(page.getApplication()).getLatestPopupWindow();
        }
        // 取消 leaves the row as it was: its cover and play button, which asks again.
        Screens.tap(tip.getContentView().findViewById(R.id.common_dialog_left_btn));
        Screens.frames(page.getWindow().getDecorView(), 2);
        System.out.println(Screens.picture(page.getWindow().getDecorView(), "video_tip_cancelled"));
        Screens.assertShown(row.findViewById(R.id.news_image_21A));
        Screens.assertShown(row.findViewById(R.id.news_video_playbtn_21));
        Screens.tap(row.findViewById(R.id.news_video_playbtn_21));
        android.widget.PopupWindow cancelled = tip;
        for (int i = 0; i < 20 && tip == cancelled; i++) {
            Screens.frames(page.getWindow().getDecorView(), 1);
            tip = org.robolectric.Shadows.shadowOf(page.getApplication()).getLatestPopupWindow();
        }
        Screens.tap(tip.getContentView().findViewById(R.id.common_dialog_right_btn));
        android.widget.VideoView surface = (android.widget.VideoView) player.getVideoView().getChildAt(0);
        assertEquals("http://m.feed.example/v/v04.mp4", org.robolectric.Shadows.shadowOf(surface).getVideoURIString());
        org.robolectric.Shadows.shadowOf(surface).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        assertTrue(player.isPlaying());
        Screens.frames(page.getWindow().getDecorView(), 2);
        System.out.println(Screens.picture(page.getWindow().getDecorView(), "video_playing"));
        Screens.assertShown(player);

        // The row's source line opens the video's detail page in the browser's tab and brings the browser to the front in place
        // of the video page: its list's header, once laid out, asks the server for the video, and its player gets the play
        // address (the page's own mobile-data tip asks first).
        Screens.tap(row.findViewById(R.id.news_display_21));
        assertEquals(BrowserActivity.class.getName(), org.robolectric.Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        android.view.View detail = NewsPagesTest.tabPage();
        // (the tab shows its page once the web view reports the page's address; the stand-in web view navigates nowhere)
        browser.getMainView().getTabPageFlipper().reloadCurrentPage();
        android.widget.PopupWindow detailTip = tip;
        for (int i = 0; i < 40 && detailTip == tip; i++) {
            Screens.frames(browser.getWindow().getDecorView(), 1);
            detailTip = org.robolectric.Shadows.shadowOf(page.getApplication()).getLatestPopupWindow();
        }
        Screens.tap(detailTip.getContentView().findViewById(R.id.common_dialog_right_btn));
        Screens.frames(browser.getWindow().getDecorView(), 2);
        System.out.println(Screens.picture(browser.getWindow().getDecorView(), "video_detail"));
        com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer detailPlayer = NewsFeedTest.find(detail, com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer.class);
        assertEquals("http://m.feed.example/v/v04.mp4", org.robolectric.Shadows.shadowOf((android.widget.VideoView) detailPlayer.getVideoView().getChildAt(0)).getVideoURIString());
        Screens.assertShown(detailPlayer);
        assertEquals("城市夜景航拍", Screens.assertShown((TextView) detail.findViewById(R.id.vinfo_titlev)).getText().toString());
        // Its related list (asked at the relateUrl of the video's info) shows the videos of its channel nearest to it.
        TextView related = null;
        for (int i = 0; i < 40 && related == null; i++) {
            Screens.frames(browser.getWindow().getDecorView(), 1);
            related = NewsFeedTest.textView(NewsFeedTest.find(detail, com.qihoo360.newssdk.video.view.RelateVideoView.class), "三分钟学会番茄炒蛋");
        }
        System.out.println(Screens.picture(browser.getWindow().getDecorView(), "video_detail_related"));
        Screens.assertShown(related);

        // Opened again, the page's back button closes it.
        VideoPageActivity again = Robolectric.buildActivity(VideoPageActivity.class, opened).setup().get();
        Screens.frames(again);
        Screens.tap(again.findViewById(2131755128));
        assertTrue(again.isFinishing());
    }
}
