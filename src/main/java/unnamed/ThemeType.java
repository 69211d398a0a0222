package unnamed;

/** Themes of the news SDK, as R.style names them. */
public final class ThemeType {
    public static final int Newssdk_NightTheme = R.style.Newssdk_NightTheme;
}
