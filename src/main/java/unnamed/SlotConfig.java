/*
 * Per-slot settings from SlotConfigBuilder: a string value and an ordered list of AdSize per key,
 * each null when the key is absent.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public class SlotConfig {

    HashMap<String, List<AdSize>> sizeLists;
    HashMap<String, String> values;

    SlotConfig(HashMap<String, List<AdSize>> hashMap, HashMap<String, String> hashMap2) {
        this.sizeLists = hashMap;
        this.values = hashMap2;
    }

    public String getValue(String key) {
        return this.values.get(key);
    }

    public List<AdSize> getSizes(String s2s) {
        return (List) this.sizeLists.get(s2s);
    }
}
