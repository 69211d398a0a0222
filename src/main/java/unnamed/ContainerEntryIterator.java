/*
 * Walks an AbstractMapBase by index and returns itself as the Map.Entry for each step. The entry
 * methods therefore read or write the owner's slot at the current index, with column 0 for the key
 * and column 1 for the value. advance sets hasCurrent and remove clears it. Each entry method
 * throws IllegalStateException while hasCurrent is clear. An entry kept past the next call to next
 * shows the new position, not the earlier pair.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

final class ContainerEntryIterator implements Iterator, Map.Entry {
    /**
     * Same as advance; the returned entry is this iterator itself.
     */
    public Object next() {
        return advance();
    }

    /**
     * lastIndex is fixed from size() at creation. An empty owner gives -1, so hasNext is false at
     * once. Changes to the owner made other than through remove are not tracked.
     */
    ContainerEntryIterator(AbstractMapBase owner) {
        this.owner = owner;
        hasCurrent = false;
        lastIndex = owner.size() - 1;
        index = -1;
    }

    public boolean hasNext() {
        // Example: size 3 gives lastIndex 2, so index moves through 0, 1 and 2, and hasNext turns
        // false once index reaches 2.
        return index < lastIndex;
    }

    public Map.Entry advance() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        index++;
        hasCurrent = true;
        return this;
    }

    public void remove() {
        if (!hasCurrent) {
            throw new IllegalStateException();
        } else {
            owner.removeAt(index);
            // Both counters drop by one, so the next advance lands on the same index again and the
            // end shrinks with the owner. Example: removing at index 1 of 3 leaves index 0 and
            // lastIndex 1.
            index--;
            lastIndex--;
            // Clearing the flag makes a second remove without an advance between them throw.
            hasCurrent = false;
            return;
        }
    }

    public Object getKey() {
        if (!hasCurrent) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        } else {
            return owner.valueAt(index, 0);
        }
    }

    public Object getValue() {
        if (!hasCurrent) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        } else {
            return owner.valueAt(index, 1);
        }
    }

    public Object setValue(Object object) {
        if (!hasCurrent) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        } else {
            return owner.setValueAt(index, object);
        }
    }

    public boolean equals(Object object) {
        if (!hasCurrent) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) object;
        // Compares the key first and returns false on a mismatch before the value is read.
        if (!(ArrayUtils.equal(entry.getKey(), owner.valueAt(index, 0)))) {
            return false;
        } else {
            return ArrayUtils.equal(entry.getValue(), owner.valueAt(index, 1));
        }
    }

    public int hashCode() {
        if (!hasCurrent) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
        Object key = owner.valueAt(index, 0);
        Object value = owner.valueAt(index, 1);
        // Null counts as 0, and the key and value hashes are XORed, as Map.Entry defines hashCode.
        int keyHash = key != null ? key.hashCode() : 0;
        int valueHash = value != null ? value.hashCode() : 0;
        return keyHash ^ valueHash;
    }

    public String toString() {
        // Goes through getKey, so it also throws when there is no current element.
        return getKey() + "=" + getValue();
    }

    final AbstractMapBase owner;
    boolean hasCurrent;
    int lastIndex;
    int index;
}
