/*
 * Holds the cloud list of timed main page color entries under key "main_page_color" and picks the
 * entry whose time window contains now. applyConfig saves the config, makes it the shared static
 * instance and caches the first in-range entry in currentData. fetch answers from that instance,
 * scanning the list again when the cached entry has expired, and calls fetchItem only when no
 * instance exists yet.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.CloudConfigItem;
import unnamed.JsonResponseHandler;
import unnamed.MainPageColorCallback;

public class MainPageColorModel extends CloudConfigItem {
    /**
     * Set by saveItem and setInstance; while it is null, fetch goes to fetchItem instead of
     * answering locally.
     */
    private static MainPageColorModel instance;

    @Expose
    private List<ModelData> data;

    /**
     * Derived from data by findValidData rather than held as a config field.
     */
    private ModelData currentData;

    public static ModelData setCurrentData(MainPageColorModel model, ModelData currentData) {
        model.currentData = currentData;
        return currentData;
    }

    public static MainPageColorModel setInstance(MainPageColorModel instance) {
        MainPageColorModel.instance = instance;
        return instance;
    }

    public static ModelData getValidData(MainPageColorModel model) {
        return findValidData(model);
    }

    public static ModelData getCurrentData(MainPageColorModel model) {
        return model.currentData;
    }

    public static MainPageColorModel getInstance() {
        return instance;
    }

    @Override
    public void saveItem(CloudConfigItem item) {
        saveItem((MainPageColorModel) item);
    }

    @Override
    public void mergeItem(CloudConfigItem config, CloudConfigItem fallback) {
        applyConfig((MainPageColorModel) config, (MainPageColorModel) fallback);
    }

    public MainPageColorModel getSavedModel() {
        return instance;
    }


    @Override
    public CloudConfigItem getItem() {
        return getSavedModel();

    }

    @Override
    public String getKey() {
        return "main_page_color";
    }

    /**
     * Persists through the base class first, then caches the model as the shared instance.
     */
    public void saveItem(MainPageColorModel model) {
        super.saveItem(model);
        instance = model;
    }


    @Override
    public void mergeItems(List items, List configs) {

    }

    @Override
    public List<MainPageColorModel> getItemList() {
        return null;
    }

    public void applyConfig(MainPageColorModel config, MainPageColorModel fallback) {
        saveItem(config);
        config.currentData = findValidData(config);

    }

    /**
     * Returns the first entry in list order whose window contains now, or null for a null list, an
     * empty list or no match.
     */
    private static ModelData findValidData(MainPageColorModel config) {
        if (config.data != null) {
            for (ModelData model : config.data) {
                if (model.isInTimeRange()) {
                    return model;
                }
            }
        }
        return null;
    }

    public static void fetch(final JsonResponseHandler<ModelData> responseHandler) {
        if (instance != null) {
            // A cached entry is reused only while it is still in range; once it expires, the list
            // is scanned again and the result is cached, or the call fails when nothing matches.
            if (instance.currentData != null && instance.currentData.isInTimeRange()) {
                responseHandler.onSuccess(null, instance.currentData);
            } else {
                instance.currentData = findValidData(instance);
                if (instance.currentData != null) {
                    responseHandler.onSuccess(null, instance.currentData);
                } else {
                    responseHandler.onFailure(null, "no right time model found!");
                }
            }
        } else {

            fetchItem("main_page_color", new MainPageColorCallback(responseHandler));

        }
    }

    public static class ModelData {
        @Expose
        String starttime = "";
        @Expose
        String endtime = "";
        @Expose
        String bg_color = "";
        @Expose
        String img_url = "";

        private transient Date startDate;
        private transient Date endDate;

        public String getBgColor() {
            return bg_color;
        }

        public String getImgUrl() {
            return img_url;
        }

        /**
         * Parses starttime and endtime with the pattern yyyy-MM-dd HH:mm:ss in the default time
         * zone on first use and keeps the Dates. A string that fails to parse leaves its Date
         * null, so the entry counts as out of range and that parse is tried again on the next
         * call. Both bounds are exclusive: a now equal to the start or the end gives false.
         */
        public boolean isInTimeRange() {
            Date now = new Date(System.currentTimeMillis());
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if(startDate == null){
                    startDate = dateFormat.parse(starttime);
                }
                if(endDate == null){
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

}
