/*
 * Collects Android view ids into one class of int constants, each set to the generated R.id field
 * of the same name, so other code can fetch views through ViewResourceIds instead of R.id. There
 * are no methods, no instances and no state beyond these values, and the fields are grouped under
 * the section remarks. Each field takes its name from the id in the layout XML, so renaming or
 * removing that id breaks compilation here, and layout edits must be matched in this list. Whether
 * these fields can be used as switch case labels depends on whether the R.id fields are
 * compile-time constants, because each field is only as constant as its source.
 */
package unnamed;

/**
 * 资源id
 */
public final class ViewResourceIds {

    /** UI模板 start */
    /** 大图 */
    //根布局
    public static final int video_cover_big_root_layout = R.id.video_cover_big_root_layout;
    //大图
    public static final int video_cover_big_large_image = R.id.video_cover_big_large_image;
    //播放按钮
    public static final int video_cover_big_play = R.id.video_cover_big_play;
    /**
     * The value is the same int R.id holds, so comparing a clicked view's getId() against this
     * field gives the same result as comparing against R.id.video_cover_big_top.
     */
    public static final int video_cover_big_top = R.id.video_cover_big_top;
    //空区域
    public static final int video_cover_big_placeholder = R.id.video_cover_big_placeholder;
    //剩余时间
    public static final int video_cover_big_time = R.id.video_cover_big_time;
    //跳过
    public static final int video_cover_big_ignore = R.id.video_cover_big_ignore;
    //跳过文字
    public static final int video_cover_big_ignore_text = R.id.video_cover_big_ignore_text;
    //标题
    public static final int video_cover_big_title = R.id.video_cover_big_title;
    //进度条
    public static final int video_cover_big_progress = R.id.video_cover_big_progress;
    //广告来源
    public static final int video_cover_big_ad_type = R.id.video_cover_big_ad_type;
    //全屏
    public static final int video_cover_big_screen = R.id.video_cover_big_screen;
    /**
     * Unprefixed names such as ignore, progress, ad_type and title live in the single flat R.id
     * namespace, so every layout that declares the same name gets this same int. findViewById on a
     * root then returns the first match in that subtree, so the lookup must start from the right
     * root.
     */
    public static final int ignore = R.id.ignore;
    //进度条
    public static final int progress = R.id.progress;
    //广告类型
    public static final int ad_type = R.id.ad_type;
    //标题
    public static final int title = R.id.title;
    /**
     * The three numbered image ids have separate values, so one layout can hold three image views
     * and each can be fetched on its own. Giving two views in one layout the same id would let a
     * lookup reach only the first of them.
     */
    public static final int image_1 = R.id.image_1;
    public static final int image_2 = R.id.image_2;
    public static final int image_3 = R.id.image_3;
    /**
     * The id alone says nothing about nesting. Whether the numbered images sit inside this
     * container is set in the layout XML, not here.
     */
    public static final int image_container = R.id.image_container;
    /**
     * The common_ ids from here to common_txt_content carry names that none of the dialog or
     * titlebar ids further down use, so their values stay distinct from those sets.
     */
    public static final int common_ll_content_parent = R.id.common_ll_content_parent;
    public static final int common_ll_title_bar = R.id.common_ll_title_bar;
    public static final int common_txt_title = R.id.common_txt_title;
    public static final int common_img_title_right = R.id.common_img_title_right;
    public static final int common_ll_content = R.id.common_ll_content;
    public static final int common_txt_content = R.id.common_txt_content;
    //Root布局
    public static final int csj_root_4004 = R.id.csj_root_4004;
    //视频container布局
    public static final int csj_videocontainer_root_layout_5005 = R.id.csj_videocontainer_root_layout_5005;
    //描述
    public static final int csj_desc_5005 = R.id.csj_desc_5005;
    //标题
    public static final int csj_title_5005 = R.id.csj_title_5005;
    //广告类型文字
    public static final int csj_type_5005 = R.id.csj_type_5005;
    //进度条
    public static final int csj_progress_5005 = R.id.csj_progress_5005;
    //跳过
    public static final int csj_ignore_5005 = R.id.csj_ignore_5005;
    //Root布局
    public static final int torch_root_4004 = R.id.torch_root_4004;
    //描述
    public static final int torch_desc_4004 = R.id.torch_desc_4004;
    //Player布局
    public static final int torch_videocontainer_root_layout_4004 = R.id.torch_videocontainer_root_layout_4004;
    //视频Player
    public static final int torch_video_player_4004 = R.id.torch_video_player_4004;
    //视频封面ImageView
    public static final int torch_video_image_4004 = R.id.torch_video_image_4004;
    //视频时长
    public static final int torch_video_duration_tv = R.id.torch_video_duration_tv;
    //视频播放按钮
    public static final int torch_video_play_iv = R.id.torch_video_play_iv;
    //标题
    public static final int torch_title_4004 = R.id.torch_title_4004;
    //广告类型文字
    public static final int torch_type_4004 = R.id.torch_type_4004;
    //进度条
    public static final int torch_progress_4004 = R.id.torch_progress_4004;
    //跳过
    public static final int torch_ignore_4004 = R.id.torch_ignore_4004;
    /**
     * The ids ending in 4006 follow the 4004 group, but only a video id and a type id exist for
     * them.
     */
    public static final int torch_video_4006 = R.id.torch_video_4006;
    /**
     * type_4006 has no torch_ prefix, unlike the line above, even though it shares the 4006
     * suffix.
     */
    public static final int type_4006 = R.id.type_4006;
    //显示Logo
    public static final int suggestion_app_icon = R.id.suggestion_app_icon;
    //App名字
    public static final int suggestion_app_name = R.id.suggestion_app_name;
    //下载安装
    public static final int suggestion_app_download_btn = R.id.suggestion_app_download_btn;
    //拼接开屏外层容器
    public static final int ad_splash_splice_app_container = R.id.ad_splash_splice_app_container;
    //拼接开屏logo
    public static final int ad_splash_splice_app_logo = R.id.ad_splash_splice_app_logo;
    //拼接开屏app名称
    public static final int ad_splash_splice_app_name = R.id.ad_splash_splice_app_name;
    //拼接开屏app描述
    public static final int ad_splash_splice_app_des = R.id.ad_splash_splice_app_des;
    //拼接开屏背景gif
    public static final int ad_splash_splice_bg_gif = R.id.ad_splash_splice_bg_gif;
    //拼接开屏日期
    public static final int ad_splash_splice_date_day = R.id.ad_splash_splice_date_day;
    /**
     * The date is spread over three ids (day, lunar, year-month), so each part needs its own view
     * and its own lookup.
     */
    public static final int ad_splash_splice_date_lunar = R.id.ad_splash_splice_date_lunar;
    public static final int ad_splash_splice_date_year_month = R.id.ad_splash_splice_date_year_month;
    /**
     * The _servo ids repeat role names used elsewhere (type, title, ignore, progress, image,
     * desc). The suffix keeps each one a separate R.id entry. Without it, title, progress and
     * ignore would be the plain ids above and share their ints.
     */
    public static final int root_servo = R.id.root_servo;
    public static final int type_servo = R.id.type_servo;
    /**
     * fromicon_servo shares its stem with fromicon_3030 and the other suffixed forms. Only the
     * suffix decides which set a lookup targets.
     */
    public static final int fromicon_servo = R.id.fromicon_servo;
    public static final int title_servo = R.id.title_servo;
    public static final int ignore_servo = R.id.ignore_servo;
    public static final int progress_servo = R.id.progress_servo;
    public static final int image_servo = R.id.image_servo;
    public static final int desc_servo = R.id.desc_servo;
    /**
     * The 3030 set has eleven roles: root_layout, left_view, left_view_bottom, type, title,
     * large_image, progress, ignore, fromicon, desc and appname. The 3036 set has exactly these
     * eleven, and the 3040 set has them plus one mask id. Code that fills one of these sets
     * therefore finds a matching id in the others.
     */
    public static final int root_layout_3030 = R.id.root_layout_3030;
    public static final int left_view_3030 = R.id.left_view_3030;
    public static final int left_view_bottom_3030 = R.id.left_view_bottom_3030;
    public static final int type_3030 = R.id.type_3030;
    public static final int title_3030 = R.id.title_3030;
    public static final int large_image_3030 = R.id.large_image_3030;
    public static final int progress_3030 = R.id.progress_3030;
    public static final int ignore_3030 = R.id.ignore_3030;
    public static final int fromicon_3030 = R.id.fromicon_3030;
    public static final int desc_3030 = R.id.desc_3030;
    public static final int appname_3030 = R.id.appname_3030;
    /**
     * The 3031 set names its root root_3031 rather than root_layout_3031, as do 3035, 3037 and
     * servo. A name pattern of root_layout_ plus a suffix fits only 3030, 3033, 3036 and 3040.
     */
    public static final int root_3031 = R.id.root_3031;
    public static final int fromicon_3031 = R.id.fromicon_3031;
    public static final int type_3031 = R.id.type_3031;
    public static final int title_3031 = R.id.title_3031;
    public static final int image_3031 = R.id.image_3031;
    public static final int progress_3031 = R.id.progress_3031;
    public static final int ignore_3031 = R.id.ignore_3031;
    public static final int desc_3031 = R.id.desc_3031;
    /**
     * The 3033 set has both icon_3033 and fromicon_3033. They are separate ids, so setting one
     * view leaves the other untouched.
     */
    public static final int root_layout_3033 = R.id.root_layout_3033;
    public static final int type_3033 = R.id.type_3033;
    public static final int title_3033 = R.id.title_3033;
    public static final int large_image_3033 = R.id.large_image_3033;
    public static final int icon_3033 = R.id.icon_3033;
    public static final int progress_3033 = R.id.progress_3033;
    public static final int ignore_3033 = R.id.ignore_3033;
    public static final int fromicon_3033 = R.id.fromicon_3033;
    public static final int desc_3033 = R.id.desc_3033;
    /**
     * The 3036 ids match the 3030 set role for role, so a change to one of those layouts usually
     * has a counterpart here.
     */
    public static final int root_layout_3036 = R.id.root_layout_3036;
    public static final int left_view_3036 = R.id.left_view_3036;
    public static final int left_view_bottom_3036 = R.id.left_view_bottom_3036;
    public static final int type_3036 = R.id.type_3036;
    public static final int title_3036 = R.id.title_3036;
    public static final int large_image_3036 = R.id.large_image_3036;
    public static final int progress_3036 = R.id.progress_3036;
    public static final int ignore_3036 = R.id.ignore_3036;
    public static final int fromicon_3036 = R.id.fromicon_3036;
    public static final int desc_3036 = R.id.desc_3036;
    public static final int appname_3036 = R.id.appname_3036;
    /**
     * The 3035 set has only root, title, image, progress and desc. There is no type or ignore id,
     * so code shared with other sets must not expect those views here.
     */
    public static final int root_3035 = R.id.root_3035;
    public static final int title_3035 = R.id.title_3035;
    public static final int image_3035 = R.id.image_3035;
    public static final int progress_3035 = R.id.progress_3035;
    public static final int desc_3035 = R.id.desc_3035;
    /**
     * The 3032 set has no root id and carries three numbered images instead of one. The 3038 set
     * below has the same roles: type, title, three images, progress, ignore and desc.
     */
    public static final int type_3032 = R.id.type_3032;
    public static final int title_3032 = R.id.title_3032;
    public static final int image_3032_1 = R.id.image_3032_1;
    public static final int image_3032_2 = R.id.image_3032_2;
    public static final int image_3032_3 = R.id.image_3032_3;
    public static final int progress_3032 = R.id.progress_3032;
    public static final int ignore_3032 = R.id.ignore_3032;
    public static final int desc_3032 = R.id.desc_3032;
    /**
     * The 3037 set matches 3031 role for role (root, fromicon, type, title, image, progress,
     * ignore, desc), though the fields are listed in a different order.
     */
    public static final int root_3037 = R.id.root_3037;
    public static final int fromicon_3037 = R.id.fromicon_3037;
    public static final int type_3037 = R.id.type_3037;
    public static final int title_3037 = R.id.title_3037;
    public static final int progress_3037 = R.id.progress_3037;
    public static final int ignore_3037 = R.id.ignore_3037;
    public static final int image_3037 = R.id.image_3037;
    public static final int desc_3037 = R.id.desc_3037;
    /**
     * The 3040 set lists fromicon straight after the root and puts left_view and left_view_bottom
     * last. Field order here has no effect, because each value comes from R.id by name.
     */
    public static final int root_layout_3040 = R.id.root_layout_3040;
    public static final int fromicon_3040 = R.id.fromicon_3040;
    public static final int type_3040 = R.id.type_3040;
    public static final int title_3040 = R.id.title_3040;
    public static final int large_image_3040 = R.id.large_image_3040;
    /**
     * The mask id for large_image_3040 is the one role the 3040 set adds to the 3030 shape. No
     * other numbered set has a mask id.
     */
    public static final int large_image_3040_mask = R.id.large_image_3040_mask;
    public static final int progress_3040 = R.id.progress_3040;
    public static final int ignore_3040 = R.id.ignore_3040;
    public static final int desc_3040 = R.id.desc_3040;
    public static final int appname_3040 = R.id.appname_3040;
    public static final int left_view_3040 = R.id.left_view_3040;
    public static final int left_view_bottom_3040 = R.id.left_view_bottom_3040;
    /**
     * As with 3032, there is no root id for 3038, so a lookup for its views must start from a root
     * obtained some other way.
     */
    public static final int type_3038 = R.id.type_3038;
    public static final int title_3038 = R.id.title_3038;
    public static final int image_3038_1 = R.id.image_3038_1;
    public static final int image_3038_2 = R.id.image_3038_2;
    public static final int image_3038_3 = R.id.image_3038_3;
    public static final int progress_3038 = R.id.progress_3038;
    public static final int ignore_3038 = R.id.ignore_3038;
    public static final int desc_3038 = R.id.desc_3038;
    /**
     * The 3041 set has just an image id and a type id.
     */
    public static final int img_3041 = R.id.img_3041;
    public static final int type_3041 = R.id.type_3041;
    /** UI模板 end */

