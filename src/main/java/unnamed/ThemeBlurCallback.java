/*
 * Wraps another callback. A decoded image passes straight through to it. A failed load starts a
 * new load of the theme model's image path, and BlurredBitmapCallback blurs that result and
 * delivers it to the same wrapped callback.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

public final class ThemeBlurCallback extends BitmapRequestBuilder {

	final BitmapRequestBuilder delegate;
	final ThemeModel model;

	public ThemeBlurCallback(BitmapRequestBuilder cb, ThemeModel model) {
		this.delegate = cb;
		this.model = model;
	}

	@Override
	protected void onDecoded(String cacheKey, Bitmap image) {
		this.delegate.deliverValue(cacheKey, image);
	}

	@Override
	protected void onError(String cacheKey, String basePath) {
		CacheRequestHelper.loadBitmap(new GetRequestBuilder()
				.setUrl(this.model.getImgpath())
				.setCallback(new BlurredBitmapCallback(this))
				.setPoolTask(
						new PoolTaskBuilder().setMsgCode(ThemeModel.REQUEST_TIMEOUT)
								.setMsgType(TaskType.ALONE_EXECUTE).build()).build());
	}
}
