package unnamed;

/**
 * Holds the current ad theme number and maps numbers 1 to 5 to style ids read once from StyleIds2;
 * any other number maps to the default style. Theme 3 is the night theme, and the override flag is
 * only stored and returned.
 */
public class AdSdkTheme {

    public static final int defaultThemeId;

    public static final int transparentThemeId;

    public static final int blueThemeId;

    public static final int nightThemeId;

    public static final int redThemeId;

    public static final int transparentBlueThemeId;

    static {
        defaultThemeId = StyleIds2.AdSdk_DefaultTheme;
        transparentThemeId = StyleIds2.AdSdk_TransparentTheme;
        blueThemeId = StyleIds2.AdSdk_BlueTheme;
        nightThemeId = StyleIds2.AdSdk_NightTheme;
        redThemeId = StyleIds2.AdSdk_RedTheme;
        transparentBlueThemeId = StyleIds2.AdSdk_TransparentBlueTheme;
    }

    /**
     * Starts at 0, which themeStyle maps to the default style.
     */
    private static int theme = 0;
    private static boolean themeOverride = false;

    public static void reset() {

    }

    public static int getTheme() {
        return theme;
    }

    public static void setTheme(int theme) {
        if (theme != getTheme()) {
            AdSdkTheme.theme = theme;
        }
    }

    public static int themeStyle(int theme) {
        // Example: themeStyle(3) gives nightThemeId, while 0 or 9 give defaultThemeId.
        return theme == 1 ? transparentThemeId : (theme == 2 ? blueThemeId : (theme == 3 ? nightThemeId : (theme == 4 ? redThemeId : (theme == 5 ? transparentBlueThemeId : defaultThemeId))));
    }

    public static void setThemeOverride(boolean themeOverride) {
        AdSdkTheme.themeOverride = themeOverride;
    }

    public static boolean isThemeOverride() {
        return themeOverride;
    }

    public static boolean isNightTheme() {
        return theme == 3;
    }
}
