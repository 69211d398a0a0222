/*
 * Applies a downloaded avatar image to the avatar view if the view still exists, tagging it false
 * so setStyle treats it as a user image. On error it falls back to the default avatar.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class IconImageCallback extends BitmapRequestBuilder {
    final HomeNaviTopLayout layout;
    final WeakReference imageRef;

    IconImageCallback(HomeNaviTopLayout layout, WeakReference reference) {
        this.layout = layout;
        imageRef = reference;
    }

    @Override
    protected void onDecoded(String url, Bitmap bitmap) {
        // The weak reference may have been cleared after the view was discarded; the result is
        // then dropped.
        ImageView imageView = (ImageView) imageRef.get();
        if (imageView == null) {
            return;
        }
        imageView.setTag(false);
        imageView.setImageBitmap(bitmap);
        imageView.clearColorFilter();
        // In night mode the image is darkened with a multiply filter, matching what setStyle
        // applies to user images.
        if (ThemeManager.getInstance().isNightMode()) {
            imageView.setColorFilter(imageView.getContext().getResources().getColor(R.color.thumb_filter_color),
                    PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    protected void onError(String url, String error) {
        // Resets to the default avatar, which also sets the tag back to true.
        layout.updateAvatarImage();
    }
}
