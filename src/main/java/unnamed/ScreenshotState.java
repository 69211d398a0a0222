/*
 * Static fields shared across the process that hold a snapshot bitmap, refresh bitmaps, flags and
 * a snapshot key.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 截图参数状态
 */
public class ScreenshotState {

    public static Bitmap snapshotBitmap;
    public static List<Bitmap> refreshBitmaps;
    public static boolean isSnapshotTaken;
    public static boolean isReturning;
    public static boolean refreshIconEnabled;
    public static String snapshotKey;

}
