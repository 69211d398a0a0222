// Stand-in for com.qihoo360.barcode.libs.IBarcodeInfo: what a barcode decoder found (text, contact card,
// mail, SMS, market link, phone number). Nothing here decodes.
package com.qihoo360.barcode.libs;

public interface IBarcodeInfo {
    String getResult();

    boolean isAdded();

    long getContactID();

    boolean isOneD();

    boolean isABR();

    String getBuiltName();

    String[] getAbPhoneNumbers();

    String[] getAbEmails();

    String[] getAbAddresses();

    String getAbOrg();

    String getAbTitle();

    String[] getAbURLs();

    String getAbNote();

    String getAbTempAddresses();

    boolean isMailTo();

    String getMailToUri();

    String getMailToSubject();

    String getMailToBody();

    boolean isSmsTo();

    String[] getSmsToNumbers();

    String getSmsToSubject();

    String getSmsToBody();

    boolean isMarket();

    String getMarketUri();

    boolean isTel();

    String getTelNumber();

    boolean isYunpanUpload();
}
