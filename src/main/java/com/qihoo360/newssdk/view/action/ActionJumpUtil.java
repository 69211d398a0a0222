/*
 * Launches news, web, search, ad and plugin pages, first offering each launch to the host's
 * NewsApi listener and falling back to the SDK's own screens. Every entry point packs its input
 * into a new Bundle, and any caller-supplied initialInfo is merged after the SDK's own entries.
 * When SdkParams allows host launching, the listener hooks are tried in turn. The web-view entry
 * points also rewrite the relatestyle query parameter and read it back through parseWebViewType.
 * That value chooses between a native detail page and a common web page, which as a last resort is
 * added into the current Activity's window through defaultStartWebView. Settings come from
 * SdkParams and FeatureSwitch, and the class keeps no state of its own.
 */
package com.qihoo360.newssdk.view.action;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qihoo360.newssdk.page.BlankNewsWebViewPage;
import com.qihoo360.newssdk.page.NewsCommonWebViewPage;
import com.qihoo360.newssdk.page.NewsDetailViewPage;
import com.qihoo360.newssdk.page.NewsWebViewPage;
import com.qihoo360.newssdk.page.SimpleWebViewPage;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.utils.UrlFilter;

import unnamed.SdkParams;
import unnamed.NewsExportHelper;
import unnamed.NewsItem2;
import unnamed.PageDelegateFactory;
import unnamed.NewsApi;
import unnamed.SceneConfig;
import unnamed.NewsItem3;
import unnamed.FeatureSwitch;
import unnamed.ListStats;
import unnamed.WebInfoData;
import unnamed.RequestUtil;

public class ActionJumpUtil {

