package com.qihoo.expressbrowser.browser.download.ui;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ThemeManager;

/**
 * The round progress of a download item: the download screen's CircleProgress under the name
 * this version of the screen uses.
 */
public class CircleProgress extends com.qihoo.expressbrowser.download.ui.CircleProgress {

    public CircleProgress(Context context) {
        super(context);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the progress is drawn with the night colors (CircleProgressDrawer). */
    public static boolean isNightMode(CircleProgress progress) {
        return ThemeManager.getInstance().isNightMode();
    }
}
