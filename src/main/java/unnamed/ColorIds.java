package unnamed;

/**
 * Colours of the account screens, as ColorRes3 pins them.
 */
public final class ColorIds {
    public static final int captcha_bound_color = ColorRes3.captcha_bound_color;
    public static final int qihoo_accounts_alpha_black_bg = ColorRes3.qihoo_accounts_alpha_black_bg;
}
