package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qihoo.expressbrowser.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettings;

/** The start: the launcher's MAIN intent reaches BrowserActivity, which shows the home page. */
@RunWith(RobolectricTestRunner.class)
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
}
