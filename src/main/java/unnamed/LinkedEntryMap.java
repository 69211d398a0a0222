/*
 * Keeps entries in a doubly linked list in insertion order, with head as the eldest entry, tail as
 * the newest, and a running size count. Lookups scan from head using equals, so find, put and
 * remove each take time linear in the size. Every iterator handed out is registered in a weak map.
 * Before remove unlinks a node, it calls onEntryRemoved on each live iterator so they can move off
 * that node.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/** Insertion-ordered map whose live iterators are told about removed entries. */
public class LinkedEntryMap<K, V> implements Iterable<Map.Entry<K, V>> {

    CacheNode<K, V> head;
    private CacheNode<K, V> tail;

    /**
     * Weak keys let an iterator that nothing else references drop out without being unregistered.
     * The Boolean values are always false and never read here.
     */
    private WeakHashMap<SupportRemove<K, V>, Boolean> iterators =
            new WeakHashMap<>();
    private int size = 0;

    /**
     * Compares each stored key with equals, starting at head, and returns null when no key
     * matches.
     */
    protected CacheNode<K, V> find(K k) {
        CacheNode<K, V> cur = head;
        while (cur != null) {
            if (cur.key.equals(k)) {
                return cur;
            }
            cur = cur.next;
        }
        return null;
    }

    /**
     * An existing key keeps its old value. For example, after put(a,1), put(a,3) returns 1 and a
     * still maps to 1. A new key is appended and null is returned.
     */
    public V put(K k, V v) {
        CacheNode<K, V> entry = find(k);
        if (entry != null) {
            return entry.value;
        } else {
            insertEntry(k, v);
        }
        return null;
    }

    /**
     * The new node goes at the tail and becomes the newest. On an empty map it becomes both head
     * and tail.
     */
    protected CacheNode<K, V> insertEntry(K k, V v) {
        CacheNode<K, V> newEntry = new CacheNode<>(k, v);
        size++;
        if (tail == null) {
            head = newEntry;
            tail = head;
        } else {
            tail.next = newEntry;
            newEntry.previous = tail;
            tail = newEntry;
        }
        return newEntry;
    }

    public V remove(K k) {
        CacheNode<K, V> toRemove = find(k);
        if (toRemove == null) {
            return null;
        }
        size--;
        // Iterators are told before the links change, while the node still points at its
        // neighbours.
        if (!iterators.isEmpty()) {
            for (SupportRemove<K, V> iter : iterators.keySet()) {
                iter.onEntryRemoved(toRemove);
            }
        }

        // For example, removing a from [a, b] makes b the head and clears b.previous.
        if (toRemove.previous != null) {
            toRemove.previous.next = toRemove.next;
        } else {
            head = toRemove.next;
        }

        if (toRemove.next != null) {
            toRemove.next.previous = toRemove.previous;
        } else {
            tail = toRemove.previous;
        }
        toRemove.next = null;
        toRemove.previous = null;
        return toRemove.value;

    }

    public int size() {
        return size;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        iterators.put(iterator, false);
        return iterator;
    }

    public IteratorGetter iteratorWithAdditions() {
        IteratorGetter iterator = new IteratorGetter(this);
        iterators.put(iterator, false);
        return iterator;
    }

    public Map.Entry<K, V> eldest() {
        return head;
    }

    public Map.Entry<K, V> newest() {
        return tail;
    }

    /**
     * Two maps are equal when their sizes match and their entries are equal pair by pair in
     * insertion order.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedEntryMap)) {
            return false;
        }
        LinkedEntryMap map = (LinkedEntryMap) obj;
        if (size() != map.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null)
                    || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

}
