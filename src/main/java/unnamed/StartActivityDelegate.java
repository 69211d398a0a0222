/*
 * Routes news SDK navigation requests into the browser's tabs and activities. handleUrl and
 * handleUrlWithPage are the entry points. Each first tries to show a news page as a native view in
 * the current browser tab, built by findNewsPageView and wired up by bindNewsView, and otherwise
 * falls back to pending params, a jump intent or a browser shortcut. Opening a page also records
 * it in news history when tracing is enabled. handleScheme launches the novel reader plugin, and
 * requestAction turns back into the current activity's back press.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;
import com.qihoo360.newssdk.page.NewsBasePageView;
import com.qihoo360.newssdk.page.NewsPageDelegateView;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

public class StartActivityDelegate implements NewsBasePageView.NewsViewActionInterface, NewsApi {

    private static String LOG_TAG = "StartActivityDelegate";

    @Override
    public boolean handleUrl(Context context, String title, String from, Bundle extras) {
        // Paths are tried in order and the first that applies wins; false is returned for null
        // extras or when none applies. The from argument reaches openNewsDetail as its class name,
        // and title as its from.
        boolean flag = false;

        if (extras != null) {
            AppLogger.verbose("StartActivityDelegate", "#startActivity : className = " + from);

            // openNewsDetail returns true only when it attached a video page; web pages are
            // recorded in history there but still fall through to the checks below.
            if (openNewsDetail(context, title, from, extras)) {
                flag = true;
            } else if (context instanceof BrowserActivity && AppContext.currentActivity != null
                    && AppContext.currentActivity.getCurrentTabPage() != null
                    && AppContext.currentActivity.getCurrentTabPage().getSearchScrollView() != null
                    && !AppContext.currentActivity.getCurrentTabPage().getSearchScrollView().isShown()
                    && AppContext.currentActivity.hasEmptyUrl()
                    && !TextUtils.equals("com.qihoo360.newssdk.page.ChannelEditorPage", from)) {

                // Stores title and from in extras, mutating the caller's bundle, then parks extras
                // on the current tab's hidden search scroll view instead of opening anything now.
                extras.putString("KEY_PACKAGE_NAME", title);
                extras.putString("KEY_CLASS_NAME", from);
                AppContext.currentActivity.getCurrentTabPage().getSearchScrollView().setNewsPendingParams(extras);

                flag = true;
            } else if (context instanceof ChargingProtectActivity) {
                // From the charging-protect screen, the jump goes to that activity's target class
                // with type 300 and from as S1, and the screen then finishes. extras are added
                // last, so any same-named keys in extras replace those set before.
                Intent intent = new Intent("com.qihoo.expressbrowser.action.JUMP_NEWS");

                intent.setClassName(context.getApplicationContext(), ((ChargingProtectActivity) context).getTargetClassName());
                intent.putExtra("com.android.browser.application_id", context.getPackageName());
                intent.putExtra("ACTION_JUMP_NEWS_TYPE", 300);
                intent.putExtra("S1", from);

                intent.putExtras(extras);
                context.startActivity(intent);

                ((ChargingProtectActivity) context).finish();

                flag = true;
            }
        }

        return flag;
    }

    @Override
    public boolean handleUrlWithPage(Context context, String title, String url, Bundle extras, PageDelegateFactory factory) {
        boolean flag = false;

        AppLogger.verbose("StartActivityDelegate", "#startWebViewActivity : ");

        if (extras != null) {
            AppLogger.verbose("StartActivityDelegate", "#startWebViewActivity : url = " + url);

            // A native view exists only when a factory was given and the context is an Activity;
            // otherwise only URLs marked as search results take the shortcut path.
            final NewsPageDelegateView view = findNewsPageView(context, factory);
            if (view != null) {
                bindNewsView(view, url, extras);
                reportPageInfo(extras, view.isVideoPage());
                flag = true;
            } else if (!TextUtils.isEmpty(url) && url.contains("360soresult=1") && !url.contains("360newsdetail=1")) {
                openBrowserShortcut(context, url);
                flag = true;
            }
        }

        return flag;
    }

    private void bindNewsView(NewsPageDelegateView newsView, String url, Bundle bundle) {
        // Registers this delegate so the page's action requests, such as back, come to
        // requestAction.
        newsView.setNewsViewActionInterface(this);

        Bundle args = new Bundle();

        // The page type is written into the caller's bundle before the copy, so it reaches args as
        // well.
        bundle.putString("extra_key_view_page_type", newsView.getPageType());

        args.putString("original_native_view_url_key", url);
        // putAll runs after the original URL is set, so an original_native_view_url_key already in
        // the bundle replaces the url argument.
        args.putAll(bundle);

        // These removals happen after the copy and touch only the caller's bundle, so when the two
        // keys hold a String and an Integer, args keeps them while the caller's bundle loses them.
        if (bundle.get("chrome_native_view_url_key") instanceof String) {
            bundle.remove("chrome_native_view_url_key");
        }

        if (bundle.get("original_native_view_relate_tab_key") instanceof Integer) {
            bundle.remove("original_native_view_relate_tab_key");
        }

        TabManager.getInstance().attachNativeView(newsView, args);
    }

    /**
     * Returns null when there is no factory or the context is not an Activity. Callers treat that
     * as "no native view". The page goes into the browser's tab, so from another activity it is
     * made on the live browser activity, which is brought to the front in place of that activity.
     */
    private static NewsPageDelegateView findNewsPageView(Context context, PageDelegateFactory factory) {
        // When AppContext.currentActivity is null or finishing, or the context already is a
        // BrowserActivity, no switch happens and the page is built on the given context.
        if (factory != null && context instanceof Activity && !(context instanceof BrowserActivity)
                && AppContext.currentActivity != null && !AppContext.currentActivity.isFinishing()) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Activity) context).finish();
            context.startActivity(intent);
            context = AppContext.currentActivity;
        }
        return factory != null && context instanceof Activity ? factory.createPageView((Activity) context) : null;
    }

    @Override
    public boolean requestAction(String action, NewsDetailPage page, Object... args) {
        boolean flag = false;

        // action must be non-null. Only back is handled, and it needs AppContext.currentActivity
        // to be set; every other action returns false.
        if (action.equals("back")) {
            AppContext.currentActivity.onBackPressed();

            flag = true;
        }

        return flag;
    }

    @Override
    public Bundle queryNews(Context context, String id, String page, String mode, String flag, Bundle bundle, int cnt, int max, int delay) {
        return null;
    }

    @Override
    public boolean launchNews(Context context, String id, String page, String mode, String flag, Bundle bundle, int cnt, int max, int delay) {
        return false;
    }

    @Override
    public Bundle loadNewsData(Context context, String id, String page, String mode, String flag, Bundle bundle, int cnt, int max, int delay) {
        return null;
    }

    @Override
    public boolean preloadNews(Context context, String id, String page, String mode, String flag, Bundle bundle, int cnt, int max, int delay) {
        return false;
    }

    @Override
    public boolean handleScheme(Context context, String pluginName, Bundle bundle) {
        // Only the novel plugin is handled; any other name, or a null bundle, returns false.
        // pluginName must be non-null.
        boolean handled = false;

        AppLogger.verbose(LOG_TAG, "#startPlugin : pluginName = " + pluginName);

        if (bundle != null) {
            if (pluginName.equals("novel")) {
                String url = bundle.getString("url");
                String nativeUrl = bundle.getString("nativeUrl");

                // With no nativeUrl, one is built from the bid query parameter of url, so url must
                // then be non-null. For example, bid 42 yields the reader detail string with
                // bid=42 and the fixed from value, while an empty bid leaves nativeUrl unchanged
                // for launchReader.
                if (TextUtils.isEmpty(nativeUrl)) {
                    String bid = extractQueryParam(url, "bid");
                    if (!TextUtils.isEmpty(bid)) {
                        nativeUrl = "abrowsernovel://detail/bid=" + bid + "&from=360aphone";
                    }
                }

                PluginLauncher.launchReader(context, nativeUrl, url);
                handled = true;
            }
        }

        return handled;
    }

    private static String extractQueryParam(String string, String key) {
        // Everything after the first ? is split on &; with no ?, indexOf gives -1 and the whole
        // string is used. Example: "r?id=7&bid=42" with key bid gives the parts id=7 and bid=42
        // and returns 42.
        String[] parts = string.substring(string.indexOf("?") + 1).split("&");

        String ret = "";
        for (String q : parts) {
            // The test is a substring match, so the first part that contains the key anywhere is
            // taken; with no match the empty string is returned.
            if (q.contains(key)) {
                ret = q.replace(key + "=", "");
                break;
            }
        }

        return ret;
    }

    /**
     * Builds a news history record for a page shown in a native view and saves it when tracing is
     * on.
     */
    private static void reportPageInfo(Bundle bundle, boolean isVideo) {
        String url = "";
        String title = "";
        String content = "";

        // 2 = video news, 1 = normal news
        int type = isVideo ? 2 : 1;

        // Later sources override earlier ones. The template JSON sets url and title, key_web_info
        // replaces both, and extra_key_initial_url replaces url alone. The raw template JSON is
        // also what goes in as the thumbnail value.
        if (bundle != null) {
            if (bundle.containsKey("extra_key_initial_template")) {
                content = bundle.getString("extra_key_initial_template");
                if (!TextUtils.isEmpty(content)) {
                    TemplateNews template = TemplateNews.createFromJsonString(content);
                    if (template != null) {
                        url = template.u;
                        title = template.t;
                    }
                }
            }

            if (bundle.containsKey("key_web_info")) {
                String info = bundle.getString("key_web_info");
                if (!TextUtils.isEmpty(info)) {
                    WebInfoData data = WebInfoData.fromString(info);

                    url = data.url;
                    title = data.title;
                }
            }

            if (bundle.containsKey("extra_key_initial_url")) {
                url = bundle.getString("extra_key_initial_url");
            }
        }

        final RecordInfo record = new RecordInfoBuilder()
                .withStatus(1)
                .withUrl(url)
                .withTitle(title)
                .withNewsType(type)
                .withThumbnailUrl(content)
                .build();

        if (AppSettings.getInstance().isTracingEnabled() && !TextUtils.isEmpty(record.getUrl()) && !record.getUrl().startsWith("newssubchannel://")) {
            HistoryUtils.saveNewsHistory(record);
        }
    }

    /**
     * Requires a context, a non-empty class name and a bundle, else returns false. Web page
     * classes get type 1 and the video page type 2. Any other class stays at 0 with an empty URL,
     * so nothing is saved. It returns true only for a video page whose native view could be built.
     */
    public boolean openNewsDetail(Context context, String from, String classname, Bundle bundle) {
        boolean flag = false;

        if (context != null && !TextUtils.isEmpty(classname)) {
            if (bundle != null) {
                AppLogger.verbose("openNewsDetail", "openNewsDetail : " + classname);

                String url = "";
                String title = "";
                String initTemplate = "";

                // 0 = other page, 1 = normal news, 2 = video news
                int type = 0;

                // For web pages, key_web_info overrides the url and title taken from the template,
                // as in reportPageInfo.
                if (TextUtils.equals("com.qihoo360.newssdk.page.NewsWebViewPage", classname)
                        || TextUtils.equals("com.qihoo360.newssdk.page.NewsNativeWebPage", classname)) {
                    if (bundle != null) {
                        if (bundle.containsKey("extra_key_initial_template")) {
                            initTemplate = bundle.getString("extra_key_initial_template");
                            if (!TextUtils.isEmpty(initTemplate)) {
                                TemplateNews template = TemplateNews.createFromJsonString(initTemplate);
                                if (template != null) {
                                    url = template.u;
                                    title = template.t;
                                }
                            }
                        }

                        if (bundle.containsKey("key_web_info")) {
                            String info = bundle.getString("key_web_info");
                            if (!TextUtils.isEmpty(info)) {
                                WebInfoData data = WebInfoData.fromString(info);
                                url = data.url;
                                title = data.title;
                            }
                        }
                    }
                    type = 1;
                } else if (TextUtils.equals("com.qihoo360.newssdk.page.NewsVideoPage", classname)) {
                    if (bundle != null && bundle.containsKey("extra_key_initial_template")) {
                        initTemplate = bundle.getString("extra_key_initial_template");
                        if (!TextUtils.isEmpty(initTemplate)) {
                            TemplateNews template = TemplateNews.createFromJsonString(initTemplate);
                            if (template != null) {
                                url = template.u;
                                title = template.t;
                            }
                        }
                    }
                    type = 2;
                }

                final RecordInfo record = new RecordInfoBuilder()
                        .withStatus(1)
                        .withUrl(url)
                        .withTitle(title)
                        .withNewsType(type)
                        .withThumbnailUrl(initTemplate)
                        .build();

                if (AppSettings.getInstance().isTracingEnabled() && !TextUtils.isEmpty(record.getUrl())) {
                    HistoryUtils.saveNewsHistory(record);
                }

                if (type == 2) {
                    // The video page comes from a factory over an intent carrying the whole bundle
                    // under the video_detail_page type. The template URL, possibly empty, becomes
                    // the view's original URL.
                    final Intent intent = new Intent();
                    intent.putExtras(bundle);
                    final PageDelegateFactory factory = new PageDelegateFactory(intent, "video_detail_page");

                    final NewsPageDelegateView newsView = findNewsPageView(context, factory);
                    if (newsView != null) {
                        bindNewsView(newsView, url, bundle);

                        flag = true;
                    }
                }
            }
        }

        return flag;
    }

    public static void openBrowserShortcut(Context context, String url) {
        try {
            // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, and the intent
            // opens url in a new browser tab. Any exception is printed and swallowed, so callers
            // get no failure signal and handleUrlWithPage still reports true.
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.setAction("com.qihoo.expressbrowser.action.SHORTCUT2");
            intent.putExtra("com.android.browser.application_id", context.getPackageName());
            intent.putExtra("create_new_tab", true);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.applicationContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
