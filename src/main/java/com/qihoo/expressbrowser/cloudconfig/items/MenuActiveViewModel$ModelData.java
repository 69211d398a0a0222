package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;

import unnamed.DateKeyUtil;

public class MenuActiveViewModel$ModelData {
    @Expose
    private String starttime = "";
    @Expose
    private String endtime = "";
    @Expose
    String img_url = "";
    @Expose
    private String intent = "";
    @Expose
    private String url = "";
    /**
     * Unlike the other fields, is_url has no default and stays null when the response omits it.
     */
    @Expose
    private String is_url;
    @Expose
    private String plugin_intent = "";


    public MenuActiveViewModel$ModelData() {
    }

    public boolean isInTimeRange() {
        return DateKeyUtil.isInTimeRange(this.starttime, this.endtime);
    }

    public String getPluginIntent() {
        return this.plugin_intent;
    }

    public String getUrl() {
        return url;
    }
}
