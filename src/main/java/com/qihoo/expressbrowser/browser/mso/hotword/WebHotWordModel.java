package com.qihoo.expressbrowser.browser.mso.hotword;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the hot word response, read from the "version" and "data" keys.
 */
public class WebHotWordModel {


    @SerializedName("version")
    private String mVersion;
    @SerializedName("data")
    private ArrayList<WebHotWordModel$WebDataItem> mData;

    public String getVersion() {
        return mVersion;
    }

    public ArrayList<WebHotWordModel$WebDataItem> getmData() {
        return mData;
    }

    public void setmData(ArrayList<WebHotWordModel$WebDataItem> mData) {
        this.mData = mData;
    }

}
