/*
 * String helpers for hashed file names, mm:ss durations, a per-call unique id and the current time
 * in a caller-given pattern.
 */
package unnamed;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FormatUtils2 {

    private static final String TAG = FormatUtils2.class.getSimpleName();

    /**
     * 构建带md5的文件名
     *
     * @param path
     * @param url
     * @return
     */
    public static String buildHashedName(String path, String url, String suffix) {
        // Places characters 8 to 23 of the hash, 16 in all, between path and suffix. An empty url
        // or hash, or a hash shorter than 24 characters, gives null.
        if (!TextUtils.isEmpty(url)) {
            String hashedName = Md5Util.md5(url);
            if (!TextUtils.isEmpty(hashedName)) {
                try {
                    return path + hashedName.substring(8, 24) + suffix;
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String formatSeconds(int seconds) {
        // Results are capped to the range 00:00 to 59:59. For example, 125 gives 02:05, and 3600
        // or more gives 59:59.
        if (seconds <= 0) return "00:00";
        if (seconds >= 3600) return "59:59";
        DecimalFormat format = new DecimalFormat("00");
        return format.format(seconds / 60) + ":" + format.format(seconds % 60 % 60);
    }

    /**
     * 生成唯一Id(MD5)
     *
     * @return
     */
    public static String generateUniqueId() {
        // Two calls in the same millisecond with the same device and user ids produce the same id.
        String id = Md5Util.md5(DeviceInfo.getDeviceId() + DeviceInfo.getUserId() + System.currentTimeMillis());
        if (!TextUtils.isEmpty(id)) {
            id = id.toLowerCase();
        } else {
            id = "";
        }
        return id;
    }

    /**
     * 用指定format格式化时间
     *
     * @param format
     * @return
     */
    public static String formatCurrentTime(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

}
