/*
 * Adapts BitmapUtil2.processBitmap to the BitmapProcessor interface, passing each bitmap through
 * with the fixed arguments 34 and 1.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo360.newssdk.ui.common.CardCareItem;

public class CardCareImageProcessor implements BitmapProcessor {
	final CardCareItem item;

	public CardCareImageProcessor(CardCareItem item) {
		this.item = item;
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		return BitmapUtil2.processBitmap(bitmap, 34, 1);
	}
}
