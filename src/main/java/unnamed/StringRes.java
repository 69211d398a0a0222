package unnamed;

/** String ids of the news SDK's download texts, as R.string names them. */
public final class StringRes {
    public static final int adsdk_common_downloading = R.string.adsdk_common_downloading;
    public static final int net_no_connect_tips = R.string.net_no_connect_tips;
    public static final int newssdk_app_cancel_downloading = R.string.newssdk_app_cancel_downloading;
    public static final int newssdk_app_cancel_downloading_no_name = R.string.newssdk_app_cancel_downloading_no_name;
    public static final int newssdk_app_download_install = R.string.newssdk_app_download_install;
    public static final int newssdk_app_download_installing = R.string.newssdk_app_download_installing;
    public static final int newssdk_app_download_now = R.string.newssdk_app_download_now;
    public static final int newssdk_app_open = R.string.newssdk_app_open;
    public static final int newssdk_app_pause_downloading = R.string.newssdk_app_pause_downloading;
    public static final int newssdk_app_pause_downloading_no_name = R.string.newssdk_app_pause_downloading_no_name;
    public static final int newssdk_app_start_downloading = R.string.newssdk_app_start_downloading;
    public static final int newssdk_app_start_downloading_no_name = R.string.newssdk_app_start_downloading_no_name;
    public static final int tips_body_cancel_download = R.string.tips_body_cancel_download;
    public static final int tips_body_start_download = R.string.tips_body_start_download;
    public static final int tips_title = R.string.tips_title;
    public static final int video_btn_web = R.string.video_btn_web;
}
