/*
 * Callback that receives a bitmap once it has been produced.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bmp);
}
