/*
 * Map from long keys to values, held in two parallel arrays sorted by key and searched with binary
 * search over the first mSize slots. Removal only marks a slot with DELETED and sets mGarbage. The
 * gc pass compacts live entries later, and size, keyAt and valueAt run it first so their indices
 * count live entries only. put reuses a deleted slot at the insertion point, or compacts or grows
 * the arrays before shifting entries right.
 */
package unnamed;

public class LongSparseArray2<E> implements Cloneable {
    /**
     * Compared by identity, so no stored value, null included, is mistaken for a removed entry.
     */
    private static final Object DELETED = new Object();
    private boolean mGarbage = false;

    
    private long[] mKeys;
    private Object[] mValues;
    /**
     * Count of used slots, live or DELETED, at the front of both arrays; slots past it are unused.
     */
    private int mSize;

    @Override
    public Object clone() {
        return copy();
    }

    
    /**
     * A zero capacity shares the empty arrays from ArrayUtils; the first put then grows them
     * because mSize equals their length.
     */
    public LongSparseArray2(int initialCapacity) {
        if (initialCapacity == 0) {
            mKeys = ArrayUtils.EMPTY_LONGS;
            mValues = ArrayUtils.EMPTY_OBJECTS;
        } else {
            initialCapacity = ArrayUtils.idealLongArraySize(initialCapacity);
            mKeys = new long[initialCapacity];
            mValues = new Object[initialCapacity];
        }
        mSize = 0;
    }

    
    public LongSparseArray2() {
        this(10);
    }

    
    @SuppressWarnings("unchecked")
    public LongSparseArray2<E> copy() {
        LongSparseArray2<E> clone = null;
        try {
            // super.clone copies mSize and mGarbage. The arrays are cloned next so the copy's puts
            // and deletes don't touch this map, though the value objects themselves are shared.
            clone = (LongSparseArray2<E>) super.clone();
            clone.mKeys = mKeys.clone();
            clone.mValues = mValues.clone();
        } catch (CloneNotSupportedException cnse) {}
        return clone;
    }

    
    public E get(long key) {
        return get(key, null);
    }

    
    @SuppressWarnings("unchecked")
    public E get(long key, E valueIfKeyNotFound) {
        int i = ArrayUtils.binarySearchLongs(mKeys, mSize, key);
        // A key whose slot holds DELETED counts as absent.
        if (i < 0 || mValues[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return (E) mValues[i];
        }
    }

    
    public void delete(long key) {
        int i = ArrayUtils.binarySearchLongs(mKeys, mSize, key);
        if (i >= 0) {
            if (mValues[i] != DELETED) {
                mValues[i] = DELETED;
                mGarbage = true;
            }
        }
    }

    
    public void remove(long key) {
        delete(key);
    }

    
    /**
     * The index is taken against the uncompacted arrays, since no gc runs first.
     */
    public void removeAt(int index) {
        if (mValues[index] != DELETED) {
            mValues[index] = DELETED;
            mGarbage = true;
        }
    }

    private void gc() {
        int n = mSize;
        int o = 0;
        long[] keys = mKeys;
        Object[] values = mValues;

        for (int i = 0; i < n; i++) {
            Object val = values[i];
            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    // Clearing the old slot drops the moved reference. For example, keys [3,5,8]
                    // with 5 deleted become [3,8] with mSize 2.
                    values[i] = null;
                }
                o++;
            }
        }
        mGarbage = false;
        mSize = o;
    }

    
    public void put(long key, E value) {
        int i = ArrayUtils.binarySearchLongs(mKeys, mSize, key);
        if (i >= 0) {
            mValues[i] = value;
        } else {
            // A miss is treated as the complement of the insertion point.
            i = ~i;
            // Reuses a deleted slot at the insertion point. For example, with keys [2,7] and 7
            // deleted, put 5 lands at index 1 and order stays sorted.
            if (i < mSize && mValues[i] == DELETED) {
                mKeys[i] = key;
                mValues[i] = value;
                return;
            }
            if (mGarbage && mSize >= mKeys.length) {
                gc();
                // Compaction moves entries, so the insertion point is searched again.
                i = ~ArrayUtils.binarySearchLongs(mKeys, mSize, key);
            }
            if (mSize >= mKeys.length) {
                int n = ArrayUtils.idealLongArraySize(mSize + 1);
                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];
                System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
                System.arraycopy(mValues, 0, nvalues, 0, mValues.length);
                mKeys = nkeys;
                mValues = nvalues;
            }
            // Shifts the tail right by one to open slot i. For example, keys [2,7] with put 4 give
            // i=1 and then [2,4,7].
            if (mSize - i != 0) {
                System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
                System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
            }
            mKeys[i] = key;
            mValues[i] = value;
            mSize++;
        }
    }

    
    public int size() {
        if (mGarbage) {
            gc();
        }
        return mSize;
    }

    
    public long keyAt(int index) {
        if (mGarbage) {
            gc();
        }
        return mKeys[index];
    }

    
    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        if (mGarbage) {
            gc();
        }
        return (E) mValues[index];
    }

    
    public void clear() {
        int n = mSize;
        Object[] values = mValues;
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }
        mSize = 0;
        mGarbage = false;
    }

    
    @Override
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }
        // size() has already compacted, so keyAt and valueAt below index live entries only.
        StringBuilder buffer = new StringBuilder(mSize * 28);
        buffer.append('{');
        for (int i=0; i<mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            long key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // A map holding itself prints a marker instead of recursing without end.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
