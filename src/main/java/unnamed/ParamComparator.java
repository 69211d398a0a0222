/*
 * Lets Collections.sort order lists of QueryParam. The raw compare casts both arguments, so any
 * other type throws ClassCastException, and both key and value must be non-null.
 */
package unnamed;

import java.util.Comparator;

// orders query parameters by key, then by value
final class ParamComparator implements Comparator {
	public ParamComparator() {
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareParams((QueryParam) o1, (QueryParam) o2);
	}

	public int compareParams(QueryParam obj1, QueryParam obj2) {
		int ret = obj1.key.compareTo(obj2.key);
		if (ret == 0) {
			ret = obj1.value.compareTo(obj2.value);
		}

		return ret;
	}
}
