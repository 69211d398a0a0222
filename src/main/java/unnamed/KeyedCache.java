package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Thread-safe map of the report provider: app keys seen and the A/B test holder of each key.
 */
public class KeyedCache<K, V> extends ConcurrentHashMap<K, V> {
}
