/*
 * Wraps another loading listener so that a fallback bitmap stays on screen while the full-size
 * image loads. On start it puts the fallback into the ImageView. A failure is passed on only when
 * there is no usable fallback, while completion and cancellation are passed on whenever a delegate
 * exists.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class FallbackLoadingListener implements ImageLoadingListener {

	final PhotoItemView view;
	final Bitmap fallbackBitmap;
	final ImageLoadingListener delegate;

	FallbackLoadingListener(PhotoItemView view, Bitmap fallbackBitmap, ImageLoadingListener delegate) {
		this.view = view;
		this.fallbackBitmap = fallbackBitmap;
		this.delegate = delegate;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		try {
			// A recycled bitmap cannot be drawn, so it is skipped and the view keeps its current
			// content.
			if (fallbackBitmap != null && !fallbackBitmap.isRecycled()) {
				((ImageView) view).setImageBitmap(fallbackBitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// With a live fallback the failure is swallowed, so the delegate never hears of it and the
		// fallback stays shown.
		if ((fallbackBitmap == null || fallbackBitmap.isRecycled()) && delegate != null) delegate.onLoadingFailed(imageUri, view, failReason);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (delegate != null) delegate.onLoadingComplete(imageUri, view, loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if (delegate != null) delegate.onLoadingCancelled(imageUri, view);
	}
}
