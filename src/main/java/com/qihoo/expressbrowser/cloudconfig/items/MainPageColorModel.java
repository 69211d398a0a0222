package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;

import java.util.List;

import unnamed.CloudConfigItem;
import unnamed.JsonResponseHandler;
import unnamed.MainPageColorCallback;

/**
 * The last saved model is kept in a static instance, so fetch can answer from memory without
 * another request.
 */
public class MainPageColorModel extends CloudConfigItem {
    private static MainPageColorModel instance;

    @Expose
    private List<MainPageColorModel$ModelData> data;

    private MainPageColorModel$ModelData currentData;

    public static MainPageColorModel$ModelData setCurrentData(MainPageColorModel model, MainPageColorModel$ModelData currentData) {
        model.currentData = currentData;
        return currentData;
    }

    public static MainPageColorModel setInstance(MainPageColorModel instance) {
        MainPageColorModel.instance = instance;
        return instance;
    }

    public static MainPageColorModel$ModelData getValidData(MainPageColorModel model) {
        return findValidData(model);
    }

    public static MainPageColorModel$ModelData getCurrentData(MainPageColorModel model) {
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

    /**
     * Saving first makes config the static instance. currentData then becomes the first entry that
     * is in range now, or null if none is.
     */
    public void applyConfig(MainPageColorModel config, MainPageColorModel fallback) {
        saveItem(config);
        config.currentData = findValidData(config);

    }

    /**
     * The first match in list order wins, so earlier entries take priority when time windows
     * overlap. Returns null for null data or no match.
     */
    private static MainPageColorModel$ModelData findValidData(MainPageColorModel config) {
        if (config.data != null) {
            for (MainPageColorModel$ModelData model : config.data) {
                if (model.isInTimeRange()) {
                    return model;
                }
            }
        }
        return null;
    }

    public static void fetch(final JsonResponseHandler<MainPageColorModel$ModelData> responseHandler) {
        if (instance != null) {
            // The cached entry is reused only while it is still in range. Otherwise the list is
            // searched again, because another entry may now be active.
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

            // Nothing has been saved yet, so the item is requested under its key.
            fetchItem("main_page_color", new MainPageColorCallback(responseHandler));

        }
    }

}
