package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qihoo.expressbrowser.activity.SplashActivity;
import com.qihoo.expressbrowser.browser.splash.SplashAdAppDetailActivity;
import com.qihoo360.newssdkad.activity.BannerSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.SplashConfig;

/** Job 15: with no ad served, the splash ends and goes on to the browser; the ad screens close. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** The intent the news SDK's ActionJump builds to open a page through the splash. */
    private static Intent splashIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:9/news.html"));
        intent.setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        intent.putExtra("ACTION_VIEW_TYPE", 100);
        return intent;
    }

    @Test
    public void withNoAdTheSplashEndsInTheBrowser() {
        // First run: the take-in panel waits for the user's "enter" press, which is remembered.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class, splashIntent()).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.take_in_container).getVisibility());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(first).getNextStartedActivity());
        first.findViewById(R.id.ensure).performClick();
        assertEquals(BrowserActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        assertTrue(!SplashConfig.getInstance().isTakeInVisible());

        // Later runs: no splash image is stored, so the splash shows its text and goes on by itself after its short delay.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class, splashIntent()).setup().get();
        assertEquals(View.GONE, later.findViewById(R.id.take_in_container).getVisibility());
        assertEquals(View.VISIBLE, later.findViewById(R.id.word).getVisibility());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(BrowserActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void theUrlGivenToTheSplashReachesTheBrowser() {
        SplashConfig.getInstance().markSplashSeen();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent()).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:9/news.html", browser.getDataString());
        assertEquals(100, browser.getIntExtra("ACTION_VIEW_TYPE", 0));
    }

    @Test
    public void aTapOnTheSplashEntersTheBrowserAtOnce() {
        SplashConfig.getInstance().markSplashSeen();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent()).setup().get();
        splash.findViewById(R.id.splash_img).performClick();
        assertEquals(BrowserActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The tap took the place of the timed jump: the browser is not started again.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void adScreensCloseWhenNoAdIsServed() {
        assertTrue(Robolectric.buildActivity(SplashAdAppDetailActivity.class).setup().get().isFinishing());
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), BannerSplashActivity.class)
                .putExtra("EXTRA_BANNER_CONFIG", "no-banner").putExtra("EXTRA_BANNER_KEY", "no-view");
        assertTrue(Robolectric.buildActivity(BannerSplashActivity.class, banner).setup().get().isFinishing());
    }
}
