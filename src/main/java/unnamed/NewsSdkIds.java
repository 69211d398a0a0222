package unnamed;

/** View ids of the news SDK's top cards; the values are those of ResourceIds3. */
public final class NewsSdkIds {
    public static final int btn5_card_title = ResourceIds3.btn5_card_title;
    public static final int icon_card_title = ResourceIds3.icon_card_title;
    public static final int icon_card_img = ResourceIds3.icon_card_img;
    public static final int sport_card_title = ResourceIds3.sport_card_title;
    public static final int sport_card_img = ResourceIds3.sport_card_img;
}
