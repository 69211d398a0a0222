package com.qihoo360.newssdkad.splash.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

import unnamed.ExtraDataProvider;
import unnamed.OverlayController;

/**
 * A splash ad of one source (torch or self-run), with the download state of the app it offers.
 * Cached splash templates are JSON with "dataType":"splash"; adSourceType 2 is torch.
 */
public abstract class SplashBaseModel {

    public static final int SOURCE_TORCH = 2;

    /** Default time the splash stays, in seconds. */
    public static final int DEFAULT_SPLASH_TIME = 3;

    public String bid;
    public int status;
    public String downloadid;
    public String downloadPath;
    public String app_pkg;
    public boolean reportDownloadStart;
    public boolean reportDownloadFinished;
    public boolean reportInstalled;

    public abstract String getImgFile();

    public abstract String getLinkImgFile();

    public abstract boolean canShow();

    public boolean isApp() {
        return false;
    }

    public boolean isAds() {
        return true;
    }

    public boolean isGif() {
        return false;
    }

    /** Seconds the splash stays: the budget when given, else the default. */
    public int getSplashTime(int budgetSplashTime) {
        return budgetSplashTime > 0 ? budgetSplashTime : DEFAULT_SPLASH_TIME;
    }

    public View getAdVideoPlayer(Activity activity, OverlayController callback) {
        return null;
    }

    public void releaseVideoPlayer() {
    }

    public View getSpliceView(Activity activity, ExtraDataProvider actionCallBack) {
        return null;
    }

    /** Returns whether the exposure was reported. */
    public boolean reportPv(View view, ExtraDataProvider actionCallBack) {
        return false;
    }

    public void onAdClick(Activity activity, View view, ExtraDataProvider actionCallBack) {
    }

    public String toJsonString() {
        return null;
    }

    public JSONObject toJson() {
        return null;
    }

    /** Whether a cached template string is a splash model. */
    public static boolean isSplashTemplateCache(String cache) {
        if (TextUtils.isEmpty(cache)) {
            return false;
        }
        try {
            return "splash".equals(new JSONObject(cache).optString("dataType"));
        } catch (Exception e) {
            return false;
        }
    }

    /** Rebuilds a cached splash model; null when the string is no splash model of a known source. */
    public static SplashBaseModel createFromJsonString(String cache) {
        if (!isSplashTemplateCache(cache)) {
            return null;
        }
        try {
            int source = new JSONObject(cache).optInt("adSourceType");
            if (source == SOURCE_TORCH) {
                return TorchSplashModel.createFromJsonString(cache);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
