package com.qihoo.expressbrowser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qihoo.expressbrowser.activity.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettings;
import unnamed.ScreenUtils;

/** Starts the program the way the launcher does, past an accepted user agreement, for the job tests. */
public final class BrowserStarter {

    private BrowserStarter() {
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LauncherActivity.class.getName());
    }

    /** The intent LauncherActivity hands on to BrowserActivity for the given incoming intent. */
    public static Intent browserIntent(Intent incoming) {
        AppSettings.getInstance().setUserAgreementVersion(ScreenUtils.getVersionName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, incoming).setup().get();
        return shadowOf(launcher).getNextStartedActivity();
    }

    public static ActivityController<BrowserActivity> start(Intent incoming) {
        ActivityController<BrowserActivity> browser =
                Robolectric.buildActivity(BrowserActivity.class, browserIntent(incoming)).setup();
        ShadowLooper.idleMainLooper();
        return browser;
    }

    public static BrowserActivity start() {
        return start(launcherIntent()).get();
    }
}
