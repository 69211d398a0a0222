/*
 * Walks a SafeList up to the size it had when the iterator was created, skipping null slots. It
 * keeps the list's iteration depth raised until the iterator is exhausted.
 */
package unnamed;

import java.util.NoSuchElementException;

class SafeListIterator implements SafeIterator {

    final SafeList list;
    private int index;
    private boolean closed;
    private int sizeSnapshot;

    SafeListIterator(SafeList list) {
        this.list = list;
        this.index = 0;
        this.closed = false;
        list.beginIteration();
        // Items added after this point lie beyond the snapshot and are not visited.
        this.sizeSnapshot = list.size();
    }

    @Override
    public boolean hasNext() {
        int k;
        k = this.index;
        while (k < sizeSnapshot && list.get(k) == null) {
            k++;
        }
        if (k < sizeSnapshot) {
            return true;
        } else {
            // The depth is released only when hasNext returns false or next runs past the end. An
            // iteration abandoned early therefore leaves clear nulling slots instead of removing
            // them.
            release();
            return false;
        }
    }

    @Override
    public Object next() {
        while (index < sizeSnapshot && list.get(index) == null) {
            index++;
        }
        if (index >= sizeSnapshot) {
            release();
            throw new NoSuchElementException();
        }

        return list.get(index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    private void release() {
        if (!closed) {
            closed = true;
            list.endIteration();
        }
    }
}
