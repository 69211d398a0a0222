package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Progress of one ImageLoader request; view is null for loads without a target view.
 */
public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
