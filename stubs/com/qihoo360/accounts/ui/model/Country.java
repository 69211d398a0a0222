// Stand-in for com.qihoo360.accounts.ui.model.Country: a country of the phone number picker, or a group header.
package com.qihoo360.accounts.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Country implements Parcelable {

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    private final String name;
    private final String code;
    private final String pattern;
    private final String group;
    private final boolean isGroup;

    public Country(String name, String code, String pattern, String group) {
        this.name = name;
        this.code = code;
        this.pattern = pattern;
        this.group = group;
        this.isGroup = false;
    }

    /** A group header. */
    public Country(String group) {
        this.name = group;
        this.code = "";
        this.pattern = "";
        this.group = group;
        this.isGroup = true;
    }

    public Country(Parcel in) {
        name = in.readString();
        code = in.readString();
        pattern = in.readString();
        group = in.readString();
        isGroup = in.readInt() != 0;
    }

    public String a() {
        return name;
    }

    public String b() {
        return code;
    }

    public String c() {
        return pattern;
    }

    public boolean e() {
        return isGroup;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getPattern() {
        return pattern;
    }

    public String getGroup() {
        return group;
    }

    public String getGroupName() {
        return group;
    }

    public boolean isGroup() {
        return isGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(pattern);
        dest.writeString(group);
        dest.writeInt(isGroup ? 1 : 0);
    }
}
