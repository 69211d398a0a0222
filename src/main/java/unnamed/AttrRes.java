package unnamed;

import com.qihoo.expressbrowser.R;

/** The theme attributes of the sign-in screens, read from the theme by index. */
public final class AttrRes {
    private AttrRes() {
    }

    public static final int[] QihooAccountThemeAttr = R.styleable.QihooAccountThemeAttr;
    public static final int QihooAccountThemeAttr_qihoo_accounts_main = R.styleable.QihooAccountThemeAttr_qihoo_accounts_main;
    public static final int QihooAccountThemeAttr_qihoo_accounts_has_registed_color = R.styleable.QihooAccountThemeAttr_qihoo_accounts_has_registed_color;
    public static final int QihooAccountThemeAttr_qihoo_accounts_register_label_color = R.styleable.QihooAccountThemeAttr_qihoo_accounts_register_label_color;
}
