/*
 * Gson-mapped hot word response: a version string and a list of data items, each holding a list of
 * word entries.
 */
package com.qihoo.expressbrowser.browser.mso.hotword;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WebHotWordModel {


    @SerializedName("version")
    private String mVersion;
    @SerializedName("data")
    private ArrayList<WebDataItem> mData;

    public String getVersion() {
        return mVersion;
    }

    public ArrayList<WebDataItem> getmData() {
        return mData;
    }

    public void setmData(ArrayList<WebDataItem> mData) {
        this.mData = mData;
    }

    public static class WebDataItem {
       /**
        * It has no SerializedName annotation, so Gson maps this field by its field name.
        */
       private ArrayList<WebListDataItem> list;

       /**
        * The model argument is ignored.
        */
       public WebDataItem(WebHotWordModel model) {
       }

       public ArrayList<WebListDataItem> getList() {
          return this.list;
       }

       public void setList(ArrayList<WebListDataItem> list) {
          this.list = list;
       }
    }

    public static class WebListDataItem {
       /**
        * The word is held under the JSON field title and read and written through getWord and
        * setWord.
        */
       private String title;

       public WebListDataItem(WebHotWordModel model) {
       }

       public String getWord() {
          return this.title;
       }

       public void setWord(String word) {
          this.title = word;
       }
    }

}
