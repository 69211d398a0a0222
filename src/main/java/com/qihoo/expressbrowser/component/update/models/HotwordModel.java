/*
 * Models hot-word suggestions as an integer response value plus a list of items. Each item has a
 * url, display text, a search word, a count n, a record time and stats. Both the outer model and
 * the nested item are Parcelable and Serializable. The outer Parcel form is the int followed by a
 * typed list, and each list entry is written and read through HotwordModelItem's own writeToParcel
 * and CREATOR, so read and write order must match field by field at both levels.
 */
package com.qihoo.expressbrowser.component.update.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索旁热词的建议模块的模型
 */

@SuppressWarnings("serial")
public class HotwordModel implements Parcelable, Serializable {

    private int reci_response;
    private List<HotwordModelItem> newsreci;

    public HotwordModel() {
    }

    /**
     * Reads the int first and then the list, mirroring writeToParcel; a list written as null comes
     * back as null.
     */
    public HotwordModel(Parcel parcel) {
        reci_response = parcel.readInt();
        // Each element is rebuilt by HotwordModelItem.CREATOR, so the item's Parcel constructor
        // decides how list entries are decoded.
        newsreci = parcel.createTypedArrayList(HotwordModelItem.CREATOR);
    }

    public void setReci_response(int reci_response) {
        this.reci_response = reci_response;
    }

    public void setNewsreci(List<HotwordModelItem> newsreci) {
        this.newsreci = newsreci;
    }

    public int getReci_response() {
        return reci_response;
    }

    public List<HotwordModelItem> getNewsreci() {
        return newsreci;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(reci_response);
        // Writes a length prefix and then each element through its own writeToParcel; a null
        // element is written as a marker and reads back as null.
        parcel.writeTypedList(newsreci);
    }

    public static final Parcelable.Creator<HotwordModel> CREATOR = new Parcelable.Creator<HotwordModel>() {
        public HotwordModel createFromParcel(Parcel in) {
            return new HotwordModel(in);
        }

        @Override
        public HotwordModel[] newArray(int size) {
            return new HotwordModel[size];
        }
    };

    /**
     * One suggestion entry, parcelled as url, text, search_word, n, recordTime, stats, with n as
     * the only int among the strings.
     */
    public static class HotwordModelItem implements Parcelable,Serializable {
        private String url;
        private String text;
        private String search_word;
        private int n;
        private String recordTime;
        private String stats;

        public HotwordModelItem(){}

        public HotwordModelItem(Parcel parcel){
            url=parcel.readString();
            text=parcel.readString();
            search_word=parcel.readString();
            // n is read as an int between strings; reading it at another position or as a string
            // would misalign every later field.
            n=parcel.readInt();
            recordTime=parcel.readString();
            stats=parcel.readString();
        }

        public void setUrl(String url){
            this.url=url;
        }
        public void setText(String text){this.text=text;}
        public void setSearch_word(String sw){
            this.search_word=sw;
        }
        public void setN(int n){this.n=n;}
        public void setRecordTime(String rt){this.recordTime=rt;}
        public void setStats(String stats){this.stats=stats;}

        public String getUrl() {
            return url;
        }
        public String getText() {
            return text;
        }
        public String getSearch_word() {
            return search_word;
        }
        public int getN() {
            return n;
        }
        public String getRecordTime() {
            return recordTime;
        }
        public String getStats() {
            return stats;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(text);
            dest.writeString(search_word);
            dest.writeInt(n);
            dest.writeString(recordTime);
            dest.writeString(stats);
        }

        public static final Parcelable.Creator<HotwordModelItem> CREATOR = new Parcelable.Creator<HotwordModelItem>() {
            public HotwordModelItem createFromParcel(Parcel in) {
                return new HotwordModelItem(in);
            }

            @Override
            public HotwordModelItem[] newArray(int size) {
                return new HotwordModelItem[size];
            }
        };
    }
}
