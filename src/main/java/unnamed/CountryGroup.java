package unnamed;

import com.qihoo360.accounts.ui.model.Country;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryGroup {
    String key;
    List<Country> countries = new ArrayList<>();

    public void parse(JSONObject jsonObject) throws JSONException {
        countries.clear();
        key = jsonObject.getString("key");

        JSONArray datasArray = jsonObject.getJSONArray("datas");
        for (int i = 0; i < datasArray.length(); i++) {
            JSONObject dataObject = datasArray.getJSONObject(i);
            Country country = new Country(
                    dataObject.getString("state"),
                    dataObject.getString("zone"),
                    dataObject.getString("pattern"),
                    key);
            countries.add(country);
        }
    }

    public String getKey() {
        return key;
    }

    public List<Country> getCountries() {
        return countries;
    }
}
