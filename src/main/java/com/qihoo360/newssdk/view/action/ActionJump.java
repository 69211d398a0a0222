/*
 * Routes actions on news items to the screen that shows them: web views, video and image detail
 * pages, search and search results, comment, channel and city pages, plugins, deep links and
 * browsers. Most methods build a Bundle, often storing the item's scene data as JSON under
 * extra_key_scene_comm_data, and pass it to ActionJumpUtil, which starts the target. The video
 * path first offers the item to a per-scene handler and the registered NewsApi listener, and it
 * opens the built-in video page only when neither takes it. The browser helpers chain together: a
 * deep link falls back to jumpByBrowser, which tries jumpToQihooBrowser before an in-app web view,
 * and jumpToQihooBrowser itself tries loadUrlInQihooBrowser first.
 */
package com.qihoo360.newssdk.view.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.newssdk.page.ChannelEditorPage;
import com.qihoo360.newssdk.page.CityListActivity;
import com.qihoo360.newssdk.page.CommentInfoPage;
import com.qihoo360.newssdk.page.NewsImagePage;
import com.qihoo360.newssdk.page.NewsVideoPage;
import com.qihoo360.newssdk.page.SubChannelViewPage;
import com.qihoo360.newssdk.page.sync.RemoveSync;
import com.qihoo360.newssdk.page.sync.SceneStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.utils.UrlFilter;

import unnamed.SdkParams;
import unnamed.ChannelManager2;
import unnamed.ScreenshotState;
import unnamed.NewsExportHelper;
import unnamed.NewsItem2;
import unnamed.PageDelegateFactory;
import unnamed.NewsApi;
import unnamed.SceneConfig;
import unnamed.NewsItem3;
import unnamed.ListStats;
import unnamed.WebInfoData;
import unnamed.PackageUtil;
import unnamed.AdLog;

/**
 * 主要完成页面跳转。
 */
public class ActionJump {
    /**
     * 忽略/屏蔽一条新闻数据。
     *
     * @param templateBase 需要屏蔽的新闻数据。为空时不处理。
     */
    public static void actionIngore(TemplateBase templateBase) {
        // The flag is set before removal, so code still holding this object sees it as ignored. A
        // null item is skipped silently.
        if (templateBase != null) {
            templateBase.isIgnored = true;
            RemoveSync.doRemove(templateBase);
        }
    }

    /**
     * 跳转到对应的频道上
     *
     * @param channelId
     * @param scene
     * @param subscene
     */
    public static boolean actionJumpChannel(int scene, int subscene, String channelId) {
        // An unknown channel id makes no jump and returns false, which lets the caller choose
        // another action.
        if (ChannelManager2.hasChannel(channelId)) {
            SceneStatusSync.jumpToChannel(scene, subscene, channelId);
            return true;
        }
        return false;
    }

    /**
     * 跳转到url。视频详情页类型时跳转到视频详情页。
     *
     * @param context
     * @param url     url
     * @param bundle
     * @return
     */
    public static boolean actionJumpUrl(Context context, String url, Bundle bundle) {
        String pageType = null;
        if (bundle != null) {
            // The page type comes only from the bundle. With a null bundle, pageType stays null
            // and the url path is taken.
            pageType = bundle.getString("extra_key_view_page_type");
        }

        // Only the exact value video_detail_page sends the jump to the video page. On that branch
        // the url argument is not used and true is returned.
        if (!TextUtils.isEmpty(pageType) && pageType.equals("video_detail_page")) {
            actionJumpVideoPage(context, bundle);
            return true;
        } else {
            return ActionJumpUtil.startWebView(context, url, bundle);
        }
    }

    /**
     * 通过模板数据跳转到网页。
     *
     * @param context
     * @param templateNews 模板
     */
    public static void actionJumpUrlByTemplate(Context context, TemplateNews templateNews) {
        Bundle data = new Bundle();
        // templateNews must be non-null, because its scene data is read before the web view
        // starts.
        data.putString("extra_key_scene_comm_data", templateNews.getSceneCommData().toJsonString());
        ActionJumpUtil.startWebView(context, templateNews, data);
    }

