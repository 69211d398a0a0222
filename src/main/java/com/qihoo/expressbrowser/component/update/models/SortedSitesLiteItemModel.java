/*
 * Describes a lighter category made of a title, a title link and a list of site entries, with no
 * picture or adlink fields. It moves through a Parcel as two strings followed by a typed list
 * whose entries SitesModel.CREATOR rebuilds, and the Parcel constructor reads them in the order
 * writeToParcel writes them.
 */
package com.qihoo.expressbrowser.component.update.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 网址大全模块
 */
public class SortedSitesLiteItemModel implements Parcelable,Serializable {

    private static final long serialVersionUID = -2275559331978947739L;
    private String title; //标题（以导航的展示）
    private String titlelink;  // 标题对应的url 点击“标题更多”跳转到对应该标题的“热词页”
    private List<SitesModel> sitelist; // 网址列表
    
    public void setTitle(String title){
        this.title=title;
    }
    public void setTitlelink(String titlelink){
        this.titlelink=titlelink;
    }
    public void setSitelist(List<SitesModel> sitelist){
        this.sitelist=sitelist;
    }

    public String getTitle(){
        return  title;
    }
    public String getTitlelink(){return titlelink;}
    public List<SitesModel> getSitelist(){return sitelist;}

    /**
     * Leaves all three fields null so the model can be built through setters.
     */
    public SortedSitesLiteItemModel(){}

    public SortedSitesLiteItemModel(Parcel parcel){
        title=parcel.readString();
        titlelink=parcel.readString();
        // A list written as null reads back as null rather than empty, so getSitelist may return
        // null.
        sitelist=parcel.createTypedArrayList(SitesModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
     dest.writeString(title);
     dest.writeString(titlelink);
     // Must stay in step with the Parcel constructor; a new field has to be written and read at
     // the same position on both sides.
     dest.writeTypedList(sitelist);
    }

    public static final Parcelable.Creator<SortedSitesLiteItemModel> CREATOR = new Parcelable.Creator<SortedSitesLiteItemModel>() {
        @Override
        public SortedSitesLiteItemModel createFromParcel(Parcel source) {
            return new SortedSitesLiteItemModel(source);
        }

        @Override
        public SortedSitesLiteItemModel[] newArray(int size) {
            return new SortedSitesLiteItemModel[size];
        }
    };
}
