/*
 * Turns raw numbers into display strings: second counts become clock-style durations, and byte
 * counts become a number and a unit, either split or joined. Both formatSize overloads go through
 * splitSize, so they share its thresholds and rounding.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

public class FormatUtils {

    /**
     * Takes seconds and yields MM:SS below an hour, otherwise HH:MM:SS, with each part padded to
     * two digits by the branches below. For example, 75 gives "01:15" and 3725 gives "01:02:05".
     */
    public static String formatDuration(int value) {

        String  duration;
        int hour;
        int min;
        int second;
        // Anything over one day yields an empty string, but exactly 86400 still formats as
        // "24:00:00".
        if (value > 24 * 60 * 60) {
            duration = "";
        } else if (value < 60) {
            if (value < 10) {
                duration = "00:0" + String.valueOf(value);
            } else {
                duration = "00:" + String.valueOf(value);
            }
        } else if (value < 60 * 60) {
            min = value / 60;
            second = value % 60;
            if (min < 10) {
                if(second < 10){
                    duration = "0" + min + ":0" + String.valueOf(second);
                }else{
                    duration = "0" + min + ":" + String.valueOf(second);
                }
            } else {
                if(second < 10){
                    duration = min + ":0" + String.valueOf(second);
                }else{
                    duration = min + ":" + String.valueOf(second);
                }
            }
        } else {
            // The whole hours come first, and the remainder splits into minutes and seconds.
            // Because of the one-day limit above, hours never exceed 24.
            hour = value / (60 * 60);
            min = (value % (60 * 60)) / 60;
            second = (value % (60 * 60)) % 60;
            if (hour < 10) {
                if(min < 10){
                    if(second < 10){
                        duration = "0" + hour + ":0" + min + ":0" + String.valueOf(second);
                    }else{
                        duration = "0" + hour + ":0" + min + ":" + String.valueOf(second);
                    }
                }else{
                    if(second < 10){
                        duration = "0" + hour + ":" + min + ":0" + String.valueOf(second);
                    }else{
                        duration = "0" + hour + ":" + min + ":" + String.valueOf(second);
                    }
                }
            } else {
                if(min < 10){
                    if(second < 10){
                        duration = hour + ":0" + min + ":0" + String.valueOf(second);
                    }else{
                        duration = hour + ":0" + min + ":" + String.valueOf(second);
                    }
                }else{
                    if(second < 10){
                        duration = hour + ":" + min + ":0" + String.valueOf(second);
                    }else{
                        duration = hour + ":" + min + ":" + String.valueOf(second);
                    }
                }
            }
        }
        return duration;
    }

    public static String formatSize(Context context, long size) {
        // Defaults to long units such as "MB".
        return formatSize(context, size, false);
    }

    /**
     *
     * @param context
     * @param size
     * @param shortUnit is short unit or long unit ? like "MB" vs "M"
     * @return
     */
    public static String formatSize(Context context, long size, boolean shortUnit) {
        // Number and unit are joined with no space. For example, 1572864 bytes gives "1.50MB".
        Pair<String, String> sizeUnitPair = splitSize(size, shortUnit);
        return sizeUnitPair.first + sizeUnitPair.second;
    }
    
    public static Pair<String,String> splitSize(long size, boolean shortUnit){
        // A value steps up a unit once it exceeds 900 rather than 1024, so 1000 bytes become
        // "0.98" KB instead of 1000 B.
        long cmpValue = 900;
        String unit = "B";
        
        float s = (float)size;
        
        if(s > cmpValue) {
            unit = shortUnit ? "K" : "KB";
            s = s / 1024;
        }
        if(s > cmpValue) {
            unit = shortUnit ? "M" : "MB";
            s = s / 1024;
        }
        if(s > cmpValue) {
            unit = shortUnit ? "G" : "GB";
            s = s / 1024;
        }
        if(s > cmpValue) {
            unit = shortUnit ? "T" : "TB";
            s = s / 1024;
        }
        // PB is the last unit, so larger values keep growing in PB with no further step.
        if(s > cmpValue) {
            s = s / 1024;
            unit = shortUnit ? "P" : "PB";
        }
        
        // Values under 1 always keep two decimals. Short units drop to one decimal under 100 and
        // to none from 100 up, while long units keep two decimals. String.format uses the default
        // locale, so the decimal separator can be a comma.
        String sizeStr;
        if(s < 1){
            sizeStr = String.format("%.2f", s);
        }else if (s < 100) {
            sizeStr = String.format(shortUnit ? "%.1f" : "%.2f", s);
        }else{
            sizeStr = String.format(shortUnit ? "%.0f" : "%.2f", s);
        }
        
        return new Pair<String, String>(sizeStr, unit);
    }
    
}
