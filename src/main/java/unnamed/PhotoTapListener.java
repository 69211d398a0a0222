package unnamed;

import android.view.View;

/**
 * Told when the photo in a PhotoView or PhotoItemView is tapped; x and y are relative to the photo.
 */
public interface PhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