    /**
     * Serializes the template under extra_key_initial_template and merges initialInfo afterwards,
     * so a key it repeats replaces the template entry. Returns true in every path, so callers
     * cannot learn whether the host or the fallback handled the launch.
     */
    public static boolean startActivityByTemplate(Context context, String classname, TemplateBase template, Bundle initialInfo) {
        Bundle extras = new Bundle();
        extras.putString("extra_key_initial_template", template.toJsonString());
        if (initialInfo != null) {
            extras.putAll(initialInfo);
        }
        boolean flag = false;
        // The host listener is asked only when SdkParams allows host-side launching and a listener
        // is registered. A false result, or either condition failing, leads to the explicit intent
        // below.
        if (SdkParams.isSupportStartActivity()) {
            NewsApi listener = SdkParams.getAdListener();
            if (listener != null) {
                flag = listener.startActivity(context,
                        SdkParams.getPackageName(),
                        classname, extras);
            }
        }
        if (!flag) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(SdkParams.getPackageName(), classname));
            intent.putExtras(extras);
            // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context such as an
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Follows the same host-then-intent sequence as startActivityByTemplate, but the caller
     * supplies the complete extras Bundle, which is passed on as is.
     */
    static boolean startActivityByParams(Context context, String classname, Bundle extras) {
        boolean flag = false;
        if (SdkParams.isSupportStartActivity()) {
            NewsApi listener = SdkParams.getAdListener();
            if (listener != null) {
                flag = listener.startActivity(context,
                        SdkParams.getPackageName(),
                        classname, extras);
            }
        }
        if (!flag) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(SdkParams.getPackageName(), classname));
            intent.putExtras(extras);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Opens a news template's page, trying in order a partner export app, the host's openUrl, the
     * host's startActivity for NewsWebViewPage, and finally an overlay in the current Activity.
     * Returns false for a null template, and also when nothing launched and context is not an
     * Activity. The template's url field is rewritten in place, so the caller's object keeps the
     * change.
     */
    public static boolean startWebView(Context context, TemplateNews template, Bundle initialInfo) {
        if (template == null) {
            return false;
        }
        // Both rewrites touch only relatestyle, and the feature switch runs second, so its value
        // is the one written last. A url then carrying relatestyle=2 is parsed below as type 2 and
        // routed to the native detail page, provided native web is supported.
        if (!SdkParams.isSupportNativeWeb()) {
            template.u = RequestUtil.replaceQueryParam(template.u, "relatestyle", null);
        }
        if (FeatureSwitch.isEnabled()) {
            template.u = RequestUtil.replaceQueryParam(template.u, "relatestyle", "2");
        }

        Bundle extras = new Bundle();
        extras.putString("extra_key_initial_template", template.toJsonString());
        // The click timestamp is put before initialInfo is merged, so a key_click_time_from_list
        // in initialInfo overrides it.
        extras.putLong("key_click_time_from_list", System.currentTimeMillis());
        if (initialInfo != null) {
            extras.putAll(initialInfo);
        }

        // The type is parsed from the already rewritten url, so the two rewrites above decide it.
        int type = parseWebViewType(template.u);
        String pageClassName = NewsWebViewPage.class.getName();

        boolean hasJumped = false;
        boolean useNativeViewPage = checkCanUseNativeViewPage(context, type);

        // An explicit extra_key_page_type from the caller wins. Otherwise the native check picks
        // the page type that is later handed to PageDelegateFactory.
        String pageType = initialInfo != null ? initialInfo.getString("extra_key_page_type") : "";
        if (TextUtils.isEmpty(pageType)) {
            pageType = useNativeViewPage ? "news_detail_page" : "common_web_page";
        }

        SceneConfig sceneConfig = template.getSceneCommData();
        // 有些新闻、视频需要跳到合作方app里去看,需要判断，如果不是合作方新闻、视频，直接按以前的流程
        if (sceneConfig != null) {
            NewsItem2 newsItem = NewsExportHelper.getInstance().getExportItem(sceneConfig.scene, sceneConfig.subscene);
            if (newsItem != null && newsItem.shouldJumpExportApp(template.channel, template.tt, template.type, template.position, sceneConfig)) {
                // This is set to true before the launch attempts, and the check after this block
                // resets it to false if neither export path launches.
                template.isJumpExportApp = true;

                String pkgname = newsItem.getPackageName();
                String clsname = newsItem.getClassName();
                // A partner entry without a class name falls back to NewsWebViewPage.
                if (TextUtils.isEmpty(clsname)) {
                    clsname = pageClassName;
                }
                String title = newsItem.getTitle();
                // The partner app receives the url returned by UrlFilter.ReplaceUidAndSign, while
                // the extras still hold the template serialized earlier.
                String url = UrlFilter.ReplaceUidAndSign(template.u);
                NewsApi listener = SdkParams.getAdListener();
                if (listener != null) {
                    hasJumped = listener.startExportApp(context, pkgname, clsname, title, url, extras, sceneConfig.scene, sceneConfig.subscene, 0);
                }
                if (!hasJumped) {
                    // When the host declines or no listener exists,
                    // NewsExportHelper.startNewsDetail is tried with a host-built intent, or with
                    // null when there is no listener.
                    hasJumped = NewsExportHelper.startNewsDetail(context, url, extras,
                            listener == null ? null : listener.buildExportAppIntent(context, pkgname, clsname, title, url, extras, sceneConfig.scene, sceneConfig.subscene, 0),
                            sceneConfig.scene, sceneConfig.subscene, 0);
                }
            } else {
                template.isJumpExportApp = false;
            }
        } else {
            template.isJumpExportApp = false;
        }

        if (!hasJumped) {
            template.isJumpExportApp = false;
        } else {
            // The click statistic is recorded only when a partner-app launch succeeded, and its
            // area suffix comes from NewsExportHelper.getSuffix.
            ListStats.clickLlqOpen(context, "list", "area" + NewsExportHelper.getSuffix(template));
        }

        if (!hasJumped && SdkParams.isSupportStartActivity()) {
            NewsApi listener = SdkParams.getAdListener();
            if (listener != null) {
                // The delegate factory receives its own Intent carrying the extras plus the chosen
                // page type, so the host can build the SDK page itself.
                PageDelegateFactory pageDelegateFactory = new PageDelegateFactory(new Intent().putExtras(extras), pageType);
                String pkg = SdkParams.getPackageName();
                String url = UrlFilter.ReplaceUidAndSign(template.u);
                hasJumped = listener.openUrl(context,
                        pkg,
                        url,
                        extras, pageDelegateFactory);

                // If openUrl declines, the host is asked to start NewsWebViewPage directly by
                // class name.
                if (!hasJumped) {
                    hasJumped = listener.startActivity(context,
                            SdkParams.getPackageName(),
                            pageClassName,
                            extras);
                }
            }
        }

        // The overlay needs an Activity window, so with any other context the method gives up and
        // returns false.
        if (!hasJumped && context instanceof Activity) {
            Intent intent = new Intent();
            intent.putExtras(extras);

            return defaultStartWebView(context, intent, useNativeViewPage);
        }
        return false;
    }

