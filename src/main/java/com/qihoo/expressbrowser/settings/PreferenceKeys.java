/*
 * Holds the string keys for saved settings as constants, nearly all tagged through @ClassRef with
 * the wrapper type of the value kept under each key: Boolean, Integer, Long or String. Interface
 * fields are implicitly public, static and final, so keys written without public are as visible as
 * the rest. Each String here is a compile-time constant that Java inlines into the classes that
 * use it, so changing one takes effect in a caller only after that caller is recompiled. The
 * string, not the constant name, identifies a stored entry: two constants with the same string
 * address one entry, and editing a string leaves values saved under the old text behind.
 */
package com.qihoo.expressbrowser.settings;

import unnamed.ClassRef;

/**
 * Declares only constants and no methods, so implementing it only brings these names into scope;
 * qualified references such as PreferenceKeys.PREF_NIGHT_MODE reach the same values.
 */
public interface PreferenceKeys {
    /**
     * The type element gives Boolean.class, the boxed wrapper, as the type of the value under
     * enable_javascript; the same tag with Integer, Long or String marks the type of each other
     * tagged key below.
     */
    @ClassRef(type = Boolean.class)
    public static final String PREF_ENABLE_JAVASCRIPT = "enable_javascript";

    /**
     * The string is first_show_night_mode_tip, which differs from the constant name; it is a
     * different entry from show_night_mode_change_tip under PREF_SHOW_NIGHT_MODE_CHANGE_TIP
     * further down, so setting one flag leaves the other untouched.
     */
    @ClassRef(type = Boolean.class)
    public static final String PREF_FIRST_SHOW_NIGHT_MODE_CHANGE_WINDOW = "first_show_night_mode_tip";
    /**
     * Tagged Integer although its string ends in _float; the string text_size_float decides the
     * entry, and it is separate from text_size under PREF_TEXT_SIZE on the next line.
     */
    @ClassRef(type = Integer.class)
    public static final String PREF_TEXT_SIZE_INT = "text_size_float";
    public static final String PREF_TEXT_SIZE = "text_size";
    @ClassRef(type = Boolean.class)
    public static final String PAGE_TEXT_WRAP = "page_text_wrap";

    @ClassRef(type = Integer.class)
    public static final String PREF_SCREEN_ORIENTATION = "screen_orientation";
    @ClassRef(type = Integer.class)
    public static final String PREF_SEARCH_ENGINE_TYPE = "search_engine_type";

    /**
     * The four screen-protect colours are four Integer entries, one each for background, border,
     * link text and plain text, so any one can be written or removed without touching the others.
     */
    @ClassRef(type = Integer.class)
    public static final String PREF_SCREEN_PROTECT_BGCOLOR = "screen_protect_bg_color";
    @ClassRef(type = Integer.class)
    public static final String PREF_SCREEN_PROTECT_BORDERCOLOR = "screen_protect_border_color";
    @ClassRef(type = Integer.class)
    public static final String PREF_SCREEN_PROTECT_LINKTXTCOLOR = "screen_protect_linktxt_color";
    @ClassRef(type = Integer.class)
    public static final String PREF_SCREEN_PROTECT_TXTCOLOR = "screen_protect_txt_color";

    /**
     * Stored under voice_switch; code that builds the key text itself rather than using this
     * constant must match that exact string, not the constant's name.
     */
    @ClassRef(type = Boolean.class)
    public static final String PREF_VOICE_SWICHER = "voice_switch";
    /**
     * enable_trace_show and enable_tracing on the next key are independent Boolean entries;
     * neither is derived from the other here.
     */
    @ClassRef(type = Boolean.class)
    public static final String PREF_TRACE_SHOW = "enable_trace_show";
    @ClassRef(type = Boolean.class)
    public static final String PREF_ENABLE_TRACING = "enable_tracing";

    /**
     * Opens the privacy-clearing keys: cache, cookies, history, recently closed data, input
     * records and passwords each get their own Boolean key, so a choice is kept per kind of data
     * rather than as one combined value.
     */
    @ClassRef(type = Boolean.class)
    public static final String PREF_PRIVACY_CLEAR_CACHE = "privacy_clear_cache";
    @ClassRef(type = Boolean.class)
    public static final String PREF_PRIVACY_CLEAR_COOKIES = "privacy_clear_cookies";
    @ClassRef(type = Boolean.class)
    public static final String PREF_PRIVACY_CLEAR_HISTORY = "privacy_clear_history";

    @ClassRef(type = Boolean.class)
    public static final String PREF_PRIVACY_CLEAR_RECENT_CLOSE_DATA = "privacy_clear_recent_close_data";
    /**
     * Sits among the privacy keys, but its string is unrelated to them; where a constant appears
     * in this file has no bearing on the stored entry.
     */
    @ClassRef(type = Boolean.class)
    public static final String PREF_SHOULD_SHOW_USER_AGREEMENT_NEW_6XX = "show_user_agreement_new_6xx";
    @ClassRef(type = Boolean.class)
    public static final String PREF_PRIVACY_CLEAR_INPUT_RECORD = "privacy_clear_input_record";
    @ClassRef(type = Boolean.class)
    public static final String PREF_PRIVACY_CLEAR_PASSWORDS = "privacy_clear_passwords";

    @ClassRef(type = Boolean.class)
    public static final String PREF_USE_XUNLEI = "pref_use_xunlei";

    @ClassRef(type = Boolean.class)
    public static final String PREF_FAST_PAGE = "fast_page";

