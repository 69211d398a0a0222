/*
 * Carries five string switches and percentages for base settings and moves them through an Android
 * Parcel or through Java serialization. writeToParcel and the Parcel constructor must stay in step
 * because both handle the strings in one fixed order, and CREATOR routes unparcelling to that
 * constructor. Every value stays a string; nothing here parses or range-checks the percentages.
 */
package com.qihoo.expressbrowser.component.update.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 基础开关模块
 *
 */
public class BaseSettingModel implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Declared first but parcelled last, so its place in the Parcel stream follows writeToParcel,
     * not declaration order.
     */
    private String umengUpPercent;
    private String baseCounterUpPercent; //基本统计数据上传比例
    private String functionCounterUpPercent; //功能使用数据上传比例（第一批功能统计数据）
    private String functionExtCounterUpPercent; //功能使用数据上传比例（第二批功能统计数据）
    private String guessYouLike;  //开启猜网址提示功能,空：关闭；not null：开启


    /**
     * Leaves every field null so the model can be filled through setters.
     */
    public BaseSettingModel() {
    }

    /**
     * Reads the same five strings in the same order writeToParcel writes them; reordering either
     * side shifts every later field onto the wrong member.
     */
    public BaseSettingModel(Parcel parcel) {
        baseCounterUpPercent = parcel.readString();
        functionCounterUpPercent = parcel.readString();
        functionExtCounterUpPercent = parcel.readString();
        guessYouLike=parcel.readString();
        umengUpPercent = parcel.readString();
    }

    public void setUmengUpPercent(String umengUpPercent) {
        this.umengUpPercent = umengUpPercent;
    }

    public String getUmengUpPercent() {
        return umengUpPercent;
    }

    public void setBaseCounterUpPercent(String baseCounterUpPercent) {
        this.baseCounterUpPercent = baseCounterUpPercent;
    }

    public void setFunctionCounterUpPercent(String functionCounterUpPercent) {
        this.functionCounterUpPercent = functionCounterUpPercent;
    }

    public void setFunctionExtCounterUpPercent(String functionExtCounterUpPercent) {
        this.functionExtCounterUpPercent = functionExtCounterUpPercent;
    }

    public void setGuessYouLike(String guessYouLike){this.guessYouLike=guessYouLike;}

    public String getBaseCounterUpPercent() {
        return baseCounterUpPercent;
    }

    public String getFunctionCounterUpPercent() {
        return functionCounterUpPercent;
    }

    public String getFunctionExtCounterUpPercent() {
        return functionExtCounterUpPercent;
    }

    public String getGuessYouLike(){return guessYouLike;}

    @Override
    public int describeContents() {
        // Zero means no special objects such as file descriptors are flattened into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null field is written as a null string and read back as null, so unset values survive
        // the round trip.
        parcel.writeString(baseCounterUpPercent);
        parcel.writeString(functionCounterUpPercent);
        parcel.writeString(functionExtCounterUpPercent);
        parcel.writeString(guessYouLike);
        parcel.writeString(umengUpPercent);
    }

    /**
     * Lets Parcel readers rebuild the model: createFromParcel delegates to the Parcel constructor,
     * and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<BaseSettingModel> CREATOR = new Parcelable.Creator<BaseSettingModel>() {
        public BaseSettingModel createFromParcel(Parcel in) {
            return new BaseSettingModel(in);
        }

        @Override
        public BaseSettingModel[] newArray(int size) {
            return new BaseSettingModel[size];
        }
    };

}
