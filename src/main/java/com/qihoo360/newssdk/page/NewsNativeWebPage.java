/*
 * Runs a news detail screen as one vertical list that holds a header item, the web-rendered
 * article, ad slots, related news and paged comments. onCreate must go initData, initTitleMode,
 * initView, addTopDatas, then initNetData, because each step reads fields the one before it set:
 * mWebInfoData first, then mRecyclerView, mItems and mAdapter. After that, ads, related news and
 * comments load asynchronously and each one writes into a numbered slot of mItems through setData.
 * The adapter is refreshed only once mItems reports its content as rendered. mActivityStatus
 * tracks the lifecycle, and late callbacks and timer ticks check it so they change nothing once
 * the page is inactive. Two self-reposting handler messages feed reading-time statistics, and a
 * comment overlay slides over the list when a comment is opened.
 */
package com.qihoo360.newssdk.page;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.qihoo360.newssdk.comment.InfoCommentItemView;
import com.qihoo360.newssdk.comment.InfoPageCommentBar2;
import com.qihoo360.newssdk.page.adapter.NativeRecyclerViewAdapter;
import com.qihoo360.newssdk.page.detail.DetailList;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.ui.common.CommonTitleBar;
import com.qihoo360.newssdk.ui.photowall.DragDownLayout;
import com.qihoo360.newssdk.ui.photowall.DragRightDownLayout;
import com.qihoo360.newssdk.view.BaseNewsBrowserView;
import com.qihoo360.newssdk.view.CommentInfoView;
import com.qihoo360.newssdk.view.NewsBrowserView;
import com.qihoo360.newssdk.view.action.ActionJumpUtil;
import com.qihoo360.newssdk.view.action.ActivityParamUtil;
import com.qihoo360.newssdk.view.detail.scroll.ColorUtil;
import com.qihoo360.newssdk.view.detail.scroll.DetailRecyclerView;
import com.qihoo360.newssdk.view.detail.scroll.DetailWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AdSpaceConfig;
import unnamed.AdTemplateListener;
import unnamed.AppContextHolder;
import unnamed.BackgroundInfo;
import unnamed.BackgroundManager;
import unnamed.BitmapUtil2;
import unnamed.CommentCacheUtil;
import unnamed.CommentItemLoader;
import unnamed.CommentListResponse;
import unnamed.CommentLoadProgress;
import unnamed.CommentReporter;
import unnamed.CommentResponse;
import unnamed.Comment;
import unnamed.DetailBundle;
import unnamed.DetailWebData;
import unnamed.DownloadShareHandler;
import unnamed.ErrorTypes;
import unnamed.FeatureSwitch2;
import unnamed.ImageCutListener;
import unnamed.ImageNavigation;
import unnamed.ImmersiveUtils;
import unnamed.LikeData;
import unnamed.Logger;
import unnamed.MessageListener;
import unnamed.NewsDetailPage;
import unnamed.NewsExportHelper;
import unnamed.NewsItem3;
import unnamed.NewsListCallback;
import unnamed.NewsLoader;
import unnamed.NewsShowListener;
import unnamed.PosConfig;
import unnamed.PositionSmoothScroller;
import unnamed.PushDialogHelper;
import unnamed.ReadCommentTracker;
import unnamed.SceneConfig;
import unnamed.SdkParams;
import unnamed.ShareCommentListener;
import unnamed.ShareData2;
import unnamed.ShareDialog2;
import unnamed.ShareInfo;
import unnamed.SharePopup2;
import unnamed.StringResources;
import unnamed.StringUtil;
import unnamed.StyleResources;
import unnamed.ThemeChangeListener4;
import unnamed.ThemeManager2;
import unnamed.TextSelectionShareHelper;
import unnamed.TextSizeNotifier;
import unnamed.TimeCalcManager;
import unnamed.TimeCalcSecManager;
import unnamed.TimeCalcTask;
import unnamed.ActivityStack;
import unnamed.ResourceIds3;
import unnamed.UiUtils;
import unnamed.ViewModeRegistry;
import unnamed.WebInfoData;
import unnamed.WebViewTextSizeListener;
import unnamed.WeakHandler2;
import unnamed.WindowHelper;
import unnamed.DensityUtil;

/**
 * 新闻详情页webview
 */
