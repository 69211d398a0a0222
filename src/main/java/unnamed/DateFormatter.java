/*
 * Formats the current time with a SimpleDateFormat pattern in the default locale, using a new
 * formatter on every call.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    public static String formatNow(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
