package unnamed;

import java.text.DecimalFormat;

/**
 * Human-readable byte counts for download sizes and speeds.
 */
public class FileSizeUtil {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** Size with one decimal and its unit, e.g. 1536 gives "1.5KB"; negative counts give "0B". */
    public static String formatFileSize(long bytes) {
        if (bytes <= 0) {
            return "0B";
        }
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat(unit == 0 ? "0" : "0.0").format(value) + UNITS[unit];
    }

    /** As formatFileSize, with a space before the unit ("1.5 KB"). */
    public static String formatBytesWithContext(long bytes) {
        String text = formatFileSize(bytes);
        int split = 0;
        while (split < text.length() && !Character.isLetter(text.charAt(split))) {
            split++;
        }
        return text.substring(0, split) + " " + text.substring(split);
    }
}
