// Stand-in for com.qihoo360.newsvideoplayer.ui.AbsGestureProgressView: the overlay that shows the seek
// position while a swipe moves it.
package com.qihoo360.newsvideoplayer.ui;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class AbsGestureProgressView extends RelativeLayout {
    public AbsGestureProgressView(Context context) {
        super(context);
    }

    public abstract void updateProgress(int progressPercentage, int duration, int secondaryProgressPercentage);
}
