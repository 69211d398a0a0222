/*
 * Adapts an ArraySet to AbstractMapBase's index-based hooks, so that the set's elements act as
 * entries. Lookups by key and by value both go to ArraySet.indexOf. Reads come from the set's
 * values array by index. Adding ignores the value and adds only the key. Map conversion and
 * writing a value by index throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Map;

class ColumnCollectionAdapter extends AbstractMapBase {
    final ArraySet owner;

    ColumnCollectionAdapter(ArraySet owner) {
        this.owner = owner;
    }

    @Override // unnamed.AbstractMapBase
    protected int size() {
        // Reads the set's count directly, not the length of its backing array, which may be
        // longer.
        return this.owner.count;
    }

    @Override // unnamed.AbstractMapBase
    protected Object valueAt(int index, int offset) {
        // The offset argument is ignored; the element at index is returned whatever column is
        // asked for.
        return this.owner.values[index];
    }

    @Override // unnamed.AbstractMapBase
    protected int indexOf(Object key) {
        return this.owner.indexOf(key);
    }

    @Override // unnamed.AbstractMapBase
    protected int indexOfKey(Object key) {
        return this.owner.indexOf(key);
    }

    @Override // unnamed.AbstractMapBase
    protected Map toMap() {
        throw new UnsupportedOperationException("not a map");
    }

    @Override // unnamed.AbstractMapBase
    protected void put(Object key, Object value) {
        // The value argument is dropped; only the key goes into the set.
        this.owner.add(key);
    }

    @Override // unnamed.AbstractMapBase
    protected Object setValueAt(int index, Object value) {
        throw new UnsupportedOperationException("not a map");
    }

    @Override // unnamed.AbstractMapBase
    protected void removeAt(int offset) {
        // Here the argument is used as the index to remove.
        this.owner.removeAt(offset);
    }

    @Override // unnamed.AbstractMapBase
    protected void clear() {
        this.owner.clear();
    }
}