    /** 应用Ui start */
    public static final int color_ad_arrow_img = R.id.color_ad_arrow_img;
    /** 应用Ui end */

    /** 广告播放结束页 start */
    //重玩按钮
    public static final int playend_replay = R.id.playend_replay;
    //在线试玩按钮
    public static final int playend_web = R.id.playend_web;
    /**
     * These ids sit in the play-end section but carry no playend_ prefix. They are a divider id
     * and two text ids, left and right, each with its own value.
     */
    public static final int ad_bottom_divider = R.id.ad_bottom_divider;
    public static final int ad_bottom_text_left = R.id.ad_bottom_text_left;
    public static final int ad_bottom_text_right = R.id.ad_bottom_text_right;
    //下载按钮
    public static final int playend_download = R.id.playend_download;
    /** 广告播放结束页 end */

    /** 应用详情页面 start */
    //headerView标题栏返回按钮
    public static final int ad_splash_app_detail_title_back = R.id.ad_splash_app_detail_title_back;
    //headerView标题栏标题
    public static final int ad_splash_app_detail_title_text = R.id.ad_splash_app_detail_title_text;
    //headerView标题栏
    public static final int ad_splash_app_detail_title_container = R.id.ad_splash_app_detail_title_container;
    //内容父布局
    public static final int ad_splash_app_detail_content_scrollview = R.id.ad_splash_app_detail_content_scrollview;
    //内容容器
    public static final int ad_splash_app_detail_content_container = R.id.ad_splash_app_detail_content_container;
    //应用icon
    public static final int ad_splash_app_detail_app_icon = R.id.ad_splash_app_detail_app_icon;
    //应用名称
    public static final int ad_splash_app_detail_app_name = R.id.ad_splash_app_detail_app_name;
    //等级星星
    public static final int ad_splash_app_detail_app_grade = R.id.ad_splash_app_detail_app_grade;
    //等级星星一
    public static final int ad_splash_app_detail_app_grade_one = R.id.ad_splash_app_detail_app_grade_one;
    //等级星星二
    public static final int ad_splash_app_detail_app_grade_two = R.id.ad_splash_app_detail_app_grade_two;
    //等级星星三
    public static final int ad_splash_app_detail_app_grade_three = R.id.ad_splash_app_detail_app_grade_three;
    //等级星星四
    public static final int ad_splash_app_detail_app_grade_four = R.id.ad_splash_app_detail_app_grade_four;
    //等级星星五
    public static final int ad_splash_app_detail_app_grade_five = R.id.ad_splash_app_detail_app_grade_five;
    //用户和大小
    public static final int ad_splash_app_detail_app_user_and_size = R.id.ad_splash_app_detail_app_user_and_size;
    //应用介绍layout
    public static final int ad_splash_app_detail_app_introduce_layout = R.id.ad_splash_app_detail_app_introduce_layout;
    //应用介绍
    public static final int ad_splash_app_detail_app_introduce = R.id.ad_splash_app_detail_app_introduce;
    //应用滚动截图scrollview
    public static final int ad_splash_app_detail_app_trumb_scrollview = R.id.ad_splash_app_detail_app_trumb_scrollview;
    //应用滚动截图
    public static final int ad_splash_app_detail_app_trumb = R.id.ad_splash_app_detail_app_trumb;
    /**
     * No remark is given for single_word. Its place between the screenshot strip and the brief is
     * only the order of the constants, not a screen order.
     */
    public static final int ad_splash_app_detail_app_single_word = R.id.ad_splash_app_detail_app_single_word;
    //应用简介
    public static final int ad_splash_app_detail_app_brief = R.id.ad_splash_app_detail_app_brief;
    //分割线
    public static final int ad_splash_app_detail_divider = R.id.ad_splash_app_detail_divider;
    //更新时间
    public static final int ad_splash_app_detail_app_update_time = R.id.ad_splash_app_detail_app_update_time;
    //更新时间和版本
    public static final int ad_splash_app_detail_app_update_time_and_version = R.id.ad_splash_app_detail_app_update_time_and_version;
    //版本
    public static final int ad_splash_app_detail_app_version = R.id.ad_splash_app_detail_app_version;
    //免费
    public static final int ad_splash_app_detail_app_free = R.id.ad_splash_app_detail_app_free;
    //广告
    public static final int ad_splash_app_detail_app_ad = R.id.ad_splash_app_detail_app_ad;
    //展开或者缩放
    public static final int ad_splash_app_detail_app_brief_shrink_or_expand = R.id.ad_splash_app_detail_app_brief_shrink_or_expand;
    //网络错误view
    public static final int ad_splash_app_detail_net_error_view = R.id.ad_splash_app_detail_net_error_view;
    //下载按钮
    public static final int ad_splash_app_detail_download = R.id.ad_splash_app_detail_download;
    /** 应用详情页面 end */

