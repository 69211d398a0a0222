/*
 * Orders two objects cast to String by String.compareTo, i.e. lexicographically, and throws
 * ClassCastException for anything else; TabManager uses it to sort saved native tab URLs.
 */
package unnamed;

import java.util.Comparator;

class StringComparator2 implements Comparator {
    final TabManager owner;

    StringComparator2(TabManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareStrings((String) first, (String) second);
    }

    public int compareStrings(String first, String second) {
        return first.compareTo(second);
    }
}
