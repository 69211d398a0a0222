/*
 * Keeps a list of distinct non-null items that can be cleared while iterators run over it. Each
 * open iterator raises an iteration depth. While the depth is above zero, clear only nulls the
 * slots, and the last iterator to finish removes those nulls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SafeList<E> implements Iterable<E> {
    public final List<E> items = new ArrayList();
    private int iterationDepth = 0;
    private int pendingRemovals = 0;
    private boolean hasPendingNulls = false;

    public SafeList() {
    }

    /**
     * Null and already-present items are rejected with false. Because of the contains check, each
     * add takes time linear in the list size.
     */
    public boolean add(E a) {
        boolean b = false;
        if (a != null && !this.items.contains(a)) {
            b = this.items.add(a);

            assert b;

            ++this.pendingRemovals;
            return true;
        } else {
            return false;
        }
    }

    public void clear() {
        this.pendingRemovals = 0;
        if (this.iterationDepth == 0) {
            this.items.clear();
        } else {
            // While iterators are open, slots are nulled rather than removed so indices and size
            // snapshots stay valid. For example, three items become [null, null, null] and are
            // dropped once the depth returns to 0.
            int n = this.items.size();
            this.hasPendingNulls |= n != 0;

            for (int i = 0; i < n; ++i) {
                this.items.set(i, ((E) null));
            }

        }
    }

    @Override
    public Iterator<E> iterator() {
        return new SafeListIterator(this);
    }

    private void removeNullItems() {
        assert this.iterationDepth == 0;

        // Walks backwards so that removing an index does not shift the indices still to be
        // visited.
        for (int i = this.items.size() - 1; i >= 0; --i) {
            Object item = this.items.get(i);
            if (item == null) {
                this.items.remove(i);
            }
        }

    }

    final void beginIteration() {
        ++this.iterationDepth;
    }

    final void endIteration() {
        --this.iterationDepth;

        assert this.iterationDepth >= 0;

        if (this.iterationDepth <= 0 && this.hasPendingNulls) {
            this.hasPendingNulls = false;
            this.removeNullItems();
        }

    }

    final int size() {
        return this.items.size();
    }

    E get(int i) {
        return this.items.get(i);
    }
}
