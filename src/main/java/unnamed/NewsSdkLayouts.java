package unnamed;

/** Layouts of the news SDK's top cards; the values are those of LayoutIds2. */
public final class NewsSdkLayouts {
    public static final int newssdk_top_btn5_card = LayoutIds2.newssdk_top_btn5_card;
    public static final int newssdk_top_icon_card_mini = LayoutIds2.newssdk_top_icon_card_mini;
    public static final int newssdk_top_sport_card = LayoutIds2.newssdk_top_sport_card;
}
