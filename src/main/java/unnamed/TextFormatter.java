package unnamed;

import android.content.Context;
import android.view.View;

/** Short forms of counts and sizes for the news views. */
public class TextFormatter {

    /** A count as shown under a news item: 9999, 1.2万, 3.4亿. */
    public static String formatCount(Context context, long count) {
        if (count < 10000L) {
            return String.valueOf(Math.max(count, 0L));
        }
        if (count < 100000000L) {
            return trim(count / 10000.0) + "万";
        }
        return trim(count / 100000000.0) + "亿";
    }

    private static String trim(double value) {
        String s = String.format(java.util.Locale.US, "%.1f", value);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    public static int[] measureView(View view) {
        return ViewUtils2.measureView(view);
    }
}
