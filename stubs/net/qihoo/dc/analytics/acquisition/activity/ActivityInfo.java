// Stand-in for net.qihoo.dc.analytics.acquisition.activity.ActivityInfo: which screen is shown, and when.
package net.qihoo.dc.analytics.acquisition.activity;

import android.content.Context;

public class ActivityInfo {
    public enum Status {
        OnResume, OnPause
    }

    /** The name of the screen the context belongs to. */
    public static String getActivityName(Context context) {
        return context != null ? context.getClass().getName() : "";
    }
}