    /**
     * 通过详情页面关联新闻数据跳转到网页。
     *
     * @param context
     * @param newsTemplate 关联新闻的数据
     */
    public static void actionJumpWebByRelateNews(Context context, NewsItem3 newsTemplate) {
        // A null item opens nothing. Unlike actionJumpUrlByTemplate, the bundle here also carries
        // the page type news_detail_page.
        if (newsTemplate != null) {
            Bundle data = new Bundle();
            data.putString("extra_key_scene_comm_data", newsTemplate.getSceneCommData().toJsonString());
            data.putString("extra_key_page_type", "news_detail_page");
            ActionJumpUtil.startWebView(context, newsTemplate, data);
        }
    }

    /**
     * 通过网页WebInfo数据直接调转到网页。
     *
     * @param context
     * @param webInfo
     */
    public static void actionJumpWebByWebInfo(Context context, WebInfoData webInfo) {
        if (webInfo != null) {
            ActionJumpUtil.startWebView(context, webInfo);
        }
    }

    /**
     * 跳转到搜索页面
     *
     * @param context
     * @param currentSceneConfig
     */
    public static void actionJumpSearch(Context context, SceneConfig currentSceneConfig) {
        // 场景参数
        Bundle params = new Bundle();
        // The search parameters are fixed strings plus SDK values. Latitude and longtitude are
        // always sent as 0.
        params.putString("sdkv", "3");
        params.putString("version", SdkParams.getUuidOrDefault());
        params.putString("sign", SdkParams.getAppKey());
        params.putString("latitude", "0");
        params.putString("longtitude", "0");
        // currentSceneConfig must be non-null here. actionJumpSearchResult, by contrast,
        // substitutes scene 0 when it is null.
        params.putInt("scene", currentSceneConfig.scene);
        params.putInt("subscene", currentSceneConfig.subscene);
        params.putString("market", SdkParams.getMarket());
        params.putString("news_sdk_version", SdkParams.getNewsSdkVersion());
        // The hint is the snapshot key only while ScreenshotState.isReturning is set and the key
        // is non-empty. Otherwise the fixed default hint text is used.
        if (ScreenshotState.isReturning && !TextUtils.isEmpty(ScreenshotState.snapshotKey))
            params.putString("search_hint", ScreenshotState.snapshotKey);
        else
            params.putString("search_hint", "搜你想搜的");
        // The referer is empty here, while the result path passes the caller's refer value.
        params.putString("referer", "");
        ActionJumpUtil.startSearchActivity(context, params);
    }

    /**
     * 跳转到搜索结果页面
     *
     * @param context
     * @param defaultSceneConfig
     * @param query 搜索词
     * @param refer
     */
    public static void actionJumpSearchResult(Context context, SceneConfig defaultSceneConfig, String query, String refer) {
        // 场景参数
        Bundle params = new Bundle();
        params.putString("sdkv", "3");
        params.putString("version", SdkParams.getUuidOrDefault());
        params.putString("sign", SdkParams.getAppKey());
        params.putString("latitude", "0");
        params.putString("longtitude", "0");
        // A null scene config sends scene 0 and subscene 0 instead of failing.
        if (defaultSceneConfig == null) {
            params.putInt("scene", 0);
            params.putInt("subscene", 0);
        } else {
            params.putInt("scene", defaultSceneConfig.scene);
            params.putInt("subscene", defaultSceneConfig.subscene);
        }

        params.putString("market", SdkParams.getMarket());
        params.putString("news_sdk_version", SdkParams.getNewsSdkVersion());

        params.putString("query", query);
        params.putString("referer", refer);
        if (ScreenshotState.isReturning && !TextUtils.isEmpty(ScreenshotState.snapshotKey))
            params.putString("search_hint", ScreenshotState.snapshotKey);
        else
            params.putString("search_hint", "搜你想搜的");
        // search_type 2 is set only on this result path. actionJumpSearch leaves the key out.
        params.putInt("search_type", 2);

        ActionJumpUtil.startSearchResultActivity(context, params);
    }

    /**
     * 公开给客户定制页面多图或者单图
     * @param context
     * @param url
     */
    public static void actionJumpAdWebviewWithTemplate(Context context, String url, TemplateBase template, String publishTime) {
        Bundle params = new Bundle();
        // Scene data is added only when a template is given. publishTime is stored under
        // extra_key_initial_string in either case, even when it is null.
        if (template != null)
            params.putString("extra_key_scene_comm_data", template.getSceneCommData().toJsonString());
        params.putString("extra_key_initial_string", publishTime);
        ActionJumpUtil.startAdWebView(context, url, template, params);
    }

