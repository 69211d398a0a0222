/*
 * Read-only pair of a phone number and its country, serialized to JSON by AccountPrefsStore.
 */
package unnamed;

import com.qihoo360.accounts.ui.model.Country;

public class PhoneCountryEntry {
    private String phoneNumber;
    private Country country;

    public PhoneCountryEntry(String phoneNumber, Country country) {
        this.phoneNumber = phoneNumber;
        this.country = country;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Country getCountry() {
        return country;
    }
}