    /**
     * Opens the search screen by its fixed class name inside the SDK package, copying initialInfo
     * into a new Bundle, and always returns true.
     */
    static boolean startSearchActivity(Context context, Bundle initialInfo) {
        Bundle extras = new Bundle();
        if (initialInfo != null) {
            extras.putAll(initialInfo);
        }
        boolean flag = false;
        if (SdkParams.isSupportStartActivity()) {
            NewsApi listener = SdkParams.getAdListener();
            if (listener != null) {
                flag = listener.startActivity(context,
                        SdkParams.getPackageName(),
                        "com.qihoo.haosou.msosdk.SearchActivity", extras);
            }
        }
        if (!flag) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(SdkParams.getPackageName(), "com.qihoo.haosou.msosdk.SearchActivity"));
            intent.putExtras(extras);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Uses the same flow as startSearchActivity, but targets the search result screen.
     */
    static boolean startSearchResultActivity(Context context, Bundle initialInfo) {
        Bundle extras = new Bundle();
        if (initialInfo != null) {
            extras.putAll(initialInfo);
        }
        boolean flag = false;
        if (SdkParams.isSupportStartActivity()) {
            NewsApi listener = SdkParams.getAdListener();
            if (listener != null) {
                flag = listener.startActivity(context,
                        SdkParams.getPackageName(),
                        "com.qihoo.haosou.msosdk.SearchResultActivity", extras);
            }
        }
        if (!flag) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(SdkParams.getPackageName(), "com.qihoo.haosou.msosdk.SearchResultActivity"));
            intent.putExtras(extras);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Launches a web view from a plain url, with the same relatestyle handling and page-type
     * choice as the template overload. There is no partner-app step and no host startActivity
     * fallback after openUrl.
     */
    public static boolean startWebView(Context context, String url, Bundle initialInfo) {
        if (!SdkParams.isSupportNativeWeb()) {
            url = RequestUtil.replaceQueryParam(url, "relatestyle", null);
        }
        if (FeatureSwitch.isEnabled()) {
            url = RequestUtil.replaceQueryParam(url, "relatestyle", "2");
        }
        Bundle extras = new Bundle();
        // An empty or null url is left out of the extras rather than stored.
        if (!TextUtils.isEmpty(url)) {
            extras.putString("extra_key_initial_url", url);
        }
        if (initialInfo != null) {
            extras.putAll(initialInfo);
        }

        boolean hasJumped = false;
        int type = parseWebViewType(url);
        boolean useNativeViewPage = checkCanUseNativeViewPage(context, type);
        String pageType = initialInfo != null ? initialInfo.getString("extra_key_page_type") : "";
        if (TextUtils.isEmpty(pageType)) {
            pageType = useNativeViewPage ? "news_detail_page" : "common_web_page";
        }

        if (SdkParams.isSupportStartActivity()) {
            NewsApi listener = SdkParams.getAdListener();
            if (listener != null) {
                PageDelegateFactory pageDelegateFactory = new PageDelegateFactory(new Intent().putExtras(extras), pageType);
                String pkg = SdkParams.getPackageName();
                // The url is reassigned only after the extras were built, so the extras keep the
                // url from before ReplaceUidAndSign while openUrl receives the processed one.
                url = UrlFilter.ReplaceUidAndSign(url);
                hasJumped = listener.openUrl(context,
                        pkg,
                        url,
                        extras, pageDelegateFactory);

            }
        }

        if (!hasJumped && context instanceof Activity) {
            Intent intent = new Intent();
            intent.putExtras(extras);

            return defaultStartWebView(context, intent, useNativeViewPage);
        }

        return false;
    }

    public static void startBlankWebView(Context context, String url) {
        // Delegates with from set to -1, which is stored as KEY_FROM only when the url is
        // non-empty.
        startBlankWebView(context, url, -1);
    }

