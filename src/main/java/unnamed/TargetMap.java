/*
 * Maps string keys to lists of strings, and converts them to and from a JSON object whose values
 * are arrays.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TargetMap {

    public final HashMap<String, List<String>> targets = new HashMap<>();

    /**
     * A null object gives null. Keys whose value is not an array are dropped, so {"3":["*"],"x":5}
     * keeps only 3. Each element passes through ExportConfig.optTrimmedArrayString.
     */
    public static TargetMap fromJson(JSONObject jo) {
        TargetMap model = null;
        if (jo != null) {
            model = new TargetMap();
            for (Iterator<String> ite = jo.keys(); ite.hasNext(); ) {
                String key = ite.next();
                JSONArray arr = jo.optJSONArray(key);
                if (arr != null) {
                    ArrayList<String> scenes = new ArrayList<>();
                    for (int i = 0; i < arr.length(); i ++ ) {
                        scenes.add(ExportConfig.optTrimmedArrayString(arr, i));
                    }
                    model.targets.put(key, scenes);
                }
            }
        }
        return model;
    }

    public JSONObject toJson() {
        JSONObject root = new JSONObject();
        // A null key is skipped, a null list becomes an empty array, and null elements are left
        // out; a failing put loses only that key.
        for (String key : targets.keySet()) {
            if (key != null) {
                try {
                    JSONArray arr = new JSONArray();
                    List<String> values = targets.get(key);
                    if (values != null) {
                        for (String s : values) {
                            if (s != null) {
                                arr.put(s);
                            }
                        }
                    }
                    root.put(key, arr);
                } catch (Exception e) {
				}
            }
        }
        return root;
    }
}
