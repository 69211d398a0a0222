/*
 * Builds and shows a cached square thumbnail for a strip cell. If the image's ImageInfo has no
 * thumbnail yet, it takes the strong drawable or, failing that, the weakly held one. It gets a
 * bitmap from a BitmapDrawable or from the current frame of a GIF or WebP decoder, crops it to the
 * cell width capped at 128, and stores the result on the ImageInfo. The stored thumbnail is then
 * set on the view, which is held weakly and skipped once collected. Errors are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ThumbnailBitmapCallback extends RequestCallback {
    final WeakReference photoRef;
    final ThumbnailActionListener adapter;

    ThumbnailBitmapCallback(ThumbnailActionListener thumbnailActionListener, WeakReference weakReference) {
        this.adapter = thumbnailActionListener;
        this.photoRef = weakReference;
    }

    protected void ignoreFailure(String url, String msg) {
    }

    @Override
    protected void dispatchError(Object source, String msg) {
        ignoreFailure((String) source, msg);
    }

    @Override
    protected void onLoaded(String url, String local) {
        ImageView imageView = (ImageView) this.photoRef.get();
        if (imageView != null) {
            ImageInfo imageInfo = this.adapter.host.imageInfos.get(url);
            if (imageInfo != null) {
                if (imageInfo.thumbnail == null) {
                    Drawable drawable = imageInfo.drawable;
                    // Falls back to the weak reference that DrawableLoadCallback sets when no
                    // strong drawable is cached.
                    if (drawable == null && imageInfo.drawableRef != null && imageInfo.drawableRef.get() != null) {
                        drawable = imageInfo.drawableRef.get();
                    }
                    if (drawable != null) {
                        Bitmap bitmap = null;
                        if (drawable instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) drawable).getBitmap();
                        } else if (drawable instanceof GifDecoder) {
                            bitmap = ((GifDecoder) drawable).getFrameBitmap();
                        } else if (drawable instanceof WebpDecoder) {
                            bitmap = ((WebpDecoder) drawable).getFrameBitmap();
                        }
                        if (bitmap != null) {
                            // thumbnails are at most 128px wide
                            int width = imageView.getWidth();
                            // Widths above 128, and negative widths, become 128; a 0 width, as for
                            // a view not yet laid out, passes through. Example: a 200px view gives
                            // 128, an 80px view gives 80.
                            if (width > 128 || width < 0) {
                                width = 128;
                            }
                            // Crops to a square of width by width.
                            bitmap = BitmapUtil.cropToSizeWithRecycle(bitmap, width, width, true, false);
                            imageInfo.thumbnail = new BitmapDrawable(this.adapter.host.getResources(), bitmap);
                        }
                    }
                }
                // Also runs when a thumbnail was already cached, so later taps reuse it without
                // cropping again.
                if (imageInfo.thumbnail != null) {
                    imageView.setImageDrawable(imageInfo.thumbnail);
                }
            }
        }
    }
}
