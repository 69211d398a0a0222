/*
 * Runs a news article detail screen: a web view of the article inside a native recycler list that
 * also carries ads, related news and comments, with a bottom comment bar and a strip of
 * recommended search words. startRender drives setup by reading the intent into a scene config and
 * WebInfoData, building the views and theme, seeding the list with a header and a web-content
 * entry, and then starting the ad, related-news, comment and recommended-word requests. Those
 * requests fill keyed slots in the shared DetailList and refresh the adapter once content has
 * rendered. Two looping handler messages add up reading time while the activity status is 3, and
 * lifecycle callbacks pause, resume and tear down these timers, the web view and the registered
 * listeners. setData must come before startRender, because the intent and activity it stores feed
 * every later step.
 */
package com.qihoo360.newssdk.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.comment.InfoCommentItemView;
import com.qihoo360.newssdk.comment.InfoPageCommentBar2;
import com.qihoo360.newssdk.page.adapter.NativeRecyclerViewAdapter;
import com.qihoo360.newssdk.page.detail.DetailList;
import com.qihoo360.newssdk.page.detail.NewsDetailBottomAd;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.ui.common.CommonTitleBar;
import com.qihoo360.newssdk.ui.photowall.DragDownLayout;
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

import unnamed.SdkParams;
import unnamed.DetailBundle;
import unnamed.DetailWebData;
import unnamed.DetailWebItemView;
import unnamed.CommentCacheUtil;
import unnamed.ShareCommentListener;
import unnamed.LikeData;
import unnamed.CommentListResponse;
import unnamed.CommentResponse;
import unnamed.Comment;
import unnamed.ReadCommentTracker;
import unnamed.ViewModeRegistry;
import unnamed.NewsViewModeListener;
import unnamed.ScrollStateListener;
import unnamed.WebViewTextSizeListener;
import unnamed.NewsShowListener;
import unnamed.TimeCalcManager;
import unnamed.TimeCalcSecManager;
import unnamed.TimeCalcTask;
import unnamed.TextSizeNotifier;
import unnamed.RecommendWordType;
import unnamed.BackgroundManager;
import unnamed.BackgroundInfo;
import unnamed.ThemeChangeListener4;
import unnamed.ThemeManager2;
import unnamed.NewsLoader;
import unnamed.PushDialogHelper;
import unnamed.DownloadShareHandler;
import unnamed.TextSelectionShareHelper;
import unnamed.SceneConfig;
import unnamed.NewsRequestHelper;
import unnamed.NewsItem3;
import unnamed.DottingUtil;
import unnamed.NewsStats;
import unnamed.ShareInfo;
import unnamed.ShareData2;
import unnamed.ShareDialog2;
import unnamed.ImageCutListener;
import unnamed.WebInfoData;
import unnamed.ImageNavigation;
import unnamed.Logger;
import unnamed.FeatureSwitch2;
import unnamed.BitmapUtil2;
import unnamed.NotchUtils;
import unnamed.DensityUtil;
import unnamed.ImmersiveUtils;
import unnamed.ErrorTypes;
import unnamed.StringUtil;
import unnamed.FileNameUtils;
import unnamed.NavigationUtil;
import unnamed.Logger2;
import unnamed.UiUtils;
import unnamed.WeakHandler2;
import unnamed.MessageListener;
import unnamed.AppContextHolder;
import unnamed.AdSpaceConfig;
import unnamed.AdTemplateListener;
import unnamed.ThreadHelper;
import unnamed.DrawableResources2;
import unnamed.ResourceIds3;
import unnamed.StringResources;
import unnamed.StyleResources;
import unnamed.CustomSmoothScroller;
import unnamed.CallbackAdapter;
import unnamed.RecommendWordData;
import unnamed.TimeCalcCoreManager;
import unnamed.AdResponseListener2;
import unnamed.AdTemplateBase;
import unnamed.TemplateAd;
import unnamed.RouterHelper;

