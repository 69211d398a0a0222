package unnamed;

import com.qihoo360.newssdk.ui.top.SportCard;

/** Told when an icon of the sport card is clicked. */
public interface SportCardClickListener {
    void onSportCardClick(SportCard card, SportCardDataVo vo);
}
