/*
 * Formats milliseconds as MM:SS, adding a leading HH: only for an hour or more. For example,
 * 3725000 ms gives "01:02:05" and 59999 ms gives "00:59", because leftover milliseconds are
 * dropped.
 */
package unnamed;

import java.text.DecimalFormat;

public class TimeFormatter {
    public static String formatTime(int timeInMilliSeconds) {
        int totalSeconds = timeInMilliSeconds / 1000;
        DecimalFormat numberFormat = new DecimalFormat("00");
        StringBuilder stringTime = new StringBuilder();

        int hours = totalSeconds / (60 * 60);
        if (hours > 0) {
            stringTime.append(numberFormat.format(hours) + ":");
        }
        int minutes = totalSeconds % (60 * 60) / 60;
        stringTime.append(numberFormat.format(minutes) + ":");
        int seconds = totalSeconds % (60 * 60) % 60;
        stringTime.append(numberFormat.format(seconds));
        return stringTime.toString();
    }
}
