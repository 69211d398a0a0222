package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Waits for the decode of one image of the viewer: the drawable and a status, or an error.
 */
public interface ImageCallback {
    void onLoaded(Drawable drawable);

    void onStatus(String key, String status);

    void deliverError(String key, String error);
}
