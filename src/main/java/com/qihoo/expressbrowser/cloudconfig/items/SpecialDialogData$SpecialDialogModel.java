package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;

/**
 * -1 and null mark values the response left out. The getters return them unchanged.
 */
public class SpecialDialogData$SpecialDialogModel {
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
