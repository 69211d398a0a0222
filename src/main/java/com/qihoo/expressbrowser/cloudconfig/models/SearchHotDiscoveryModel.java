package com.qihoo.expressbrowser.cloudconfig.models;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The search guide's hot word response ("search_guide_initial_hot_word"). The static part keeps
 * the words shown one by one in the search bar: hotIndex is the next word to show, hotSource
 * the version the words came from.
 */
public class SearchHotDiscoveryModel {
    private static int hotIndex = 0;
    private static List<SearchHotDiscoveryItemModel> hotItems;
    private static String hotSource;

    @Expose
    private String version;
    @Expose
    private List<SearchHotDiscoveryItemModel> topQuerys;

    public String getVersion() {
        return version;
    }

    public List<SearchHotDiscoveryItemModel> getTopQuerys() {
        return topQuerys;
    }

    public static int getHotIndex() {
        return hotIndex;
    }

    public static void setHotIndex(int index) {
        hotIndex = index;
    }

    public static List<SearchHotDiscoveryItemModel> getHotItems() {
        return hotItems;
    }

    public static void setHotItems(List<SearchHotDiscoveryItemModel> items) {
        hotItems = items;
    }

    public static String getHotSource() {
        return hotSource;
    }

    public static void setHotSource(String source) {
        hotSource = source;
    }
}
