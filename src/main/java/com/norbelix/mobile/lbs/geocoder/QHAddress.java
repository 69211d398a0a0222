/*
 * Extends Android's Address with thirteen extra geocoder text fields, such as formatted address,
 * district, city, admin code, township and street, and carries all of them through a Parcel.
 * writeToParcel appends the extra strings after Address's own data. CREATOR first lets
 * Address.CREATOR consume that leading part, copies it into a new QHAddress, then reads the
 * strings in the same order. Any change to the field list must be made in writeToParcel and
 * createFromParcel together, or every later field is read from the wrong position. Most extra
 * fields have only setters.
 */
package com.norbelix.mobile.lbs.geocoder;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class QHAddress extends Address implements Serializable {

	private static final long serialVersionUID = 9150311850558468543L;

	/**
	 * The no-argument form fixes the locale to Locale.CHINA; use the other constructor when a
	 * different locale is needed.
	 */
	public QHAddress() {
		super(Locale.CHINA);
	}

	public QHAddress(Locale locale) {
		super(locale);
	}

	// formated address
	private String formatedAddress;
	private String cityName;
	private String businessAreas;
	private String district;
	private String province;
	private String city;
	private String adcode;
	private String township;
	private String village;
	private String street;
	private String number;
	/**
	 * This class has no setter for level, so its value only comes from a parcel read; it is still
	 * written, read and printed like the other fields.
	 */
	private String level;
	private String description;

	public String getFormatedAddress() {
		return formatedAddress;
	}

	public void setFormatedAddress(String formatedAddress) {
		this.formatedAddress = formatedAddress;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setBusinessAreas(String businessAreas) {
		this.businessAreas = businessAreas;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setProvince(String province) {
		this.province = province;
	}
	
	public String getCity()
	{
		return this.city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	public void setTownship(String township) {
		this.township = township;
	}

	public void setVillage(String village) {
		this.village = village;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * Latitude and longitude print as the word null when unset, because Address throws
	 * IllegalStateException from getLatitude or getLongitude if they were never set.
	 */
	@Override
	public String toString() {
		return new StringBuilder()
				.append("QHAddress [formatedAddress=").append(formatedAddress)
				.append(", lat=")
				.append(hasLatitude()?getLatitude():"null")
				.append(", lng=")
				.append(hasLongitude()?getLongitude():"null")
				.append(", cityName=").append(cityName)
				.append(", businessAreas=").append(businessAreas)
				.append(", district=").append(district).append(", province=")
				.append(province).append(", city=").append(city)
				.append(", adcode=").append(adcode).append(", township=")
				.append(township).append(", village=").append(village)
				.append(", street=").append(street).append(", number=")
				.append(number).append(", level=").append(level).append("]")
				.toString();
	}

	// 地址粗略描述
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Address's own parcel form, then the geocoder's fields, so that a result read back from a
	 * parcel holds a QHAddress with every field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(formatedAddress);
		dest.writeString(cityName);
		dest.writeString(businessAreas);
		dest.writeString(district);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(adcode);
		dest.writeString(township);
		dest.writeString(village);
		dest.writeString(street);
		dest.writeString(number);
		dest.writeString(level);
		dest.writeString(description);
	}

	public static final Parcelable.Creator<QHAddress> CREATOR = new Parcelable.Creator<QHAddress>() {
		@Override
		public QHAddress createFromParcel(Parcel in) {
			// Address.CREATOR returns a plain Address, so it is used only to consume Address's
			// part of the parcel; its fields are then copied into a QHAddress built with the same
			// locale.
			Address base = Address.CREATOR.createFromParcel(in);
			QHAddress address = new QHAddress(base.getLocale());
			for (int i = 0; i <= base.getMaxAddressLineIndex(); i++) {
				address.setAddressLine(i, base.getAddressLine(i));
			}
			address.setFeatureName(base.getFeatureName());
			address.setAdminArea(base.getAdminArea());
			address.setSubAdminArea(base.getSubAdminArea());
			address.setLocality(base.getLocality());
			address.setSubLocality(base.getSubLocality());
			address.setThoroughfare(base.getThoroughfare());
			address.setSubThoroughfare(base.getSubThoroughfare());
			address.setPremises(base.getPremises());
			address.setPostalCode(base.getPostalCode());
			address.setCountryCode(base.getCountryCode());
			address.setCountryName(base.getCountryName());
			// Coordinates are copied only when present, so an unset latitude or longitude stays
			// unset instead of becoming 0.0.
			if (base.hasLatitude()) {
				address.setLatitude(base.getLatitude());
			}
			if (base.hasLongitude()) {
				address.setLongitude(base.getLongitude());
			}
			address.setPhone(base.getPhone());
			address.setUrl(base.getUrl());
			address.setExtras(base.getExtras());
			// Read order here must match the write order in writeToParcel exactly, from formatted
			// address first to description last.
			address.formatedAddress = in.readString();
			address.cityName = in.readString();
			address.businessAreas = in.readString();
			address.district = in.readString();
			address.province = in.readString();
			address.city = in.readString();
			address.adcode = in.readString();
			address.township = in.readString();
			address.village = in.readString();
			address.street = in.readString();
			address.number = in.readString();
			address.level = in.readString();
			address.description = in.readString();
			return address;
		}

		@Override
		public QHAddress[] newArray(int size) {
			return new QHAddress[size];
		}
	};

}
