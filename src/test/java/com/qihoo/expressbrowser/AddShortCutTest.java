package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.AddShortCutActivity;
import com.qihoo.expressbrowser.activity.AddShortCutTransActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContext;
import unnamed.FrequentVisitHelper;
import unnamed.UrlInfo;

/** Job 7: the add-shortcut page (opened by the home grid's add button) adds a site the page sends as a console command. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AddShortCutTest {

    private static void send(WebView view, String command) {
        shadowOf(view).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage(command, "liteapp3.html", 1, ConsoleMessage.MessageLevel.LOG));
    }

    private static boolean stored(String url) {
        for (UrlInfo row : FrequentVisitHelper.queryAll(AppContext.context.getContentResolver(), null)) {
            if (url.equals(row.url)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pageAddsAFrequentSiteAndHearsTheResult() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddShortCutTransActivity.class);
        AddShortCutTransActivity page = Robolectric.buildActivity(AddShortCutTransActivity.class, intent).setup().get();
        WebView view = page.getTabController().getWebView();
        Screens.frames(page);
        System.out.println(Screens.picture(page.getWindow().getDecorView(), "add_shortcut"));
        assertEquals("http://h5.browser.example/app/liteapp3.html#fenlei=getClass", shadowOf(view).getLastLoadedUrl());

        send(view, "{\"command\":\"addFrequent\",\"callback\":\"added\",\"data\":"
                + "{\"title\":\"Shop\",\"link\":\"http://mall.example/\",\"icon\":\"http://mall.example/i.png\"}}");
        for (int i = 0; i < 40 && !shadowOf(view).getLastLoadedUrl().startsWith("javascript:added("); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(stored("http://mall.example/"));
        String reply = shadowOf(view).getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:added(") && reply.contains("\"result\":1"));
        // the first site added while signed out shows the sign-in tip instead of the toast
        View tip = AddShortCutActivity.getPopupWindow(page).getContentView();
        Screens.frames(tip.getRootView(), 2);
        System.out.println(Screens.picture(tip.getRootView(), "add_shortcut_login_tip"));
        assertEquals(page.getString(R.string.add_frequent_login_tip), ((TextView) Screens.assertShown(tip.findViewById(R.id.text2))).getText().toString());
        Screens.assertShown(tip.findViewById(R.id.go));
        assertTrue(tip.getRootView().getWidth() <= page.getWindow().getDecorView().getWidth()); // 登录 lies on the screen

        // the same site a second time is refused, and the page hears result 0
        send(view, "{\"command\":\"addFrequent\",\"callback\":\"again\",\"data\":"
                + "{\"title\":\"Shop\",\"link\":\"http://mall.example/\",\"icon\":\"http://mall.example/i.png\"}}");
        for (int i = 0; i < 40 && !shadowOf(view).getLastLoadedUrl().startsWith("javascript:again("); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        reply = shadowOf(view).getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:again(") && reply.contains("\"result\":0"));

        send(view, "{\"command\":\"finish\"}");
        assertTrue(page.isFinishing());
    }
}
