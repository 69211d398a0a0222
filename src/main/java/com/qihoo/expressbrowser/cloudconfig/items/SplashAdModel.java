package com.qihoo.expressbrowser.cloudconfig.items;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import unnamed.CacheRequestBuilder;
import unnamed.CacheRequestHelper;
import unnamed.CloudConfigItem;
import unnamed.JsonResponseHandler;
import unnamed.SplashAdCallback;

public class SplashAdModel extends CloudConfigItem {
    private static SplashAdModel instance;
    /**
     * Matches anims_0.png through anims_12.png. anims_13.png and anims_00.png do not match.
     */
    public static Pattern animFramePattern = Pattern.compile("^anims_([0-9]{1}|(1[0-2]{1}))(\\.png)$");

    /**
     * Used for non-animated icons: only the day and night PNGs.
     */
    public static Pattern staticImagePattern = Pattern.compile("^(top_weather_state_day|top_weather_state_night)(\\.png)$");

    @Expose
    private List<SplashAdModel$ModelData> data;

    private SplashAdModel$IconModelData currentIcon;

    public static SplashAdModel$IconModelData setCurrentIcon(SplashAdModel splashAdModel, SplashAdModel$IconModelData currentIcon){
        splashAdModel.currentIcon = currentIcon;
        return currentIcon;
    }

    public static SplashAdModel$IconModelData getValidIcon(List<SplashAdModel$ModelData> data) {
        return findValidIcon(data);
    }

    public static SplashAdModel setInstance(SplashAdModel instance) {
        SplashAdModel.instance = instance;
        return instance;
    }

    public static List<SplashAdModel$ModelData> getData(SplashAdModel splashAdModel) {
        return splashAdModel.data;
    }

    public static SplashAdModel$IconModelData getCurrentIcon(SplashAdModel splashAdModel) {
        return splashAdModel.currentIcon;
    }

    public static SplashAdModel getInstance() {
        return instance;
    }

    @Override
    public void saveItem(CloudConfigItem item) {
        saveItem((SplashAdModel) item);
    }

    @Override
    public void mergeItem(CloudConfigItem config, CloudConfigItem fallback) {
        applyConfig((SplashAdModel) config, (SplashAdModel) fallback);
    }


    @Override
    public CloudConfigItem getItem() {
        return getFallback();

    }

    @Override
    public String getKey() {
        return "screen_linkage";
    }

    public void saveItem(SplashAdModel model) {
        super.saveItem(model);
        instance = model;
    }


    public SplashAdModel getFallback() {
        return null;
    }


    @Override
    public void mergeItems(List items, List configs) {

    }

    @Override
    public List<SplashAdModel> getItemList() {
        return null;
    }

    /**
     * Saving comes first, so the static instance is updated even when no icon qualifies. The image
     * is prefetched only for an in-range icon with a non-empty img_url.
     */
    public void applyConfig(SplashAdModel config, SplashAdModel fallback) {
        saveItem(config);
        if (config.data != null) {
            List<SplashAdModel$ModelData> modelDatas = config.data;
            if (modelDatas.size() >= 1) {
                config.currentIcon = findValidIcon(modelDatas);
                if (config.currentIcon != null && !TextUtils.isEmpty(config.currentIcon.img_url) && config.currentIcon.isInTimeRange()) {
                    Pattern p = staticImagePattern;
                    // Only the exact string "true" selects animation frames. "TRUE", null or
                    // "false" fall back to the static pattern.
                    if ("true".equals(config.currentIcon.is_anim)) {
                        p = animFramePattern;
                    }
                    CacheRequestHelper.getSync(new CacheRequestBuilder().url(config.currentIcon.img_url)
                            .cacheTime(Integer.MAX_VALUE, TimeUnit.SECONDS).unzip().filePattern(p).build());

                }
            }

        }

    }

    /**
     * Takes the first non-null entry that has no splash and an in-range iconV1. Entries with a
     * splash are skipped even if their iconV1 is valid.
     */
    private static SplashAdModel$IconModelData findValidIcon(List<SplashAdModel$ModelData> modelDatas) {
        if (modelDatas != null) {
            for (SplashAdModel$ModelData modelData : modelDatas) {
                if (modelData != null && modelData.splash == null && modelData.iconV1 != null && modelData.iconV1.isInTimeRange()) {
                    return modelData.iconV1;
                }
            }
        }
        return null;
    }

    public static void clear(){
        SplashAdModel.instance = null;
    }

    /**
     * A saved model answers with the currentIcon chosen at apply time, without checking the time
     * window again. clear() makes the next call request again.
     */
    public static void fetch(final JsonResponseHandler<SplashAdModel$IconModelData> responseHandler) {
        if (instance != null) {
            if (instance.currentIcon == null) {
                responseHandler.onFailure(null, "no available model data!");
            } else {
                responseHandler.onSuccess(null, instance.currentIcon);
            }
        } else {

            CloudConfigItem.fetchItem("screen_linkage", new SplashAdCallback(responseHandler));

        }
    }

}
