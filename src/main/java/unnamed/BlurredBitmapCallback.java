/*
 * Blurs a decoded bitmap, caches it under the key with the _blur suffix and hands it to the
 * owner's delegate. A failed blur or a failed load is reported to that delegate under the same
 * suffixed key.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

class BlurredBitmapCallback extends BitmapRequestBuilder {

	final ThemeBlurCallback owner;

	BlurredBitmapCallback(ThemeBlurCallback owner) {
		this.owner = owner;
	}

	@Override
	protected void onDecoded(String cacheKey, Bitmap image) {
		Bitmap blurred = BitmapUtil.stackBlur(image, 30);
		if (blurred != null) {
			// The blur may return the input itself, and recycling it then would free the bitmap
			// that is about to be cached and delivered.
			if (blurred != image) {
				image.recycle();
			}
			CacheRequestHelper.storeBitmapWithOptions(
					cacheKey + "_blur",
					blurred,
					Bitmap.CompressFormat.JPEG,
					null,
					new PoolTaskBuilder().setMsgCode(ThemeModel.REQUEST_TIMEOUT)
							.setMsgType(TaskType.ALONE_EXECUTE).setPriority(-1).build());
			this.owner.delegate.deliverValue(cacheKey + "_blur", blurred);
		} else {
			onError(cacheKey, "load failed!");
		}
	}

	@Override
	protected void onError(String cacheKey, String uri) {
		this.owner.delegate.deliverError(cacheKey + "_blur", uri);
	}

}