    /**
     * Declared without public, yet every interface field is implicitly public, static and final,
     * so this key is as visible as the public ones.
     */
    @ClassRef(type = Long.class)
    static final String PREF_UPDATE_SERVER_TIME_OFFSET = "update_server_time_offset";

    @ClassRef(type = String.class)
    public static final String PREF_DEFAULT_TEXT_ENCODING = "default_text_encoding";

    @ClassRef(type = Boolean.class)
    public static final String PREF_DISABLE_ANTIHIJACK = "pref_disable_antihijack";
    /**
     * theme_mode_id and theme_mode_id_blur on the next line share a prefix, but keys are matched
     * as whole strings, so they are two independent String entries.
     */
    @ClassRef(type = String.class)
    public static final String PREF_THEME_MODE = "theme_mode_id";
    @ClassRef(type = String.class)
    public static final String PREF_THEME_MODE_BLUR = "theme_mode_id_blur";
    /**
     * The string spells cache while the constant name spells CHACHE; the tag records String rather
     * than Long even though the name ends in TIME.
     */
    @ClassRef(type = String.class)
    public static final String PREF_THEME_WEB_CHACHE_TIME = "pref_theme_web_cache_time";

    @ClassRef(type = String.class)
    public static final String MANDATORY_VERSION_TO_USE = "mandatory_version_to_use";

    /**
     * The constant name has a lower-case l in ClEAR; refer to it exactly as written, since Java
     * identifiers are case-sensitive.
     */
    @ClassRef(type = Boolean.class)
    public static final String IS_ClEAR_SOURCE_FILE = "is_clear_source_file";

    /**
     * Image loading uses three entries of two types: load_images and load_images_in_mobile are
     * Boolean, while load_images_state is Integer, so each must be read as the type its own tag
     * names.
     */
    @ClassRef(type = Boolean.class)
    public static final String PREF_LOAD_IMAGES = "load_images";
    @ClassRef(type = Integer.class)
    public static final String PREF_LOAD_IMAGES_STATE = "load_images_state";
    @ClassRef(type = Boolean.class)
    public static final String PREF_LOAD_IMAGES_IN_MOBILE = "load_images_in_mobile";
    @ClassRef(type = Boolean.class)
    public static final String PREF_FULLSCREEN = "fullscreen";
    @ClassRef(type = Boolean.class)
    public static final String PREF_VIDEO_FULLSCREEN = "video_fullscreen";
    @ClassRef(type = Boolean.class)
    public static final String PREF_DOWNLOAD_PROTECTED = "download_protected";
    @ClassRef(type = Boolean.class)
    public static final String PREF_NET_PROTECTED = "net_protected";

    @ClassRef(type = Boolean.class)
    public static final String PREF_SHOW_GUESS_YOUR_FAVORITE = "show_guess_your_favorite";
    @ClassRef(type = Boolean.class)
    public static final String PREF_IS_FIRST_SHOW_REFRESH_ANIMATION = "pref_is_first_show_refresh_animation";

    @ClassRef(type = Boolean.class)
    public static final String PREF_SHOW_NIGHT_MODE_CHANGE_TIP = "show_night_mode_change_tip";

    @ClassRef(type = String.class)
    public static final String PREF_BROWSER_UA = "browser_ua";

    /**
     * Three ad-blocking switches with distinct strings: adsblock_enabled, pre_user_ad_block and
     * pre_ad_block_cloud; the last two start with pre_, not pref_, so a search by the pref_ prefix
     * would miss them.
     */
    @ClassRef(type = Boolean.class)
    public static final String PREF_ADSBLOCK_ENABLED = "adsblock_enabled";
    @ClassRef(type = Boolean.class)
    public static final String PREF_USER_AD_BLOCK = "pre_user_ad_block";
    @ClassRef(type = Boolean.class)
    public static final String PREF_AD_BLOCK = "pre_ad_block_cloud";

    /**
     * The ad-block setting and the user path are String entries, kept apart from the three Boolean
     * switches above.
     */
    @ClassRef(type = String.class)
    public static final String PREF_AD_BLOCK_SETTING = "pre_ad_block_setting";
    @ClassRef(type = String.class)
    public static final String PREF_USER_AD_BLOCK_PATH = "pre_ad_block_path";

    /**
     * The string ends in _json, but the tag says only String; the tag records the stored type, not
     * any format inside the text.
     */
    @ClassRef(type = String.class)
    public static final String PUSH_BASE_SETTING = "push_base_setting_json";

    @ClassRef(type = Boolean.class)
    public static final String PREF_SHOW_NEW_FLAG = "show_new";

    /**
     * A Boolean switch for night mode; the night-mode brightness is a separate Integer entry under
     * night_mode_brightness_value further down.
     */
    @ClassRef(type = Boolean.class)
    public static final String PREF_NIGHT_MODE = "night_mode";
    @ClassRef(type = Boolean.class)
    public static final String PREF_FIRST_SHOW_ADD_SHORTCUT_GUIDE = "pref_first_show_add_shortcut_guide";
    @ClassRef(type = Boolean.class)
    public static final String PREF_FIRST_SHOW_ADD_FAV_GUIDE = "pref_first_show_add_fav_guide";
    @ClassRef(type = Boolean.class)
    public static final String PREF_FIRST_SHOW_ADD_FAV_FREQUENT_GUIDE = "pref_first_show_add_fav_frequent_guide";
    @ClassRef(type = Boolean.class)
    public static final String PREF_FIRST_SHOW_ADD_FAV_URLBAR_GUIDE = "pref_first_show_add_fav_urlbar_guide";
    /**
     * The string says load where the constant says REFRESH, and it uses the pre_ prefix; stored
     * values are found under pre_first_load_frequent_data.
     */
    @ClassRef(type = Boolean.class)
    public static final String PREF_FIRST_REFRESH_FREQUENT_DATA = "pre_first_load_frequent_data";

