package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.expressbrowser.activity.TimeMachineActivity;
import com.qihoo.expressbrowser.activity.TimeMachineGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountManager;
import unnamed.PreferenceStore;
import unnamed.TimeMachineWebView;
import unnamed.UserAccount;

/** Job 7: time machine: the guide leads once to the record list, which loads the signed-in user's recover page and closes for a signed-out one. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class TimeMachineTest {

    private static TimeMachineWebView find(View v) {
        if (v instanceof TimeMachineWebView) {
            return (TimeMachineWebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TimeMachineWebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void guideLeadsToTheRecoverPageOfTheSignedInUser() throws Exception {
        AccountManager.getInstance().logout(RuntimeEnvironment.getApplication());
        TimeMachineActivity signedOut = Robolectric.buildActivity(TimeMachineActivity.class).setup().get();
        assertTrue(signedOut.isFinishing());

        AccountManager.getInstance().login(RuntimeEnvironment.getApplication(),
                new UserAccount("user1", "nick", "qcookie", "tcookie", "42"), false);
        // Settings -> extended functions -> time machine: the guide, the first time.
        com.qihoo.expressbrowser.activity.SettingExtendFunctionActivity settings =
                Robolectric.buildActivity(com.qihoo.expressbrowser.activity.SettingExtendFunctionActivity.class).setup().get();
        settings.findViewById(R.id.setting_timemachine).performClick();
        Intent first = shadowOf(settings).getNextStartedActivity();
        assertEquals(TimeMachineGuideActivity.class.getName(), first.getComponent().getClassName());
        TimeMachineGuideActivity guide = Robolectric.buildActivity(TimeMachineGuideActivity.class, first).setup().get();
        Screens.frames(guide);
        System.out.println(Screens.picture(guide.getWindow().getDecorView(), "timemachine_guide"));
        Screens.assertShown(guide.findViewById(2131757060));
        Screens.tap(guide.findViewById(2131757061));
        assertTrue(PreferenceStore.getInstance().hasShowedTimeMachineGuide());
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(TimeMachineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("action.from.TimeMachineGuideActivity", next.getAction());
        assertTrue(guide.isFinishing());

        TimeMachineActivity records = Robolectric.buildActivity(TimeMachineActivity.class, next).setup().get();
        Screens.frames(records);
        System.out.println(Screens.picture(records.getWindow().getDecorView(), "timemachine_records"));
        // The web view takes the screen below the title bar (measured: under Robolectric a WebView's frame stays 0x0,
        // since android.webkit.WebView hands setFrame to its provider, which the host leaves empty).
        TimeMachineWebView view = find(records.getWindow().getDecorView());
        assertEquals(320, view.getMeasuredWidth());
        assertEquals(446 - 48, view.getMeasuredHeight());
        assertEquals("https://app.browser.example/recover/mfavorite.html?q=qcookie&t=tcookie", shadowOf(view).getLastLoadedUrl());
        assertFalse(records.isFinishing());
        Screens.assertShown(records.findViewById(2131755128));

        // Later the row goes straight to the records.
        settings.findViewById(R.id.setting_timemachine).performClick();
        assertEquals(TimeMachineActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** After the user signs out, the record list closes without showing the recover page of the user before. */
    @Test
    public void signedOutRecordsShowNoPageOfTheUserBefore() throws Exception {
        AccountManager.getInstance().login(RuntimeEnvironment.getApplication(),
                new UserAccount("user1", "nick", "qcookie", "tcookie", "42"), false);
        TimeMachineActivity records = Robolectric.buildActivity(TimeMachineActivity.class).setup().get();
        assertEquals("https://app.browser.example/recover/mfavorite.html?q=qcookie&t=tcookie",
                shadowOf(find(records.getWindow().getDecorView())).getLastLoadedUrl());

        AccountManager.getInstance().logout(RuntimeEnvironment.getApplication());
        TimeMachineActivity signedOut = Robolectric.buildActivity(TimeMachineActivity.class).setup().get();
        assertTrue(signedOut.isFinishing());
        assertNull(find(signedOut.getWindow().getDecorView()));
    }
}
