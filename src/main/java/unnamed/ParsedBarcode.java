/*
 * Plain value holder with a getter and setter per field, filled from a BarcodeInfo by
 * parseBarcodeInfo. The mapping is fixed: built name goes to text, first email to name, first
 * phone number to website, tel number to email, first address to phone, org to description, note
 * to format, first URL to note and title to category. Other classes rely on this mapping; for
 * example, name is used as the mail address and note as the URL.
 */
package unnamed;

import com.qihoo360.barcode.libs.BarcodeInfo;

public class ParsedBarcode {
    private String text;
    private String format;
    private String description;
    private String phone;
    private String email;
    private String website;
    private String name;
    private String note;
    private String category;

    /**
     * Package-private constructor; code outside this package obtains instances only from
     * parseBarcodeInfo.
     */
    ParsedBarcode() {
    }

    /**
     * barcodeInfo must not be null. For array sources, only element 0 is copied, and only when the
     * array is non-null and non-empty; otherwise that field stays null.
     */
    public static ParsedBarcode parseBarcodeInfo(BarcodeInfo barcodeInfo) {
        ParsedBarcode parsedBarcode = new ParsedBarcode();
        parsedBarcode.setText(barcodeInfo.getBuiltName());
        if (null != barcodeInfo.getAbEmails() && barcodeInfo.getAbEmails().length > 0) {
            parsedBarcode.setName(barcodeInfo.getAbEmails()[0]);
        }
        if (null != barcodeInfo.getAbPhoneNumbers() && barcodeInfo.getAbPhoneNumbers().length > 0) {
            parsedBarcode.setWebsite(barcodeInfo.getAbPhoneNumbers()[0]);
        }
        if (null != barcodeInfo.getTelNumber()) {
            parsedBarcode.setEmail(barcodeInfo.getTelNumber());
        }
        if (null != barcodeInfo.getAbAddresses() && barcodeInfo.getAbAddresses().length > 0) {
            parsedBarcode.setPhone(barcodeInfo.getAbAddresses()[0]);
        }
        // Org, note and title are copied as they are, so these fields can be null.
        parsedBarcode.setDescription(barcodeInfo.getAbOrg());
        parsedBarcode.setFormat(barcodeInfo.getAbNote());
        if (null != barcodeInfo.getAbURLs() && barcodeInfo.getAbURLs().length > 0) {
            parsedBarcode.setNote(barcodeInfo.getAbURLs()[0]);
        }

        parsedBarcode.setCategory(barcodeInfo.getAbTitle());
        return parsedBarcode;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
    
}