    @ClassRef(type = Boolean.class)
    public static final String PREF_SHOW_PC_MSG_IN_POPUPMENU = "show_pc_msg_in_popupmenu";
    @ClassRef(type = Boolean.class)
    public static final String PREF_SHOW_PC_MSG_IN_BOTTOM_MENU = "show_pc_msg_in_bottom_menu";

    @ClassRef(type = Boolean.class)
    public static final String PREF_SHOW_PC_BIND_POPUPMENU_GUIDE = "show_pc_bind_popupmenu_guide";

    @ClassRef(type = Boolean.class)
    public static final String PREF_USE_DOTTING_STATISTICS = "use_dotting_statistics";

    /**
     * Constants here do not share one naming prefix: this one has no PREF_, nor do the KEY_, AD_
     * and CHARGING_ groups, so the prefix says nothing about how a value is stored.
     */
    @ClassRef(type = Boolean.class)
    public static final String SLIDING_SCREEN_FORWARD_AND_BACK = "sliding_screen_forward_and_back";
    /**
     * pc_bind and pc_bind_new further down are distinct String entries, so writing the new one
     * does not replace the old.
     */
    @ClassRef(type = String.class)
    public static final String PREF_PC_BIND = "pc_bind";

    @ClassRef(type = String.class)
    public static final String PREF_PC_TOP_BIND_INFO = "pc_top_bind_info";

    @ClassRef(type = String.class)
    public static final String PREF_PC_BIND_NEW = "pc_bind_new";

    @ClassRef(type = String.class)
    public static final String PREF_PC_BIND_MID_AND_EXPIRETIME = "pc_bind_mid_and_expiretime";

    @ClassRef(type = Boolean.class)
    public static final String PREF_HAS_BIND_SOME_PC = "has_bind_some_pc";

    /**
     * pref_current_font_style_path and the _apply variant on the next line are two String entries,
     * so the chosen font path and the applied one can hold different values.
     */
    @ClassRef(type = String.class)
    public static final String PREF_CURRENT_FONT_STYLE = "pref_current_font_style_path";
    @ClassRef(type = String.class)
    public static final String PREF_CURRENT_FONT_STYLE_APPLY = "pref_current_font_style_path_apply";
    @ClassRef(type = Boolean.class)
    public static final String PREF_WIFI_UPDATE_SWITCH = "wifi_update_switch";
    @ClassRef(type = Boolean.class)
    public static final String PREF_SHOW_UPDATE_DIALOG_IN_WIFI = "pref_show_update_dialog_in_wifi";
    @ClassRef(type = Boolean.class)
    public static final String PREF_INFO_FROM_PC_OVER_TOSHOW = "pref_info_from_pc_over_toshow";
    @ClassRef(type = Integer.class)
    public static final String PREF_NOTIFICATION_INFOFROMPC_NUM = "pre_notification_infofrompc_num";
    /**
     * Written without public, but as an interface field it is still public, static and final.
     */
    @ClassRef(type = Boolean.class)
    static final String PREF_ADD_SHORT_CUT = "add_short_cut";
    @ClassRef(type = String.class)
    public static final String ADDTOHOMESCREEN_ADD_URL = "addtohomescreen_add_url";
    /**
     * The cancel and show times for the add-to-home-screen prompt are Long entries, while the URL
     * just above is a String.
     */
    @ClassRef(type = Long.class)
    public static final String ADDTOHOMESCREEN_CANCEL_TIME = "addtohomescreen_cancel_time";
    @ClassRef(type = Long.class)
    public static final String ADDTOHOMESCREEN_SHOW_TIME = "addtohomescreen_show_time";
    @ClassRef(type = String.class)
    public static final String PREF_DEFAULT_DOWNLOAD_DIR = "default_download_dir";
    @ClassRef(type = String.class)
    public static final String PREF_DEFAULT_SCRWAL_DIR = "default_scrwal_dir";
    @ClassRef(type = String.class)
    public static final String PREF_DEFAULT_TEMP_DIR = "default_temp_dir";
    @ClassRef(type = Boolean.class)
    public static final String PREF_IS_RESETED = "is_reseted";
    /**
     * String keys compare case-sensitively, so the capital H in pref_History_invisiable is part of
     * the key, and an all-lower-case spelling would address another entry.
     */
    @ClassRef(type = Boolean.class)
    public static final String PREF_HISTORY_INVISIABLE = "pref_History_invisiable";
    @ClassRef(type = Boolean.class)
    public static final String PREF_MOST_ACCESS_INVISIABLE = "pref_most_access_invisiable";
    @ClassRef(type = Boolean.class)
    public static final String PREF_RECOMMEND_WEBSITE = "recommend_website_setting";

    /**
     * Sign-in state spans three keys: the last time and the local-to-server difference as Long,
     * and the last info as String; the strings read sign while the constant names read SIGHN.
     */
    @ClassRef(type = Long.class)
    public static final String PREF_LAST_SIGHN_IN_TIME = "last_sign_in_time";

    @ClassRef(type = Long.class)
    public static final String PREF_SIGHN_IN_TIME_DIFFRENCE_LOCAL_SERVER = "sign_in_time_diffrence_local_server";
    @ClassRef(type = String.class)
    public static final String PREF_LAST_SIGHN_IN_INFO = "last_sign_in_info";

