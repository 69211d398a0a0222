package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * 按哈希值有序存放元素的数组集合，适合元素较少的场景；长度为 4 和 8 的数组会被缓存复用。
 *
 * @param <E> 集合中元素的类型
 */
public final class ArraySet<E> implements Collection<E>, Set<E> {
    /**
     * Shared zero-length arrays for the empty state. Their length matches no cache size, so
     * freeArrays never recycles them.
     */
    private static final int[] emptyHashes = new int[0];
    private static final Object[] emptyValues = new Object[0];

    /**
     * hashes is sorted ascending and parallel to values. Only the first count slots are in use,
     * and value slots from count upward stay null.
     */
    private int[] hashes;
    Object[] values;
    int count;

    private static final int BASE_SIZE = 4;
    private static final int CACHE_SIZE = 10;

    /**
     * Each cache is a linked list of freed values arrays. Slot 0 points to the next cached array
     * and slot 1 holds the paired hashes array. Only lengths 4 and 8 are cached, at most
     * CACHE_SIZE (10) of each.
     */
    private static Object[] smallArrayCache;
    private static Object[] largeArrayCache;
    private static int smallCacheSize;
    private static int largeCacheSize;

    /**
     * Returns the element's index, or the complement of its insertion point. Equal hashes are
     * contiguous, so a collision is resolved by scanning both ways from the binary-search hit.
     */
    private int indexOfValue(Object key, int hash) {
        final int n = count;
        if (n == 0) {
            return ~0;
        }
        int index = ArrayUtils.binarySearchInts(hashes, n, hash);

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index;
        }

        // If the key at the returned index matches, that's what we want.
        if (key.equals(values[index])) {
            return index;
        }

        // Search for a matching key after the index.
        int end;
        for (end = index + 1; end < n && hashes[end] == hash; end++) {
            if (key.equals(values[end])) return end;
        }

