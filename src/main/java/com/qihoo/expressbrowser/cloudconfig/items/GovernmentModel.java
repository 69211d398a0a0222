/*
 * Cloud config item with a type string and a list of sites, each having a link, name and icon.
 * register fetches it through a GovernmentCallback under the same key that getKey returns, and
 * mergeItem only saves the local copy. getList and getSitesOf return the same list, one as an
 * instance method and one as a static method.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;

import java.util.List;

import unnamed.CloudConfigItem;
import unnamed.GovernmentCallback;
import unnamed.JsonResponseHandler;

@SuppressLint("ParcelCreator")
public class GovernmentModel extends CloudConfigItem<GovernmentModel> {

    public List<SitesModel> getList() {
        return list;
    }

    @Expose
    private String type;

    @Expose
    private List<SitesModel> list;

    /**
     * Static form of getList for callers that hold the model as a value; the list is not copied.
     */
    public static List getSitesOf(GovernmentModel governmentModel) {
        return governmentModel.list;
    }

    @Override
    public String getKey() {
        return "mingzhan_noimage";
    }

    public static void register(JsonResponseHandler responser) {
        fetchItem("mingzhan_noimage", new GovernmentCallback(responser));
    }

    @Override
    public GovernmentModel getItem() {
        return null;
    }

    @Override
    public List getItemList() {
        return null;
    }

    @Override
    public void mergeItems(List localItems, List removedItems) {
    }

    @Override
    public void mergeItem(GovernmentModel local, GovernmentModel remote) {
        // Saves only; consumers pick up the data through the register fetch.
        saveItem(local);
    }

    public static class SitesModel {

        @Expose
        private String link;

        @Expose
        private String name;

        @Expose
        private String icon;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

    }

}