    /** 应用Ui start */
    public static final int ad_icon = R.id.ad_icon;
    /** 应用Ui end */

    //广告下载服务弹窗 start
    public static final int appdownloader_root = R.id.appdownloader_root;
    /**
     * The appdownloader_ ids include progress, size and status ids for the download and separate
     * success, success_size and success_status ids. The finished state therefore has its own views
     * apart from the in-progress ones.
     */
    public static final int appdownloader_icon = R.id.appdownloader_icon;
    public static final int appdownloader_desc = R.id.appdownloader_desc;
    public static final int appdownloader_download_progress = R.id.appdownloader_download_progress;
    public static final int appdownloader_download_size = R.id.appdownloader_download_size;
    public static final int appdownloader_download_status = R.id.appdownloader_download_status;
    public static final int appdownloader_action = R.id.appdownloader_action;
    public static final int appdownloader_download_success = R.id.appdownloader_download_success;
    public static final int appdownloader_download_success_size = R.id.appdownloader_download_success_size;
    public static final int appdownloader_download_success_status = R.id.appdownloader_download_success_status;
    /**
     * download_text is separate from the action id above, so changing one view leaves the other as
     * it was.
     */
    public static final int appdownloader_download_text = R.id.appdownloader_download_text;
    //广告下载服务弹窗 end

