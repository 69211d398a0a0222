package unnamed;

/**
 * The news SDK switches under the names the comment bar and the video player use. The share and
 * favorite switches are SdkParams' own; auto-play is kept here, on by default.
 */
public class SdkConfig {

    private static volatile boolean autoPlay = true;

    /* The host's player config; no host sets one in this build, so it stays null (all options on). */
    private static SdkConfig config;
    private int mode;

    public static SdkConfig getConfig() {
        return config;
    }

    /** The player mode; 2 turns on the full-screen options. */
    public int getMode() {
        return mode;
    }

    public static boolean isFavoriteEnabled() {
        return SdkParams.isSupportFavourite();
    }

    /** In-app sharing (share version 1). */
    public static boolean isShareEnabled() {
        return SdkParams.isSupportShareV1();
    }

    /** Sharing through the host's share sheet (share version 2). */
    public static boolean isSystemShareEnabled() {
        return SdkParams.isSupportShareV2();
    }

    public static LoginCallback5 getSdkSettings() {
        return SdkParams.getSdkSettings();
    }

    public static void setAutoPlay(boolean enabled) {
        autoPlay = enabled;
    }

    public static boolean isAutoPlay() {
        return autoPlay;
    }
}
