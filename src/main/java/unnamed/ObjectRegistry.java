/*
 * Process-wide name-to-value map shared through a public static field; lookup returns null for an
 * unknown name.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ObjectRegistry {
    public static Map<String, CacheValue> entries = new HashMap<String, CacheValue>();

    public static CacheValue lookup(String name) {
        return entries.get(name);
    };
}
