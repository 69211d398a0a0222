/*
 * Holds integer drawable resource ids for the player's control icons. Most are set by constant
 * initializers. video_player_pause and video_player_play are assigned in the static block instead,
 * so they are not compile-time constants and cannot serve as switch case labels.
 */
package unnamed;

public final class VideoPlayerDrawableIds {
    public static final int video_player_ic_back = 2130903042;
    public static final int video_player_ic_fastback = 2130903043;
    public static final int video_player_ic_fastforward = 2130903044;
    public static final int video_player_ic_loading = 2130903045;
    public static final int video_player_ic_more = 2130903046;
    public static final int video_player_ic_seekbarthumb = 2130903047;
    public static final int video_player_pause;
    public static final int video_player_play;
    public static final int video_player_volume_ic_add = 2130903050;
    public static final int video_player_volume_ic_reduce = 2130903051;

    static {
        video_player_pause = 2130903048;
        video_player_play = 2130903049;
    }
}
