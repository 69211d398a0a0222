package unnamed;

/** The theme type (0 to 5) the news pages pass on to the ad views; see AdSdkTheme. */
public class AppTheme extends AdSdkTheme {

    public static void setThemeType(int type) {
        setTheme(type);
    }
}