    /**
     * 跳转到视频详情页面
     * @param context
     * @param template
     * @param line_event_click 开始播放的位置
     */
    public static void actionJumpVideoPageByTemplate(Context context, TemplateBase template, int line_event_click) {
        Bundle params = new Bundle();
        // Only a positive start position is stored. A value of 0 or less leaves key_start_position
        // absent.
        if (line_event_click > 0)
            params.putInt("key_start_position", line_event_click);
        params.putString("extra_key_scene_comm_data", template.getSceneCommData().toJsonString());

        // consume records whether an outside handler took the jump. At the end it decides between
        // opening the built-in video page and recording the click statistic.
        boolean consume = false;
        SceneConfig sceneCommData = template.getSceneCommData();
        if (sceneCommData != null) {
            // Looks up the handler for the item's scene and subscene. When that handler accepts
            // the detail action, the item is flagged isJumpExportApp and offered outside the
            // built-in page.
            NewsItem2 sceneStatus = NewsExportHelper.getSceneHelper().findItem(sceneCommData.scene, sceneCommData.subscene);
            if (sceneStatus != null && sceneStatus.handleDetailAction(template.channel, template.tt, template.type, template.position, sceneCommData)) {
                //消费了
                template.isJumpExportApp = true;
                Bundle bundle = new Bundle();
                // The template JSON is stored first and params are merged after it, so any params
                // entry with the same key would replace it.
                bundle.putString("extra_key_initial_template", template.toJsonString());
                bundle.putAll(params);

                NewsApi newsApi = SdkParams.getAdListener();

                String publishTime = sceneStatus.getPublishTime();
                String url = sceneStatus.getUrl();
                // An empty handler url falls back to the NewsVideoPage class name.
                if (TextUtils.isEmpty(url)) {
                    url = NewsVideoPage.class.getName();
                }
                String extra = sceneStatus.getExtra();
                // The cast requires template to be a TemplateNews. Its u field, passed through
                // ReplaceUidAndSign, is the url handed to the listener and to the export helper.
                String realurl = UrlFilter.ReplaceUidAndSign(((TemplateNews) template).u);
                // The listener's preloadNews gets the first chance. Only if it returns false does
                // startVideoDetail run, receiving loadNewsData's result, or null when no listener
                // is registered.
                if (newsApi != null) {
                    consume = newsApi.preloadNews(context, publishTime, url, extra, realurl, bundle, sceneCommData.scene, sceneCommData.subscene, 0);
                }
                if (!consume) {
                    consume = NewsExportHelper.startVideoDetail(context, realurl, bundle,
                            newsApi == null ? null : newsApi.loadNewsData(context, publishTime, url, extra, realurl, bundle, sceneCommData.scene, sceneCommData.subscene, 0),
                            sceneCommData.scene, sceneCommData.subscene, 0, template);
                }
            } else {
                // When the scene handler declines, the flag is cleared and consume stays false, so
                // the built-in path below runs.
                template.isJumpExportApp = false;
            }
        }

        // This path is reached when no handler took the jump or neither outside start succeeded.
        // The flag is cleared again because the branch above may have set it.
        if (!consume) {
            template.isJumpExportApp = false;
            Bundle bundle = new Bundle();
            bundle.putString("extra_key_initial_template", template.toJsonString());
            bundle.putAll(params);

            Intent intent = new Intent().putExtras(bundle);
            // The listener may claim the url through handleUrlWithPage and is given a delegate
            // factory for video_detail_page. NewsVideoPage starts directly only when there is no
            // listener or it returns false.
            PageDelegateFactory result = new PageDelegateFactory(intent, "video_detail_page");
            NewsApi newsApi = SdkParams.getAdListener();
            if (newsApi == null || !newsApi.handleUrlWithPage(context, SdkParams.getPackageName(), UrlFilter.ReplaceUidAndSign(((TemplateNews) template).u), bundle, result)) {
                ActionJumpUtil.startActivityByTemplate(context, NewsVideoPage.class.getName(), template, params);
            }
        } else {
            //打开了
            ListStats.clickLlqOpen(context, "list", "area" + NewsExportHelper.getSuffix(template));
        }
    }

    /**
     * 跳转到视频详情页。
     *
     * @param context
     * @param bundle
     */
    public static void actionJumpVideoPage(Context context, Bundle bundle) {
        // The bundle is passed through unchanged. No scene data is added here, unlike
        // actionJumpVideoPageByTemplate.
        ActionJumpUtil.startActivityByParams(context, NewsVideoPage.class.getName(), bundle);
    }

