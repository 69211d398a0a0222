/*
 * Orders favorite nodes by their type strings read as integers, which setItems uses to find the
 * root.
 */
package unnamed;

import java.util.Comparator;

class IdComparator implements Comparator {
    final FavoritesFolderAdapter adapter;

    IdComparator(FavoritesFolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareIds((FavoriteNodeWrapper) first, (FavoriteNodeWrapper) second);
    }

    public int compareIds(FavoriteNodeWrapper node1, FavoriteNodeWrapper node2) {
        // Both types are parsed as integers and subtracted. For example, "3" against "10" gives
        // -7, so "3" sorts first; non-numeric text throws.
        return Integer.valueOf(node1.getType()).intValue()
                - Integer.valueOf(node2.getType()).intValue();
    }
}
