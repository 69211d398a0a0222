package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/** The stored splash image. */
public class SplashImages {

    /** A splash image is stored. */
    public static boolean isAvailable() {
        String path = SplashConfig.getInstance().getSplashImagePath();
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** The image at path, or null. */
    public static Bitmap load(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
