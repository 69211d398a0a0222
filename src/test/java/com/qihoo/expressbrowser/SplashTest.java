package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.qihoo.expressbrowser.activity.SplashActivity;
import com.qihoo.expressbrowser.browser.splash.SplashAdAppDetailActivity;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdkad.activity.BannerSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.BrowserTab;
import unnamed.SplashConfig;
import unnamed.TabManager;

/** Job 15: the splash that a feed item's link opens shows its panel or its name, and the link reaches the browser's tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {

    /** The program runs; the news SDK hands a link on (ActionJump, as a feed item does): it opens the splash with it. */
    private static Intent splashIntent(BrowserActivity browser, String url) {
        assertTrue(ActionJump.jumpToQihooBrowser(browser, url));
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        return splash;
    }

    /** The browser the splash went on to: the page it loads in its tab. */
    private static String pageOpened(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Robolectric.buildActivity(BrowserActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        return tab == null ? "no page, only the home page" : tab.getWebView().getUrl();
    }

    @Test
    public void firstRunThePanelWaitsForEnsureThenALaterRunsPictureTapGoesOnWithTheLink() throws Exception {
        BrowserActivity browser = BrowserStarter.start();

        // First run: the take-in panel with its checkbox, 确定 and 用户协议 waits for 确定, which is remembered.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class, splashIntent(browser, "http://news.example/a/1.html")).setup().get();
        Screens.frames(first.getWindow().getDecorView(), 2);
        Screens.picture(first.getWindow().getDecorView(), "splash-first-run");
        CheckBox plan = Screens.assertShown((CheckBox) first.findViewById(R.id.checked));
        assertFalse(plan.getText().toString().isEmpty());
        Screens.assertShown(first.findViewById(R.id.see_agree));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(first).getNextStartedActivity());
        // A tap on the picture while the panel waits does nothing.
        Screens.tap(first.findViewById(R.id.splash_img));
        assertNull(shadowOf(first).getNextStartedActivity());
        Screens.tap(first.findViewById(R.id.ensure));
        assertEquals("http://news.example/a/1.html", pageOpened(first));
        assertFalse(SplashConfig.getInstance().isTakeInVisible());

        // A later run: no panel, the program's name over the picture; a tap on the picture goes on at once with the link.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class, splashIntent(browser, "http://news.example/b/2.html?from=feed")).setup().get();
        Screens.frames(later.getWindow().getDecorView(), 1);
        Screens.picture(later.getWindow().getDecorView(), "splash-later-run");
        assertEquals(View.GONE, later.findViewById(R.id.take_in_container).getVisibility());
        Screens.assertShown(later.findViewById(R.id.word));
        Screens.tap(later.findViewById(R.id.splash_img));
        assertEquals("http://news.example/b/2.html?from=feed", pageOpened(later));
        // The tap took the place of the timed jump: the browser is not started again.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void waitingOnTheSplashHandsTheLinkOnToo() {
        BrowserActivity browser = BrowserStarter.start();
        SplashConfig.getInstance().markSplashSeen();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent(browser, "http://news.example/c/3.html")).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("http://news.example/c/3.html", pageOpened(splash));
    }

    @Test
    public void adScreensCloseWhenNoAdIsServed() {
        assertTrue(Robolectric.buildActivity(SplashAdAppDetailActivity.class).setup().get().isFinishing());
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), BannerSplashActivity.class)
                .putExtra("EXTRA_BANNER_CONFIG", "no-banner").putExtra("EXTRA_BANNER_KEY", "no-view");
        assertTrue(Robolectric.buildActivity(BannerSplashActivity.class, banner).setup().get().isFinishing());
    }
}
