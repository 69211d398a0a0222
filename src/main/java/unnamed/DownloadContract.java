/*
 * Defines the content URIs of the download provider and static checks that sort integer download
 * status codes by range.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DownloadContract implements BaseColumns {
    public static final Uri myDownloadsUri = Uri.parse("content://com.qihoo.expressbrowser.provider.download2/my_downloads");
    public static final Uri allDownloadsUri = Uri.parse("content://com.qihoo.expressbrowser.provider.download2/all_downloads");
    public static final Uri publicDownloadsUri = Uri.parse("content://com.qihoo.expressbrowser.provider.download2/" + "public_downloads");

    public static boolean isSuccess(int status) {
        return status >= 200 && status < 300;
    }

    public static boolean isError(int status) {
        return status >= 400 && status < 600;
    }

    /**
     * Only the values 1 and 3 count here; every other code, including 0 and 2, returns false.
     */
    public static boolean isPendingOrPaused(int status) {
        return status == 1 ? true : status == 3;
    }

    /**
     * This is the union of isSuccess and isError, so 1xx codes, 3xx codes and anything outside
     * 200–599 are not completed.
     */
    public static boolean isCompleted(int status) {
        return (status >= 200 && status < 300) || (status >= 400 && status < 600);
    }
}
