package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day keys ("yyyy-MM-dd", which sort as dates) and the time windows of the cloud configs
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class DateKeyUtil {
    private static final String DAY_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String toDateKey(long time) {
        return new SimpleDateFormat(DAY_FORMAT, Locale.US).format(new Date(time));
    }

    /** Now as a key that can start a file name. */
    public static String getDateKey() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * Days from today to the key's day: 0 today, -1 yesterday, 1 tomorrow.
     */
    public static int daysFromToday(String dateKey) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.US);
        long day = format.parse(dateKey).getTime();
        long today = format.parse(toDateKey(System.currentTimeMillis())).getTime();
        return (int) Math.round((day - today) / (24 * 60 * 60 * 1000.0));
    }

    /**
     * Whether now lies strictly between the two times; false when either does not parse.
     */
    public static boolean isInTimeRange(String start, String end) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
            Date now = new Date();
            return now.after(format.parse(start)) && now.before(format.parse(end));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNowBetween(String start, String end) {
        return isInTimeRange(start, end);
    }

    public static boolean isInValidTime(String start, String end) {
        return isInTimeRange(start, end);
    }

    /**
     * Whether the hour of now lies in [startHour, endHour); a start after the end wraps over
     * midnight, so (23, 10) is the night.
     */
    public static boolean isInTimeRange(int startHour, int endHour) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (startHour <= endHour) {
            return hour >= startHour && hour < endHour;
        }
        return hour >= startHour || hour < endHour;
    }
}
