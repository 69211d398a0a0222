/*
 * Layout listener that trims a gallery card description to two lines ending in an ellipsis after a
 * layout pass, then unregisters itself.
 */
package unnamed;

import android.os.Build;
import android.text.Layout;
import android.view.ViewTreeObserver;

import com.qihoo360.newssdk.ui.common.CardGalleryItem;

public class CardGalleryTextTruncator implements
		ViewTreeObserver.OnGlobalLayoutListener {

	final CardGalleryItem cardItem;

	public CardGalleryTextTruncator(CardGalleryItem item) {
		cardItem = item;
	}

	@Override
	public void onGlobalLayout() {
		// Any failure while measuring or trimming is swallowed, so the unregister step below still
		// runs.
		try {
			if (CardGalleryItem.descViewOf(cardItem).getLineCount() > 2) {
				Layout layout = CardGalleryItem.descViewOf(cardItem)
						.getLayout();
				if (layout != null) {
					int start = layout.getLineEnd(1) - 3;
					if (start > 0
							&& start < CardGalleryItem.descViewOf(cardItem)
									.getText().length()) {
						String part1 = CardGalleryItem.descViewOf(cardItem)
								.getText().toString().substring(0, start);
						String part2 = "\u2026";
						String newText = part1 + part2;
						CardGalleryItem.descViewOf(cardItem).setText(newText);
					}
				}
			}
		} catch (Throwable e) {
		}

		// removeOnGlobalLayoutListener exists only from API 16, so on older versions the listener
		// stays registered.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (CardGalleryItem.descViewOf(cardItem).getViewTreeObserver()
					.isAlive())
				CardGalleryItem.descViewOf(cardItem).getViewTreeObserver()
						.removeOnGlobalLayoutListener(this);
		}
	}
}
