package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.SettingAboutActivity;
import com.qihoo.expressbrowser.activity.SingleTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: a single-tab page, as the about screen's help entry opens it, shows its title and page and obeys the page's commands. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SingleTabTest {

    private static boolean send(WebView view, String command) {
        return shadowOf(view).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage(command, "page", 1, ConsoleMessage.MessageLevel.LOG));
    }

    @Test
    public void helpPageLoadsInASingleTab() throws Exception {
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        about.findViewById(R.id.help_preference).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(SingleTabActivity.class.getName(), next.getComponent().getClassName());

        SingleTabActivity single = Robolectric.buildActivity(SingleTabActivity.class, next).setup().get();
        TextView title = (TextView) single.findViewById(R.id.single_tab_title_layout).findViewById(R.id.title_main);
        assertEquals(next.getStringExtra("extra_title"), Screens.assertShown(title).getText().toString());
        Screens.assertShown(single.findViewById(R.id.customTitleBackButton));
        WebView view = single.getTabController().getWebView();
        Screens.frames(single);
        System.out.println(Screens.picture(single.getWindow().getDecorView(), "single_tab"));
        assertEquals(next.getStringExtra("extra_url"), shadowOf(view).getLastLoadedUrl());

        send(view, "$setTitleBarColor:#3366FF");
        assertFalse(single.isFinishing());
        send(view, "$close_page");
        assertTrue(single.isFinishing());
    }

    /** A title bar colour the page gives without its '#' is passed over; the page stays open and obeys its next command. */
    @Test
    public void anUnreadableTitleBarColourIsPassedOver() throws Exception {
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        about.findViewById(R.id.help_preference).performClick();
        SingleTabActivity single = Robolectric.buildActivity(SingleTabActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        WebView view = single.getTabController().getWebView();

        send(view, "$setTitleBarColor:3366FF");
        assertFalse(single.isFinishing());
        send(view, "$close_page");
        assertTrue(single.isFinishing());
    }
}
