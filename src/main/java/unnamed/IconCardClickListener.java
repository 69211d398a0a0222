package unnamed;

import com.qihoo360.newssdk.ui.top.IconCardMini;

/**
 * Told when an icon of a top-template card is clicked, with the icon's data.
 */
public interface IconCardClickListener {
    void onIconCardClick(IconCardMini card, IconCardDataVo vo);
}
