package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    public void guideLeadsToTheRecoverPageOfTheSignedInUser() {
        AccountManager.getInstance().logout(RuntimeEnvironment.getApplication());
        TimeMachineActivity signedOut = Robolectric.buildActivity(TimeMachineActivity.class).setup().get();
        assertTrue(signedOut.isFinishing());

        AccountManager.getInstance().login(RuntimeEnvironment.getApplication(),
                new UserAccount("user1", "nick", "qcookie", "tcookie", "42"), false);
        TimeMachineGuideActivity guide = Robolectric.buildActivity(TimeMachineGuideActivity.class).setup().get();
        guide.findViewById(2131757061).performClick();
        assertTrue(PreferenceStore.getInstance().hasShowedTimeMachineGuide());
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(TimeMachineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("action.from.TimeMachineGuideActivity", next.getAction());
        assertTrue(guide.isFinishing());

        TimeMachineActivity records = Robolectric.buildActivity(TimeMachineActivity.class, next).setup().get();
        TimeMachineWebView view = find(records.getWindow().getDecorView());
        assertEquals("https://app.browser.example/recover/mfavorite.html?q=qcookie&t=tcookie", shadowOf(view).getLastLoadedUrl());
        assertFalse(records.isFinishing());
    }
}
