/*
 * Orders Strings by String.compareTo for UrlNormalizer's keyless query pieces; a null element
 * throws NullPointerException.
 */
package unnamed;

import java.util.Comparator;

final class StringComparator implements Comparator {
	public StringComparator() {
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareStrings((String) o1, (String) o2);
	}

	public int compareStrings(String str1, String str2) {
		return str1.compareTo(str2);
	}
}