    /**
     * Cloud-driven frequent-site values alternate types: the update and show times are Long, and
     * the update and show sizes are Integer.
     */
    @ClassRef(type = Long.class)
    public static final String PREF_KEY_UPDATE_FREQUENT_TIME_BY_CLOUD = "update_frequent_time_by_cloud";
    @ClassRef(type = Integer.class)
    public static final String PREF_KEY_UPDATE_FREQUENT_SIZE_BY_CLOUD = "update_frequent_size_by_cloud";
    @ClassRef(type = Integer.class)
    public static final String PREF_KEY_SHOW_FREQUENT_SIZE_BY_CLOUD = "show_frequent_size_by_cloud";
    @ClassRef(type = Long.class)
    public static final String PREF_KEY_SHOW_FREQUENT_TIME_BY_CLOUD = "show_frequent_time_by_cloud";
    /**
     * Ignored-update data is spread over three entries of three types: this set time as Long, the
     * version as Integer and the version name as String.
     */
    @ClassRef(type = Long.class)
    public static final String PREF_IGNORE_UPDATE_VERSION_SET_TIME = "pref_ignore_update_version_set_time";

//-----------------------------忽略升级信息-------------------------------------

    @ClassRef(type = Integer.class)
    public static final String PREF_IGNORE_UPDATE_VERSION = "pref_ignore_update_version";
    /**
     * The name of the ignored version is kept as a String apart from its Integer version number
     * just above, so the two can be read or cleared separately.
     */
    @ClassRef(type = String.class)
    public static final String PREF_IGNORE_UPDATE_VERSION_NAME = "pref_ignore_update_version_name";
    @Deprecated
    static final String DEPRECATED_PREF_FIX_FINALIZER_CRASH = "fix_finalizer_crash";

    /**
     * so_newsdetail here and sh_newsdetail under SH_USE_NEWSDETAIL are separate Boolean entries
     * despite their similar names.
     */
    @ClassRef(type = Boolean.class)
    public static final String USE_NEWSDETAIL = "so_newsdetail";
    @ClassRef(type = Boolean.class)
    public static final String USE_VIDEODETAIL = "so_videodetail";
    /**
     * The string repeats the constant name in upper case, as several keys below do; it is tagged
     * String although the name ends in TIME.
     */
    @ClassRef(type = String.class)
    public static final String PREF_PUSH_SWITCH_DOT_LAST_TIME = "PREF_PUSH_SWITCH_DOT_LAST_TIME";

    @ClassRef(type = String.class)
    public static final String PREF_KEY_INPUT_METHOD_SEARCH_PREFIX = "pref_key_input_method_search_prefix";
    @ClassRef(type = Boolean.class)
    public static final String PREF_KEY_INTERCEPT_INPUT_METHOD_SEARCH = "pref_key_intercept_input_method_search";
    /**
     * These last-time keys hold Long values, one entry for each kind of event.
     */
    @ClassRef(type = Long.class)
    public static final String LAST_BROWSER_ACTIVITY_FOREGROUND_TIME = "last_browser_activity_foreground_time";
    @ClassRef(type = Long.class)
    public static final String LAST_PULL_ALIVE_VIEW_SHOW_TIME = "last_pull_alive_view_show_time";
    @ClassRef(type = Long.class)
    public static final String LAST_PUSH_CLICK_TIME = "last_push_click_time";
    @ClassRef(type = Long.class)
    public static final String LAST_PULL_CLICK_TIME = "last_pull_click_time";
    @ClassRef(type = Long.class)
    public static final String SET_PULL_ALIVE_SHOW_TIME = "set_pull_alive_show_time";
    @ClassRef(type = Boolean.class)
    public static final String SH_USE_NEWSDETAIL = "sh_newsdetail";

    /**
     * PREF_IS_FREE_WIFI_OPEN_CLOUD and PREF_IS_FREE_WIFI_OPEN on the next key are separate Boolean
     * entries, so a cloud value and a local value can be stored side by side.
     */
    @ClassRef(type = Boolean.class)
    public static final String PREF_IS_FREE_WIFI_OPEN_CLOUD = "PREF_IS_FREE_WIFI_OPEN_CLOUD";

    @ClassRef(type = Boolean.class)
    public static final String PREF_IS_FREE_WIFI_OPEN = "PREF_IS_FREE_WIFI_OPEN";
    @ClassRef(type = Boolean.class)
    public static final String PREF_EXTEND_WIFI_HINT = "PREF_EXTEND_WIFI_HINT";
    @ClassRef(type = Boolean.class)
    public static final String PREF_EXTEND_QUICK_SEARCH = "PREF_EXTEND_QUICK_SEARCH";
    @ClassRef(type = Boolean.class)
    public static final String PREF_IS_FREE_WIFI_HINT_OPEN = "PREF_IS_FREE_WIFI_HINT_OPEN";
    @ClassRef(type = Boolean.class)
    public static final String PREF_IS_AD_SPLASH_RADICAL_OPEN_CLOUD = "PREF_IS_AD_SPLASH_RADICAL_OPEN_CLOUD";
    @ClassRef(type = Boolean.class)
    public static final String PREF_IS_ADSDK_QUICK_CLOUD = "PREF_IS_ADSDK_QUICK_CLOUD";
    @ClassRef(type = Boolean.class)
    public static final String PREF_IS_ROOT_SDK_OPEN_CLOUD = "PREF_IS_ROOT_SDK_OPEN_CLOUD";
    @ClassRef(type = Boolean.class)
    public static final String PREF_IS_USE_MV_AD = "PREF_IS_USE_MV_AD";
    @ClassRef(type = Boolean.class)
    public static final String PREF_AD_OPEN = "PREF_AD_OPEN";

