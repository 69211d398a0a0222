package unnamed;

/**
 * Holds the refer scene and subscene for News SDK tab navigation.
 */
public class ReferInfo {
    /**
     * Defaults to scene 0, subscene 17, the same pair IntentRouter sets for unmatched intents.
     */
    public static int referScene    = 0;
    public static int referSubScene = 17;

    /**
     * Pushes the current referScene/referSubScene to the hot and video tab
     * wrappers, if they are registered.
     */
    public static void refreshReferTabs() {
        Logger.verbose("NewsSdkManager",
                "NEWS_SDK_NETWORK : Refer : sReferScene = " +
                referScene + ", sReferSubScene = " + referSubScene);

        // A wrapper that is not registered under its key is skipped without error.
        PositionListener hotTab = CallbackRegistry.findListener("KEY_NewsHotTabViewWrapper");
        if (hotTab != null) {
            hotTab.onPositionChanged(referScene, referSubScene);
        }

        PositionListener videoTab = CallbackRegistry.findListener("KEY_NewsVideoTabViewWrapper");
        if (videoTab != null) {
            videoTab.onPositionChanged(referScene, referSubScene);
        }
    }
}
