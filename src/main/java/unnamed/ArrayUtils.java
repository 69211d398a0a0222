/*
 * Static helpers for packed primitive-array storage: rounding array lengths up to
 * allocation-friendly sizes, null-aware equality, and binary search over the sorted prefix of an
 * int or long array.
 */
package unnamed;

class ArrayUtils {

  static final int[] EMPTY_INTS = new int[0];

  static final long[] EMPTY_LONGS = new long[0];

  static final Object[] EMPTY_OBJECTS = new Object[0];

  /**
   * Converts the count to bytes, rounds, and converts back; e.g. 5 ints → 20 bytes → 20 → 5.
   */
  public static int idealIntArraySize(int need) {
    return idealByteArraySize(need * 4) / 4;
  }

  public static int idealLongArraySize(int need) {
    return idealByteArraySize(need * 8) / 8;
  }

  /**
   * Returns the smallest 2^i − 12 for i in 4..31 that holds need. For example, 20 gives 32 − 12 =
   * 20 and 21 gives 64 − 12 = 52. A larger need is returned unchanged.
   */
  public static int idealByteArraySize(int need) {
    for (int i = 4; i < 32; i++)
      if (need <= (1 << i) - 12) return (1 << i) - 12;

    return need;
  }

  public static boolean equal(Object a, Object b) {
    return ((a) == (b)) || (((a) != null)) && a.equals(b);
  }

  /**
   * Only the first size elements are searched, and they must be ascending. A miss returns
   * ~insertionPoint, which is negative, so ~result recovers where the value belongs.
   */
  static int binarySearchInts(int[] array, int size, int value) {
    int lo = 0;
    int hi = size - 1;
    while (lo <= hi) {
      // The unsigned shift keeps the midpoint correct even if lo + hi overflows int.
      final int mid = (lo + hi) >>> 1;
      final int midVal = array[mid];
      if (midVal < value) {
        lo = mid + 1;
      } else if (midVal > value) {
        hi = mid - 1;
      } else {
        return mid;
      }
    }
    return ~lo;
  }

  static int binarySearchLongs(long[] array, int size, long value) {
    int lo = 0;
    int hi = size - 1;
    while (lo <= hi) {
      final int mid = (lo + hi) >>> 1;
      final long midVal = array[mid];
      if (midVal < value) {
        lo = mid + 1;
      } else if (midVal > value) {
        hi = mid - 1;
      } else {
        return mid;
      }
    }
    return ~lo;
  }
}
