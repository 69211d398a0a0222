/*
 * Holds the cloud list of timed menu entries under key "menu_operating_view", each with an image
 * archive and a target. applyConfig saves the config as the shared static instance and caches the
 * first in-range entry as currentData. fetch passes the whole list through
 * MenuActiveDataListCallback, answering from the instance when one exists and calling fetchItem
 * otherwise. loadImage requests an entry's image archive.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import unnamed.BitmapCallbackBase;
import unnamed.CacheRequestBuilder;
import unnamed.CacheRequestHelper;
import unnamed.CloudConfigItem;
import unnamed.DateKeyUtil;
import unnamed.JsonResponseHandler;
import unnamed.MenuActiveDataListCallback;
import unnamed.MenuActiveViewCallback;

public class MenuActiveViewModel extends CloudConfigItem {
    private static MenuActiveViewModel instance;
    /**
     * Passed as the filePattern in loadImage; it matches only the names
     * menu_active_view_state_day.png and menu_active_view_state_night.png.
     */
    public static final Pattern dayNightPattern = Pattern.compile("^(menu_active_view_state_day|menu_active_view_state_night)(\\.png)$");

    @Expose
    private List<ModelData> data;
    private ModelData currentData;

    public static ModelData setCurrentData(MenuActiveViewModel model, ModelData currentData) {
        model.currentData = currentData;
        return currentData;
    }

    public static MenuActiveViewModel setInstance(MenuActiveViewModel instance) {
        MenuActiveViewModel.instance = instance;
        return instance;
    }

    public static List<ModelData> getData(MenuActiveViewModel model) {
        return model.data;
    }

    public static ModelData getCurrentData(MenuActiveViewModel model) {
        return model.currentData;
    }

    public static MenuActiveViewModel getInstance() {
        return instance;
    }

    @Override
    public void saveItem(CloudConfigItem item) {
        saveItem((MenuActiveViewModel) item);
    }

    @Override
    public void mergeItem(CloudConfigItem config, CloudConfigItem fallback) {
        this.applyConfig((MenuActiveViewModel) config, (MenuActiveViewModel) fallback);
    }

    public MenuActiveViewModel getSavedModel() {
        return instance;
    }

    @Override
    public CloudConfigItem getItem() {
        return this.getSavedModel();
    }

    @Override
    public String getKey() {
        return "menu_operating_view";
    }

    /**
     * Persists through the base class, then caches the model as the shared instance that fetchData
     * reads.
     */
    public void saveItem(MenuActiveViewModel model) {
        super.saveItem(model);
        instance = model;
    }

    public void applyConfig(MenuActiveViewModel config, MenuActiveViewModel fallback) {
        saveItem(config);
        // currentData is set only when some entry is in range; with null, empty or all-expired
        // data it keeps its previous value.
        if (config.data != null && !config.data.isEmpty()) {
            Iterator<ModelData> iterator = config.data.iterator();

            while (iterator.hasNext()) {
                ModelData model = iterator.next();
                if (model.isInTimeRange()) {
                    config.currentData = model;
                    break;
                }
            }
        }

    }

    @Override
    public void mergeItems(List items, List configs) {
    }

    @Override
    public List<MenuActiveViewModel> getItemList() {
        return null;
    }

    /**
     * With an instance, answers at once with its full list, or fails when the list is null. An
     * empty list still counts as success.
     */
    private static void fetchData(JsonResponseHandler<List<ModelData>> responseHandler) {
        if (instance != null) {
            if (instance.data == null) {
                responseHandler.onFailure(null, "data is null");
            } else {
                responseHandler.onSuccess(null, instance.data);
            }
        } else {
            fetchItem("menu_operating_view", new MenuActiveViewCallback(responseHandler));
        }

    }

    /**
     * The list-typed callback wraps the caller's handler, which expects a single ModelData.
     */
    public static void fetch(final JsonResponseHandler<ModelData> responseHandler) {
        fetchData(new MenuActiveDataListCallback(responseHandler));
    }

    /**
     * An empty img_url makes no request, so the handler is never called. Otherwise the archive is
     * cached for Integer.MAX_VALUE seconds, unzipped, filtered by dayNightPattern and decoded as a
     * bitmap.
     */
    public static void loadImage(ModelData modelData, BitmapCallbackBase bitmapResponseHandler) {
        if (!TextUtils.isEmpty(modelData.img_url)) {
            CacheRequestHelper.getSync(new CacheRequestBuilder().url(modelData.img_url).cacheTime(Integer.MAX_VALUE, TimeUnit.SECONDS)
                    .filePattern(dayNightPattern).unzip().asBitmap().callback(bitmapResponseHandler).build());
        }

    }

    public static class ModelData {
        @Expose
        private String starttime = "";
        @Expose
        private String endtime = "";
        @Expose
        String img_url = "";
        @Expose
        private String intent = "";
        @Expose
        private String url = "";
        @Expose
        private String is_url;
        @Expose
        private String plugin_intent = "";


        public ModelData() {
        }

        /**
         * Delegates the window check on the raw starttime and endtime strings to DateKeyUtil.
         */
        public boolean isInTimeRange() {
            return DateKeyUtil.isInTimeRange(this.starttime, this.endtime);
        }

        public String getPluginIntent() {
            return this.plugin_intent;
        }

        public String getUrl() {
            return url;
        }
    }

}
