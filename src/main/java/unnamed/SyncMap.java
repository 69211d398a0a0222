package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A map that several threads may use at once. */
public class SyncMap<K, V> {
    private final Map<K, V> map = new HashMap<K, V>();

    public synchronized boolean contains(K key) {
        return map.containsKey(key);
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }
}
