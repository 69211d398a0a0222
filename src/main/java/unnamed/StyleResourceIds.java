/*
 * Gives each name a fixed int as a public static final field of a final class with no methods or
 * changing state. As with any primitive constant set from a literal, javac copies the number into
 * each class that reads it, so callers see an edit only after they are recompiled.
 */
package unnamed;

/**
 * No two of the 45 fields share a value, so each name stands for one number. The lowest value,
 * 2131558424, belongs to dialog and the highest, 2131558598, to
 * qihoo_accounts_top_title_text_style.
 */
public final class StyleResourceIds {

    public static final int AppButtonStyle = 2131558471;

    public static final int BaseQihooAccountTextViewStyle = 2131558483;

    public static final int BaseQihooAccountsDialog = 2131558484;

    public static final int CommonBaseTheme = 2131558486;

    public static final int CommonTheme = 2131558487;

    /**
     * Names are listed in ASCII order, capitals first, but the values do not follow that order.
     * CommonTheme is 2131558487, while this field is 2131558439, 48 lower.
     */
    public static final int DialogBottomWindowAnim2 = 2131558439;

    public static final int DropDownListViewStyle = 2131558489;

    public static final int NoAnimation = 2131558538;

    public static final int QihooAccountDayMode = 2131558540;

    public static final int QihooAccountEmptyDialog = 2131558541;

    public static final int QihooAccountNightMode = 2131558542;

    public static final int QihooAccountsLogin = 2131558543;

    public static final int QihooDialog = 2131558544;

    /**
     * The digits make this a separate field from QihooDialog: 2131558440 here against 2131558544
     * there.
     */
    public static final int QihooDialog22222 = 2131558440;

    public static final int QihooPassiveDialog = 2131558545;

    public static final int TextAppearance_Compat_Notification = 2131558443;

    public static final int TextAppearance_Compat_Notification_Info = 2131558444;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131558548;

    public static final int TextAppearance_Compat_Notification_Time = 2131558445;

    public static final int TextAppearance_Compat_Notification_Title = 2131558446;

    public static final int Widget_Compat_NotificationActionContainer = 2131558447;

    public static final int Widget_Compat_NotificationActionText = 2131558448;

    public static final int Widget_Support_CoordinatorLayout = 2131558553;

    public static final int WindowAnimationStyle = 2131558554;

    public static final int custonm_dialog_button = 2131558569;

    /**
     * Lower-case names come after every capitalised one. This field's 2131558424 is the smallest
     * value in the class, 145 below custonm_dialog_button's 2131558569.
     */
    public static final int dialog = 2131558424;

    /**
     * From here on, the qihoo_accounts_ fields take 2131558582 through 2131558598 in name order,
     * 17 values for 17 fields. The exception is qihoo_accounts_dialog_style at 2131558441, which
     * falls outside that run.
     */
    public static final int qihoo_accounts_country_group_item_style = 2131558582;

    public static final int qihoo_accounts_country_item_style = 2131558583;

    public static final int qihoo_accounts_country_item_zone_style = 2131558584;

    public static final int qihoo_accounts_dialog_style = 2131558441;

    public static final int qihoo_accounts_input_edit_style = 2131558585;

    public static final int qihoo_accounts_input_item_style = 2131558586;

    public static final int qihoo_accounts_input_item_style_account = 2131558587;

    public static final int qihoo_accounts_jump_btn_style = 2131558588;

    public static final int qihoo_accounts_main_btn_border_style = 2131558589;

    public static final int qihoo_accounts_main_btn_style = 2131558590;

    public static final int qihoo_accounts_sec_way_label_style = 2131558591;

    public static final int qihoo_accounts_special_title = 2131558592;

    public static final int qihoo_accounts_special_title_sub = 2131558593;

    public static final int qihoo_accounts_sub_title_style = 2131558594;

    public static final int qihoo_accounts_top_title_back_style = 2131558595;

    public static final int qihoo_accounts_top_title_right_style = 2131558596;

    public static final int qihoo_accounts_top_title_style = 2131558597;

    public static final int qihoo_accounts_top_title_text_style = 2131558598;

    public static final int wrap = 2131558437;
}