    @ClassRef(type = Boolean.class)
    public static final String CHARGING_PROTECT_IS_SHOWING = "charging_protect_is_showing";
    /**
     * The string begins with charing_ rather than charging_; stored entries are matched by the
     * string as written.
     */
    @ClassRef(type = Long.class)
    public static final String CHARGING_PROTECT_DISAPPEAR = "charing_protect_cloud_disappear";
    /**
     * The string charging_protect_dotting_daily_time is also the value of
     * NEWS_SCREEN_LOCK_DOTTING_DAILY_TIME further down, so both constants read and write one Long
     * entry, and a write through either overwrites the other.
     */
    @ClassRef(type = Long.class)
    public static final String CHARGING_PROTECT_DOTTING_DAILY_TIME = "charging_protect_dotting_daily_time";

    @ClassRef(type = Boolean.class)
    public static final String PREF_KEY_SHOWED_TIME_MACHINE_GUIDE = "showed_time_machine_guide";// 已经显示过时光机快捷引导界面
    @ClassRef(type = Long.class)
    public static final String PREF_KEY_LAST_TIME_SHOW_SYSTEM_SETTINGS = "last_time_show_system_settings";// 上一次去系统设置界面的时间
    @ClassRef(type = Boolean.class)
    public static final String PREF_KEY_IS_RESET_PERMANENT_SETTING = "PREF_KEY_IS_RESET_PERMANENT_SETTING";
    @ClassRef(type = Boolean.class)
    public static final String PREF_KEY_SHOW_AUTO_STARTUP_PROMPT = "show_auto_startup_prompt";
    @ClassRef(type = Long.class)
    public static final String PREF_KEY_FLOAT_OPERATION_DELETE_TIME = "float_operation_delete_time";
    @ClassRef(type = Boolean.class)
    public static final String PREF_KEY_HAS_RESTORE_BY_LOGINNAME = "has_restore_by_loginname";
    @ClassRef(type = String.class)
    public static final String PREF_KEY_RESTORE_BOOKMARK_LOGINNAME = "restore_bookmark_loginname";

    /**
     * Permanent-notification settings are a Boolean enable flag and an Integer type, kept as two
     * entries.
     */
    @ClassRef(type = Boolean.class)
    public static final String PREF_PERMANENT_NOTIFY_ENABLE = "permanent_notify_enable";
    @ClassRef(type = Integer.class)
    public static final String PREF_PERMANENT_NOTIFY_TYPE = "permanent_notify_type";

    /**
     * This and the two push switchers after it omit public but, like every interface field, are
     * implicitly public, static and final.
     */
    @ClassRef(type = Boolean.class)
    static final String PUSH_MSG_SWITCHER_VIDEO = "PUSH_MSG_SWITCHER_VIDEO";
    /**
     * 推送消息开关：看点
     */
    @ClassRef(type = Boolean.class)
    static final String PUSH_MSG_SWITCHER_READER = "PUSH_MSG_SWITCHER_READER";
    /**
     * 推送消息开关：红包
     */
    @ClassRef(type = Boolean.class)
    static final String PUSH_MSG_SWITCHER_HONGBAO = "PUSH_MSG_SWITCHER_HONGBAO";
    /**
     * 推开关设置：夜间免打扰
     */
    @ClassRef(type = Boolean.class)
    public static final String PUSH_MSG_NO_DISTURB = "PUSH_MSG_NO_DISTURB";
    /**
     * 推开关设置：夜间免打扰 开始时间
     */
    @ClassRef(type = String.class)
    public static final String NO_DISTURB_START_TIME = "NO_DISTURB_START_TIME";
    /**
     * 推开关设置：夜间免打扰 结束时间
     */
    @ClassRef(type = String.class)
    public static final String NO_DISTURB_END_TIME = "NO_DISTURB_END_TIME";
    /**
     * 推开关设置：静音
     */
    @ClassRef(type = Boolean.class)
    public static final String PUSH_MSG_CLOSE_SOUND = "PUSH_MSG_CLOSE_SOUND";
    /**
     * 夜间模式
     */
    @ClassRef(type = Integer.class)
    public static final String NIGHT_MODE_BRIGHTNESS_VALUE = "night_mode_brightness_value";