    //单个轮播页
    public static final int ad_banner_image = R.id.ad_banner_image;
    /**
     * The banner page has loading, root, container, close and close-container ids. The close view
     * and its container have different values, so a click handler placed on one does not fire on a
     * tap routed to the other.
     */
    public static final int ad_banner_loading = R.id.ad_banner_loading;
    public static final int ad_banner_root = R.id.ad_banner_root;
    public static final int ad_banner_container = R.id.ad_banner_container;
    public static final int ad_banner_close = R.id.ad_banner_close;
    public static final int ad_banner_close_container = R.id.ad_banner_close_container;
    //单个轮播页

    //通用对话框 start
    public static final int common_dialog_root = R.id.common_dialog_root;
    /**
     * There are a center button id and left and right button ids, next to single_operation and
     * double_operation layout ids. Which buttons sit in which layout is set in the XML, not here.
     */
    public static final int common_dialog_title_tv = R.id.common_dialog_title_tv;
    public static final int common_dialog_title_right_icon = R.id.common_dialog_title_right_icon;
    public static final int common_dialog_message_tv = R.id.common_dialog_message_tv;
    public static final int common_dialog_single_operation_layout = R.id.common_dialog_single_operation_layout;
    public static final int common_dialog_center_btn = R.id.common_dialog_center_btn;
    public static final int common_dialog_left_btn = R.id.common_dialog_left_btn;
    public static final int common_dialog_right_btn = R.id.common_dialog_right_btn;
    /**
     * The title, content, bottom and message layout ids are container ids. Showing or hiding one
     * of them affects the views nested in it in the XML.
     */
    public static final int common_dialog_title_layout = R.id.common_dialog_title_layout;
    public static final int common_dialog_content_layout = R.id.common_dialog_content_layout;
    public static final int common_dialog_bottom_layout = R.id.common_dialog_bottom_layout;
    public static final int common_dialog_double_operation_layout = R.id.common_dialog_double_operation_layout;
    /**
     * common_btn_left and common_btn_middle lack the common_dialog_ prefix, yet they are listed in
     * the dialog section. Their values differ from common_dialog_left_btn and
     * common_dialog_center_btn, because the names differ.
     */
    public static final int common_btn_left = R.id.common_btn_left;
    public static final int common_btn_middle = R.id.common_btn_middle;
    public static final int common_dialog_message_layout = R.id.common_dialog_message_layout;
    //通用对话框 end

