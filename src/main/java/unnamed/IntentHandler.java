/*
 * Routes launch intents into browser actions and reports whether normal startup should be skipped.
 * handleIntent tries deep links first through handleJumpUri, which either dispatches a jump_type
 * and jump_action pair in handleJumpAction or opens its url parameter. It then handles push
 * shortcuts, news-flow launches via handleNewsFlow, search actions, local file or content URIs,
 * input-method search results and plain URLs. Local files go to FileOpenManager or a
 * FileDownloadTask2, and intercepted searches are resolved in an offscreen CustomWebView. State
 * for the later home page travels through the AppState initialChannel and initialTemplateList
 * fields.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.expressbrowser.activity.BarcodeScanActivity;
import com.qihoo.expressbrowser.activity.SettingPowerProtectActivity;
import com.qihoo.expressbrowser.activity.SingleTabActivity;
import com.qihoo.expressbrowser.activity.VideoPageActivity;
import com.qihoo.expressbrowser.browser.tab.CustomWebView;
import com.qihoo360.newssdk.view.action.ActionJump;

import java.util.HashMap;
import java.util.Set;

public class IntentHandler {
    public static final String TAG = IntentHandler.class.getSimpleName();
    private long lastTime = 0;

    /**
     * Returns the query extra only for the search, web-search and media-search actions. Any other
     * action or a null intent gives null.
     */
    public static String getSearchQuery(Intent intent) {
        String query = null;
        if (intent != null) {
            String action = intent.getAction();
            if (Intent.ACTION_SEARCH.equals(action)
                    || Intent.ACTION_WEB_SEARCH.equals(action)
                    || android.provider.MediaStore.INTENT_ACTION_MEDIA_SEARCH.equals(action)) {
                query = intent.getStringExtra(android.app.SearchManager.QUERY);
            }
        }
        return query;
    }

    /**
     * Returns whether the intent extras contain a news SDK version key.
     */
    public static boolean hasNewsSdkVersion(Intent intent) {
        if (intent == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }
        Set<String> keys = extras.keySet();
        for (String key : keys) {
            if (key.equals("news_sdk_version")) {
                return true;
            }
        }

        return false;
    }

    /**
     * 返回true代表不需要再处理后续逻辑，返回false代表进行正常启动处理
     *
     * @param intent 通过外部传入
     * @param ctx    context
     */
    public boolean handleIntent(Intent intent, Context ctx, boolean homeCreated) {
        // A null intent skips everything and returns false, so normal startup runs.
        if (intent != null) {
            try {
                // Deep links with the custom schemes are settled first. When they report handled,
                // no other branch runs.
                if (handleJumpUri(intent)) {
                    return true;
                }

                // Defaults to true, so a caller must set the extra to false to reuse the current
                // tab for push and plain URL opens.
                boolean createTab = intent.getBooleanExtra("create_new_tab", true);
                // Push shortcuts open the intent data, not the flag_push_url extra, which only has
                // to be non-empty. The action match here ignores case, unlike the shortcut check
                // further down.
                if ("com.qihoo.expressbrowser.action.SHORTCUT2".equalsIgnoreCase(intent.getAction()) && !TextUtils.isEmpty(IntentExtras.getStringExtra(intent, "flag_push_url"))) {
                    TabManager.getInstance().openUrl(UrlUtils.fixUri(intent.getData()), createTab);
                } else if ("com.qihoo.expressbrowser.action.JUMP_NEWS".equals(intent.getAction()) || !TextUtils.isEmpty(IntentExtras.getStringExtra(intent, "news_flow"))) {
                    handleNewsFlow(ctx, intent, homeCreated);
                } else {
                    String url = UrlUtils.fixUri(intent.getData());
                    // For ACTION_SEARCH the intent data wins. A search URL is built from the query
                    // only when no data URL exists.
                    if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                        // use buildSearchUrlFromIntent to build search url
                        if (TextUtils.isEmpty(url)) {
                            url = SearchBarManager.getInstance().buildSearchUrlFromIntent(getSearchQuery(intent), intent);
                        }
                    }

                    // ACTION_WEB_SEARCH always replaces url with the search URL built from the
                    // query.
                    if (Intent.ACTION_WEB_SEARCH.equals(intent.getAction())) {
                        url = SearchBarManager.getInstance().buildSearchUrlFromIntent(getSearchQuery(intent), intent);
                        CharSequence query = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
                        // Launches carrying EXTRA_PROCESS_TEXT are counted. sys_info joins
                        // product, brand and SDK level with dots, for example p.b.30, and a
                        // missing referrer is reported as unknown.
                        if (query != null) {
                            HashMap<String, String> data = new HashMap<>();
                            String sysInfo = Build.PRODUCT + "." + Build.BRAND + "." + String.valueOf(Build.VERSION.SDK_INT);
                            data.put("sys_info", sysInfo);
                            String referrer = intent.getStringExtra(Intent.EXTRA_REFERRER);
                            data.put("referrer", (referrer == null) ? "unknown" : referrer);
                            StatisticsReporter.trackEvent(AppState.appContext, "launch_intent_action_process_text", data);
                        }
                    }

                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);

                        String targetType = intent.getType();
                        // Without an explicit type, file and content URIs take their MIME type
                        // from the content resolver. Other schemes keep whatever getType returned.
                        if (TextUtils.isEmpty(targetType) && (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme()) || ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme()))) {
                            targetType = ctx.getContentResolver().getType(uri);
                        }

                        FileOpenManager fileOpenManager = FileOpenManager.getInstance();
                        // A URI is handled as a local file only when all three hold: it uses the
                        // file or content scheme, it is openable by URL or has a media MIME type,
                        // and it is not HTML.
                        boolean uriNeedDownload = (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme()) || ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) && (fileOpenManager.isOpenable(url) || fileOpenManager.isMediaMimeType(targetType)) && !fileOpenManager.isHtml(uri.toString());
                        if (uriNeedDownload) {
                            // Images open directly. Anything else is first copied to the temp
                            // directory by a background FileDownloadTask2, which opens the copy
                            // when done.
                            if (fileOpenManager.isImage(uri.toString())) {
                                FileOpenManager.getInstance().open(AppState.appContext, uri.toString(), true);
                            } else {
                                TaskExecutor.getInstance().submitTask(new FileDownloadTask2(this, uri, targetType));
                            }

                            return false;
                        }
                    }

                    // Overwritten on every remaining path with whatever jumpTo yields, so a
                    // previous channel does not carry over.
                    AppState.initialChannel = IntentExtras.getStringExtra(intent, "jumpTo");

                    // A news shortcut with a channel only needs a tab showing the new-tab page.
                    // One is created when none exists, and an existing current tab navigates there
                    // unless it already shows it.
                    if ("com.qihoo.expressbrowser.action.SHORTCUT2".equals(intent.getAction()) && !TextUtils.isEmpty(AppState.initialChannel)) {
                        StatisticsReporter.trackEvent(ctx, "shortcut_news_onclick");
                        if (TabManager.getInstance().getCurrentTab() == null) {
                            TabManager.getInstance().getCurrentTabOrCreate(true);
                        } else if (!UrlUtils.getNewTabUrl().equals(TabManager.getInstance().getCurrentUrl())) {
                            TabManager.getInstance().openUrl(UrlUtils.getNewTabUrl(), false);
                        }
                    } else if (!TextUtils.isEmpty(url) && !UrlUtils.isNewTabUrl(url)) {
                        // 拦截来自输入法的搜索结果
                        if (AppState.appContext.getPackageName().equals(intent.getPackage())
                                && AppSettings.getInstance().isInterceptInputMethodSearch()
                                && !TextUtils.isEmpty(AppSettings.getInstance().getInputMethodSearchPrefix())
                                && url.startsWith(AppSettings.getInstance().getInputMethodSearchPrefix())) {

                            // 解析search result
                            CustomWebView webview = new CustomWebView(AppState.appContext);
                            // Input-method search results are intercepted only when four
                            // conditions hold: the intent targets this package, interception is
                            // enabled, the prefix is non-empty and the URL starts with it. The URL
                            // loads in an offscreen web view whose clients keep redirects inside
                            // it and turn the page title into a search in the current tab.
                            // Returning true skips normal startup.
                            webview.setWebViewClient(new PageWebViewClient(this));
                            webview.setWebChromeClient(new PageChromeClient(this, webview));
                            webview.loadUrl(url);
                            return true;
                        }

                        // A URL starting with javascript always gets a new tab, whatever
                        // create_new_tab says.
                        boolean useNewTab = createTab || url.startsWith("javascript");
                        // True only when the tab opened and the app is in the foreground;
                        // otherwise startup continues.
                        return TabManager.getInstance().openUrl(url, useNewTab) && !AppContext2.isInBackground();
                    }

                    // launch main activity
                    if (AppState.mainActivity.getCurrentTabPage() == null) {
                        // With no tab page yet, the new-tab page opens unless the caller already
                        // created the home screen. An existing page reloads its hot words instead.
                        if (!homeCreated) {
                            TabManager.getInstance().openUrl(UrlUtils.getNewTabUrl(), false);
                        }
                    } else {
                        AppState.mainActivity.getCurrentTabPage().tryLoadHotWords();
                    }

                    String action = intent.getAction();
                    // The charging-protection action still runs the main flow above and then also
                    // opens its settings screen.
                    if ("charging_protect_setting_action".equals(action)) {
                        Intent protectSettingIntent = new Intent(ctx, SettingPowerProtectActivity.class);
                        ctx.startActivity(protectSettingIntent);
                    }
                }
            } catch (Exception e) {
                // Any exception is printed and ends in false, so a failing intent falls back to
                // normal startup.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * True only for a non-null URL whose parsed scheme exactly equals the tested lowercase scheme.
     * A URL with no scheme gives false.
     */
    public static boolean isGoogleChromeUrl(String url) {
        if (url != null) {
            String schema = Uri.parse(url).getScheme();
            return schema != null && schema.equals("googlechrome");
        }
        return false;
    }

    /**
     * True only for a non-null intent whose data URI has exactly the custom scheme. getFromParam
     * and getQbDotParam rely on this and return null otherwise.
     */
    public static boolean isQihooBrowserIntent(Intent intent) {
        if (intent == null)
            return false;
        Uri intentUri = intent.getData();
        if (intentUri == null)
            return false;
        String uriSchema = intentUri.getScheme();
        return uriSchema != null && uriSchema.equals("qihoobrowser");
    }

    public static String getFromParam(Intent intent) {
        return !isQihooBrowserIntent(intent) ? null : intent.getData().getQueryParameter("from");
    }

    public static String getQbDotParam(Intent intent) {
        return !isQihooBrowserIntent(intent) ? null : intent.getData().getQueryParameter("qb_dot");
    }

    /**
     * @param intent Intent，用于判断是否有uri以及schema
     */
    public boolean handleJumpUri(Intent intent) {

        // Without data there is no deep link, so false lets handleIntent go on.
        if (intent == null || intent.getData() == null) {
            Logger.verboseFormatted(TAG, "intent or data is null", new Object[0]);
            return false;
        }
        Uri intentUri = intent.getData();
        Logger.verboseFormatted(TAG, "uri = " + intentUri, new Object[0]);
        String uriSchema = intentUri.getScheme();
        Logger.verboseFormatted(TAG, "schema = " + uriSchema, new Object[0]);
        // Only the two custom schemes count as deep links; any other scheme returns false
        // untouched.
        if (!"qihoobrowser".equals(uriSchema) && !"googlechrome".equals(uriSchema)) {
            return false;
        }
        String strJumpType = intentUri.getQueryParameter("jump_type");
        // A jump_type is tried first. When handleJumpAction declines, the url parameter is still
        // processed.
        if (!TextUtils.isEmpty(strJumpType) && handleJumpAction(strJumpType, intentUri)) {
            return true;
        }
        String strUrl = intentUri.getQueryParameter("url");
        Logger.verboseFormatted(TAG, "url = " + strUrl, new Object[0]);
        if (TextUtils.isEmpty(strUrl)) { // strUrl == null || strUrl.isEmpty()
            TabManager.getInstance().openUrl(strUrl, false);
            return true;
        } else {
            Uri uriOfUrl = Uri.parse(strUrl);
            Logger.verboseFormatted(TAG, "uriOfUrl = " + uriOfUrl, new Object[0]);
            if (uriOfUrl == null) {
                TabManager.getInstance().openUrl(strUrl, false);
                return true;
            }
            String urlSchema = uriOfUrl.getScheme();
            Logger.verboseFormatted(TAG, "urlSchema = " + urlSchema, new Object[0]);
            if (TextUtils.isEmpty(urlSchema) || "http".equals(urlSchema) || "https".equals(urlSchema)) { // urlSchema == null || urlSchema.equals("http") || urlSchema.equals("https")
                if (TextUtils.isEmpty(urlSchema)) { // urlSchema == null || urlSchema.isEmpty()
                    strUrl = "http://" + strUrl;
                }
                TabManager.getInstance().openUrl(strUrl, true);
                String qbDot = getQbDotParam(intent);
                if (!TextUtils.isEmpty(qbDot)) {
                    HashMap<String, String> data = new HashMap<>();
                    data.put("deeplink", qbDot);
                    StatisticsReporter.trackEvent(AppState.appContext, "launch_intent_and_deeplink", data);
                }

                return true;
            } else {
                // Any other scheme is only logged. Returning true still stops handleIntent, so
                // nothing opens.
                Logger.verboseFormatted(TAG, "invalid url", new Object[0]);
                return true;
            }
        }
    }

    /**
     * @param jumpTypeUri jump_type
     * @param uri         uri
     * @return true标识成功处理 否则未处理
     */
    private boolean handleJumpAction(String jumpTypeUri, Uri uri) {
        // Both jump_type and jump_action must be non-empty; otherwise the caller falls back to the
        // url parameter.
        if (TextUtils.isEmpty(jumpTypeUri)) {
            return false;
        }
        String jumpAction = uri.getQueryParameter("jump_action");
        if (TextUtils.isEmpty(jumpAction)) {
            return false;
        }
        // jump_action is mapped case-insensitively to a code. An unknown action leaves -1 and
        // reaches the default branch, which reports not handled.
        int jumpType = -1;
        boolean handled = true;
        switch (jumpTypeUri.toLowerCase()) {
            case "activity": {
                switch (jumpAction.toLowerCase()) {
                    case "novel":
                        jumpType = 0;
                        break;
                    case "video":
                        jumpType = 1;
                        break;
                    case "barcode":
                        jumpType = 2;
                        break;
                    case "single_tab":
                        jumpType = 3;
                        break;
                    case "navi":
                        jumpType = 4;
                        break;
                    case "local_news":
                        jumpType = 5;
                        break;
                }
                switch (jumpType) {
                    case 0: {
                        // 小说
                        String url = "http://m.novel.example/index/nboy";
                        NewsWebLauncher.launchReader(AppState.appContext, null, url);
                        break;
                    }
                    case 1: {
                        Intent videoLintent = new Intent(AppState.appContext, VideoPageActivity.class);
                        AppState.appContext.startActivity(videoLintent);
                        break;
                    }
                    case 2: {
                        // Barcode scanning and the single-tab page start from
                        // AppState.mainActivity, while the novel and video pages use the
                        // application context.
                        Intent mIntent = new Intent(AppState.mainActivity, BarcodeScanActivity.class);
                        AppState.mainActivity.startActivity(mIntent);
                        break;
                    }
                    case 3: {
                        // The single-tab page gets a title from resources, a fixed URL, a hidden
                        // title and a fixed title-bar color.
                        Intent singleTabIntent = new Intent(AppState.mainActivity, SingleTabActivity.class);
                        singleTabIntent.putExtra("extra_title", AppState.mainActivity.getResources().getString(R.string.string_7f0903a0));
                        singleTabIntent.putExtra("extra_url", "http://h5.browser.example/beens/index.html");
                        singleTabIntent.putExtra("extra_show_title", false);
                        singleTabIntent.putExtra("extra_show_title_bar_color", "#FFED3A3F");
                        AppState.mainActivity.startActivity(singleTabIntent);
                        break;
                    }
                    case 4: {
                        String url = "http://h5.browser.example/navi.html";
                        TabManager.getInstance().openUrl(url, false);
                        break;
                    }
                    case 5: {
                        // Local news stores the local channel for the home page. When a page
                        // exists but tryLoadHotWords returns false, the channel query is submitted
                        // at once and the channel is cleared.
                        AppState.initialChannel = "local";
                        if (AppState.mainActivity.getCurrentTabPage() == null) {
                            TabManager.getInstance().openUrl(UrlUtils.getNewTabUrl(), false);
                        } else {
                            if (!AppState.mainActivity.getCurrentTabPage().tryLoadHotWords() && AppState.mainActivity.getCurrentTabPage() != null) {
                                AppState.mainActivity.getCurrentTabPage().submitQuery(AppState.initialChannel, "");
                                AppState.initialChannel = "";
                            }
                        }
                        break;
                    }
                    default: {
                        handled = false;
                    }
                }
            }
            break;
            case "intent": {
                try {
                    // jump_action carries a Base64-encoded intent URI. The parsed intent is forced
                    // browsable, its explicit component and selector are cleared and every
                    // URI-permission grant flag is removed before it starts. Failures are printed,
                    // but the jump still counts as handled.
                    byte[] nativeIntent = Base64Utils.decode(jumpAction, 0);
                    String strIntentScheme = new String(nativeIntent);
                    Intent intentFromScheme = IntentParser.parse(strIntentScheme);
                    intentFromScheme.addCategory(Intent.CATEGORY_BROWSABLE);
                    intentFromScheme.setComponent(null);
                    intentFromScheme.setSelector(null);
                    intentFromScheme.setFlags(intentFromScheme.getFlags()
                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    AppState.appContext.startActivity(intentFromScheme);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            default:
                handled = false;
                break;
        }
        // The qb_dot deeplink event is reported only for handled jumps.
        String qbDot = uri.getQueryParameter("qb_dot");
        if (handled && !TextUtils.isEmpty(qbDot)) {
            HashMap<String, String> data = new HashMap<>();
            data.put("deeplink", qbDot);
            StatisticsReporter.trackEvent(AppState.appContext, "launch_intent_and_deeplink", data);
        }
        return handled;
    }

    private void handleNewsFlow(Context ctx, Intent intent, boolean homeCreated) {
        // Becomes 1 once a news page has been opened directly, which skips the home-page step at
        // the end.
        int firstNews = 0;
        if (intent != null) {
            // A non-empty news_flow extra is the template list itself. Only without it are the
            // other extras consulted.
            AppState.initialTemplateList = IntentExtras.getStringExtra(intent, "news_flow");
            boolean hasFlow = !TextUtils.isEmpty(AppState.initialTemplateList);
            if (!hasFlow) {
                Bundle bundle = intent.getExtras();
                // With no extras the method returns early, leaving initialChannel as it was.
                if (bundle == null) return;
                String launchActivity = "";
                if (bundle.containsKey("S1")) {
                    launchActivity = bundle.getString("S1");
                    // S1 names the target activity and is removed from the bundle before the
                    // bundle is forwarded.
                    bundle.remove("S1");
                }
                // A target other than the launcher initializes the app and opens
                // extra_key_initial_url as a common web page. It then records a news channel in
                // history when tracing is on and the URL is non-empty. firstNews is set only if
                // the jump call returns without throwing, and any Throwable is dropped so the code
                // below still runs.
                if (!TextUtils.isEmpty(launchActivity) && !launchActivity.equals("com.qihoo.expressbrowser.activity.LauncherActivity")) {
                    try {
                        AppInitializer.init(AppState.appContext);
                        String url = bundle.getString("extra_key_initial_url");
                        bundle.putString("extra_key_page_type", "common_web_page");
                        ActionJump.actionJumpUrl(ctx, url, bundle);
                        firstNews = 1;
                        String title = bundle.getString("extra_key_initial_title");
                        NewsChannel channel = new NewsChannelBuilder().withStatus(1).withUrl(url).withTitle(title).withNewsType(1).build();

                        if (AppSettings.getInstance().isTracingEnabled() && !TextUtils.isEmpty(channel.getUrl())) {
                            BrowserInitializer.saveNewsHistory(channel);
                        }
                    } catch (Throwable e) {
                    }
                }
                // Channel and template list from the extras replace the AppState values, even
                // after a direct launch.
                String firstChannel = IntentExtras.getStringExtra(intent, "extra_key_channel");
                String firstTemplateList = IntentExtras.getStringExtra(intent, "extra_key_initial_template_list");
                AppState.initialChannel = firstChannel;
                AppState.initialTemplateList = firstTemplateList;
            }

            // The home page is prepared only when no page opened directly and both channel and
            // template list are set, matching the tail of handleIntent.
            if (firstNews == 0 && !TextUtils.isEmpty(AppState.initialChannel) && !TextUtils.isEmpty(AppState.initialTemplateList)) {
                if (AppState.mainActivity.getCurrentTabPage() == null) {
                    if (!homeCreated) {
                        TabManager.getInstance().openUrl(UrlUtils.getNewTabUrl(), false);
                    }
                } else {
                    AppState.mainActivity.getCurrentTabPage().tryLoadHotWords();
                }
            }
        }
    }
}
