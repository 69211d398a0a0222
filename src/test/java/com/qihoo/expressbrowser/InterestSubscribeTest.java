package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;
import com.qihoo360.newssdk.exportui.NewsEmbedPortalView;
import com.qihoo360.newssdk.page.InterestSubscribeActivity;
import com.qihoo360.newssdk.view.impl.ContainerInterest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Job 14: interest subscription (InterestSubscribeActivity), opened from the 推荐 channel's interest card over the feed stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterestSubscribeTest {

    @Test
    public void theInterestCardOpensTheServersTagsAndDoneSubmitsTheChoice() throws Exception {
        StandInServer.start();
        NewsEmbedPortalView portal = NewsFeedTest.homeNews();
        View root = portal.getRootView();
        NewsFeedTest.find(root, SearchScrollView.class).scrollToNews(false);
        Screens.frames(root, 3);
        // 推荐's page holds the server's interest card; the user taps it.
        ContainerInterest card = NewsCardsTest.card(portal, ContainerInterest.class, "订阅你感兴趣的内容");
        System.out.println(Screens.picture(root, "news-interest-card"));
        Screens.tap(card);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InterestSubscribeActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(InterestSubscribeActivity.class, intent).setup().get();
        View decor = page.getWindow().getDecorView();
        // The first category, 社会, is chosen: its tags are the server's.
        TextView tag = null;
        for (int i = 0; i < 40 && tag == null; i++) {
            Screens.frames(decor, 1);
            tag = NewsFeedTest.textView(decor, "交通出行");
        }
        Screens.assertShown(tag);
        // 完成 without a choice asks for one and keeps the page.
        View done = page.findViewById(unnamed.ResourceIds3.interest_submit);
        Screens.tap(done);
        assertEquals("客官,选择兴趣再提交嘛", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // The user picks the tag and taps 完成: the server takes the choice and the page closes with its success.
        Screens.tap(tag);
        assertTrue(tag.isSelected());
        Screens.frames(decor, 1);
        System.out.println(Screens.picture(decor, "news-interest-tags"));
        Screens.tap(done);
        for (int i = 0; i < 40 && !page.isFinishing(); i++) {
            Screens.frames(decor, 1);
        }
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra(InterestSubscribeActivity.KEY_INTEREST_SUBMIT_SUCCESS, false));
    }
}
