/*
 * Orders HistoryTree map entries by their node's type parsed as an integer, ascending; types "3"
 * and "12" compare as 3 - 12 = -9, so "3" sorts first.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

class NodeOrderComparator implements Comparator {
    final HistoryTree owner;

    NodeOrderComparator(HistoryTree tree) {
        owner = tree;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareOrder((Map.Entry) obj, (Map.Entry) obj1);
    }

    public int compareOrder(Map.Entry<String, ? extends FavoriteNode> entry, Map.Entry<String, ? extends FavoriteNode> entry1) {
        return Integer.valueOf(entry.getValue().getType()) - Integer.valueOf(entry1.getValue().getType());
    }

}
