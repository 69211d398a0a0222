/*
 * Base activity for the SDK pages. It reports page and session stats on each resume and pause and
 * applies window brightness from the login provider. It also guards back presses against fragment
 * state errors and plays a close animation on finish unless transitions are disabled.
 */
package com.qihoo360.newssdk.page;

import android.app.Activity;
import android.os.Build;

import unnamed.AnimResIds;
import unnamed.BrightnessUtils;
import unnamed.PageStatsTracker;
import unnamed.ReflectUtils;
import unnamed.SdkParams;

public class BaseActivity extends Activity {
    private boolean disablePendingTransition = false;

    /**
     * On API 11 and above, reflectively calls noteStateNotSaved on the activity's mFragments, so a
     * back press after onSaveInstanceState does not fail the saved-state check.
     */
    private static void fixActionAfterOnSaveInstanceState(Activity target) {
        if (Build.VERSION.SDK_INT >= 11) {
            Object mFragments = ReflectUtils.getFieldValue(target, "mFragments");
            ReflectUtils.invokeMethod(mFragments, "noteStateNotSaved", new Class[] {}, new Object[] {});
        }
    }

    @Override
    public void onBackPressed() {
        fixActionAfterOnSaveInstanceState(this);
        try {
            super.onBackPressed();
        } catch (IllegalStateException ex) {
            finish();
        }
    }

    public void disablePendingTransition(boolean flag) {
        disablePendingTransition = flag;
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // While disabled, every transition override is skipped, including the close animation that
        // finish applies.
        if (!disablePendingTransition) {
            super.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateWindowBrightness();

        PageStatsTracker.onPageResume(this.getClass().getName());
        PageStatsTracker.onSessionResume(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatsTracker.onPagePause(this.getClass().getName());
        PageStatsTracker.onSessionPause(this.getClass().getName());
    }

    protected void updateWindowBrightness() {
        // Runs on every resume; without a login provider the window brightness is left unchanged.
        if (SdkParams.getLoginProvider() != null) {
            if (SdkParams.getLoginProvider().isSystemBrightness()) {
                BrightnessUtils.useSystemBrightness(this);
            } else {
                BrightnessUtils.setBrightness(this, SdkParams.getLoginProvider().getBrightness());
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AnimResIds.newssdk_activity_close_enter,
                AnimResIds.newssdk_activity_close_exit);

    }
}