    @ClassRef(type = Boolean.class)
    public static final String AD_MARK_INSTALLED = "AdMarkInstalled";
    /**
     * Stored under changedbyuser, a string with no prefix or separators; AdMarkInstalled and
     * AdCleanerInstalled around it use mixed case, which a case-sensitive match preserves.
     */
    @ClassRef(type = Boolean.class)
    public static final String AD_UNINSTALLED_BY_USER = "changedbyuser";
    @ClassRef(type = Boolean.class)
    public static final String AD_CLEANER_INSTALLED = "AdCleanerInstalled";
    /// 记录上一次app Store页面版本
    @ClassRef(type = Integer.class)
    public static final String PREF_STORED_FREQUENCY_APP_STORE_VERSION = "frequency_app_store_version";
    /**
     * Stored version data mixes types: the app and plugin version codes are Integer, the version
     * names are String, and the last-version flag is Boolean.
     */
    @ClassRef(type = Integer.class)
    public static final String PREF_STORED_APP_VERSION_CODE = "app_version_code";
    @ClassRef(type = String.class)
    public static final String PREF_STORED_APP_VERSION_NAME = "app_version_name";
    @ClassRef(type = String.class)
    public static final String PREF_STORED_BP_VERSION_NAME = "bp_version_name";
    @ClassRef(type = Boolean.class)
    public static final String PREF_STORED_IS_LAST_VERSION_CHROMIUM = "app_version_is_last_version_chromium";
    @ClassRef(type = Integer.class)
    public static final String PREF_STORED_PLUGIN_VERSION_CODE = "plugin_version_code";
    /// 安装托管开关
    @ClassRef(type = Boolean.class)
    public static final String KEY_NO_DISTURB_INSTALL = "key_install_apk_by_appstore";
    @ClassRef(type = Long.class)
    public static final String PRE_DAILY_DOTTING = "pre_daily_dotting";
    /* 是否在退出时清空history和cache */
    public static final boolean RememberClearHistoryAndCacheSettingsWhenExit = false;
    /* 是否在退出时选中清空History和cache的check按钮 */
    @ClassRef(type = Boolean.class)
    static final String SharedPreferenceKey_IsClearHistoryCheckedWhenExit = "IsClearHistoryCheckedWhenExit";
    /**
     * clear_history here and IsClearHistoryCheckedWhenExit just above are distinct Boolean
     * entries; the boolean RememberClearHistoryAndCacheSettingsWhenExit between them is a fixed
     * false constant, not a String key, and Java inlines it into code that reads it.
     */
    @ClassRef(type = Boolean.class)
    public static final String EXIT_CLEAR_HISTORY = "clear_history";
    @ClassRef(type = Boolean.class)
    public static final String EXIT_NO_REMIND = "exit_no_remind";
    @ClassRef(type = Boolean.class)
    public static final String EXIT_BROWSER_DIALOG_FOR_MOBILE_SAFE_CONFIG = "exit_broser_dialog_for_mobile_safe_config";

    @ClassRef(type = Boolean.class)
    public static final String IS_SHOW_NEW_UPDATE = "is_show_new_update";

    @ClassRef(type = String.class)
    public static final String KEY_PULL_STATIC_TAG = "key_pull_static_tag";
    @ClassRef(type = String.class)
    public static final String KEY_BAIDU_URL_SRC = "key_baidu_url_src";

    @ClassRef(type = Long.class)
    public static final String LAST_MAJIA_REQUEST_TIME = "last_majia_request_time";
    /**
     * The string is key_loaction_city, spelled differently from the constant name; because
     * matching is exact, changing it would leave any value saved under the old spelling unread.
     */
    @ClassRef(type = String.class)
    public static final String KEY_LOCATION_CITY = "key_loaction_city";
    @ClassRef(type = Boolean.class)
    public static final String KEY_HOME_GUIDE_SLIDE_VIEW = "home_guide_slide_view_show";
    @ClassRef(type = Boolean.class)
    public static final String PRE_IS_CHOOSE_CITY = "pre_is_choose_city";
    @ClassRef(type = Boolean.class)
    public static final String KEY_HAS_UNREAD_APPSTORE_DOWNLOAD = "has_unread_appstore_download";

    /**
     * Four ad switches, one each for news, charge protect, splash and other, are separate Boolean
     * entries sharing the pref_key_as_ prefix.
     */
    @ClassRef(type = Boolean.class)
    public static final String KEY_AD_SWITCHER_NEWS = "pref_key_as_news";
    @ClassRef(type = Boolean.class)
    public static final String KEY_AD_SWITCHER_CHARGEPROTECT = "pref_key_as_chargeprotect";
    @ClassRef(type = Boolean.class)
    public static final String KEY_AD_SWITCHER_SPLASH = "pref_key_as_splash";
    @ClassRef(type = Boolean.class)
    public static final String KEY_AD_SWITCHER_OTHER = "pref_key_as_other";
    @ClassRef(type = Boolean.class)
    public static final String KEY_SUGGEST_AD_FOR_DOWNLOAD = "key_suggest_ad_for_download";
    @ClassRef(type = Boolean.class)
    public static final String KEY_KANTU_AD_MODE = "kantu_ad_mode";
    @ClassRef(type = Boolean.class)
    public static final String KEY_WEB_BOTTOM_AD_SWITCH = "key_web_bottom_ad_switch";
    @ClassRef(type = Boolean.class)
    public static final String KEY_NEWS_DETAIL_BOTTOM_FLOAT_AD_SWITCH = "key_news_detail_bottom_float_ad_switch";
    @ClassRef(type = Boolean.class)
    public static final String KEY_WEB_BOTTOM_SECOND_AD_SWITCH = "key_web_bottom_second_ad_switch";
    @ClassRef(type = Boolean.class)
    public static final String KEY_AD_MASK_ENABLE = "is_admask_enable";
    @ClassRef(type = Boolean.class)
    public static final String KEY_DOT_PUSH_PROCESS_EVERY = "key_dot_push_process_every";

    /**
     * The guide's show time is Long and its show type Integer, kept as two entries.
     */
    @ClassRef(type = Long.class)
    public static final String CHARGING_GUIDE_SHOWTIME = "charging_guide_show_time";
    @ClassRef(type = Integer.class)
    public static final String CHARGING_GUIDE_SHOW_TYPE = "charging_guide_show_type";
    @ClassRef(type = Boolean.class)
    public static final String PREF_IS_CLOSE_SPLASH_IMAGE = "pref_Is_close_splash_image";
    @ClassRef(type = Boolean.class)
    public static final String PREF_QUICK_OPEN = "PREF_QUICK_OPEN";
    @ClassRef(type = Boolean.class)
    public static final String PREF_CREDIT_JS_SWITCH = "credit_js_switch";
    //信用卡广告过滤开关
    @ClassRef(type = Boolean.class)
    public static final String PREF_CREDIT_ADFILTER_SWITCH = "credit_adfilter_switch";
    /**
     * List and date are two entries, the list as a String and its date as a Long; the novel list
     * and its date below split the same way.
     */
    @ClassRef(type = String.class)
    public static final String CHARGING_SCREEN_NEWS_LIST = "charging_screen_news_list";
    @ClassRef(type = Long.class)
    public static final String CHARGING_SCREEN_NEWS_LIST_DATE = "charging_screen_news_list_date";

