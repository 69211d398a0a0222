package unnamed;

import com.qihoo360.newssdk.ui.common.CardMediaItem;

/**
 * The server's answer whether the user follows the card's media account (data 1).
 */
public class CardMediaRequestCallback implements AdInfoListener {
    final CardMediaItem item;

    public CardMediaRequestCallback(CardMediaItem item) {
        this.item = item;
    }

    @Override
    public void onAdInfo(BaseRequest3 request, final AdInfo info) {
        if (info == null || info.errno != 0) {
            return;
        }
        item.post(new Runnable() {
            @Override
            public void run() {
                item.setAttentionState(info.data == 1);
            }
        });
    }
}
