/*
 * Shows the servo's large image once it has loaded. Until then, and in the failure and no-bitmap
 * cases, the same flat ColorDrawable fills the image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerServo;

public class ServoImageLoadListener extends SimpleImageLoadingListener {
	final ContainerServo servo;

	public ServoImageLoadListener(ContainerServo servo) {
		this.servo = servo;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// If loading completes with a null bitmap, the image gets the same fill used while loading
		// and after a failure.
		if (loadedImage == null) {
			servo.mLargeImage.setImageDrawable(new ColorDrawable(0x99e8e8e8));
		} else {
			servo.mLargeImage.setImage(loadedImage);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// The fill is set as soon as loading starts, so an earlier image does not stay visible.
		servo.mLargeImage.setImageDrawable(new ColorDrawable(0x99e8e8e8));
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		servo.mLargeImage.setImageDrawable(new ColorDrawable(0x99e8e8e8));
	}
}
