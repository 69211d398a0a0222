/*
 * Stores one phone number with its country as a JSON string in private shared preferences, using
 * the save, load and clear plumbing of PrefsStore3. When saving, a missing country is replaced by
 * the default country resolved in the constructor. Loading rebuilds a Country from the short keys
 * "n", "c", "p" and "g".
 */
package unnamed;

import android.content.Context;

import com.qihoo360.accounts.ui.model.Country;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 用户信息本地存储
 * 
 * 
 */
public class AccountPrefsStore extends PrefsStore3<PhoneCountryEntry> {

    /**
     * Resolved once at construction and read only by toJson.
     */
    private Country defaultCountry;

    public AccountPrefsStore(Context context) {
        super(context, "51b8c1d9da264643206fbf9e400330bf");
        defaultCountry = CountryStore.defaultCountry(context);
    }

    @Override
    protected String getStoreKey() {
        return "6989aaa88295a520d5effbd555bf5545";
    }

    @Override
    protected String serialize(PhoneCountryEntry phoneCountryEntry) {
        return toJson(phoneCountryEntry);
    }

    @Override
    protected PhoneCountryEntry deserialize(String string) {
        return parseAccount(string);
    }

    protected String toJson(PhoneCountryEntry phoneCountryEntry) {

        JSONObject jsobj = new JSONObject();

        putJsonField(jsobj, "pn", phoneCountryEntry.getPhoneNumber());

        Country country = phoneCountryEntry.getCountry();

        // Without this substitution, country.getName() below would throw for an entry that has no
        // country.
        if (country == null) {
            country = defaultCountry;
        }

        putJsonField(jsobj, "n", country.getName());

        putJsonField(jsobj, "c", country.getCode());

        putJsonField(jsobj, "p", country.getPattern());

        putJsonField(jsobj, "g", country.getGroup());

        return jsobj.toString();

    }

    protected PhoneCountryEntry parseAccount(String string) {

        try {
            // Malformed JSON falls into the catch, so load returns null, the same result as when
            // nothing is stored.
            JSONObject obj = new JSONObject(string);

            // optString yields "" for absent keys, so a partial object still builds an entry, with
            // empty fields.
            return new PhoneCountryEntry(optJsonField(obj, "pn"), new Country(optJsonField(obj, "n"), optJsonField(obj, "c"), optJsonField(obj, "p"), optJsonField(obj, "g")));
        } catch (JSONException e) {
        }
        return null;
    }

    private void putJsonField(JSONObject object, String key, String value) {
        try {
            // A null value leaves the key out, so it reads back as "". Any JSONException is
            // dropped.
            object.put(key, value);
        } catch (JSONException e) {
        }
    }

    private String optJsonField(JSONObject object, String key) {
        String string = "";
        try {
            string = object.optString(key);
        } catch (Exception e) {
        }
        return string;
    }
}
