package unnamed;

/**
 * Switches of the news SDK's ad features. The ad SDK is built into this app, so ads are on.
 */
public class FeatureSwitch2 {
    static final boolean AD_SDK_BUILT_IN = true;

    /** True when the ad SDK is present: ad templates, ad lifecycle and ad reports run. */
    public static boolean isEnabled() {
        return AD_SDK_BUILT_IN;
    }

    public static boolean isFeatureEnabled() {
        return isEnabled();
    }

    /** Pre-roll and pause ads in the video pages. */
    public static boolean isVideoAdEnabled() {
        return isEnabled();
    }

    /** Show reports of ad templates in the embedded news views. */
    public static boolean isPvReportEnabled() {
        return isEnabled();
    }
}
