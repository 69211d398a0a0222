/*
 * Holds one splash ad backed by a TorchAdWrapper, with its parsed TorchAdData, local image paths
 * and app-download metadata, and saves and restores these fields through toJsonString and
 * createFromJsonString. setTorchNativeAd must run before isApp, reportPv, onAdClick, getSplashTime
 * or getAdVideoPlayer, because they dereference the wrapper; a model rebuilt from JSON has no
 * wrapper, so canShow stays false until one is set. On display, reportPv installs a touch listener
 * whose down/up points onAdClick later passes to clickAd. The click callback either sends a click
 * report or fills download info and hands off to the lazily created TorchSplashDownloadHandler,
 * then posts a result JSON to the caller on the main thread. getAdVideoPlayer bridges player
 * events to an OverlayController, and releaseVideoPlayer destroys that player.
 */
package com.qihoo360.newssdkad.splash.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.newssdkad.splash.view.SplashSpliceView;
import com.qihoo360.torch.IActionCallback;
import com.qihoo360.torch.player.ITorchPlayer;
import com.qihoo360.torch.player.ITorchPlayerCallback;
import com.qihoo360.torch.player.ITorchPlayerClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.LayoutIds;
import unnamed.AdReporter;
import unnamed.ActionType;
import unnamed.AdSlotRegistry;
import unnamed.OverlayController;
import unnamed.TorchAdData;
import unnamed.AdLog;
import unnamed.TorchManager;
import unnamed.StatsReport;
import unnamed.ClickReport;
import unnamed.DownloadReport;
import unnamed.ExtraDataProvider;
import unnamed.TorchAdWrapper;
import unnamed.ImageOptions2;
import unnamed.JsonUtils3;
import unnamed.FileHashUtil;
import unnamed.PackageUtil2;
import unnamed.ThreadHelper;

public class TorchSplashModel extends SplashBaseModel {
    /**
     * Defaults to true and is overwritten by updateDownloadInfo from the "install" key, which also
     * defaults to true when absent.
     */
    public boolean install = true;
    // Download progress of the app, set by the download handler.
    public int progress;
    /**
     * Same rule as install, read from the "open" key.
     */
    public boolean open = true;
    public long app_size;
    public long app_vc;
    public String app_name;
    public String app_md5;
    /**
     * Filled from the click action JSON in updateDownloadInfo or from a saved template; persisted
     * by toJsonString.
     */
    public String path;
    public String browser_pkg;
    /**
     * Copy of the wrapper key taken in updateDownloadInfo, so it survives serialization even
     * though the wrapper does not.
     */
    public String key;
    public String download_path_md5;
    /**
     * Reset on every onAdClick from the caller's extras; it chooses slot token or slot code in
     * both report builders.
     */
    public boolean isClickLinkageSmallPic = false;
    /**
     * Not written by toJsonString, so a restored model has this as null.
     */
    private TorchAdWrapper torchNativeAd;
    private TorchAdData torchModel;
    /**
     * Created on first use by getDownloadHandler and shared by every later caller.
     */
    private TorchSplashDownloadHandler mDownloadHandler;
    /**
     * Must start with "file" for isValid to pass.
     */
    private String imgFile;
    private String linkImgFile;
    /**
     * Null until a touch arrives through collectTouchData or setTouchData; passed as-is to
     * clickAd, so null points are possible.
     */
    Point mViewDownPoint;
    Point mViewUpPoint;

    @Override
    public String getImgFile() {
        return imgFile;
    }

    @Override
    public String getLinkImgFile() {
        return linkImgFile;
    }

    @Override
    public boolean isApp() {
        // Throws NullPointerException if setTorchNativeAd has not been called.
        return torchNativeAd.isApp();
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }

    public void setLinkImgFile(String linkImgFile) {
        this.linkImgFile = linkImgFile;
    }

    public TorchAdWrapper getTorchNativeAd() {
        return torchNativeAd;
    }

