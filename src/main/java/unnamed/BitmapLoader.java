package unnamed;

import android.graphics.Bitmap;

/** Loads an image file at its full size; null when it cannot be decoded or memory runs out. */
public class BitmapLoader {
    public static Bitmap load(String path) {
        return BitmapUtil.decodeFile(path);
    }
}
