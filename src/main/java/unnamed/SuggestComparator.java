/*
 * Orders UrlEntry objects by ascending priority and breaks ties by case-insensitive url order;
 * SuggestLoadTask sorts its matches with it before trimming them.
 */
package unnamed;

import java.util.Comparator;

class SuggestComparator implements Comparator {
    final SuggestLoadTask owner;

    SuggestComparator(SuggestLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((UrlEntry)o1, (UrlEntry)o2);
    }

    public int compareItems(UrlEntry first, UrlEntry second) {
        if (first.priority == second.priority)
            return first.url.compareToIgnoreCase(second.url);
        return first.priority > second.priority ? 1 : -1;
    }
}