public class NewsNativeWebPage extends BaseActivity implements View.OnClickListener, NativeRecyclerViewAdapter.OnItemClickListener, ShareCommentListener, WebViewTextSizeListener, NewsShowListener,
        ThemeChangeListener4, NewsDetailPage, ImageCutListener, MessageListener {

    static final String TAG = NewsNativeWebPage.class.getSimpleName();

    /**
     * Read once when the class loads; it controls debug logging, stack traces and WebView content
     * debugging.
     */
    private static final boolean DEBUG = SdkParams.isDebug();


    /**
     * Request codes that onActivityResult checks: 0 is an image picked from storage and 1 is a
     * camera capture, and both are sent to the web page as Base64.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;

    /**
     * mHeaderMode is passed to the web view, and doShare compares it with HEADER_MODE_ZMT to
     * decide whether the share UI offers refresh.
     */
    private static final int HEADER_MODE_DEFAULT = 0;
    private static final int HEADER_MODE_ZMT = 1;
    private static final int HEADER_MODE_CODE_PAGE = 2;
    private static final int HEADER_MODE_MEDIA_JUHE = 3;

    /**
     * Set back to 0 at the start of every related-news request.
     */
    private int mRelateNewsCount;

    private CommonTitleBar mTitleBar;
    public static final String TYPE_NOCOMMENT = "暂无评论";
    /**
     * A click that comes within this many milliseconds of the last accepted click is dropped by
     * isClickTooFast.
     */
    private long mClickInterval = 500;
    private long mLastClick;
    /**
     * Built in initData from the launch intent; nearly every other method reads its url, rawUrl,
     * uniqueId and sceneConfig.
     */
    WebInfoData mWebInfoData;
    private TemplateBase mTemplate;

    public static final String KEY_WEB_INFO = "key_web_info";

    /**
     * ItemView高度
     */
    static int ITEM_HEIGHT = 0;
    private int theme;
    private boolean mIsDefaultColorTheme;
    private boolean mIsTransparentMode;
    private boolean mIsNightMode;
    /**
     * Lifecycle code: 1 after onCreate, 3 while resumed, 2 after onPause, 4 after onDestroy. Async
     * results apply only at 2 or 3, and timer ticks count only at 3.
     */
    private int mActivityStatus = 0;

    /**
     * The list that holds every detail item; initRecyclerView finds it, and scrolling, comment
     * jumps and refresh go through it.
     */
    DetailRecyclerView mRecyclerView;
    private DetailRecyclerView mListView;
    /**
     * Adapter over mItems; notifyDataSetChanged calls it only when it exists.
     */
    NativeRecyclerViewAdapter mAdapter;
    InfoPageCommentBar2 mCommentBar;

    /**
     * Created in initData only when the page has a non-empty url, so it can be null in the timer
     * and lifecycle code.
     */
    private TimeCalcTask timeData;
    ReadCommentTracker mBehaviorIdentify;

    /**
     * 消息定义
     */
    private final int MSG_RELATE = 241;
    private final int MSG_APULLAD = 242;
    /**
     * Posted every LOOP_CHECK_TIME ms; handleMsg removes any pending copy and posts it again, so
     * only one is ever queued.
     */
    private final int MSG_ON_TIMER = 243;
    //阅读时间
    private final int MSG_ON_READ_TIMER = 244;
    private final int MSG_SET_ADAPTER = 245;

    /**
     * Pixel offsets worked out in onCreate; at density 2 with a 50px status bar, 106dp gives 212px
     * minus 50, which is 162.
     */
    private int mHeadZmtMaxOffset;
    private int mHeadNormalMaxOffset;
    private int mMengCengHeight;
    /**
     * Ten-second period of MSG_ON_TIMER; each tick that passes handleTimer's check adds time with
     * a step of 10.
     */
    private final int LOOP_CHECK_TIME = 10000;
    //阅读时间
    private final int LOOP_CHECK_READ_TIME = 120000;
    /**
     * Colour chosen for the custom status-bar view: opaque white for default-colour themes,
     * transparent otherwise, and grey when dark status-bar icons are not supported.
     */
    private int mStatusBarColor = 0xFFFFFFFF;

    private int mHeaderMode;
    private View mStatusBar;
    /**
     * Last colour applied to mStatusBar; null until the first call, so the first statusBarColor
     * call always paints.
     */
    private Integer mCurrentStatusBarColor;
    /**
     * True whenever the list scroll state is not idle. That includes programmatic smooth scrolls,
     * which pass through the settling state.
     */
    boolean mIsUserTouchToScroll = false;
    boolean mIsScrollToComment = false;
    public boolean hasMore = true;

    /**
     * One-based comment page to request next; it goes up by one after every load finishes,
     * whatever the result.
     */
    int pageNum = 1;
    /**
     * Comment page size; a load-more page that returns fewer than this many comments sets hasMore
     * to false.
     */
    private final int num = 8;

    DetailWebView mWebView;
    SceneConfig sceneCommData;
    private BaseNewsBrowserView rootView;
    /**
     * Set in initData: true only for pages whose url parses as web view type 2 and that carry a
     * relate parameter.
     */
    private boolean isShowRelate;//是否显示相关推荐
    private boolean isCommentForbidden;
    AdTemplateListener adTemplateCallbackInterface;
    private List<TemplateBase> mAdTemplateCommentUp;
    /**
     * Main-looper handler given to the text-selection share helper.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 是否显示广告位，默认显示
     */
    private boolean isShowBigAd = true;

    /**
     * Carries the two timer messages; handleMsg, the MessageListener callback, handles them on
     * this page.
     */
    private WeakHandler2 mWeakHandler = new WeakHandler2(this);

    /**
     * Cleared when the user expands the related list past its first minRelateNum entries.
     */
    boolean relateVideoNumLimit = true;
    private final int minRelateNum = 3;

    public static final String KEY_RELATENEWS = "key_relateNews";
    private boolean mIsFromExport = false;
    private boolean mIsFromQihooBrowserSearch = false;// 是否来自qihoo360browser搜索

    private DownloadShareHandler mImageDownloadManager = null;

    DetailList mItems = null;

    public boolean hasNoComment = false;

    boolean hasCheckCache;


    /**
     * Position and pixel offset of the first visible row, saved before scrolltoComment jumps down;
     * the next call scrolls back to mLastPos.
     */
    private int mLastPos = 0;
    int mLastPosOffset = 0;

    /**
     * Made on first use in scrolltoComment and reused after that, one for the downward jump and
     * one for the return jump.
     */
    PositionSmoothScroller smoothScrollerBottom = null;
    PositionSmoothScroller smoothScrollerUp = null;

    private TextSelectionShareHelper mWebPageBottomTextManager;
    /**
     * Null until the first attempt to set status-bar icon mode. Once false, setStatusBarDarkMode
     * stops trying and a grey status bar is used.
     */
    private Boolean mIsSupportDarkMode;
    private Boolean mIsDarkMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the page as created; async callbacks that check for status 2 or 3 still ignore it
        // at this stage.
        mActivityStatus = 1;
        // Pixel sizes are taken from dp here, and the status-bar height is subtracted from the
        // larger header offset.
        mHeadZmtMaxOffset = DensityUtil.dipToPx(this, 106) - ImmersiveUtils.getStatusBarHeight();
        mHeadNormalMaxOffset = DensityUtil.dipToPx(this, 44);
        mMengCengHeight = DensityUtil.dipToPx(this, 150);
        Intent intent = getIntent();
        // Set to true only when the intent names both the browser package tested below and the
        // "search" origin.
        mIsFromQihooBrowserSearch = false;
        if (intent != null) {
            String fromPackage = intent.getStringExtra("extra_key_from_package");
            String fromWhere = intent.getStringExtra("extra_key_from_where");
            if ("com.qihoo.browser".equals(fromPackage) && "search".equals(fromWhere)) {
                mIsFromQihooBrowserSearch = true;
            }
            // The same origin extra, read again: "comment" marks a request to show comments, and
            // the scroll listener clears the flag as soon as any scroll runs.
            fromWhere = intent.getStringExtra("extra_key_from_where");
            if ("comment".equals(fromWhere)) {
                mIsScrollToComment = true;
            }
        }
        // Scene data from the intent; it can be null, and every later use checks for that.
        sceneCommData = ActivityParamUtil.getSceneCommDataWithIntent(intent);
        // Scenes in the force-on-top registry get window flags that show the page over the lock
        // screen, dismiss the keyguard and go fullscreen.
        if (sceneCommData != null && ViewModeRegistry.isForceShowOnTop(sceneCommData.scene, sceneCommData.subscene)) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            lp.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        if (sceneCommData != null && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene)) {
            this.getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        // Keeps the soft keyboard hidden and stops it from resizing the layout; any failure here
        // is ignored.
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } catch (Exception e) {
        }
        // Wraps the whole page in a draggable layout with only its first direction enabled;
        // dragging fades the content and, on finish, closes the activity.
        DragRightDownLayout layout = new DragRightDownLayout(this);
        rootView = new NewsBrowserView(this);
        layout.addView(rootView);
        layout.setDirectionEnabled(true, false);

        layout.setChangeListener(new DragRightDownLayout.ViewChangeListener() {
            @Override
            public void changeAlpha(float ratio) {
                rootView.setAlpha(ratio);
            }

            @Override
            public void onFinish() {
                NewsNativeWebPage.this.finish();
            }

            @Override
            public void onIsDraging(boolean val) {
            }
        });
        // The order matters: initData fills mWebInfoData, initView builds mItems and the adapter
        // from it, addTopDatas puts the first two items in, and initNetData starts the async loads
        // that fill the later slots.
        setContentView(layout);
        initData();
        initTitleMode();
        initView();
        addTopDatas(mWebInfoData, mTemplate);
        initNetData();

        // Needs rootView and mWebInfoData, so it is made after initData; onDestroy unregisters it.
        mImageDownloadManager = new DownloadShareHandler(this, rootView, mWebInfoData);
        mImageDownloadManager.register();

        // Starts both repeating timers: the 10-second tick and the 120-second reading-time tick
        // that onPause and onResume stop and restart.
        mWeakHandler.sendEmptyMessageDelayed(MSG_ON_TIMER, LOOP_CHECK_TIME);
        ActivityStack.getInstance().addActivity(this);
        mWeakHandler.sendEmptyMessageDelayed(MSG_ON_READ_TIMER, LOOP_CHECK_READ_TIME);
        // timeData is null when the page had no url.
        TimeCalcSecManager.addCalc(timeData);
        // Runs after initView because initTheme paints mRecyclerView and rootView and themes the
        // title and comment bars.
        if (mWebInfoData != null && mWebInfoData.sceneConfig != null) {
            initTheme(mWebInfoData.sceneConfig.rootScene, mWebInfoData.sceneConfig.rootSubscene);
        } else {
            initTheme(0, 0);
        }
        // Must follow initTheme, which sets mIsDefaultColorTheme, and initTitle, because it shifts
        // mTitleBar below the status bar.
        updateStatusBarTranslucent();
        if (mWebInfoData != null && mWebInfoData.sceneConfig != null) {
            // Both listeners use hashCode() as their key, and onDestroy removes them with the same
            // key.
            ThemeManager2.addDetailThemeListener(mWebInfoData.sceneConfig.scene, mWebInfoData.sceneConfig.subscene, hashCode() + "", this);
        }
        if (mWebInfoData != null && mWebInfoData.sceneConfig != null) {
            TextSizeNotifier.registerCallback(mWebInfoData.sceneConfig.scene, mWebInfoData.sceneConfig.subscene, hashCode() + "", this);
        }
    }

    final void initNetData() {
        // With related news, ad slot 15 is requested before the related list and ad slot 16 after
        // it. Without it, only ad 15 is requested and the related and 600 slots get empty
        // placeholders.
        if (isShowRelate) {
            loadApullAd(15);
            loadRelateItem();
            loadApullAd(16);
        } else {
            loadApullAd(15);
            setDefaultTuiJianData();
            mItems.setData(null, 600);
        }
        // Always loads the first comment page, even when comments are forbidden; in that case
        // loadCommentNext just hides the comment slot.
        loadCommentNext(false);
    }

    private void addTopDatas(WebInfoData mWebInfoData, TemplateBase model) {
        // The header bundle goes first and the web content item second; clearOther keeps exactly
        // these two types, and scrolltoComment counts positions from them.
        DetailBundle detailBundle = new DetailBundle();
        detailBundle.newsInfo = mWebInfoData;
        detailBundle.detailPage = NewsNativeWebPage.this;
        detailBundle.template = model;
        mItems.add(detailBundle);

        DetailWebData item = new DetailWebData();
        item.newsInfo = mWebInfoData;
        item.detailPage = this;
        item.recyclerView = mRecyclerView;
        item.template = model;
        mItems.add(item);
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open selection-share view, then the comment overlay, and only then
        // leaves the page.
        if (mWebPageBottomTextManager != null && mWebPageBottomTextManager.isShareViewShowing()) {
            mWebPageBottomTextManager.handleSelection("");
        } else {
            if (hideCommentDetailView(true)) {
                return;
            }
            super.onBackPressed();
        }
    }

    private void initTitle() {
        mTitleBar = (CommonTitleBar) findViewById(ResourceIds3.newswebnative_newstitlebar);
        // The left button is hidden and the right button closes the page; the export helper may
        // set up the title bar from the intent and reports whether the page was opened for export.
        mTitleBar.setLeftButtonShown(false);
        mTitleBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIsFromExport = NewsExportHelper.getSceneHelper().handleIntent(this, getIntent(), mTitleBar);
        defaultModeTitle();
    }

    @Override
    public void onResume() {
        // Refreshes the comment count on every resume, so comments posted from another screen show
        // up.
        if (mCommentBar != null) {
            mCommentBar.refreshCommentNum();
        }
        // Set before the adapter refresh so async callbacks that arrive from here on are applied.
        mActivityStatus = 3;
        if (mAdapter != null) {
            notifyDataSetChanged();
        }
        if (mWebView != null) {
            mWebView.onActivityResume();
            try {
                mWebView.onResume();
            } catch (Exception e) {
            }
        }
        // The read timer is re-posted only when none is pending, because onPause and onStop
        // removed it; this avoids two chains of ticks.
        if (mWeakHandler != null) {
            if (!mWeakHandler.hasMessages(MSG_ON_READ_TIMER)) {
                mWeakHandler.sendEmptyMessageDelayed(MSG_ON_READ_TIMER, LOOP_CHECK_READ_TIME);
                TimeCalcSecManager.resumeCalc(timeData);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Paused pages stop the reading-time tick and pause time counting. The 10-second tick
        // keeps running, but handleTimer ignores it while not resumed.
        mActivityStatus = 2;
        if (mWebView != null) {
            try {
                mWebView.onPause();
            } catch (Exception e) {
            }
        }
        if (mWeakHandler != null) {
            if (mWeakHandler.hasMessages(MSG_ON_READ_TIMER)) {
                mWeakHandler.removeMessages(MSG_ON_READ_TIMER);
            }
        }
        TimeCalcSecManager.pauseCalc(sceneCommData, timeData);
        super.onPause();
    }


    @Override
    public void onStop() {
        // The same stop work as onPause, done again in case onStop arrives without a fresh pause.
        if (mWeakHandler != null) {
            if (mWeakHandler.hasMessages(MSG_ON_READ_TIMER)) {
                mWeakHandler.removeMessages(MSG_ON_READ_TIMER);
            }
        }
        TimeCalcSecManager.pauseCalc(sceneCommData, timeData);
        super.onStop();
    }

    @Override
    public boolean onViewBackPressed() {
        // Returning false lets the caller go on with its normal back handling.
        return false;
    }


    private void initRecyclerView() {
        // Loading more is switched off and the list starts unscrollable; the loading listener and
        // fling listener are set below.
        mRecyclerView = (DetailRecyclerView) findViewById(ResourceIds3.detail_recyclerview);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setCanScroll(false);
        // Item height for 81dp at the current density, kept in a static field that all instances
        // share.
        ITEM_HEIGHT = DensityUtil.dipToPx(this, 81);
        // Asking for one extra list height of layout space makes the layout manager lay out about
        // a screen of rows beyond the visible area.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return mRecyclerView.getHeight();
            }
        };
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // mItems is bound to the list here, so anything that adds to mItems must run after this
        // method.
        mItems = new DetailList(mRecyclerView, this);
        // Reads mWebInfoData.rawUrl and title, so initData must have run first.
        mAdapter = new NativeRecyclerViewAdapter(this, this, mItems, mWebInfoData.rawUrl, mWebInfoData.title, theme,
                sceneCommData);
        mAdapter.setOnItemClickListner(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.getAdapter().setHasStableIds(true);
        mRecyclerView.setLoadingListener(new NewsNativeWebPage$4(this));

        // Any scroll that happens while the state is not idle clears mIsScrollToComment; a fling
        // or a smooth scroll started from code sets the settling state and counts too.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mIsUserTouchToScroll) {
                    mIsScrollToComment = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mIsUserTouchToScroll = (newState != RecyclerView.SCROLL_STATE_IDLE);
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mRecyclerView.setVerticalScrollBarEnabled(false);
        //监听快速滑动。
        mRecyclerView.setFlingListener(new NewsNativeWebPage$6(this));
    }

    private void initView() {
        // Theme flags are worked out here, before the title and comment bars are built; initTheme
        // computes them again later from the same root scene.
        if (mWebInfoData != null && mWebInfoData.sceneConfig != null) {
            theme = ThemeManager2.getThemeResId(mWebInfoData.sceneConfig.rootScene, mWebInfoData.sceneConfig.rootSubscene);
        } else {
            theme = ThemeManager2.getThemeResId(0, 0);
        }
        mIsDefaultColorTheme = theme == StyleResources.Newssdk_DefaultTheme || theme == StyleResources.Newssdk_BlueTheme || theme == StyleResources.Newssdk_RedTheme;
        mIsTransparentMode = theme == ThemeManager2.transparentTheme || theme == ThemeManager2.transparentBlueTheme;
        mIsNightMode = (theme == StyleResources.Newssdk_NightTheme);
        // Title first, then the list, then the comment bar; later code reads mTitleBar,
        // mRecyclerView and mCommentBar.
        initTitle();
        initRecyclerView();
        initCommentBar();
        try {
            WindowHelper.init(this);
        } catch (Exception e) {
        }

        // The ad template callback is made only when the feature switch is on; otherwise the field
        // stays null.
        if (FeatureSwitch2.isEnabled()) {
            adTemplateCallbackInterface = new NewsNativeWebPage$7(this);
        }
    }

    private void updateStatusBarTranslucent() {
        aLog().log(TAG, "#updateStatusBarTranslucent :");
        boolean isFullScreen;
        isFullScreen = false;
        // A forced-fullscreen scene gets no custom status-bar view and no translucent flag.
        if ((sceneCommData != null && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene))) {
            isFullScreen = true;
        }

        // The status-bar view is added to rootView only once, at index 0 and with the status-bar
        // height, so later calls only recolour it.
        if (ImmersiveUtils.isImmersiveSupported() && !isFullScreen) {
            if (mStatusBar == null) {
                aLog().log(TAG, "#updateStatusBarTranslucent : add StatusBar !!!");
                mStatusBar = new View(this);
                statusBarColor(0);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImmersiveUtils.getStatusBarHeight());
                rootView.addView(mStatusBar, 0, params);
            }
            aLog().log(TAG, "#updateStatusBarTranslucent : setStatusBarTranslucent !!!");

            // The window is made translucent, and the content then supplies its own status-bar
            // background through mStatusBar.
            ImmersiveUtils.setTranslucentFlag(this.getWindow());
            // Default-colour themes get white with dark icons; other themes get a transparent bar
            // with light icons.
            mStatusBarColor = mIsDefaultColorTheme ? 0xFFFFFFFF : 0;
            if (mIsDefaultColorTheme) {
                setStatusBarDarkMode(true);
                // If the platform refused dark icons, the bar turns grey, 0xFF777777, in place of
                // white.
                if (mIsSupportDarkMode != null && !mIsSupportDarkMode) {
                    mStatusBarColor = 0xFF777777;
                }
            } else {
                setStatusBarDarkMode(false);
            }
            statusBarColor(mStatusBarColor);
            // The title bar is moved below the status bar; the cast fails when its layout params
            // have no margins, and that failure is ignored.
            try {
                ((ViewGroup.MarginLayoutParams) mTitleBar.getLayoutParams()).topMargin = ImmersiveUtils.getStatusBarHeight();
            } catch (Throwable e) {
            }
        }
    }

    private void setStatusBarDarkMode(boolean isDarkMode) {
        // The helper is called only while support is unknown or confirmed and the wanted mode
        // differs from the last one. For example, if the first call for true returns false, every
        // later call is skipped.
        if ((mIsSupportDarkMode == null || mIsSupportDarkMode) && (mIsDarkMode == null || mIsDarkMode != isDarkMode)) {
            aLog().log(TAG, "#setStatusBarDarkMode : isDarkMode = " + isDarkMode);
            // The helper's return value is kept as the support flag.
            mIsSupportDarkMode = ImmersiveUtils.setStatusBarDarkMode(this, isDarkMode);
            mIsDarkMode = isDarkMode;
        }
    }

    @Override
    public void updateHeaderByNewsDetail(ShareData2 shareNewsData) {

    }

    @Override
    public void setNewsWebView(DetailWebView newsWebView) {
        mWebView = newsWebView;
        // A web view handed over here gets the content listener, the text-selection share helper
        // and the root view's init, so mWebInfoData and mTemplate must already be set.
        mWebView.mContentListener = new NewsNativeWebPage$9(this);
        mWebPageBottomTextManager = new TextSelectionShareHelper(this, rootView, mWebView, mWebInfoData, mTemplate, mHandler);
        mWebPageBottomTextManager.setupSelectionListener();
        rootView.init(mWebView, mImageDownloadManager);
    }

    @Override
    public void initWebView(WebInfoData webInfoData) {
        // Setup runs only when both the data and the web view exist; a web message of type 2
        // scrolls the native list to the comments.
        if (webInfoData != null && mWebView != null) {
            mWebView.setSupportNativeCmtList(true);
            if (DEBUG) {
                DetailWebView.setWebContentsDebuggingEnabled(true);
            }
            mWebView.setOnWebMessageListener(new DetailWebView.OnWebMessageListener() {
                @Override
                public void onWebMessage(int msgType, String msgData) {
                    if (msgType == 2) {
                        scrolltoComment();
                    }
                }
            });

            mWebView.setWebContentChangedListener(new DetailWebView.OnWebContentChangedListener() {
                @Override
                public void onWebContentChanged() {
                }
            });
            mWebView.setActivityName("NewsNativeWebPage");
            mWebView.setActivityTitleMode(mHeaderMode);
            // Passes the header mode, the export flag and the browser-search flag that were
            // collected earlier.
            mWebView.setNews(this, mWebInfoData, mTitleBar, null, null, null, mIsFromExport, false, -1L, null, mIsFromQihooBrowserSearch);
        }
    }

    @Override
    public boolean isCommonWebPage() {
        return false;
    }

    @Override
    public void onCommentWindowFocus(int focus) {

    }

    @Override
    public boolean isDetailPageView() {
        return true;
    }

    @Override
    public boolean isCommentState() {
        return false;
    }

    @Override
    public boolean hasNoComment() {
        // True once the first comment page came back empty.
        return hasNoComment;
    }

    public void preRender() {

    }

    public View getTopView() {
        return null;
    }

    public View getBottomView() {
        return null;
    }

    @Override
    public void pageScroll(int moveDistance) {

    }

    public void startRender() {
    }

    @Override
    public void setNewsViewActionInterface(NewsBasePageView.NewsViewActionInterface ctrInterface) {

    }

    /**
     * 清理其他项目
     */
    final void clearOther() {
        // Removes every item except the header bundle and the web content item.
        Iterator iter = mItems.iterator();
        while (iter != null && iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof DetailBundle || o instanceof DetailWebData) {
                continue;
            } else {
                iter.remove();
            }
        }
    }

    private void initCommentBar() {
        mCommentBar = (InfoPageCommentBar2) findViewById(ResourceIds3.newswebnative_commentbar);
        // Without login support, the comment bar stays hidden and has no listeners.
        if (!SdkParams.isSupportLogin()) {
            mCommentBar.setVisibility(View.GONE);
        } else {
            mCommentBar.setVisibility(View.VISIBLE);
            mCommentBar.setCommentForBidden(isCommentForbidden);
            if (mWebInfoData != null) {
                // Binds the bar to this article and loads its comment count; all its clicks come
                // back to onClick and onCommentDone on this page.
                mCommentBar.bindNews(mWebInfoData.rawUrl, mWebInfoData.title, LikeData.fromTemplate(mWebInfoData, mTemplate));
                mCommentBar.setUniqueId(mWebInfoData.uniqueId);
                mCommentBar.loadCommentNum();
            }
            mCommentBar.setCommentDoneListener(this);
            mCommentBar.setCommentBtnClickL(this);
            mCommentBar.setOnShareClick(this);
            mCommentBar.setOnBackClick(this);
        }
    }

    /**
     * 初始化标题模式
     */
    public void initTitleMode() {
        // mHeaderMode starts at 0, so without a url the page stays in the default mode all the
        // same.
        if (mWebInfoData != null && !TextUtils.isEmpty(mWebInfoData.url)) {
            mHeaderMode = HEADER_MODE_DEFAULT;
        }
    }


    /**
     * 缺省风格
     */
    public void defaultModeTitle() {
        mTitleBar.setRightButtonLeftVisible(true);
        // Transparent themes hide the title dividers; other themes show the first one.
        if (!mIsTransparentMode) {
            mTitleBar.showDivider1();
        } else {
            mTitleBar.hideDividers();
        }
    }

    public void statusBarColor(int color) {
        // Painting is skipped when there is no status-bar view or the colour has not changed;
        // Integer.toHexString shows 0xFF777777 as ff777777.
        if (ImmersiveUtils.isImmersiveSupported() && mStatusBar != null && (mCurrentStatusBarColor == null || mCurrentStatusBarColor != color)) {
            aLog().log(TAG, "#statusBarColor : " + Integer.toHexString(color));
            mStatusBar.setBackgroundColor(color);
            mCurrentStatusBarColor = color;
        }
    }

    @Override
    public void onDestroy() {
        // Status 4 makes the timing filter refuse time and makes every late callback stop.
        super.onDestroy();
        mActivityStatus = 4;
        // Dislike and claim reports are sent before the web view is destroyed.
        if (mWebView != null) {
            mWebView.reportDislike();
            mWebView.reportClaim();
        }
        try {
            if (mWebView != null) {
                // The web view is taken out of its parent before destroy, and the field is cleared
                // so later callbacks see null.
                if (mWebView.getParent() != null) {
                    ((ViewGroup) mWebView.getParent()).removeAllViews();
                }
                mWebView.destroy();
                mWebView = null;
            }
            // Comments posted after the last page loaded are written to the cache under rawUrl,
            // and page 1 shows them again on the next visit.
            if (needSaveCache && mWebInfoData != null) {
                CommentCacheUtil.saveComments(this, mWebInfoData.rawUrl, cacheList);
            }
            // Any running comment load is cancelled; exceptions in this block are ignored.
            UiUtils.cancelTasks(true, loadCommentTask);
        } catch (Exception e) {
        }
        // Scene timing is reset and per-page timing finished before the listeners keyed by
        // hashCode are removed.
        if (sceneCommData != null) {
            TimeCalcManager.reset(sceneCommData, 1);
        }
        if (sceneCommData != null && timeData != null) {
            TimeCalcSecManager.finishCalc(sceneCommData, timeData);
        }

        if (mImageDownloadManager != null) {
            mImageDownloadManager.unregister();
        }
        if (mWebInfoData != null && mWebInfoData.sceneConfig != null) {
            ThemeManager2.removeDetailThemeListener(mWebInfoData.sceneConfig.scene, mWebInfoData.sceneConfig.subscene, hashCode() + "");
            TextSizeNotifier.unregisterCallback(mWebInfoData.sceneConfig.scene, mWebInfoData.sceneConfig.subscene, hashCode() + "");
        }
        // The page leaves the activity stack that onCreate added it to.
        ActivityStack.getInstance().removeActivity(this);
    }

    boolean needSaveCache;
    List<Comment> cacheList;
    List<TemplateBase> relateCache;

    final void saveToCache(Comment comment) {
        // The newest comment goes at index 0; posting A then B leaves [B, A]. A null comment is
        // ignored.
        if (comment != null) {
            if (cacheList == null) {
                cacheList = new ArrayList<>();
            }
            cacheList.add(0, comment);
            needSaveCache = true;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Starts from the intent's scene data; the lookups below fill it, or replace it entirely.
        mWebInfoData = new WebInfoData(sceneCommData);

        String kind = "";
        // Source order: template from the intent, else a url, else related-news JSON in the
        // extras, else a WebInfoData JSON that replaces the whole object.
        mTemplate = ActivityParamUtil.getTemplateWithIntent(intent);

        // kind is read only from a TemplateNews template; every other source leaves it empty.
        if (mTemplate != null) {
            mWebInfoData.setTemplate(mTemplate);
            if (mTemplate instanceof TemplateNews) {
                kind = ((TemplateNews) mTemplate).s;
            }
        } else {
            String url = ActivityParamUtil.getUrlWithIntent(intent);
            if (!TextUtils.isEmpty(url)) {
                mWebInfoData.url = url;
                mWebInfoData.rawUrl = url;
                mWebInfoData.uniqueId = StringUtil.hash(url);
            } else {
                Bundle bundle = ActivityParamUtil.getExtrasWithIntent(getIntent());
                if (bundle != null) {
                    String relateNewsData = bundle.getString(KEY_RELATENEWS);
                    if (!TextUtils.isEmpty(relateNewsData)) {
                        mTemplate = NewsItem3.parseTemplate(relateNewsData);
                        mWebInfoData.setTemplate(mTemplate);
                    } else {
                        String newsInfo = bundle.getString(KEY_WEB_INFO);
                        if (!TextUtils.isEmpty(newsInfo)) {
                            // Only this branch replaces mWebInfoData, so the scene data set at the
                            // top is lost unless the JSON carries its own.
                            mWebInfoData = WebInfoData.fromJson(newsInfo);
                        }
                    }
                }
            }
        }

        // The "duanzi" and "q" kinds show neither the big ad nor related news.
        if ("duanzi".equals(kind) || "q".equals(kind)) {
            isShowBigAd = false;
            isShowRelate = false;
        } else {
            isShowBigAd = true;
            // Related news needs both web view type 2 and a non-empty relate parameter.
            if (ActionJumpUtil.parseWebViewType(mWebInfoData.url) == 2 && !TextUtils.isEmpty(mWebInfoData.relateParam)) {
                isShowRelate = true;
            } else {
                isShowRelate = false;
            }
        }

        // A plain substring test: any url containing "cmnt=0" turns comments off.
        if (!TextUtils.isEmpty(mWebInfoData.url)) {
            // url 中含 cmnt=0 则禁止评论
            isCommentForbidden = (mWebInfoData.url.contains("cmnt=0"));
        }

        if (!TextUtils.isEmpty(mWebInfoData.url)) {
            // Channel type 1 by default; the duanzi, beauty and pic channels map to 5, 6 and 7.
            int channelType = 1;
            if (mWebInfoData != null && mWebInfoData.newsTemplate != null) {
                if ("duanzi".equals(mWebInfoData.newsTemplate.channel)) {
                    channelType = 5;
                } else if ("beauty".equals(mWebInfoData.newsTemplate.channel)) {
                    channelType = 6;
                } else if ("pic".equals(mWebInfoData.newsTemplate.channel)) {
                    channelType = 7;
                }
            }
            // Timing and read tracking are set up only for pages with a url, so timeData stays
            // null otherwise.
            timeData = new TimeCalcTask(channelType, mWebInfoData.url, 0);
            // After onDestroy sets status 4, the filter stops any more time from being added to
            // this task.
            timeData.filter = new TimeCalcTask.ITimeTaskFilter() {
                @Override
                public boolean canAddTime(TimeCalcTask timer) {
                    if (mActivityStatus == 4) {
                        return false;
                    }
                    return true;
                }
            };
            mBehaviorIdentify = new ReadCommentTracker();
            mBehaviorIdentify.startRead(channelType, mWebInfoData.url);
        }
    }

    private void handleTimer() {
        // Counts only while resumed; the step of 10 matches the 10-second tick.
        if (sceneCommData != null && mActivityStatus == 3) {
            TimeCalcManager.addSecond(sceneCommData, 1, 10);
        }
    }


    private void handleReadTimer() {
        // Adds 120 seconds for each read tick, which matches the 120000 ms period, and only while
        // resumed.
        if (sceneCommData != null && timeData != null && mActivityStatus == 3) {
            timeData.time = 120;
            TimeCalcSecManager.addTime(sceneCommData, timeData);
        }
    }

    /**
     * At most one comment load runs at a time; loadCommentNext does nothing while this task is
     * unfinished.
     */
    private AsyncTask<String, CommentLoadProgress, Object> loadCommentTask;

    final void loadCommentNext(final boolean loadMore) {
        // Forbidden comments put the "hide_comment" marker into slot 700 and request nothing.
        if (isCommentForbidden) {
            mItems.setData("hide_comment", 700);
            return;
        }
        // A call while a load is still running is dropped, not queued.
        if (loadCommentTask == null || loadCommentTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadCommentTask = new AsyncTask<String, CommentLoadProgress, Object>() {
                @Override
                protected Object doInBackground(String... params) {
                    // 获取一页评论
                    final CommentListResponse nwp = CommentItemLoader.loadComments(NewsNativeWebPage.this, mWebInfoData.uniqueId, pageNum, num, false, false, null, null);
                    // Runs on a background thread and reads pageNum and num as they stand when it
                    // starts.
                    if (loadMore) {
                        // 上拉加载
                        if (nwp == null || nwp.comments == null || nwp.comments.isEmpty()) {
                            hasMore = false;
                        } else {
                            // In load-more mode a full page means more may follow; with num 8, a
                            // page of 8 keeps hasMore true and a page of 5 sets it false.
                            hasMore = (nwp.comments.size() >= num);
                        }
                    }
                    List<Comment> comments = null;
                    // An empty or failed page returns null, which onPostExecute treats as no
                    // comments.
                    if (nwp != null && nwp.comments != null && nwp.comments.size() > 0) {
                        // Page 1 puts the locally cached own comments in front of the server
                        // comments.
                        if (pageNum == 1) {
                            //添加第一页评论前缓存的评论
                            comments = CommentCacheUtil.getComments(NewsNativeWebPage.this, mWebInfoData.rawUrl);
                            if (comments == null) {
                                comments = new ArrayList<>();
                            }
                            comments.addAll(nwp.comments);
                        } else {
                            comments = nwp.comments;
                        }
                        if (DEBUG) {
                            Log.d(TAG, "commentList.size=" + comments.size());
                        }
                    }

                    return comments;
                }

                @Override
                protected void onPostExecute(final Object o) {
                    super.onPostExecute(o);
                    if (DEBUG) {
                        Log.d(TAG, "pagenum " + pageNum);
                    }

                    // Results are applied only while paused or resumed, so nothing changes after
                    // onDestroy.
                    if (mActivityStatus == 2 || mActivityStatus == 3) {
                        // A null result means no comments on this page; addEmptyData shows the
                        // empty marker only on page 1.
                        if (o == null) {
                            addEmptyData(null);
                        } else if (o instanceof List) {
                            List commentList = (List) o;
                            if (commentList.size() == 0) {
                                addEmptyData(commentList);
                            } else {
                                showEmptyComment(false, commentList);
                                mItems.setData(commentList, 700);
                            }
                        }
                        // The adapter is refreshed only after mItems reports its content as
                        // rendered.
                        if (mItems.isContentRendered()) {
                            notifyDataSetChanged();
                        }
                    }
                    // Goes up even when the result was discarded, so the next load asks for the
                    // following page.
                    pageNum++;
                }
            };
            loadCommentTask.execute("");
        }
    }


    final void addEmptyData(List commentList) {
        //空界面判断
        if (pageNum == 1) {
            // hasNoComment is set and the empty marker shown only when the very first page is
            // empty; an empty later page just ends paging.
            hasNoComment = true;
            showEmptyComment(true, commentList);
        }
        // Slot 700 gets the given list, which may be null, so any earlier comment content there is
        // replaced.
        mItems.setData(commentList, 700);
        if (mItems.isContentRendered()) {
            notifyDataSetChanged();
        }
        // After any empty page, hasMore is false.
        hasMore = false;
    }

    private void loadRelateItem() {
        // Related news is loaded in the news-info scene, with refer and root scene copied from the
        // launch scene.
        mRelateNewsCount = 0;
        if (mWebInfoData != null) {
            String channel = "";
            if (mWebInfoData.newsTemplate != null && !TextUtils.isEmpty(mWebInfoData.newsTemplate.channel)) {
                channel = mWebInfoData.newsTemplate.channel;
            }
            SceneConfig sceneConfig = new SceneConfig();
            sceneConfig.scene = SdkParams.getNewsInfoScene();
            sceneConfig.subscene = SdkParams.getNewsInfoSubsceneNews();
            if (sceneCommData != null) {
                sceneConfig.referScene = sceneCommData.referScene;
                sceneConfig.referSubscene = sceneCommData.referSubscene;
                sceneConfig.rootScene = sceneCommData.rootScene;
                sceneConfig.rootSubscene = sceneCommData.rootSubscene;
                sceneConfig.sceneStyle = sceneCommData.sceneStyle;
            }
            // Marks the request as a related-news request; the loader uses relateParam and the
            // callback object below.
            sceneConfig.relateRequest = true;
            NewsLoader.load(this, sceneConfig, 0, channel, 0L, 0L, mWebInfoData.relateParam, new NewsNativeWebPage$12(this));
        }
    }

    final void setDefaultTuiJianData() {
        // Each of slots 300, 400 and 500 gets an empty placeholder only if no data has reached it
        // yet.
        if (!mItems.isHaveData(300)) {
            mItems.setData(null, 300);
        }
        if (!mItems.isHaveData(400)) {
            mItems.setData(null, 400);
        }
        if (!mItems.isHaveData(500)) {
            mItems.setData(null, 500);
        }
    }


    private void loadApullAd(final int type) {
        // With ads allowed, a single ad space of the given type is requested; with ads off, only a
        // placeholder fills that type's slot.
        if (isShowBigAd) {
            String channel = "";
            if (mWebInfoData != null && mWebInfoData.newsTemplate != null && !TextUtils.isEmpty(mWebInfoData.newsTemplate.channel)) {

                if (mWebInfoData.newsTemplate != null && !TextUtils.isEmpty(mWebInfoData.newsTemplate.channel)) {
                    channel = mWebInfoData.newsTemplate.channel;
                }
            }

            // No ad is requested, and no placeholder set, when the page has no scene config.
            if (mWebInfoData != null && mWebInfoData.sceneConfig != null) {
                SceneConfig sceneComData = new SceneConfig();
                sceneComData.scene = SdkParams.getNewsInfoScene();
                sceneComData.subscene = SdkParams.getNewsInfoSubsceneAd();
                sceneComData.referScene = mWebInfoData.sceneConfig.referScene;
                sceneComData.referSubscene = mWebInfoData.sceneConfig.referSubscene;
                sceneComData.rootScene = mWebInfoData.sceneConfig.rootScene;
                sceneComData.rootSubscene = mWebInfoData.sceneConfig.rootSubscene;
                sceneComData.sceneStyle = mWebInfoData.sceneConfig.sceneStyle;
                // Request parameters name the ad scene and subscene and the page's root scene;
                // channel stays empty when the template has none.
                Map<String, Object> param = new HashMap<String, Object>();
                List<AdSpaceConfig> spaceList = new ArrayList<>();
                AdSpaceConfig space = new AdSpaceConfig();
                space.adSpaceType = type;
                spaceList.add(space);
                param.put("action", 0);
                param.put("channel", channel);
                param.put("from", 1);
                param.put("scene", sceneComData.scene);
                param.put("subscene", sceneComData.subscene);
                param.put("rootScene", sceneComData.rootScene);
                param.put("rootSubscene", sceneComData.rootSubscene);
                AppContextHolder.requestAds(spaceList, param, new NewsNativeWebPage$13(this, type));
            }
        } else {
            // With ads off, type 16 maps to slot 600 and type 15 to slot 200, each filled only if
            // still empty.
            if (type == 16) {
                if (!mItems.isHaveData(600)) {
                    mItems.setData(null, 600);
                }
            } else if (type == 15) {
                if (!mItems.isHaveData(200)) {
                    mItems.setData(null, 200);
                }
            }
        }
    }

    /**
     * 处理是否显示暂无评论
     */
    final void showEmptyComment(boolean isShow, List lastList) {
        // Showing the marker also turns off load-more. Removing before adding keeps exactly one
        // marker at the end of the list.
        if (isShow) {
            mRecyclerView.setLoadingMoreEnabled(false);
            if (lastList != null) {
                // With a list given, the marker goes into it, and the caller then puts that list
                // into slot 700.
                lastList.remove(TYPE_NOCOMMENT);
                lastList.add(TYPE_NOCOMMENT);
            } else {
                // With no list, the marker goes straight into mItems, but only once the adapter
                // exists.
                if (mAdapter != null) {
                    mItems.remove(TYPE_NOCOMMENT);
                    mItems.add(TYPE_NOCOMMENT);
                    if (mItems.isContentRendered()) {
                        notifyDataSetChanged();
                    }
                }
            }
        } else {
            // Hiding removes the marker from mItems only if it is there.
            if (mAdapter != null && mItems.contains(TYPE_NOCOMMENT)) {
                mItems.indexOf(TYPE_NOCOMMENT);
                mItems.remove(TYPE_NOCOMMENT);
                if (mItems.isContentRendered()) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    final void notifyDataSetChanged() {
        // Safe to call before initRecyclerView, since a missing adapter is skipped.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // All three bar buttons are debounced by isClickTooFast.
        if (!isClickTooFast()) {
            if (v.getId() == ResourceIds3.cbar_comment_layout) {
                View root = findViewById(ResourceIds3.newswebnative_loading);
                // The comment button scrolls only when the loading view is missing or not visible.
                if (root == null || root.getVisibility() != View.VISIBLE) {
                    scrolltoComment();
                    if (mWebInfoData != null) {
                        CommentReporter.reportComment(getApplicationContext(), mTemplate, "detail_bottom");
                    }
                }

            } else if (v.getId() == ResourceIds3.cbar_share_layout) {
                // The bottom share button opens the share dialog, not the popup.
                doShare(false);
            } else if (v.getId() == ResourceIds3.cbar_back_layout) {
                this.finish();
            }
        }
    }

    public void scrolltoComment() {
        // Finds the first Comment in mItems; when there is none, commentIndex ends equal to the
        // list size.
        List items = mItems;
        if (items != null && items.size() > 0) {
            int commentIndex = 0;
            Iterator iter = items.iterator();
            while (iter != null && iter.hasNext()) {
                Object o = iter.next();
                if (o instanceof Comment) {
                    break;
                }
                commentIndex++;
            }
            // The target is one row above the first comment; with [bundle, web, ad, tag, comment]
            // the comment is at 4, so the list scrolls to 3.
            if (commentIndex > 0) {
                commentIndex -= 1;
            }

            LinearLayoutManager linearlayoutmanager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // When the first visible row is above the target and the list is not at the bottom, it
            // scrolls down to the comments; otherwise it scrolls back to the saved position, which
            // is 0 if nothing was saved.
            if (linearlayoutmanager.findFirstVisibleItemPosition() < commentIndex && !mRecyclerView.isBottom()) {
                // Saves where the reader was, so the next call can go back there.
                mLastPos = linearlayoutmanager.findFirstVisibleItemPosition();
                if (linearlayoutmanager.findViewByPosition(mLastPos) != null) {
                    mLastPosOffset = linearlayoutmanager.findViewByPosition(mLastPos).getTop();
                }
                if (smoothScrollerBottom == null) {
                    smoothScrollerBottom = new PositionSmoothScroller(this, linearlayoutmanager) {
                        @Override
                        public void onStop() {
                            super.onStop();
                        }
                    };
                }
                smoothScrollerBottom.setTargetPosition(commentIndex);
                linearlayoutmanager.startSmoothScroll(smoothScrollerBottom);
            } else {
                if (smoothScrollerUp == null) {
                    smoothScrollerUp = new PositionSmoothScroller(this, linearlayoutmanager) {
                        @Override
                        public void onStop() {
                            super.onStop();
                        }
                    };
                }
                smoothScrollerUp.setTargetPosition(mLastPos);
                linearlayoutmanager.startSmoothScroll(smoothScrollerUp);
            }
        }
    }

    final int getNewsCommentIndex() {
        // The marker comes from a string resource; list strings are compared after their first
        // seven characters, the length of "tagTip_", are cut off.
        String keyStr = getString(StringResources.news_native_newcomment);

        int newCommentIndex = 0;

        // The count goes up before the test, so the result is one past the marker's index: a
        // marker at 3 returns 4, and a new comment is inserted just below it.
        for (Object o : mItems) {
            newCommentIndex++;
            if (o instanceof String) {
                String tag = null;
                // Strings shorter than seven characters throw on substring; the throw is caught
                // and the string skipped.
                try {
                    tag = o.toString().substring("tagTip_".length());
                } catch (Throwable e) {
                }
                if (tag != null && tag.equals(keyStr)) {
                    return newCommentIndex;
                }
            }
        }
        return -1;
    }

    @Override
    public void onCommentDone(final CommentResponse result) {
        // Posting results may arrive off the main thread, so the list is changed inside
        // runOnUiThread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Ignored unless the page is paused or resumed.
                if (mActivityStatus != 2 && mActivityStatus != 3) {
                    return;
                }
                if (result == null) {
                    return;
                }
                Comment comment = result.data;
                // When every page has loaded, the new comment is also cached so it shows up on
                // later visits.
                if (!hasMore) {
                    saveToCache(comment);
                }
                // Only comments with text are inserted; the empty marker is removed first.
                if (comment != null && !TextUtils.isEmpty(comment.message)) {
                    mItems.remove(TYPE_NOCOMMENT);
                    // Placed below the new-comments marker when it exists, otherwise appended at
                    // the end.
                    int index = getNewsCommentIndex();
                    if (index >= 0) {
                        mItems.add(index, comment);
                    } else {
                        mItems.add(comment);
                    }

                    if (mItems.isContentRendered()) {
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public ShareData2 getShareNewsData() {
        return mWebView != null ? mWebView.getNewsData() : null;
    }


    @Override
    public void onItemClick(int position, Object model, View view) {
        // Debounced with the same clock as the bar buttons.
        if (isClickTooFast()) {
            return;
        }
        int itemViewType = 0;
        try {
            // Exceptions from any of these branches are swallowed and printed only in debug
            // builds.
            itemViewType = mAdapter.getItemViewTypeFixed(position);
            switch (itemViewType) {
                // Type 2 removes the clicked row and puts back every cached related item beyond
                // the first three; with 7 cached, items 3 to 6 go in at that position.
                case 2: {
                    mItems.remove(position);
                    if (relateCache.size() > minRelateNum) {
                        List<TemplateBase> temp = relateCache.subList(minRelateNum, relateCache.size());
                        mItems.addAll(position, (List) temp);
                    }
                    relateVideoNumLimit = false;
                    notifyDataSetChanged();
                    break;
                }
                // Type 3 opens the comment dialog, but only when login is supported.
                case 3: {
                    if (SdkParams.isSupportLogin()) {
                        mCommentBar.showCommentDialog();
                    }
                    break;
                }
                // Type 1 opens the comment overlay for a Comment that has replies, or when login
                // is supported, or when its text view shows truncated content.
                case 1: {
                    if (model instanceof Comment && (((Comment) model).subNum > 0 || SdkParams.isSupportLogin() || view != null && view instanceof InfoCommentItemView && ((InfoCommentItemView) view).isContentTruncated())) {
                        showComment(position, (Comment) model);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Each message is removed, handled, then posted again with its own period, so each message
        // type stays a single repeating chain.
        switch (msg.what) {
            case MSG_ON_TIMER: {
                mWeakHandler.removeMessages(MSG_ON_TIMER);
                handleTimer();
                mWeakHandler.sendEmptyMessageDelayed(MSG_ON_TIMER, LOOP_CHECK_TIME);
                break;
            }
            case MSG_ON_READ_TIMER: {
                mWeakHandler.removeMessages(MSG_ON_READ_TIMER);
                handleReadTimer();
                mWeakHandler.sendEmptyMessageDelayed(MSG_ON_READ_TIMER, LOOP_CHECK_READ_TIME);
                break;
            }
        }
    }


    /**
     * Overlay container for comment details, found on first use.
     */
    DragDownLayout commentViewWrapper;

    public void initCommentViewWrapper() {
        // Found once; when a custom status-bar view exists, the top is padded by its height so the
        // overlay starts below it.
        if (commentViewWrapper == null) {

            commentViewWrapper = (DragDownLayout) findViewById(ResourceIds3.news_detail_comment_wrapper);
            if (mStatusBar != null) {
                commentViewWrapper.setPadding(0, ImmersiveUtils.getStatusBarHeight(), 0, 0);
            }

            commentViewWrapper.setChangeListener(new NewsNativeWebPage$17(this));
        }
    }


    public boolean hideCommentDetailView(boolean hasAni) {
        // Returns true only when the overlay is visible, has a child and the detail view exists;
        // onBackPressed uses that to consume back.
        if (commentViewWrapper != null) {
            if (commentViewWrapper.getVisibility() == View.VISIBLE && commentViewWrapper.getChildCount() > 0 && mCommentDetailView != null) {
                if (hasAni) {
                    // Over 230 ms the detail view slides down by its measured height while the
                    // wrapper background alpha fades to 0; the views are removed when the
                    // animation ends or is cancelled.
                    AnimatorSet anim = new AnimatorSet();
                    anim.playTogether(
                            ObjectAnimator.ofFloat(mCommentDetailView, "translationY", 0, mCommentDetailView.getMeasuredHeight()).setDuration(230)
                            , ObjectAnimator.ofInt(commentViewWrapper, "backgroundApha", commentViewWrapper.getBackgroundApha(), 0).setDuration(230));
                    anim.setInterpolator(new DecelerateInterpolator(1.5f));
                    anim.start();
                    anim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            commentViewWrapper.removeAllViews();
                            commentViewWrapper.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            commentViewWrapper.removeAllViews();
                            commentViewWrapper.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                } else {
                    commentViewWrapper.removeAllViews();
                    commentViewWrapper.setVisibility(View.GONE);
                }
                // Returns true at once, even while the hide animation is still running.
                return true;
            }
        }
        return false;
    }

    CommentInfoView mCommentDetailView;

    public void showComment(int position, Comment model) {
        // Clears the overlay and puts the single shared detail view back each time, so only one
        // comment is shown.
        initCommentViewWrapper();
        commentViewWrapper.removeAllViews();
        commentViewWrapper.setVisibility(View.VISIBLE);
        commentViewWrapper.addView(getCommentDetailView());
        mCommentDetailView.setCommentInfo(0, model, mWebInfoData.title, mWebInfoData.rawUrl, theme, sceneCommData, true, mWebInfoData != null ? mWebInfoData.commentExtra : "");
        // A view that has never been measured reads height 0, so it is measured with unspecified
        // specs to give the slide-in a real distance.
        int h = mCommentDetailView.getMeasuredHeight();
        if (h == 0) {
            mCommentDetailView.measure(0, 0);
        }

        // Over 250 ms the view slides up from its full height to 0 and the background alpha goes
        // from 0 to 255.
        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(
                ObjectAnimator.ofFloat(mCommentDetailView, "translationY", mCommentDetailView.getMeasuredHeight(), 0).setDuration(250)
                , ObjectAnimator.ofInt(commentViewWrapper, "backgroundApha", 0, 255).setDuration(250));
        anim.setInterpolator(new DecelerateInterpolator(1.5f));
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                commentViewWrapper.setShouldAnimate(true);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                commentViewWrapper.setShouldAnimate(false);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                commentViewWrapper.setShouldAnimate(false);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private View getCommentDetailView() {
        // Created once and reused for every opened comment, with its action listener set only at
        // creation.
        if (mCommentDetailView == null) {
            mCommentDetailView = new CommentInfoView(this);
            mCommentDetailView.setActionListener(new CommentInfoView.CommentActionListener() {

                @Override
                public void onRefresh() {
                }

                @Override
                public void onReplyTargetLinkClicked(Comment comment) {

                }

                @Override
                public void onImageClicked(PosConfig pos, int adapterPosition, String source, int commentPosition, String sceneId, String docId, String url, String img, String bigImg) {

                }

                @Override
                public void onScrollChange(int dy) {
                }

                @Override
                public void onScrollChange(int dy, boolean hasReply) {
                }

                // The bottom comment button inside the overlay runs the same jump as the native
                // comment button.
                @Override
                public void onBottomCommentClicked() {
                    scrolltoComment();
                }

                @Override
                public void onCommentDone(CommentResponse result) {
                    // A reply posted in the overlay goes into the main list only when the
                    // new-comments marker exists, unlike onCommentDone, which appends when it is
                    // missing.
                    if (result != null && result.data != null && !TextUtils.isEmpty(result.data.message)) {
                        mItems.remove(TYPE_NOCOMMENT);
                        int index = getNewsCommentIndex();
                        if (index >= 0) {
                            mItems.add(index, result.data);
                        }

                        if (mItems.isContentRendered()) {
                            notifyDataSetChanged();
                        }
                    }

                }

                @Override
                public void onUserImageClicked(Object user, View v, String source) {

                }
            });
        }

        return mCommentDetailView;
    }


    @Override
    public boolean showNews(long taskId, String newsJsonStr) {
        if (DEBUG) {
            Log.d(TAG, "showNews taskId:" + taskId);
            Log.d(TAG, "showNews newsJsonStr:" + newsJsonStr);
            Log.d(TAG, "showNews mActivityStatus:" + mActivityStatus);
        }
        // Push news is shown only while resumed; false tells the caller nothing was shown.
        if (mActivityStatus != 3) {
            return false;
        }
        // The helper's result is passed straight back.
        return PushDialogHelper.showPushDialog(this, rootView, taskId, newsJsonStr);
    }

    /**
     * 发起分享
     */
    final void doShare(boolean isGearBtnShareClick) {
        // Does nothing without a web view, since both share UIs need it.
        if (mWebView == null) {
            return;
        }
        UiUtils.hideKeyboard(NewsNativeWebPage.this);

        ShareData2 newsData = null;
        ShareInfo shareInfo = null;
        String scene = null;
        // The scene string records which button started the share: the top gear or the bottom bar.
        if (isGearBtnShareClick) {
            scene = "detail_top";
        } else {
            scene = "detail_bottom";
        }
        newsData = mWebView.getNewsData();
        shareInfo = new ShareInfo();
        // Share info copies every scene field from the page's scene config when there is one.
        if (mWebInfoData.sceneConfig != null) {
            shareInfo.scene = mWebInfoData.sceneConfig.scene;
            shareInfo.subscene = mWebInfoData.sceneConfig.subscene;
            shareInfo.referScene = mWebInfoData.sceneConfig.referScene;
            shareInfo.referSubscene = mWebInfoData.sceneConfig.referSubscene;
            shareInfo.rootScene = mWebInfoData.sceneConfig.rootScene;
            shareInfo.rootSubscene = mWebInfoData.sceneConfig.rootSubscene;
            shareInfo.sceneStyle = mWebInfoData.sceneConfig.sceneStyle;
        }
        // The source is taken from the template only for TemplateNews.
        if (mWebInfoData != null && mWebInfoData.newsTemplate != null && mWebInfoData.newsTemplate instanceof TemplateNews) {
            shareInfo.source = ((TemplateNews) mWebInfoData.newsTemplate).source;
        }

        // When the web view has no news data, a minimal record is built from its current title and
        // url.
        if (null == newsData) {
            newsData = new ShareData2();
            newsData.title = mWebView.getTitle();
            newsData.url = mWebView.getUrl();
            newsData.shareUrl = mWebView.getUrl();
            shareInfo.url = mWebView.getUrl();
            newsData.shareSource = shareInfo;
            newsData.scene = scene;
        } else {
            shareInfo.url = newsData.url;
            newsData.shareSource = shareInfo;
            newsData.scene = scene;
        }

        // The gear button opens a popup whose refresh runs refresh(); the bottom button opens a
        // dialog whose image-cut action calls onImageCut.
        if (isGearBtnShareClick) {
            SharePopup2 sp = new SharePopup2(NewsNativeWebPage.this, mWebView, newsData);
            sp.setNeedRefresh(mHeaderMode == HEADER_MODE_ZMT);
            sp.anyIconVisible();
            sp.setRefreshListener(new unnamed.RefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
            sp.showWithAnimation();
        } else {
            // Called only with false, so both flags passed to setFlags are false.
            ShareDialog2 shareDialog = ShareDialog2.create(NewsNativeWebPage.this, mWebView, newsData);
            shareDialog.setRefreshEnabled(true);
            shareDialog.setOnImageCutListener(this);
            shareDialog.setFlags(isGearBtnShareClick, isGearBtnShareClick && (mHeaderMode == HEADER_MODE_ZMT));
            shareDialog.anyIconVisible();
            shareDialog.showWithAnimation();
        }
    }


    final void refresh() {
        // Scrolls the web content and the list to the top and clears the adapter web view's
        // translation before reloading.
        if (mWebView != null) {
            mWebView.customScrollTo(0);
            mRecyclerView.scrollToPosition(0);
            if (mAdapter.getWebView() != null) {
                mAdapter.getWebView().setTranslationY(0);
            }
            // Reload runs only when the page has a web view.
            mWebView.reload();
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when the activity succeeded and returned data, and all
        // exceptions are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMAGE_CAPTURE && data != null) {
            try {
                Bitmap bm = null;
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // The camera puts its bitmap in the "data" extra.
                    bm = (Bitmap) extras.get("data"); // 拿到了 camera 返回的图片
                }
                if (bm != null) {
                    // A millisecond timestamp names the saved copy.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    BitmapUtil2.saveBitmap(this, bm, fileName);
                    // Scaled to the 300 by 400 bounds before Base64 encoding, to keep the message
                    // to the page small.
                    float width = 300;
                    float height = 400;
                    Bitmap newBM = BitmapUtil2.scaleBitmap(bm, width, height);
                    String result = BitmapUtil2.toBase64(newBM);
                    if (DEBUG) {
                        Log.d(TAG, "Base64的Bitmap数据：" + result);
                    }
                    // Only a non-null encoding is sent, and only while the web view exists.
                    if (result != null && mWebView != null) {
                        mWebView.uploadImageMsg(result);
                    }
                }
            } catch (Exception e) {
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE && data != null) {
            // A picked image arrives as a content reference that is turned into a file path, then
            // loaded, scaled and encoded the same way.
            try {
                String filename = BitmapUtil2.getPathFromIntent(data, this);
                if (DEBUG) {
                    Log.d(TAG, "pick image filename:" + filename);
                }
                if (filename != null) {
                    Bitmap original = BitmapUtil2.loadBitmap(filename);
                    float width = 300;
                    float height = 400;
                    Bitmap newBM = BitmapUtil2.scaleBitmap(original, width, height);
                    String result = BitmapUtil2.toBase64(newBM);
                    if (DEBUG) {
                        Log.d(TAG, "Base64的Bitmap数据：" + result);
                    }
                    if (result != null && mWebView != null) {
                        mWebView.uploadImageMsg(result);
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    private void initTheme(int scene, int subscene) {
        // Works out the theme flags again; later theme changes call this with the root scene.
        theme = ThemeManager2.getThemeResId(scene, subscene);
        mIsDefaultColorTheme = theme == StyleResources.Newssdk_DefaultTheme || theme == StyleResources.Newssdk_BlueTheme || theme == StyleResources.Newssdk_RedTheme;
        mIsTransparentMode = theme == ThemeManager2.transparentTheme || (theme == ThemeManager2.transparentBlueTheme);
        mIsNightMode = theme == StyleResources.Newssdk_NightTheme;

        // The typed array is obtained and recycled here; the branch uses only whether it is null.
        TypedArray a = getResources().obtainTypedArray(theme);
        // Transparent themes give the list the first G6 colour; all other themes clear its
        // background.
        if (mIsTransparentMode && a != null) {
            mRecyclerView.setBackgroundColor(ColorUtil.G6[0]);
        } else {
            mRecyclerView.setBackgroundColor(0);
        }
        if (a != null) {
            a.recycle();
        }
        mIsDefaultColorTheme = theme == StyleResources.Newssdk_DefaultTheme || theme == StyleResources.Newssdk_BlueTheme || theme == StyleResources.Newssdk_RedTheme;
        // The root starts on the day or night G11 colour; a custom background below can override
        // it.
        rootView.setBackgroundColor(!mIsNightMode ? ColorUtil.G11[0] : ColorUtil.G11[1]);
        BackgroundInfo mInfo = BackgroundManager.getBackground(scene, subscene);
        // Custom backgrounds apply only to transparent themes that have a non-empty value: type 0
        // is a colour string and type 1 an image file path.
        if ((theme == ThemeManager2.transparentTheme || theme == ThemeManager2.transparentBlueTheme) &&
                mInfo != null && !TextUtils.isEmpty(mInfo.value)) {
            // Color.parseColor throws on a malformed string, and nothing here catches that.
            if (mInfo.type == 0) {
                rootView.setBackgroundColor(Color.parseColor(mInfo.value));
            }
            // The file is decoded only if it exists; a missing file leaves the G11 colour in
            // place.
            if (mInfo.type == 1) {
                try {
                    // 加载本地图片
                    boolean isFileExist = new File(mInfo.value).exists();
                    if (isFileExist) {
                        Bitmap bitmap = BitmapFactory.decodeFile(mInfo.value);
                        Drawable drawable = new BitmapDrawable(bitmap);
                        rootView.setBackgroundDrawable(drawable);
                    }
                } catch (Throwable e) {
                    // If decoding fails, the root falls back to -1, which as an ARGB int is opaque
                    // white.
                    rootView.setBackgroundColor(-1);
                }
            }
        }
        if (mTitleBar != null) {
            mTitleBar.applyTheme(theme);
        }
        if (mCommentBar != null) {
            // The comment bar is put in night mode only for the manager's night theme.
            mCommentBar.setNightMode(theme == ThemeManager2.nightTheme);
        }
    }

    final boolean isClickTooFast() {
        // Uses uptime, so wall-clock changes do not affect it. Only an accepted click moves
        // mLastClick: clicks at 1000, 1300 and 1600 give accept, reject, accept.
        final long now = SystemClock.uptimeMillis();
        // Any gap below mClickInterval is rejected, and the absolute value means a clock that
        // looks to run backwards is treated the same way.
        if (Math.abs(now - mLastClick) < mClickInterval) {
            return true;
        } else {
            mLastClick = now;
            return false;
        }
    }

    @Override
    public void onThemeChanged(int where, int id) {
        // The theme is reapplied only when the page has scene config; the web view's night mode
        // follows the where argument either way.
        if (mWebInfoData != null && mWebInfoData.sceneConfig != null) {
            initTheme(mWebInfoData.sceneConfig.rootScene, mWebInfoData.sceneConfig.rootSubscene);
        }
        // A where value of 3 turns the web view's night mode on, and any other value turns it off.
        if (where == 3) {
            if (mWebView != null) mWebView.setNightMode(true);
        } else {
            if (mWebView != null) mWebView.setNightMode(false);
        }
    }

    @Override
    public void onWebViewTextSizeChanged(int scene, int subScene, int textSize) {
        // A text size change is applied only when its scene and subscene match this page's.
        if (mWebView != null && mWebInfoData != null) {
            if (DEBUG) {
                Log.d(TAG, "onWebViewTextSizeChanged " + scene + " " + subScene + " " + textSize);
            }
            WebInfoData data = this.mWebInfoData;
            if (data != null) {
                SceneConfig sc = data.sceneConfig;
                // The new size goes through the web view's own mapping to a text-zoom value.
                if (sc != null && sc.scene == scene && sc.subscene == subScene) {
                    mWebView.getSettings().setTextZoom(mWebView.getTextZoomWithMode(textSize));
                }
            }
        }
    }

    @Override
    public void onImageCut(ShareData2 shareNewsData) {
        // The screenshot page gets the translucent and fullscreen state, so its layout matches
        // this page's.
        final boolean hasTranslucent = ImmersiveUtils.isImmersiveSupported();
        final boolean isFullScreen = (sceneCommData != null && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene));

        // A comment bar counts as present if the native bar is visible or the web view reports its
        // own comment bar.
        boolean isWebCommentBar = (mCommentBar != null && mCommentBar.getVisibility() == View.VISIBLE);
        if (mWebView != null && mWebView.mIsWebCommentBar) {
            isWebCommentBar = true;
        }
        ImageNavigation.showScreenshotPage(NewsNativeWebPage.this, shareNewsData, rootView, hasTranslucent, isFullScreen, isWebCommentBar);
    }

    static Logger aLog() {
        // A shared logger of the default log type, used by the status-bar code.
        return Logger.getInstance(ErrorTypes.DEFAULT_LOG_TYPE);
    }
}
