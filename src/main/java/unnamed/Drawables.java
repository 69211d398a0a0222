package unnamed;

import com.qihoo.expressbrowser.R;

/**
 * Drawables of the news detail column and comment bar.
 */
public final class Drawables {
    public static final int common_blackback_day = R.drawable.common_blackback_day;
    public static final int common_blackback_night = R.drawable.common_blackback_night;
    public static final int common_gray_btn_bg = R.drawable.common_gray_btn_bg;
    public static final int common_gray_btn_bg_night = R.drawable.common_gray_btn_bg_night;
    public static final int favorite_star_day = R.drawable.favorite_star_day;
    public static final int favorite_star_night = R.drawable.favorite_star_night;
    public static final int feed_detail_column_collect_day = R.drawable.feed_detail_column_collect_day;
    public static final int feed_detail_column_collect_night = R.drawable.feed_detail_column_collect_night;
    public static final int feed_detail_column_collected_day = R.drawable.feed_detail_column_collected_day;
    public static final int feed_detail_column_collected_night = R.drawable.feed_detail_column_collected_night;
    public static final int feed_detail_column_comment_day = R.drawable.feed_detail_column_comment_day;
    public static final int feed_detail_column_comment_night = R.drawable.feed_detail_column_comment_night;
    public static final int feed_detail_column_share_day = R.drawable.feed_detail_column_share_day;
    public static final int feed_detail_column_share_night = R.drawable.feed_detail_column_share_night;
    public static final int newssdk_rect_red_bg2 = R.drawable.newssdk_rect_red_bg2;
    public static final int newssdk_rect_red_bg_night2 = R.drawable.newssdk_rect_red_bg_night2;
}
