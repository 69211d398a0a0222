/*
 * An Android activity that shows one news or web page in a NewsWebView, wrapped in a drag layout
 * that closes the activity with no transition when the content is dragged away. onCreate first
 * resolves the page data from the intent in initData, then builds the views, chooses one of four
 * header modes from the URL, and applies the theme, the header layout and the status bar.
 * pageScroll drives the visual state: it reads mHeaderMode, the theme flags and
 * mCommentWindowShowing, stores mPageScrollDis, and is called again from updateTheme and
 * onCommentWindowFocus so that their changes redraw the title bar, header and status bar. Reading
 * time is reported through one-shot LoopHandler messages and TimeCalcSecManager calls tied to the
 * lifecycle, and mActivityStatus gates both timers and pushed-news dialogs. Callbacks registered
 * in onCreate for view mode, theme, text size, pushed news and a local broadcast are answered by
 * the interface methods further down.
 */
package com.qihoo360.newssdk.page;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.webkit.WebView;
import com.qihoo360.newssdk.comment.InfoPageCommentBar;
import com.qihoo360.newssdk.event.CommentEvent;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.ui.common.CommonTitleBar;
import com.qihoo360.newssdk.ui.common.LoadingView;
import com.qihoo360.newssdk.ui.common.NewsWebView;
import com.qihoo360.newssdk.ui.photowall.DragRightDownLayout;
import com.qihoo360.newssdk.view.BaseNewsBrowserView;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.action.ActivityParamUtil;
import com.qihoo360.newssdk.view.detail.scroll.DetailWebView;
import com.qihoo360.newssdk.view.utils.ThemeColorUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.SdkParams;
import unnamed.LikeData;
import unnamed.ReadCommentTracker;
import unnamed.NewsViewModeListener;
import unnamed.ViewModeRegistry;
import unnamed.WebViewTextSizeListener;
import unnamed.NewsShowListener;
import unnamed.InViewNewsManager;
import unnamed.TimeCalcManager;
import unnamed.TimeCalcSecManager;
import unnamed.TimeCalcTask;
import unnamed.TextSizeNotifier;
import unnamed.BackgroundManager;
import unnamed.BackgroundInfo;
import unnamed.ThemeChangeListener4;
import unnamed.ThemeManager2;
import unnamed.NewsExportHelper;
import unnamed.PushDialogHelper;
import unnamed.DownloadShareHandler;
import unnamed.TextSelectionShareHelper;
import unnamed.ActivityStack;
import unnamed.NewsDetailPage;
import unnamed.SceneConfig;
import unnamed.NewsItem3;
import unnamed.LocalBroadcastManager;
import unnamed.ListStats;
import unnamed.ShareInfo;
import unnamed.ImageOptions;
import unnamed.NewsImageLoader;
import unnamed.ShareData2;
import unnamed.ShareDialog2;
import unnamed.ImageCutListener;
import unnamed.SharePopup2;
import unnamed.WebInfoData;
import unnamed.ImageNavigation;
import unnamed.Logger;
import unnamed.BitmapUtil2;
import unnamed.DensityUtil;
import unnamed.ImmersiveUtils;
import unnamed.StringUtil;
import unnamed.FileNameUtils;
import unnamed.UiUtils;
import unnamed.WindowHelper;
import unnamed.ColorResIds;
import unnamed.DrawableResources2;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.StringResources;
import unnamed.StyleResources;
import unnamed.NewsSdkResourceIds;

/**
 * 沉浸式透明状态栏
 * 具体原理:
 * → 设置WebView的topMargin一个StatusBar的高度
 * → 在根布局把WebView之上加上一个透明背景的StatusBar
 * → 要监听开关WebView的滑动监听更新StatusBar的颜色
 */
