/*
 * Gathers the two image loads for one picture theme and applies the theme only after both have
 * reported. A URL ending in "_blur" marks the blurred image. onDecoded stores the bitmap on the
 * ThemeManager, while onError only marks that image done and leaves the manager's field as it was.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

class ThemeLoadCallback extends BitmapRequestBuilder {
	
	boolean blurLoaded = false;
	boolean rawLoaded = false;
	
	final ThemeManager owner;
	final ThemeModel model;
	final boolean overrideSetting;

	ThemeLoadCallback(ThemeManager owner, ThemeModel model, boolean overrideSetting) {
		this.owner = owner;
		this.model = model;
		this.overrideSetting = overrideSetting;
	}
	@Override
	protected void onDecoded(String imgUrl, Bitmap result) {
		if (imgUrl.endsWith("_blur")) {
			owner.blurBitmap = result;
			blurLoaded = true;
		} else {
			owner.rawBitmap = result;
			rawLoaded = true;
		}
		applyIfReady();
	}

	@Override
	protected void onError(String imgUrl, String reason) {
		if (imgUrl.endsWith("_blur")) {
			blurLoaded = true;
		} else {
			rawLoaded = true;
		}
		applyIfReady();
	}
	
	// 两张图片都有结果后应用主题
	void applyIfReady() {
		// Applies only when both bitmaps are non-null; otherwise it logs, and the theme is neither
		// stored nor announced.
		if (blurLoaded && rawLoaded) {
			if (owner.blurBitmap != null && owner.rawBitmap != null) {
				owner.persistTheme(model, overrideSetting);
				owner.notifyListeners();
			} else {
				Log.d(ThemeManager.logTag, "set theme error! >> curBlurBitmap:" + owner.blurBitmap + " curRawBitmap:" + owner.rawBitmap);
			}
		}
	}
}