    /** TitleBar start */
    //titlebar根布局
    public static final int common_titlebar_root = R.id.common_titlebar_root;
    //左侧返回按钮
    public static final int common_titlebar_left_backimg = R.id.common_titlebar_left_backimg;
    //左侧文字提示
    public static final int common_titlebar_left_textview = R.id.common_titlebar_left_textview;
    //中间按钮
    public static final int common_titlebar_center = R.id.common_titlebar_center;
    //中间左侧按钮
    public static final int common_titlebar_center_left_img = R.id.common_titlebar_center_left_img;
    //中间文本提示
    public static final int common_titlebar_center_textview = R.id.common_titlebar_center_textview;
    //中间右侧按钮
    public static final int common_titlebar_center_right_img = R.id.common_titlebar_center_right_img;
    //右侧关闭按钮
    public static final int common_titlebar_close = R.id.common_titlebar_close;
    //右侧小按钮
    public static final int common_titlebar_right_img_left = R.id.common_titlebar_right_img_left;
    //右侧按钮
    public static final int common_titlebar_right_img = R.id.common_titlebar_right_img;
    /**
     * This is the one titlebar id without a remark, so its role comes only from the titlebar XML
     * that declares it.
     */
    public static final int common_titlebar_title_solid = R.id.common_titlebar_title_solid;
    //第一个竖线
    public static final int common_titlebar_divider0 = R.id.common_titlebar_divider0;
    //第二个竖线
    public static final int common_titlebar_divider1 = R.id.common_titlebar_divider1;
    //第三个竖线
    public static final int common_titlebar_divider2 = R.id.common_titlebar_divider2;
    /** TitleBar end */

