/*
 * Holds app-wide defaults for the item count and for a dimension read from resources. It also
 * holds directory paths under external storage, each built on first request and cached in a static
 * field.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

/**
 * 存储路径与下载参数
 *
 */
public class StoragePaths {

    public static int defaultDimension;

    public static int defaultItemCount = 10;

    public static int itemCount = defaultItemCount;

    private static String downloadDir;

    private static String screenshotDir;

    private static String barcodeDir;

    private static String picviewTempDir;

    /**
     * Each getter builds its path once from the external storage root. The screenshot and picview
     * paths end with "/" while the download and barcode paths do not, so callers must join file
     * names to match.
     */
    public static String getDownloadDir() {
        if (downloadDir == null) {
            downloadDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/SampleBrowser/download";
        }
        return downloadDir;
    }

    public static String getScreenshotDir() {
        if (screenshotDir == null) {
            screenshotDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/SampleBrowser/screenshot/";
        }
        return screenshotDir;
    }

    public static String getBarcodeDir() {
        if (barcodeDir == null) {
            barcodeDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/SampleBrowser/barcode";
        }
        return barcodeDir;
    }

    public static String getPicviewTempDir() {
        if (picviewTempDir == null) {
            picviewTempDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/SampleBrowser/picview_temp/";
        }
        return picviewTempDir;
    }

    /**
     * Resets itemCount to 10 on each call and reads defaultDimension from the integer resource;
     * until init runs, defaultDimension stays 0.
     */
    public static void init(Context context) {
        Resources res = context.getResources();
        boolean lowMemory = ScreenUtils.getTotalMemory() < 350;
        if (lowMemory) {
        }
        defaultItemCount = 10;
        itemCount = defaultItemCount;
        defaultDimension = res.getInteger(R.integer.safe_url_default_dimension);
    }
}