public class NewsDetailViewPage extends NewsBasePageView implements View.OnClickListener, NativeRecyclerViewAdapter.OnItemClickListener, ShareCommentListener,
        WebViewTextSizeListener, NewsShowListener, ThemeChangeListener4, ImageCutListener, MessageListener, NewsViewModeListener {
    /**
     * Bundle key whose JSON string initData turns into a whole new WebInfoData. It is read only
     * when the intent has no template, no url and no related-news JSON.
     */
    public static final String KEY_WEB_INFO = "key_web_info";
    /**
     * Bundle key for related-news JSON. When the value is non-empty, initData parses it with
     * NewsItem3.parse into mTemplate and attaches it to mWebInfoData.
     */
    public static final String KEY_RELATENEWS = "key_relateNews";
    /**
     * Marker object that showEmptyComment adds to the comment list or removes from it. It is found
     * by string equality, so the same constant has to be used for both the add and the remove.
     */
    public static final String TYPE_NOCOMMENT = "\u6682\u65e0\u8bc4\u8bba";
    private static final String TAG = "NewsDetailViewPage";
    private static final boolean DEBUG = SdkParams.isDebug();

    /**
     * Header mode values. initTitleMode only ever assigns DEFAULT, and doShare compares the mode
     * with ZMT to set a share-dialog flag.
     */
    private static final int HEADER_MODE_DEFAULT = 0;
    private static final int HEADER_MODE_ZMT = 1;
    private static final int HEADER_MODE_CODE_PAGE = 2;
    private static final int HEADER_MODE_MEDIA_JUHE = 3;

    /**
     * onActivityResult matches these request codes: code 1 reads a bitmap from the result's "data"
     * extra, and code 0 resolves a picked image's file path from the result intent.
     */
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final int REQUEST_CODE_PICK_IMAGE = 0;

    /**
     * Returns the shared logger for the default error type; updateStatusBarTranslucent uses it for
     * trace lines.
     */
    static Logger aLog(){
        return Logger.getInstance(ErrorTypes.DEFAULT);
    }

    private Activity mActivity;
    private int mHeaderMode;//0正常，1自媒体，2呼吸页, 3媒体聚合

    NewsDetailBottomAd mBottomAd;

    /**
     * Root container built in startRender. findViewById lookups for the recycler, comment bar and
     * bottom strip resolve inside it, so it must be added before initView runs.
     */
    private NewsBrowserView rootView;
    private RecyclerView mListView;
    private View mReloadView;

    DetailRecyclerView mRecyclerView;
    NativeRecyclerViewAdapter mAdapter;
    CommonTitleBar mTitleBar;
    InfoPageCommentBar2 mCommentBar;
    DetailWebView mWebView;
    RelativeLayout mBottomRecommend;
    private View mBottomRecommendDivider;
    private LinearLayout mBottomRecommendWordContainer;
    private ImageView mBottomRecommendClose;
    private TextSelectionShareHelper mWebPageBottomTextManager;
    private DownloadShareHandler mImageDownloadManager = null;

    /**
     * Uptime in milliseconds of the last click that was accepted. onClick and onItemClick share it
     * through isClickTooFast, so a fast click on either one blocks the other.
     */
    private long mLastClick;//上一次点击时间
    private long mClickInterval = 500;//点击间隔

    /**
     * 阅读时长
     */
    private TimeCalcTask timeData;
    /**
     * Style resource id of the current theme. initView sets it, initTheme overwrites it
     * (transparent themes become the default theme there), and it is passed on to the adapter and
     * the comment detail view.
     */
    private int theme;
    private boolean mIsTransparentMode;
    /**
     * Read by the recycler's layout manager: while this is true, canScrollVertically returns false
     * and the list will not scroll vertically.
     */
    boolean mIsUserTouchToScroll = false;
    private boolean mIsDefaultColorTheme;
    private boolean mIsNightMode;
    private boolean isShowRelate;
    private Integer mCurrentStatusBarColor;
    /**
     * Number of related items left after the same-title filter in loadRelateItem; it is reset to 0
     * at the start of each load and on an empty result.
     */
    private int mRelateNewsCount;

    //States
    ReadCommentTracker mBehaviorIdentify;
    /**
     * Activity状态
     */
    private int mActivityStatus = 0;

    /**
     * Param
     */
    DetailList mItems = null;
    /**
     * Article description built by initData from the intent. Nearly every loader, listener
     * registration and share step reads it, and many of them skip work when it is null.
     */
    WebInfoData mWebInfoData;
    TemplateBase mTemplate;
    SceneConfig sceneCommData;

    /**
     * needSaveCache turns true only after saveToCache stores a posted comment. onDestroy writes
     * cacheList to the comment cache only in that case, so a page where nothing was posted never
     * touches the cache.
     */
    boolean needSaveCache;
    boolean hasCheckCache;
    List<Comment> cacheList;

    /**
     * Returns the intent stored by setData; startRender and initData read their parameters from
     * it.
     */
    public Intent getIntent() {
        return mIntent;
    }

    private Intent mIntent;

    /**
     * Set when the intent's "extra_key_from_where" extra is "comment". The first comment load then
     * scrolls to the comments after one second and clears the flag, so this happens only once.
     */
    boolean mIsScrollToComment = false;

    /**
     * 相关视频数据
     */
    List<TemplateBase> relateCache;
    /**
     * Message codes that this file never posts; handleMsg reacts only to the two timer codes.
     */
    private final int MSG_RELATE = 241;

    /**
     * 大广告数据
     */
    private final int MSG_APULLAD = 242;


    /**
     * 轮询定时器
     */
    private final int MSG_ON_TIMER = 243;
    /**
     * Period of the general timer in milliseconds (10 s). Each tick adds 10 seconds through
     * TimeCalcManager.addSecond, so the period and the seconds added must stay in step.
     */
    private final int LOOP_CHECK_TIME = 10 * 1000;

    /**
     * 阅读定时器
     */
    private final int MSG_ON_READ_TIMER = 244;
    /**
     * Period of the reading timer in milliseconds (120 s). handleReadTimer sets timeData.time to
     * 120 on each tick to match this length, and MSG_SET_ADAPTER is never posted in this file.
     */
    private final int LOOP_CHECK_READ_TIME = 120 * 1000;
    private final int MSG_SET_ADAPTER = 245;
    /**
     * Set true in initData when the url contains "cmnt=0". It stops comment loading, makes the
     * comment bar show the forbidden state and stops the bottom ad from showing.
     */
    private boolean isCommentForbidden = false;

    /**
     * Passes configuration changes on to the bottom ad, which exists only when the feature switch
     * is on.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mBottomAd != null) {
            mBottomAd.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Both constructors only call the empty init; the real setup is in setData and startRender.
     */
    public NewsDetailViewPage(Context context) {
        super(context);
        init();
    }


    public NewsDetailViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }

    /**
     * Builds the page, adds it to the container and then renders it. startRender depends on the
     * intent and activity that createNewsDetailPageView stores through setData.
     */
    public static void showAt(Activity activity, ViewGroup c, Intent intent) {
        NewsDetailViewPage page = createNewsDetailPageView(activity, intent);
        c.addView(page);
        page.startRender();
    }

    /**
     * Creates the page and stores the activity and intent; the caller still has to call
     * startRender before the page has any content.
     */
    public static NewsDetailViewPage createNewsDetailPageView(Activity activity, Intent intent) {
        NewsDetailViewPage page = new NewsDetailViewPage(activity);
        page.setData(activity, intent);
        return page;
    }

    /**
     * Must be called before startRender. getActivityWindow, doShare and the text-selection helper
     * all use the stored activity and would throw on null.
     */
    public void setData(Activity activity, Intent in) {
        mActivity = activity;
        mIntent = in;
    }

    private Activity getActivity() {
        return mActivity;
    }

    private Window getActivityWindow() {
        return getActivity().getWindow();
    }

    /**
     * Pixel sizes computed in startRender: 106 dp minus the status bar height, then 44 dp, then
     * 150 dp.
     */
    private int mHeadZmtMaxOffset;
    private int mHeadNormalMaxOffset;
    private int mMengCengHeight;
    /**
     * Overlay that holds the comment detail view. initCommentViewWrapper looks it up lazily, and
     * hideCommentDetailView treats it as open only while it is visible and has children.
     */
    DragDownLayout commentViewWrapper;
    CommentInfoView mCommentDetailView;

    /**
     * Together with mLastPosOffset, stores where the list was before scrolling down to the
     * comments, so the next scrolltoComment call can return to that item and its pixel offset.
     */
    private int mLastPos = 0;
    int mLastPosOffset = 0;
    /**
     * Smooth scrollers created lazily in scrolltoComment and reused. Their onTargetFound overrides
     * read mLastPosOffset at the moment the target is found, not when they were created.
     */
    CustomSmoothScroller smoothScrollerBottom = null;
    CustomSmoothScroller smoothScrollerUp = null;

    /**
     * Builds the whole page in a fixed order: intent flags, scene config, window flags, root view,
     * data, views, list seed, network loads, timers, and finally theme and listener registration.
     */
    @Override
    public void startRender() {


        mHeadZmtMaxOffset = DensityUtil.dpToPx(getContext(), 106) - ImmersiveUtils.getStatusBarHeight();
        mHeadNormalMaxOffset = DensityUtil.dpToPx(getContext(), 44);
        mMengCengHeight = DensityUtil.dpToPx(getContext(), 150);

        // 获取传入的参数
        Intent intent = getIntent();
        // Starts false and becomes true only when the source-package extra equals the browser
        // package named here and the source-place extra is "search"; initWebView later passes the
        // flag to setNews.
        mIsFromQihooBrowserSearch = false;
        if (intent != null) {
            if ("com.qihoo.browser".equals(intent.getStringExtra("extra_key_from_package"))
                    && "search".equals(intent.getStringExtra("extra_key_from_where"))) {
                mIsFromQihooBrowserSearch = true;
            }
            // This check is separate from the search check above, so an intent from "comment" sets
            // only the scroll-to-comment flag.
            if ("comment".equals(intent.getStringExtra("extra_key_from_where"))) {
                mIsScrollToComment = true;
            }
        }
        // A missing scene config is replaced with a default instance, so the code below and the
        // timer calls can read its fields without null checks.
        sceneCommData = ActivityParamUtil.getSceneCommDataWithIntent(intent);
        if (sceneCommData == null) {
            sceneCommData = new SceneConfig();
        }
        // In Llq mode, both the current and the root scene and subscene are overwritten with the
        // fixed pair 9001/1, which replaces whatever the intent carried.
        if (SdkParams.isLlqMode()) {
            sceneCommData.scene = 9001;
            sceneCommData.subscene = 1;
            sceneCommData.rootScene = 9001;
            sceneCommData.rootSubscene = 1;
        }
        // When the view-mode registry forces this scene on top and the device has no notch in
        // portrait, the show-when-locked, dismiss-keyguard and fullscreen flags are set on the
        // window's attributes object.
        if (sceneCommData != null && ViewModeRegistry.isForceShowOnTop(sceneCommData.scene, sceneCommData.subscene) && !NotchUtils.hasNotchInPortrait(getContext())) {
            WindowManager.LayoutParams params = getActivityWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        // A forced-fullscreen scene on a device without a portrait notch sets only the fullscreen
        // flag; updateStatusBarTranslucent later checks the same condition before adding its
        // status-bar placeholder.
        if (sceneCommData != null && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene) && !NotchUtils.hasNotchInPortrait(getContext())) {
            WindowManager.LayoutParams params = getActivityWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        // The root view is created and added before initData and initView, because their
        // findViewById calls for the recycler, comment bar and reload view resolve inside it.
        rootView = new NewsBrowserView(getContext());
        addView(rootView);
        mListView = rootView.getListView();
        mReloadView = rootView.findViewById(ResourceIds3.newswebviewpage_newswebview_error);

        // The order matters. initData builds mWebInfoData and mTemplate, which initView needs for
        // the adapter. initView creates mItems, which addTopDatas fills with the two leading
        // entries. initNetData's asynchronous slot fills come after that.
        initData();
        initTitleMode();
        initView();
        addTopDatas(mWebInfoData, mTemplate);
        initNetData();

        // Created after initData so it gets the final mWebInfoData; it is registered here and
        // unregistered in onDestroy.
        mImageDownloadManager = new DownloadShareHandler(getContext(), rootView, mWebInfoData);
        mImageDownloadManager.register();

        // Both timers start here. resumeTimer posts again only when no message of that kind is
        // pending, so the attach callback that follows does not double the tick rate.
        mWeakHandler.sendEmptyMessageDelayed(MSG_ON_TIMER, LOOP_CHECK_TIME);
        mWeakHandler.sendEmptyMessageDelayed(MSG_ON_READ_TIMER, LOOP_CHECK_READ_TIME);

        // Starts timing for timeData, which stays null when initData found no url. pauseTimer,
        // resumeTimer and onDestroy continue or finish the same task.
        TimeCalcSecManager.addCalc(timeData);
        updateStatusBarTranslucent();

        // initTheme needs mRecyclerView, so it has to run after initView. Without a scene config
        // it falls back to root scene 0/0 and skips the view-mode registration.
        if (mWebInfoData != null && mWebInfoData.sceneConfig != null) {
            initTheme(mWebInfoData.sceneConfig.rootScene, mWebInfoData.sceneConfig.rootSubscene);
            ViewModeRegistry.registerDetailListener(mWebInfoData.sceneConfig.rootScene, mWebInfoData.sceneConfig.rootSubscene, mWebInfoData.uniqueId, this);
        } else {
            initTheme(0, 0);
        }
        // The theme and text-size listeners are keyed by this view's hashCode string. The theme
        // listener uses the root scene pair, but the text-size callback uses the current scene
        // pair, and onWebViewTextSizeChanged compares against that same pair.
        if (mWebInfoData != null && mWebInfoData.sceneConfig != null) {
            ThemeManager2.addDetailThemeListener(mWebInfoData.sceneConfig.rootScene, mWebInfoData.sceneConfig.rootSubscene, hashCode() + "", this);
        }
        if (mWebInfoData != null && mWebInfoData.sceneConfig != null) {
            TextSizeNotifier.registerCallback(mWebInfoData.sceneConfig.scene, mWebInfoData.sceneConfig.subscene, hashCode() + "", this);
        }
    }

    /**
     * mIsFromExport stays false in this file and is passed to setNews. isShowBigAd is recalculated
     * in initData from the template channel.
     */
    private boolean mIsFromExport = false;
    private boolean mIsFromQihooBrowserSearch = false;
    private boolean isShowBigAd = true;
    /**
     * Built with this page as its message listener, so the timer messages end up in handleMsg.
     */
    private WeakHandler2 mWeakHandler = new WeakHandler2(this);

    /**
     * Attaching refreshes the status-bar icon mode and restarts any timers that are not pending;
     * detaching pauses them, so time is only counted while the page is in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateStatusBarDarkMode();
        resumeTimer();
    }

    /**
     * Counts as on screen only when the view has both a parent and a grandparent, which is the
     * case once it sits inside a container that is itself attached.
     */
    private boolean isInScreen() {
        return getParent() != null && getParent().getParent() != null;
    }

    /**
     * Removes both timer messages and pauses reading-time calculation through pauseTimer.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseTimer();
    }

    /**
     * 详情页面初始化网络请求
     */
    final void initNetData() {
        // Ad request 15 fills slot 200 and request 16 fills slot 600. With related news on, the
        // second ad is requested after the related load starts. Without it, the 300/400/500 slots
        // are filled empty at once and slot 600 is set to null directly, because request 16 is
        // never made.
        if (isShowRelate) {
            loadApullAd(15);
            loadRelateItem();
            loadApullAd(16);
        } else {
            loadApullAd(15);
            setDefaultTuiJianData();
            mItems.setData(null, 600);
        }

        // The first comment page is requested with loadMore false, so a non-empty result clears
        // the no-comment marker and may trigger the delayed scroll to comments.
        loadCommentNext(false);
        loadRecommendWord();
    }

    /**
     * Skips pages with no data and pages whose template is a top news item. The title-based
     * request is sent only if at least one of the three word positions is enabled. The top word is
     * only stored, while a bottom list replaces mBottomWordTitleList and rebuilds the strip.
     */
    private void loadRecommendWord() {
        if (mWebInfoData == null || (mTemplate instanceof TemplateNews && ((TemplateNews) mTemplate).isTop())) {
            return;
        }
        if (RecommendWordType.RecommendWord.isListRightWord("detailTopWord")
                || RecommendWordType.RecommendWord.isListRightWord("detailBottomWord")
                || RecommendWordType.RecommendWord.isListRightWord("listWordFromDetail")
                ) {
            NewsRequestHelper.requestRecommendWord(mWebInfoData.title, new CallbackAdapter<RecommendWordData>() {
                @Override
                public void onSuccess(RecommendWordData recommendWordData) {
                    if (recommendWordData != null) {
                        mTopWord = recommendWordData.topWord;
                    }
                }

                @Override
                public void onSuccessData(ArrayList<String> data) {
                    if (data != null) {
                        mBottomWordTitleList = data;
                        updateBottomRecommend();
                    }
                }
            });
        }
    }

    /**
     * 页面初始化数据
     */
    private void addTopDatas(WebInfoData webInfoData, TemplateBase mTemplate) {
        //详情头部搜索栏
        DetailBundle topBundle = new DetailBundle();
        // The header bundle goes in first and the web-content entry second, so they lead the list.
        // clearOther keeps items of exactly these two types, and onItemClick's position math
        // assumes they come before the slot data.
        topBundle.newsInfo = webInfoData;
        topBundle.detailPage = this;
        topBundle.template = mTemplate;
        mItems.add(topBundle);
        //详情内容
        DetailWebData webData = new DetailWebData();
        webData.newsInfo = webInfoData;
        webData.detailPage = this;
        webData.recyclerView = mRecyclerView;
        webData.template = mTemplate;
        mItems.add(webData);
    }


    /**
     * Back presses are handled in priority order: first an open text-selection share bar is
     * dismissed, then an open comment detail slides away. Each of these returns true. Otherwise
     * the base class handles it and false is returned.
     */
    @Override
    public boolean onBackPressed() {
        if (mWebPageBottomTextManager != null && mWebPageBottomTextManager.isShareViewShowing()) {
            mWebPageBottomTextManager.handleSelection("");
            return true;
        } else if (hideCommentDetailView(true)) {
            return true;
        } else {
            super.onBackPressed();
            return false;
        }
    }

    /**
     * Same priority order as onBackPressed, but it returns false without calling the base class,
     * so the host decides what an unhandled back does.
     */
    @Override
    public boolean onViewBackPressed() {
        if (mWebPageBottomTextManager != null && mWebPageBottomTextManager.isShareViewShowing()) {
            mWebPageBottomTextManager.handleSelection("");
            return true;
        } else if (hideCommentDetailView(true)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Timers resume only when the view sits inside a container, since a detached page also gets
     * this callback. The comment count and list are refreshed, and the web view receives both its
     * own resume hook and WebView.onResume.
     */
    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (this.isInScreen()) {
            resumeTimer();
        }
        if (mCommentBar != null) {
            mCommentBar.refreshCommentNum();
        }
        // Activity status values used in this file: 3 after resume, 2 after pause, 4 after
        // destroy, and 0 before any of them. Timer ticks, the reading-time filter and showNews act
        // only at 3.
        mActivityStatus = 3;
        if (mAdapter != null) {
            notifyDataSetChanged();
        }
        if (mWebView != null) {
            mWebView.onActivityResume();
            mWebView.onResume();
        }
    }

    /**
     * Status 2 makes the timer handlers and the reading filter ignore ticks. The web view is
     * paused only when it has a parent, and the base onPause is also called.
     */
    @Override
    public void onActivityPause() {
        super.onActivityPause();
        mActivityStatus = 2;
        pauseTimer();
        if (mWebView != null && mWebView.getParent() != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    /**
     * Posts each timer only when none of that kind is pending, so repeated resume or attach calls
     * never stack duplicate ticks. resumeCalc runs only when the read timer had stopped; for
     * example, an attach right after startRender finds both messages pending and does nothing.
     */
    private void resumeTimer() {
        if (mWeakHandler != null) {
            if (!mWeakHandler.hasMessages(MSG_ON_READ_TIMER)) {
                mWeakHandler.sendEmptyMessageDelayed(MSG_ON_READ_TIMER, LOOP_CHECK_READ_TIME);
                TimeCalcSecManager.resumeCalc(timeData);
            }
            if (!mWeakHandler.hasMessages(MSG_ON_TIMER)) {
                mWeakHandler.sendEmptyMessageDelayed(MSG_ON_TIMER, LOOP_CHECK_TIME);
            }
        }
    }

    /**
     * Removes any pending timer messages and pauses reading-time calculation with the current
     * scene config; it runs on detach and on activity pause.
     */
    private void pauseTimer() {
        if (mWeakHandler != null) {
            if (mWeakHandler.hasMessages(MSG_ON_READ_TIMER)) {
                mWeakHandler.removeMessages(MSG_ON_READ_TIMER);
            }
            if (mWeakHandler.hasMessages(MSG_ON_TIMER)) {
                mWeakHandler.removeMessages(MSG_ON_TIMER);
            }
        }
        TimeCalcSecManager.pauseCalc(sceneCommData, timeData);
    }

    @Override
    public void preRender() {
        if (mWebView != null) {
            mWebView.preRender();
        }
    }

    /**
     * Only the read timer is removed here. The 10 second timer keeps posting, but handleTimer
     * ignores it unless the status is 3.
     */
    @Override
    public void onStop() {
        if (mWeakHandler != null && mWeakHandler.hasMessages(MSG_ON_READ_TIMER)) {
            mWeakHandler.removeMessages(MSG_ON_READ_TIMER);
        }
        TimeCalcSecManager.pauseCalc(sceneCommData, timeData);
        super.onStop();
    }

    /**
     * Static row height, set to 81 dp in pixels every time a page builds its recycler, so all
     * instances share the last value.
     */
    static int ITEM_HEIGHT = 0;

    /**
     * mWebInfoData must already exist because the adapter gets its newsKey and rptId. Load-more
     * and scrolling are switched off at first, and mItems is created here, bound to the recycler
     * and this page.
     */
    private void initRecyclerView() {
        mRecyclerView = (DetailRecyclerView) findViewById(ResourceIds3.detail_recyclerview);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setCanScroll(false);
        ITEM_HEIGHT = DensityUtil.dpToPx(getContext(), 81);
        // The anonymous layout manager adds one extra rule, the user-touch flag, on top of the
        // normal vertical scroll check.
        LinearLayoutManager stager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return !mIsUserTouchToScroll && super.canScrollVertically();
            }
        };
        stager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(stager);
        mItems = new DetailList(mRecyclerView, this);

        mAdapter = new NativeRecyclerViewAdapter(getContext(), this, mItems, mWebInfoData.newsKey,
                mWebInfoData.rptId, theme, sceneCommData);
        mAdapter.setOnItemClickListner(this);
        mRecyclerView.setAdapter(mAdapter);
        // Stable ids let the adapter keep the identity of rows across the many full
        // notifyDataSetChanged calls this page makes.
        mRecyclerView.getAdapter().setHasStableIds(true);
        // Pull to refresh reloads comments and clears the recommended words when more than three
        // related items are cached; otherwise it retries the related-news load. Load-more fetches
        // the next comment page only while hasMore is true.
        mRecyclerView.setLoadingListener(new DetailRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (relateCache != null && relateCache.size() > 3) {
                    loadCommentNext(false);
                    clearRecommendWord();
                } else {
                    loadRelateItem();
                }
            }

            @Override
            public void onLoadMore() {
                if (hasMore) {
                    loadCommentNext(true);
                }
                // Set on every load-more attempt, so that even after the last page the list is
                // refreshed once scrolling settles at the bottom.
                isNotifyWhenScrollToEnd = true;
            }
        });

        // Refreshing is held back until scrolling is idle and the list is at its bottom. The flag
        // is cleared first, so each load-more triggers at most one refresh.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滑到底部后刷新延迟展示的数据
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isNotifyWhenScrollToEnd && mRecyclerView.isBottom()) {
                    isNotifyWhenScrollToEnd = false;
                    notifyDataSetChanged();
                }
            }
        });
        // The scrollbar stays hidden until the first fling, and after that it stays enabled.
        mRecyclerView.setVerticalScrollBarEnabled(false);
        mRecyclerView.setFlingListener(new DetailRecyclerView.FlingListener() {
            @Override
            public void onFling() {
                mRecyclerView.setVerticalScrollBarEnabled(true);
            }

            // A pull while the text-selection share bar is open dismisses the bar and moves both
            // the web view and the recycler back to the top together.
            public void onPull(int x) {
                if (mWebView != null && mWebPageBottomTextManager != null && mWebPageBottomTextManager.isShareViewShowing()) {
                    mWebPageBottomTextManager.handleSelection("");
                    mWebView.customScrollTo(0);
                    mRecyclerView.scrollToPositionDefault(0);
                }
            }

            public void onRelease(int x) {
            }
        });
    }

    /**
     * 初始化界面元素
     */
    private void initView() {
        // The theme is computed here so the adapter gets it. initTheme recomputes it later and
        // maps transparent themes to the default one, so the flags set here hold only until then.
        if (mWebInfoData != null && mWebInfoData.sceneConfig != null) {
            theme = ThemeManager2.getThemeResId(mWebInfoData.sceneConfig.rootScene, mWebInfoData.sceneConfig.rootSubscene);
        } else {
            theme = ThemeManager2.getThemeResId(0, 0);
        }
        mIsDefaultColorTheme = (theme == StyleResources.Newssdk_DefaultTheme || theme == StyleResources.Newssdk_BlueTheme || theme == StyleResources.Newssdk_RedTheme);
        mIsTransparentMode = (theme == ThemeManager2.transparentTheme || theme == ThemeManager2.transparentBlueTheme);
        mIsNightMode = theme == StyleResources.Newssdk_NightTheme;
        initRecyclerView();
        initCommentBar();
        initBottomRecommend();
        // Failures while setting up navigation are caught and ignored, so the rest of view setup
        // still runs.
        try {
            NavigationUtil.setupNavigation(getContext());
        } catch (Exception e) {
        }
        mReloadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // The bottom ad exists only when the feature switch is on. Of its callback methods, only
        // onDismiss acts, and it closes the ad.
        if (FeatureSwitch2.isEnabled()) {
            adTemplateCallbackInterface = new NewsDetailBottomAd.Callback() {
                @Override
                public void onInit() {
                }

                @Override
                public void onExpose() {
                }

                @Override
                public void onClick() {
                }

                @Override
                public void onDismiss() {
                    if (mBottomAd != null) {
                        mBottomAd.close();
                    }
                }
            };
            mBottomAd = new NewsDetailBottomAd(this);
            mBottomAd.init(mIsNightMode);
            // initData ran before mBottomAd existed, so its forbidden check found null. The
            // comment-forbidden state is applied to the new ad here instead.
            if (isCommentForbidden) {
                mBottomAd.setForbidShow(true);
            }
        }
    }

    NewsDetailBottomAd.Callback adTemplateCallbackInterface;

    /**
     * 更新状态栏透明度
     */
    private void updateStatusBarTranslucent() {
        // Adds a status-bar-height placeholder view at child index 0 once (the null check stops a
        // second one) and pushes rootView down by the same height. This happens only when
        // immersive mode is supported and the scene is not forced fullscreen on a device without a
        // portrait notch.
        aLog().log(TAG, "#updateStatusBarTranslucent :");
        boolean showFullScreen = sceneCommData != null && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene) && !NotchUtils.hasNotchInPortrait(getContext());

        if (ImmersiveUtils.isImmersiveSupported() && !showFullScreen) {
            if (mStatusBar == null) {
                aLog().log(TAG, "#updateStatusBarTranslucent : add StatusBar !!!");
                mStatusBar = new View(getContext());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImmersiveUtils.getStatusBarHeight());
                addView(mStatusBar, 0, params);
            }
            aLog().log(TAG, "#updateStatusBarTranslucent : setStatusBarTranslucent !!!");
            // If rootView's layout params are not MarginLayoutParams the cast throws; the
            // throwable is caught and the margin stays unchanged.
            try {
                int statusHeight = ImmersiveUtils.getStatusBarHeight();
                ViewGroup.MarginLayoutParams yp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                yp.topMargin = statusHeight;
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Does nothing when no placeholder was added. The default, blue and red themes ask for dark
     * status-bar icons, and all other themes ask for light ones.
     */
    private void updateStatusBarDarkMode() {
        if (mStatusBar != null) {
            if (mIsDefaultColorTheme) {
                setStatusBarDarkMode(true);
            } else {
                setStatusBarDarkMode(false);
            }
        }
    }

    /**
     * If the platform accepts the icon mode, the placeholder is made transparent. If a dark-mode
     * request is refused, the placeholder gets the semi-transparent black 0x77000000 instead. A
     * refused light-mode request leaves the color as it is.
     */
    private void setStatusBarDarkMode(boolean bMode) {
        if (ImmersiveUtils.setStatusBarDarkMode(getActivity(), bMode)) {
            mStatusBar.setBackgroundColor(Color.TRANSPARENT);
        } else if (bMode) {
            mStatusBar.setBackgroundColor(0x77000000);
        }
    }

    private View mStatusBar;

    @Override
    public void updateHeaderByNewsDetail(ShareData2 newsData) {

    }

    /**
     * Stores the web view handed over by the list and wires its content listener and
     * text-selection share helper. It uses rootView and mImageDownloadManager, which startRender
     * creates, and it enables native related-item rendering.
     */
    @Override
    public void setNewsWebView(DetailWebView newsWebView) {
        mWebView = newsWebView;
        mWebView.mContentListener = new WebViewListenerImpl(this);
        // The helper gets the main-looper handler, whose pending work onDestroy clears.
        mWebPageBottomTextManager = new TextSelectionShareHelper(getActivity(), rootView, mWebView, mWebInfoData, mTemplate, mHandler);
        mWebPageBottomTextManager.setupSelectionListener();
        rootView.init(mWebView, mImageDownloadManager);
        mWebView.setNeedUseNativeRelate(true);
    }

    @Override
    public boolean isDetailPageView() {
        return true;
    }

    public boolean hasNoComment = false;

    @Override
    public boolean hasNoComment() {
        return hasNoComment;
    }

    @Override
    public View getBottomView() {
        return mCommentBar;
    }

    /**
     * Returns quietly when either the data or the stored web view is missing. User scrolling
     * inside the web view is turned off, so the outer recycler drives scrolling, and contents
     * debugging follows the SDK debug flag.
     */
    @Override
    public void initWebView(WebInfoData detailNewsData) {
        if (detailNewsData == null) {
            return;
        }
        final DetailWebView webView = mWebView;
        if (webView == null) {
            return;
        }

        webView.setSupportNativeCmtList(true);
        DetailWebView.setWebContentsDebuggingEnabled(DEBUG);
        webView.setEnableUserScroll(false);

        webView.setOnWebMessageListener(new DetailWebView.OnWebMessageListener() {
            @Override
            public void onWebMessage(WebView view, String data) {
            }
        });
        // The page's "$contentRendered" console message lets the related items and comments show.
        webView.addWebMessageHandler(new WebMessageHandler(this));

        // A content-size change refreshes the list only after the last comment page has loaded;
        // while more pages remain, refreshing waits for load-more.
        webView.setWebContentChangedListener(new DetailWebView.WebContentChangedListener() {
            @Override
            public void changed() {
                if (!hasMore) {
                    notifyDataSetChanged();
                }
            }
        });
        webView.setActivityName("NewsNativeWebPage");
        webView.setActivityTitleMode(mHeaderMode);
        // Passes the activity, data, title bar, reload view and the search-origin flag from
        // startRender to the web view, which uses them to load and show the article.
        webView.setNews(getActivity(), mWebInfoData, mTitleBar, null, null, mReloadView, mIsFromExport, false, -1, null, mIsFromQihooBrowserSearch);
    }

    private List<TemplateBase> mAdTemplateCommentUp;

    /**
     * Removes every item except the header bundle and the web-content entry. The iterator's own
     * remove is used so the list is not changed under an active iteration.
     */
    final void clearOther() {
        Iterator<Object> iterator = mItems.iterator();
        Object item = null;
        while (iterator != null && iterator.hasNext()) {
            item = iterator.next();
            if (!(item instanceof DetailBundle) && !(item instanceof DetailWebData)) {
                iterator.remove();
            }
        }
    }


    /**
     * 底部评论栏
     */
    private void initCommentBar() {
        // Without login support the bar is hidden and none of its listeners are set. Otherwise it
        // gets the forbidden state, is bound to the news and like data when present, and routes
        // comment, share and back taps to onClick.
        mCommentBar = (InfoPageCommentBar2) findViewById(ResourceIds3.newswebnative_commentbar);
        if (!SdkParams.isSupportLogin()) {
            mCommentBar.setVisibility(GONE);
        } else {
            mCommentBar.setVisibility(VISIBLE);
            mCommentBar.setCommentForBidden(isCommentForbidden);
            if (mWebInfoData != null) {
                mCommentBar.bindNews(mWebInfoData.newsKey, mWebInfoData.rptId, LikeData.fromTemplate(mWebInfoData, mTemplate));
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
     * The close button hides the strip and drops the word list, so a later updateBottomRecommend
     * keeps the strip hidden until new words arrive. The first call here hides the strip because
     * the list is still null.
     */
    private void initBottomRecommend() {
        mBottomRecommend = (RelativeLayout) findViewById(ResourceIds3.newswebnative_bottom_recommend);
        mBottomRecommendDivider = findViewById(ResourceIds3.newswebnative_bottom_recommend_divider);
        mBottomRecommendWordContainer = (LinearLayout) findViewById(ResourceIds3.newswebnative_bottom_recommend_word_container);
        mBottomRecommendClose = (ImageView) findViewById(ResourceIds3.newswebnative_bottom_recommend_word_close);

        mBottomRecommendClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomRecommend.setVisibility(View.GONE);
                mBottomWordTitleList = null;
                updateBottomRecommend();
            }
        });

        updateBottomRecommend();
    }

    /**
     * A missing view or an empty word list hides the strip and stops. It also returns when there
     * is no context.
     */
    final void updateBottomRecommend() {
        if (mBottomRecommend == null || mBottomRecommendWordContainer == null || mBottomWordTitleList == null || mBottomWordTitleList.size() == 0) {
            if (mBottomRecommend != null) {
                mBottomRecommend.setVisibility(View.GONE);
            }
            return;
        }
        final Context context = getContext();
        if (context == null) {
            return;
        }

        // Colors and icons are chosen by night mode each time the strip is rebuilt.
        mBottomRecommend.setVisibility(View.VISIBLE);

        mBottomRecommend.setBackgroundColor(Color.parseColor(mIsNightMode ? "#FA1D1D1D" : "#FAFFFFFF"));
        mBottomRecommendDivider.setBackgroundColor(Color.parseColor(mIsNightMode ? "#FF282828" : "#FFEAEAEA"));
        mBottomRecommendClose.setImageResource(mIsNightMode ? DrawableResources2.newssdk_recommend_close_night : DrawableResources2.newssdk_recommend_close_day);

        // Old word views are cleared so that a rebuild after new words arrive does not pile up
        // duplicates.
        mBottomRecommendWordContainer.removeAllViews();

        // Width for words is the screen width minus 44 dp, which leaves room for the close button.
        // For example, on a 1080 px screen at 3x density this gives 1080 − 132 = 948 px.
        int totalWidth = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dpToPx(getContext(), 44);
        int maxWidth = totalWidth;
        int currentWidth = 0;

        for (int i = 0; i < mBottomWordTitleList.size(); i++) {
            final String word = mBottomWordTitleList.get(i);

            TextView wordTv = new TextView(context);
            wordTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            wordTv.setTextColor(Color.parseColor(mIsNightMode ? "#FF214975" : "#FF4394EB"));
            wordTv.setSingleLine();
            wordTv.setText(word);
            wordTv.setGravity(Gravity.CENTER);
            wordTv.setPadding(DensityUtil.dpToPx(context, 12), 0, DensityUtil.dpToPx(context, 12), 0);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 36));
            lp.gravity = Gravity.CENTER_VERTICAL;

            // Each word is measured with no width limit, so the natural single-line width is added
            // to the running total before the view is placed.
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            wordTv.measure(measureSpec, measureSpec);

            currentWidth += wordTv.getMeasuredWidth();
            // The loop stops at the first word that would pass the limit, but the first word is
            // always added even if it alone is too wide. For example, with 948 px and widths 400,
            // 350 and 300 the totals are 400, 750 and 1050, so two words are shown.
            if (currentWidth > maxWidth && i > 0) {
                break;
            }

            mBottomRecommendWordContainer.addView(wordTv, lp);

            wordTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword", word);
                    RouterHelper.start(getContext(), "search", bundle, false);
                }
            });
        }

        // A single shown word is stretched to fill the whole row instead of sitting at its natural
        // width.
        if (mBottomRecommendWordContainer.getChildCount() == 1) {
            View child = mBottomRecommendWordContainer.getChildAt(0);
            if (child.getLayoutParams() != null) {
                child.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                child.requestLayout();
            }
        }
        // The show event is reported on every rebuild that gets past the guards, not only the
        // first one.
        DottingUtil.reportEventWithParams(getContext(), "newsdtl_btmword_show", null);
    }

    /**
     * Recolors the existing strip and its word views for the current night mode without rebuilding
     * or reporting. It returns when the strip was never set up.
     */
    private void updateBottomRecommendTheme() {
        if (mBottomRecommend == null || mBottomRecommendWordContainer == null) {
            return;
        }
        mBottomRecommend.setBackgroundColor(Color.parseColor(mIsNightMode ? "#FA1D1D1D" : "#FAFFFFFF"));
        mBottomRecommendDivider.setBackgroundColor(Color.parseColor(mIsNightMode ? "#FF282828" : "#FFEAEAEA"));
        mBottomRecommendClose.setImageResource(mIsNightMode ? DrawableResources2.newssdk_recommend_close_night : DrawableResources2.newssdk_recommend_close_day);

        for (int i = 0; i < mBottomRecommendWordContainer.getChildCount(); i++) {
            View child = mBottomRecommendWordContainer.getChildAt(i);
            if (child != null && child instanceof TextView) {
                ((TextView) child).setTextColor(Color.parseColor(mIsNightMode ? "#FF214975" : "#FF4394EB"));
            }
        }
    }

    ArrayList<String> mBottomWordTitleList;
    String mTopWord;

    /**
     * 初始化标题栏
     */
    public void initTitleMode() {
        // Either way the mode ends up as the default 0: the field already starts at 0, and the
        // non-empty-url branch sets 0 again.
        if (mWebInfoData == null || TextUtils.isEmpty(mWebInfoData.url)) {
            return;
        } else {
            mHeaderMode = HEADER_MODE_DEFAULT;
        }
    }

    /**
     * 详情页为白色模式下title
     */
    public void defaultModeTitle() {
        // mTitleBar must be non-null here. Transparent mode picks the transparent title style, and
        // all other themes pick the normal one.
        mTitleBar.setDefaultMode(true);
        if (!mIsTransparentMode) {
            mTitleBar.showNormalStyle();
        } else {
            mTitleBar.showTransparentStyle();
        }
    }


    /**
     * Status 4 makes the timer handlers and showNews ignore further work. Dislike and claim
     * reports are sent while the web view still exists, before it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivityStatus = 4;
        if (mWebView != null) {
            mWebView.reportDislike();
            mWebView.reportClaim();
        }
        try {
            // Exceptions in this block are caught so that the timer, listener, ad and handler
            // cleanup below always runs.
            if (mWebView != null) {
                if (mWebView.getParent() != null) {
                    ((ViewGroup) mWebView.getParent()).removeAllViews();
                }
                mWebView.destroy();
                mWebView = null;
            }
            // Writes comments posted during this visit, newest first, under the article's newsKey.
            if (needSaveCache && mWebInfoData != null) {
                CommentCacheUtil.saveComments(getContext(), mWebInfoData.newsKey, cacheList);
            }
            // Cancels the comment task if one is still running, so its onPostExecute does not run
            // on a destroyed page.
            UiUtils.cancelTasks(true, loadCommentTask);
        } catch (Exception e) {
        }

        // The general counter is reset for this scene, and the reading task is finished only when
        // it was created.
        if (sceneCommData != null) {
            TimeCalcManager.reset(sceneCommData, 1);
        }
        if (sceneCommData != null && timeData != null) {
            TimeCalcSecManager.finishCalc(sceneCommData, timeData);
        }
        if (mImageDownloadManager != null) {
            mImageDownloadManager.unregister();
        }
        if (mBottomAd != null) {
            mBottomAd.destory();
        }
        // Drops the delayed scroll-to-comment runnable and any other pending callbacks on the
        // main-looper handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 同时保存到缓存
     */
    final void saveToCache(Comment commentData) {
        // A null comment is ignored. The list is created on first use.
        if (commentData != null) {
            if (cacheList == null) {
                cacheList = new ArrayList<Comment>();
            }
            // Inserted at index 0, so the cache lists the most recent post first.
            cacheList.add(0, commentData);
            needSaveCache = true;
        }
    }

    /**
     * Sources are tried in order: a template in the intent; otherwise a url, with bundle extras
     * overriding fields; otherwise bundle JSON for related news or for the whole WebInfoData.
     */
    private void initData() {
        Intent intent = getIntent();
        mWebInfoData = new WebInfoData(sceneCommData);
        // A template sets mIsFromTemplate. Only a TemplateNews template supplies the channel that
        // decides the ad and related-news flags below.
        mTemplate = ActivityParamUtil.getTemplateWithIntent(intent);
        String channel = "";
        if (mTemplate == null) {
            String url = ActivityParamUtil.getUrlWithIntent(intent);
            if (!TextUtils.isEmpty(url)) {
                mWebInfoData.url = url;
                // newsKey and uniqueId start as the url and its hash. A bundle then replaces
                // newsKey with "raw_url" and uniqueId with the rptid value, so with a bundle
                // present the hash is always overwritten.
                mWebInfoData.newsKey = mWebInfoData.url;
                mWebInfoData.uniqueId = StringUtil.hash(url);
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    mWebInfoData.from = bundle.getString("from", mWebInfoData.from);
                    mWebInfoData.title = bundle.getString("title", mWebInfoData.title);
                    mWebInfoData.rptId = bundle.getString("rptid", mWebInfoData.rptId);
                    mWebInfoData.query = bundle.getString("query", mWebInfoData.query);
                    mWebInfoData.newsKey = bundle.getString("raw_url", mWebInfoData.newsKey);
                    mWebInfoData.uniqueId = mWebInfoData.rptId;

                    String relateJson = bundle.getString(KEY_RELATENEWS);
                    if (!TextUtils.isEmpty(relateJson)) {
                        mTemplate = NewsItem3.parse(relateJson);
                        mWebInfoData.setTemplate(mTemplate);
                    }
                }
            } else {

                /**
                 * 通过Bundle传递的数据，ActivityParamUtil与直接Url传递方式类似
                 */
                Bundle bundle = ActivityParamUtil.getExtrasWithIntent(getIntent());
                // This branch runs only when there is neither a template nor a url. Related-news
                // JSON wins; the web-info JSON is read only when it is absent.
                if (bundle != null) {
                    String relateJson = bundle.getString(KEY_RELATENEWS);
                    if (!TextUtils.isEmpty(relateJson)) {
                        mTemplate = NewsItem3.parse(relateJson);
                        mWebInfoData.setTemplate(mTemplate);
                    } else {
                        String webInfoJson = bundle.getString(KEY_WEB_INFO);
                        if (!TextUtils.isEmpty(webInfoJson)) {
                            // fromJsonString swaps in a new object, so the scene config given to
                            // the constructor above is no longer held by mWebInfoData.
                            mWebInfoData = WebInfoData.fromJsonString(webInfoJson);
                        }
                    }
                }
            }
        } else {
            mIsFromTemplate = true;
            mWebInfoData.setTemplate(mTemplate);
            if (mTemplate instanceof TemplateNews) {
                channel = ((TemplateNews) mTemplate).s;
            }
        }


        // Only a TemplateNews channel of "duanzi" or "q" turns off both the big ad and the related
        // news. Url and bundle pages keep an empty channel and so get both.
        if ("duanzi".equals(channel) || "q".equals(channel)) {
            isShowBigAd = false;
            isShowRelate = false;
        } else {
            isShowBigAd = true;
            /**
             * 读取匹配字段
             */
            ActionJumpUtil.parseWebViewType(mWebInfoData.url);
            isShowRelate = true;
        }

        if (!TextUtils.isEmpty(mWebInfoData.url)) {
            // Comments are forbidden when the url contains "cmnt=0". An empty url leaves the flag
            // false.
            isCommentForbidden = mWebInfoData.url.contains("cmnt=0");
        }

        // mBottomAd is created later, in initView, so during startRender this check finds null and
        // initView applies the forbidden state again.
        if (isCommentForbidden && mBottomAd != null) {
            mBottomAd.setForbidShow(true);
        }

        if (!TextUtils.isEmpty(mWebInfoData.url)) {
            // The reading type is 1 by default and 5, 6 or 7 for the "duanzi", "beauty" and "pic"
            // template channels. Reading tracking exists only when the url is non-empty.
            int type = 1;
            if(mWebInfoData != null && mWebInfoData.template != null) {
                if("duanzi".equals(mWebInfoData.template.channel)) {
                    type = 5;
                } else if("beauty".equals(mWebInfoData.template.channel)) {
                    type = 6;
                } else if("pic".equals(mWebInfoData.template.channel)) {
                    type = 7;
                }
            }

            timeData = new TimeCalcTask(type, mWebInfoData.url, 0);
            // The filter returns true whenever the activity status is not 3, so its answer follows
            // the resume and pause callbacks.
            timeData.filter = new TimeCalcCoreManager.Callback() {
                @Override
                public boolean filter() {
                    return mActivityStatus != 3;
                }
            };

            mBehaviorIdentify = new ReadCommentTracker();
            mBehaviorIdentify.startRead(type, mWebInfoData.url);
        }
    }

    /**
     * Runs on each 10 second tick and adds 10 seconds only while the status is 3 and a scene
     * config exists.
     */
    private void handleTimer() {
        if (sceneCommData != null && mActivityStatus == 3) {
            TimeCalcManager.addSecond(sceneCommData, 1, 10);
        }
    }

    /**
     * Each 120 second tick sets the task's time to 120 and adds it, again only while resumed and
     * only when the task exists.
     */
    private void handleReadTimer() {
        if (sceneCommData != null && timeData != null && mActivityStatus == 3) {
            timeData.time = 120;
            TimeCalcSecManager.addTime(sceneCommData, timeData);
        }
    }

    /**
     * Set by initData when the intent carried a template; this file does not read it again.
     */
    boolean mIsFromTemplate = false;

    private AsyncTask<String, CommentListResponse, Object> loadCommentTask;

    /**
     * On a forbidden page the comment slot 700 is filled with a hide marker and nothing is loaded.
     * While an earlier task is still running, new calls are dropped. Each task loads page pageNum
     * with num (8) items for the article url.
     */
    @SuppressLint("StaticFieldLeak")
    final void loadCommentNext(final boolean loadMore) {
        if (isCommentForbidden) {
            mItems.setData("hide_comment", 700);
            return;
        }
        if (loadCommentTask != null && loadCommentTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        } else {
            final Context context = getContext();
            loadCommentTask = new AsyncTask<String, CommentListResponse, Object>() {
                @Override
                protected Object doInBackground(String... param) {
                    Logger2.d(TAG, "doInBackground loadCommentNext: ", mWebInfoData.newsKey);
                    return CommentListResponse.load(context, mWebInfoData.url, pageNum, num);
                }

                @Override
                protected void onPostExecute(Object result) {
                    // A result that is not a CommentListResponse is treated like an empty page, so
                    // a failed load ends paging the same way an empty one does.
                    List comments = result instanceof CommentListResponse ? ((CommentListResponse) result).getCommentList() : null;
                    if (comments == null || comments.isEmpty()) {
                        addEmptyData(comments);
                        return;
                    }
                    // Only a first-load call clears the no-comment marker; a load-more result
                    // leaves the marker state alone.
                    if (!loadMore) {
                        hasNoComment = false;
                        showEmptyComment(false, comments);
                    }
                    mItems.setData(comments, 700);
                    if (mItems.isContentRendered()) {
                        notifyDataSetChanged();
                    }
                    // A short page ends paging. For example, 8 comments on page 1 leave hasMore
                    // true and move pageNum to 2, while 5 comments set hasMore to false.
                    if (comments.size() < num) {
                        hasMore = false;
                    }
                    // Any pending bottom refresh is cancelled because this result has already been
                    // applied and, once content is rendered, shown.
                    pageNum = pageNum + 1;
                    isNotifyWhenScrollToEnd = false;
                    // The scroll runs one second later on the main-looper handler, and only on the
                    // first load for a page opened from a comment link.
                    if (!loadMore && mIsScrollToComment) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrolltoComment();
                                mIsScrollToComment = false;
                            }
                        }, 1000);
                    }
                }
            };
            loadCommentTask.execute("");
        }
    }


    /**
     * 无评论时展示空评论
     */
    final void addEmptyData(List extra) {
        // Only an empty first page marks the article as having no comments. An empty later page
        // just sets the data and ends paging.
        if (pageNum == 1) {//第一页无评论
            hasNoComment = true;
            showEmptyComment(true, extra);
        }
        // When extra is a non-null empty list, showEmptyComment has already added the marker to
        // it, so slot 700 receives that marker. When extra is null, the marker was added to mItems
        // directly.
        mItems.setData(extra, 700);
        if (mItems.isContentRendered()) {
            notifyDataSetChanged();
        }
        hasMore = false;
    }

    /**
     * Comment paging state: hasMore turns false after a short or empty page, pageNum starts at 1
     * and is reset to 1 by refresh, and num is the page size.
     */
    public boolean hasMore = true;
    int pageNum = 1;
    private final int num = 8;

    /**
     * Set by load-more and cleared after the deferred refresh or after a comment result has been
     * applied.
     */
    boolean isNotifyWhenScrollToEnd = false;
    /**
     * Caps the related items shown at minRelateNum (3) until the expand row is clicked, which
     * turns the cap off for good.
     */
    boolean relateVideoNumLimit = true;
    private final int minRelateNum = 3;

    /**
     * Without data nothing is requested and no slots are filled. The channel is "relate_news"
     * unless the template names one.
     */
    private void loadRelateItem() {
        mRelateNewsCount = 0;
        if (mWebInfoData != null) {
            String c = "relate_news";
            if (mWebInfoData.template != null && !TextUtils.isEmpty(mWebInfoData.template.channel)) {
                c = mWebInfoData.template.channel;
            }

            SceneConfig config = new SceneConfig();
            config.scene = SdkParams.getNewsInfoScene();
            config.subscene = SdkParams.getNewsInfoSubsceneNews();
            if (sceneCommData != null) {
                config.referScene = sceneCommData.referScene;
                config.referSubscene = sceneCommData.referSubscene;
                config.rootScene = sceneCommData.rootScene;
                config.rootSubscene = sceneCommData.rootSubscene;
                config.sceneStyle = sceneCommData.sceneStyle;
            }
            config.showBottomDivider = true;

            // A page opened from search without a related parameter builds one from query, url,
            // title and rptid, and then uses the "relate_search_result" channel. An empty title is
            // first taken from the web view's news data.
            if (TextUtils.isEmpty(mWebInfoData.relateParam) && !TextUtils.isEmpty(mWebInfoData.query)) {
                if (TextUtils.isEmpty(mWebInfoData.title) && mWebView != null && mWebView.getNewsData() != null) {
                    mWebInfoData.title = mWebView.getNewsData().title;
                }
                c = "relate_search_result";
                mWebInfoData.relateParam = FileNameUtils.buildSearchKey(mWebInfoData.query, mWebInfoData.url, mWebInfoData.title, mWebInfoData.rptId);
            }
            NewsLoader.loadNews(getContext(), config, 0, c, 0, 0, mWebInfoData.relateParam, new NewsLoader.LoadListener() {

                @Override
                public void onLoad(List<TemplateBase> l, boolean more, boolean adTop, List<TemplateBase> adList) {
                    // More than minRelateNum items are needed, so 4 or more. Items whose title
                    // equals the page title are dropped. For example, 6 loaded with one duplicate
                    // leaves 5 cached, 3 shown and 2 behind the expand row, while 4 loaded with
                    // one duplicate shows all 3.
                    if (l != null && l.size() > minRelateNum) {
                        relateCache = new ArrayList<TemplateBase>();
                        for (TemplateBase ntb : l) {
                            //过滤与新闻详情标题一样的新闻
                            if (ntb instanceof TemplateNews && mWebInfoData.title != null && mWebInfoData.title.equals(((TemplateNews) ntb).t)) {
                                continue;
                            }
                            relateCache.add(ntb);
                        }
                        mRelateNewsCount = relateCache.size();
                        // subList is a view of relateCache, so later expansion through onItemClick
                        // reads from the same cache.
                        if (relateVideoNumLimit && relateCache.size() > minRelateNum) {
                            mItems.setData(relateCache.subList(0, minRelateNum), DetailList.SORT_VIDEO);
                        } else {
                            mItems.setData(relateCache, DetailList.SORT_VIDEO);
                        }
                        // The title and more slots (300, 500) before and after them must be set too, or the list stops at 300.
                        setDefaultTuiJianData();
                    } else {
                        mRelateNewsCount = 0;
                        setDefaultTuiJianData();
                    }
                    if (mItems.isContentRendered()) {
                        notifyDataSetChanged();
                    }
                }

                // Even on an error the 300/400/500 slots are filled, so list assembly can go on
                // without related data.
                public void onError(int code, String msg) {
                    setDefaultTuiJianData();
                }
            });
        }
    }

    /**
     * Fills each of the slots 300, 400 and 500 with null only if it is still empty, so existing
     * data is never overwritten and calling this again does nothing new.
     */
    final void setDefaultTuiJianData() {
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

    /**
     * 详情页大广告
     */
    private void loadApullAd(final int sort) {
        // One ad space of type sort is requested, with the channel, the fixed from value 1 and
        // scene fields copied from the page's scene config. Without a scene config nothing is
        // requested and the slot stays unset.
        if (isShowBigAd) {
            int from = 1;
            String channel = "";
            if (mWebInfoData != null && mWebInfoData.template != null && !TextUtils.isEmpty(mWebInfoData.template.channel)) {
                channel = mWebInfoData.template.channel;
            }
            if (mWebInfoData != null && mWebInfoData.sceneConfig != null) {
                final SceneConfig config = new SceneConfig();
                config.scene = SdkParams.getNewsInfoScene();
                config.subscene = SdkParams.getNewsInfoSubsceneAd();
                config.referScene = mWebInfoData.sceneConfig.referScene;
                config.referSubscene = mWebInfoData.sceneConfig.referSubscene;
                config.rootScene = mWebInfoData.sceneConfig.rootScene;
                config.rootSubscene = mWebInfoData.sceneConfig.rootSubscene;
                config.sceneStyle = mWebInfoData.sceneConfig.sceneStyle;

                final String c = channel;
                final List<AdSpaceConfig> ls = new ArrayList<>();
                final AdSpaceConfig adSpaceConfig = new AdSpaceConfig();
                adSpaceConfig.adSpaceType = sort;
                ls.add(adSpaceConfig);
                HashMap<String, Object> params = new HashMap<>();
                params.put("action", 0);
                params.put("channel", channel);
                params.put("from", from);
                params.put("scene", config.scene);
                params.put("subscene", config.subscene);
                params.put("rootScene", config.rootScene);
                params.put("rootSubscene", config.rootSubscene);
                // 15对应位置200，16对应位置600
                final int position = sort == 16 ? 600 : 200;
                AppContextHolder.requestAds(ls, params, new AdResponseListener2() {
                    @Override
                    public void onResponse(final List<AdTemplateBase> l) {
                        // The answer may come on a worker thread; the list is updated on the main
                        // thread. No ad (null or empty) fills the slot with null.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // The first ad of the answer is wrapped and tagged with the page
                                // channel. Without an ad, null is written only into an empty slot,
                                // so an ad that is already shown is not cleared.
                                TemplateBase ad = null;
                                if (l != null && !l.isEmpty() && l.get(0) != null) {
                                    ad = new TemplateAd(l.get(0));
                                }
                                if (ad != null) {
                                    ad.channel = c;
                                    mItems.setData(ad, position);
                                } else if (!mItems.isHaveData(position)) {
                                    mItems.setData(null, position);
                                }
                            }
                        });
                    }
                });
            }
        } else {
            // With big ads off, a request just fills its slot (600 for 16, 200 for 15) with null
            // if that slot is empty, so list assembly is not held up.
            if (sort == 16) {
                if (!mItems.isHaveData(600)) {
                    mItems.setData(null, 600);
                }
            } else if (sort == 15) {
                if (!mItems.isHaveData(200)) {
                    mItems.setData(null, 200);
                }
            }
        }
    }

    /**
     * Showing the empty state turns off load-more and moves the marker to the end, either of the
     * given list or of mItems. Removing it first keeps a single copy.
     */
    final void showEmptyComment(boolean isEmpty, List extra) {
        if (isEmpty) {
            mRecyclerView.setLoadingMoreEnabled(false);
            if (extra != null) {
                extra.remove(TYPE_NOCOMMENT);
                extra.add(TYPE_NOCOMMENT);
            } else if (mAdapter != null) {
                mItems.remove(TYPE_NOCOMMENT);
                mItems.add(TYPE_NOCOMMENT);
                if (mItems.isContentRendered()) {
                    notifyDataSetChanged();
                }
            }
        } else {
            // Hiding changes the list only when the marker is present, and refreshes the adapter
            // only after content has rendered.
            if (mAdapter != null && mItems.contains(TYPE_NOCOMMENT)) {
                mItems.indexOf(TYPE_NOCOMMENT);
                mItems.remove(TYPE_NOCOMMENT);
                if (mItems.isContentRendered()) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Every list refresh in this page goes through this full adapter notification, which does
     * nothing before the adapter exists.
     */
    final void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rapid taps are ignored first. The comment button works only while the loading view is absent
     * or not visible; it briefly hides the bottom ad and reports the tap. Share opens the bottom
     * share dialog, and back finishes the page.
     */
    @Override
    public void onClick(View v) {
        if (isClickTooFast()) {
            return;
        }
        if (v.getId() == ResourceIds3.cbar_comment_layout) {
            View loadingView = findViewById(ResourceIds3.newswebnative_loading);
            if (loadingView == null || loadingView.getVisibility() != VISIBLE) {
                if (mBottomAd != null) {
                    mBottomAd.temporyHide();
                }
                scrolltoComment();
                if (mWebInfoData != null) {
                    NewsStats.reportComment(getContext().getApplicationContext(), mTemplate, "detail_bottom");
                }
            }

        } else if (v.getId() == ResourceIds3.cbar_share_layout) {
            doShare(false);
        } else if (v.getId() == ResourceIds3.cbar_back_layout) {
            finish();
        }
    }

    /**
     * Goes to the row just above the first Comment, or to the last index when there is none. For
     * example, with items header, web, title and then a comment at index 3, the target is 2. Each
     * call switches between scrolling down to the comments and back to the saved position.
     */
    public void scrolltoComment() {
        List items = mItems;
        if (items == null || items.size() <= 0) {
            return;
        }
        int i = 0;
        for (Iterator<Object> iterator = items.iterator(); iterator.hasNext(); ) {
            Object o = iterator.next();
            if (o instanceof Comment) {
                break;
            }
            i++;
        }
        if (i > 0) {
            i = i - 1;
        }
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // The list scrolls down only when the target is below the first visible row and the list
        // is not at its bottom. The first visible position and its top offset are saved first so
        // the next call can return there.
        if (layoutManager.findFirstVisibleItemPosition() < i && !mRecyclerView.isBottom()) {
            mLastPos = layoutManager.findFirstVisibleItemPosition();
            if (layoutManager.findViewByPosition(mLastPos) != null) {
                mLastPosOffset = layoutManager.findViewByPosition(mLastPos).getTop();
            }
            if (smoothScrollerBottom == null) {
                smoothScrollerBottom = new CustomSmoothScroller(getContext(), layoutManager) {
                    @Override
                    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                        // Uses the target's top as the distance, so the target row ends up aligned
                        // with the list top. One millisecond is added so the duration is never
                        // zero.
                        int dy = targetView.getTop();
                        int dt = calculateTimeForDeceleration(Math.abs(dy)) + 1;
                        action.update(0, dy, dt, mDecelerateInterpolator);
                    }
                };
            }
            smoothScrollerBottom.setTargetPosition(i);
            layoutManager.startSmoothScroll(smoothScrollerBottom);
            // Collapses the app bar while moving down to the comments.
            rootView.setAppBarExpand(false, false);
        } else {
            // Returning uses the saved position, and the scroller below subtracts the saved
            // offset, so the earlier row comes back at the same pixel position.
            if (smoothScrollerUp == null) {
                smoothScrollerUp = new CustomSmoothScroller(getContext(), layoutManager) {
                    @Override
                    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                        // 回到上次记录的位置和偏移
                        int dy = targetView.getTop() - mLastPosOffset;
                        int dt = calculateTimeForDeceleration(Math.abs(dy)) + 1;
                        action.update(0, dy, dt, mDecelerateInterpolator);
                    }
                };
            }
            smoothScrollerUp.setTargetPosition(mLastPos);
            layoutManager.startSmoothScroll(smoothScrollerUp);
        }
    }

    /**
     * Looks for the string item whose text after the "tagTip_" prefix equals the localized comment
     * title. The counter is raised before the check, so the result is the index just after that
     * heading. A heading at index 4 returns 5, and no match returns -1.
     */
    final int getNewsCommentIndex() {
        String commentTitle = getContext().getString(StringResources.news_native_newcomment);
        int index = 0;
        for (Object item : mItems) {
            index++;
            if (!(item instanceof String)) {
                continue;
            }
            String content = null;
            try {
                // Strings shorter than the prefix make substring throw. The throwable is caught
                // and the item is skipped.
                content = item.toString().substring("tagTip_".length());
            } catch (Throwable e) {
            }
            if (content != null && content.equals(commentTitle)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * The work is posted to the main thread because the list and adapter are changed. A missing
     * response, missing comment or missing list ends it.
     */
    @Override
    public void onCommentDone(final CommentResponse data) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (data == null || data.data == null || mItems == null) {
                    return;
                }
                saveToCache(data.data);
                hasNoComment = false;
                showEmptyComment(false, null);
                // A new comment goes directly under the comment heading when one exists, and
                // otherwise at the end of the list.
                int pos = getNewsCommentIndex();
                if (pos == -1) {
                    mItems.add(data.data);
                } else {
                    mItems.add(pos, data.data);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the web view's news data, or null after destroy or before the web view is set.
     */
    @Override
    public ShareData2 getShareNewsData() {
        return mWebView != null ? mWebView.getNewsData() : null;
    }

    /**
     * Uses the same debounce as onClick. Type 1 opens a comment's detail, type 2 expands the
     * related items, and type 3 opens the comment dialog when login is supported. Any exception is
     * swallowed and printed only in debug.
     */
    @Override
    public void onItemClick(int position, Object model, View view) {
        if (isClickTooFast()) {
            return;
        }
        try {
            int viewType = mAdapter.getItemViewTypeFixed(position);
            switch (viewType) {
                case 1: {
                    if (model instanceof Comment) {
                        boolean isZan = false;
                        if (view != null && view instanceof InfoCommentItemView) {
                            isZan = ((InfoCommentItemView) view).isZanSelected();
                        }
                        // A comment opens its detail if it has replies, if login is supported, or
                        // if its like button is selected. The reply input is shown only when the
                        // like is not selected.
                        if (((Comment) model).subNum > 0 || SdkParams.isSupportLogin() || isZan) {
                            showComment(position, (Comment) model, !isZan);
                            if (mBottomAd != null) {
                                mBottomAd.temporyHide();
                            }
                        }
                    }
                    break;

                }

                // The expand row is replaced in place by the related items after the first three,
                // and the cap is lifted. For example, 5 cached items insert the last 2 where the
                // row was.
                case 2: {
                    mItems.remove(position);
                    if (relateCache.size() > 3) {
                        List<TemplateBase> extra = relateCache.subList(3, relateCache.size());
                        mItems.addAll(position, extra);
                    }
                    relateVideoNumLimit = false;
                    notifyDataSetChanged();
                    break;
                }

                case 3:
                    if (SdkParams.isSupportLogin()) {
                        mCommentBar.showCommentDialog();
                    }
                    break;
                default:
                    break;
            }
        } catch (final Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each timer removes its own pending message before posting again, so exactly one message of
     * each kind is waiting between ticks.
     */
    @Override
    public void handleMsg(Message msg) {
        Logger2.d(TAG, "handleMsg", msg.what);
        switch (msg.what) {
            case MSG_ON_TIMER: {
                mWeakHandler.removeMessages(MSG_ON_TIMER);
                handleTimer();
                //间隔10秒累计
                mWeakHandler.sendEmptyMessageDelayed(MSG_ON_TIMER, LOOP_CHECK_TIME);
                break;
            }
            case MSG_ON_READ_TIMER:
                mWeakHandler.removeMessages(MSG_ON_READ_TIMER);
                handleReadTimer();
                //间隔2分钟累计
                mWeakHandler.sendEmptyMessageDelayed(MSG_ON_READ_TIMER, LOOP_CHECK_READ_TIME);
                break;
            default:
                break;
        }
    }


    /**
     * Looked up once. With the status-bar placeholder present it is padded by the status bar
     * height. A completed drag-down closes the comment detail at once, without the slide
     * animation.
     */
    public void initCommentViewWrapper() {
        if (commentViewWrapper == null) {
            commentViewWrapper = (DragDownLayout) findViewById(ResourceIds3.news_detail_comment_wrapper);
            if (mStatusBar != null) {
                commentViewWrapper.setPadding(0, ImmersiveUtils.getStatusBarHeight(), 0, 0);
            }
            commentViewWrapper.setChangeListener(new ScrollStateListener() {

                @Override
                public void onFinishScroll(boolean draggedDown) {
                    if (draggedDown) {
                        hideCommentDetailView(false);
                    }
                }

                @Override
                public void onLocationChange(int distance, int dy) {
                }

            });
        }
    }

    /**
     * 隐藏评论详情页面
     */
    public boolean hideCommentDetailView(boolean bDrop) {
        // Returns true only when the overlay is visible, holds children and a detail view exists;
        // back handling treats true as consumed. With bDrop, the view slides out and the
        // background alpha fades to 0 over 230 ms before the overlay is cleared and hidden.
        if (commentViewWrapper != null && commentViewWrapper.getVisibility() == VISIBLE && commentViewWrapper.getChildCount() > 0
                && mCommentDetailView != null) {
            if (bDrop) {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(ObjectAnimator.ofFloat(mCommentDetailView, "translationY", 0, mCommentDetailView.getMeasuredHeight()).setDuration(230),
                        ObjectAnimator.ofInt(commentViewWrapper, "backgroundApha", commentViewWrapper.getBackgroundApha(), 0).setDuration(230));
                set.setInterpolator(new DecelerateInterpolator(1.5f));
                set.start();
                set.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        commentViewWrapper.removeAllViews();
                        commentViewWrapper.setVisibility(GONE);
                    }
                });
            } else {
                // Without animation the overlay is cleared and hidden immediately, which is what
                // the drag-down listener uses because the drag has already moved the view.
                commentViewWrapper.removeAllViews();
                commentViewWrapper.setVisibility(GONE);
            }
            return true;
        }
        return false;
    }

    /**
     * 显示评论详情页面
     */
    public void showComment(int from, Comment comment, boolean isShowFrom) {
        // The one lazily created detail view is reused. It is removed from the overlay and added
        // back, then filled with the comment, news ids, theme and title.
        initCommentViewWrapper();
        commentViewWrapper.removeAllViews();
        commentViewWrapper.setVisibility(VISIBLE);
        commentViewWrapper.addView(getCommentDetailView());
        mCommentDetailView.setCommentInfo(0, comment, mWebInfoData.rptId, mWebInfoData.newsKey, theme, sceneCommData, true, mWebInfoData != null ? mWebInfoData.title : "");
        // A view that has never been laid out has a measured height of 0; measuring it first gives
        // the slide a real start point below the screen.
        if (mCommentDetailView.getMeasuredHeight() == 0) {
            mCommentDetailView.measure(0, 0);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mCommentDetailView, "translationY", mCommentDetailView.getMeasuredHeight(), 0).setDuration(250),
                ObjectAnimator.ofInt(commentViewWrapper, "backgroundApha", 0, 255).setDuration(250));
        set.setInterpolator(new DecelerateInterpolator(1.5f));
        set.start();
        // After the 250 ms slide and fade-in, the reply input opens only when asked for.
        if (isShowFrom) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mCommentDetailView.showExternalMsgInput();
                }
            });
        }
    }

    /**
     * 获取评论详情页面
     */
    private View getCommentDetailView() {
        // Built once. When the detail view finishes, the list is refreshed so reply or like
        // changes appear in the comment rows.
        if (mCommentDetailView == null) {
            mCommentDetailView = new CommentInfoView(getContext());
            mCommentDetailView.setActionListener(new CommentInfoView.ActionListener() {
                @Override
                public void onRequestFinish(Object data) {

                }

                @Override
                public void onFinish(int from) {
                    notifyDataSetChanged();
                }
            });
        }
        return mCommentDetailView;
    }

    /**
     * 显示push消息
     */
    @Override
    public boolean showNews(long taskId, String jsonArray) {
        if (DEBUG) {
            Log.d("NewsDetailViewPage", "showNews taskId:" + taskId);
            Log.d("NewsDetailViewPage", "showNews newsJsonStr:" + jsonArray);
            Log.d("NewsDetailViewPage", "showNews mActivityStatus:" + mActivityStatus);
        }
        // A push dialog is shown over the root view only while resumed; otherwise false tells the
        // caller that nothing was shown.
        if (mActivityStatus == 3) {
            return PushDialogHelper.showPushDialog(getContext(), rootView, taskId, jsonArray);
        } else {
            return false;
        }
    }

    /**
     * Does nothing without a web view or while the activity is finishing. The keyboard is hidden
     * first, and the scene is "detail_top" when called for settings and "detail_bottom" otherwise.
     */
    private void doShare(boolean setting) {
        if (mWebView != null && !getActivity().isFinishing()) {
            UiUtils.hideKeyboard(getActivity());
            String scene = "detail_bottom";
            if (setting) {
                scene = "detail_top";
            }
            ShareData2 data = mWebView.getNewsData();
            ShareInfo info = new ShareInfo();
            if (mWebInfoData != null && mWebInfoData.sceneConfig != null) {
                info.scene = mWebInfoData.sceneConfig.scene;
                info.subscene = mWebInfoData.sceneConfig.subscene;
                info.referScene = mWebInfoData.sceneConfig.referScene;
                info.referSubscene = mWebInfoData.sceneConfig.referSubscene;
                info.rootScene = mWebInfoData.sceneConfig.rootScene;
                info.rootSubscene = mWebInfoData.sceneConfig.rootSubscene;
                info.sceneStyle = mWebInfoData.sceneConfig.sceneStyle;
            }
            if (mWebInfoData != null && mWebInfoData.template != null && mWebInfoData.template instanceof TemplateNews) {
                info.source = ((TemplateNews) mWebInfoData.template).source;
            }
            // Without news data from the web view, share data is built from its current title and
            // url, and the url also serves as the share url.
            if (data == null) {
                data = new ShareData2();
                data.title = mWebView.getTitle();
                data.url = mWebView.getUrl();
                data.shareUrl = mWebView.getUrl();
                info.url = mWebView.getUrl();
                data.shareSource = info;
                data.scene = scene;
            } else {
                info.url = data.url;
                data.shareSource = info;
                data.scene = scene;
            }
            ShareDialog2 shareDialog2 = ShareDialog2.create(getActivity(), mWebView, data);
            shareDialog2.setRefreshEnabled(true);
            shareDialog2.setOnImageCutListener(this);
            shareDialog2.setClippingEnabled(false);
            // Passes whether the header mode is ZMT, and since only the default mode is assigned
            // in this file, that is false here.
            shareDialog2.setFlags(true, mHeaderMode == HEADER_MODE_ZMT);
            shareDialog2.anyIconVisible();
            shareDialog2.setRefreshAndSettingsVisible(true, true);
            // Closing the dialog calls back on the bottom ad.
            shareDialog2.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mBottomAd != null) {
                        mBottomAd.back();
                    }
                }
            });
            shareDialog2.showWithAnimation();
        }
    }

    /**
     * Both the web view and the list go back to the top and the web item's translation is reset.
     * The reload runs on the web view's next message, and 100 ms later paging is reset to page 1
     * and comments are requested again. A comment task that is still running makes that request a
     * no-op.
     */
    final void refresh() {
        if (mWebView != null) {
            mWebView.customScrollTo(0);
            mRecyclerView.scrollToPositionDefault(0);
            if (mAdapter.getWebView() != null) {
                mAdapter.getWebView().setTranslationY(0);
            }
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.reload();
                    mWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNum = 1;
                            hasMore = true;
                            loadCommentNext(false);
                        }
                    }, 100);
                }
            });
        }
    }

    /**
     * Clears the stored top word, resets the title bar's search hint and hides the bottom strip by
     * dropping its list.
     */
    final void clearRecommendWord() {
        mTopWord = null;
        if (mTitleBar != null) {
            mTitleBar.setSearchLayoutText("搜索或输入网址");
        }
        mBottomWordTitleList = null;
        updateBottomRecommend();
    }


    /**
     * Only results with RESULT_OK are used. Each path compresses the image with the limits 300 and
     * 400, Base64-encodes it and sends it to the web view. Any exception is swallowed, so a bad
     * image simply sends nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
            if (data == null) {
                return;
            }
            try {
                Bundle bundle = data.getExtras();
                Bitmap bitmap = null;
                if (bundle != null) {
                    bitmap = (Bitmap) bundle.get("data");
                }
                if (bitmap != null) {
                    // The camera bitmap is also saved under a file name built from the current
                    // time in milliseconds.
                    String filename = System.currentTimeMillis() + ".jpg";
                    BitmapUtil2.saveBitmap(getContext(), bitmap, filename);
                    Bitmap newBitmap = BitmapUtil2.compressBitmap(bitmap, 300f, 400f);
                    String base64Str = BitmapUtil2.toBase64(newBitmap);
                    if (DEBUG) {
                        Log.d("NewsDetailViewPage", "Base64的Bitmap数据：" + base64Str);
                    }
                    if (base64Str != null && mWebView != null) {
                        mWebView.uploadImageMsg(base64Str);
                    }
                }
            } catch (Exception e) {
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (data == null) {
                return;
            }
            try {
                // The picked image is loaded from the path resolved from the result intent; a null
                // path skips the upload.
                String filename = BitmapUtil2.getPathFromIntent(data, getActivity());
                if (DEBUG) {
                    Log.d("NewsDetailViewPage", "pick image filename:" + filename);
                }
                if (filename != null) {
                    Bitmap bitmap = BitmapUtil2.decodeFile(filename);
                    Bitmap newBitmap = BitmapUtil2.compressBitmap(bitmap, 300f, 400f);
                    String base64Str = BitmapUtil2.toBase64(newBitmap);
                    if (DEBUG) {
                        Log.d("NewsDetailViewPage", "Base64的Bitmap数据：" + base64Str);
                    }
                    if (base64Str != null && mWebView != null) {
                        mWebView.uploadImageMsg(base64Str);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Transparent themes are recorded and then mapped to the default theme, so transparent mode
     * gets default colors and icons. mRecyclerView must already exist, and it gets the G6 color in
     * transparent mode and stays transparent otherwise.
     */
    private void initTheme(int mRootScene, int mRootSubScene) {
        theme = ThemeManager2.getThemeResId(mRootScene, mRootSubScene);
        mIsTransparentMode = (theme == ThemeManager2.transparentTheme || theme == ThemeManager2.transparentBlueTheme);
        if (mIsTransparentMode) {
            theme = StyleResources.Newssdk_DefaultTheme;
        }
        mIsDefaultColorTheme = (theme == StyleResources.Newssdk_DefaultTheme || theme == StyleResources.Newssdk_BlueTheme || theme == StyleResources.Newssdk_RedTheme);
        mIsNightMode = (theme == StyleResources.Newssdk_NightTheme);
        TypedArray typedArray = getResources().obtainTypedArray(theme);
        if (mIsTransparentMode && typedArray != null) {
            int bgColor = ColorUtil.G6[0];
            mRecyclerView.setBackgroundColor(bgColor);
        } else {
            mRecyclerView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (typedArray != null) {
            typedArray.recycle();
        }


        mIsDefaultColorTheme = (theme == StyleResources.Newssdk_DefaultTheme || theme == StyleResources.Newssdk_BlueTheme || theme == StyleResources.Newssdk_RedTheme);
        // The base background is the G11 night or day color. In transparent mode, a configured
        // background then replaces it: type 0 is a color string and type 1 is an image file path,
        // with white used if decoding throws.
        setBackgroundColor(mIsNightMode ? ColorUtil.G11[1] : ColorUtil.G11[0]);
        BackgroundInfo info = BackgroundManager.getBackground(mRootScene, mRootSubScene);
        if (mIsTransparentMode) {
            if (info != null && !TextUtils.isEmpty(info.value)) {
                if (info.type == 0) {
                    setBackgroundColor(Color.parseColor(info.value));
                }
                if (info.type == 1) {
                    try {
                        File file = new File(info.value);
                        if (file.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(info.value);
                            BitmapDrawable bmpDraweable = new BitmapDrawable(bitmap);
                            setBackgroundDrawable(bmpDraweable);
                        }
                    } catch (Throwable e) {
                        setBackgroundColor(Color.WHITE);
                    }
                }
            }
        }
        // The theme is passed on to every part that exists: title bar, comment bar, comment detail
        // view, bottom strip and bottom ad.
        if (mTitleBar != null) {
            mTitleBar.applyTheme(theme);
        }
        if (mCommentBar != null) {
            mCommentBar.setNightMode(theme == ThemeManager2.nightTheme);
        }
        //详情页评论皮肤适配
        if (mCommentDetailView != null) {
            mCommentDetailView.updateTheme(mIsNightMode);
        }
        updateBottomRecommendTheme();
        if (mBottomAd != null) {
            mBottomAd.updateTheme(mIsNightMode);
        }
    }

    /**
     * Main-looper handler shared with the text-selection helper and used for the delayed scroll;
     * onDestroy clears it.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * A click within 500 ms of the last accepted one is rejected and does not move the window. For
     * example, accepted clicks at 1000 and then 1600 surround a rejected one at 1300.
     */
    private boolean isClickTooFast() {
        boolean tooFast = false;
        long uptime = SystemClock.uptimeMillis();
        long offset = Math.abs(uptime - mLastClick);
        if (offset < mClickInterval) {
            tooFast = true;
        } else {
            tooFast = false;
            mLastClick = uptime;
        }
        return tooFast;
    }

    /**
     * Reapplies the theme, then updates only the rows of the root view's list that currently
     * exist: comment rows switch night mode and web rows switch their web view.
     */
    @Override
    public void onThemeChanged(int newTheme, int oldTheme) {
        if (mWebInfoData != null && mWebInfoData.sceneConfig != null) {
            initTheme(mWebInfoData.sceneConfig.rootScene, mWebInfoData.sceneConfig.rootSubscene);
        } else {
            initTheme(0, 0);
        }
        if (mListView != null) {
            for (int i = 0; i < mListView.getChildCount(); i++) {
                View view = mListView.getChildAt(i);
                if (view instanceof InfoCommentItemView) {
                    ((InfoCommentItemView) view).applyNightMode(mIsNightMode);
                } else if (view instanceof DetailWebItemView) {
                    if (((DetailWebItemView) view).getWebView() != null) {
                        try {
                            ((DetailWebItemView) view).getWebView().setNightMode(mIsNightMode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // The status-bar mode is updated only while attached; onAttachedToWindow updates it again
        // later.
        if (mIsAttachedToWindow) {
            updateStatusBarDarkMode();
        }
    }

    /**
     * 改变字体大小的时候，进行适配
     */
    @Override
    public void onWebViewTextSizeChanged(int scene, int subscene, int newTextSizeLevel) {
        // The zoom changes only when the broadcast scene and subscene match this page's own
        // current scene pair, since the callback was registered with that pair.
        if (mWebView != null && mWebInfoData != null) {
            if (DEBUG) {
                Log.d(TAG, "onWebViewTextSizeChanged " + scene + " " + subscene + " " + newTextSizeLevel);
            }
            WebInfoData info = mWebInfoData;
            if (info != null) {
                SceneConfig config = info.sceneConfig;
                if (config != null) {
                    if (config.scene == scene && config.subscene == subscene) {
                        mWebView.getSettings().setTextZoom(mWebView.getTextZoomWithMode(newTextSizeLevel));
                    }
                }
            }
        }
    }

    @Override
    public void onImageCut(ShareData2 shareData2) {
        boolean isImmersive = ImmersiveUtils.isImmersiveSupported();
        boolean hasFullScreenFlag = sceneCommData != null && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene);
        // The screenshot page counts the comment bar as shown if the native bar is visible or the
        // web page shows its own comment bar.
        boolean showCommentBar = mCommentBar != null && mCommentBar.getVisibility() == View.VISIBLE;
        if (mWebView != null && mWebView.mIsWebCommentBar) {
            showCommentBar = true;
        }
        ImageNavigation.showScreenshotPage(getActivity(), shareData2, rootView, isImmersive, hasFullScreenFlag, showCommentBar);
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

    @Override
    public void forceShowFullscreenNotify(boolean forceShowFullscreen) {
    }

    /**
     * Turning no-image mode on stops the web view from loading images automatically, and turning
     * it off lets it load them again.
     */
    @Override
    public void enableNoImageModeNotify(boolean bEnable) {
        if (mWebView != null) {
            mWebView.getSettings().setLoadsImagesAutomatically(!bEnable);
        }
    }

}
