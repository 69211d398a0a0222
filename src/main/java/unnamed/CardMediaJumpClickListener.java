/*
 * Opens a media card's url on click, passing the media's serialized scene data, then records the
 * click in list statistics.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qihoo360.newssdk.ui.common.CardMediaItem;
import com.qihoo360.newssdk.view.action.ActionJump;

public class CardMediaJumpClickListener implements View.OnClickListener {

	final CardMediaItem cardMediaItem;

	public CardMediaJumpClickListener(CardMediaItem item) {
		cardMediaItem = item;
	}

	@Override
	public void onClick(View view) {
		// A rapid repeat tap, a card without media, or an empty url each leave the click with no
		// effect.
		if (CardMediaItem.checkRapidClick(cardMediaItem)
				|| (CardMediaItem.getMediaOf(cardMediaItem) == null)
				|| (TextUtils.isEmpty(CardMediaItem.getMediaOf(cardMediaItem).url)))
			return;

		Bundle bundle = new Bundle();
		bundle.putString(
				"extra_key_scene_comm_data",
				CardMediaItem.getMediaOf(cardMediaItem).getSceneCommData()
						.serialize());
		ActionJump.actionJumpUrl(cardMediaItem.getContext(),
				CardMediaItem.getMediaOf(cardMediaItem).url, bundle);
		// Logged only after the jump has been started, with the media name and id.
		ListStats.clickZmTlink(cardMediaItem.getContext(), "zm_list_card",
				CardMediaItem.getMediaOf(cardMediaItem).name,
				CardMediaItem.getMediaOf(cardMediaItem).id);
	}
}
