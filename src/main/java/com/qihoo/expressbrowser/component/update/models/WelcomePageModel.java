/*
 * Holds the welcome-page splash settings as seven strings: picture URL, visibility, period start
 * and end, target URL, clickability and splash time. Flags such as visiable and clickable are kept
 * as strings, and nothing here parses dates, times or flags, so callers decide what the values
 * mean. The model is parcelled as the seven strings in declaration order and can also be stored
 * through Java serialization.
 */
package com.qihoo.expressbrowser.component.update.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 欢迎页模块
 */
public class WelcomePageModel implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    private String picUrl; //图片url地址,为空用默认的
    private String visiable;  //是否显示大图,空：不显示；not null：显示
    private String periodStart;  //大图展示期起始日期
    private String periodEnd;    //大图展示期结束日期
    private String goToUrl;      // 大图跳转地址,为空默认欢迎页，不为空则webview加载
    private String clickable;    // 是否可以点击,空：不可以点击；not null：可以点击
    private String splashTime;   // 大图展示时间

    /**
     * Leaves every field null so the model can be filled through setters.
     */
    public WelcomePageModel(){}

    public WelcomePageModel(Parcel parcel){
        // same order as writeToParcel
        picUrl=parcel.readString();
        visiable=parcel.readString();
        periodStart=parcel.readString();
        periodEnd=parcel.readString();
        goToUrl=parcel.readString();
        clickable=parcel.readString();
        splashTime=parcel.readString();
    }

    public void setPicUrl(String picUrl){this.picUrl=picUrl;}
    public void setVisiable(String v){this.visiable=v;}
    public void setPeriodStart(String start){this.periodStart=start;}
    public void setPeriodEnd(String end){this.periodEnd=end;}
    public void setGoToUrl(String goToUrl){this.goToUrl=goToUrl;}
    public void setClickable(String clickable){this.clickable=clickable;}
    public void setSplashTime(String splashTime){this.splashTime=splashTime;}

    public String getPicUrl(){return picUrl;}
    public String getVisiable(){return visiable;}
    public String getPeriodStart(){return periodStart;}
    public String getPeriodEnd(){return periodEnd;}
    public String getGoToUrl(){return goToUrl;}
    public String getClickable(){return clickable;}
    public String getSplashTime(){return splashTime;}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
       // Writes the strings in declaration order, picUrl through splashTime; the Parcel
       // constructor reads in the same order, so adding or moving a field means changing both.
       dest.writeString(picUrl);
       dest.writeString(visiable);
       dest.writeString(periodStart);
       dest.writeString(periodEnd);
       dest.writeString(goToUrl);
       dest.writeString(clickable);
       dest.writeString(splashTime);
    }

    /**
     * Used when unparcelling: createFromParcel delegates to the Parcel constructor, and newArray
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<WelcomePageModel> CREATOR=new Parcelable.Creator<WelcomePageModel>(){
        public WelcomePageModel createFromParcel(Parcel in){
            return new WelcomePageModel(in);
        }

        @Override
        public WelcomePageModel[] newArray(int size) {
            return new WelcomePageModel[size];
        }
    };
}
