/*
 * When the large image finishes loading, adjustImage fits the container's image area to the
 * bitmap's width and height.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerChargeBig;

public class ChargeBigImageLoadListener extends SimpleImageLoadingListener {
	final ContainerChargeBig big;

	public ChargeBigImageLoadListener(ContainerChargeBig big) {
		this.big = big;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Nothing is adjusted when the image view or the bitmap is null.
		if (big.mLargeImage != null && loadedImage != null) {
			big.adjustImage(loadedImage.getWidth(), loadedImage.getHeight());
		}
	}
}
