/*
 * Handles taps on a gallery news card. It drops rapid repeat taps, runs the shared click handling,
 * then reports statistics and marks the news item so that the list-level click report is sent only
 * once.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.ui.common.CardGalleryItem;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;

public class CardGalleryClickListener implements View.OnClickListener {
	final CardGalleryItem cardItem;

	public CardGalleryClickListener(CardGalleryItem item) {
		cardItem = item;
	}

	@Override
	public void onClick(View view) {

		// A rapid repeat tap skips both the click handling and every report below.
		if (CardGalleryItem.checkRapidClick(cardItem))
			return;

		ContainerNewsUtil.commonClickHandle(
				CardGalleryItem.newsOf(cardItem), CardGalleryItem
						.contextOf(cardItem), cardItem);

		if (CardGalleryItem.newsOf(cardItem) != null) {
			ListStats.reportPositionClick(cardItem.getContext(),
					"good_card_news_click", "list", CardGalleryItem
							.newsOf(this.cardItem).channel, CardGalleryItem
							.positionOf(this.cardItem));
			CardGalleryItem.newsOf(cardItem).pv_reported = true;
		}

		// pv_reported_list is set after this report, so later taps on the same news object skip
		// it, while the position report above repeats on each tap.
		if ((CardGalleryItem.newsOf(cardItem) != null)
				&& (CardGalleryItem.newsOf(cardItem).pv_reported_list == false)) {
			ReportManager2.reportNewsClickInternal(CardGalleryItem
					.contextOf(cardItem), CardGalleryItem
					.newsOf(cardItem), "&ext=gallerynews_card");
			CardGalleryItem.newsOf(cardItem).pv_reported_list = true;
		}
	}
}
