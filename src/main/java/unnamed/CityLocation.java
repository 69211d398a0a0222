/*
 * Holds a located city with its coordinates and converts it to and from org.json objects, or to a
 * CityItem carrying only name and code.
 */
package unnamed;

import org.json.JSONObject;

public class CityLocation {
    public double posX;
    public double posY;
    public String city;
    public String cityCode;
    public String enid;

    public static CityLocation fromJson(JSONObject obj) {
        CityLocation cityLocation = null;
        if (obj == null) {
            return cityLocation;
        }
        cityLocation = new CityLocation();
        // Missing or non-numeric coordinates become NaN through optDouble.
        cityLocation.posX = obj.optDouble("x");
        cityLocation.posY = obj.optDouble("y");
        cityLocation.city = obj.optString("city");
        // Reads "citycode" first and falls back to "cityCode"; toJsonObject writes "cityCode", so
        // a written object parses back through the fallback.
        cityLocation.cityCode = obj.optString("citycode", obj.optString("cityCode"));
        cityLocation.enid = obj.optString("enid");

        return cityLocation;
    }

    public String toJsonString() {
        JSONObject obj = toJsonObject();
        return obj != null ? obj.toString() : null;
    }

    public JSONObject toJsonObject() {
        JSONObject obj = new JSONObject();
        JsonUtils2.putDouble(obj, "x", posX);
        JsonUtils2.putDouble(obj, "y", posY);
        JsonUtils2.putString(obj, "city", city);
        JsonUtils2.putString(obj, "cityCode", cityCode);
        JsonUtils2.putString(obj, "enid", enid);
        return obj;
    }

    /**
     * The resulting CityItem keeps index null.
     */
    public static CityItem toCityItem(CityLocation cityLocation){
        CityItem cityItem = new CityItem();
        cityItem.name = cityLocation.city;
        cityItem.code = cityLocation.cityCode;
        return cityItem;
    }
}
