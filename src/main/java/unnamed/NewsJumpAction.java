package unnamed;

/** Where the user left a news card from, when opening its page. */
public final class NewsJumpAction {
    public static final int JUMP_FROM_CARD_CLICK = 1;
    public static final int JUMP_FROM_CARD_CLICK_COMMENT = 2;
}