    /**
     * The wrapper is stored before parsing, so it is kept even if parsing throws; any Throwable is
     * printed and swallowed, leaving torchModel at its earlier value.
     */
    public void setTorchNativeAd(TorchAdWrapper torchNativeAd) {
        this.torchNativeAd = torchNativeAd;
        try {
            this.torchModel = TorchAdData.fromJson(torchNativeAd.getContent());
            if (torchNativeAd.isApp()) {
                JSONObject appInfo = torchNativeAd.getAppInfo();
                if (appInfo != null) {
                    String app_pkg = appInfo.optString("app_pkg");
                    // app_pkg and app_name are replaced only by non-empty values, so missing keys
                    // keep what was already there.
                    this.app_pkg = TextUtils.isEmpty(app_pkg) ? this.app_pkg : app_pkg;
                    String app_name = appInfo.optString("app_name");
                    this.app_name = TextUtils.isEmpty(app_name) ? this.app_name : app_name;

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isValid(TorchSplashModel item) {
        return item != null && !TextUtils.isEmpty(item.getImgFile()) && item.getImgFile().startsWith("file")
                && item.getTorchNativeAd() != null;
    }

    public TorchAdData getTorchModel() {
        return torchModel;
    }

    /**
     * optString yields "" for missing keys, so each string field is overwritten, possibly with
     * empty text. If the wrapper is null, the NullPointerException on the downloadid line is
     * caught after app_md5 through browser_pkg are already set, leaving key, install and open
     * unchanged.
     */
    final void updateDownloadInfo(JSONObject info) {
        try {
            app_md5 = info.optString("app_md5");
            app_name = info.optString("app_name");
            app_pkg = info.optString("app_pkg");
            app_size = info.optLong("app_size");
            app_vc = info.optLong("app_vc");
            path = info.optString("path");
            browser_pkg = info.optString("browser_pkg");
            // downloadid is derived from the wrapper key via FileHashUtil.hash, so the same key
            // always maps to the same id.
            downloadid = FileHashUtil.hash(torchNativeAd.getKey());
            key = torchNativeAd.getKey();
            install = info.optBoolean("install", true);
            open = info.optBoolean("open", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for empty input, unparsable JSON or a missing "template" object. bid is read
     * from the outer object and every other field from the template, mirroring toJsonString; the
     * wrapper is not restored.
     */
    public static TorchSplashModel createFromJsonString(String jsonString) {
        TorchSplashModel model = null;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
            }
            if (jsonObject != null) {
                JSONObject item = jsonObject.optJSONObject("template");
                if (item != null) {
                    model = new TorchSplashModel();

                    model.bid = jsonObject.optString("bid");
                    model.imgFile = item.optString("imgFile");
                    model.linkImgFile = item.optString("linkImgFile");
                    model.key = item.optString("key");
                    model.path = item.optString("path");
                    model.browser_pkg = item.optString("browser_pkg");
                    model.app_name = item.optString("app_name");
                    model.app_md5 = item.optString("app_md5");
                    model.app_vc = item.optLong("app_vc");
                    model.app_size = item.optLong("app_size");
                    model.torchModel = TorchAdData.fromJson(item.optJSONObject("model"));

                    model.downloadid = item.optString("downloadid");
                    model.downloadPath = item.optString("downloadPath");
                    model.app_pkg = item.optString("app_pkg");
                    model.reportDownloadStart = item.optBoolean("reportDownloadStart");
                    model.reportDownloadFinished = item.optBoolean("reportDownloadFinished");
                    model.reportInstalled = item.optBoolean("reportInstalled");
                }
            }
        }
        return model;
    }

    /**
     * Lazy creation keeps one handler per model, so a listener set through
     * setDownloadStatusChangedListener reaches the handler that the click path uses.
     */
    public TorchSplashDownloadHandler getDownloadHandler() {
        if (mDownloadHandler == null) {
            mDownloadHandler = new TorchSplashDownloadHandler(this);
        }
        return mDownloadHandler;
    }

    @Override
    public boolean canShow() {
        return isValid(this);
    }

    /**
     * The top-level dataType, version and adSourceType keys are written here but not read back by
     * createFromJsonString. The "model" entry is omitted when torchModel is null.
     */
    @Override
    public String toJsonString() {
        JSONObject o = new JSONObject();
        JsonUtils3.putJsonString(o, "dataType", "splash");
        JsonUtils3.putJsonInt(o, "version", 2);
        JsonUtils3.putJsonInt(o, "adSourceType", 2);
        JsonUtils3.putJsonString(o, "bid", this.bid);

        JSONObject item = new JSONObject();

        JsonUtils3.putJsonObject(o, "template", item);

        JsonUtils3.putJsonString(item, "imgFile", imgFile);
        JsonUtils3.putJsonString(item, "linkImgFile", linkImgFile);
        JsonUtils3.putJsonString(item, "key", key);
        JsonUtils3.putJsonString(item, "path", path);
        JsonUtils3.putJsonString(item, "browser_pkg", browser_pkg);
        JsonUtils3.putJsonString(item, "app_name", app_name);
        JsonUtils3.putJsonString(item, "app_md5", app_md5);
        JsonUtils3.putJsonLong(item, "app_vc", app_vc);
        JsonUtils3.putJsonLong(item, "app_size", app_size);
        if (torchModel != null) {
            JsonUtils3.putJsonObject(item, "model", torchModel.toJson());
        }

        JsonUtils3.putJsonString(item, "downloadid", downloadid);
        JsonUtils3.putJsonString(item, "downloadPath", downloadPath);
        JsonUtils3.putJsonString(item, "app_pkg", app_pkg);
        JsonUtils3.putJsonBoolean(item, "reportDownloadStart", reportDownloadStart);
        JsonUtils3.putJsonBoolean(item, "reportDownloadFinished", reportDownloadFinished);
        JsonUtils3.putJsonBoolean(item, "reportInstalled", reportInstalled);

        return o.toString();
    }

    /**
     * Prefers the wrapper's content and falls back to torchModel; when both are null, the
     * NullPointerException is swallowed and null is returned.
     */
    @Override
    public JSONObject toJson() {

        JSONObject json = null;
        try {
            if (torchNativeAd != null) {
                json = torchNativeAd.getContent();
            } else {
                json = torchModel.toJson();
            }
        } catch (Exception e) {
        }
        return json;
    }

    @Override
    public boolean reportPv(View view, ExtraDataProvider actionCallBack) {
        AdLog.printError("adsdk-splash", "onAdShowed");
        collectTouchData(view);
        if (!"file://TORCH_VIDEO".equals(getImgFile())) {
            torchNativeAd.reportAdShown(view);
            if (isApp() && !TextUtils.isEmpty(app_pkg) && PackageUtil2.isPackageInstalled(AppContextHolder.getContext(), app_pkg)) {
                // Set only for app ads whose package name is non-empty and already installed on
                // the device.
                status = 12;
            }
        }
        return true;
    }

    /**
     * The report is sent before clickAd unless status is 10, typed as a download click when isApp
     * is true and as an inner click otherwise. The outcome arrives through the IActionCallback
     * below.
     */
    @Override
    public void onAdClick(Activity activity, View view, ExtraDataProvider actionCallBack) {
        isClickLinkageSmallPic = false;
        if (actionCallBack != null) {
            Bundle extras = actionCallBack.getExtras();
            if (extras != null) {
                isClickLinkageSmallPic = extras.getBoolean("KEY_LINKAGE_SMALL_PIC", false);
            }
        }
        if (status != 10) {
            AdReporter.reportSplash(getDownloadSplashReportInfo().setState(
                    isApp() ? ActionType.CLICK_TYPE_DOWNLOAD : ActionType.CLICK_TYPE_INNER));
        }
        AdLog.printError("adsdk-splash", "Torch click: " + mViewDownPoint + " ; " + mViewUpPoint);
        torchNativeAd.clickAd(activity, view, 3, new IActionCallback() {

            @Override
            public void onAction(int actType, final JSONObject json) {
                AdLog.printError("adsdk-splash", "torch ad actType=" + actType + " ; json = " + json);
                // When actType is -1 or json is null, fillJson(null) is called directly, without
                // posting to the main thread.
                if (actType == -1 || json == null) {
                    if (actionCallBack != null) {
                        actionCallBack.fillJson(null);
                    }
                } else {
                    String gotoUrl = json.optString("path");
                    // When actType is 1, a click report is sent; when it is 2, download fields are
                    // refreshed from json before the handler starts the download. Any other value
                    // only fills the result JSON.
                    if (actType == 1) {
                        AdReporter.reportSplash(getClickSplashReportInfo());
                    } else if (actType == 2) {
                        updateDownloadInfo(json);
                        getDownloadHandler().handleDownload(view);
                    }
                    final int finalActType = actType;
                    final String finalUrl = gotoUrl;
                    ThreadHelper.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject json = null;
                            try {
                                json = new JSONObject();
                                json.put("KEY_AD_TYPE", 2);
                                // The url is passed on only when actType is 1; for example actType
                                // 2 with path "abc" yields an empty KEY_GO_TO_URL.
                                json.put("KEY_GO_TO_URL", finalActType == 1 ? finalUrl : "");
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (actionCallBack != null) {
                                actionCallBack.fillJson(json);
                            }
                        }
                    });
                }
            }
        }, mViewDownPoint, mViewUpPoint);

    }

    @Override
    public int getSplashTime(int budgetSplashTime) {
        int time = 0;
        if ("file://TORCH_VIDEO".equals(getImgFile())) {
            JSONObject json = torchNativeAd.getContent();
            if (json != null) {
                time = json.optInt("duration");
                AdLog.printError("adsdk-splash", "getSplashTime torch :" + time);
                if (time > 0) {
                    return time;
                }
            }
        }
        return super.getSplashTime(0);
    }

    @Override
    public boolean isAds() {
        return true;
    }

    @Override
    public boolean isGif() {
        return false;
    }

    ITorchPlayer mTorchVideoAdPlayer;

    /**
     * Returns null when the activity is null, canShow fails, the key is empty, no player is
     * obtained, the player status is 1, or it has no UI view. The player is kept in
     * mTorchVideoAdPlayer so releaseVideoPlayer can destroy it.
     */
    @Override
    public View getAdVideoPlayer(Activity activity, final OverlayController callback) {
        if (activity == null || !canShow()) {
            return null;
        }
        String key = getTorchNativeAd().getKey();
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        mTorchVideoAdPlayer = TorchManager.getTorchAd().getVideoAdPlayer(activity, key);
        if (mTorchVideoAdPlayer == null || mTorchVideoAdPlayer.getStatus() == 1) {
            return null;
        }
        View adView = mTorchVideoAdPlayer.getUI();
        if (adView == null) {
            return null;
        }
        // Each player event is forwarded to one OverlayController method, with a null check
        // because the callback argument may be null.
        mTorchVideoAdPlayer.setCallback(new ITorchPlayerCallback() {

            @Override
            public void onBufferReady(int videoDuration) {
                AdLog.printError("adsdk-splash", "video#onBufferReady " + videoDuration);
                if (callback != null) {
                    callback.showAt(videoDuration);
                }
            }

            @Override
            public void onVideoPlayed() {
                AdLog.printError("adsdk-splash", "video#onVideoPlayed ");
                if (callback != null) {
                    callback.show();
                }
            }

            @Override
            public void onVideoPaused(int progress) {
                AdLog.printError("adsdk-splash", "video#onVideoPaused " + progress);
                if (callback != null) {
                    callback.hideAt(progress);
                }
            }

            @Override
            public void onVideoContinue(int progress) {
                AdLog.printError("adsdk-splash", "video#onVideoContinue " + progress);
                if (callback != null) {
                    callback.pauseAt(progress);
                }
            }

            @Override
            public void onVideoStopped(int progress) {
                AdLog.printError("adsdk-splash", "video#onVideoStopped " + progress);
                if (callback != null) {
                    callback.seekTo(progress);
                }
            }

            @Override
            public void onVideoCompleted() {
                AdLog.printError("adsdk-splash", "video#onVideoCompleted ");
                if (callback != null) {
                    callback.hide();
                }
            }
        });
        // Sound is turned off before the view is returned.
        mTorchVideoAdPlayer.setSound(false);
        // A skip click calls callback.pause; an ad click passes the url, context, view and touch
        // points to callback.showFromView.
        mTorchVideoAdPlayer.setOnClickListener(new ITorchPlayerClickListener() {

            @Override
            public void onSkipClick() {
                Map<String, String> v = new HashMap<String, String>();
                if (callback != null) {
                    callback.pause();
                }
            }

            @Override
            public void onAdClick(String url, Activity context, View view,
                                  Point downPoint, Point upPoint) {
                if (callback != null) {
                    callback.showFromView(url, context, view, downPoint, upPoint);
                }
            }
        });
        return adView;
    }

    /**
     * Errors from destroy are swallowed; the field is not cleared afterwards.
     */
    @Override
    public void releaseVideoPlayer() {
        try {
            if (mTorchVideoAdPlayer != null) {
                AdLog.printError("adsdk-splash", "video#releaseVideoPlayer ");
                mTorchVideoAdPlayer.destroy();
            }
        } catch (Throwable error) {
        }
    }

    /**
     * ImageOptions2 is initialized with the application context before inflation, and the splice
     * view then fills itself from this model through updateView. It is inflated with no parent, so
     * the caller must attach it.
     */
    @Override
    public View getSpliceView(Activity activity, ExtraDataProvider actionCallBack) {
        ImageOptions2.init(AppContextHolder.getContext());
        SplashSpliceView spliceView = (SplashSpliceView) LayoutInflater.from(activity).inflate(
                LayoutIds.adsdk_splash_ad_splice_layout, null);
        spliceView.updateView(this);
        return spliceView;
    }

    /**
     * Coordinates are relative to the view and truncated to int, for example 12.7 becomes 12. The
     * listener returns false so the event still reaches the view's click handling. Setting it
     * replaces any earlier touch listener on that view.
     */
    public void collectTouchData(View adView) {
        if (adView != null) {
            adView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mViewDownPoint = new Point((int) event.getX(), (int) event.getY());
                        AdLog.printError("adsdk-splash", "onTouch: ACTION_DOWN " + mViewDownPoint);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        mViewUpPoint = new Point((int) event.getX(), (int) event.getY());
                        AdLog.printError("adsdk-splash", "onTouch: ACTION_UP " + mViewUpPoint);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Lets a caller supply down and up points directly, for example from the video player's click
     * listener.
     */
    public void setTouchData(Point downPoint, Point upPoint) {
        this.mViewDownPoint = downPoint;
        this.mViewUpPoint = upPoint;
    }

    public void setDownloadStatusChangedListener(
            TorchSplashDownloadHandler.DownloadStatusChangedListener mDownloadStatusChangedListener) {
        getDownloadHandler().setDownloadStatusChangedListener(mDownloadStatusChangedListener);
    }

    /**
     * Wraps toJson() in a one-element array. The ads id is slot token 1 when the click came from
     * the linked small picture and slot code 1 otherwise.
     */
    public StatsReport getClickSplashReportInfo() {
        JSONArray jsonArray = new JSONArray();
        JsonUtils3.addJsonObject(jsonArray, toJson());
        return new ClickReport()
                .setChannel("torch")
                .setBid(bid)
                .setAdsId(isClickLinkageSmallPic ? AdSlotRegistry.getSlotToken(1)
                        : AdSlotRegistry.getSlotCode(1))
                .setData(jsonArray);
    }

    /**
     * Built the same way as the click report; only the report type differs.
     */
    public StatsReport getDownloadSplashReportInfo() {
        JSONArray jsonArray = new JSONArray();
        JsonUtils3.addJsonObject(jsonArray, toJson());
        return new DownloadReport()
                .setChannel("torch")
                .setBid(bid)
                .setAdsId(isClickLinkageSmallPic ? AdSlotRegistry.getSlotToken(1)
                        : AdSlotRegistry.getSlotCode(1))
                .setData(jsonArray);
    }

    /**
     * Only the download handler is released here; the video player must be released separately
     * through releaseVideoPlayer.
     */
    public void release() {
        if (mDownloadHandler != null) {
            mDownloadHandler.release();
        }
    }

}
