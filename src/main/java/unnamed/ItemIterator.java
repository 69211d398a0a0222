/*
 * Walks entries 0 to size-1 of an AbstractMapBase, reading each through valueAt with a fixed mode,
 * and allows one removal after each next.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ItemIterator<T> implements Iterator<T> {

    final AbstractMapBase owner;

    final int mode;

    boolean canRemove;

    int index;
    int size;

    ItemIterator(AbstractMapBase owner1, int mode) {
        owner = owner1;
        canRemove = false;
        this.mode = mode;
        // Size is captured once here; remove keeps it in step, but changes made to the owner by
        // other code are not seen.
        size = owner1.size();
    }

    @Override
    public boolean hasNext() {
       return index < size;
    }

    @Override
    public T next() {
        if (!hasNext())
            throw new NoSuchElementException();
        T t = (T) owner.valueAt(index, mode);
        ++index;
        canRemove = true;
        return t;
    }

    @Override
    public void remove() {
        if (!canRemove)
            throw new IllegalStateException();
        // Example: size 3; after next reads index 0, index is 1. remove sets index back to 0 and
        // size to 2, then removes at 0, and next reads index 0 again.
        --index;
        --size;
        canRemove = false;
        owner.removeAt(index);
    }
}
