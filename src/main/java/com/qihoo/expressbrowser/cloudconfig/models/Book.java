package com.qihoo.expressbrowser.cloudconfig.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A novel of the recommended rank list shown on the charging screen.
 */
public class Book {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("cover_url")
    private String coverUrl;

    @Expose
    @SerializedName("plugin_url")
    private String pluginUrl;

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPluginUrl() {
        return pluginUrl;
    }
}
