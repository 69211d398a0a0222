/*
 * Holds one timed url bar ad under key "urlbaradconfig": a title, a target url, and a start and
 * end time. applyConfig keeps the ad as the static instance only when both title and url are set,
 * and clears it otherwise. fetch answers with the instance while its window contains now, fails
 * outside the window, and calls fetchItem when no instance is held.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.List;

import unnamed.CloudConfigItem;
import unnamed.DateKeyUtil;
import unnamed.JsonResponseHandler;
import unnamed.UrlBarAdConfigCallback;

public class UrlBarAdConfigModel extends CloudConfigItem {
    private static UrlBarAdConfigModel instance;

    @Expose
    private String startTime = "";
    @Expose
    private String endTime = "";
    @Expose
    private String adTitle = "";
    @Expose
    private String adUrl = "";

    /**
     * Cuts a title longer than 12 characters down to its first 12 and writes the cut value back to
     * adTitle, so later calls return the short form. Example: a 15-character title becomes its
     * first 12 characters.
     */
    public String getAdTitle() {

        if(!TextUtils.isEmpty(adTitle) && adTitle.length() > 12){
            adTitle = adTitle.substring(0, 12);
        }
        return adTitle;
    }

    public String getAdUrl() {
        return adUrl;
    }

    // The url bar reads the ad as its hint text and target url.
    public String getHintText() {
        return getAdTitle();
    }

    public String getUrl() {
        return getAdUrl();
    }

    public static UrlBarAdConfigModel setInstance(UrlBarAdConfigModel instance) {
        UrlBarAdConfigModel.instance = instance;
        return instance;
    }

    public static String getStartTime(UrlBarAdConfigModel urlBarAdConfigModel) {
        return urlBarAdConfigModel.startTime;
    }

    public static String getEndTime(UrlBarAdConfigModel urlBarAdConfigModel) {
        return urlBarAdConfigModel.endTime;
    }

    public static UrlBarAdConfigModel getInstance() {
        return instance;
    }

    @Override
    public void saveItem(CloudConfigItem item) {
        saveItem((UrlBarAdConfigModel) item);
    }

    @Override
    public void mergeItem(CloudConfigItem config, CloudConfigItem fallback) {
        applyConfig((UrlBarAdConfigModel) config, (UrlBarAdConfigModel) fallback);
    }

    public UrlBarAdConfigModel getSavedModel() {
        return instance;
    }


    @Override
    public CloudConfigItem getItem() {
        return getSavedModel();

    }

    @Override
    public String getKey() {
        return "urlbaradconfig";
    }

    /**
     * Persists through the base class, then caches the model as the instance that fetch reads; a
     * null model clears it.
     */
    public void saveItem(UrlBarAdConfigModel model) {
        super.saveItem(model);
        instance = model;
    }


    @Override
    public void mergeItems(List items, List configs) {

    }

    @Override
    public List<UrlBarAdConfigModel> getItemList() {
        return null;
    }

    public void applyConfig(UrlBarAdConfigModel config, UrlBarAdConfigModel fallback) {
        if(!TextUtils.isEmpty(config.adTitle) && !TextUtils.isEmpty(config.adUrl)) {
            saveItem(config);
        } else {
            // The cast selects this overload, so a null config goes to the base class and clears
            // the instance as well, sending the next fetch to fetchItem.
            saveItem((UrlBarAdConfigModel) null);
        }

    }


    public static void fetch(final JsonResponseHandler responseHandler) {
        if (instance != null) {
            // The window is checked through DateKeyUtil on every call, so a held ad can start or
            // stop being returned without a new config.
            if (DateKeyUtil.isInTimeRange(UrlBarAdConfigModel.instance.startTime, instance.endTime)) {
                responseHandler.onSuccess(null, instance);
            } else {
                responseHandler.onFailure(null, "config is not in valid time!");
            }
        } else {

            CloudConfigItem.fetchItem("urlbaradconfig", new UrlBarAdConfigCallback(responseHandler));

        }
    }

}
