/*
 * Hosts one web-page channel inside a tab. start() inflates the layout, and initWebView() then
 * configures the web view, extends the user agent, writes network-type and login cookies, and
 * registers for theme, tab, view-status and share events. The page loads lazily on the first
 * onTabSelected for its own channel, and the web view pauses and resumes with tab selection,
 * window attachment and host lifecycle calls. Pages talk to native code through console messages,
 * which handleMessage parses by prefix to answer JavaScript callbacks through loadUrlForJs, share,
 * open pages, search or offer photo options. Photo results return through the static receiver,
 * which uses static fields set by the most recent constructor, start() or photo-option click.
 */
package com.qihoo360.newssdk.page.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.webkit.ConsoleMessage;
import com.qihoo.webkit.CookieManager;
import com.qihoo.webkit.CookieSyncManager;
import com.qihoo.webkit.JsResult;
import com.qihoo.webkit.WebChromeClient;
import com.qihoo.webkit.WebSettings;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebViewClient;
import com.qihoo.webkit.internal.QhAdapter;
import com.qihoo360.newssdk.page.NewsVideoPage;
import com.qihoo360.newssdk.page.sync.TabControlInterface;
import com.qihoo360.newssdk.page.sync.TabStatusSync;
import com.qihoo360.newssdk.page.sync.ViewControlInterface;
import com.qihoo360.newssdk.page.sync.ViewStatusSync;
import com.qihoo360.newssdk.ui.common.CommonWebView;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.CommonDialogPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SdkParams;
import unnamed.ThemeChangeListener4;
import unnamed.ThemeManager2;
import unnamed.LoginEventHub;
import unnamed.LoginListener2;
import unnamed.ShareEventHub;
import unnamed.ShareListener;
import unnamed.PageLauncher;
import unnamed.SceneConfig;
import unnamed.ChannelInfo;
import unnamed.NewsEventTracker;
import unnamed.NewsStats;
import unnamed.CacheKeyBuilder;
import unnamed.ShareData2;
import unnamed.ShareNewsUtil;
import unnamed.ShareHelper;
import unnamed.WebInfoData;
import unnamed.FloatWindow;
import unnamed.ImageFileCache;
import unnamed.FileUriHelper;
import unnamed.Logger;
import unnamed.DensityUtil;
import unnamed.IpUtils;
import unnamed.SdkLogger;
import unnamed.Md5Utils2;
import unnamed.NetworkUtils3;
import unnamed.PackageUtil;
import unnamed.StringUtil;
import unnamed.DeviceIdentifiers;
import unnamed.MessageListener;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.StringResources;
import unnamed.NewsSdkResourceIds;

/**
 * Implements the tab, view, theme, login, share and message callbacks. The view does nothing until
 * start() is called after construction.
 */
public class NewsPortalWebview extends LinearLayout implements TabControlInterface, ViewControlInterface, ThemeChangeListener4, LoginListener2, ShareListener, MessageListener {

    /**
     * Read once when the class loads. It gates logging, stack traces, and remote debugging of web
     * contents.
     */
    static final boolean DEBUG = SdkParams.isDebug();
    private static final String TAG = "NewsPortalWebview";

    private static final String DEFAULT_UA = "mobilesafe/business";

    /**
     * Channel name from ChannelInfo. An empty value turns start(), initWebView() and
     * isCurrentTabSelected() into no-ops or false.
     */
    protected String mChannel;
    /**
     * Channel URL. initWebView appends the uid and sign parameters to it in place, and later
     * cookie refreshes in onResume use the extended form.
     */
    String mUrl;
    /**
     * Static, so every instance shares it: each start() overwrites it, the static receiver and
     * loadUrlForJs use it, and onDestroy sets it to null for all instances.
     */
    static CommonWebView mWebView;
    RelativeLayout mRoot;
    ProgressBar mProgressBar;
    /**
     * Static camera output path. A photo-option click sets it, and the receiver reads it after
     * capture.
     */
    static String filePath;
    private String mUa;
    /**
     * Name of the tab last reported as selected. It is compared with mChannel to decide whether
     * this page is the visible one.
     */
    protected String mCurrentHitChannel;
    /**
     * When true, the back key skips web history and goes to the normal dispatch.
     */
    private boolean backToFinish = false;