    public static void startBlankWebView(Context context, String url, int from) {
        Bundle extras = new Bundle();
        // KEY_FROM is stored only together with a non-empty url, so an empty url leaves the extras
        // empty.
        if (!TextUtils.isEmpty(url)) {
            extras.putString("extra_key_initial_url", url);
            extras.putInt("KEY_FROM", from);
        }

        boolean flag = false;
        if (SdkParams.isSupportStartActivity()) {
            NewsApi listener = SdkParams.getAdListener();
            if (listener != null) {
                String pkg = SdkParams.getPackageName();
                url = UrlFilter.ReplaceUidAndSign(url);
                // openUrl gets no delegate factory here. If it declines, the host is asked to
                // start BlankNewsWebViewPage, and if that also fails or no listener exists, an
                // explicit intent is used.
                boolean result = listener.openUrl(context, pkg, url, extras, null);
                if (!result) {
                    flag = listener.startActivity(context, SdkParams.getPackageName(),
                            BlankNewsWebViewPage.class.getName(), extras);
                } else {
                    flag = true;
                }
            }
        }
        if (!flag) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(SdkParams.getPackageName(), BlankNewsWebViewPage.class.getName()));
            intent.putExtras(extras);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The related-news item is serialized under key_relateNews after its url is rewritten in
     * place, so the stored JSON carries the rewritten url.
     */
    static boolean startWebView(Context context, NewsItem3 newsItem, Bundle initialInfo) {
        if (!SdkParams.isSupportNativeWeb()) {
            newsItem.url = RequestUtil.replaceQueryParam(newsItem.url, "relatestyle", null);
        }
        if (FeatureSwitch.isEnabled()) {
            newsItem.url = RequestUtil.replaceQueryParam(newsItem.url, "relatestyle", "2");
        }
        Bundle extras = new Bundle();
        extras.putString("key_relateNews", newsItem.toJsonString());
        if (initialInfo != null) {
            extras.putAll(initialInfo);
        }

        boolean hasJumped = false;
        int type = parseWebViewType(newsItem.url);
        boolean useNativeViewPage = checkCanUseNativeViewPage(context, type);
        String pageType = initialInfo != null ? initialInfo.getString("extra_key_page_type") : "";
        if (TextUtils.isEmpty(pageType)) {
            pageType = useNativeViewPage ? "news_detail_page" : "common_web_page";
        }

        if (SdkParams.isSupportStartActivity()) {
            NewsApi listener = SdkParams.getAdListener();
            if (listener != null) {
                PageDelegateFactory pageDelegateFactory = new PageDelegateFactory(new Intent().putExtras(extras), pageType);
                String pkg = SdkParams.getPackageName();
                String url = UrlFilter.ReplaceUidAndSign(newsItem.url);
                hasJumped = listener.openUrl(context,
                        pkg,
                        url,
                        extras, pageDelegateFactory);

            }
        }

        if (!hasJumped && context instanceof Activity) {
            Intent intent = new Intent();
            intent.putExtras(extras);

            return defaultStartWebView(context, intent, useNativeViewPage);
        }

        return false;
    }

    /**
     * This overload has no initialInfo parameter, so the extras hold only the optional scene data
     * and the serialized WebInfoData, both taken after the url rewrite.
     */
    static boolean startWebView(Context context, WebInfoData webInfoData) {
        if (!SdkParams.isSupportNativeWeb()) {
            webInfoData.url = RequestUtil.replaceQueryParam(webInfoData.url, "relatestyle", null);
        }
        if (FeatureSwitch.isEnabled()) {
            webInfoData.url = RequestUtil.replaceQueryParam(webInfoData.url, "relatestyle", "2");
        }
        Bundle extras = new Bundle();
        if (webInfoData.sceneCommData != null) {
            extras.putString("extra_key_scene_comm_data", webInfoData.sceneCommData.toJsonString());
        }
        extras.putString("key_web_info", webInfoData.toJsonString());

        boolean hasJumped = false;
        int type = parseWebViewType(webInfoData.url);
        boolean useNativeViewPage = checkCanUseNativeViewPage(context, type);
        // No caller page type is read in this overload, so the page type follows useNativeViewPage
        // alone.
        String pageType = TextUtils.isEmpty("") ? useNativeViewPage ? "news_detail_page" : "common_web_page" : "";
        if (SdkParams.isSupportStartActivity()) {
            NewsApi listener = SdkParams.getAdListener();
            if (listener != null) {
                PageDelegateFactory pageDelegateFactory = new PageDelegateFactory(new Intent().putExtras(extras), pageType);
                String pkg = SdkParams.getPackageName();
                String url = UrlFilter.ReplaceUidAndSign(webInfoData.url);
                hasJumped = listener.openUrl(context,
                        pkg,
                        url,
                        extras, pageDelegateFactory);

            }
        }

        if (!hasJumped && context instanceof Activity) {
            Intent intent = new Intent();
            intent.putExtras(extras);

            return defaultStartWebView(context, intent, useNativeViewPage);
        }

        return false;
    }

    /**
     * Types 1 and 2 select the native detail page. Any other number selects the common web page,
     * including 0, which parseWebViewType returns when native web is unsupported or parsing fails.
     * The context argument is not read.
     */
    private static boolean checkCanUseNativeViewPage(Context context, int type) {
        return (type == 1 || type == 2);
    }

