/*
 * Cloud config under key "specialdialog" holding a list of dialog rules. applyConfig saves the
 * config, stores it as the static instance and then sets dataLoaded. fetch answers from that
 * instance once dataLoaded is true and otherwise calls fetchItem with SpecialDialogCallback.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;

import java.util.List;

import unnamed.CloudConfigItem;
import unnamed.JsonResponseHandler;
import unnamed.SpecialDialogCallback;
import unnamed.ThreadPoolManager;

public class SpecialDialogData extends CloudConfigItem {
    private static SpecialDialogData instance;
    /**
     * Volatile and written after instance in applyConfig, so a thread that reads true also sees
     * the new instance.
     */
    public static volatile boolean dataLoaded = false;

    @Expose
    public List<SpecialDialogModel> data;

    /**
     * Returns null, so getItem offers no fallback.
     */
    public SpecialDialogData getFallback() {
        return null;
    }

    @Override
    public CloudConfigItem getItem() {
        return this.getFallback();
    }

    public void applyConfig(SpecialDialogData config, SpecialDialogData fallback) {
        saveItem(config);

        instance = config;
        dataLoaded = true;
    }

    @Override
    public String getKey() {
        return "specialdialog";
    }

    @Override
    public void mergeItems(List items, List configs) {

    }

    @Override
    public void mergeItem(CloudConfigItem config, CloudConfigItem fallback) {
        this.applyConfig((SpecialDialogData) config, (SpecialDialogData) fallback);
    }

    @Override
    public List<SpecialDialogData> getItemList() {
        return null;
    }

    public static void fetch(final JsonResponseHandler responseHandler) {
        if (dataLoaded) {
            // Answering from memory is asserted to run on the main thread.
            ThreadPoolManager.assertMainThread();
            // A missing instance, a null list and an empty list all fail with a null message.
            if (instance != null && (instance.data != null && instance.data.size() > 0)) {
                responseHandler.onSuccess(null, instance.data);
            } else {
                responseHandler.onFailure(null, null);
            }
        } else {
            fetchData(responseHandler);
        }
    }

    private static void fetchData(final JsonResponseHandler<List<SpecialDialogModel>> responseHandler) {
        CloudConfigItem.fetchItem("specialdialog", new SpecialDialogCallback(responseHandler));
    }

    /**
     * Replaces the instance without touching dataLoaded, so fetch still calls fetchItem until
     * applyConfig runs.
     */
    public static SpecialDialogData setInstance(SpecialDialogData instance) {
        SpecialDialogData.instance = instance;
        return instance;
    }

    /**
     * Each field keeps its -1 or null initial value when the config leaves it unset.
     */
    public static class SpecialDialogModel {
        @Expose
        private String intercept_regular = null;
        @Expose
        private int trigger = -1;
        @Expose
        private int result = -1;
        @Expose
        private String result_text = null;
        @Expose
        private int solution = -1;
        @Expose
        private String url = null;

        public int getTrigger() {
            return trigger;
        }

        public int getResult() {
            return result;
        }

        public String getResultText() {
            return result_text;
        }

        public int getSolution() {
            return solution;
        }

        public String getUrl() {
            return url;
        }

        public String getInterceptRegular() {
            return intercept_regular;
        }
    }

}
