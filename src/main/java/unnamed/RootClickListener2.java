package unnamed;

import android.view.View;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.ui.common.CardPicItem;
import com.qihoo360.newssdk.view.action.ActionJump;

/**
 * A tap on a picture-card page opens the gallery of its news, unless taps come too fast.
 */
public class RootClickListener2 implements View.OnClickListener {
    final CardPicItem item;

    public RootClickListener2(CardPicItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (CardPicItem.checkRapidClick(item)) {
            return;
        }
        TemplateNews news = CardPicItem.getNewsOf(item);
        if (news != null) {
            ActionJump.actionJumpImagePageByTemplate(CardPicItem.getHostContext(item), news);
        }
    }
}
