// Stand-in for com.qihoo360.torch.splash.INativeSplashAd: one splash ad served by the Torch ad SDK.
package com.qihoo360.torch.splash;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.qihoo360.torch.IActionCallback;

import org.json.JSONObject;

public interface INativeSplashAd {
    JSONObject getContent();

    int getActionType();

    boolean hasVideo();

    boolean isLinked();

    void onAdShowed(View view);

    void onAdClick(Activity activity, View view, int type, IActionCallback callback, Point downPoint, Point upPoint);
}
