package unnamed;

/**
 * View ids of the preference items and news containers (R.id of the same names).
 */
public final class IdRes {
    public static final int checkBox = R.id.checkBox;
    public static final int imageView = R.id.imageView;
    public static final int line = R.id.line;
    public static final int news_bi_comment_tv = R.id.news_bi_comment_tv;
    public static final int news_bi_display_layout = R.id.news_bi_display_layout;
    public static final int news_bi_from_iv = R.id.news_bi_from_iv;
    public static final int news_bi_from_tv = R.id.news_bi_from_tv;
    public static final int news_bi_ignore_layout = R.id.news_bi_ignore_layout;
    public static final int news_bi_image_iv = R.id.news_bi_image_iv;
    public static final int news_bi_image_num_tv = R.id.news_bi_image_num_tv;
    public static final int news_bi_image_play_iv = R.id.news_bi_image_play_iv;
    public static final int news_bi_image_root_layout = R.id.news_bi_image_root_layout;
    public static final int news_bi_image_video_player = R.id.news_bi_image_video_player;
    public static final int news_bi_key_layout = R.id.news_bi_key_layout;
    public static final int news_bi_root_layout = R.id.news_bi_root_layout;
    public static final int news_bi_time_tv = R.id.news_bi_time_tv;
    public static final int news_bi_title_tv = R.id.news_bi_title_tv;
    public static final int news_ni_comment_tv = R.id.news_ni_comment_tv;
    public static final int news_ni_display_layout = R.id.news_ni_display_layout;
    public static final int news_ni_display_total_layout = R.id.news_ni_display_total_layout;
    public static final int news_ni_from_iv = R.id.news_ni_from_iv;
    public static final int news_ni_from_tv = R.id.news_ni_from_tv;
    public static final int news_ni_ignore_layout = R.id.news_ni_ignore_layout;
    public static final int news_ni_key_layout = R.id.news_ni_key_layout;
    public static final int news_ni_root_layout = R.id.news_ni_root_layout;
    public static final int news_ni_time_tv = R.id.news_ni_time_tv;
    public static final int news_ni_title_tv = R.id.news_ni_title_tv;
    public static final int news_ni_title_tv_parent = R.id.news_ni_title_tv_parent;
    public static final int setting_item = R.id.setting_item;
    public static final int summary = R.id.summary;
    public static final int title = R.id.title;

    private IdRes() {
    }
}
