/*
 * Caches ConfigSource objects by a string key. The key joins an AdModeType's key with a formatted
 * pair of numbers. Each lookup lets the mode decide, through isValid, whether a stored entry is
 * still usable. getView returns a usable entry or evicts it, and hasCached checks whether any
 * usable entry exists for the mode's key prefix.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ViewCache {
    private final HashMap<String, ConfigSource> cache = new HashMap();

    ViewCache() {
    }

    public static ViewCache getInstance() {
        return CacheHolder.cache;
    }

    public <P extends ConfigSource> P getView(AdModeType adModeType, int leftAsMinorNumber, int rightAsMajorNumberWhenLeftZero) {
        if (adModeType != null && !TextUtils.isEmpty(adModeType.getKey())) {
            // The same mode with a different number pair gives a different key.
            String key = adModeType.getKey() + CacheKeyBuilder.formatPairKey(leftAsMinorNumber, rightAsMajorNumberWhenLeftZero);
            ConfigSource view = this.cache.get(key);
            if (adModeType.isValid(view)) {
                return (P) view;
            } else {
                // An entry the mode rejects, or a missing one, is removed so later lookups skip
                // it; the caller gets null.
                this.cache.remove(key);
                return null;
            }
        } else {
            return null;
        }
    }

    public boolean hasCached(AdModeType adModeType) {
        if (adModeType != null && !TextUtils.isEmpty(adModeType.getKey())) {
            Set<String> keySet = this.cache.keySet();
            Iterator<String> it = keySet.iterator();

            while(true) {
                String key;
                do {
                    if (!it.hasNext()) {
                        return false;
                    }

                    key = it.next();
                } while(key == null);

                // Prefix matching counts a cached entry for any number pair under this mode, but
                // only if the mode's isValid accepts it; rejected entries stay in the map.
                if (key.startsWith(adModeType.getKey()) && adModeType.isValid(this.cache.get(key))) {
                    return true;
                }
            }
        } else {
            return false;
        }
    }
}
