/*
 * Null-tolerant list helpers: a null list counts as size 0 and as empty. getOrNull returns null
 * instead of throwing for a null list or an out-of-range index, such as index 3 of a 3-element
 * list.
 */
package unnamed;

import java.util.List;

public class ListUtils {
    public static <V> int size(List<V> list) {
        return list == null ? 0 : list.size();
    }

    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }

    public static <T> T getOrNull(List<T> list, int index) {
        boolean valid = false;

        if (list != null && !list.isEmpty() && index >= 0 && index < list.size()) {
            valid = true;
        }

        if (valid) {
            return list.get(index);
        }
        return null;
    }
}