    /** 网络异常 start */
    //网络异常
    public static final int net_error_view = R.id.net_error_view;
    //没有结果提示
    public static final int no_data_img = R.id.no_data_img;
    //没有结果文本提示
    public static final int no_data_txt = R.id.no_data_txt;
    /** 网络异常 end */

    /** 分享面板 start */
    //面板根布局
    public static final int newssdk_settingdialog_popup_root1 = R.id.newssdk_settingdialog_popup_root1;
    /**
     * Every share-panel id ends in 1, the root included. Link, browser layout, browser button and
     * cancel-share each have their own value.
     */
    public static final int newssdk_settingdialog_button_link1 = R.id.newssdk_settingdialog_button_link1;
    public static final int newssdk_settingdialog_layout_browser1 = R.id.newssdk_settingdialog_layout_browser1;
    public static final int newssdk_settingdialog_button_browser1 = R.id.newssdk_settingdialog_button_browser1;
    public static final int newssdk_settingdialog_button_cancelshare1 = R.id.newssdk_settingdialog_button_cancelshare1;
    /** 分享面板 end */

    public static final int charge_small_progress = R.id.charge_small_progress;
    /**
     * With charge_small_progress above, the charge_ ids cover ignore, large image, left view and
     * its bottom, type, title, desc and root. These are the 3030 roles without a suffix and
     * without fromicon or appname.
     */
    public static final int charge_ignore = R.id.charge_ignore;
    public static final int charge_large_image = R.id.charge_large_image;
    public static final int charge_left_view = R.id.charge_left_view;
    public static final int charge_left_view_bottom = R.id.charge_left_view_bottom;
    public static final int charge_type = R.id.charge_type;
    public static final int charge_title = R.id.charge_title;
    public static final int charge_desc = R.id.charge_desc;
    public static final int charge_root_layout = R.id.charge_root_layout;

    /**
     * The charge_big_ set repeats progress, ignore, large image, type, title, desc and root but
     * has no left view ids. The big prefix keeps each value apart from the plain charge_ ids.
     */
    public static final int charge_big_progress = R.id.charge_big_progress;
    public static final int charge_big_ignore = R.id.charge_big_ignore;
    public static final int charge_big_large_image = R.id.charge_big_large_image;
    public static final int charge_big_type = R.id.charge_big_type;
    public static final int charge_big_title = R.id.charge_big_title;
    public static final int charge_big_desc = R.id.charge_big_desc;
    public static final int charge_big_root_layout = R.id.charge_big_root_layout;

    /** 应用Ui start */
    public static final int clamp = R.id.clamp;
    /**
     * mirror and repeat, like clamp above, carry no layout prefix, and nothing here ties them to a
     * view. They are read like any other entry in R.id.
     */
    public static final int mirror = R.id.mirror;
    public static final int repeat = R.id.repeat;
    /** 应用Ui end */

    /** 穿山甲UI模板 start */
    //根布局
    public static final int tt_root_view = R.id.tt_root_view;
    /**
     * If this id marks a ViewStub, as its name says, findViewById with it finds the stub only
     * until inflation. After that the inflated layout takes the stub's place in the hierarchy.
     */
    public static final int tt_video_draw_layout_viewStub = R.id.tt_video_draw_layout_viewStub;
    /** 穿山甲UI模板 end */


    /** ttFullScreen start*/

