/*
 * Helpers shared by the config classes: parsing window bounds into Calendar values, and
 * downloading or checking images through DownloadManager.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Calendar;

public class ConfigUtils {

    /**
     * Expects exactly six dash-separated integers, in the order year, month, day, hour, minute,
     * second. The month is reduced by one because Calendar months start at zero. No dash, another
     * field count or a non-numeric field returns null. Milliseconds keep the current time's value.
     */
    public static Calendar parseDateTime(String dateTimeStr) {
        if (dateTimeStr == null) {
            return null;
        }
        if (!dateTimeStr.contains("-")) {
            return null;
        }
        String[] split = dateTimeStr.split("-");
        if (split == null) {
            return null;
        }
        if (split.length != 6) {
            return null;
        } else {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]),
                        Integer.valueOf(split[3]), Integer.valueOf(split[4]), Integer.valueOf(split[5]));
                return calendar;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Skips invalid URLs and URLs whose recorded download file still exists. Otherwise it
     * downloads using the SDK context rather than the context argument.
     */
    public static void downloadImageIfAbsent(Context context, String url) {
        if (!FileNameUtils.isValidUrl(url)) {
            return;
        }
        String path = DownloadManager.getInstance().getDownloadedFile(url);
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                return;
            }
        }
        downloadImage(SdkParams.getContext(), url);
    }

    public static void downloadImage(Context context, final String url) {
        if (!FileNameUtils.isValidUrl(url)) {
            return;
        }
        Logger.get(ErrorTypes.REFRESH_ICONS).log("RefreshIconsConfig", "#downloadImage : download === fileUrl = " + url);
        DownloadManager.getInstance().download(context, url, new ImageDownloadListener());
    }

    /**
     * 判断图片是否已经下载好了
     */
    public static boolean isImageReady(String url) {
        // An empty or invalid URL counts as ready, so callers that need a real file check the URL
        // first, as LoadingBgConfig does.
        boolean b = true;
        if (!TextUtils.isEmpty(url) && FileNameUtils.isValidUrl(url)) {
            String path = DownloadManager.getInstance().getDownloadedFile(url);
            if (TextUtils.isEmpty(path) || !DownloadManager.getInstance().fileExists(path)) {
                b = false;
            }
        }
        return b;
    }

}
