package com.qihoo360.newssdk.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo.webkit.CookieManager;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebViewClient;
import com.qihoo.webkit.extension.WebViewExtensionClient;
import com.qihoo360.newssdk.view.detail.scroll.DetailWebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.WebImageDataListener;
import unnamed.ActivityCheckRunnable;
import unnamed.ArticleFinishClickListener;
import unnamed.CameraPickClickListener;
import unnamed.ClaimBottomClickListener;
import unnamed.ClaimDismissCallback;
import unnamed.ClaimFinishCallback;
import unnamed.ClaimGuideClickListener;
import unnamed.CommentApi;
import unnamed.CommentInputDialog;
import unnamed.CookieSyncRunnable;
import unnamed.DialogBuilder;
import unnamed.DislikeInputClickListener;
import unnamed.DislikeWindowClickListener;
import unnamed.FloatWindow;
import unnamed.GalleryPickClickListener;
import unnamed.InputDialogListener;
import unnamed.JsCallbackListener;
import unnamed.NetworkChangeReceiver2;
import unnamed.NewsDetailPage;
import unnamed.NewsDismissCallback;
import unnamed.NewsFinishCallback;
import unnamed.NewsWebChromeClient;
import unnamed.ReportManager2;
import unnamed.SegmentInfo;
import unnamed.ShareData2;
import unnamed.UserInputSendListener;
import unnamed.WebInfoData;
import unnamed.WebViewCallback;
import unnamed.WebViewDownloadListener3;
import unnamed.WebViewDownloader;
import unnamed.WebViewListener;

/**
 * The web view of a news article. The page talks to it through console messages holding JSON
 * ({"type": ..., "data": {...}}): its features, the dislike and claim (report) panels, image
 * upload, login checks and comment bar state. It also keeps the article's images for the image
 * viewer, follows the network state and shows full-screen video in the page's video container.
 */
public class NewsWebView extends CommonWebView {

    /** Set once a page has shown its own comment bar. */
    public static boolean mIsWebCommentBar = false;

    /** Messages from the page as JSON. */
    public interface OnWebMessageListener {
        void onWebMessage(JSONObject data);
    }

    /** Messages from the page as type and string parameters. */
    public interface WebMessageListener {
        void onPostMessage(String type, Map<String, String> params);
    }

    public interface WebContentChangedListener {
        void onChanged(DetailWebView view, boolean isVideo);
    }

    public interface IWebContentChangedListener {
        void onContentHeightChanged(int contentHeight);
    }

    /** Told when a page video enters or leaves full screen. */
    public interface VideoListener {
        void onFullScreenChanged(boolean fullScreen);
    }

    /** A parent that can be dragged to close the page. */
    public interface DragContainer {
        void setDragEnable(boolean enable, boolean animate);
    }

    /** A parent list whose scrolling is paused while the page scrolls itself. */
    public interface ScrollEnableView {
        void setScrollEnable(boolean enable);
    }

    /** The images of the article, in page order, for opening them in the image viewer. */
    public static class KantuUrlManager {
        private final ArrayList<String> urls = new ArrayList<String>();

        public synchronized void setUrls(List<String> list) {
            urls.clear();
            if (list != null) {
                urls.addAll(list);
            }
        }

        public synchronized boolean containsUrl(String url) {
            return url != null && urls.contains(url);
        }

        public synchronized ArrayList<String> getUrlList() {
            return new ArrayList<String>(urls);
        }

        public synchronized int indexOfUrl(String url) {
            return urls.indexOf(url);
        }
    }

    private static final long CLICK_INTERVAL = 500;

    public final NewsDetailPage mPageInterface;
    public WebInfoData mWebInfoData;
    public CommonTitleBar mTitleBar;
    public ViewGroup mVideoContainer;
    public final KantuUrlManager mKantuUrlManager = new KantuUrlManager();
    public WebViewDownloader mWebViewDownloader;
    public VideoListener mVideoListener;
    public Intent mSourceIntent;
    public String mTitle;
    public WebViewListener mContentListener;
    public String mClaimGuideUrl;
    public ScrollEnableView listView;
    public DragContainer dragContainer;
    public boolean mIsLoadFromFile;
    public boolean isError;

