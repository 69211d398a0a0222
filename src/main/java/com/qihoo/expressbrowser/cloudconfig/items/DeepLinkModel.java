/*
 * Holds the cloud config item stored under "deep_link_package_name": a black list of app entries
 * (app name and package name) and a white list of URL hosts. `mergeItem` saves the first model it
 * is given, and `request` passes the caller's handler straight to `fetchItem`. The getters expose
 * the lists as parsed.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;

import java.util.List;

import unnamed.CloudConfigItem;
import unnamed.JsonResponseHandler;

public class DeepLinkModel extends CloudConfigItem {

    @Expose
    private List<ListData> blackListData;

    @Expose
    private List<WhiteListData> whiteListData;

    @Override
    public CloudConfigItem getItem() {
        return getNext();
    }

    public DeepLinkModel getNext() {
        return null;
    }

    @Override
    public List<DeepLinkModel> getItemList() {
        return null;
    }

    @Override
    public void mergeItem(CloudConfigItem oldModel,
                          CloudConfigItem newModel) {
        // Only the first model is saved; the second argument is passed on but not used.
        update((DeepLinkModel) oldModel, (DeepLinkModel) newModel);
    }

    public void update(DeepLinkModel oldModel,
                       DeepLinkModel newModel) {
        saveItem(oldModel);
    }

    @Override
    public void mergeItems(List oldModels, List newModels) {

    }

    @Override
    public String getKey() {
        return "deep_link_package_name";
    }

    public static void request(JsonResponseHandler<DeepLinkModel> responseHandler) {
        fetchItem("deep_link_package_name", responseHandler);
    }

    /**
     * Returns the field itself, which is null when the JSON has no black list; changes a caller
     * makes to the list affect this model.
     */
    public List<ListData> getBlackListData() {
        return blackListData;
    }

    /**
     * Also the stored reference, which is null when the white list is absent.
     */
    public List<WhiteListData> getWhiteListData() {
        return whiteListData;
    }

    public static class ListData {

        /**
         * Defaults of "" mean an entry with a missing field yields an empty name rather than null.
         */
        @Expose
        String app_name = "";

        @Expose
        String package_name = "";

        public String getPackageName() {
            return package_name;
        }
    }

    public static class WhiteListData {

        /**
         * Defaults to "", so a white-list entry without a host yields an empty string.
         */
        @Expose
        String url_host = "";

        public String getUrlHost() {
            return url_host;
        }
    }
}
