/*
 * Keeps a media card's attention state in step with attention events for the same media id.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo360.newssdk.event.AttentionEvent;
import com.qihoo360.newssdk.ui.common.CardMediaItem;

public class CardMediaAttentionListener extends AttentionEvent {

	final CardMediaItem cardMediaItem;

	public CardMediaAttentionListener(CardMediaItem item) {
		cardMediaItem = item;
	}

	@Override
	public void onAttentionChanged(String mediaName, String mediaId,
			int attentionState) {
		// The event is ignored when the card has no media, its id is empty, or its id differs from
		// mediaId.
		if ((CardMediaItem.getMediaOf(cardMediaItem) != null)
				&& (!TextUtils.isEmpty(CardMediaItem.getMediaOf(cardMediaItem).id))
				&& (CardMediaItem.getMediaOf(cardMediaItem).id
						.equals(mediaId))) {
			// State 1 marks the card as attended and 0 clears it; any other value leaves it
			// unchanged.
			if (attentionState == 1)
				cardMediaItem.setAttentionState(true);
			else if (attentionState == 0)
				cardMediaItem.setAttentionState(false);
		}
	}
}
