/*
 * Gives an index-addressed map shared operations: subclasses expose entries by position through
 * size and valueAt, and the column readers walk indices 0 to size()-1. Static helpers run bulk key
 * operations and set equality on any Map or Set through its public methods, and the entry, key and
 * value views are built from this object on first use.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

abstract class AbstractMapBase<K, V> {

    protected abstract int size();

    protected abstract int indexOf(Object key);

    protected abstract int indexOfKey(Object key);

    protected abstract Object valueAt(int index, int offset);

    protected abstract V setValueAt(int index, V value);

    protected abstract void put(K key, V value);

    protected abstract void removeAt(int index);

    protected abstract Map<K, V> toMap();

    protected abstract void clear();

    /**
     * Copies one column of every entry into a new array of exactly size() elements.
     */
    public Object[] getColumn(int column) {
        final int size = size();
        @SuppressWarnings("unchecked")
        final Object[] result = new Object[size];
        for (int i = 0; i < size; i++) {
            result[i] = valueAt(i, column);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public <T> T[] getColumnInto(T[] buffer, int column) {
        final int size = size();
        // As with Collection.toArray(T[]), a buffer shorter than size() is replaced by a new array
        // of its component type sized exactly size(), so callers must use the returned array.
        final T[] result = buffer.length < size
                ? (T[]) Array.newInstance(buffer.getClass().getComponentType(), size)
                : buffer;

        for (int i = 0; i < size; i++) {
            result[i] = (T) valueAt(i, column);
        }
        // Only the slot right after the last value is nulled: for size 3 and a buffer of length 5,
        // slots 0-2 get values, slot 3 becomes null and slot 4 is left untouched.
        if (result.length > size) {
            result[size] = null;
        }
        return result;
    }

    public static <K, V> boolean removeAllKeys(Map<K, V> map, Collection<?> collection) {
        int oldSize = map.size();
        for (Object key : collection) {
            map.remove(key);
        }
        // Change is detected by comparing sizes, so keys absent from the map or repeated in the
        // collection have no effect.
        return oldSize != map.size();
    }

    public static <K, V> boolean retainAllKeys(Map<K, V> map, Collection<?> collection) {
        int oldSize = map.size();
        Iterator<K> it = map.keySet().iterator();
        while (it.hasNext()) {
            if (!collection.contains(it.next())) {
                it.remove();
            }
        }
        return oldSize != map.size();
    }

    public static <K, V> boolean containsAllKeys(Map<K, V> map, Collection<?> collection) {
        for (Object key : collection) {
            if (!map.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    public static <T> boolean equalsSet(Set<T> s1, Object object) {
        if (s1 == object) {
            return true;
        }
        if (object instanceof Set) {
            Set<?> set = (Set<?>) object;
            // NullPointerException or ClassCastException from containsAll, such as for a null or
            // wrong-typed element, is reported as not equal.
            try {
                return s1.size() == set.size() && s1.containsAll(set);
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }

    public Set<Map.Entry<K, V>> entrySet() {
        // The view is built once and the same object is returned afterwards; keySet and values
        // work the same way.
        if (entrySetView == null) {
            entrySetView = new MapEntrySet(this);
        }
        return entrySetView;
    }

    MapEntrySet entrySetView;

    public Set<K> keySet() {
        if (keySetView == null) {
            keySetView = new MapKeySet(this);
        }
        return keySetView;
    }

    MapKeySet keySetView;

    public Collection<V> values() {
        if (valuesView == null) {
            valuesView = new MapValues(this);
        }
        return valuesView;
    }

    MapValues valuesView;

}