public class NewsWebViewPage extends BaseActivity implements NewsViewModeListener, WebViewTextSizeListener, NewsShowListener,
        ThemeChangeListener4, NewsDetailPage, ImageCutListener {
    /**
     * Read once when the class loads, so a later change to the SDK debug setting does not affect
     * it; it gates verbose logging and, on API 19 and up, the web contents debugging switch in
     * onCreate.
     */
    final static boolean DEBUG = SdkParams.isDebug();
    private static final String TAG = NewsWebViewPage.class.getSimpleName();
    /**
     * Intent extra key read by initCommentBar; when the extras hold true under it, the comment bar
     * is hidden even where comments would otherwise be allowed.
     */
    public static final String KEY_HIDECOMMENTBAR = "hide_commentbar";
    /**
     * Header layouts chosen by initTitleMode from the URL; mHeaderMode holds one of these four,
     * and pageScroll, updateProgressBarPos, updateStatusBarTranslucent, updateTheme and doShare
     * all branch on it.
     */
    public static final int HEADER_MODE_DEFAULT = 0;
    public static final int HEADER_MODE_ZMT = 1;
    public static final int HEADER_MODE_CODE_PAGE = 2;
    public static final int HEADER_MODE_MEDIA_JUHE = 3;
    /**
     * Extras key for the list click time; onCreate reads it as a long, 0 when the extras or the
     * key are missing, and hands it to NewsWebView.setNews.
     */
    public static final String KEY_CLICK_TIME_FROM_LIST = "key_click_time_from_list";
    /**
     * Request codes matched in onActivityResult: 1 for a camera capture whose bitmap arrives in
     * the result extras, 0 for a picked image that is resolved to a file path.
     */
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    //公用线程池
    static ExecutorService sExecutors = Executors.newFixedThreadPool(4);
    protected NewsWebView mWebView;
    CommonTitleBar mTitleBar;
    private BaseNewsBrowserView mRoot;
    InfoPageCommentBar mCommentBar;
    WebInfoData mWebInfoData;
    TemplateBase mTemplate;
    private int mTheme;
    /**
     * Color for the status bar strip in its scrolled or resting state. updateStatusBarTranslucent
     * sets it to opaque white for default-color themes and to 0 otherwise, and sets it to
     * 0xff777777 once the device has refused dark status bar icons.
     */
    private int mStatusBarColor = 0xffffffff;
    /**
     * Last color actually applied by statusBarColor. It is null until the first call, which lets
     * statusBarColor skip calls that would set the same background again.
     */
    private Integer mCurrentStatusBarColor;
    /**
     * Created lazily in updateStatusBarTranslucent and added as the first child of mRoot; until it
     * exists, statusBarColor does nothing.
     */
    private View mStatusBar;
    private ProgressBar mProgressBar;
    private ViewGroup mWebViewContainer;
    private FrameLayout mVideocontainer;
    private View mReloadView;
    private LoadingView mLoadingView;
    SceneConfig sceneCommData;
    private TimeCalcTask timeData;
    private boolean mIsFromExport = false;
    private boolean mIsShareExposed = false;

    private RelativeLayout mRlZmtHead;
    TextView mTvZmtName;
    ImageView mIvZmtLogo;
    private ImageView mIvZmtMengceng;
    private View mZmtNightCover;
    ImageView mIvZmtBg;
    private ImageView mTitleWechatIV;
    private ImageView mTitleTimelineIV;
    private View mZmtTitleBg;
    private int mHeaderMode;
    private int mTitleState;
    private boolean mTitleBarCenterShow; //自媒体标题中央是否显示
    private int mPageScrollDis;//记录滚动的高度，评论框弹出条件
    private int mLastPageScrollDis;//记录上个滚动的高度，评论框弹出条件
    /**
     * Set in onCreate to dpToPx(106) minus the status bar height, or the full dpToPx(106) in
     * forced fullscreen; for example, 318 px minus a 72 px status bar gives 246.
     */
    private int mHeadZmtMaxOffset;//透明背景页面自媒体头部最大滚动距离
    /**
     * dpToPx(150), matching the 150 dp header height set in zmtModeTitle; updateProgressBarPos
     * places the progress bar at this value minus the clamped scroll.
     */
    private int mMengCengHeight;//透明背景页面自媒体页面上滑最大时的蒙层高度
    /**
     * dpToPx(44), the same height as the web view's base top margin; in code-page mode pageScroll
     * switches the title look at half of this value.
     */
    private int mHeadNormalMaxOffset;//代码页模式头部最大滚动距离
    private boolean mLastRightLeftImageShow = false; //评论框出现前右侧Tag状态
    private boolean mLastRightLeftLayoutShow = false; //评论框出现前状态
    /**
     * These three flags are derived from mTheme in updateTheme and read by pageScroll,
     * zmtModeTitle and the title setup methods; a theme can set none of them.
     */
    private boolean mIsDefaultColorTheme;//当前使用的是否默认皮肤 默认皮肤，蓝色皮肤，红色皮肤
    private boolean mIsTransparentMode;//是否为透明模式
    private boolean mIsNightMode;//是否为黑夜模式
    private boolean mIsFromQihooBrowserSearch = false;

    /**
     * Created in initData only when the page has a URL; startRead is called there and endRead
     * comes from the TimeCalcTask listener.
     */
    ReadCommentTracker mBehaviorIdentify;
    /**
     * Built lazily by showAttentionPopupWindow and reused; onDestroy dismisses it if it is showing
     * and drops the reference.
     */
    PopupWindow mAttentionPopWindow;

    /**
     * 页面的状态
     */
    private int mActivityStatus = 0;
    /**
     * True between comment-window focus tags 1 and 2; while it is set, pageScroll pins the scroll
     * value and the title bar back button does not finish the activity.
     */
    private boolean mCommentWindowShowing;

    /**
     * Posts the two reading timers from onCreate; the handler holds the activity only weakly.
     */
    final LoopHandler mHandler = new LoopHandler(this);

    /**
     * Lays out the page for the immersive status bar described above the class. With immersive
     * support and no forced fullscreen, the web view's top margin becomes the title height plus
     * the status bar height (dpToPx(44) = 132 plus 72 gives 204 px), and the title bar is pushed
     * down by the status bar height; otherwise the margin is only the title height. The code-page
     * check runs last, so its zero margin wins in every case.
     */
    private void updateStatusBarTranslucent() {
        aLog().log(TAG, "#updateStatusBarTranslucent :");
        boolean isFullscreen = sceneCommData != null
                && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene);
        if (ImmersiveUtils.isImmersiveSupported() && !isFullscreen) {
            ((ViewGroup.MarginLayoutParams) mWebView.getLayoutParams()).topMargin = DensityUtil.dpToPx(this,
                    44) + ImmersiveUtils.getStatusBarHeight();

            // Only the first call creates the view. mStatusBar is assigned before
            // statusBarColor(0), so that call does apply a transparent color and records it; the
            // view is then inserted as mRoot's first child.
            if (null == mStatusBar) {
                aLog().log(TAG, "#updateStatusBarTranslucent : add StatusBar !!!");
                mStatusBar = new View(this);
                statusBarColor(0);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImmersiveUtils.getStatusBarHeight());
                mRoot.addView(mStatusBar, 0, layoutParams);
            }

            aLog().log(TAG, "#updateStatusBarTranslucent : setStatusBarTranslucent !!!");
            ImmersiveUtils.setTranslucentFlag(getWindow());

            // setStatusBarDarkMode runs before the support check below, so the check sees the
            // result of this same attempt: default-color themes get white behind dark icons, or
            // 0xff777777 when dark icons were refused, and other themes get a transparent strip
            // with light icons.
            mStatusBarColor = mIsDefaultColorTheme ? 0xffffffff : 0;
            if (mIsDefaultColorTheme) {
                setStatusBarDarkMode(true);
                if (mIsSupportDarkMode != null && !mIsSupportDarkMode) {
                    mStatusBarColor = 0xff777777;
                }
            } else {
                setStatusBarDarkMode(false);
            }
            statusBarColor(mStatusBarColor);
            // The cast assumes margin layout params on the title bar; any failure is swallowed,
            // and only the title bar's offset is left unset.
            try {
                ((ViewGroup.MarginLayoutParams) mTitleBar.getLayoutParams()).topMargin = ImmersiveUtils.getStatusBarHeight();
            } catch (Throwable e) {
            }
        } else {
            ((ViewGroup.MarginLayoutParams) mWebView.getLayoutParams()).topMargin = DensityUtil.dpToPx(this,
                    44);
            aLog().log(TAG, "#updateStatusBarTranslucent : Disable !!!");
        }

        // 代码页模式下WebView顶部无边距
        if (mHeaderMode == HEADER_MODE_CODE_PAGE) {
            ((ViewGroup.MarginLayoutParams) mWebView.getLayoutParams()).topMargin = 0;
        }
    }

    /**
     * 曾经设置过的状态栏图标模式
     */
    private Boolean mIsDarkMode;
    //是否支持修改状态栏图标模式。。。
    private Boolean mIsSupportDarkMode;

    /**
     * 修改状态栏图标显示模式（暗色or白色）
     */
    private void setStatusBarDarkMode(boolean isDarkMode) {
        // null means the mode has not been tried yet. Once a call reports no support, every later
        // call returns here, so ImmersiveUtils is asked only until the first refusal.
        if (mIsSupportDarkMode != null && !mIsSupportDarkMode) {
            return;
        }
        // A request for the mode already set is skipped; pageScroll calls this on every scroll
        // step, so most of those calls end here.
        if (mIsDarkMode != null && mIsDarkMode == isDarkMode) {
            return;
        }
        aLog().log(TAG, "#setStatusBarDarkMode : isDarkMode = " + isDarkMode);
        // The returned support flag is kept and decides whether any later call reaches
        // ImmersiveUtils.
        mIsSupportDarkMode = ImmersiveUtils.setStatusBarDarkMode(NewsWebViewPage.this, isDarkMode);
        mIsDarkMode = isDarkMode;
    }

    /**
     * 初始化评论微网页相关
     */
    private CommentEvent mCommentWebEvent;

    /**
     * 初始化广播接收者
     * 评论相关的
     */
    private void initCommentWeb() {
        // The anonymous CommentEvent adds no overrides here. It is registered with the local
        // broadcast manager for the action string below, and onDestroy unregisters the same
        // mCommentWebEvent instance.
        mCommentWebEvent = new CommentEvent() {
        };
        IntentFilter intentFilter = new IntentFilter("com.qihoo.detai.action");
        LocalBroadcastManager.getInstance(SdkParams.getContext()).registerReceiver(mCommentWebEvent, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status codes used in this class: 1 after creation, 3 in onResume, 2 in onPause and 4 in
        // onDestroy; showNews, handleTimer and handleReadTimer act only at 3.
        mActivityStatus = 1;
        // Reset so that the follow-prompt check in pageScroll can run once for this page.
        isChecked = false;

        Intent intent = getIntent();

        // Set only when both extras match the package and origin strings shown; the flag is passed
        // on to NewsWebView.setNews.
        mIsFromQihooBrowserSearch = false;
        if (null != intent
                && "com.qihoo.browser".equals(intent
                .getStringExtra("extra_key_from_package"))
                && "search"
                .equals(intent
                        .getStringExtra("extra_key_from_where"))) {
            mIsFromQihooBrowserSearch = true;
        }

        // Falls back to an empty SceneConfig, so the later code can read the scene fields after
        // this point.
        sceneCommData = ActivityParamUtil.getSceneCommDataWithIntent(intent);
        if (null == sceneCommData) {
            sceneCommData = new SceneConfig();
        }

        // In llq mode the scene values are forced to 9001 and 1 before initData passes
        // sceneCommData to the WebInfoData constructor.
        if (SdkParams.isLlqMode()) {
            sceneCommData.scene = 9001;
            sceneCommData.subscene = 1;
            sceneCommData.rootScene = 9001;
            sceneCommData.rootSubscene = 1;
        }
        // The flags are OR-ed into the window's attribute object before setContentView; after
        // initData, the fullscreen check does the same for FLAG_FULLSCREEN alone.
        if (null != sceneCommData && ViewModeRegistry.isForceShowOnTop(sceneCommData.scene, sceneCommData.subscene)) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            lp.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }

        // initData must run before any view work, because it fills mWebInfoData and mTemplate,
        // which the later steps read. A false result means the URL was handed to an outside
        // browser, so the activity finishes without building its views.
        if (!initData()) {
            finish();
            // 使用浏览器进行加载
            return;
        }

        if (null != sceneCommData && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene)) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        // The inflated page is wrapped in a drag layout with the first direction flag enabled and
        // the second disabled; when the layout reports that the view has disappeared, the activity
        // finishes with no exit animation.
        DragRightDownLayout draggableView = new DragRightDownLayout(this);
        View rootView = View.inflate(this, LayoutIds2.newssdk_page_news_webview, null);
        draggableView.addView(rootView);
        draggableView.setDirectionEnabled(true, false);
        draggableView.setChangeListener(new DragRightDownLayout.ChangeListener() {
            @Override
            public void onViewDisappear() {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        setContentView(draggableView);
        // 初始化view
        initView();
        // 初始化title
        initTitle();
        // 初始化模式
        initTitleMode();

        // The offsets must be set before updateTheme, because the pageScroll call at the end of
        // updateTheme divides by them. For example, dpToPx(106) = 318 and a 72 px status bar give
        // 246; fullscreen keeps the full 318.
        boolean isFullscreen = sceneCommData != null
                && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene);
        if (!isFullscreen) {
            mHeadZmtMaxOffset = DensityUtil.dpToPx(this, 106) - ImmersiveUtils.getStatusBarHeight();
        } else {
            mHeadZmtMaxOffset = DensityUtil.dpToPx(this, 106);
        }
        mHeadNormalMaxOffset = DensityUtil.dpToPx(this, 44);
        mMengCengHeight = DensityUtil.dpToPx(this, 150);

        // The view-mode listener and the theme come from the page's own scene; without scene data,
        // the theme for scene 0, subscene 0 is used.
        if (null != mWebInfoData && null != mWebInfoData.sceneCommData) {

            ViewModeRegistry.registerDetailListener(mWebInfoData.sceneCommData.scene, mWebInfoData.sceneCommData.subscene, mWebInfoData.uniqueId, this);
            updateTheme(mWebInfoData.sceneCommData.scene, mWebInfoData.sceneCommData.subscene);


        } else {
            updateTheme(0, 0);
        }

        // Tapping the error view shows the loading view, hides the error view and reloads the
        // current page.
        mReloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setVisibility(View.VISIBLE);
                mReloadView.setVisibility(View.INVISIBLE);
                mWebView.reload();
            }
        });

        // The handler is created with mRoot and the page data and registered here; mRoot.init
        // below receives the same instance, and onDestroy unregisters it.
        mImageDownloadManager = new DownloadShareHandler(this, mRoot, mWebInfoData);
        mImageDownloadManager.register();

        ActivityStack.getInstance().addActivity(this);
        Bundle extras = ActivityParamUtil.getExtrasWithIntent(getIntent());
        long clickTime = 0;

        // With no extras, clickTime stays 0; a missing key also yields 0 from getLong.
        if (null != extras) {
            clickTime = extras.getLong(KEY_CLICK_TIME_FROM_LIST);
        }

        // 设置activity的名字
        mWebView.setActivityName("NewsWebViewPage");
        // setNews receives the views and flags prepared above, including mIsFromExport from
        // initTitle and mIsShareExposed from initTitleMode, so both must already be set at this
        // point.
        mWebView.setActivityTitleMode(mHeaderMode);
        mWebView.setNews(this, mWebInfoData, mTitleBar, mProgressBar, mLoadingView, mReloadView,
                mIsFromExport, mIsShareExposed, clickTime, mVideocontainer, mIsFromQihooBrowserSearch);
        // 初始化rootView的数据
        mRoot.init(mWebView, mImageDownloadManager);
        //初始化帮助类
        mWebPageBottomTextManager = new TextSelectionShareHelper(this, mRoot, mWebView, mWebInfoData, mTemplate, mHandler);
        // The helper also receives mHandler, and onBackPressed asks it whether a share view is
        // open.
        mWebPageBottomTextManager.setupSelectionListener();

        mWebView.setOnWebMessageListener(new NewsWebView.OnWebMessageListener() {
            @Override
            public void onWebMessage(JSONObject data) {
            }
        });

        // 统计
        mHandler.sendEmptyMessageDelayed(LoopHandler.MSG_TIMER, 10 * 1000);
        // MSG_TIMER fires once after 10 s and MSG_TIMER_READ once after 2 * 60 * 1000 = 120000 ms;
        // neither handler method posts its message again, and onPause and onStop cancel a pending
        // read message.
        mHandler.sendEmptyMessageDelayed(LoopHandler.MSG_TIMER_READ, 2 * 60 * 1000);
        TimeCalcSecManager.addCalc(timeData);

        // Registers this page for pushed news, which arrives through showNews.
        InViewNewsManager.registerNewsListener(this);

        // Any exception from WindowHelper.init is ignored.
        try {
            WindowHelper.init(this);
        } catch (Exception e) {
        }

        // The theme and text-size callbacks are keyed by scene, subscene and this instance's hash
        // code as a string.
        if (null != mWebInfoData && null != mWebInfoData.sceneCommData) {
            ThemeManager2.addDetailThemeListener(mWebInfoData.sceneCommData.scene, mWebInfoData.sceneCommData.subscene, "" + hashCode(), NewsWebViewPage.this);
        }

        if (null != mWebInfoData && null != mWebInfoData.sceneCommData) {
            TextSizeNotifier.registerCallback(mWebInfoData.sceneCommData.scene, mWebInfoData.sceneCommData.subscene, "" + hashCode(), this);
        }
        // The header-mode layout runs before updateStatusBarTranslucent, whose code-page branch
        // then sets the web view's top margin to 0.
        if (mHeaderMode == HEADER_MODE_ZMT) {
            zmtModeTitle();
        } else if (mHeaderMode == HEADER_MODE_MEDIA_JUHE) {
            mediaJuheModelTitle();
        } else if (mHeaderMode == HEADER_MODE_CODE_PAGE) {
            codePageModeTitle();
        } else {
            defaultModeTitle();
        }
        updateStatusBarTranslucent();

        // Share-URL pages hide the right-left button after the mode setup may have shown it; their
        // two share icons live in the right-left layout instead.
        if (mIsShareExposed) {
            mTitleBar.setRightButtonLeftVisible(false);
        }
        mWebView.setWebContentChangedListener(new NewsWebView.WebContentChangedListener() {
            @Override
            public void onChanged(DetailWebView view, boolean isVideo) {
            }
        });

        // Turned on by reflection on the static WebView method, only in debug builds on API 19 and
        // up; failures are printed and ignored.
        if (DEBUG && Build.VERSION.SDK_INT >= 19) {
            // 打开本地调试选项
            try {
                WebView.class.getMethod("setWebContentsDebuggingEnabled", boolean.class).invoke(null, true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // This pageScroll(0) runs after mStatusBar exists, so the first status bar color and
        // header state take effect. The pageScroll inside updateTheme ran before the strip was
        // created, when statusBarColor still did nothing.
        pageScroll(0);
        initCommentWeb();
    }

    //评论输入框是否弹出过
    boolean mIsCommentState;

    @Override
    public void onBackPressed() {
        // An open text-selection share view takes the back press: handleSelection is called with
        // an empty string and the activity stays. Otherwise the default back behavior runs.
        boolean ret = false;

        // 用户选择的文字分享的弹框，点击返回按钮时，dismiss掉。
        if (mWebPageBottomTextManager != null) {
            if (mWebPageBottomTextManager.isShareViewShowing()) {
                ret = true;
                mWebPageBottomTextManager.handleSelection("");
            }
        }

        if (!ret) {
            super.onBackPressed();
        }
    }

    /**
     * Looks up the layout's views and creates the NewsWebView in code, adding it to the container
     * with match-parent params (-1) and a top margin of dpToPx(44), which
     * updateStatusBarTranslucent later replaces. It must run after setContentView and before
     * initTitle, initTitleMode and updateTheme, which use these fields.
     */
    public void initView() {
        mRoot = (BaseNewsBrowserView) findViewById(ResourceIds3.newswebviewpage_root);
        mTitleBar = (CommonTitleBar) findViewById(ResourceIds3.newswebviewpage_newstitlebar);
        mProgressBar = (ProgressBar) findViewById(ResourceIds3.newswebviewpage_pb_progress);
        mWebViewContainer = (ViewGroup) findViewById(ResourceIds3.newswebviewpage_container);
        mVideocontainer = (FrameLayout) findViewById(ResourceIds3.videoContainer);
        mReloadView = findViewById(ResourceIds3.newswebviewpage_newswebview_error);
        mLoadingView = (LoadingView) findViewById(ResourceIds3.newswebviewpage_newswebview_loading);
        mCommentBar = (InfoPageCommentBar) findViewById(ResourceIds3.newswebviewpage_commentbar);
        mRlZmtHead = (RelativeLayout) findViewById(ResourceIds3.rl_zmt_head);
        mIvZmtLogo = (ImageView) findViewById(ResourceIds3.iv_zmt_head_logo);
        mTvZmtName = (TextView) findViewById(ResourceIds3.tv_zmt_head_name);
        mIvZmtBg = (ImageView) findViewById(ResourceIds3.iv_zmt_head_bg);
        mIvZmtMengceng = (ImageView) findViewById(ResourceIds3.iv_zmt_head_mengceng);
        mZmtNightCover = findViewById(ResourceIds3.zmt_head_night_cover);
        mZmtTitleBg = findViewById(ResourceIds3.iv_zmt_head_title_bg);

        mWebView = new NewsWebView(this, this);
        mWebView.mContentListener = new NewsWebViewPage$4(this);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-1, -1);
        rlp.topMargin = DensityUtil.dpToPx(this, 44);
        mWebView.setLayoutParams(rlp);
        mWebViewContainer.addView(mWebView);
    }

    /**
     * Follow-prompt state: isChecked lets the check run once, qid and qName come from updateZmtId,
     * and startCheckTime is stamped when the title appears so showAttentionPopupWindow can measure
     * the time since then.
     */
    private boolean isChecked = false;
    String qid = null;
    private String qName = null;
    private long startCheckTime = 0;

    /**
     * Wires the title bar buttons, each guarded by isClickTooFast: back hides the keyboard and
     * finishes unless the comment window is showing, the right button opens the top share popup,
     * and close finishes. The bar starts transparent with its right buttons hidden. Last, the
     * export helper sets mIsFromExport, which initTitleMode reads, so this method must run first.
     */
    private void initTitle() {
        if (mTitleBar != null) {
            mTitleBar.setLeftButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickTooFast()) {
                        return;
                    }

                    UiUtils.hideKeyboard(NewsWebViewPage.this);
                    if (!mCommentWindowShowing) {
                        finish();
                    }
                }
            });
            mTitleBar.setRightButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickTooFast()) {
                        return;
                    }

                    doShare(true);
                }
            });
            mTitleBar.setCloseButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickTooFast()) {
                        return;
                    }

                    finish();
                }
            });

            mTitleBar.setBackgroundColor(Color.TRANSPARENT);
            ((View) mTitleBar.getRootView()).setBackgroundColor(Color.TRANSPARENT);
            mTitleBar.setRightButtonVisible(false);
            mTitleBar.setRightButtonLeftLayoutVisible(false);
        }
        mIsFromExport = NewsExportHelper.getSceneHelper().handleIntent(this, getIntent(), mTitleBar);
    }


    /**
     * Chooses mHeaderMode from the page URL. A URL with "articlety=zmt" that isZmtUrl accepts
     * gives ZMT; the same marker without isZmtUrl gives media-juhe; with no marker, isMediaJuheUrl
     * gives media-juhe; code page needs both isCodePageUrl and isZmtUrl. Pages from an export keep
     * the default mode and get no share icons. Without a URL nothing is set, and mHeaderMode keeps
     * its initial 0, the default.
     */
    public void initTitleMode() {
        if (mWebInfoData != null && !TextUtils.isEmpty(mWebInfoData.url)) {
            mHeaderMode = HEADER_MODE_DEFAULT;
            String url = mWebInfoData.url;
            if (!mIsFromExport) {

                if (url.contains("articlety=zmt")) {
                    if (FileNameUtils.isZmtUrl(url)) {
                        mHeaderMode = HEADER_MODE_ZMT;
                        aLog().log(TAG, "#initTitleMode : mHeaderMode = HEADER_MODE_ZMT");
                    } else {
                        mHeaderMode = HEADER_MODE_MEDIA_JUHE;
                        aLog().log(TAG, "#initTitleMode : mHeaderMode = HEADER_MODE_MEDIA_JUHE");
                    }

                } else if (FileNameUtils.isMediaJuheUrl(url)) {
                    mHeaderMode = HEADER_MODE_MEDIA_JUHE;
                    aLog().log(TAG, "#initTitleMode : mHeaderMode = HEADER_MODE_MEDIA_JUHE");
                } else if (FileNameUtils.isCodePageUrl(url) && FileNameUtils.isZmtUrl(url)) {
                    mHeaderMode = HEADER_MODE_CODE_PAGE;
                    aLog().log(TAG, "#initTitleMode : mHeaderMode = HEADER_MODE_CODE_PAGE");
                } else {
                    aLog().log(TAG, "#initTitleMode : mHeaderMode = HEADER_MODE_DEFAULT");
                }
                // Share URLs set mIsShareExposed and add two share icons to the right-left layout,
                // spaced by the first icon's 15 dp right margin. Each icon opens the bottom share
                // dialog through doShare(false), and updateTheme later switches them to their
                // night images.
                if (FileNameUtils.isShareUrl(url)) {
                    mIsShareExposed = true;
                    mTitleWechatIV = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = DensityUtil.dpToPx(this, 15);
                    mTitleWechatIV.setImageResource(DrawableResources2.newssdk_title_share_wechat);
                    mTitleWechatIV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doShare(false);
                        }
                    });
                    mTitleBar.getRightButtonLeftLayout().addView(mTitleWechatIV, layoutParams);

                    mTitleTimelineIV = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mTitleTimelineIV.setImageResource(DrawableResources2.newssdk_title_share_timeline);
                    mTitleTimelineIV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doShare(false);
                        }
                    });
                    mTitleBar.getRightButtonLeftLayout().addView(mTitleTimelineIV, layoutParams2);
                }
            } else {
                aLog().log(TAG, "#initTitleMode : mHeaderMode = HEADER_MODE_DEFAULT");
            }
        }
    }

    /**
     * Sets up the 150 dp ZMT header. In transparent mode the mengceng view is tinted with the
     * default theme's root background; otherwise it is hidden. Night mode shows the night cover
     * and #888888 name text, and the title background shows only outside transparent mode. The
     * title bar starts invisible until pageScroll reaches the full offset. Header text and images
     * come from zmtInfo when present; otherwise updateHeaderByNewsDetail may fill them later.
     */
    public void zmtModeTitle() {
        mRlZmtHead.setVisibility(View.VISIBLE);
        mRlZmtHead.getLayoutParams().height = DensityUtil.dpToPx(this, 150);

        if (mIvZmtMengceng != null) {
            if (mIsTransparentMode) {
                // 0xfafafa is the fallback when the theme attribute is missing.
                int color = ThemeColorUtil.getColorFromResource(this, StyleResources.Newssdk_DefaultTheme,
                        NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_root_bg, 0xfafafa);
                mIvZmtMengceng.setBackgroundColor(color);
                mIvZmtMengceng.setVisibility(View.VISIBLE);
            } else {
                mIvZmtMengceng.setVisibility(View.GONE);
            }
        }
        mZmtNightCover.setVisibility(mIsNightMode ? View.VISIBLE : View.GONE);
        mTvZmtName.setTextColor(mIsNightMode ? Color.parseColor("#888888") : Color.parseColor("#ffffff"));

        mIvZmtLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (mIsTransparentMode) {
            mZmtTitleBg.setVisibility(View.GONE);
        } else {
            mZmtTitleBg.setVisibility(View.VISIBLE);
            mZmtTitleBg.getLayoutParams().height = DensityUtil.dpToPx(this, 150);
        }

        mTitleBar.setVisibility(View.INVISIBLE);
        mTitleBar.setRightButtonLeftVisible(true);
        mTitleBar.hideDividers();
        mTitleBar.setTitleBarCenterShowAtLeft(true);
        mTitleBar.setCenterLeftLarge(true);

        JSONObject zmtJson = null;

        if (null != mWebInfoData) {
            zmtJson = mWebInfoData.zmtInfo;
        }

        // optString returns an empty string for a missing key, so absent fields pass empty strings
        // on instead of throwing; updateZmtId also sets qid and qName from the same object.
        if (null != zmtJson) {
            String name = zmtJson.optString("name");
            String bgUrl = zmtJson.optString("textimg");
            String logoUrl = zmtJson.optString("pic");
            updateZmtId(zmtJson);

            Logger.getLogger("Webview").info("ccccccccc", "zmtModeTitle name" + name + ", bgUrl =" + bgUrl + ", logoUrl =" + logoUrl);
            NewsImageLoader.getInstance().displayImage(bgUrl, mIvZmtBg, ImageOptions.getBackgroundOptions(this),mWebInfoData);
            NewsImageLoader.getInstance().displayImage(logoUrl, mIvZmtLogo, ImageOptions.getLogoOptions(this),mWebInfoData);

            mTvZmtName.setText(name);

        }

        mTitleBar.setRightButtonLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mTitleBar.getCenterTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mTitleBar.getCenterLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Resets qid and qName to empty strings, then fills them from the "id" and "name" keys. With a
     * null object both stay empty, which keeps the follow prompt in pageScroll from starting,
     * because it needs a non-empty qid.
     */
    private void updateZmtId(JSONObject jo) {
        qid = "";
        qName = "";

        if (jo != null) {
            qid = jo.optString("id");
            qName = jo.optString("name");
        }
    }

    /**
     * Media-juhe pages start with the right-left button hidden, and pageScroll shows it after 160
     * dp of scrolling. A divider is shown except in transparent mode, and the progress bar takes
     * its normal place.
     */
    public void mediaJuheModelTitle() {
        mTitleBar.setRightButtonLeftVisible(false);
        if (!mIsTransparentMode) {
            mTitleBar.showDivider1();
        } else {
            mTitleBar.hideDividers();
        }
        mTitleBar.setRightButtonLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });
        setProgressBarPositionNormal();
    }

    /**
     * Outside forced fullscreen, the title background becomes a strip as tall as the status bar,
     * which pageScroll colors; the web view has no top margin in this mode.
     */
    public void codePageModeTitle() {
        boolean isFullscreen = sceneCommData != null
                && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene);
        if (!isFullscreen) {
            mZmtTitleBg.setVisibility(View.VISIBLE);
            mZmtTitleBg.getLayoutParams().height = ImmersiveUtils.getStatusBarHeight();
        }
        mTitleBar.setRightButtonLeftVisible(true);
        mTitleBar.hideDividers();
    }

    /**
     * Shows the right-left button, a divider except in transparent mode, and the progress bar in
     * its normal place.
     */
    public void defaultModeTitle() {
        mTitleBar.setRightButtonLeftVisible(true);
        if (!mIsTransparentMode) {
            mTitleBar.showDivider1();
        } else {
            mTitleBar.hideDividers();
        }
        setProgressBarPositionNormal();
    }

    /**
     * Places the progress bar under the title at dpToPx(42) + 2, plus the status bar height when
     * immersive mode is on and the page is not fullscreen; for example, 126 + 2 + 72 = 200 px.
     */
    private void setProgressBarPositionNormal() {
        int translationY = DensityUtil.dpToPx(this, 42) + 2;

        boolean isFullscreen = sceneCommData != null
                && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene);
        if (ImmersiveUtils.isImmersiveSupported() && !isFullscreen) {
            translationY += ImmersiveUtils.getStatusBarHeight();
        }

        mProgressBar.setTranslationY(translationY);
    }

    /**
     * ZMT mode clamps dis to mHeadZmtMaxOffset and places the bar at mMengCengHeight - dis: 450 -
     * min(300, 246) = 204 px. Code page keeps the normal place only at dis 0 and moves the bar to
     * 0 for any scroll. Every other mode always uses the normal place.
     */
    private void updateProgressBarPos(int dis) {
        if (mHeaderMode == HEADER_MODE_ZMT) {
            if (dis > mHeadZmtMaxOffset) {
                dis = mHeadZmtMaxOffset;
            }
            mProgressBar.setTranslationY(mMengCengHeight - dis);
        } else if (mHeaderMode == HEADER_MODE_CODE_PAGE) {
            if (dis == 0) {
                setProgressBarPositionNormal();
            } else {
                mProgressBar.setTranslationY(0);
            }
        } else {
            setProgressBarPositionNormal();
        }
    }

    /**
     * Interface entry for scroll updates; it always moves the progress bar as well.
     */
    @Override
    public void pageScroll(int dis) {
        pageScroll(dis, true);
    }


    /**
     * Redraws the header for scroll distance dis. In ZMT mode the range is split at half of
     * mHeadZmtMaxOffset: with 246, dis 60 gives alpha 0.24 and icons at 1 - 2*0.24 = 0.51 in the
     * white set, while dis 180 gives alpha 0.73 and icons at 0.46 in the dark set, so the icons
     * fade out and back in across the swap. When needAdjustProgress is false, the progress bar is
     * left where it is.
     */
    public void pageScroll(int dis, boolean needAdjustProgress) {

        if (mCommentWindowShowing) {
            if (mHeaderMode == HEADER_MODE_ZMT) { //自媒体模式下显示标题内容
                dis = mHeadZmtMaxOffset;
            } else if (mHeaderMode == HEADER_MODE_CODE_PAGE) {
                dis = 0;
            }
        }

        // Recorded after any comment-window pinning; updateTheme replays this value, and
        // onCommentWindowFocus saves it before pinning.
        mPageScrollDis = dis;
        if (needAdjustProgress) {
            updateProgressBarPos(dis);
        }
        float alpha;
        if (mHeaderMode == HEADER_MODE_ZMT) {
            alpha = dis * 1.0f / mHeadZmtMaxOffset;
            // The tag_titlebar_two tag on the right-left view holds the follow state; only the
            // string "attention" counts as followed, and it selects the followed or unfollowed
            // image set.
            String attentionTag = (String) mTitleBar.getRightButtonLeftView().getTag(ResourceIds3.tag_titlebar_two); //该号是否已关注
            // Night mode only swaps the follow image; the back and settings images are left as
            // they are.
            if (mIsNightMode) {
                if (dis < mHeadZmtMaxOffset / 2) {
                    if ("attention".equals(attentionTag)) {
                        mTitleBar.setRightButtonImgLeft(getResources().getDrawable(DrawableResources2.newssdk_title_attentioned_below_night));
                    } else {
                        mTitleBar.setRightButtonImgLeft(getResources().getDrawable(DrawableResources2.newssdk_title_attention_below_night));
                    }
                } else {
                    if ("attention".equals(attentionTag)) {
                        mTitleBar.setRightButtonImgLeft(getResources().getDrawable(DrawableResources2.newssdk_title_attentioned_above_night));
                    } else {
                        mTitleBar.setRightButtonImgLeft(getResources().getDrawable(DrawableResources2.newssdk_title_attention_above_night));
                    }
                }
            } else {
                if (dis < mHeadZmtMaxOffset / 2) {
                    mTitleBar.setLeftButton(getResources().getDrawable(DrawableResources2.newssdk_common_title_bar_back_white));
                    mTitleBar.setRightButton(getResources().getDrawable(DrawableResources2.newssdk_news_titlebar_setting_detail_white));
                    if ("attention".equals(attentionTag)) {
                        mTitleBar.setRightButtonImgLeft(getResources().getDrawable(DrawableResources2.newssdk_title_attentioned_below)); //按钮显示已关注
                    } else {
                        mTitleBar.setRightButtonImgLeft(getResources().getDrawable(DrawableResources2.newssdk_title_attention_below));
                    }
                } else {
                    if (mIsTransparentMode) {
                        mTitleBar.setLeftButton(getResources().getDrawable(DrawableResources2.newssdk_common_title_bar_back_white));
                        mTitleBar.setRightButton(getResources().getDrawable(DrawableResources2.newssdk_news_titlebar_setting_detail_white));
                    } else {
                        mTitleBar.setLeftButton(getResources().getDrawable(DrawableResources2.newssdk_news_titlebar_back_detail));
                        mTitleBar.setRightButton(getResources().getDrawable(DrawableResources2.newssdk_news_titlebar_setting_detail_black));
                    }
                    if ("attention".equals(attentionTag)) {
                        mTitleBar.setRightButtonImgLeft(getResources().getDrawable(DrawableResources2.newssdk_title_attentioned_above));
                    } else {
                        mTitleBar.setRightButtonImgLeft(getResources().getDrawable(DrawableResources2.newssdk_title_attention_above));
                    }
                }
            }

            // First half: the header scrolls with the page, tag_titlebar_one is set to "0", and
            // the buttons fade from 1 toward 0. A centered title that was showing moves up and the
            // bar hides again. The status bar goes transparent with light icons.
            if (dis < mHeadZmtMaxOffset / 2) {
                mRlZmtHead.scrollTo(0, dis);
                mZmtTitleBg.setTranslationY(-dis);
                mTitleBar.getRightButtonLeftView().setTag(ResourceIds3.tag_titlebar_one, "0");
                mTitleBar.getLeftButtonView().setAlpha(1.0f - alpha * 2);
                mTitleBar.getRightButtonView().setAlpha(1.0f - alpha * 2);
                mTitleBar.getRightButtonLeftView().setAlpha(1.0f - alpha * 2);
                mTitleBar.hideDividers();
                if (mTitleBarCenterShow) {
                    mTitleBar.moveUp();
                    mTitleBar.setVisibility(View.INVISIBLE);
                    mTitleBarCenterShow = false;
                }

                statusBarColor(0);
                setStatusBarDarkMode(false);
            } else if (dis >= mHeadZmtMaxOffset / 2 && dis < mHeadZmtMaxOffset) {
                // Second half: the buttons fade back in as 2 * alpha - 1. Default-color themes
                // switch to dark icons, and where those are refused the strip and the title
                // background use 0xff777777; other themes keep a transparent strip with light
                // icons.
                mRlZmtHead.scrollTo(0, dis);
                mZmtTitleBg.setTranslationY(-dis);
                mTitleBar.getRightButtonLeftView().setTag(ResourceIds3.tag_titlebar_one, "1");
                mTitleBar.getLeftButtonView().setAlpha(2 * alpha - 1);
                mTitleBar.getRightButtonView().setAlpha(2 * alpha - 1);
                mTitleBar.getRightButtonLeftView().setAlpha(2 * alpha - 1);
                mTitleBar.hideDividers();

                if (mIsDefaultColorTheme) {
                    setStatusBarDarkMode(true);
                    if (mIsSupportDarkMode != null && !mIsSupportDarkMode) {
                        mStatusBarColor = 0xff777777;
                        mZmtTitleBg.setBackgroundColor(mStatusBarColor);
                    }
                } else {
                    setStatusBarDarkMode(false);
                }
                statusBarColor(mIsDefaultColorTheme ? mStatusBarColor : 0x00000000);
                if (mTitleBarCenterShow) {
                    mTitleBar.moveUp();
                    mTitleBar.setVisibility(View.INVISIBLE);
                    mTitleBarCenterShow = false;
                }

            } else {
                // At or beyond the full offset, alpha is capped at 1 and the header is held at
                // mHeadZmtMaxOffset. The first time this zone is entered, the title bar moves down
                // and shows and startCheckTime is stamped. If the account is not followed, qid is
                // non-empty and no check has run yet, checkWhetherShowPop runs, at most once per
                // page.
                alpha = 1.0f;
                mRlZmtHead.scrollTo(0, mHeadZmtMaxOffset);
                mZmtTitleBg.setTranslationY(-mHeadZmtMaxOffset);
                mTitleBar.getRightButtonLeftView().setTag(ResourceIds3.tag_titlebar_one, "1");
                mTitleBar.getLeftButtonView().setAlpha(1);
                mTitleBar.getRightButtonView().setAlpha(1);
                mTitleBar.getRightButtonLeftView().setAlpha(1);
                if (!mIsTransparentMode) {
                    mTitleBar.showDivider1();
                } else {
                    mTitleBar.hideDividers();
                }

                if (mIsDefaultColorTheme) {
                    setStatusBarDarkMode(true);
                    if (mIsSupportDarkMode != null && !mIsSupportDarkMode) {
                        mStatusBarColor = 0xff777777;
                        mZmtTitleBg.setBackgroundColor(mStatusBarColor);
                    }
                } else {
                    setStatusBarDarkMode(false);
                }
                statusBarColor(mIsDefaultColorTheme ? mStatusBarColor : 0x00000000);

                if (!mTitleBarCenterShow) {
                    mTitleBar.moveDown();
                    mTitleBar.setVisibility(View.VISIBLE);
                    mTitleBarCenterShow = true;
                    Logger.getLogger("Webview").info("ccccccccc", "NewsWebviewPage 展示标题");
                    startCheckTime = System.currentTimeMillis();
                    if (!"attention".equals(attentionTag)) {
                        if (!isChecked && !TextUtils.isEmpty(qid)) {
                            isChecked = true;
                            checkWhetherShowPop(qid);
                        }
                    }
                }
            }
            // Applied in every ZMT zone: the mengceng fades as alpha grows, the title background
            // appears, and the logo gains top padding up to dpToPx(16); for example, alpha 0.5
            // with 48 px gives 24 px. In transparent mode the whole header fades as well.
            mIvZmtMengceng.setAlpha(1 - alpha);
            mZmtTitleBg.setAlpha(alpha);
            int top = (int) (DensityUtil.dpToPx(this, 16) * alpha);
            mIvZmtLogo.setPadding(0, top, 0, 0);
            if (mIsTransparentMode) {
                mRlZmtHead.setAlpha(1 - alpha);
            }
        } else if (mHeaderMode == HEADER_MODE_CODE_PAGE) {
            // Code page uses the same split at half of mHeadNormalMaxOffset. Below the half, the
            // bar takes the page theme (the default theme in transparent mode), and its background
            // alpha is 255 * (1 - 2 * alpha): with 132 px and dis 33, alpha 0.25 gives 127. From
            // the half on, the round back and settings images sit on a fully transparent
            // background.
            alpha = dis * 1.0f / mHeadNormalMaxOffset;
            if (dis < mHeadNormalMaxOffset / 2) {
                if (null != sceneCommData) {
                    if (mIsTransparentMode) {
                        mTitleBar.applyTheme(StyleResources.Newssdk_DefaultTheme);
                    } else {
                        mTitleBar.applyTheme(mTheme);
                    }
                } else {
                    mTitleBar.setLeftButton(getResources().getDrawable(DrawableResources2.newssdk_news_titlebar_back_detail));
                    mTitleBar.setRightButton(getResources().getDrawable(DrawableResources2.newssdk_news_titlebar_setting_detail_black));
                }

                mTitleBar.getLeftButtonView().setAlpha(1 - alpha * 2);
                mTitleBar.getRightButtonView().setAlpha(1 - alpha * 2);
                if (!mIsTransparentMode) {
                    mTitleBar.showDivider1();
                } else {
                    mTitleBar.hideDividers();
                }

                mTitleBar.getRootView().getBackground().setAlpha((int) (255 * (1 - alpha * 2)));
            } else if (dis >= mHeadNormalMaxOffset / 2 && dis < mHeadNormalMaxOffset) {
                mTitleBar.setLeftButton(getResources().getDrawable(DrawableResources2.newssdk_newswebview_back_arrow_round));
                mTitleBar.setRightButton(getResources().getDrawable(DrawableResources2.newssdk_newswebview_setting_round));

                mTitleBar.getLeftButtonView().setAlpha(2 * alpha - 1);
                mTitleBar.getRightButtonView().setAlpha(2 * alpha - 1);

                mTitleBar.hideDividers();

                mTitleBar.getRootView().getBackground().setAlpha(0);
            } else {
                mTitleBar.setLeftButton(getResources().getDrawable(DrawableResources2.newssdk_newswebview_back_arrow_round));
                mTitleBar.setRightButton(getResources().getDrawable(DrawableResources2.newssdk_newswebview_setting_round));

                mTitleBar.getLeftButtonView().setAlpha(1);
                mTitleBar.getRightButtonView().setAlpha(1);

                mTitleBar.hideDividers();
                mTitleBar.getRootView().getBackground().setAlpha(0);
            }

            // Default-color and transparent themes get a white title strip with dark icons, or
            // 0xff777777 when dark icons are refused; statusBarColor gets mStatusBarColor for
            // default-color themes and transparent for all others.
            if (mIsDefaultColorTheme || mIsTransparentMode) {
                mZmtTitleBg.setBackgroundColor(0xffffffff);
                setStatusBarDarkMode(true);
                if (mIsSupportDarkMode != null && !mIsSupportDarkMode) {
                    mStatusBarColor = 0xff777777;
                    mZmtTitleBg.setBackgroundColor(mStatusBarColor);
                }
            } else {
                setStatusBarDarkMode(false);
            }
            statusBarColor(mIsDefaultColorTheme ? mStatusBarColor : 0x00000000);
        } else if (mHeaderMode == HEADER_MODE_MEDIA_JUHE && !mIsShareExposed) {

            // Skipped for share-URL pages. mTitleState gives hysteresis around dpToPx(160): the
            // title appears on the first update above it and hides on the first update below it,
            // and a value exactly at the threshold changes nothing. When the title first appears
            // on a URL that isTitleUrl accepts, the follow check can run as it does in ZMT mode.
            int maxOffset = DensityUtil.dpToPx(this, 160);
            // mTitleState：0 标题未显示，1 标题已显示
            if (dis > maxOffset && mTitleState == 0) {
                mTitleState = 1;
                if (!mTitleBarCenterShow) {
                    mTitleBarCenterShow = true;
                    mTitleBar.moveDown();
                    if (null != mWebInfoData &&
                            FileNameUtils.isTitleUrl(mWebInfoData.url)) {
                        String attentionTag = (String) mTitleBar.getRightButtonLeftView().getTag(ResourceIds3.tag_titlebar_two);
                        startCheckTime = System.currentTimeMillis();
                        if (!"attention".equals(attentionTag)) {
                            if (!isChecked && !TextUtils.isEmpty(qid)) {
                                isChecked = true;
                                checkWhetherShowPop(qid);
                            }
                        }
                    }
                }

                mTitleBar.setRightButtonLeftVisible(true);
            } else if (dis < maxOffset && mTitleState == 1) {
                mTitleState = 0;
                mTitleBar.moveUp();
                mTitleBarCenterShow = false;
                mTitleBar.setRightButtonLeftVisible(false);
            }
        }

    }

    /**
     * Does nothing without immersive support or before updateStatusBarTranslucent creates
     * mStatusBar. Otherwise the color is applied only when it differs from the last applied one,
     * compared as a boxed Integer.
     */
    public void statusBarColor(int color) {
        if (ImmersiveUtils.isImmersiveSupported() && null != mStatusBar) {
            if (mCurrentStatusBarColor == null || !mCurrentStatusBarColor.equals(color)) {
                aLog().log(TAG, "#statusBarColor : " + Integer.toHexString(color));
                mStatusBar.setBackgroundColor(color);
                mCurrentStatusBarColor = color;
            }
        }
    }

    public void startRender() {
    }

    /**
     * Sets status 3, which enables the timers and the push dialogs. resumeCalc runs only when no
     * message with what 120000 is queued, after which one such message is sent; LoopHandler takes
     * no action for that code. The comment count is refreshed on every resume.
     */
    @Override
    public void onResume() {
        mActivityStatus = 3;
        if (mWebView != null) {
            mWebView.onActivityResume();
        }
        if (!mHandler.hasMessages(120000)) {
            mHandler.sendEmptyMessage(120000);
            TimeCalcSecManager.resumeCalc(timeData);
        }
        super.onResume();
        try {
            mWebView.onResume();
        } catch (Exception e) {
        }

        if (mCommentBar != null) {
            mCommentBar.updateCommentNum();
        }
    }

    /**
     * Cancels a pending two-minute read message and pauses timing. Nothing posts that message
     * again, so handleReadTimer runs only if the page stays unpaused for its first two minutes.
     */
    @Override
    public void onPause() {
        mActivityStatus = 2;
        if (mHandler != null && mHandler.hasMessages(LoopHandler.MSG_TIMER_READ)) {
            mHandler.removeMessages(LoopHandler.MSG_TIMER_READ);
        }
        TimeCalcSecManager.pauseCalc(this.sceneCommData, timeData);
        try {
            mWebView.onPause();
        } catch (Exception e) {
        }

        super.onPause();
    }

    /**
     * Repeats the cancellation and pause from onPause, so pauseCalc can run twice in one
     * pause-then-stop sequence.
     */
    @Override
    public void onStop() {
        if (mHandler != null && mHandler.hasMessages(LoopHandler.MSG_TIMER_READ)) {
            mHandler.removeMessages(LoopHandler.MSG_TIMER_READ);
        }
        TimeCalcSecManager.pauseCalc(this.sceneCommData, timeData);
        super.onStop();
    }

    @Override
    public boolean onViewBackPressed() {
        return false;
    }


    /**
     * Shows the comment bar only when login is supported, the URL lacks "cmnt=0", and the intent
     * extras do not set hide_commentbar to true. When shown, it is bound to the raw URL, title and
     * like data, loads its count, and its share button opens the bottom share dialog.
     */
    final void initCommentBar() {
        if (SdkParams.isSupportLogin() && mWebInfoData != null && !mWebInfoData.url.contains("cmnt=0")) {
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null && intent.getExtras().getBoolean(KEY_HIDECOMMENTBAR, false)) {
                mCommentBar.setVisibility(View.GONE);
            } else {
                if (null != mWebInfoData){
                    mCommentBar.bind(mWebInfoData.rawUrl, mWebInfoData.title, LikeData.fromTemplate(mWebInfoData, mTemplate));
                    mCommentBar.setUniqueId(mWebInfoData.uniqueId);
                    mCommentBar.loadCommentNum();
                }
                mCommentBar.setCommentBtnClickL(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                mCommentBar.setInputOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                mCommentBar.setOnShareClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doShare(false);
                    }
                });
                mCommentBar.setVisibility(View.VISIBLE);
            }
        } else {
            mCommentBar.setVisibility(View.GONE);
        }
    }


    /**
     * Sets status 4 first, then tears down in this order: the broadcast receiver; the web view's
     * dislike and claim reports, before the view is detached and destroyed; timing reset and
     * finish; the popup; the download handler; and the activity stack entry.
     */
    @Override
    public void onDestroy() {
        mActivityStatus = 4;
        if (mCommentWebEvent != null) {
            LocalBroadcastManager.getInstance(SdkParams.getContext()).unregisterReceiver(mCommentWebEvent);
        }

        // The web view's parent is the container it was added to in initView. Removing that
        // container's children detaches the view before destroy, any Throwable is swallowed, and
        // mWebView becomes null only if destroy completes.
        if (mWebView != null) {
            mWebView.reportDislike();
            mWebView.reportClaim();
            try {
                ViewGroup p = ((ViewGroup) (mWebView.getParent()));
                p.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            } catch (Throwable e) {
            }
        }

        // reset with 1 pairs with the addSecond call that passes 1 in handleTimer.
        if (sceneCommData != null) {
            TimeCalcManager.reset(sceneCommData, 1);
        }

        if (sceneCommData != null && this.timeData != null) {
            TimeCalcSecManager.finishCalc(this.sceneCommData, this.timeData);
        }

        if (null != mAttentionPopWindow && mAttentionPopWindow.isShowing()) {
            mAttentionPopWindow.dismiss();
        }
        mAttentionPopWindow = null;

        if (mImageDownloadManager != null) {
            mImageDownloadManager.unregister();
        }

        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }


    @Override
    public void setNewsViewActionInterface(NewsBasePageView.NewsViewActionInterface ctrInterface) {
    }

    /**
     * Tag 1 means the input opened: the scroll is saved and the header pinned (ZMT and media-juhe
     * to mHeadZmtMaxOffset; code page to 0 with a light or night title theme). The right-left
     * button and layout are hidden after their visibility is saved, and the title bar becomes
     * clickable while its center is disabled. Tag 2 undoes this.
     */
    @Override
    public void onCommentWindowFocus(int tag) {
        // 1：评论输入框弹出，2：评论输入框收起
        if (tag == 1) {
            mIsCommentState = true;

            mCommentWindowShowing = true;
            mLastPageScrollDis = mPageScrollDis;
            if (mHeaderMode == HEADER_MODE_ZMT || mHeaderMode == HEADER_MODE_MEDIA_JUHE) {
                int maxOffset = mHeadZmtMaxOffset;
                pageScroll(maxOffset, false);
                mLastRightLeftImageShow = mTitleBar.getRightButtonLeftView().getVisibility() == View.VISIBLE;
                mTitleBar.setRightButtonLeftVisible(false);
                mTitleBar.hideTitle();


            } else if (mHeaderMode == HEADER_MODE_CODE_PAGE) {
                pageScroll(0, false);
                if (mIsNightMode) {
                    mTitleBar.applyTheme(StyleResources.Newssdk_NightTheme);
                } else {
                    mTitleBar.applyTheme(StyleResources.Newssdk_DefaultTheme);
                }
            }
            // Saved after the mode branch and restored on tag 2, but only for share-URL pages.
            mLastRightLeftLayoutShow = mTitleBar.getRightButtonLeftLayout().getVisibility() == View.VISIBLE;
            mTitleBar.setRightButtonLeftLayoutVisible(false);
            mTitleBar.setClickable(true);
            mTitleBar.setFocusable(true);
            mTitleBar.getTitleBarCenter().setEnabled(false);
        } else if (tag == 2) {
            // Cleared before the pageScroll below, so the saved distance is used and not pinned
            // again.
            mCommentWindowShowing = false;

            mWebView.postDelayed(new Runnable() {

                @Override
                public void run() {
                }
            }, 100);

            if (mHeaderMode == HEADER_MODE_ZMT || mHeaderMode == HEADER_MODE_MEDIA_JUHE) {
                if (!mIsShareExposed) {
                    // Share-URL pages keep the right-left button hidden, as onCreate set it.
                    mTitleBar.setRightButtonLeftVisible(mLastRightLeftImageShow);
                }
                pageScroll(mLastPageScrollDis);
            } else if (mHeaderMode == HEADER_MODE_CODE_PAGE) {
                pageScroll(mLastPageScrollDis);
            }
            if (mIsShareExposed) {
                mTitleBar.setRightButtonLeftLayoutVisible(mLastRightLeftLayoutShow);
            }
            mTitleBar.showTitle();
            mTitleBar.setClickable(false);
            mTitleBar.setFocusable(false);
            mTitleBar.getTitleBarCenter().setEnabled(true);
        }
    }


    /**
     * True once the input has opened at least once; nothing in this class resets it.
     */
    @Override
    public boolean isCommentState() {
        return mIsCommentState;
    }

    public void preRender() {
        if (mWebView != null)
            mWebView.preRender();
    }

    public View getTopView() {
        return null;
    }

    public View getBottomView() {
        return null;
    }

    @Override
    public boolean hasNoComment() {
        return false;
    }

    /**
     * Delegates to the web view's history; true means it went back and the key is consumed.
     */
    final boolean goBack() {
        return mWebView.tryGoBack();
    }

    /**
     * The back key tries the web history first; the activity's default handling runs only when
     * there is nothing to go back to.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (goBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills mWebInfoData from the intent, trying in order: a template, a URL, a "key_relateNews"
     * JSON turned into a template, and a "key_web_info" JSON that replaces the whole object. When
     * the result has a URL, a TimeCalcTask and a ReadCommentTracker start for it. It returns false
     * only in llq mode, when the handoff extra equals 1 and ActionJump reports that it loaded the
     * URL outside this page.
     */
    private boolean initData() {
        boolean result = true;
        Intent intent = getIntent();
        mWebInfoData = new WebInfoData(sceneCommData);
        mTemplate = ActivityParamUtil.getTemplateWithIntent(intent);
        if (null == mTemplate) {
            String url = ActivityParamUtil.getUrlWithIntent(intent);
            if (!TextUtils.isEmpty(url)) {
                mWebInfoData.url = url;
                mWebInfoData.rawUrl = url;
                // uniqueId comes from the URL and later keys the view-mode listener and the
                // comment bar.
                mWebInfoData.uniqueId = StringUtil.getUrlId(url);
            } else {
                Bundle bundle = ActivityParamUtil.getExtrasWithIntent(this.getIntent());
                if (null != bundle) {
                    String relateNewsStr = bundle.getString("key_relateNews");
                    if (!TextUtils.isEmpty(relateNewsStr)) {
                        mTemplate = NewsItem3.fromJsonString(relateNewsStr);
                        mWebInfoData.loadTemplate(mTemplate);
                    } else {
                        String webInfoJson = bundle.getString("key_web_info");
                        if (!TextUtils.isEmpty(webInfoJson)) {
                            mWebInfoData = WebInfoData.fromJson(webInfoJson);
                        }
                    }
                }
            }
        } else {
            mWebInfoData.loadTemplate(mTemplate);
        }

        // Sets qid and qName from zmtInfo, leaving them empty when there is none.
        if (null != mWebInfoData) {
            updateZmtId(mWebInfoData.zmtInfo);
        }

        if (!TextUtils.isEmpty(mWebInfoData.url)) {
            // Read type by template channel: "duanzi" gives 5, "beauty" 6 and "pic" 7; any other
            // channel, or no template, keeps 1.
            int readType = 1;

            if (null != mWebInfoData && null != mWebInfoData.template) {
                if ("duanzi".equals(mWebInfoData.template.channel)) {
                    readType = 5;
                } else if ("beauty".equals(mWebInfoData.template.channel)) {
                    readType = 6;
                } else if ("pic".equals(mWebInfoData.template.channel)) {
                    readType = 7;
                }
            }
            timeData = new TimeCalcTask(readType, mWebInfoData.url, 0);
            // The list overload calls the int overload once per element, so endRead runs once per
            // reported id. An empty list does nothing, and without sceneCommData each call returns
            // early.
            timeData.listener = new TimeCalcTask.TimeCalcListener() {

                @Override
                public void calculated(int allTimeS) {
                    if (NewsWebViewPage.this.sceneCommData == null) {
                        return;
                    }
                    mBehaviorIdentify.endRead();
                }

                @Override
                public void calculated(ArrayList<Integer> timeIdList) {
                    for (int i = 0, size = timeIdList.size(); i < size; i++) {
                        calculated(timeIdList.get(i));
                    }
                }
            };
            mBehaviorIdentify = new ReadCommentTracker();
            mBehaviorIdentify.startRead(readType, mWebInfoData.url);
        }

        if (SdkParams.isLlqMode()
                && 1 == intent.getIntExtra("extra_key_to_qihoo_browser", 0)) {
            if (ActionJump.loadUrlInQihooBrowser(this, mWebInfoData.url)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Resolves the theme for scene s and subscene ss, derives the three flags, and styles the
     * root, title background, title bar, share icons, comment bar and progress bar from the
     * theme's attributes. In transparent mode a BackgroundInfo can override this: type 0 is a
     * color string for the root and title background, and type 1 is a file path decoded as the
     * root background, falling back to white if decoding throws. The final pageScroll reapplies
     * the scroll-dependent colors under the new flags.
     */
    private void updateTheme(int s, int ss) {
        mTheme = ThemeManager2.getThemeResId(s, ss);
        // Default-color covers the default, blue and red themes; transparent covers
        // ThemeManager2's two transparent themes; night is the night theme alone.
        mIsDefaultColorTheme = mTheme == StyleResources.Newssdk_DefaultTheme || mTheme == StyleResources.Newssdk_BlueTheme || mTheme == StyleResources.Newssdk_RedTheme;
        mIsTransparentMode = mTheme == ThemeManager2.transparentTheme || mTheme == ThemeManager2.transparentBlueTheme;
        mIsNightMode = mTheme == StyleResources.Newssdk_NightTheme;

        TypedArray a = this.getResources().obtainTypedArray(mTheme);
        if (a == null) {
            mRoot.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        int backgroundColor = a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_root_bg, 0xffffffff);
        mRoot.setBackgroundColor(backgroundColor);
        if (null != mZmtTitleBg) {
            int title_bg = a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_title_bg, 0xffffffff);
            mZmtTitleBg.setBackgroundColor(title_bg);
        }
        // The background override is read for the same scene but applied only in transparent mode.
        BackgroundInfo mInfo = BackgroundManager.getBackground(s, ss);
        if (mIsTransparentMode) {
            if (mInfo != null) {
                if (!TextUtils.isEmpty(mInfo.value)) {
                    if (mInfo.type == 0) {
                        mRoot.setBackgroundColor(Color.parseColor(mInfo.value));
                        mZmtTitleBg.setBackgroundColor(Color.parseColor(mInfo.value));
                    }
                    if (mInfo.type == 1) {
                        try {
                            File file = new File(mInfo.value);
                            if (file.exists()) {
                                Bitmap bm = BitmapFactory.decodeFile(mInfo.value);
                                mRoot.setBackgroundDrawable(new BitmapDrawable(bm));
                            }
                        } catch (Throwable e) {
                            mRoot.setBackgroundColor(0xffffffff);
                        }
                    }
                }
            }
        }
        if (mTitleBar != null) {
            mTitleBar.applyTheme(mTheme);
            // In transparent mode, a code page puts the default theme on the title bar, matching
            // pageScroll's choice for that case.
            if (mHeaderMode == HEADER_MODE_CODE_PAGE && mIsTransparentMode) {
                mTitleBar.applyTheme(StyleResources.Newssdk_DefaultTheme);
            }
            if (mTitleWechatIV != null && mTitleTimelineIV != null) {
                if (mIsNightMode) {
                    mTitleWechatIV.setImageResource(DrawableResources2.newssdk_title_share_wechat_night);
                    mTitleTimelineIV.setImageResource(DrawableResources2.newssdk_title_share_timeline_night);
                } else {
                    mTitleWechatIV.setImageResource(DrawableResources2.newssdk_title_share_wechat);
                    mTitleTimelineIV.setImageResource(DrawableResources2.newssdk_title_share_timeline);
                }
            }
        }
        if (mCommentBar != null) {
            mCommentBar.applyTheme(mTheme);
        }
        if (mProgressBar != null && a != null) {
            Drawable drawable = a.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_webview_progress_drawable);
            mProgressBar.setProgressDrawable(drawable);
        }
        // Recycled only after the last attribute, the progress drawable, has been read.
        a.recycle();

        pageScroll(mPageScrollDis); // 皮肤切换后需要看是否需要设置滚动
    }

    /**
     * Builds share data from the report data and the page's news data. middle true, from the title
     * bar button, opens a SharePopup2 tagged "detail_top" whose refresh option is on only in ZMT
     * mode. false opens a ShareDialog2 tagged "detail_bottom" with refresh enabled and this page
     * as the image-cut listener. Nothing happens once mWebView is null.
     */
    final void doShare(boolean middle) {
        if (mWebView != null) {
            UiUtils.hideKeyboard(this);
            String position = middle ? "detail_top" : "detail_bottom";
            ShareData2 shareData2 = getShareNewsData(getShareReportData(), position);
            if (middle) {
                SharePopup2 sharePopup2 = new SharePopup2(this, mWebView, shareData2);
                sharePopup2.setNeedRefresh(mHeaderMode == HEADER_MODE_ZMT);
                sharePopup2.anyIconVisible();
                sharePopup2.showWithAnimation();
            } else {
                ShareDialog2 shareDialog = ShareDialog2.create(this, mWebView, shareData2);
                shareDialog.setRefreshEnabled(true);
                shareDialog.setOnImageCutListener(NewsWebViewPage.this);
                shareDialog.setFlags(middle, middle && mHeaderMode == HEADER_MODE_ZMT);
                shareDialog.anyIconVisible();
                shareDialog.showWithAnimation();
            }
        }
    }

    /**
     * Copies the scene, refer scene, root scene values and style from the page's scene data, plus
     * the source when the template is a TemplateNews. The URL comes from the web view's news data,
     * or from the web view's current URL when there is none.
     */
    final ShareInfo getShareReportData() {
        ShareInfo data = new ShareInfo();
        data.scene = mWebInfoData.sceneCommData.scene;
        data.subscene = mWebInfoData.sceneCommData.subscene;
        data.referScene = mWebInfoData.sceneCommData.referScene;
        data.referSubscene = mWebInfoData.sceneCommData.referSubscene;
        data.rootScene = mWebInfoData.sceneCommData.rootScene;
        data.rootSubscene = mWebInfoData.sceneCommData.rootSubscene;
        data.stype = mWebInfoData.sceneCommData.sceneStyle;

        if (null != mWebInfoData && null != mWebInfoData.template && mWebInfoData.template instanceof TemplateNews) {
            data.source = ((TemplateNews) mWebInfoData.template).source;
        }
        if (mWebView.getNewsData() == null) {
            data.url = mWebView.getUrl();
        } else {
            data.url = mWebView.getNewsData().url;
        }
        return data;
    }

    /**
     * Returns the web view's news data when it exists; otherwise builds a ShareData2 from the
     * current title and URL, with url and shareUrl both set to that URL. In both cases shareSource
     * and the position string in scene are set.
     */
    final ShareData2 getShareNewsData(ShareInfo data, String position) {
        ShareData2 newsData = mWebView.getNewsData();

        if (newsData == null) {
            newsData = new ShareData2();
            newsData.title = mWebView.getTitle();
            newsData.url = mWebView.getUrl();
            newsData.shareUrl = mWebView.getUrl();
            newsData.shareSource = data;
            newsData.scene = position;
        } else {
            newsData.shareSource = data;
            newsData.scene = position;
        }
        return newsData;
    }

    private TextSelectionShareHelper mWebPageBottomTextManager;

    /**
     * Fallback for ZMT headers when the launch data had no zmtInfo: the name comes from
     * shareData2.from, the background from zmtHeadImgUrl and the logo from iconUrl. qid is left
     * unchanged here.
     */
    @Override
    public void updateHeaderByNewsDetail(ShareData2 shareData2) {

        if (null != mWebInfoData && null != shareData2) {
            if (null == mWebInfoData.zmtInfo && mHeaderMode == HEADER_MODE_ZMT) {
                String name = shareData2.from;
                String url = shareData2.zmtHeadImgUrl;
                String logoUrl = shareData2.iconUrl;
                Logger.getLogger("Webview").info("ccccccccc", "NewsWebviewPage updateHeaderByNewsDetail name=" + name + ", bgUrl =" + url);
                NewsImageLoader.getInstance().displayImage(url, mIvZmtBg, ImageOptions.getBackgroundOptions(this), mWebInfoData);
                NewsImageLoader.getInstance().displayImage(logoUrl, mIvZmtLogo, ImageOptions.getLogoOptions(this), mWebInfoData);
                mTvZmtName.setText(name);
            }
        }
    }

    @Override
    public void setNewsWebView(DetailWebView mWebView) {

    }

    @Override
    public void initWebView(WebInfoData mWebInfoData) {

    }


    @Override
    public boolean isCommonWebPage() {
        return true;
    }

    @Override
    public boolean isDetailPageView() {
        return false;
    }

    @Override
    public void forceHideIgnoreButtonNotify(boolean forceHideIgnoreButton) {

    }

    @Override
    public void forceJumpVideoDetailNotify(boolean forceJumpVideoDetail) {

    }

    @Override
    public void forceShowOnTopNotify(boolean forceShowOnTop) {

    }

    /**
     * Adds or clears FLAG_FULLSCREEN through setAttributes and FLAG_LAYOUT_NO_LIMITS through
     * addFlags or clearFlags; the margins set by updateStatusBarTranslucent are not recomputed
     * here.
     */
    @Override
    public void forceShowFullscreenNotify(boolean forceShowFullscreen) {
        if (forceShowFullscreen) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }
    }

    @Override
    public void enableNoImageModeNotify(boolean enableNoImageMode) {

    }


    /**
     * Only a resumed page (status 3) shows the pushed-news dialog; the result is what
     * PushDialogHelper returns, and false in every other state.
     */
    @Override
    public boolean showNews(long taskId, String newsJsonStr) {
        if (DEBUG) {
            Log.d(TAG, "showNews taskId:" + taskId);
            Log.d(TAG, "showNews newsJsonStr:" + newsJsonStr);
            Log.d(TAG, "showNews mActivityStatus:" + mActivityStatus);
        }
        boolean result = false;

        if (mActivityStatus == 3) {
            result = PushDialogHelper.showPushDialog(this, mRoot, taskId, newsJsonStr);
        }

        return result;
    }

    /**
     * Runs once, from the 10-second MSG_TIMER, and only while the page is resumed; it passes 1 and
     * 10 to TimeCalcManager.addSecond for this scene.
     */
    final void handleTimer() {
        if (sceneCommData != null && mActivityStatus == 3) {
            TimeCalcManager.addSecond(sceneCommData, 1, 10);
        }
    }

    /**
     * Sets the task's time to 120, matching the 2-minute delay of MSG_TIMER_READ, and adds it for
     * this scene while the page is resumed.
     */
    final void handleReadTimer() {
        if (sceneCommData != null && this.timeData != null && mActivityStatus == 3) {
            this.timeData.time = 120;
            TimeCalcSecManager.addTime(this.sceneCommData, this.timeData);
        }
    }


    /**
     * Opens the screenshot page with the immersive and forced-fullscreen flags. Because && binds
     * tighter than ||, the last flag is true when the comment bar is visible or the web view
     * reports its own comment bar.
     */
    @Override
    public void onImageCut(ShareData2 shareData2) {
        ImageNavigation.showScreenshotPage(this, shareData2, mRoot,
                ImmersiveUtils.isImmersiveSupported(),
                sceneCommData != null && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene),
                mCommentBar != null && mCommentBar.getVisibility() == View.VISIBLE
                        || mWebView != null && mWebView.mIsWebCommentBar);
    }



    /**
     * Both request paths end the same way: the bitmap is passed to scaleBitmap with 300 and 400,
     * Base64-encoded, and sent into the page with uploadImageMsg. The camera path reads the "data"
     * extra and also saves it under a millisecond-timestamp .jpg name; the pick path resolves a
     * file path from the result. Other codes, unsuccessful results and null data do nothing, and
     * any exception is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMAGE_CAPTURE
                && null != data) {
            try {
                Bundle bundle = data.getExtras();
                Bitmap bitmap = null;
                if (bundle != null) {
                    bitmap = (Bitmap) bundle.get("data");
                }
                if (bitmap != null) {
                    BitmapUtil2.saveBitmap(this, bitmap,
                            System.currentTimeMillis() + ".jpg");
                    Bitmap bitmap2 = BitmapUtil2.scaleBitmap(bitmap, 300, 400);
                    String imageBase64 = BitmapUtil2.encodeBase64(bitmap2);
                    if (DEBUG) {
                        Log.d(TAG, "Base64的Bitmap数据：" + imageBase64);
                    }
                    if (imageBase64 != null) {
                        mWebView.uploadImageMsg(imageBase64);
                    }
                }
            } catch (Exception e) {
            }
        } else if (resultCode == RESULT_OK
                && requestCode == REQUEST_CODE_PICK_IMAGE && null != data) {
            try {
                String imageName = BitmapUtil2.getImagePath(data, this);
                if (DEBUG) {
                    Log.d(TAG, "pick image filename:" + imageName);
                }
                if (imageName != null) {
                    Bitmap bitmap = BitmapUtil2.decodeImageFile(imageName);
                    Bitmap bitmap2 = BitmapUtil2.scaleBitmap(bitmap, 300, 400);
                    String imageBase64 = BitmapUtil2.encodeBase64(bitmap2);
                    if (DEBUG) {
                        Log.d(TAG, "Base64的Bitmap数据：" + imageBase64);
                    }
                    if (imageBase64 != null) {
                        mWebView.uploadImageMsg(imageBase64);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Resolves a gallery URI to a file path through the MediaStore DATA column and accepts only
     * names ending in .png, .PNG, .jpg or .JPG; any other path shows a toast and returns null, as
     * does a null path.
     */
    private String afterChosePic(Intent data) {
        final String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Uri selectedImage = data.getData();
        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String path = cursor.getString(columnIndex);
        cursor.close();
        if (path != null
                && (path.endsWith(".png") || path.endsWith(".PNG")
                || path.endsWith(".jpg") || path.endsWith(".JPG"))) {
            return path;
        } else {
            Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT)
                    .show();
        }
        return null;
    }


    /**
     * Ignores the scene arguments and re-themes with the page's own scene, then tells the web view
     * whether night mode is on.
     */
    @Override
    public void onThemeChanged(int scene, int subscene) {
        if (null != mWebInfoData && null != mWebInfoData.sceneCommData) {
            updateTheme(mWebInfoData.sceneCommData.scene, mWebInfoData.sceneCommData.subscene);

            if (mWebView != null) {
                mWebView.setNightMode(mIsNightMode);
            }

        }
    }

    private long mLastClick;

    private long mClickInterval = 500;

    /**
     * mLastClick advances only on accepted clicks, so the 500 ms window counts from the last
     * accepted click: clicks at 1000, 1300 and 1600 ms are accepted, rejected (300 ms) and
     * accepted (600 ms). Math.abs makes a clock value below mLastClick count by its distance as
     * well.
     */
    final boolean isClickTooFast() {
        long curClick = SystemClock.uptimeMillis();
        boolean result;
        if (Math.abs(curClick - mLastClick) < mClickInterval) {
            result = true;
        } else {
            mLastClick = curClick;
            result = false;
        }

        return result;
    }

    /**
     * Applies the zoom only when the event's scene and subscene match this page, converting the
     * size through getTextZoomWithMode.
     */
    @Override
    public void onWebViewTextSizeChanged(int scene, int subScene, int textSize) {
        if (mWebView != null && mWebInfoData != null) {
            if (DEBUG) {
                Log.d(TAG, "onWebViewTextSizeChanged " + scene + " " + subScene + " " + textSize);
            }
            if (mWebInfoData != null) {
                if (mWebInfoData.sceneCommData != null) {
                    if (mWebInfoData.sceneCommData.scene == scene && mWebInfoData.sceneCommData.subscene == subScene) {
                        mWebView.getSettings().setTextZoom(mWebView.getTextZoomWithMode(textSize));
                    }
                }
            }
        }
    }

    private DownloadShareHandler mImageDownloadManager = null;


    /**
     * Builds the popup once, non-focusable and non-touchable, with characters 10 to 12 of the
     * guide text colored for day or night. It shows at least 500 ms after the title appeared: 200
     * ms elapsed gives a 300 ms delay, and 700 ms gives 0. It then waits for a layout pass with a
     * measured mengceng and an offset above 1, and a dismiss is posted for delay + 3000 ms.
     */
    final void showAttentionPopupWindow() {
        if (null == mAttentionPopWindow) {
            View attentionView = LayoutInflater.from(this).inflate(LayoutIds2.newssdk_page_news_webview_attentionpop, null);

            // A measure spec of 0 is UNSPECIFIED, so the view reports its natural size, which
            // becomes the popup's width and height.
            attentionView.measure(0, 0);
            mAttentionPopWindow = new PopupWindow(attentionView, attentionView.getMeasuredWidth(), attentionView.getMeasuredHeight(), false);
            mAttentionPopWindow.setBackgroundDrawable(new ColorDrawable(0));
            mAttentionPopWindow.setOutsideTouchable(false);
            mAttentionPopWindow.setTouchable(false);
            TextView tv = (TextView) attentionView.findViewById(ResourceIds3.textItem);
            SpannableString spannableString = new SpannableString(
                    getString(StringResources.newssdk_webview_attention_guide));
            if (mIsNightMode) {
                tv.setTextColor(getResources().getColor(ColorResIds.text_color_normal_night));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#284e7b")),
                        10, 12,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                tv.setTextColor(getResources().getColor(ColorResIds.white));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5DA7FF")),
                        10, 12,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tv.setText(spannableString);

        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startCheckTime;
        int delay = costTime >= 500 ? 0 : (int) (500 - costTime);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewTreeObserver vto = mRlZmtHead.getViewTreeObserver();

                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        long afterCheckTime = System.currentTimeMillis();

                        boolean success = mIvZmtMengceng.getHeight() > 0 && mHeadZmtMaxOffset > 1;
                        if (success) {
                            // Offsets from the right-left button: x is two thirds of the mengceng
                            // height, and y moves up by half of dpToPx(44) plus dpToPx(10), for
                            // example 66 + 30 = 96 px. With clipping off, the popup may extend
                            // past the screen edge.
                            int startX = (mIvZmtMengceng.getHeight() * 2) / 3;
                            int startY = -(DensityUtil.dpToPx(NewsWebViewPage.this, 44) / 2) - DensityUtil.dpToPx(NewsWebViewPage.this, 10);

                            mAttentionPopWindow.setClippingEnabled(false);
                            mAttentionPopWindow.showAsDropDown(mTitleBar.getRightButtonLeftView(), startX, startY);
                            // The listener removes itself only after a successful show, so a pass
                            // that fails keeps it waiting for the next layout; API 16 and up use
                            // the newer removal method.
                            ViewTreeObserver.OnGlobalLayoutListener layoutListener = this;
                            if (Build.VERSION.SDK_INT >= 16) {
                                mRlZmtHead.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                            } else {
                                mRlZmtHead.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                            }
                        }
                        if (DEBUG) {
                            Log.d(TAG, "showAttentionPopupWindow endtime=" + afterCheckTime + ", success=" + success + ", cost=" + (afterCheckTime - startCheckTime));
                        }
                    }
                });

            }
        }, delay);
        if (DEBUG) {
            Log.d(TAG, "showAttentionPopupWindow startCheckTime =" + startCheckTime + ", nowTime=" + endTime + ", delay=" + delay);
        }

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (null != mAttentionPopWindow && mAttentionPopWindow.isShowing()) {
                    mAttentionPopWindow.dismiss();
                }
            }
        };
        // A new Handler posts the dismissal 3 s after the show delay; ListStats records the prompt
        // right away, before it appears.
        handler.postDelayed(runnable, delay + 3000);
        ListStats.showPopFollow(this, "detail", qid, qName);
    }


    /**
     * Hops to the shared four-thread pool and straight back to the UI thread, so the popup opens
     * on a later main-thread pass instead of inside pageScroll; the qid parameter is not read,
     * since the popup uses the fields.
     */
    private void checkWhetherShowPop(final String qid) {
        sExecutors.execute(new Runnable() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showAttentionPopupWindow();
                    }
                });
            }
        });
    }

    /**
     * 处理使用内部webview加载url时周期性上报
     */
    static class LoopHandler extends Handler {

        /**
         * The what codes posted in onCreate; handleMessage takes no action for any other code,
         * including the 120000 that onResume sends.
         */
        static final int MSG_TIMER = 0;
        static final int MSG_TIMER_READ = 1;

        /**
         * Held weakly so that a queued timer message does not keep a finished activity reachable;
         * messages are dropped once the reference is cleared.
         */
        WeakReference<NewsWebViewPage> contexts;

        LoopHandler(NewsWebViewPage context) {
            contexts = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (contexts.get() != null) {
                if (msg.what == MSG_TIMER) {
                    contexts.get().handleTimer();
                } else if (msg.what == MSG_TIMER_READ) {
                    contexts.get().handleReadTimer();
                }
            }
        }
    }

    /**
     * Logger for the immersive status bar traces, under the name "Immersive:Detail".
     */
    public static Logger aLog() {
        return Logger.getLogger("Immersive:Detail");
    }


}
