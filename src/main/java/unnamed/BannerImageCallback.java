/*
 * Handles a banner image request. defaultValue returns the bitmap scaled and cropped to screen
 * width by 400 dp. onDecoded wraps a bitmap in a top-anchored vertical ClipDrawable, stores it,
 * and refreshes the big picture. Errors are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.view.Gravity;

class BannerImageCallback extends BitmapRequestBuilder {
	
	final MainPageColorCallback2 owner;
	
	BannerImageCallback(MainPageColorCallback2 mainPageColorCallback2) {
		owner = mainPageColorCallback2;
	}
	
	@Override
	protected void onDecoded(String url, Bitmap bitmap) {
		showBitmap(url, bitmap);
	}
	
	@Override
	public Bitmap defaultValue(String url, Bitmap bitmap) {
		return transformBitmap(url, bitmap);
	}
	
	public Bitmap transformBitmap(String url, Bitmap bitmap) {
		return BitmapUtil.scaleAndCrop(bitmap,
				ScreenUtils.getScreenWidth(),
				Utils.dpToPx(owner.owner.context, 400.0F));
	}

	public void showBitmap(String url, Bitmap bitmap) {
        owner.owner.pendingDrawable = new ClipDrawable(new BitmapDrawable(
                owner.owner.context.getResources(), bitmap),
                Gravity.TOP, ClipDrawable.VERTICAL);
        // Both fields point at the same drawable, so onThemeChanged can later show this image
        // again from pendingDrawable.
        owner.owner.clipDrawable = owner.owner.pendingDrawable;
        owner.owner.updateBigPicture();
    }

	@Override
	protected void onError(String url, String error) {
	}
}
