/*
 * Cloud config item that carries only the number of hot words for the home quick search.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;

import java.util.List;

import unnamed.AppSettings;
import unnamed.CloudConfigItem;

public class HomeQuickSearchModel extends CloudConfigItem<HomeQuickSearchModel> {

    /**
     * Stays 0 when the config does not set it.
     */
    @Expose
    private int hotWordNum = 0;

    @Override
    public HomeQuickSearchModel getItem() {
        return null;
    }

    @Override
    public List<HomeQuickSearchModel> getItemList() {
        return null;
    }

    @Override
    public void mergeItems(List localItems, List removedItems) {
    }

    @Override
    public void mergeItem(HomeQuickSearchModel local, HomeQuickSearchModel remote) {
        // Forwards the number to AppSettings and does not call saveItem, so only the setting
        // persists.
        AppSettings.getInstance().setHomeSearchHotWordNumber(local.hotWordNum);
    }

    @Override
    public String getKey() {
        return "home_quicksearch";
    }
}
