package unnamed;

import java.util.Map;

/**
 * One entry of LinkedEntryMap and EntryCache, linked to its neighbours in insertion order.
 */
public class CacheNode<K, V> implements Map.Entry<K, V> {
    final K key;
    final V value;
    CacheNode<K, V> next;
    CacheNode<K, V> previous;
    /** The node as the entry of its key, which EntryCache hands out. */
    final CacheNode<K, V> entry = this;

    CacheNode(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    /** Entries are read-only. */
    @Override
    public V setValue(V value) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CacheNode)) {
            return false;
        }
        CacheNode entry = (CacheNode) obj;
        return key.equals(entry.key) && value.equals(entry.value);
    }

    @Override
    public int hashCode() {
        return key.hashCode() ^ value.hashCode();
    }
}