    //视频布局
    public static final int tt_native_video_container = R.id.tt_native_video_container;
    //进度条
    public static final int tt_video_progress = R.id.tt_video_progress;
    //时间充电
    public static final int tt_battery_time_layout = R.id.tt_battery_time_layout;
    //返回view
    public static final int tt_video_back = R.id.tt_video_back;
    //全屏关闭
    public static final int tt_video_fullscreen_back = R.id.tt_video_fullscreen_back;
    //topviiew
    public static final int tt_video_top_layout = R.id.tt_video_top_layout;
    //标题
    public static final int tt_video_title = R.id.tt_video_title;
    //关闭
    public static final int tt_video_close = R.id.tt_video_close;
    //播放
    public static final int tt_video_play = R.id.tt_video_play;
    //标题
    public static final int tt_video_top_title = R.id.tt_video_top_title;
    //底部布局
    public static final int tt_video_ad_bottom_layout = R.id.tt_video_ad_bottom_layout;
    //时间进度
    public static final int tt_video_current_time = R.id.tt_video_current_time;
    //进度条
    public static final int tt_video_seekbar = R.id.tt_video_seekbar;
    //播放时间
    public static final int tt_video_time_play = R.id.tt_video_time_play;
    /**
     * The left-time id is separate from the play-time id above, so the two times live in different
     * views and updating one leaves the other unchanged.
     */
    public static final int tt_video_time_left_time = R.id.tt_video_time_left_time;
    //全屏
    public static final int tt_video_ad_full_screen = R.id.tt_video_ad_full_screen;
    //视频封面蒙层
    public static final int tt_video_ad_cover = R.id.tt_video_ad_cover;
    /**
     * The cover's center layout and its _draw variant are separate ids, as are the button and
     * button_draw below. Each pair can be found on its own in a layout that holds both.
     */
    public static final int tt_video_ad_cover_center_layout = R.id.tt_video_ad_cover_center_layout;
    public static final int tt_video_ad_cover_center_layout_draw = R.id.tt_video_ad_cover_center_layout_draw;
    //Button
    public static final int tt_video_ad_button = R.id.tt_video_ad_button;
    //ButtonDraw
    public static final int tt_video_ad_button_draw = R.id.tt_video_ad_button_draw;
    //logo图片
    public static final int tt_video_ad_logo_image = R.id.tt_video_ad_logo_image;
    //视频封面
    public static final int tt_video_ad_covers = R.id.tt_video_ad_covers;
    /**
     * The finish-cover image id is distinct from tt_video_ad_covers and from the loading cover
     * image below, so each cover is looked up by its own value.
     */
    public static final int tt_video_ad_finish_cover_image = R.id.tt_video_ad_finish_cover_image;
    //重玩按钮
    public static final int tt_video_ad_replay = R.id.tt_video_ad_replay;
    //重新播放时按钮
    public static final int tt_video_retry = R.id.tt_video_retry;
    //重新播放时文字
    public static final int tt_video_retry_des = R.id.tt_video_retry_des;
    /**
     * The retry layout for loading has no remark. The loading cover, progress and retry ids after
     * it are separate values, and their nesting comes from the XML.
     */
    public static final int tt_video_loading_retry_layout = R.id.tt_video_loading_retry_layout;
    //视频封面
    public static final int tt_video_loading_cover_image = R.id.tt_video_loading_cover_image;
    //进度条
    public static final int tt_video_loading_progress = R.id.tt_video_loading_progress;
    //重新播放按钮
    public static final int tt_video_loading_retry = R.id.tt_video_loading_retry;

    //ViewStub
    public static final int tt_video_traffic_tip_layout_viewStub = R.id.tt_video_traffic_tip_layout_viewStub;
    //Viewbg
    public static final int tt_video_traffic_tip_layout = R.id.tt_video_traffic_tip_layout;
    //提示文字
    public static final int tt_video_traffic_tip_tv = R.id.tt_video_traffic_tip_tv;
    //按钮
    public static final int tt_video_traffic_continue_play_btn = R.id.tt_video_traffic_continue_play_btn;
    //继续播放
    public static final int tt_video_traffic_continue_play_tv = R.id.tt_video_traffic_continue_play_tv;

    /**
     * The ad name and button-image text ids have no remark. They share the tt_video_ prefix with
     * the full-screen ids around them.
     */
    public static final int tt_video_ad_name = R.id.tt_video_ad_name;
    public static final int tt_video_btn_ad_image_tv = R.id.tt_video_btn_ad_image_tv;


    //取消静音
    public static final int tt_video_ad_mute = R.id.tt_video_ad_mute;
    //广告时间
    public static final int tt_reward_ad_countdown = R.id.tt_reward_ad_countdown;
    //bar本身
    public static final int tt_video_reward_bar = R.id.tt_video_reward_bar;
    //app图标
    public static final int tt_reward_ad_icon = R.id.tt_reward_ad_icon;
    //app名称
    public static final int tt_reward_ad_appname = R.id.tt_reward_ad_appname;
    //下载
    public static final int tt_reward_ad_download = R.id.tt_reward_ad_download;