    private Activity mActivity;
    private ProgressBar mProgressBar;
    private LoadingView mLoadingView;
    private View mReloadView;
    private boolean mIsFromExport;
    private boolean mIsShareExposed;
    private long mClickTime;
    private boolean mIsFromQihooBrowserSearch;
    private String mActivityName;
    private int mActivityTitleMode;
    private boolean mLoaded;
    private boolean mFullScreen;
    private long mLastClickTime;
    private boolean mCommentWindowShowing;
    private int mLastContentHeight;
    private String mUploadCallback;
    private NetworkChangeReceiver2 mNetworkReceiver;
    private WebViewCallback mSelectionListener;
    private boolean mAllowNightMode = true;
    private boolean mShowWebViewLoading = true;

    private final List<OnWebMessageListener> mJsonListeners = new ArrayList<OnWebMessageListener>();
    private final List<WebMessageListener> mPostListeners = new ArrayList<WebMessageListener>();
    private final List<unnamed.WebMessageHandler> mMessageHandlers = new ArrayList<unnamed.WebMessageHandler>();
    private WebContentChangedListener mChangedListener;
    private IWebContentChangedListener mHeightListener;

    private List<SegmentInfo> mDislikeItems;
    private List<SegmentInfo> mClaimItems;
    private final List<String> mDislikeReasons = new ArrayList<String>();
    private final List<String> mClaimReasons = new ArrayList<String>();

    private final Map<String, Boolean> mFeatures = new HashMap<String, Boolean>();
    private String mMonitorData;

    /** Hands the page's image list and image bytes to the image viewer that asked for them. */
    public static class ImageExtensionClient extends WebViewExtensionClient {
        private WebImageDataListener imageDataListener;

        /** Null stops the forwarding. */
        public void setImageDataListener(WebImageDataListener listener) {
            imageDataListener = listener;
        }

        @Override
        public void onAsyncQueryImages(WebView view, String[] imageUrls) {
            if (imageDataListener != null) {
                imageDataListener.onAsyncImageUrls(view, imageUrls);
            }
        }

        @Override
        public void onAsyncGetImageDataForUrl(WebView view, String imageUrl, byte[] imageData) {
            if (imageDataListener != null) {
                imageDataListener.onAsyncImageData(view, imageUrl, imageData);
            }
        }
    }

    private final ImageExtensionClient mExtensionClient = new ImageExtensionClient();

    public ImageExtensionClient getWebViewExtensionClient() {
        return mExtensionClient;
    }

    public NewsWebView(Context context, NewsDetailPage pageInterface) {
        super(context);
        mPageInterface = pageInterface;
        setWebViewClient(new NewsWebViewClient());
        setWebChromeClient(new NewsWebChromeClient(this));
        if (getWebViewExtension() != null) {
            getWebViewExtension().setWebViewClient(mExtensionClient);
        }
        WebViewDownloadListener3 downloadListener = new WebViewDownloadListener3(this);
        setDownloadListener(downloadListener);
        mNetworkReceiver = new NetworkChangeReceiver2(this, downloadListener);
    }

