package unnamed;

import android.content.Context;

/**
 * Counts shown on badges, in the short form of TextFormatter (9999, 1.2万).
 */
public class CountFormatter {

    public static String format(Context context, int count) {
        return TextFormatter.formatCount(context, count);
    }
}
