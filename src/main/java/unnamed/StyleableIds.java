package unnamed;

/** Attribute indexes of the news SDK's theme, as R.styleable names them. */
public final class StyleableIds {
    public static final int NewsSDKTheme_newssdk_title_second_level_text_color = ResourceIds.NewsSDKTheme_newssdk_title_second_level_text_color;
}
