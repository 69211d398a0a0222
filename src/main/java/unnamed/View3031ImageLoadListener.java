/*
 * Once the large image loads, adjustImage fits the image area to the bitmap's width and height.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo360.newssdkad.view.impl.ContainerView3031;

public class View3031ImageLoadListener extends SimpleImageLoadingListener {
	final ContainerView3031 view;

	public View3031ImageLoadListener(ContainerView3031 view) {
		this.view = view;
	}

	@Override
	public void onLoadingComplete(String imageUri, android.view.View imageView, Bitmap loadedImage) {
		// Returns without adjusting when the image view or the bitmap is null.
		if (view.mLargeImage == null || loadedImage == null) {
			return;
		}
		view.adjustImage(loadedImage.getWidth(), loadedImage.getHeight());
	}
}
