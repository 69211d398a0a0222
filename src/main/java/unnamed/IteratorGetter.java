package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Walks a LinkedEntryMap from the eldest entry on and also returns entries added while it walks.
 * The map tells it about removed entries, so removing while iterating is safe.
 */
class IteratorGetter<K, V> implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {
    private final LinkedEntryMap<K, V> map;
    private CacheNode<K, V> current;
    private boolean beforeStart = true;

    IteratorGetter(LinkedEntryMap<K, V> map) {
        this.map = map;
    }

    @Override
    public void onEntryRemoved(CacheNode<K, V> entry) {
        if (entry == current) {
            current = current.previous;
            beforeStart = current == null;
        }
    }

    @Override
    public boolean hasNext() {
        if (beforeStart) {
            return map.head != null;
        }
        return current != null && current.next != null;
    }

    @Override
    public Map.Entry<K, V> next() {
        if (beforeStart) {
            beforeStart = false;
            current = map.head;
        } else {
            current = current != null ? current.next : null;
        }
        return current;
    }
}
