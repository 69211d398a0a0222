/*
 * Holds one city record (code, province, city name, district) that can be passed through a Parcel
 * or Java-serialized. The three-string constructor trims a trailing 省 or 市 from the city and
 * province names through getSimpleName, while the four-string constructor stores its values as
 * given. Equality, hashing and isEmpty look only at province and district, so two items that
 * differ only in code or name count as equal.
 */
package com.qihoo.browpf.client;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 城市信息类
 *
 */
public class QCityItem implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;
    public static final Parcelable.Creator<QCityItem> CREATOR = new Parcelable.Creator<QCityItem>() {
        public QCityItem createFromParcel(Parcel source) {
            return new QCityItem(source);
        }

        public QCityItem[] newArray(int size) {
            return new QCityItem[size];
        }
    };

    /**
     * 城市编码
     */
    public String code;
    /**
     * 省份名：去掉省、市、...
     */
    public String province;
    /**
     * 地市名：去掉省、市
     */
    public String name;
    /**
     * 区县名
     */
    public String district;

    /**
     * The regex is an instance field, so it is serialized with each item and compiled again on
     * every getSimpleName call.
     */
    String simpleProvincePattern = "(.*)[省|市]";

    public QCityItem() {

    }

    /**
     * Reads the fields in the same order writeToParcel writes them: code, province, name,
     * district.
     */
    public QCityItem(Parcel in) {
        code = in.readString();
        province = in.readString();
        name = in.readString();
        district = in.readString();
    }

    public QCityItem(String location_city, String locatioin_prov, String location_dis) {
        this.name = location_city;
        this.province = locatioin_prov;
        this.district = location_dis;
        // Trims after assigning, so "广东省" becomes "广东" and "北京市" becomes "北京".
        this.name = getSimpleName(name);
        this.province = getSimpleName(province);
    }

    public QCityItem(final String code, final String province, final String name, final String district) {
        this.code = code;
        this.name = name;
        this.province = province;
        this.district = district;

    }

    /**
     * 获取去除'省'、'市'等字样的名称
     */
    public String getSimpleName(String province) {
        // '沙市' 和 '津市' 不需要删除尾字
        if (!"沙市".equals(province) && !"津市".equals(province) && !TextUtils.isEmpty(province)) {
            Pattern p = Pattern.compile(simpleProvincePattern);
            Matcher m = p.matcher(province);
            // matches() needs the whole string to match, and the greedy group keeps everything but
            // the last character, so "市" on its own becomes the empty string.
            if (m.matches()) {
                province = m.group(1);
            }
        }
        return province;
    }

    /**
     * 获取地市名
     */
    public String getName() {
        return name;
    }

    /**
     * 获取省份名
     */
    public String getProvince() {
        // Falls back to the city name when no province was stored.
        if (TextUtils.isEmpty(province)) {
            return name;
        }
        return province;
    }

    /**
     * 获取区县名
     */
    public String getDistrict() {
        return district;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(code);
        out.writeString(province);
        out.writeString(name);
        out.writeString(district);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class check means an instance of a subclass is never equal to a QCityItem.
        if (o == null || getClass() != o.getClass()) return false;

        QCityItem cityItem = (QCityItem) o;

        // Code and name are left out here and in hashCode, which keeps the two methods consistent.
        if (district != null ? !district.equals(cityItem.district)
                : cityItem.district != null)
            return false;
        if (province != null ? !province.equals(cityItem.province)
                : cityItem.province != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = province != null ? province.hashCode() : 0;
        result = 31 * result + (district != null ? district.hashCode() : 0);
        return result;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(province) && TextUtils.isEmpty(district);
    }

}
