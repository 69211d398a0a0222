package com.qihoo360.newssdk.screenlock.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The check box preference of the lock-screen news settings: the browser's check box
 * preference, under the name the news SDK uses. Nothing applies a theme to it on the lock
 * screen, so it takes the day look (its switch picture) when it is made.
 */
public class CheckBoxBasePreference extends com.qihoo.browser.ui.view.CheckBoxBasePreference {

    public CheckBoxBasePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSupportSkinMode(false);
        applyTheme(false, 0, null, 0);
    }

    public CheckBoxBasePreference(Context context) {
        super(context);
        setSupportSkinMode(false);
        applyTheme(false, 0, null, 0);
    }
}
