/*
 * Turns a JSON object into a map from each key to a long; ControlConfig uses it for the timer
 * section.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ParamMap {
    private HashMap<String, Long> values;

    public HashMap<String, Long> getValues() {
        return values;
    }

    public static ParamMap fromJson(JSONObject json) {
        ParamMap map = new ParamMap();
        map.values = new HashMap<String, Long>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // Keys whose values cannot become a long are logged and left out, so the map may
                // hold fewer keys than the object.
                long v = json.getLong(key);
                map.values.put(key, v);
            } catch (Throwable ex) {
                CommonUtil.logError("Control", "", ex);
            }
        }
        return map;
    }
}