    /**
     * 跳转到图集页面
     *
     * @param context
     * @param template 模板
     */
    public static void actionJumpImagePageByTemplate(Context context, TemplateBase template) {
        Bundle params = new Bundle();
        // Unlike the video path, there is no scene-handler or listener step here. The image page
        // is requested straight from ActionJumpUtil.
        params.putString("extra_key_scene_comm_data", template.getSceneCommData().toJsonString());
        ActionJumpUtil.startActivityByTemplate(context, NewsImagePage.class.getName(), template, params);
    }

    /**
     * 跳转到图集页面
     *
     * @param context
     * @param bundle
     */
    public static void actionJumpImagePage(Context context, Bundle bundle) {
        ActionJumpUtil.startActivityByParams(context, NewsImagePage.class.getName(), bundle);
    }

    /**
     * This overload adds the item's scene data before starting the named plugin.
     */
    public static void actionJumpPlugin(Context context, String pluginName, TemplateNews templateNews) {
        Bundle params = new Bundle();
        params.putString("extra_key_scene_comm_data", templateNews.getSceneCommData().toJsonString());
        ActionJumpUtil.startPlugin(context, pluginName, templateNews, params);
    }

    public static void actionJumpPlugin(Context context, String pluginName, Bundle bundle) {
        // This overload logs the plugin name and bundle through AdLog.error, then forwards them
        // untouched.
        AdLog.error("actionJumpPlugin", pluginName, bundle);
        ActionJumpUtil.startPlugin(context, pluginName, bundle);
    }

