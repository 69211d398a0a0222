package unnamed;

/** View ids of the shared layouts, as R.id names them. */
public final class ViewIds {
    public static final int add_accounts_dialog_btn_layout = R.id.add_accounts_dialog_btn_layout;
    public static final int add_accounts_dialog_error_message_text = R.id.add_accounts_dialog_error_message_text;
    public static final int cbar_back_iv = R.id.cbar_back_iv;
    public static final int cbar_back_layout = R.id.cbar_back_layout;
    public static final int cbar_comment_iv = R.id.cbar_comment_iv;
    public static final int cbar_comment_layout = R.id.cbar_comment_layout;
    public static final int cbar_comment_num_tv = R.id.cbar_comment_num_tv;
    public static final int cbar_comment_tv = R.id.cbar_comment_tv;
    public static final int cbar_content_layout = R.id.cbar_content_layout;
    public static final int cbar_divider = R.id.cbar_divider;
    public static final int cbar_favorite_iv = R.id.cbar_favorite_iv;
    public static final int cbar_favorite_layout = R.id.cbar_favorite_layout;
    public static final int cbar_share_iv = R.id.cbar_share_iv;
    public static final int cbar_share_layout = R.id.cbar_share_layout;
    public static final int dialog_rotate_text = R.id.dialog_rotate_text;
    public static final int qihoo_account_container_view = R.id.qihoo_account_container_view;
    public static final int qihoo_accounts_country_code = R.id.qihoo_accounts_country_code;
    public static final int qihoo_accounts_country_group_name = R.id.qihoo_accounts_country_group_name;
    public static final int qihoo_accounts_country_name = R.id.qihoo_accounts_country_name;
    public static final int qihoo_accounts_dialog_prompt_message = R.id.qihoo_accounts_dialog_prompt_message;
    public static final int qihoo_accounts_linear_layout_content = R.id.qihoo_accounts_linear_layout_content;
    public static final int qihoo_accounts_select_country_list = R.id.qihoo_accounts_select_country_list;
    public static final int qihoo_accounts_top_back = R.id.qihoo_accounts_top_back;
    public static final int qihoo_accounts_top_loading = R.id.qihoo_accounts_top_loading;
    public static final int qihoo_accounts_top_right = R.id.qihoo_accounts_top_right;
    public static final int qihoo_accounts_top_title = R.id.qihoo_accounts_top_title;
    public static final int qihoo_accounts_translucent_view = R.id.qihoo_accounts_translucent_view;
    public static final int side_bar = R.id.side_bar;
    public static final int touch_char = R.id.touch_char;
}