    /**
     * The comment, rating, comment count, reward root, reward container, reward web view, close
     * and skip ids follow without remarks. tt_reward_browser_webview is a different name from
     * tt_browser_webview below, so each page looks up its own web view.
     */
    public static final int tt_comment_vertical = R.id.tt_comment_vertical;
    public static final int tt_rb_score = R.id.tt_rb_score;
    public static final int tt_tv_comment_num = R.id.tt_tv_comment_num;
    public static final int tt_reward_root = R.id.tt_reward_root;
    public static final int tt_video_reward_container = R.id.tt_video_reward_container;
    public static final int tt_reward_browser_webview = R.id.tt_reward_browser_webview;
    public static final int tt_video_ad_close = R.id.tt_video_ad_close;
    public static final int tt_video_skip_ad_btn = R.id.tt_video_skip_ad_btn;

    /** ttFullScreen end*/

    //浏览器页面
    public static final int tt_browser_titlebar_view_stub = R.id.tt_browser_titlebar_view_stub;
    /**
     * The light and dark title-bar stub ids are separate, so each variant keeps its own id. The
     * download button also has both a stub id and a button id.
     */
    public static final int tt_browser_titlebar_dark_view_stub = R.id.tt_browser_titlebar_dark_view_stub;
    public static final int tt_browser_webview = R.id.tt_browser_webview;
    public static final int tt_browser_download_btn_stub = R.id.tt_browser_download_btn_stub;
    public static final int tt_browser_progress = R.id.tt_browser_progress;
    public static final int tt_browser_download_btn = R.id.tt_browser_download_btn;
    /**
     * The title bar has back, title and close ids. tt_titlebar_title differs from tt_title in the
     * dialog group, so the two never share a value.
     */
    public static final int tt_native_video_titlebar = R.id.tt_native_video_titlebar;
    public static final int tt_titlebar_back = R.id.tt_titlebar_back;
    public static final int tt_titlebar_title = R.id.tt_titlebar_title;
    public static final int tt_titlebar_close = R.id.tt_titlebar_close;
    /**
     * tt_rl_download is the last browser-page id.
     */
    public static final int tt_rl_download = R.id.tt_rl_download;

    //对话框
    public static final int tt_title = R.id.tt_title;
    /**
     * The dialog has image, message and two button ids, with a column line id between the buttons.
     * The spelling tt_negtive must match the XML id exactly, since the constant copies R.id by
     * name.
     */
    public static final int tt_image = R.id.tt_image;
    public static final int tt_message = R.id.tt_message;
    public static final int tt_negtive = R.id.tt_negtive;
    public static final int tt_column_line = R.id.tt_column_line;
    public static final int tt_positive = R.id.tt_positive;

    //不感兴趣
    public static final int tt_item_tv = R.id.tt_item_tv;
    /**
     * The dislike views have an item text and arrow, a header with back and text, and a first and
     * second word list, each with its own value.
     */
    public static final int tt_item_arrow = R.id.tt_item_arrow;
    public static final int tt_dislike_title_content = R.id.tt_dislike_title_content;
    public static final int tt_dislike_header_back = R.id.tt_dislike_header_back;
    public static final int tt_dislike_header_tv = R.id.tt_dislike_header_tv;
    public static final int tt_filer_words_lv = R.id.tt_filer_words_lv;
    public static final int tt_filer_words_lv_second = R.id.tt_filer_words_lv_second;

    //插屏
    public static final int tt_insert_ad_img = R.id.tt_insert_ad_img;
    /**
     * The interstitial ids cover an image, a dislike icon, a logo and a text view, each looked up
     * by its own value.
     */
    public static final int tt_insert_dislike_icon_img = R.id.tt_insert_dislike_icon_img;
    public static final int tt_insert_ad_logo = R.id.tt_insert_ad_logo;
    public static final int tt_insert_ad_text = R.id.tt_insert_ad_text;

    //原生视频
    public static final int tt_native_video_layout = R.id.tt_native_video_layout;
    /**
     * The native video has frame, cover stub, cover, image and play ids. The cover stub and the
     * cover are two ids, so a lookup must use the one whose view exists at that moment.
     */
    public static final int tt_native_video_frame = R.id.tt_native_video_frame;
    public static final int tt_native_video_img_cover_viewStub = R.id.tt_native_video_img_cover_viewStub;
    public static final int tt_native_video_img_cover = R.id.tt_native_video_img_cover;
    public static final int tt_native_video_img_id = R.id.tt_native_video_img_id;
    public static final int tt_native_video_play = R.id.tt_native_video_play;

    //开屏
    public static final int tt_splash_ad_gif = R.id.tt_splash_ad_gif;
    /**
     * The splash skip text and logo ids come after the gif id. They are the last entries, and like
     * the rest they simply mirror R.id.
     */
    public static final int tt_splash_skip_tv = R.id.tt_splash_skip_tv;
    public static final int tt_splash_ad_logo = R.id.tt_splash_ad_logo;
}
