/*
 * Keeps the ten most recent non-empty strings pushed, in a static ring buffer.
 */
package unnamed;

import android.text.TextUtils;

public class RecentItemBuffer extends BaseBuffer {

    private static String[] recentItems = null;
    private static int nextIndex = 0;

    public static void push(String item) {
        if (!TextUtils.isEmpty(item)) {
            if (recentItems == null) {
                recentItems = new String[10];
            }
            recentItems[nextIndex] = item;
            // Wraps at ten: after twelve pushes nextIndex is 2, the 11th and 12th items having
            // replaced slots 0 and 1.
            nextIndex = (nextIndex + 1) % 10;
        }
    }
}
