package unnamed;

import java.util.Comparator;

/**
 * Orders zip entry names by length, then by name, e.g. "b" < "aa" < "ab".
 */
class NameLengthComparator implements Comparator {
    final ZipBitmapLoadTask loader;

    NameLengthComparator(ZipBitmapLoadTask loader) {
        this.loader = loader;
    }

    public int compare(Object obj1, Object obj2) {
        // Both arguments must be Strings; anything else throws ClassCastException.
        return compareKeys((String) obj1, (String) obj2);
    }

    /**
     * Compare keys with ascending of the length.
     *
     * @param key1 one key
     * @param key2 the other key
     * @return a negative, zero or positive value
     */
    public int compareKeys(String key1, String key2) {
        // Order by ascending of the length, then by name.
        return key1.length() != key2.length()
                ? Integer.compare(key1.length(), key2.length())
                : key1.compareTo(key2);
    }
}
