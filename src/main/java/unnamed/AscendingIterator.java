package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Walks a LinkedEntryMap from the eldest entry to the newest. The map tells it about removed
 * entries, so removing while iterating is safe.
 */
class AscendingIterator<K, V> implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {
    private CacheNode<K, V> expectedEnd;
    private CacheNode<K, V> next;

    AscendingIterator(CacheNode<K, V> start, CacheNode<K, V> expectedEnd) {
        this.expectedEnd = expectedEnd;
        this.next = start;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Map.Entry<K, V> next() {
        Map.Entry<K, V> result = next;
        next = nextNode();
        return result;
    }

    @Override
    public void onEntryRemoved(CacheNode<K, V> entry) {
        if (expectedEnd == entry && entry == next) {
            next = null;
            expectedEnd = null;
        }
        if (expectedEnd == entry) {
            expectedEnd = expectedEnd.previous;
        }
        if (next == entry) {
            next = nextNode();
        }
    }

    private CacheNode<K, V> nextNode() {
        if (next == expectedEnd || expectedEnd == null) {
            return null;
        }
        return next.next;
    }
}