    @ClassRef(type = Boolean.class)
    public static final String HAOSOU_SHORT_CUT_STATA = "config_hs_short_cut_state";
    @ClassRef(type = Boolean.class)
    public static final String ADD_SHORT_CUT_STATE = "config_add_short_cut_state";

    @ClassRef(type = String.class)
    public static final String FILTER_HOSTS = "filter_hosts";
    @ClassRef(type = String.class)
    public static final String FILTER_URL_HOSTS = "filter_url_hosts";

    /**
     * The user and cloud enable flags for the charging screen are separate Boolean entries, so
     * neither overwrites the other.
     */
    @ClassRef(type = Boolean.class)
    public static final String CHARGING_SCREEN_USER_ENABLE = "charging_screen_user_enable";
    @ClassRef(type = Boolean.class)
    public static final String CHARGING_SCREEN_CLOUD_ENABLE = "charging_screen_cloud_enable";
    @ClassRef(type = String.class)
    public static final String CHARGING_NOVEL_LIST = "charging_novel_list";
    @ClassRef(type = Long.class)
    public static final String CHARGING_NOVEL_LIST_DATE = "charging_novel_list_date";
    @ClassRef(type = Boolean.class)
    public static final String CHARGING_NOVEL_ENABLE = "charging_novel_enable";

    /**
     * Tagged String although it is named as a time, unlike the Long tags on most other time keys.
     */
    @ClassRef(type = String.class)
    public static final String LAST_REQUEST_NOVEL_REMIND_TIME = "LAST_REQUEST_NOVEL_REMIND_TIME";

    @ClassRef(type = String.class)
    public static final String BOOT_DEVICE_ID = "boot_device_id";
    @ClassRef(type = String.class)
    public static final String BOOT_CHANNEL_ID = "boot_channel_id";

    @ClassRef(type = String.class)
    public static final String KEY_JUMP_PLUGIN = "jump_plugin";

    @ClassRef(type = String.class)
    public static final String KEY_JUMP_NEWSSDK_CHANNEL = "jump_newssdk_channel";

    @ClassRef(type = Boolean.class)
    public static final String CHARGING_SCREEN_FULL_CHARGE_REMIND = "charging_screen_full_charge_remind";
    @ClassRef(type = Boolean.class)
    public static final String CHARGING_SCREEN_OVERHEAT_REMIND = "charging_screen_overheat_remind";
    @ClassRef(type = Boolean.class)
    public static final String CHARGING_HAS_OVERHEAT_REMIND = "charging_has_overheat_remind";

    /**
     * Tagged String although the name says index.
     */
    @ClassRef(type = String.class)
    public static final String CHARGING_SHOW_INDEX = "charging_show_index";

    @ClassRef(type = Boolean.class)
    public static final String KEY_HOME_HIS_LAYOUT_SHOW = "home_search_his_layout_isshow";
    @ClassRef(type = Integer.class)
    public static final String KEY_HOME_SEARCH_HOT_WORD_NUMBER = "home_search_hot_word_number";
    @ClassRef(type = Boolean.class)
    public static final String KEY_HOME_ENTER_NEWS_BALANCE = "home_enter_news_balance";
    @ClassRef(type = Long.class)
    public static final String KEY_INSTALL_TIME = "browser_install_time";
    @ClassRef(type = String.class)
    public static final String VERIFY_ID = "verify_id";

    /**
     * The string ends in an underscore, as does the one for KEY_HUODONG_PEAS_TIMES below; if a
     * caller appends text to it, each distinct suffix gives a separate entry.
     */
    @ClassRef(type = String.class)
    public static final String KEY_HUODONG_PEAS_DAILY = "key_huodong_peas_daily_";

    @ClassRef(type = String.class)
    public static final String KEY_HUODONG_PEAS_TIMES = "key_huodong_peas_times_";

    @ClassRef(type = Boolean.class)
    public static final String KEY_HUODONG_SHOW_PEAS = "key_huodong_show_peas";

    @ClassRef(type = Boolean.class)
    public static final String KEY_HUODONG_SHOW_PEAS_DIALOG = "key_huodong_show_peas_dialog";

    /**
     * The last display time of the dialog is a Long, kept apart from the two Boolean show flags
     * above.
     */
    @ClassRef(type = Long.class)
    public static final String KEY_HUODONG_SHOW_PEAS_DIALOG_LAST_TIME = "key_huodong_show_peas_dialog_last_time";

    @ClassRef(type = Boolean.class)
    public static final String KEY_TANSLATE_ENABLE = "key_tanslate_enable";

    @ClassRef(type = Boolean.class)
    public static final String NEWSSDK_NEWSDETAIL = "newssdk_newsdetail";

    @ClassRef(type = Boolean.class)
    public static final String NEWSSDK_SAVETRAFFIC = "newssdk_savetraffic";

    /**
     * Whether the system supports web fonts and whether web pages follow the system font are
     * Booleans, while the saved font data is a String under pref_font_save_json.
     */
    @ClassRef(type = Boolean.class)
    public static final String KEY_WEB_FONT_SUPPORTED_BY_SYSTEM = "web_font_supported_by_system";
    @ClassRef(type = Boolean.class)
    public static final String PREF_WEBPAGE_FONT_FOLLOW_SYSTEM = "pref_webpage_font_follow_system";
    @ClassRef(type = String.class)
    public static final String PREF_FONT_SAVE_JSON = "pref_font_save_json";

