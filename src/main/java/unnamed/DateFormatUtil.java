package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the news feed and the video player.
 */
public class DateFormatUtil {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Play position or length in milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTime(int millis) {
        int seconds = Math.max(0, millis / 1000);
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        seconds %= 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatDuration(int millis) {
        return formatTime(millis);
    }

    /**
     * "mm:ss" or "h:mm:ss" in seconds; 0 when the text is no duration.
     */
    public static int parseDuration(String text) {
        if (text == null) {
            return 0;
        }
        int seconds = 0;
        try {
            for (String part : text.trim().split(":")) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    /**
     * Relative time ("n minutes ago", "yesterday 12:30", ...) of a time in milliseconds.
     */
    public static String formatTime(Context context, long time, int minutes, int hours, int days) {
        return ShareUtils.formatRelativeTime(context, time);
    }

    /**
     * The relative time of a time in milliseconds given as text, when it lies within the last
     * day; otherwise, or when the text is no number, the given absolute form.
     */
    public static String formatTime(Context context, String millis, String absolute) {
        try {
            long time = Long.parseLong(millis);
            if (System.currentTimeMillis() - time < DAY) {
                return ShareUtils.formatRelativeTime(context, time);
            }
        } catch (NumberFormatException e) {
            // not a time: the absolute form
        }
        return absolute;
    }

    public static String formatRelative(Context context, String millis, String absolute) {
        return formatTime(context, millis, absolute);
    }
}
