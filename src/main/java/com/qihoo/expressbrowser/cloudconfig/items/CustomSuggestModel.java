/*
 * Holds the cloud config item stored under "customsuggest", whose list entries each carry a title,
 * a display URL and a URL. `mergeItems` saves the first list it is given through `saveItems`.
 * `request` wraps the caller's handler in a `CustomSuggestCallback` and returns the int result of
 * `fetchItem`. `getListType` gives the list element type used when parsing.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.CloudConfigItem;
import unnamed.CustomSuggestCallback;
import unnamed.CustomSuggestListType;
import unnamed.JsonResponseHandler;

public class CustomSuggestModel extends CloudConfigItem {

    @Expose
    String title;

    @Expose
    String displayUrl;

    @Expose
    String url;

    @Override
    public CloudConfigItem getItem() {
        return getNext();
    }

    public CustomSuggestModel getNext() {
        return null;
    }

    @Override
    public List<CustomSuggestModel> getItemList() {
        return null;
    }

    @Override
    public void mergeItem(CloudConfigItem oldModel,
                          CloudConfigItem newModel) {
        update((CustomSuggestModel) oldModel, (CustomSuggestModel) newModel);
    }

    /**
     * A single-item merge changes nothing; in this class, stored data changes only through
     * `mergeItems`.
     */
    public void update(CustomSuggestModel oldModel,
                       CustomSuggestModel newModel) {

    }

    @Override
    public void mergeItems(List oldModels, List newModels) {
        saveItems(oldModels);
    }

    @Override
    public String getKey() {
        return "customsuggest";
    }

    @Override
    public Type getListType() {
        return new CustomSuggestListType(this).getType();
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public String getUrl() {
        return url;
    }

    public static int request(JsonResponseHandler jsonResponseHandler) {
        // Whatever int `fetchItem` returns is passed back to the caller unchanged.
        return fetchItem("customsuggest", new CustomSuggestCallback(jsonResponseHandler));
    }
}
