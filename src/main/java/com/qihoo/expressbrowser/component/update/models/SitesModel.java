package com.qihoo.expressbrowser.component.update.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One site of a sorted sites group (or the group's ad link).
 */
public class SitesModel implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;
    private String title; // 标题
    private String link; // 网址
    private String picurl; // 图标

    public SitesModel() {
    }

    /** Reads title, link, then picurl, in the order writeToParcel writes them. */
    public SitesModel(Parcel parcel) {
        title = parcel.readString();
        link = parcel.readString();
        picurl = parcel.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getPicurl() {
        return picurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(link);
        parcel.writeString(picurl);
    }

    public static final Parcelable.Creator<SitesModel> CREATOR = new Parcelable.Creator<SitesModel>() {
        @Override
        public SitesModel createFromParcel(Parcel in) {
            return new SitesModel(in);
        }

        @Override
        public SitesModel[] newArray(int size) {
            return new SitesModel[size];
        }
    };
}
