/*
 * Describes one category of sorted sites: title, picurl and titleurl strings, an optional adlink
 * entry and a list of site entries. Its Parcel form is the three strings, then an int presence
 * flag, then the adlink entry only when the flag is set, then the typed list of sites. Both adlink
 * and the list entries are encoded by SitesModel's own writeToParcel and CREATOR.
 */
package com.qihoo.expressbrowser.component.update.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class SortedSitesItemModel implements Parcelable, Serializable {

    private static final long serialVersionUID = 7088526250350125403L;
    private String title; // 标题
    private String picurl; // 图标
    private String titleurl; // 该分组的热词页
    private SitesModel adlink; // 广告
    private List<SitesModel> sitelist; // 网址列表

    public SortedSitesItemModel() {
    }

    /**
     * Reads title, picurl, titleurl, adlink, then sitelist, in the order writeToParcel writes them.
     * adlink is preceded by a null marker and is only built when the marker is set.
     */
    public SortedSitesItemModel(Parcel parcel) {
        title = parcel.readString();
        picurl = parcel.readString();
        titleurl = parcel.readString();
        if (parcel.readInt() != 0) {
            adlink=SitesModel.CREATOR.createFromParcel(parcel);
        }
        // An empty list round-trips as empty, and a null list as null.
        sitelist = parcel.createTypedArrayList(SitesModel.CREATOR);
    }

    public void setTitleurl(String url){this.titleurl=url;}
    public String getTitleurl(){return titleurl;}

    public void setAdlink(SitesModel a){this.adlink=a;}
    public SitesModel getAdlink(){return  adlink;}

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setSitelist(List<SitesModel> sitelist) {
        this.sitelist = sitelist;
    }

    public String getTitle() {
        return title;
    }

    public String getPicurl() {
        return picurl;
    }

    public List<SitesModel> getSitelist() {
        return sitelist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(picurl);
        parcel.writeString(titleurl);
        // Writing 1 or 0 before adlink tells the reader whether SitesModel data follows; without
        // this flag a missing entry could not be told apart from the next field.
        parcel.writeInt(adlink != null ? 1 : 0);
        if (adlink != null) {
            adlink.writeToParcel(parcel,flags);
        }
        parcel.writeTypedList(sitelist);
    }

    /**
     * createFromParcel hands the Parcel to the constructor, which must consume exactly what
     * writeToParcel produced so that a containing typed list can go on to read its next entry.
     */
    public static final Parcelable.Creator<SortedSitesItemModel> CREATOR = new Parcelable.Creator<SortedSitesItemModel>() {
        public SortedSitesItemModel createFromParcel(Parcel in) {
            return new SortedSitesItemModel(in);
        }

        @Override
        public SortedSitesItemModel[] newArray(int size) {
            return new SortedSitesItemModel[size];
        }
    };

}