        // Search for a matching key before the index.
        for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (key.equals(values[i])) return i;
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return ~end;
    }

    /**
     * Null is stored with hash 0 and shares a run with any element whose hashCode is 0.
     */
    private int indexOfNull() {
        final int n = count;
        if (n == 0) {
            return ~0;
        }
        int index = ArrayUtils.binarySearchInts(hashes, n, 0);

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index;
        }

        // If the key at the returned index matches, that's what we want.
        if (null == values[index]) {
            return index;
        }

        // Search for a matching key after the index.
        int end;
        for (end = index + 1; end < n && hashes[end] == 0; end++) {
            if (null == values[end]) return end;
        }

        // Search for a matching key before the index.
        for (int i = index - 1; i >= 0 && hashes[i] == 0; i--) {
            if (null == values[i]) return i;
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return ~end;
    }

    /**
     * Only requests of exactly 4 or 8 reuse a cached pair. Slots 0 and 1 are cleared because they
     * held the list links.
     */
    private void allocArrays(final int size) {
        if (size == (BASE_SIZE * 2)) {
            synchronized (ArraySet.class) {
                if (largeArrayCache != null) {
                    final Object[] array = largeArrayCache;
                    values = array;
                    largeArrayCache = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[0] = array[1] = null;
                    largeCacheSize--;
                    return;
                }
            }
        } else if (size == BASE_SIZE) {
            synchronized (ArraySet.class) {
                if (smallArrayCache != null) {
                    final Object[] array = smallArrayCache;
                    values = array;
                    smallArrayCache = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[0] = array[1] = null;
                    smallCacheSize--;
                    return;
                }
            }
        }

        hashes = new int[size];
        values = new Object[size];
    }

    /**
     * Static caches are shared by all instances, hence the class lock. Clearing stops at size
     * because slots at or beyond count are already null.
     */
    private static void freeArrays(final int[] hashes, final Object[] values, final int size) {
        if (hashes.length == (BASE_SIZE * 2)) {
            synchronized (ArraySet.class) {
                if (largeCacheSize < CACHE_SIZE) {
                    values[0] = largeArrayCache;
                    values[1] = hashes;
                    for (int i = size - 1; i >= 2; i--) {
                        values[i] = null;
                    }
                    largeArrayCache = values;
                    largeCacheSize++;
                }
            }
        } else if (hashes.length == BASE_SIZE) {
            synchronized (ArraySet.class) {
                if (smallCacheSize < CACHE_SIZE) {
                    values[0] = smallArrayCache;
                    values[1] = hashes;
                    for (int i = size - 1; i >= 2; i--) {
                        values[i] = null;
                    }
                    smallArrayCache = values;
                    smallCacheSize++;
                }
            }
        }
    }

    /**
     * 创建一个空的ArraySet，初始容量为零。
     */
    public ArraySet() {
        this(0);
    }

    /**
     * 创建一个空的ArraySet，预先为 {@code capacity} 个元素分配空间。
     */
    public ArraySet(int capacity) {
        if (capacity == 0) {
            hashes = emptyHashes;
            values = emptyValues;
        } else {
            // A capacity other than 4 or 8 always allocates fresh arrays.
            allocArrays(capacity);
        }
        count = 0;
    }

    /**
     * 移除所有元素。
     */
    public void clear() {
        if (count != 0) {
            freeArrays(hashes, values, count);
            hashes = emptyHashes;
            values = emptyValues;
            count = 0;
        }
    }

    /**
     * 确保不再扩容即可容纳至少 {@code minimumCapacity} 个元素。
     *
     * @param minimumCapacity 所需的最小容量
     */
    public void ensureCapacity(int minimumCapacity) {
        if (hashes.length < minimumCapacity) {
            final int[] ohashes = hashes;
            final Object[] ovalues = values;
            allocArrays(minimumCapacity);
            // Only the count live entries are copied before the old arrays are recycled.
            if (count > 0) {
                System.arraycopy(ohashes, 0, hashes, 0, count);
                System.arraycopy(ovalues, 0, values, 0, count);
            }
            freeArrays(ohashes, ovalues, count);
        }
    }

    /**
     * 检查这个容器是否包含给定的值。元素使用 {@link Object#equals(Object)} 进行匹配。
     *
     * @param key 要检查的元素，可以为空
     *
     * @return 包含指定元素时返回 {@code true}
     */
    @Override
    public boolean contains(Object key) {
        return indexOf(key) >= 0;
    }

    /**
     * 返回指定对象在此集合中的位置。
     *
     * @param key 要查找的对象
     *
     * @return 存在时为非负的位置，否则为负数。
     */
    public int indexOf(Object key) {
        return key == null ? indexOfNull() : indexOfValue(key, key.hashCode());
    }

    /**
     * 返回给定索引处的值。
     *
     * @param index 所需索引。
     * @return 该索引处的值。
     */
    public E valueAt(int index) {
        // The index must be below size(). Positions follow hash order, not insertion order.
        return (E) values[index];
    }

    /**
     * 如果此集合没有项目，则返回 true
     */
    @Override
    public boolean isEmpty() {
        return count <= 0;
    }


    /**
     * 添加新值到数组集合。
     * @param value 要添加的值。
     * @return 如果集合中的当前内容发生更改，则返回true。
     */
    @Override
    public boolean add(E value) {
        final int hash;
        int index;
        if (value == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = value.hashCode();
            index = indexOfValue(value, hash);
        }
        if (index >= 0) {
            return false;
        }

        index = ~index;
        if (count >= hashes.length) {
            // Growth runs 0 to 4, 4 to 8, then by half again: for example 8 becomes 12 and 12
            // becomes 18.
            final int n = count >= (BASE_SIZE * 2) ? (count + (count >> 1)) : count >= BASE_SIZE ? (BASE_SIZE * 2) : BASE_SIZE;

            final int[] ohashes = hashes;
            final Object[] ovalues = values;
            allocArrays(n);

            if (hashes.length > 0) {
                // The old arrays are full here (count equals their length), so copying them whole
                // copies exactly the live entries.
                System.arraycopy(ohashes, 0, hashes, 0, ohashes.length);
                System.arraycopy(ovalues, 0, values, 0, ovalues.length);
            }

            freeArrays(ohashes, ovalues, count);
        }

        // Shifts the tail right by one so hashes stay sorted.
        if (index < count) {
            System.arraycopy(hashes, index, hashes, index + 1, count - index);
            System.arraycopy(values, index, values, index + 1, count - index);
        }

        hashes[index] = hash;
        values[index] = value;
        count++;
        return true;
    }

    /**
     * 从集合中删除指定的对象。
     * @param object 要删除的对象。
     * @return 如果集合中存在对象，则返回true；否则，返回false。
     */
    @Override
    public boolean remove(Object object) {
        final int index = indexOf(object);
        if (index >= 0) {
            removeAt(index);
            return true;
        }
        return false;
    }

    /**
     * 删除给定索引处的对象。
     * @param index 被删除对象的索引。
     * @return 被删除的对象。
     */
    public E removeAt(int index) {
        final Object old = values[index];
        if (count <= 1) {
            // Now empty.
            freeArrays(hashes, values, count);
            hashes = emptyHashes;
            values = emptyValues;
            count = 0;
        } else {
            // Shrinks when capacity exceeds 8 and fewer than a third of the slots are used. For
            // example, count 10 in 36 slots gives a new size of 15, and any count up to 8 gives 8.
            if (hashes.length > (BASE_SIZE * 2) && count < hashes.length / 3) {
                // Shrink the arrays.
                final int size = count > (BASE_SIZE * 2) ? (count + (count >> 1)) : (BASE_SIZE * 2);
                final int[] ohashes = hashes;
                final Object[] ovalues = values;
                allocArrays(size);

                count--;
                if (index > 0) {
                    // Copy elements before removal point.
                    System.arraycopy(ohashes, 0, hashes, 0, index);
                    System.arraycopy(ovalues, 0, values, 0, index);
                }
                if (index < count) {
                    // Copy elements after removal point.
                    System.arraycopy(ohashes, index + 1, hashes, index, count - index);
                    System.arraycopy(ovalues, index + 1, values, index, count - index);
                }
            } else {
                count--;
                if (index < count) {
                    System.arraycopy(hashes, index + 1, hashes, index, count - index);
                    System.arraycopy(values, index + 1, values, index, count - index);
                }
                // Keeps the freed slot null, as freeArrays and the empty-slot invariant expect.
                values[count] = null;
            }
        }
        return (E) old;
    }

    /**
     * 返回此集合中元素的数量。
     */
    @Override
    public int size() {
        return count;
    }

    /**
     * 返回包含此集合中所有对象的新数组。
     * @return 新数组。
     */
    @Override
    public Object[] toArray() {
        final Object[] result = new Object[count];
        System.arraycopy(values, 0, result, 0, count);
        return result;
    }

    /**
     * 返回包含此集合中所有对象的数组。给定数组足够大时直接写入该数组，
     * 否则按给定数组的运行时类型和此集合的大小分配一个新的数组。
     *
     * @param array 要写入对象的数组（如果足够大）。
     *
     * @return 包含此集合对象的数组。
     */
    @Override
    public <T> T[] toArray(T[] array) {
        if (array.length < count) {
            @SuppressWarnings("unchecked")
            final T[] newArray = (T[]) Array.newInstance(array.getClass().getComponentType(), count);
            array = newArray;
        }
        System.arraycopy(values, 0, array, 0, count);

        // Marks the end with null when the caller's array is longer than the set.
        if (array.length > count) {
            array[count] = null;
        }

        return array;
    }


    /**
     * 与另一个包含相同元素的Set比较时返回true。
     *
     * @param object 要比较的对象。
     *
     * @return 如果对象是包含相同元素的Set，则返回true；否则，返回false。
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof Set) {
            Set<?> set = (Set<?>) object;
            if (size() != set.size()) {
                return false;
            }

            // Another Set's contains may throw for null or foreign types. That is treated as "not
            // equal".
            try {
                for (int i = 0; i < count; i++) {
                    E mine = valueAt(i);
                    if (!set.contains(mine)) {
                        return false;
                    }
                }
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 计算此集合的哈希码，即各元素哈希码的总和。
     *
     * @return 哈希代码。
     */
    @Override
    public int hashCode() {
        // The sum of element hashes, with null counting as 0. Overflow wraps silently.
        final int[] hashes = this.hashes;
        int result = 0;
        for (int i = 0, c = count; i < c; i++) {
            result += hashes[i];
        }
        return result;
    }

    /**
     * 返回此集合的字符串表示形式：大括号内按存放顺序列出各元素，相邻元素由“, ”（逗号加空格）分隔。
     *
     * @return 包含此集合元素字符串表示形式的字符串。
     */
    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // A capacity estimate only, about 14 characters per element.
        StringBuilder buffer = new StringBuilder(count * 14);
        buffer.append('{');
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            Object value = valueAt(i);
            // Guards against infinite recursion when the set contains itself.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Set)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    // ------------------------------------------------------------------------
    // Interop with traditional Java containers.
    // ------------------------------------------------------------------------

    private ColumnCollectionAdapter collections;

    private ColumnCollectionAdapter getCollections() {
        if (collections == null) {
            // The adapter is created once on demand. iterator() goes through its keySet view.
            collections = new ColumnCollectionAdapter(this);
        }
        return collections;
    }

    /**
     * 返回一个遍历所有元素的迭代器。
     */
    @Override
    public Iterator<E> iterator() {
        return getCollections().keySet().iterator();
    }

    /**
     * 确定此集合是否包含给定集合中的所有元素。
     *
     * @param collection 要检查的集合
     *
     * @return 如果这个ArraySet包含参数集合的所有元素，则返回 {@code true}。
     */
    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object o : collection) {
            if (!contains(o)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 将参数集合中的所有值添加到此ArraySet。
     *
     * @param collection 要从中添加值的集合。
     *
     * @return 如果ArraySet内容发生更改，则返回true。
     */
    @Override
    public boolean addAll(Collection<? extends E> collection) {
        boolean added = false;
        // Pre-sizes for the worst case even if some values are already present.
        ensureCapacity(count + collection.size());
        for (E value : collection) {
            added |= add(value);
        }
        return added;
    }

    /**
     * 删除参数集合中包含的所有值。
     * @param collection 要删除的值所在的集合。
     *
     * @return 如果ArraySet内容发生更改，则返回true。
     */
    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean removed = false;
        for (Object value : collection) {
            removed |= remove(value);
        }
        return removed;
    }

    /**
     * 删除参数集合中不包含的所有值。
     * @param collection 要保留的值所在的集合。
     * @return 如果ArraySet内容发生更改，则返回true。
     */
    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean changed = false;
        // Walks backwards so the left shift in removeAt never skips an unvisited element.
        for (int i = count - 1; i >= 0; i--) {
            if (!collection.contains(values[i])) {
                removeAt(i);
                changed = true;
            }
        }
        return changed;
    }
}
