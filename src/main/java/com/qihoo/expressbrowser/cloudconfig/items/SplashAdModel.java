/*
 * Holds the cloud list under key "screen_linkage", where each entry may carry an iconV1 and a
 * splash IconModelData. applyConfig saves the config as the static instance, picks the first entry
 * that has an in-range iconV1 and no splash as currentIcon, and requests that icon's image archive
 * in advance. fetch answers with currentIcon from the instance, or calls fetchItem when no
 * instance exists. IconModelData builds the click url with extra query parameters.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import unnamed.AppLogger;
import unnamed.CacheRequestBuilder;
import unnamed.CacheRequestHelper;
import unnamed.CloudConfigItem;
import unnamed.JsonResponseHandler;
import unnamed.ScreenUtils;
import unnamed.SplashAdCallback;

public class SplashAdModel extends CloudConfigItem {
    private static SplashAdModel instance;
    /**
     * Animation frame names anims_0.png through anims_12.png: either one digit, or 1 followed by 0
     * to 2.
     */
    public static Pattern animFramePattern = Pattern.compile("^anims_([0-9]{1}|(1[0-2]{1}))(\\.png)$");

    /**
     * Names of the still images, used when is_anim is not "true".
     */
    public static Pattern staticImagePattern = Pattern.compile("^(top_weather_state_day|top_weather_state_night)(\\.png)$");

    @Expose
    private List<ModelData> data;

    /**
     * Chosen by applyConfig from data rather than held as a config field.
     */
    private IconModelData currentIcon;

    public static IconModelData setCurrentIcon(SplashAdModel splashAdModel, IconModelData currentIcon){
        splashAdModel.currentIcon = currentIcon;
        return currentIcon;
    }

    public static IconModelData getValidIcon(List<ModelData> data) {
        return findValidIcon(data);
    }

    public static SplashAdModel setInstance(SplashAdModel instance) {
        SplashAdModel.instance = instance;
        return instance;
    }

    public static List<ModelData> getData(SplashAdModel splashAdModel) {
        return splashAdModel.data;
    }

    public static IconModelData getCurrentIcon(SplashAdModel splashAdModel) {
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

    /**
     * Persists through the base class, then caches the model as the shared instance that fetch
     * reads.
     */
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
     * Nothing happens beyond saving for a null or empty list, and currentIcon keeps its previous
     * value.
     */
    public void applyConfig(SplashAdModel config, SplashAdModel fallback) {
        saveItem(config);
        if (config.data != null) {
            List<ModelData> modelDatas = config.data;
            if (modelDatas.size() >= 1) {
                config.currentIcon = findValidIcon(modelDatas);
                if (config.currentIcon != null && !TextUtils.isEmpty(config.currentIcon.img_url) && config.currentIcon.isInTimeRange()) {
                    Pattern p = staticImagePattern;
                    // Only the exact string "true" selects the frame pattern; any other value,
                    // including the default "false", keeps the still image pattern.
                    if ("true".equals(config.currentIcon.is_anim)) {
                        p = animFramePattern;
                    }
                    // The archive is cached for Integer.MAX_VALUE seconds and unzipped, with the
                    // chosen pattern as its file pattern.
                    CacheRequestHelper.getSync(new CacheRequestBuilder().url(config.currentIcon.img_url)
                            .cacheTime(Integer.MAX_VALUE, TimeUnit.SECONDS).unzip().filePattern(p).build());

                }
            }

        }

    }

    /**
     * Entries that carry a splash object are skipped even when their iconV1 is in range, and null
     * entries and entries without iconV1 are skipped too. Returns the first match in list order,
     * or null.
     */
    private static IconModelData findValidIcon(List<ModelData> modelDatas) {
        if (modelDatas != null) {
            for (ModelData modelData : modelDatas) {
                if (modelData != null && modelData.splash == null && modelData.iconV1 != null && modelData.iconV1.isInTimeRange()) {
                    return modelData.iconV1;
                }
            }
        }
        return null;
    }

    /**
     * Dropping the instance makes the next fetch go to fetchItem again.
     */
    public static void clear(){
        SplashAdModel.instance = null;
    }

    /**
     * currentIcon is returned as it was chosen at apply time; its window is not checked again
     * here.
     */
    public static void fetch(final JsonResponseHandler<IconModelData> responseHandler) {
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

    public static class IconModelData {
        @Expose
        private Map<String, String> add_params;
        @Expose
        String starttime = "";
        @Expose
        String endtime = "";
        @Expose
        String is_anim = "false";
        @Expose
        int intervaltime = 100;
        @Expose
        int repeattime = 10;
        @Expose
        String img_url = "";
        @Expose
        private String url = "";
        @Expose
        private String plugin_intent = "";
        @Expose
        boolean show_ad;
        private Date startDate;
        private Date endDate;

        /**
         * Appends one key=value pair per add_params entry, using ? for the first pair and & after
         * it. A ? already present at index 1 or later counts as present; a ? at index 0 does not.
         * Example: url p with add_params {id: imei_md5} gives p?id= followed by the lowercased
         * IMEI MD5, and url p?a=1 gives p?a=1&id= followed by the same value. Entries whose value
         * resolves to null or empty are skipped, and map iteration order decides the order of the
         * parameters.
         */
        private String appendParams(String url) {
            if (add_params == null || add_params.isEmpty()) {
                return url;
            }

            StringBuffer sb = new StringBuffer(url);
            boolean isExit = false;
            if (sb.indexOf("?") > 0) {
                isExit = true;
            }
            Iterator<String> iterator = add_params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();

                String value = getConfigureValue(add_params.get(key));
                if (TextUtils.isEmpty(value)) {
                    continue;
                }

                if (!isExit) {
                    sb.append("?" + key + "=" + value);
                    isExit = true;
                } else {
                    sb.append("&" + key + "=" + value);
                }
            }
            url = sb.toString();
            return url;
        }

        public String getImgUrl() {
            return img_url;
        }

        public String getIsAnim() {
            return is_anim;
        }

        public int getIntervalTime() {
            return intervaltime;
        }

        public int getRepeatTime() {
            return repeattime;
        }

        /**
         * Only imei_md5, matched case-insensitively, is recognized. Any other type is logged and
         * yields null, which appendParams skips.
         */
        private String getConfigureValue(String valueType) {

            String result = null;

            switch (valueType.toLowerCase()) {
                case "imei_md5":
                    result = ScreenUtils.getImeiMd5().toLowerCase();
                    break;

                default:
                    AppLogger.error("WeatherIconModel", "getConfigureValue err,err valueType =  " + valueType);
                    break;
            }

            return result;
        }

        /**
         * Rebuilds the result from url plus add_params on every call; url itself is not changed.
         */
        public String buildUrl() {
            return appendParams(url);
        }

        public String getPluginIntent() {
            return plugin_intent;
        }

        /**
         * Parses starttime and endtime with yyyy-MM-dd HH:mm:ss on first use and keeps the Dates.
         * An unparsable string leaves its Date null, which puts the entry out of range. Both
         * bounds are exclusive.
         */
        public boolean isInTimeRange() {
            Date now = new Date(System.currentTimeMillis());
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if (startDate == null) {
                    startDate = dateFormat.parse(starttime);
                }
                if (endDate == null) {
                    endDate = dateFormat.parse(endtime);
                }
            } catch (Exception e) {
            }
            if (startDate != null && endDate != null) {
                if (now.before(endDate) && now.after(startDate)) {
                    return true;
                }
            }
            return false;
        }

    }

    /**
     * One list entry. findValidIcon considers only iconV1, and only when splash is null.
     */
    public static class ModelData {
        @Expose
        IconModelData iconV1;
        @Expose
        IconModelData splash;
    }

}