    /**
     * Handles activity results forwarded as broadcasts with mRequestCode and mResultCode extras.
     * Both default to 0, so an intent without them takes the pick branch with RESULT_CANCELED,
     * which is 0. It then sends an empty upload callback. Each finished result clears
     * mSourceIntent.
     */
    public static final BroadcastReceiver onActivityResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int requestCode = intent.getIntExtra("mRequestCode",0);
            int resultCode = intent.getIntExtra("mResultCode",0);
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                // A cancelled pick still calls back with an empty string, so the page gets an
                // answer to every request.
                if (resultCode == Activity.RESULT_CANCELED) {
                    uploadImageMsg("");
                    mSourceIntent = null;
                    return;
                }
                // The picker returns the picked image in the result data ("data", as UploadResultReceiver reads it), not in the EXTRA_OUTPUT file.
                Bitmap photo = ImageFileCache.decodeFile(ImageFileCache.getPickedImagePath((Intent) intent.getParcelableExtra("data"), context));
                // A failed decode sends an empty data field rather than skipping the callback.
                String photoResult = photo != null? encodePhoto(photo):"";
                // Builds a JavaScript array literal such as [{data : "<base64>",imgType : "jpg"}].
                // uploadImageMsg wraps it in single quotes, which Base64 output never contains.
                String callBackToH5 = "[" +
                        "{" +
                        "data : \"" + photoResult + "\"," +
                        "imgType : \"jpg\"" +
                        "}" +
                        "]";
                uploadImageMsg(callBackToH5);
                mSourceIntent = null;
            } else if (requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    uploadImageMsg("");
                    mSourceIntent = null;
                    return;
                }
                // Decodes the file the camera wrote to filePath, the path showOptions passed as
                // EXTRA_OUTPUT before starting capture.
                Bitmap photo = BitmapFactory.decodeFile(filePath);
                String photoResult = photo != null ? encodePhoto(photo) : "";
                String callBackToH5 = "[" +
                        "{" +
                        "data : \"" + photoResult + "\"," +
                        "imgType : \"jpg\"" +
                        "}" +
                        "]";
                uploadImageMsg(callBackToH5);
                mSourceIntent = null;
            }
        }
    };

    // 将图片压缩为JPEG并转成Base64字符串，供H5使用
    private static String encodePhoto(Bitmap photo) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * showOptions starts activities with these codes and the receiver tells results apart by them.
     * Code 0 also stands in whenever the extra is missing.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * Scene data for theme lookups, cache keys and navigation. The constructor replaces this
     * default with its argument, and initWebView returns early when it is null or its scene is not
     * positive.
     */
    protected SceneConfig mSceneCommData = new SceneConfig();
    private ChannelInfo mChannelObj;
    /**
     * Static; the receiver sets it to null after every handled result.
     */
    static Intent mSourceIntent;
    /**
     * Static activity used for dialogs and activity starts. Each constructor call replaces it for
     * all instances.
     */
    static Activity mActivity;
    /**
     * Defers the first loadUrl until the tab is selected. initWebView sets it back to true
     * whenever it prepares the URL.
     */
    private boolean mIsFirstLoadUrl = true;
    /**
     * Name of the page function that receives the share outcome. The share callbacks send nothing
     * while it is empty.
     */
    private String mShareCallback = null;
    /**
     * Article data from the last $news_details message. The ShareParams messages share only when
     * it is set.
     */
    private ShareData2 mNewsData;

    static long mLastCrashTime;

    /**
     * Only stores the arguments; no child views exist until start(). A null channelInfo leaves
     * mChannel and mUrl null, which makes start() and initWebView() do nothing.
     */
    public NewsPortalWebview(Context context, SceneConfig comm, ChannelInfo channelInfo, Activity activity) {
        super(context);

        setOrientation(VERTICAL);
        mActivity = activity;
        mSceneCommData = comm;
        mChannelObj = channelInfo;

        if (mChannelObj != null) {
            mChannel = channelInfo.channelName;
            mUrl = channelInfo.url;
        }

        initH5AdListener();
    }

    private void initH5AdListener() {
    }

    /**
     * Builds the view only for a positive scene and a named channel. The progress bar is reset to
     * 0 and taken out of mRoot right after inflation.
     */
    public void start() {
        if (DEBUG)
            Log.d(TAG, "start channel=" + mChannel);
        if (mSceneCommData.scene > 0 && !TextUtils.isEmpty(mChannel)) {
            inflate(getContext(), LayoutIds2.newssdk_layout_webview, this);
            mRoot = (RelativeLayout) findViewById(ResourceIds3.root);
            mProgressBar = (ProgressBar) findViewById(ResourceIds3.fragment_webview_progress);
            mProgressBar.setProgress(0);
            mRoot.removeView(mProgressBar);
            // Overwrites the static web view, so the most recently started instance owns it.
            mWebView = (CommonWebView) findViewById(ResourceIds3.fragment_webview);
            initWebView();
        }
    }

    @SuppressWarnings("deprecation")
    final void initWebView() {
        // Repeats start()'s guard, so a direct call without a scene or channel does nothing.
        if (mSceneCommData == null || mSceneCommData.scene <= 0 || TextUtils.isEmpty(mChannel)) {
            return;
        }
        // Theme listeners are keyed by scene, subscene and channel. The current theme is applied
        // at once, so the page does not wait for a change event.
        final String pairKey = CacheKeyBuilder.formatPairKeyWithSuffix(mSceneCommData.scene, mSceneCommData.subscene, mChannel);

        ThemeManager2.addThemeListenerByKey(pairKey, this);
        int theme = ThemeManager2.getTheme(mSceneCommData.scene, mSceneCommData.subscene);
        int themeid = ThemeManager2.getThemeResId(mSceneCommData.scene, mSceneCommData.subscene);
        updateTheme(theme, themeid);

        //设置滚动状态
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // setWebContentsDebuggingEnabled needs API 19. Remote inspection follows the DEBUG flag.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.setWebContentsDebuggingEnabled(DEBUG);
        }
        WebSettings ws = mWebView.getSettings();

        try {
            ws.setJavaScriptEnabled(true);
        } catch (Exception e) { // 辅助功能注入导致异常时先修复再重试
            mWebView.fixedAccessibilityInjectorExceptionForSetJavaScriptEnabled();
            ws.setJavaScriptEnabled(true);
        }
        //开启localStorage
        ws.setDomStorageEnabled(true);
        // With zoom off, a wide viewport and a single-column layout, pages are fitted to the view
        // width.
        ws.setSupportZoom(false);
        ws.setUseWideViewPort(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The appended suffix carries the SDK version twice. getMediaVData reports mUa as the user
        // agent, so the value is set here before any page message can ask for it.
        mUa = ws.getUserAgentString();
        mUa += " Qihoo NewsSDK/" + SdkParams.getNewsSdkVersion() + "/" + SdkParams.getNewsSdkVersion();
        if (!TextUtils.isEmpty(mUa)) {
            ws.setUserAgentString(mUa);
        }
        if (DEBUG) {
            Log.d(TAG, "ua = " + ws.getUserAgentString());
        }

        // Login cookies are written for the bare channel URL, before the uid and sign parameters
        // are appended below.
        updateLoginInfoToCookie(mUrl);
        // The network counts as non-wifi unless the device is both connected and on wifi. The flag
        // only selects which nettype cookie is written.
        boolean isNsp = true;
        if (NetworkUtils3.isNetworkConnected(getContext()) && NetworkUtils3.isWifi(getContext())) {
            isNsp = false;
        }
        String mse = isNsp ? "360_mse_nettype=non-wifi" : "360_mse_nettype=wifi";

        // Both calls are API 21 features and are skipped on older systems. Compatibility mode lets
        // secure pages load some insecure resources.
        if (Build.VERSION.SDK_INT >= 21) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().acceptThirdPartyCookies(mWebView);
        }
        // Everything in this block needs a URL. Without one, the network cookie is not written and
        // no view-status key is registered.
        if (!TextUtils.isEmpty(mUrl)) {
            ArrayList<String> cookieList = new ArrayList<String>();
            cookieList.add(mse);
            syncCookie(getContext(), mUrl, cookieList);

            mUrl += (mUrl.contains("?") ? "&" : "?") + "uid=" + SdkParams.getDeviceImsi() + "&sign=" + SdkParams.getAppKey();
            mIsFirstLoadUrl = true;
            final String viewKey = CacheKeyBuilder.formatPairKeyWithTag(mSceneCommData.scene, mSceneCommData.subscene, StringUtil.normalize(mUrl));
            // The view-status key uses the normalized URL after the suffix is added, so keys built
            // from the bare URL will not match it.
            ViewStatusSync.register(viewKey, this);
        }
        // Share outcomes reach onSuccess() and onFail(int) only after this registration. onDestroy
        // removes it.
        ShareEventHub.addListener(this);

        // Each client callback forwards to an overridable method of this class, so subclasses
        // change page handling without replacing the client.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                NewsPortalWebview.this.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                NewsPortalWebview.this.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                NewsPortalWebview.this.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return NewsPortalWebview.this.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebChromeClient(new PortalWebChromeClient());

        // Tab events are keyed by the MD5 of the channel name, and they drive the lazy load in
        // onTabSelected.
        final String tabKey = CacheKeyBuilder.formatPairKeyWithTag(mSceneCommData.scene, mSceneCommData.subscene, Md5Utils2.md5(mChannel));
        TabStatusSync.register(tabKey, this);
    }

    /**
     * Scrolls to the top first, then reloads whatever page is current, which may no longer be the
     * channel URL.
     */
    public void jump2TopAndRefresh() {
        jump2Top();
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    public void jump2Top() {
        if (mWebView != null) {
            // A synthetic ACTION_CANCEL clears any gesture the web view is tracking before
            // scrollTo moves the content to the origin.
            mWebView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            mWebView.scrollTo(0, 0);
        }
    }

    @Override
    public void onTabSelected(int currTabIndex, String channelName, ChannelInfo channelObj) {
        mCurrentHitChannel = channelName;
        if (isCurrentTabSelected()) {
            if (mWebView != null) {
                // The URL loads on the first selection only, so tabs that are never opened never
                // fetch their page. Later selections only resume the web view.
                if (mIsFirstLoadUrl && !TextUtils.isEmpty(mUrl)) {
                    mWebView.loadUrl(mUrl);
                    Logger.forTag("QH5Channel").log("NewsPortalWebView", "#onTabSelected: H5 Channel Selected : WebView.loadUrl()");
                    mIsFirstLoadUrl = false;
                }
                mWebView.onResume();
                Logger.forTag("QH5Channel").log("NewsPortalWebView", "#onTabSelected: H5 Channel Selected : WebView.onResume()");
            }
        } else {
            if (mWebView != null) {
                mWebView.onPause();
                Logger.forTag("QH5Channel").log("NewsPortalWebView", "#onTabSelected: H5 Channel Not Selected : WebView.onPause()");
            }
        }
    }

    /**
     * Returns false when mChannel is empty, so a page without a channel never counts as selected.
     */
    public boolean isCurrentTabSelected() {
        return !TextUtils.isEmpty(mChannel) && mChannel.equals(mCurrentHitChannel);
    }

    /**
     * Messages come from console output and from some alerts. Branches are tested in order, so the
     * first matching prefix wins, and the outer catch swallows exceptions thrown during parsing or
     * dispatch.
     */
    protected void handleMessage(String msg) {
        if (TextUtils.isEmpty(msg))
            return;

        if (DEBUG)
            SdkLogger.debug(TAG, "message === " + msg);

        try {
            // Because of the contains test, any message that mentions showFaceMeOptions opens the
            // photo dialog, even text meant for another command.
            if (msg.startsWith("$showFaceMeOptions") || msg.contains("showFaceMeOptions")) {
                showOptions();
            } else if (msg.startsWith("$news_details:")) {
                // The payload is a JSON object copied into a fresh ShareData2, and optString turns
                // missing keys into empty strings. Invalid JSON returns before the assignment and
                // keeps the previous mNewsData.
                String content = msg.substring("$news_details:".length());
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                mNewsData = new ShareData2();
                mNewsData.title = jsonObj.optString("title");
                mNewsData.content = jsonObj.optString("content");
                mNewsData.source = jsonObj.optString("from");
                mNewsData.articleId = jsonObj.optString("article_id");
                mNewsData.iconUrl = jsonObj.optString("icon_url");
                mNewsData.homeUrl = jsonObj.optString("home_url");
                mNewsData.claimUrl = jsonObj.optString("claim_url");
                mNewsData.firstImageUrl = jsonObj.optString("first_image_url");
                mNewsData.shareUrl = jsonObj.optString("share_url");
                mNewsData.type = jsonObj.optString("type");
                mNewsData.zmtHeadImgUrl = jsonObj.optString("zmt_head_img_url");
                mNewsData.zmtFansNum = jsonObj.optString("zmt_fans_num");
                mNewsData.channel = jsonObj.optString("c");
                // The shared URL is the page currently shown, not a field from the payload.
                mNewsData.url = mWebView.getUrl();
                if (DEBUG) {
                    SdkLogger.debug(TAG, "get share data from h5: " + mNewsData.toJson());
                }
            } else if (msg.startsWith("is360SeSupportLocalShare&")
                    && (SdkParams.isSupportShareV1() || SdkParams.isSupportShareV2())) {
                // Answers the page's local-share probe: the text after the prefix is used as a
                // function name and called with true. A suffix of cb loads javascript:cb(true).
                // Nothing happens when both share versions are off or the suffix is empty.
                String headStr = "is360SeSupportLocalShare&";
                int startPosition = headStr.length();
                if (msg.length() > startPosition) {
                    loadUrlForJs("javascript:" + msg.substring(startPosition) + "(true)");
                }
            } else if (msg.startsWith("$toWebNative:")) {
                // Opens a native web page from the JSON payload, passing on this page's scene
                // data, and then reports the click.
                String jsonStr = msg.substring("$toWebNative:".length());
                WebInfoData data = WebInfoData.fromJsonString(jsonStr);
                data.sceneConfig = mSceneCommData;
                ActionJump.actionJumpWebByWebInfo(mActivity, data);
                NewsEventTracker.reportOtherItemClick(QhAdapter.getApplicationContext(), data, "");
            } else if (msg.startsWith("$to_videonative:")) {
                // The text after the prefix goes to the video page unparsed.
                String videoData = msg.substring("$to_videonative:".length());
                NewsVideoPage.startWithData(getContext(), videoData, mSceneCommData);
            } else if (msg.startsWith("ShareParams") && (SdkParams.isSupportShareV1() || SdkParams.isSupportShareV2())) {
                // Expects PREFIX=<payload>&rest, where the payload lies between the first = and
                // the last &. In ShareParams4X=abc&cb the payload is abc. It is Base64-decoded,
                // then URL-decoded, then parsed as JSON. A message without both markers in that
                // order is ignored.
                int startPosition = msg.indexOf("=");
                int endPosition = msg.lastIndexOf("&");
                String json = null;
                if (startPosition > 0 && endPosition > startPosition && endPosition < msg.length()) {
                    try {
                        json = msg.substring(startPosition + 1, endPosition);
                        String jsonDecoder = new String(Base64.decode(json, Base64.DEFAULT));
                        jsonDecoder = URLDecoder.decode(jsonDecoder, "UTF-8");
                        if (DEBUG)
                            SdkLogger.debug(TAG, "json:" + jsonDecoder);
                        JSONObject jsonObject = new JSONObject(jsonDecoder);
                        String content = jsonObject.optString("content");
                        // The share uses the article from the last $news_details message, not the
                        // decoded payload, and shares nothing without one. The prefix picks the
                        // target, V2 support picks ShareHelper over ShareNewsUtil, and NewsStats
                        // counts every share.
                        if (mNewsData != null) {
                            mNewsData.scene = "detail_middle";
                            if (msg.startsWith("ShareParams4WXFriend")) {
                                if (SdkParams.isSupportShareV2()) {
                                    ShareHelper.shareToWeixinFriend(getContext(), mNewsData);
                                } else  {
                                    ShareNewsUtil.shareNews(getContext(), mNewsData, "SHARE_TO_WEIXINPENGYOU");
                                }
                                NewsStats.shareNewsItem(getContext(), mNewsData, "weixinfriends");
                            } else if (msg.startsWith("ShareParams4WXCircle")) {
                                if (SdkParams.isSupportShareV2()) {
                                    ShareHelper.shareToWeixin(getContext(), mNewsData);
                                } else {
                                    ShareNewsUtil.shareNews(getContext(), mNewsData, "SHARE_TO_WEIXINPENGYOUQUAN");
                                }
                                NewsStats.shareNewsItem(getContext(), mNewsData, "weixintimeline");
                            } else if (msg.startsWith("ShareParams4QQFriend")) {
                                if (SdkParams.isSupportShareV2()) {
                                    ShareHelper.shareToQq(getContext(), mNewsData);
                                } else {
                                    ShareNewsUtil.shareNews(getContext(), mNewsData, "SHARE_TO_QQ");
                                }
                                NewsStats.shareNewsItem(getContext(), mNewsData, "qq");
                            } else if (msg.startsWith("ShareParams4QQZone")) {
                                if (SdkParams.isSupportShareV2()) {
                                    ShareHelper.shareToQzone(getContext(), mNewsData);
                                } else {
                                    ShareNewsUtil.shareNews(getContext(), mNewsData, "SHARE_TO_QQZONE");
                                }
                                NewsStats.shareNewsItem(getContext(), mNewsData, "qzone");
                            } else if (msg.startsWith("ShareParams4SinaWB")) {
                                if (SdkParams.isSupportShareV2()) {
                                    ShareHelper.shareToWeibo(getContext(), mNewsData);
                                } else {
                                    ShareNewsUtil.shareNews(getContext(), mNewsData, "SHARE_TO_XINLANGWEIBO");
                                }
                                NewsStats.shareNewsItem(getContext(), mNewsData, "wei_bo");
                            }
                        }
                    } catch (Throwable e) {
                        // Decode, JSON and share failures stop here and never reach the outer
                        // catch.
                        if (DEBUG)
                            e.printStackTrace();

                    }
                }
            } else if (msg.startsWith("$callDeepLink:")) {
                // Tries the deep link first. canStartActivityForUrl returns true only after asking
                // for the open-app dialog, so the fallback URL opens only when nothing resolves or
                // the link fails to parse.
                String jsonStr = msg.substring("$callDeepLink:".length());
                JSONObject jsonObj = new JSONObject(jsonStr);
                if (jsonObj != null) {
                    String deepLink = jsonObj.optString("deepLink");
                    String url = jsonObj.optString("url");
                    if (!canStartActivityForUrl(deepLink) && !TextUtils.isEmpty(url)) {
                        ActionJump.loadUrlInQihooBrowser(getContext(), url);
                    }
                }
            } else {
                // Query messages carry callback:<name> before the final }, and each reply calls
                // that name through a javascript: URL. For example, $news_pic_mode:{callback:cb}
                // yields javascript:cb(0) unless the traffic mode is 1.
                String function = getFunction(msg);
                if (!TextUtils.isEmpty(function) && !TextUtils.isEmpty(msg) && msg.contains("callback")) {
                    if (msg.startsWith("$apullSdkVersion:")) {

                    } else if (msg.startsWith("$news_pic_mode:")) {
                        loadUrlForJs("javascript:" + function + "(" + isNewsPicMode() + ")");
                    } else if (msg.startsWith("$isSupportCmtNative:")) {
                        loadUrlForJs("javascript:" + function + "(" + isSupportCmtNative() + ")");
                    } else if (msg.startsWith("$isSupportNativeScroll:")) {
                        loadUrlForJs("javascript:" + function + "(" + isSupportNativeScroll() + ")");
                    } else if (msg.startsWith("$isSupportAttention:")) {
                        loadUrlForJs("javascript:" + function + "(" + isSupportAttention() + ")");
                    } else if (msg.startsWith("$isLogin:")) {
                        // With login unsupported no reply is sent, so the page's callback is never
                        // called.
                        if (SdkParams.isSupportLogin())
                            loadUrlForJs("javascript:" + function + "(" + isLogin(getContext()) + ")");
                    } else if (msg.startsWith("$getLoginInfo:")) {
                        // The reply is the Q/T object literal, or an empty string. An empty string
                        // produces javascript:cb() with no argument when the user is not logged in
                        // or the current URL fails checkSafeUrl.
                        loadUrlForJs("javascript:" + function + "(" + getLoginInfoQTJson(getContext()) + ")");
                    } else if (msg.startsWith("$isNativeImageSupport:")) {
                        loadUrlForJs("javascript:" + function + "(" + isNativeImageSupport() + ")");
                    } else if (msg.startsWith("$isNativeVideoSupport:")) {
                        loadUrlForJs("javascript:" + function + "(" + isNativeVideoSupport() + ")");
                    } else if (msg.startsWith("$login:")) {
                        // 前端调java去登录，回调传true
                        if (SdkParams.isSupportLogin()) {
                            // Launches the login page and listens for its outcome. The callback
                            // gets true as soon as the page is launched, before login finishes;
                            // onSuccess(Bundle) refreshes the cookies later.
                            PageLauncher creator = SdkParams.getReportConfig();
                            if (creator != null) {
                                creator.onCreate(getContext(), new Bundle());
                                LoginEventHub.addListener(this);
                                loadUrlForJs("javascript:" + function + "(true)");
                            }
                        }
                    } else if (msg.startsWith("$getInfoForMediv:")) {
                        // The device data goes in as an object literal, so the callback receives
                        // an object, not a string.
                        loadUrlForJs("javascript:" + function + "(" + getMediaVData() + ")");
                    } else if (msg.startsWith("$isSupportSearch:")) {
                        loadUrlForJs("javascript:" + function + "(" + getSupportSearch() + ")");
                    } else if (msg.startsWith("$isSupportFeedback:")) {
                        loadUrlForJs("javascript:" + function + "(" + isSupportFeedback() + ")");
                    } else if (msg.startsWith("$isSupportCommentBarShare:")) {
                        loadUrlForJs("javascript:" + function + "(" + isSupportCommentBarShare() + ")");
                    } else if (msg.startsWith("$isSupportCommentBarFavourite:")) {
                        loadUrlForJs("javascript:" + function + "(" + isSupportCommentBarFavourite() + ")");
                    }
                } else if (msg.startsWith("$search") && msg.contains("query")) {
                    // Takes the text between the last query: and the first }, so
                    // $search{query:abc} gives abc. When the markers are missing or out of order,
                    // substring throws and the outer catch ends the handling.
                    int startPosition = msg.lastIndexOf("query:");
                    int endPosition = msg.indexOf("}");
                    if (startPosition > 0 && endPosition > startPosition) {
                        startPosition += "query:".length();
                    }
                    String query = msg.substring(startPosition, endPosition);
                    ActionJump.actionJumpSearchResult(getContext(), mSceneCommData, query, "search_tag");
                }
            }
        } catch (Exception e) {
            if (DEBUG)
                e.printStackTrace();

        }

    }

    /**
     * Returns the trimmed text between callback: and the last }. It returns an empty string when
     * either marker is missing, out of order, or callback: sits at index 0. For $x:{callback: cb }
     * the result is cb.
     */
    public String getFunction(String msg) {
        final String callBackString = "callback:";
        int start = msg.indexOf(callBackString);
        int end = msg.lastIndexOf("}");
        String function = "";
        if (start > 0 && end > start) {
            function = msg.substring(start + callBackString.length(), end).trim();
            if (DEBUG) {
                SdkLogger.debug(TAG, "got function :" + function);
            }
        } else {
            if (DEBUG) {
                SdkLogger.debug(TAG, "got function failed!");
            }
        }
        return function;
    }

    /**
     * Passes the text as one single-quoted argument to the page's uploadImageMsg. Cancel paths and
     * a missing camera app send uploadImageMsg('').
     */
    public static void uploadImageMsg(String callback) {
        final String javaScriptKey = "javascript:uploadImageMsg('" + callback + "')";
        loadUrlForJs(javaScriptKey);
    }

    /**
     * Static so the receiver can call it. It ignores any text that is not a javascript: URL and
     * runs it on the static web view, which start() must already have created.
     */
    public static void loadUrlForJs(String function) {
        if (TextUtils.isEmpty(function) || !function.startsWith("javascript:")) {
            return;
        }
        if (DEBUG) {
            SdkLogger.debug(TAG, "loadUrlForJs:" + function);
        }
        mWebView.loadUrl(function);
    }

    /**
     * Drives the progress bar, and turns console messages and certain alerts into handleMessage
     * calls.
     */
    class PortalWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (DEBUG) {
                SdkLogger.debug(TAG, "onJsAlert:" + newProgress);
            }
            // At 100 the bar is removed from mRoot. Below 100 it is made visible and set to the
            // percentage, so 40 sets the progress to 40.
            if (newProgress >= 100) {
                if (mProgressBar != null) {
                    mRoot.removeView(mProgressBar);
                }
                return;
            }

            if (mProgressBar != null) {
                if (mProgressBar.getVisibility() != View.VISIBLE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {

        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Console messages are the page's channel to handleMessage; alerts carry only the
            // kernel's failure text.
            if (!TextUtils.isEmpty(consoleMessage.message())) {
                handleMessage(consoleMessage.message());
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (DEBUG) {
                SdkLogger.debug(TAG, "onJsAlert:" + message);
            }
            // Only alerts that start with the parse-failure text are taken over. The alert is
            // cancelled so no dialog appears, and its text goes to handleMessage. Every other
            // alert gets the default handling.
            if (!TextUtils.isEmpty(message) && message.startsWith("failed:cant parse url")) {
                result.cancel();
                handleMessage(message);
                return true;
            } else {
                return super.onJsAlert(view, url, message, result);
            }
        }

    }

    /**
     * Offers camera capture or gallery pick for the page's photo request. Both paths start an
     * activity with one of the request codes, and the static receiver handles the forwarded
     * result.
     */
    public void showOptions() {

        LinearLayout rl = (LinearLayout) LayoutInflater.from(mActivity).inflate(LayoutIds2.newssdk_webview_photosdialog, null);
        AlertDialog d = new AlertDialog.Builder(mActivity).create();
        // show() comes before setContentView on the window, because showing an AlertDialog
        // installs its own content layout. The custom layout set afterwards replaces it, and the
        // window is anchored at the bottom.
        d.show();
        d.getWindow().setContentView(rl);
        d.getWindow().setGravity(Gravity.BOTTOM);
        d.setCanceledOnTouchOutside(true);
        d.setCancelable(true);
        LinearLayout takePhotos = (LinearLayout) rl.findViewById(ResourceIds3.newssdk_webview_dialog_takephotos);
        LinearLayout choosePhotos = (LinearLayout) rl.findViewById(ResourceIds3.newssdk_webview_dialog_photos);
        takePhotos.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both options write the same fixed path on external storage, so a new capture
                // replaces the previous file.
                filePath = Environment.getExternalStorageDirectory()
                        .getPath()
                        + "/faceme.jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A content URI with a write grant: the platform refuses a file URI in the intent.
                Uri fileUri = FileUriHelper.getInstance(mActivity).toUriWithIntent(filePath, intent, true);
                // With no camera app to handle the intent, the page gets an empty upload callback
                // at once instead of waiting.
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    mActivity.startActivityForResult(intent, REQUEST_CODE_IMAGE_CAPTURE);
                } else {
                    uploadImageMsg("");
                }

                // The dialog closes whether or not the camera was started.
                d.cancel();
            }
        });

        choosePhotos.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                filePath = Environment.getExternalStorageDirectory()
                        .getPath()
                        + "/faceme.jpg";
                File file = new File(filePath);
                Uri tempUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                mActivity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                d.cancel();
            }
        });
    }

    @Override
    public void onThemeChanged(int themeRStyle, int themeRStyleId) {
        if (DEBUG)
            Log.d(TAG, "channel " + mChannel + " themeRStyle chanege");
        updateTheme(themeRStyle, themeRStyleId);
    }

    /**
     * Theme value 3 turns on night mode and any other value turns it off. If reading the style as
     * a typed array throws, the array stays null and the progress drawable is left as it is.
     * Before start() both views are null and only the lookup runs.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void updateTheme(int themeRStyle, int themeRStyleId) {
        // 更新Theme
        if (mWebView != null) {
            if (themeRStyle == 3) {
                mWebView.setNightMode(true);
            } else {
                mWebView.setNightMode(false);
            }
        }

        TypedArray a = null;
        try{
            a = getResources().obtainTypedArray(themeRStyleId);
        }catch(Exception e){
        }
        if (mProgressBar != null) {
            if (a != null) {
                Drawable drawable = a.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_webview_progress_drawable);
                mProgressBar.setProgressDrawable(drawable);
            }
        }
    }

    /**
     * Reapplies night mode after every page load by reading the theme again, and takes the
     * progress bar out of the root.
     */
    protected void onPageFinished(WebView view, String url) {
        Logger.forTag("H5Channel").log(TAG, "#onPageFinished : url = " + url);
        updateWebViewTheme();
        if (mProgressBar != null) {
            mRoot.removeView(mProgressBar);
        }
    }

    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.forTag("H5Channel").log(TAG, "#onPageStarted : url = " + url);
    }

    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /**
     * http and https links load in this web view and count as handled. tel: and sms: links go to
     * the system through ACTION_VIEW. Any other scheme may raise the open-app dialog but still
     * returns false. Exceptions keep the result set so far, so a tel: start that throws returns
     * false.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.forTag("H5Channel").log(TAG, "#shouldOverrideUrlLoading : url = " + url);
        boolean ret = false;
        try {
            if (url == null)
                return false;

            if (mWebView != null && (url.startsWith("http")||url.startsWith("https"))) {
                mWebView.loadUrl(url);
                ret = true;
                if (DEBUG)
                    Log.d(TAG, "shouldOverrideUrlLoading url :" + url);
            } else if (url.startsWith("tel:") || url.startsWith("sms:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(intent);
                ret = true;
            } else {
                canStartActivityForUrl(url);
            }
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * Parses intent: and other custom-scheme URLs. Adding BROWSABLE and clearing the component and
     * selector means only activities with browsable filters can match, never a component named in
     * the link. Returns true only when one matches and the dialog was requested; parse errors
     * return false.
     */
    private boolean canStartActivityForUrl(String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (canStartActivityForIntent(intent)) {
                showOpenExternalAppDialog(mActivity, intent);
                return true;
            }
        } catch (Exception e) {
            if (DEBUG)
                e.printStackTrace();
        }
        return false;
    }

    private boolean canStartActivityForIntent(Intent intent) {
        // GET_RESOLVED_FILTER fills ResolveInfo.filter, and only entries that have a filter count.
        // A null or empty result gives false.
        final int flags = PackageManager.GET_RESOLVED_FILTER;

        PackageManager pm = getContext().getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, flags);
        if ((list == null) || (list.size() == 0)) {
            return false;
        } else {
            for (ResolveInfo info : list) {
                if (info.filter != null) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The label names the resolved app when match is nonzero, and uses the multi-app string
     * otherwise. It stays empty when nothing resolves. A phone number found in the intent replaces
     * the whole message. The right button starts the intent; the left one has no action of its
     * own.
     */
    private void showOpenExternalAppDialog(Context context, Intent intent) {
        ResolveInfo resolveinfo = context.getPackageManager().resolveActivity(intent, 0);
        String openAPPName = "";
        if (resolveinfo != null) {
            if (resolveinfo.match != 0) {
                openAPPName = context.getPackageManager()
                        .getApplicationLabel(resolveinfo.activityInfo.applicationInfo).toString();
            } else {
                openAPPName = context.getResources().getString(StringResources.newssdk_webview_scheme_multiapp);
            }
        }

        String tel = PhoneNumberUtils.getNumberFromIntent(intent, context);
        String openAppString = !TextUtils.isEmpty(tel) ? tel : String.format(context.getResources().getString(StringResources.newssdk_webview_scheme_open_content), openAPPName);
        // Night mode here follows the root scene, not this page's scene.
        boolean isNightMode = ThemeManager2.getTheme(mSceneCommData.rootScene, mSceneCommData.rootSubscene) == 3;
        CommonDialogPopupWindow.Builder builder = new CommonDialogPopupWindow.Builder(context);
        builder.setMessage(openAppString)
                .setLeftBtn(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setRightBtn(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (context != null && intent != null) {
                            context.startActivity(intent);
                        }
                    }
                })
                .setRightBtnColor(CommonDialogPopupWindow.ButtonColor.Red)
                .setNightMode(isNightMode);

        // Failures while creating or showing the popup are swallowed, so the link simply does not
        // open.
        PopupWindow dialog = null;
        try {
            dialog = builder.create();
            dialog.showAtLocation(this, Gravity.CENTER, 0, 0);
        } catch (Throwable e) {
            if (DEBUG)
                e.printStackTrace();
        }
    }

    /**
     * Shows the title in a centred floating window. It fades in over 400 ms and is dismissed 1500
     * ms after posting. getHandler() is null while the view is detached, so this must run on an
     * attached view. An empty title does nothing.
     */
    public void showToastWindow(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        FloatWindow floatWindow = new FloatWindow(this, false);
        View viewContent = LayoutInflater.from(getContext()).inflate(LayoutIds2.newssdk_layout_dislike_toast_window, new LinearLayout(getContext()), false);
        ((TextView) viewContent.findViewById(ResourceIds3.tv_webview_dislike_toast)).setText(title);
        floatWindow.setContentView(viewContent);
        floatWindow.show(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        AlphaAnimation animationIn = new AlphaAnimation(0.0f, 1.0f);
        animationIn.setDuration(400);
        animationIn.setInterpolator(new DecelerateInterpolator());
        viewContent.startAnimation(animationIn);
        getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                floatWindow.dismiss();
            }
        }, 1500);
    }

    @Override
    public void handleMsg(Message msg) {
    }

    /**
     * Back uses key tracking. An ACTION_DOWN with no repeat starts tracking and is consumed. A
     * tracked, uncancelled ACTION_UP goes back in web history when it can and is consumed. Other
     * back events, and every other key, go to the normal dispatch, as does back when there is no
     * dispatcher state.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {

            if (getKeyDispatcherState() == null) {
                result = super.dispatchKeyEvent(event);
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state != null) {
                    state.startTracking(event, this);
                }
            } else {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (state != null && state.isTracking(event) && !event.isCanceled()) {
                        // History navigation is skipped when backToFinish is set, which leaves the
                        // key to super.
                        if (mWebView != null && mWebView.canGoBack() && !backToFinish) {
                            mWebView.goBack();
                            return true;
                        }
                    }
                }
                result = super.dispatchKeyEvent(event);
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }


    @Override
    public void onTimer() {
    }

    /**
     * Capability answers are inserted straight into a javascript: call, so the strings and ints in
     * this group both print as bare numbers such as 1.
     */
    private String isSupportFeedback() {
        return "1";
    }

    private String isSupportCommentBarShare() {
        return "1";         // 默认支持
    }

    /**
     * Answers 1 or 0 from the favourite setting.
     */
    private String isSupportCommentBarFavourite() {
        return SdkParams.isSupportFavourite() ? "1" : "0";
    }

    /**
     * Logged in means the launcher filled a page bundle. Returns 0 when login is unsupported,
     * there is no launcher, or the bundle is null.
     */
    private int isLogin(Context context) {
        if (SdkParams.isSupportLogin()) {
            PageLauncher launcher = SdkParams.getReportConfig();
            if (launcher != null) {
                Bundle bundle = new Bundle();
                if (launcher.createPageBundle(context, bundle) != null) {
                    return 1;
                }
            }
        }
        return 0;
    }

    private int isSupportCmtNative() {
        return 1;
    }

    public int isSupportNativeScroll() {
        return 1;
    }

    private int isNativeImageSupport() {
        return 1;
    }

    private int isNativeVideoSupport() {
        return 1;
    }

    private String getMediaVData() {
        /*
         * ip;            // 用户出口ip地址
         * user_agent;    // 设备的user_agent信息
         * network_type;  // 网络信息，网络类型码
         * app_name;      // app名称
         * package_name;  // app包名
         * app_version;   // app版本号
         * device_id;     // 设备标识
         * os_type;       // 移动端主流操作系统类型
         * os_version;    // 操作系统版本号
         * brand;         // 品牌
         * model;         // 型号
         * screen_width;  // 屏幕宽度
         * screen_height; // 屏幕高度
         * screen_density;// 屏幕密度
         * carrier_id;    // 运营商
         */
        StringBuilder builder = new StringBuilder();
        // Every value, numbers included, is written as a quoted string, so a width of 1080 appears
        // as "screen_width":"1080".
        builder.append("{");
        builder.append("\"ip\":\"" + IpUtils.getIp() + "\",");
        builder.append("\"user_agent\":\"" + mUa + "\",");
        builder.append("\"network_type\":\"" + NetworkUtils3.getNetworkType(getContext()) + "\",");
        builder.append("\"app_name\":\"" + PackageUtil.getAppName() + "\",");
        builder.append("\"package_name\":\"" + SdkParams.getPackageName() + "\",");
        builder.append("\"app_version\":\"" + SdkParams.getUuidOrDefault() + "\",");
        builder.append("\"device_id\":\"" + SdkParams.getHashedDeviceId() + "\",");
        builder.append("\"os_type\":\"" + 2 + "\",");
        builder.append("\"os_version\":\"" + Build.VERSION.RELEASE + "\",");
        builder.append("\"brand\":\"" + Build.BRAND + "\",");
        builder.append("\"model\":\"" + Build.MODEL + "\",");
        builder.append("\"screen_width\":\"" + DensityUtil.getScreenWidth(getContext()) + "\",");
        builder.append("\"screen_height\":\"" + DensityUtil.getScreenHeight(getContext()) + "\",");
        builder.append("\"screen_density\":\"" + DensityUtil.getScreenDensity(getContext()) + "\",");
        builder.append("\"carrier_id\":\"" + NetworkUtils3.getCarrierId() + "\"");
        builder.append("}");
        if (DEBUG) {
            SdkLogger.debug(TAG, "getMediaVData:" + builder.toString());
        }
        return builder.toString();
    }

    private String getSupportSearch() {
        return "1";
    }

    private int isNewsPicMode() {
        // Traffic mode 1 answers 1; any other mode answers 0.
        boolean isNsp = SdkParams.getNetworkTrafficMode() == 1;
        return isNsp ? 1 : 0;
    }

    /**
     * Builds the token from the device id and the current time in seconds, as seconds|md5(wid +
     * fixed salt + seconds). At 1000 seconds it is 1000|md5(wid + salt + "1000"). The page
     * receives support, wid and token as an object literal.
     */
    private String isSupportAttention() {
        String wid = DeviceIdentifiers.getDeviceId(getContext());
        long time = System.currentTimeMillis() / 1000;
        String timestamp = time + "";
        String token = time + "|" + Md5Utils2.md5(wid + "YOUR_ATTENTION_TOKEN_SALT" + timestamp);
        return "{support: \"" + 1 + "\", wid: \"" + wid + "\", token: \"" + token + "\"}";
    }

    /**
     * Rewrites login cookies for the page now shown and returns the Q/T literal, or an empty
     * string. It reads mWebView, so the web view must exist when login is supported and a launcher
     * is set.
     */
    private String getLoginInfoQTJson(Context context) {
        if (SdkParams.isSupportLogin() && SdkParams.getReportConfig() != null) {
            return updateLoginInfoToCookie(mWebView.getUrl());
        }
        return "";
    }

    /**
     * Share outcomes call the stored page callback with true on success and false on failure.
     * Nothing is sent while mShareCallback is empty.
     */
    @Override
    public void onSuccess() {
        if (DEBUG) {
            SdkLogger.debug(TAG, "onSuccess share ");
        }
        if (!TextUtils.isEmpty(mShareCallback)) {
            String callback = "javascript:" + mShareCallback + "(true)";
            loadUrlForJs(callback);
        }
    }

    @Override
    public void onFail(int error) {
        if (DEBUG) {
            SdkLogger.debug(TAG, "onFail share ");
        }
        if (!TextUtils.isEmpty(mShareCallback)) {
            String callback = "javascript:" + mShareCallback + "(false)";
            loadUrlForJs(callback);
        }
    }

    /**
     * Login and logout both rewrite the cookies for the page now shown. updateLoginInfoToCookie
     * writes only when both Q and T are non-empty.
     */
    @Override
    public void onSuccess(Bundle info) {
        if (DEBUG) {
            SdkLogger.debug(TAG, "onSuccess login ");
        }
        updateLoginInfoToCookie(mWebView.getUrl());
    }

    @Override
    public void onFail(int error, Bundle info) {
        if (DEBUG) {
            SdkLogger.debug(TAG, "onFail login ");
        }
    }

    @Override
    public void onLogout(Bundle info) {
        if (DEBUG) {
            SdkLogger.debug(TAG, "onLogout logout ");
        }
        updateLoginInfoToCookie(mWebView.getUrl());
    }

    /**
     * Returns an empty string for an empty URL, a host outside the allowed suffixes, login off, no
     * launcher, no bundle, or an empty Q or T. Otherwise it writes Q=<q> and T=<t> through
     * syncCookie and returns {Q:"<q>", T:"<t>"} as an object literal for the page.
     */
    private String updateLoginInfoToCookie(String url) {
        if (DEBUG) {
            SdkLogger.debug(TAG, "updateLoginInfoToCookie");
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!checkSafeUrl(url)) {
            return "";
        }
        // 刷新cookie登陆信息
        if (SdkParams.isSupportLogin()) {
            PageLauncher creator = SdkParams.getReportConfig();
            if (creator != null) {
                Bundle bundle = creator.createPageBundle(getContext(), new Bundle());
                if (bundle != null) {
                    String Q = bundle.getString("KEY_LOGININFO_Q");
                    String T = bundle.getString("KEY_LOGININFO_T");
                    String qCookie = "Q=" + Q;
                    String tCookie = "T=" + T;
                    if (!TextUtils.isEmpty(Q) && !TextUtils.isEmpty(T)) {
                        ArrayList<String> cookieList = new ArrayList<String>();
                        cookieList.add(qCookie);
                        cookieList.add(tCookie);
                        syncCookie(getContext(), url, cookieList);
                        return "{Q:\"" + Q + "\", T:\"" + T + "\"}";
                    }
                }
            }
        }
        return "";
    }

    /**
     * Accepts a URL whose host equals one of the listed suffixes, or ends with a dot followed by
     * one of them. A host that getDomain reduces to an empty string matches none.
     */
    private boolean checkSafeUrl(String url) {
        final String domain = getDomain(url);
        if (DEBUG) {
            SdkLogger.debug(TAG, "checkSafeUrl");
            SdkLogger.debug(TAG, "checkSafeUrl url   : " + url);
            SdkLogger.debug(TAG, "checkSafeUrl domain: " + domain);
        }
        return (isDomainOf(domain, "360.cn")
                || isDomainOf(domain, "so.com")
                || isDomainOf(domain, "qihoo.com")
                || isDomainOf(domain, "360.com")
                || isDomainOf(domain, "360kuai.com")
                || isDomainOf(domain, "welefen.com")
                && DEBUG);
    }

    /**
     * The required dot stops look-alike hosts: with suffix example.org, both example.org and
     * a.example.org match, but xexample.org does not.
     */
    private static boolean isDomainOf(String host, String suffix) {
        return host.equals(suffix) || host.endsWith("." + suffix);
    }

    /**
     * An authority containing a backslash yields an empty host, as does a URL with no host.
     */
    private String getDomain(String url) {
        if (DEBUG) {
            SdkLogger.debug(TAG, "getDomain:" + url);
        }
        Uri uri = Uri.parse(url);
        String authority = uri.getAuthority();
        if (authority != null && authority.indexOf('\\') >= 0) {
            return "";
        }
        String host = uri.getHost();
        return host != null ? host : "";
    }

    /**
     * Writes each cookie string with a one-hour Max-Age for five fixed Domain values that do not
     * depend on url's host. Two cookies therefore mean ten setCookie calls, and sync() flushes
     * them afterwards.
     */
    @SuppressLint("NewApi")
    private void syncCookie(Context context, String url, ArrayList<String> cookies) {
        if (DEBUG) {
            SdkLogger.debug(TAG, "syncCookie");
            SdkLogger.debug(TAG, "syncCookie url    : " + url);
            SdkLogger.debug(TAG, "syncCookie cookies: " + cookies.toString());
        }
        // createInstance runs before the getInstance().sync() call at the end of this method.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        if (DEBUG) {
            SdkLogger.debug(TAG, "cookie1 .so.com     : " + cookieManager.getCookie(".so.com"));
            SdkLogger.debug(TAG, "cookie1 .look.360.cn: " + cookieManager.getCookie(".look.360.cn"));
        }

        int size = cookies.size();
        for (int i = 0; i < size; i++) {
            cookieManager.setCookie(url, cookies.get(i) + ";Max-Age=3600;Domain=.so.com;Path = /");
            cookieManager.setCookie(url, cookies.get(i) + ";Max-Age=3600;Domain=.look.360.cn;Path = /");
            cookieManager.setCookie(url, cookies.get(i) + ";Max-Age=3600;Domain=.qihoo.com;Path = /");
            cookieManager.setCookie(url, cookies.get(i) + ";Max-Age=3600;Domain=.360.com;Path = /");
            cookieManager.setCookie(url, cookies.get(i) + ";Max-Age=3600;Domain=.360kuai.com;Path = /");
        }
        CookieSyncManager.getInstance().sync();

        if (DEBUG) {
            SdkLogger.debug(TAG, "cookie2 .so.com     : " + cookieManager.getCookie(".so.com"));
            SdkLogger.debug(TAG, "cookie2 .look.360.cn: " + cookieManager.getCookie(".look.360.cn"));
        }
    }

    @Override
    public void onFocus(boolean isFocus) {
    }

    /**
     * Returns false, leaving back handling to the host; dispatchKeyEvent handles in-page history.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Attach and detach resume and pause the shared web view, in addition to tab selection and the
     * host lifecycle calls.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mWebView != null) {
            mWebView.onResume();
            Logger.forTag("QH5Channel").log("NewsPortalWebView", "#onAttachedToWindow: WebView.onResume()");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mWebView != null) {
            mWebView.onPause();
            Logger.forTag("QH5Channel").log("NewsPortalWebView", "#onDetachedFromWindow: WebView.onPause()");
        }

    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
            Logger.forTag("QH5Channel").log("NewsPortalWebView", "#onPause: WebView.onPause()");
        }
    }

    /**
     * Besides resuming, this reapplies night mode and rewrites login cookies for mUrl, which by
     * now carries the uid and sign parameters.
     */
    @Override
    public void onResume() {
        if (DEBUG) {
            SdkLogger.debug(TAG, "onResume");
        }
        if (mWebView != null) {
            mWebView.onResume();
            Logger.forTag("QH5Channel").log("NewsPortalWebView", "#onResume: WebView.onResume()");
        }
        updateWebViewTheme();
        updateLoginInfoToCookie(mUrl);
    }

    /**
     * Reads the theme for this page's scene again instead of using a stored value. Value 3 turns
     * on night mode, as in updateTheme.
     */
    final void updateWebViewTheme() {
        if (mSceneCommData != null) {
            int theme = ThemeManager2.getTheme(mSceneCommData.scene, mSceneCommData.subscene);
            if (mWebView != null) {
                boolean isNightMode =
                        theme == 3;
                mWebView.setNightMode(isNightMode);
            }
        }
    }

    /**
     * Unregisters the share and login listeners and empties the web view's parent, so the view is
     * detached before destroy(). It then sets the static reference to null, which affects every
     * instance that shares it. A missing parent throws inside the try, so destroy() is skipped and
     * the error is swallowed.
     */
    @Override
    public void onDestroy() {
        ShareEventHub.removeListener(this);
        LoginEventHub.removeListener(this);
        if (mWebView != null) {
            try {
                ((ViewGroup) mWebView.getParent()).removeAllViews();
                mWebView.destroy();
                Logger.forTag("QH5Channel").log("NewsPortalWebView", "#onDestroy: WebView.destroy()");
                mWebView = null;
            } catch (Throwable e) {
            }
        }
    }

}
