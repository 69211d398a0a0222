package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;

/**
 * One site entry. There are no setters, so values come only from deserialized data.
 */
public class GovernmentModel$SitesModel {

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
