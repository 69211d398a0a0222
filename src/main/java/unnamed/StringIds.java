package unnamed;

/** String ids of the news and account screens, as R.string names them. */
public final class StringIds {
    public static final int adsdk_video_cover_download = R.string.adsdk_video_cover_download;
    public static final int adsdk_video_cover_web = R.string.adsdk_video_cover_web;
    public static final int news_portal_title_bar_pop_text_data_error = R.string.news_portal_title_bar_pop_text_data_error;
    public static final int newssdk_app_download = R.string.newssdk_app_download;
    public static final int newssdk_app_download_install = R.string.newssdk_app_download_install;
    public static final int newssdk_app_download_installing = R.string.newssdk_app_download_installing;
    public static final int newssdk_app_open = R.string.newssdk_app_open;
    public static final int newssdk_app_resume = R.string.newssdk_app_resume;
    public static final int newssdk_push_popupwindow_cancel = R.string.newssdk_push_popupwindow_cancel;
    public static final int newssdk_push_popupwindow_ok = R.string.newssdk_push_popupwindow_ok;
    public static final int qihoo_accounts_default_country_code = R.string.qihoo_accounts_default_country_code;
    public static final int qihoo_accounts_select_country_common = R.string.qihoo_accounts_select_country_common;
    public static final int qihoo_accounts_select_countrys_top_title = R.string.qihoo_accounts_select_countrys_top_title;
}
