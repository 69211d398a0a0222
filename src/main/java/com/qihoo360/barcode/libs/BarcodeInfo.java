/*
 * Holds a scanned barcode's raw text together with parsed contact-card, mail, SMS, store-link,
 * phone and upload fields, and carries them between processes as an Android Parcelable. An
 * instance is filled field by field from an IBarcodeInfo, or rebuilt from a Parcel that
 * writeToParcel produced. A Parcel stores no field names, so the Parcel constructor and
 * writeToParcel must handle the same fields in the same order.
 */
package com.qihoo360.barcode.libs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BarcodeInfoCreator;

public class BarcodeInfo implements Parcelable {
	/**
	 * Android finds this static field by its exact name when it rebuilds instances from a Parcel.
	 */
	public static final Parcelable.Creator<BarcodeInfo> CREATOR = new BarcodeInfoCreator();

	public boolean added;
	long contactId;

	boolean oneD; // is specified by oneD reader or not
	boolean abr;

	String result;

	String builtName;

	String[] abPhoneNumbers;
	String[] abEmails;
	String[] abAddresses;
	String abOrg;
	String abTitle;
	String[] abURLs;
	String abNote;
	String abTempAddresses;

	boolean mailTo;
	String mailToUri;
	String mailToSubject;
	String mailToBody;

	boolean smsTo;
	String[] smsToNumbers;
	String smsToSubject;
	String smsToBody;
	
	boolean market;
	String marketUri;
	
	boolean tel;
	String telNumber;
	
	boolean yunpanUpload;

	public final String getResult() {
		return result;
	}

	public final boolean isOneD() {
		return oneD;
	}

	public final boolean isAbr() {
		return abr;
	}

	public final String getBuiltName() {
		return builtName;
	}

	public final String[] getAbPhoneNumbers() {
		return abPhoneNumbers;
	}

	public final String[] getAbEmails() {
		return abEmails;
	}

	public final String[] getAbAddresses() {
		return abAddresses;
	}

	public final String getAbOrg() {
		return abOrg;
	}

	public final String getAbTitle() {
		return abTitle;
	}

	public final String[] getAbURLs() {
		return abURLs;
	}

	public final String getAbNote() {
		return abNote;
	}

	public final String getTelNumber() {
		return telNumber;
	}
	
	public BarcodeInfo() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field on
	 * only one side shifts every later read. A boolean reads back as true only when its int is
	 * exactly 1.
	 */
	public BarcodeInfo(Parcel in) {
		result = in.readString();
		added = in.readInt() == 1;
		contactId = in.readLong();

		oneD = in.readInt() == 1;
		abr = in.readInt() == 1;

		builtName = in.readString();

		// Each string array travels as a string list. A null array was written as an empty list,
		// so after this constructor none of the five array fields is null: a null abEmails comes
		// back as a zero-length array.
		ArrayList<String> tmpAl = new ArrayList<String>();
		in.readStringList(tmpAl);
		// Passing a zero-length array makes toArray allocate a fresh array sized to the list.
		abPhoneNumbers = new String[0];
		abPhoneNumbers = tmpAl.toArray(abPhoneNumbers);

		tmpAl = new ArrayList<String>();
		in.readStringList(tmpAl);
		abEmails = new String[0];
		abEmails = tmpAl.toArray(abEmails);

		tmpAl = new ArrayList<String>();
		in.readStringList(tmpAl);
		abAddresses = new String[0];
		abAddresses = tmpAl.toArray(abAddresses);

		abOrg = in.readString();
		abTitle = in.readString();

		tmpAl = new ArrayList<String>();
		in.readStringList(tmpAl);
		abURLs = new String[0];
		abURLs = tmpAl.toArray(abURLs);

		abNote = in.readString();
		abTempAddresses = in.readString();

		mailTo = in.readInt() == 1;
		mailToUri = in.readString();
		mailToSubject = in.readString();
		mailToBody = in.readString();

		smsTo = in.readInt() == 1;
		tmpAl = new ArrayList<String>();
		in.readStringList(tmpAl);
		smsToNumbers = new String[0];
		smsToNumbers = tmpAl.toArray(smsToNumbers);
		smsToSubject = in.readString();
		smsToBody = in.readString();

		market = in.readInt() == 1;
		marketUri = in.readString();

		tel = in.readInt() == 1;
		telNumber= in.readString();
		
		yunpanUpload = in.readInt() == 1;

	}

