// Stand-in for com.qihoo360.torch.INativeAd: one feed ad served by the Torch ad SDK.
package com.qihoo360.torch;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import org.json.JSONObject;

public interface INativeAd {
    String getKey();

    JSONObject getContent();

    JSONObject getAPPInfo();

    int getAPPStatus();

    int getActionType();

    int getAdPlId();

    boolean hasComponent();

    String getComponentName();

    void onAdShowed(View view);

    void onAdClick(Activity activity, View view, int type, IActionCallback callback, Point downPoint, Point upPoint);

    void onComClick(Point point);

    void onAdClosed(int level, String reason);

    void onVideoChanged(View player, int status, int progress);

    void updateVideoProgress(int progress);
}
