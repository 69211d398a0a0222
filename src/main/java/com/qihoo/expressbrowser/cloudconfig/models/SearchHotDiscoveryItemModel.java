package com.qihoo.expressbrowser.cloudconfig.models;

import com.google.gson.annotations.Expose;

/**
 * One hot word of the search guide.
 */
public class SearchHotDiscoveryItemModel {
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }
}