    private class NewsWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isError = false;
            if (mSelectionListener != null) {
                mSelectionListener.onPageStarted(view);
            }
            if (mContentListener != null) {
                mContentListener.onUrlChanged(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (mSelectionListener != null) {
                // The listener takes the selected text: a page that has just loaded has none.
                mSelectionListener.onPageFinished(view, null);
            }
            if (mContentListener != null) {
                mContentListener.onPageFinished(url);
            }
            notifyContentChanged();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isError = true;
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
            if (mReloadView != null) {
                mReloadView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            // Only web pages load here; other schemes would start apps.
            return !(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")
                    || url.startsWith("javascript:") || url.startsWith("about:"));
        }
    }

    /**
     * Binds the article: the host activity, the news data and the views of the page around the
     * web view. Loads the article unless preRender already did.
     */
    public void setNews(Activity activity, WebInfoData webInfoData, CommonTitleBar titleBar, ProgressBar progressBar,
                        LoadingView loadingView, View reloadView, boolean isFromExport, boolean isShareExposed,
                        long clickTime, ViewGroup videoContainer, boolean isFromQihooBrowserSearch) {
        mActivity = activity;
        mWebInfoData = webInfoData;
        mTitleBar = titleBar;
        mProgressBar = progressBar;
        mLoadingView = loadingView;
        mReloadView = reloadView;
        mIsFromExport = isFromExport;
        mIsShareExposed = isShareExposed;
        mClickTime = clickTime;
        mVideoContainer = videoContainer;
        mIsFromQihooBrowserSearch = isFromQihooBrowserSearch;
        if (mTitleBar != null) {
            mTitleBar.setWebView(this, mActivityName);
        }
        if (mReloadView != null) {
            mReloadView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mReloadView.setVisibility(View.GONE);
                    if (mContentListener != null) {
                        mContentListener.onReload();
                    }
                    reload();
                }
            });
        }
        try {
            getContext().registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
        }
        post(new CookieSyncRunnable(this));
        preRender();
    }

    /** Starts loading the article once. */
    public void preRender() {
        if (mLoaded || mWebInfoData == null || TextUtils.isEmpty(mWebInfoData.url)) {
            return;
        }
        mLoaded = true;
        mIsLoadFromFile = mWebInfoData.url.startsWith("file://");
        if (mLoadingView != null && mShowWebViewLoading) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        loadUrlWithLog(mWebInfoData.url);
    }

    /** Pages that must stay light (e.g. stock pages) switch night mode off. */
    public void setAllowNightMode(boolean allow) {
        mAllowNightMode = allow;
        if (!allow) {
            super.setNightMode(false);
        }
    }

    @Override
    public void setNightMode(boolean night) {
        super.setNightMode(night && mAllowNightMode);
    }

    public void setShowWebViewLoading(boolean show) {
        mShowWebViewLoading = show;
        if (!show && mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /** Height (dp) of the see-through header the page is drawn under; 0 with a plain title bar. */
    public int h5HeaderTransparentHeight() {
        if (mActivityTitleMode == 0 || mTitleBar == null) {
            return 0;
        }
        return (int) (mTitleBar.getHeight() / getResources().getDisplayMetrics().density);
    }

    /** Tells the page how far the native list has scrolled it (the view itself doesn't scroll). */
    public void callWebScrollEvent(int scrollY) {
        loadUrlForJs("javascript:(function(){window.nativeScrollY=" + scrollY
                + ";window.dispatchEvent(new Event('scroll'));})()");
    }

    /** Follows the media account of the article (webInfo.zmtInfo); source tags the report. */
    public void attention(final String source) {
        if (mWebInfoData == null || mWebInfoData.zmtInfo == null) {
            return;
        }
        final String id = mWebInfoData.zmtInfo.optString("id");
        final String name = mWebInfoData.zmtInfo.optString("name");
        final String url = mWebInfoData.zmtInfo.optString("url");
        if (TextUtils.isEmpty(id) || !CommentApi.checkLogin(getContext(), true)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                unnamed.FollowResult result = CommentApi.setFollowState(getContext(), url, id, 1);
                if (result != null && result.state == 1) {
                    com.qihoo360.newssdk.event.AttentionEvent.sendEvent(name, id, 1);
                }
            }
        }, "news-attention-" + source).start();
    }

    public void setActivityName(String name) {
        mActivityName = name;
    }

    public void setActivityTitleMode(int mode) {
        mActivityTitleMode = mode;
    }

    public Activity getActivity() {
        if (mActivity != null) {
            return mActivity;
        }
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public WebInfoData getWebInfoData() {
        return mWebInfoData;
    }

    /** The share data of the article as it stands now. */
    public ShareData2 getNewsData() {
        if (mWebInfoData == null) {
            return null;
        }
        ShareData2 data = new ShareData2();
        data.title = !TextUtils.isEmpty(mTitle) ? mTitle : mWebInfoData.title;
        data.url = !TextUtils.isEmpty(getUrl()) ? getUrl() : mWebInfoData.url;
        data.shareUrl = data.url;
        data.claimUrl = mClaimGuideUrl;
        ArrayList<String> images = mKantuUrlManager.getUrlList();
        if (!images.isEmpty()) {
            data.firstImageUrl = images.get(0);
        }
        return data;
    }

    public void setOnWebMessageListener(OnWebMessageListener listener) {
        if (listener != null) {
            mJsonListeners.add(listener);
        }
    }

    public void setOnWebMessageListener(WebMessageListener listener) {
        if (listener != null) {
            mPostListeners.add(listener);
        }
    }

    /** Adds a handler of the page's plain console messages (e.g. "$contentRendered"); the first that handles one ends it. */
    public void addWebMessageHandler(unnamed.WebMessageHandler handler) {
        mMessageHandlers.add(handler);
    }

    public void setWebContentChangedListener(WebContentChangedListener listener) {
        mChangedListener = listener;
    }

    public void setWebContentChangedListener(IWebContentChangedListener listener) {
        mHeightListener = listener;
    }

    public void setWebViewSelectionListener(WebViewCallback listener) {
        mSelectionListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentHeight() != mLastContentHeight) {
            notifyContentChanged();
        }
    }

    /** Tells the listeners that the content (its height) changed. */
    protected void notifyContentChanged() {
        mLastContentHeight = getContentHeight();
        if (mHeightListener != null) {
            mHeightListener.onContentHeightChanged(mLastContentHeight);
        }
        if (mChangedListener != null && this instanceof DetailWebView) {
            mChangedListener.onChanged((DetailWebView) this, mFullScreen);
        }
    }

    /**
     * A message from the page (a console message). JSON messages with a known type are handled
     * here; every message also goes to the message listeners.
     */
    public void handleMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        for (unnamed.WebMessageHandler handler : new ArrayList<unnamed.WebMessageHandler>(mMessageHandlers)) {
            if (handler.handleWebMessage(this, message)) {
                return;
            }
        }
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (Exception e) {
            return;
        }
        String type = json.optString("type");
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        if ("config".equals(type)) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                mFeatures.put(key, data.optInt(key, data.optBoolean(key) ? 1 : 0) == 1);
            }
            mMonitorData = data.optString("monitorData", mMonitorData);
        } else if ("images".equals(type)) {
            JSONArray array = data.optJSONArray("list");
            List<String> list = new ArrayList<String>();
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(array.optString(i));
            }
            mKantuUrlManager.setUrls(list);
        } else if ("dislike".equals(type)) {
            mDislikeItems = SegmentInfo.parseList(data.optJSONArray("items"));
            showDislikeWindow();
        } else if ("claim".equals(type)) {
            mClaimItems = SegmentInfo.parseList(data.optJSONArray("items"));
            mClaimGuideUrl = data.optString("guideUrl", mClaimGuideUrl);
            showClaimWindow(data.optString("from", "from_article"));
        } else if ("commentBar".equals(type)) {
            mIsWebCommentBar = true;
        } else if ("uploadImage".equals(type)) {
            mUploadCallback = data.optString("callback");
            showImagePicker();
        } else if ("checkLogin".equals(type)) {
            new JsCallbackListener(this, data.optString("callback")).onCheckReturn(isLogin(getContext()) ? 1 : 0);
        }
        for (OnWebMessageListener l : new ArrayList<OnWebMessageListener>(mJsonListeners)) {
            l.onWebMessage(json);
        }
        if (!mPostListeners.isEmpty()) {
            Map<String, String> params = new HashMap<String, String>();
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, data.optString(key));
            }
            for (WebMessageListener l : new ArrayList<WebMessageListener>(mPostListeners)) {
                l.onPostMessage(type, params);
            }
        }
    }

    public boolean isSupportAttention() {
        return feature("attention");
    }

    public boolean isNewsPicMode() {
        return feature("picMode");
    }

    public boolean isNativeImageSupport() {
        return feature("nativeImage");
    }

    public boolean isNativeComment() {
        return feature("nativeComment");
    }

    public boolean isSupportCmtNative() {
        return feature("cmtNative");
    }

    public boolean isSupportFeedback() {
        return feature("feedback");
    }

    public boolean isSupportCommentBarShare() {
        return feature("commentBarShare");
    }

    public boolean isSupportCommentBarFavourite() {
        return feature("commentBarFavourite");
    }

    public boolean isSupportGestureColse() {
        return feature("gestureClose");
    }

    private boolean feature(String key) {
        Boolean value = mFeatures.get(key);
        return value != null && value;
    }

    public String getMonitorData() {
        return mMonitorData;
    }

    public boolean isLogin(Context context) {
        return CommentApi.checkLogin(context, false);
    }

    /** The login state for the page, as JSON with the login cookie. */
    public String getLoginInfoQTJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            boolean login = isLogin(context);
            json.put("login", login ? 1 : 0);
            if (login) {
                json.put("cookie", CommentApi.buildLoginCookie(context));
            }
        } catch (Exception e) {
        }
        return json.toString();
    }

    /** Gives the page the login cookie of the user. */
    public void syncWebCookie() {
        if (mWebInfoData == null || TextUtils.isEmpty(mWebInfoData.url) || !isLogin(getContext())) {
            return;
        }
        String cookie = CommentApi.buildLoginCookie(getContext());
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        ArrayList<String> cookies = new ArrayList<String>();
        for (String c : cookie.split(";")) {
            if (!TextUtils.isEmpty(c.trim())) {
                cookies.add(c.trim());
            }
        }
        _syncCookie(getContext(), mWebInfoData.url, cookies);
    }

    public void _syncCookie(Context context, String url, ArrayList cookies) {
        if (TextUtils.isEmpty(url) || cookies == null) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        for (Object cookie : cookies) {
            if (cookie != null) {
                manager.setCookie(url, cookie.toString());
            }
        }
    }

    /** "wifi", "mobile" or "none". */
    public String getNetType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            return "none";
        }
    }

    public void triggerNetworkChange(String netType) {
        loadUrlForJs("javascript:window.onNetworkChange&&window.onNetworkChange('" + netType + "')");
    }

    public void loadUrlWithLog(String url) {
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    /** Runs a "javascript:" url on the main thread. */
    public void loadUrlForJs(final String js) {
        if (TextUtils.isEmpty(js)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(js);
            }
        });
    }

    /** Hands a picked image (base64) to the page callback that asked for it. */
    public void uploadImageMsg(String base64) {
        if (TextUtils.isEmpty(mUploadCallback)
                || !mUploadCallback.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
            return;
        }
        loadUrlForJs("javascript:" + mUploadCallback + "('" + (base64 == null ? "" : base64) + "')");
        mUploadCallback = null;
    }

    private void showImagePicker() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView gallery = new TextView(activity);
        TextView camera = new TextView(activity);
        gallery.setText("相册");
        camera.setText("拍照");
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        gallery.setPadding(pad, pad, pad, pad);
        camera.setPadding(pad, pad, pad, pad);
        layout.addView(gallery);
        layout.addView(camera);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).create();
        gallery.setOnClickListener(new GalleryPickClickListener(this, dialog));
        camera.setOnClickListener(new CameraPickClickListener(this, dialog));
        dialog.show();
    }

    public void onWebViewReady() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mReloadView != null) {
            mReloadView.setVisibility(View.GONE);
        }
        if (mContentListener != null) {
            mContentListener.onWebViewReady();
        }
    }

    public void onWebViewProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
            mProgressBar.setProgress(progress);
        }
    }

    /** Switches the host window in or out of full screen (for page videos). */
    public void fullScreen() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        mFullScreen = !mFullScreen;
        if (mFullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Goes back in the page history; false when there is none. */
    public boolean tryGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** The text zoom (percent) of a font size level. */
    public int getTextZoomWithMode(int mode) {
        switch (mode) {
            case 0:
                return 87;
            case 2:
                return 115;
            case 3:
                return 130;
            case 4:
                return 150;
            case 1:
            default:
                return 100;
        }
    }

    public void onActivityResume() {
        onResume();
        post(new CookieSyncRunnable(this));
    }

    public boolean isClickTooFast() {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < CLICK_INTERVAL) {
            return true;
        }
        mLastClickTime = now;
        return false;
    }

    public boolean isCommentWindowShowing() {
        return mCommentWindowShowing;
    }

    /** The "not interested" panel with the reasons the page sent. */
    public void showDislikeWindow() {
        final DialogBuilder builder = new DialogBuilder(getContext());
        builder.setTitle("不感兴趣").setItems(mDislikeItems).setNightMode(inNightMode())
                .setShowRight(true).setRightListener(new ClaimBottomClickListener(this, builder))
                .setMessage("其他原因").setItemClickListener(new DislikeInputClickListener(this, builder, "other"))
                .setFinishListener(new ArticleFinishClickListener(this, builder))
                .setOutsideTouchListener(new NewsDismissCallback(this, builder))
                .setDismissListener(new NewsFinishCallback(this, builder));
        mCommentWindowShowing = builder.show(this);
    }

    /** The report panel; source tells where it was opened from. */
    public void showClaimWindow(String source) {
        final DialogBuilder builder = new DialogBuilder(getContext());
        builder.setTitle("举报").setItems(mClaimItems).setNightMode(inNightMode())
                .setShowBack(true).setBackListener(new DislikeWindowClickListener(this, builder))
                .setShowRight(!TextUtils.isEmpty(mClaimGuideUrl)).setRightListener(new ClaimGuideClickListener(this, builder))
                .setFinishListener(new ArticleFinishClickListener(this, builder))
                .setOutsideTouchListener(new ClaimDismissCallback(this, builder))
                .setDismissListener(new ClaimFinishCallback(this, builder));
        if (builder.show(this)) {
            mCommentWindowShowing = true;
            mClaimReasons.add(source);
        }
    }

    /** A text input for a reason of its own. */
    public void showDislikInputWindow(String reason) {
        CommentInputDialog dialog = new CommentInputDialog(getContext());
        // Shown first: the dialog binds its views when it is first shown.
        dialog.show();
        dialog.setHintText("请输入原因");
        dialog.setSendListener(new UserInputSendListener(this, dialog));
        dialog.setActionListener(new InputDialogListener(this, dialog, "from_input"));
        dialog.applyTheme(inNightMode());
        mCommentWindowShowing = true;
    }

    public void saveUserInput(String text) {
        if (!TextUtils.isEmpty(text)) {
            mDislikeReasons.add("input:" + text);
        }
    }

    /** Ends a dislike or report choice: keeps the picked reasons and thanks the user. */
    public void finishClick() {
        mCommentWindowShowing = false;
        collectSelected(mDislikeItems, mDislikeReasons);
        collectSelected(mClaimItems, mClaimReasons);
        if (!mDislikeReasons.isEmpty()) {
            showToastWindow("将减少此类内容推荐");
        }
    }

    private static void collectSelected(List<SegmentInfo> items, List<String> out) {
        if (items == null) {
            return;
        }
        for (SegmentInfo info : items) {
            if (info.selected && !TextUtils.isEmpty(info.content) && !out.contains(info.content)) {
                out.add(info.content);
            }
        }
    }

    /** A short message over the page, closed after two seconds. */
    public void showToastWindow(String message) {
        TextView text = new TextView(getContext());
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        text.setBackgroundColor(Color.parseColor("#cc000000"));
        FloatWindow window = new FloatWindow(this, inNightMode());
        window.setContentView(text);
        window.show(Gravity.CENTER, 0, 0);
        postDelayed(new ActivityCheckRunnable(this, window), 2000);
    }

    /** Reports the "not interested" reasons picked on this article. */
    public void reportDislike() {
        Object template = mWebInfoData == null ? null : mWebInfoData.template;
        if (!mDislikeReasons.isEmpty() && template instanceof com.qihoo360.newssdk.protocol.model.TemplateBase) {
            ReportManager2.reportNewsWithTags(getContext(), "dislike",
                    (com.qihoo360.newssdk.protocol.model.TemplateBase) template, new ArrayList<String>(mDislikeReasons));
            mDislikeReasons.clear();
        }
    }

    /** Reports the report (claim) reasons picked on this article. */
    public void reportClaim() {
        Object template = mWebInfoData == null ? null : mWebInfoData.template;
        if (!mClaimReasons.isEmpty() && template instanceof com.qihoo360.newssdk.protocol.model.TemplateBase) {
            ReportManager2.reportNewsWithTags(getContext(), "claim",
                    (com.qihoo360.newssdk.protocol.model.TemplateBase) template, new ArrayList<String>(mClaimReasons));
            mClaimReasons.clear();
        }
    }

    @Override
    public void destroy() {
        try {
            getContext().unregisterReceiver(mNetworkReceiver);
        } catch (Exception e) {
        }
        super.destroy();
    }
}
