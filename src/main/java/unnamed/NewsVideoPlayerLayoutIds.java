/*
 * Holds integer layout resource ids for news_video_player_main and its ges_progress and ges_volume
 * layouts, assigned in a static initializer.
 */
package unnamed;

public final class NewsVideoPlayerLayoutIds {
    public static final int news_video_player_ges_progress;
    public static final int news_video_player_ges_volume;
    public static final int news_video_player_main;

    static {
        news_video_player_ges_progress = 2130968728;
        news_video_player_ges_volume = 2130968729;
        news_video_player_main = 2130968730;
    }
}