	/**
	 * Copies each value exactly as the interface returns it. Arrays are assigned here without
	 * copying, and nulls are kept.
	 */
	public BarcodeInfo(IBarcodeInfo intf) {
		result = intf.getResult();
		added = intf.isAdded();
		contactId = intf.getContactID();

		oneD = intf.isOneD();
		abr = intf.isABR();

		builtName = intf.getBuiltName();
		abPhoneNumbers = intf.getAbPhoneNumbers();
		abEmails = intf.getAbEmails();
		abAddresses = intf.getAbAddresses();
		abOrg = intf.getAbOrg();
		abTitle = intf.getAbTitle();
		abURLs = intf.getAbURLs();
		abNote = intf.getAbNote();
		abTempAddresses = intf.getAbTempAddresses();

		mailTo = intf.isMailTo();
		mailToUri = intf.getMailToUri();
		mailToSubject = intf.getMailToSubject();
		mailToBody = intf.getMailToBody();

		smsTo = intf.isSmsTo();
		smsToNumbers = intf.getSmsToNumbers();
		smsToSubject = intf.getSmsToSubject();
		smsToBody = intf.getSmsToBody();

		market = intf.isMarket();
		marketUri = intf.getMarketUri();

		tel = intf.isTel();
		telNumber = intf.getTelNumber();
		
		yunpanUpload = intf.isYunpanUpload();
	}

	/**
	 * No file descriptors are written, so there are no special contents to report.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is ignored. Strings go out through writeString, so null strings are
	 * allowed. Booleans are written as 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeInt(added ? 1 : 0);
		dest.writeLong(contactId);

		dest.writeInt(oneD ? 1 : 0);
		dest.writeInt(abr ? 1 : 0);
		dest.writeString(builtName);
		
		// A null array is written as an empty list, so a round trip through a Parcel turns null
		// into an empty array.
		ArrayList<String> tmpAl = new ArrayList<String>();
		if (abPhoneNumbers != null) {
			for (String v : abPhoneNumbers)
				tmpAl.add(v);
		}
		dest.writeStringList(tmpAl);

		tmpAl = new ArrayList<String>();
		if (abEmails != null) {
			for (String v : abEmails)
				tmpAl.add(v);
		}
		dest.writeStringList(tmpAl);

		tmpAl = new ArrayList<String>();
		if (abAddresses != null) {
			for (String v : abAddresses)
				tmpAl.add(v);
		}
		dest.writeStringList(tmpAl);

		dest.writeString(abOrg);
		dest.writeString(abTitle);

		tmpAl = new ArrayList<String>();
		if (abURLs != null) {
			for (String v : abURLs)
				tmpAl.add(v);
		}
		dest.writeStringList(tmpAl);

		dest.writeString(abNote);
		dest.writeString(abTempAddresses);

		dest.writeInt(mailTo ? 1 : 0);
		dest.writeString(mailToUri);
		dest.writeString(mailToSubject);
		dest.writeString(mailToBody);

		dest.writeInt(smsTo ? 1 : 0);

		tmpAl = new ArrayList<String>();
		if (smsToNumbers != null) {
			for (String v : smsToNumbers)
				tmpAl.add(v);
		}
		dest.writeStringList(tmpAl);
		dest.writeString(smsToSubject);
		dest.writeString(smsToBody);

		dest.writeInt(market ? 1 : 0);
		dest.writeString(marketUri);

		dest.writeInt(tel ? 1 : 0);
		dest.writeString(telNumber);
		
		dest.writeInt(yunpanUpload ? 1 : 0);
	}

}
