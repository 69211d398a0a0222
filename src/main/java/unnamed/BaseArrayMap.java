package unnamed;

/**
 * A small map kept in one array of key/value pairs (elements[2i] is key i, elements[2i+1] its
 * value), found by a linear scan. Meant for the few entries of a request or a feed item, where it
 * uses less memory than a HashMap. Null keys are allowed.
 */
public class BaseArrayMap<K, V> {
    Object[] elements = new Object[0];
    int size;

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /** Index of the key, or -1. */
    public int indexOfKey(Object key) {
        for (int i = 0; i < size; i++) {
            Object k = elements[i << 1];
            if (key == null ? k == null : key.equals(k)) {
                return i;
            }
        }
        return -1;
    }

    int indexOf(Object key) {
        return indexOfKey(key);
    }

    /** Index of the first entry holding value, or -1. */
    public int indexOfValue(Object value) {
        for (int i = 0; i < size; i++) {
            Object v = elements[(i << 1) + 1];
            if (value == null ? v == null : value.equals(v)) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    @SuppressWarnings("unchecked")
    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? (V) elements[(index << 1) + 1] : null;
    }

    @SuppressWarnings("unchecked")
    public K keyAt(int index) {
        return (K) elements[index << 1];
    }

    @SuppressWarnings("unchecked")
    public V valueAt(int index) {
        return (V) elements[(index << 1) + 1];
    }

    @SuppressWarnings("unchecked")
    public V setValueAt(int index, V value) {
        int slot = (index << 1) + 1;
        V old = (V) elements[slot];
        elements[slot] = value;
        return old;
    }

    /** Makes room for at least capacity entries. */
    public void ensureCapacity(int capacity) {
        if (elements.length < capacity << 1) {
            Object[] grown = new Object[capacity << 1];
            System.arraycopy(elements, 0, grown, 0, size << 1);
            elements = grown;
        }
    }

    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        if (elements.length < (size + 1) << 1) {
            ensureCapacity(size < 4 ? 4 : size + (size >> 1));
        }
        elements[size << 1] = key;
        elements[(size << 1) + 1] = value;
        size++;
        return null;
    }

    public V remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public V removeAt(int index) {
        V old = valueAt(index);
        int from = (index + 1) << 1;
        System.arraycopy(elements, from, elements, index << 1, (size << 1) - from);
        size--;
        elements[size << 1] = null;
        elements[(size << 1) + 1] = null;
        return old;
    }

    public void clear() {
        for (int i = 0; i < size << 1; i++) {
            elements[i] = null;
        }
        size = 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(i)).append('=').append(valueAt(i));
        }
        return sb.append('}').toString();
    }
}
