/*
 * Orders date key strings in descending order by plain string comparison; setRecords uses it to
 * sort its day keys.
 */
package unnamed;

import java.util.Comparator;

class ReverseDateComparator implements Comparator {
    final RecordListAdapter owner;

    ReverseDateComparator(RecordListAdapter adapter) {
        owner = adapter;
    }

    public int compare(Object lhs, Object rhs) {
        return compareReverse((String) lhs, (String) rhs);
    }

    public int compareReverse(String left, String right) {
        // Returns only 1 or -1, so equal strings give -1; setRecords never meets that case because
        // its keys are unique.
        return left.compareTo(right) < 0 ? 1 : -1;
    }
}
