/*
 * Holds int constants, one per named player or gesture element, for code that looks those elements
 * up by number. The 21 values are distinct and together fill one run of consecutive numbers, so no
 * two names share a value.
 */
package unnamed;

/**
 * These static final ints have literal values, so they are compile-time constants and are copied
 * into any class that reads them. A changed value takes effect there only after that class is
 * recompiled.
 */
public final class NewsVideoPlayerIds {
    public static final int news_video_player_back_btn = 2131755928;
    public static final int news_video_player_bottom_bar_bg = 2131755932;
    public static final int news_video_player_center_ctrl_btn = 2131755931;
    public static final int news_video_player_controls = 2131755926;
    public static final int news_video_player_custom_view = 2131755938;
    public static final int news_video_player_duration_txt = 2131755935;
    public static final int news_video_player_fs_btn = 2131755934;
    public static final int news_video_player_lite_progress = 2131755937;
    public static final int news_video_player_loading = 2131755924;
    public static final int news_video_player_more_btn = 2131755929;
    public static final int news_video_player_seek = 2131755936;
    public static final int news_video_player_time_txt = 2131755933;
    public static final int news_video_player_title_txt = 2131755930;
    public static final int news_video_player_title_txt_prev = 2131755925;
    public static final int news_video_player_top_bar_bg = 2131755927;
    public static final int news_video_player_wrapper = 2131755923;
    public static final int v_ges_current_time = 2131755919;
    public static final int v_ges_direction_logo = 2131755918;
    public static final int v_ges_duration = 2131755920;
    public static final int v_ges_progressbar = 2131755921;
    public static final int volume_ges_progressbar = 2131755922;
}
