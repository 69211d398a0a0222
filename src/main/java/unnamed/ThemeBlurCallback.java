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
	protected void onImage(String cacheKey, Bitmap image) {
		this.delegate.deliverImage(cacheKey, image);
	}

	@Override
	protected void onError(String cacheKey, String basePath) {
		CacheRequestHelper.loadBitmap(new GetRequestBuilder()
				.url(this.model.getImgpath())
				.callback(new BlurredBitmapCallback(this))
				.asBitmap()
				.useDiskCache()
				.useMemoryCache()
				.options(
						new PoolTaskBuilder().timeout(ThemeModel.REQUEST_TIMEOUT)
								.type(TaskType.ALONE_EXECUTE).build()).build());
	}
}
