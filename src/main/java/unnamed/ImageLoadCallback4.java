/*
 * Receives the result of a two-source news image load, with a fromDoudi flag.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageLoadCallback4 {
    void onLoadingFailed(boolean fromDoudi, String imageUri);
    void onLoadingComplete(boolean fromDoudi, String imageUri, Bitmap bitmap);
}
