/*
 * Builds a SlotConfig from string values and per-key size lists; putValue overwrites an earlier
 * value for the same key, while addSize appends in call order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class SlotConfigBuilder {

    HashMap<String, List<AdSize>> sizeLists = new HashMap();
    HashMap<String, String> values = new HashMap();

    SlotConfigBuilder() {
    }

    SlotConfigBuilder putValue(String key, String value) {
        this.values.put(key, value);
        return this;
    }

    SlotConfigBuilder addSize(String s2s, AdSize adSize) {
        List<AdSize> list = (List) this.sizeLists.get(s2s);
        if (list == null) {
            list = new ArrayList();
            this.sizeLists.put(s2s, list);
        }
        list.add(adSize);
        return this;
    }

    /**
     * Hands over its own maps without copying, so later calls on this builder also change the
     * built config.
     */
    SlotConfig build() {
        return new SlotConfig(this.sizeLists, this.values);
    }
}
