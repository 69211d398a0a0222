// Stand-in for com.qihoo360.newsvideoplayer.ui.AbsGestureVolumeView: the overlay that shows the volume
// while a swipe changes it.
package com.qihoo360.newsvideoplayer.ui;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class AbsGestureVolumeView extends RelativeLayout {
    public AbsGestureVolumeView(Context context) {
        super(context);
    }

    public abstract void updateVolume(int currentVolume, int maxVolume);
}
