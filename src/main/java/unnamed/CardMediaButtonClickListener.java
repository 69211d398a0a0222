/*
 * Click handler for a media card's attention button. It starts an attention request and picks the
 * mode from the card's current state.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.ui.common.CardMediaItem;

public class CardMediaButtonClickListener implements View.OnClickListener {
	final CardMediaItem cardMediaItem;

	final String mediaUrl;

	public CardMediaButtonClickListener(CardMediaItem item, String url) {
		cardMediaItem = item;
		mediaUrl = url;
	}

	@Override
	public void onClick(View view) {
		// The button must sit two levels below a CardMediaItem, or this cast fails; that parent's
		// media id is the one sent.
		CardMediaItem parent = (CardMediaItem) view.getParent().getParent();

		// Mode 1 is used when not yet attended, otherwise mode 2.
		if (!CardMediaItem.isAttentionAlready(cardMediaItem))
			CardMediaItem.startAttentionRequest(cardMediaItem, mediaUrl,
					parent.getMedia().id, 1, parent);
		else
			CardMediaItem.startAttentionRequest(cardMediaItem, mediaUrl,
					parent.getMedia().id, 2, parent);
	}
}
