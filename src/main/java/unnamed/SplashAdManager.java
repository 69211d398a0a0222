package unnamed;

import android.app.Activity;
import android.view.View;

import com.qihoo360.newssdkad.splash.model.SelfModel;
import com.qihoo360.newssdkad.splash.model.SplashBaseModel;
import com.qihoo360.newssdkad.splash.model.TorchSplashModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the splash ads that arrived (from torch and from the self-run list), tells the waiting
 * request which source answered, and serves the splash view from the source chosen for it.
 */
public class SplashAdManager {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TORCH = 1;
    public static final int TYPE_SELF = 2;

    /** How long a splash request waits for the sources, in ms. */
    private static final long SPLASH_INTERVAL = 3000;

    private static final SplashAdManager instance = new SplashAdManager();

    private TorchSplashModel torchModel;
    private SelfModel selfModel;
    private int initType = TYPE_NONE;
    private StringCallback2 listener;

    public static SplashAdManager getInstance() {
        return instance;
    }

    public long getSplashInterval() {
        return SPLASH_INTERVAL;
    }

    /** True when splash ads are on and one has arrived. */
    public boolean isSplashOpen() {
        return BrowserConstants.isSplashEnabled() && (torchModel != null || selfModel != null);
    }

    public void setListener(StringCallback2 listener) {
        this.listener = listener;
    }

    public void notifyListener(String type) {
        StringCallback2 l = listener;
        if (l != null) {
            l.onResult(type);
        }
    }

    public TorchSplashModel getTorchModel() {
        return torchModel;
    }

    public void setTorchModel(TorchSplashModel model) {
        torchModel = model;
        notifyListener("torch");
    }

    public SelfModel getSelfModel() {
        return selfModel;
    }

    public void setSelfModel(SelfModel model) {
        selfModel = model;
        notifyListener("self");
    }

    public void setInitType(int type) {
        initType = type;
    }

    /** The ad of the chosen source, or null. */
    private SplashBaseModel getModel() {
        if (initType == TYPE_TORCH) {
            return torchModel;
        }
        if (initType == TYPE_SELF) {
            return selfModel;
        }
        return null;
    }

    public String chooseImgFile() {
        SplashBaseModel model = getModel();
        return model == null ? null : model.getImgFile();
    }

    public String getLinkImgFile() {
        SplashBaseModel model = getModel();
        return model == null ? null : model.getLinkImgFile();
    }

    public boolean isGifAd() {
        SplashBaseModel model = getModel();
        return model != null && model.isGif();
    }

    /** Seconds the splash stays. */
    public int getSplashTime() {
        SplashBaseModel model = getModel();
        return model == null ? 0 : model.getSplashTime(0);
    }

    public boolean isAdsType() {
        SplashBaseModel model = getModel();
        return model != null && model.isAds();
    }

    /** A self-run splash (not an ad) carries the "chosen" mark. */
    public boolean hasChosenType() {
        SplashBaseModel model = getModel();
        return model != null && !model.isAds();
    }

    public boolean isAppAd() {
        SplashBaseModel model = getModel();
        return model != null && model.isApp();
    }

    public View getVideoPlayerView(Activity activity, OverlayController callback) {
        SplashBaseModel model = getModel();
        return model == null ? null : model.getAdVideoPlayer(activity, callback);
    }

    public View getSpliceView(Activity activity, ExtraDataProvider callback) {
        SplashBaseModel model = getModel();
        return model == null ? null : model.getSpliceView(activity, callback);
    }

    public void reportAdExposure(Activity activity, View view, ExtraDataProvider callback) {
        SplashBaseModel model = getModel();
        if (model != null && model.reportPv(view, callback) && callback != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("KEY_AD_TYPE", initType);
            } catch (JSONException e) {
                // not reached: the key is not null
            }
            callback.fillJson(json);
        }
    }

    public void handleAdClick(Activity activity, View view, ExtraDataProvider callback) {
        SplashBaseModel model = getModel();
        if (model != null) {
            model.onAdClick(activity, view, callback);
        }
    }

    public void releaseVideoPlayer() {
        SplashBaseModel model = getModel();
        if (model != null) {
            model.releaseVideoPlayer();
        }
    }

    /** closeType 1: skipped by the user; 2: the time ran out. */
    public void reportCloseAd(int closeType) {
        AdLog.info("adsdk-splash", "splash closed, type: " + closeType + ", source: " + initType);
    }
}
