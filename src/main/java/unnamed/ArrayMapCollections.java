/*
 * Adapts a CollectionMap to the AbstractMapBase hooks by forwarding each call to the owning map,
 * so views built on the base class read and write the owner's own storage.
 */
package unnamed;

import java.util.Map;

class ArrayMapCollections extends AbstractMapBase {
    final CollectionMap owner;

    ArrayMapCollections(CollectionMap map) {
        this.owner = map;
    }

    @Override
    protected void clear() {
        this.owner.clear();
    }

    @Override
    protected int size() {
        return this.owner.size;
    }

    @Override
    protected Object valueAt(int index, int offset) {
        // Each entry takes two adjacent slots, so entry i starts at 2i and offset picks within the
        // pair; index 3 with offset 1 reads elements[7].
        return this.owner.elements[(index << 1) + offset];
    }

    @Override
    protected int indexOf(Object object) {
        return this.owner.indexOf(object);
    }

    @Override
    protected int indexOfKey(Object object) {
        return this.owner.indexOfKey(object);
    }

    @Override
    protected Map toMap() {
        return this.owner;
    }

    @Override
    protected void put(Object key, Object value) {
        this.owner.put(key, value);
    }

    @Override
    protected Object setValueAt(int index, Object value) {
        return this.owner.setValueAt(index, value);
    }

    @Override
    protected void removeAt(int index) {
        this.owner.removeAt(index);
    }
}