    private static void showNewsDetailPageView(Activity context, Intent intent) {
        // The page is attached to the Activity window's decor view, so it overlays the current
        // screen instead of starting a new Activity.
        ViewGroup parent = (ViewGroup) context.getWindow().getDecorView();
        NewsDetailViewPage.showAt(context, parent, intent);
    }

    private static void showNewsCommonWebView(Activity context, Intent intent) {
        ViewGroup parent = (ViewGroup) context.getWindow().getDecorView();
        NewsCommonWebViewPage.showAt(context, parent, intent);
    }


    /**
     * The cast to Activity holds because every caller checks context instanceof Activity first,
     * and the method always returns true.
     */
    private static boolean defaultStartWebView(Context context, Intent intent, boolean useDetailViewPage) {
        if (useDetailViewPage) {
            showNewsDetailPageView((Activity) context, intent);
        } else {
            showNewsCommonWebView((Activity) context, intent);
        }
        return true;
    }

    /**
     * openUrl receives only the processed url, with null extras and a null factory. The extras
     * built here reach only the SimpleWebViewPage launch, through either the host or the explicit
     * intent. Returns true in every path.
     */
    public static boolean startAdWebView(Context context, String url, TemplateBase template, Bundle initialInfo) {
        Bundle extras = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            extras.putString("extra_key_initial_url", url);
        }
        if (template != null) {
            extras.putString("extra_key_initial_template", template.toJsonString());
        }
        if (initialInfo != null) {
            extras.putAll(initialInfo);
        }

        boolean flag = false;
        if (SdkParams.isSupportStartActivity()) {
            NewsApi listener = SdkParams.getAdListener();
            if (listener != null) {
                String pkg = SdkParams.getPackageName();
                String tmpurl = UrlFilter.ReplaceUidAndSign(url);
                boolean result = listener.openUrl(context,
                        pkg,
                        tmpurl,
                        null, null);
                if (!result) {
                    flag = listener.startActivity(context, SdkParams.getPackageName(),
                            SimpleWebViewPage.class.getName(), extras);
                } else {
                    flag = true;
                }
            }
        }
        if (!flag) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(SdkParams.getPackageName(), SimpleWebViewPage.class.getName()));
            intent.putExtras(extras);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Asks the host to start plugin act. When it declines or host launching is unavailable, it
     * falls back to startWebView for the same template without checking that result, and still
     * returns true.
     */
    static boolean startPlugin(Context context, String act, TemplateNews template, Bundle initialInfo) {
        Bundle extras = new Bundle();
        extras.putString("extra_key_initial_template", template.toJsonString());
        if (initialInfo != null) {
            extras.putAll(initialInfo);
        }
        boolean flag = false;
        if (SdkParams.isSupportStartActivity()) {
            NewsApi listener = SdkParams.getAdListener();
            if (listener != null) {
                flag = listener.startPlugin(context,
                        act, extras);
            }
        }
        if (!flag) {
            startWebView(context, template, initialInfo);
        }
        return true;
    }

    /**
     * Unlike the template overload, this has no fallback: it returns the host's answer, or false
     * when the host cannot be asked.
     */
    static boolean startPlugin(Context context, String act, Bundle extras) {
        boolean flag = false;
        if (SdkParams.isSupportStartActivity()) {
            NewsApi listener = SdkParams.getAdListener();
            if (listener != null) {
                flag = listener.startPlugin(context,
                        act, extras);
            }
        }

        return flag;

    }

    // 解析 url 中 relatestyle 参数的值，解析失败时返回 0
    public static int parseWebViewType(String url) {
        // Given ...&relatestyle=2&x=1, it reads up to the next & and returns 2. A trailing
        // relatestyle=12 with no later & reads only one character and returns 1. For
        // relatestyle=ab, NumberFormatException is thrown. A relatestyle= at the very end makes
        // substring throw. Both are caught and give 0.
        int otherType = 0;
        if (!SdkParams.isSupportNativeWeb() || TextUtils.isEmpty(url) || !url.contains("relatestyle=")) {
        } else {
            try {
                int index = url.indexOf("relatestyle=");
                int index2 = url.indexOf("&", index);
                String typeStr;
                if (index2 > 0) {
                    typeStr = url.substring(index + "relatestyle=".length(), index2);
                } else {
                    typeStr = url.substring(index + "relatestyle=".length(), index + "relatestyle=".length() + 1);
                }

                Integer x = Integer.valueOf(typeStr);
                otherType = x;
            } catch (Throwable throwable) {
                otherType = 0;
            }
        }
        return otherType;
    }
}
