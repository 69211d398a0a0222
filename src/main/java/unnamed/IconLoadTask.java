/*
 * Bitmap request for one grid child's icon. Each decoded bitmap is rounded to the child's grid
 * span, and a successful load repaints the view held by the weak reference. On error, a
 * non-default icon is replaced with a random default icon and reloaded. A failing default icon is
 * retried after 100 ms, with the count incremented each time.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitChildView2;

import java.lang.ref.WeakReference;

public class IconLoadTask extends BitmapRequestBuilder {
	
	/**
	 * Held weakly so a pending load does not keep a discarded view alive; onIconLoaded skips the
	 * repaint once the reference is cleared.
	 */
	final WeakReference viewRef;
	
	/**
	 * Number of attempts already made for this item, checked against 3 before a delayed retry.
	 */
	final int retries;
	/**
	 * 子View
	 */
	final FrequentVisitChildView2 view;
	
	final UrlInfo item;

	public IconLoadTask(FrequentVisitChildView2 view, WeakReference viewRef,
			int retries, UrlInfo item) {
		this.view = view;
		this.viewRef = viewRef;
		this.retries = retries;
		this.item = item;
	}

	@Override
	protected void onDecoded(String key, Bitmap value) {
		onIconLoaded(key, value);
	}

	@Override
	public Object transform(Object key, Object param) {
		return loadIcon((String) key, (Bitmap) param);
	}

	public Bitmap loadIcon(String key, Bitmap bitmap) {
		return FrequentVisitChildView2.roundBitmap(view, bitmap,
				 FrequentVisitChildView2.getGridSpan(this.view));
	}

	protected void onIconLoaded(String key, Bitmap bitmap) {
		View iconView = (View) this.viewRef.get();
		if (iconView != null)
			iconView.postInvalidate();
	}

	@Override
	protected void onError(String value, String iconMd5) {
		// Example: a default-icon failure with retries 2 gives 3 and schedules one more retry,
		// while retries 3 gives 4 and stops. A non-default failure reloads with a random default
		// icon and does not check the limit.
		int nextRetries = retries + 1;
		// 非默认图标时换成随机默认图标重新加载，默认图标时延迟重试
		if ((null != value) && (!FrequentVisitHelper.isDefaultIcon(value))) {
			item.logoUrl = FrequentVisitHelper.randomDefaultIcon();
			FrequentVisitChildView2.loadIcon(view, item, nextRetries);
		} else if ((null != value)
				&& (FrequentVisitHelper.isDefaultIcon(value))
				&& (nextRetries <= 3))
			this.view.postDelayed(new RetryRunnable(this, nextRetries), 100L);
	}
}
