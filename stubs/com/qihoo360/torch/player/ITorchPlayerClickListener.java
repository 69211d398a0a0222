// Stand-in for com.qihoo360.torch.player.ITorchPlayerClickListener: hears clicks on a video ad.
package com.qihoo360.torch.player;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

public interface ITorchPlayerClickListener {
    void onSkipClick();

    void onAdClick(String url, Activity context, View view, Point downPoint, Point upPoint);
}