    @ClassRef(type = String.class)
    public static final String PREF_KEY_CHANGED_USERNAME = "changed_username";

    @ClassRef(type = String.class)
    public static final String NOTIFY_CLOUD_CONFIG = "NOTIFY_CLOUD_CONFIG";
    @ClassRef(type = Boolean.class)
    public static final String IS_OPEN_PUSH = "is_open_push";

    /**
     * Tagged String despite naming a time; the string reads last_sync_bookmark_time where the
     * constant reads BOOKBARK.
     */
    @ClassRef(type = String.class)
    public static final String LAST_SYNC_BOOKBARK_TIME = "last_sync_bookmark_time";

    @ClassRef(type = Long.class)
    public static final String PULL_LAST_RECORD_TIME = "pull_last_record_time";

    // 与 CHARGING_PROTECT_DOTTING_DAILY_TIME 共用同一个键
    @ClassRef(type = Long.class)
    public static final String NEWS_SCREEN_LOCK_DOTTING_DAILY_TIME = "charging_protect_dotting_daily_time";

    /**
     * The string is show_headsup_notificaiton, spelled as written; any code that builds the key
     * itself must match it character for character.
     */
    @ClassRef(type = Boolean.class)
    public static final String BROWSER_SHOW_HEADSUP_NOTIFICATION = "show_headsup_notificaiton";

    /**
     * 记录是否有显示过ASYN_DOWNLOADER的Pop
     */
    @ClassRef(type = Boolean.class)
    public static final String ASYN_DOWNLOADER_INFO = "asyn_downloader_info";

    @ClassRef(type = Long.class)
    public static final String NEWS_SCREEN_LOCK_INTERVAL = "news_screen_lock_interval";

    /**
     * The cloud switch and the user switch for the news lock screen are two Boolean entries, each
     * set without affecting the other.
     */
    @ClassRef(type = Boolean.class)
    public static final String KEY_NEWS_SCREEN_LOCK_CLOUD_SWITCH = "key_news_screen_lock_cloud_switch";
    @ClassRef(type = Boolean.class)
    public static final String KEY_NEWS_SCREEN_LOCK_SWITCH = "key_news_screen_lock_switch";

    @ClassRef(type = Boolean.class)
    public static final String PREF_IS_CLOSE_APP_STORE_DOWNLOAD = "pref_Is_close_app_store_download";

    @ClassRef(type = Boolean.class)
    public static final String NEWS_IS_SUPPORT_START_EXPORT_APP = "news_is_support_start_export_app";
    @ClassRef(type = Boolean.class)
    public static final String NEWS_IS_SUPPORT_CLOUD_EXPORT_CONFIG = "news_is_support_cloud_export_config";
    @ClassRef(type = Boolean.class)
    public static final String NEWS_DISABLE_CLOUD_POLICY = "news_disable_cloud_policy";
    @ClassRef(type = String.class)
    public static final String NEWS_DIALOG_LAST_NEWS_ID = "NEWS_DIALOG_LAST_NEWS_ID";
    @ClassRef(type = Boolean.class)
    public static final String NEWS_DIALOG_SWITCHER = "NEWS_DIALOG_SWITCHER";
    @ClassRef(type = Long.class)
    public static final String PREF_SET_DEFAULT_BROWSER_TIME = "pref_set_default_browser_time";
    @ClassRef(type = Boolean.class)
    public static final String SET_DEFAULT_BROWSER_HINT_ENABLE = "SET_DEFAULT_BROWSER_HINT_ENABLE";

    @ClassRef(type = Boolean.class)
    public static final String CHARGING_BCP_CLOUD_ENABLE = "chargin_bcp_cloud_enable";

    /**
     * The constant names read EROORPAGE, but the strings read errorpage; the strings decide which
     * entries are read and written.
     */
    @ClassRef(type = Boolean.class)
    public static final String EROORPAGE_UPLOAD = "errorpage_upload";
    @ClassRef(type = Boolean.class)
    public static final String EROORPAGE_UPLOAD_NOREMIND = "errorpage_upload_noremind";

    /**
     * Tagged Boolean though named as a prefix and ending in an underscore; used alone it names one
     * entry, and with a suffix appended each suffix names its own.
     */
    @ClassRef(type = Boolean.class)
    public static final String PLUGIN_ENABLE_PREFIX = "PLUGIN_ENABLE_";

    @ClassRef(type = Boolean.class)
    public static final String PREF_IS_AGREE_PRIVACY_STATEMENT = "pref_is_agree_privacy_statement";
    @ClassRef(type = Boolean.class)
    public static final String PREF_IS_CLEAR_MASTER_NO_MIND = "pref_is_clear_master_no_mind";
    /**
     * Tagged Integer although it is named as a time.
     */
    @ClassRef(type = Integer.class)
    public static final String PREF_IS_LOGIN_DOTTING_TIME = "pref_is_login_dotting_time";

    @ClassRef(type = Boolean.class)
    public static final String PREF_SHARE_LIANXIN_SHOW = "pref_share_lianxin_show";
    @ClassRef(type = Boolean.class)
    public static final String PREF_SHARE_WIFIKEY_SHOW = "pref_share_wifikey_show";

    @ClassRef(type = Boolean.class)
    public static final String PREF_TEST_SERVER_SWITCH = "pref_test_switch";
    @ClassRef(type = Boolean.class)
    public static final String PREF_UPLOAD_OPEN_APP_INFO = "pref_upload_open_app_info";


}