    /**
     * 跳转到频道编辑页面。
     *
     * @param context
     * @param bundle
     */
    public static void actionJumpChannelEditorPage(Context context, Bundle bundle) {
        ActionJumpUtil.startActivityByParams(context, ChannelEditorPage.class.getName(), bundle);
        // Zero animation resources suppress the transition. The call is made only when context is
        // an Activity, because overridePendingTransition exists only on Activity.
        if (context != null && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * 跳转到评论详情页面。
     *
     * @param context
     * @param bundle
     */
    public static void actionJumpCommentInfoPage(Context context, Bundle bundle) {
        ActionJumpUtil.startActivityByParams(context, CommentInfoPage.class.getName(), bundle);
    }

    /**
     * Opens the comment list of a news item from a CommentPageV2 request: the comment key (or the
     * request url) and rptid select the comments, KEY_C is the title.
     */
    public static void actionJumpSceneShowComment(Context context, int commentCount, Bundle bundle) {
        // A missing context or bundle opens no page.
        if (context == null || bundle == null) {
            return;
        }
        String key = bundle.getString(com.qihoo360.newssdk.page.CommentPageV2.KEY_COMMENTKEY);
        if (android.text.TextUtils.isEmpty(key)) {
            // When the comment key is empty, the request data string is used as the raw url
            // instead.
            key = bundle.getString(com.qihoo360.newssdk.page.CommentPageV2.KEY_REQUEST_DATA);
        }
        Bundle extras = new Bundle();
        // loadtype is fixed at 1. The title and rptid are copied straight from the request bundle
        // and may be null.
        extras.putInt("comment_info_page_loadtype", 1);
        extras.putString("comment_info_page_rawurl", key);
        extras.putString("comment_info_page_title", bundle.getString(com.qihoo360.newssdk.page.CommentPageV2.KEY_C));
        extras.putString("comment_info_page_rptid", bundle.getString(com.qihoo360.newssdk.page.CommentPageV2.KEY_RPTID));
        // A count of zero or less sets input_outtype to true. For example, 0 comments gives true
        // and 3 comments gives false.
        extras.putBoolean("comment_info_page_input_outtype", commentCount <= 0);
        // The comment rows are shown in the opener's scene, as CommentInfoPage.launch passes it.
        SceneConfig scene = context instanceof Activity ? ActivityParamUtil.getSceneCommDataWithIntent(((Activity) context).getIntent()) : null;
        // Scene data is attached only when the opener is an Activity whose intent yields a scene
        // config.
        if (scene != null) {
            extras.putString("extra_key_scene_comm_data", scene.toJsonString());
        }
        actionJumpCommentInfoPage(context, extras);
    }

    /**
     * 跳转到子频道页面
     *
     * @param context
     * @param bundle
     */
    public static void actionJumpSubChannelPage(Context context, Bundle bundle) {
        Intent intent = new Intent();
        // The caller's bundle is changed in place. Its page type is set before it is copied into
        // the intent, and the same bundle is later passed to startWebView.
        bundle.putString("extra_key_page_type", "sub_channel_page");
        intent.putExtras(bundle);
        // context must be an Activity for this cast. The page is rendered before its sub-channel
        // is handed to the web view.
        SubChannelViewPage page = SubChannelViewPage.createSubchannelPageView((Activity) context, intent);
        page.startRender();
        ActionJumpUtil.startWebView(context, page.getSubChannel(), bundle);
    }

    /**
     * 跳转到选经城市页面
     *
     * @param context
     * @param bundle
     */
    public static void actionJumpCityListPage(Context context, Bundle bundle) {
        ActionJumpUtil.startActivityByParams(context, CityListActivity.class.getName(), bundle);
    }

    /**
     * 跳转到指定应用程序存在的页面，需要处理好应用程序不存在的处理
     */
    public static void actionJumpDeepLinkPage(Context context, TemplateNews templateNews, String pkgName, String pkgClass) {
        // A null template does nothing, since the browser fallback needs its urls.
        if (templateNews != null) {
            // The deep link is attempted only when pkgName is installed. pkgClass is parsed as a
            // Uri and sent to that package in a new task.
            if (PackageUtil.isInstalled(context, pkgName)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(pkgClass));
                intent.setPackage(pkgName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    // If the start throws, for example because no activity in that package matches
                    // the Uri, the browser path is used, just as when the app is missing.
                    jumpByBrowser(context, templateNews);
                }
            } else {
                jumpByBrowser(context, templateNews);
            }
        }
    }

    private static void jumpByBrowser(final Context context, TemplateNews templateNews) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String realurl;

        // u is used when it is set, otherwise rawurl. If both are null, jumpToQihooBrowser returns
        // false for the empty url and the web view receives null.
        if (templateNews.u != null)
            realurl = templateNews.u;
        else
            realurl = templateNews.rawurl;

        boolean consume = ActionJump.jumpToQihooBrowser(context, realurl);
        // The in-app web view opens only when no browser took the url, and it carries the template
        // as JSON.
        if (!consume) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_key_initial_template", templateNews.toJsonString());
            ActionJumpUtil.startWebView(context, realurl, bundle);
        }
    }

    public static boolean jumpToQihooBrowser(Context context, String url) {
        // result starts true and is set false on each failure. The do-while(false) lets each
        // success break out early with true.
        boolean result = true;
        do {
            if (context == null || TextUtils.isEmpty(url)) {
                result = false;
                break;
            }

            // The browser activity inside the host package is tried first. It can succeed only in
            // Llq mode.
            if (loadUrlInQihooBrowser(context, url)) {
                break;
            }

            // Otherwise the external browser package is targeted at its splash activity with view
            // type 100. A missing package or any start error returns false.
            if (PackageUtil.isInstalled(context, "com.qihoo.browser")) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                browserIntent.setClassName("com.qihoo.browser", "com.qihoo.expressbrowser.activity.SplashActivity");
                browserIntent.putExtra("ACTION_VIEW_TYPE", 100);
                try {
                    context.startActivity(browserIntent);
                } catch (Throwable e1) {
                    result = false;
                }
            } else {
                result = false;
            }
        } while (false);

        return result;
    }

    public static boolean jumpToBrowser(Context context, String url) {
        boolean result = true;
        do {
            if (context == null || TextUtils.isEmpty(url)) {
                result = false;
                break;
            }

            // A true result from jumpToQihooBrowser ends here. Otherwise a plain ACTION_VIEW
            // intent without NEW_TASK is started, and any throwable from that start returns false.
            if (jumpToQihooBrowser(context, url))
                break;

            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            try {
                context.startActivity(browserIntent);
            } catch (Throwable e2) {
                result = false;
            }

        } while (false);

        return result;
    }

    public static boolean loadUrlInQihooBrowser(Context context, String url) {
        boolean result = false;
        // This works only when context is non-null and Llq mode is on. It targets the splash
        // activity inside the host's own package and closes the transition without animation. A
        // throwable leaves result false.
        if (context != null && SdkParams.isLlqMode()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName(context.getPackageName(), "com.qihoo.expressbrowser.activity.SplashActivity");
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ACTION_VIEW_TYPE", 100);
            try {
                context.startActivity(intent);
                if (context instanceof Activity)
                    ((Activity) context).overridePendingTransition(0, 0);
                result = true;
            } catch (Throwable e1) {
            }
        }
        return result;
    }


}
