/*
 * Hosts a web-based news detail page inside an activity. It turns the launch Intent into page
 * data, builds the web view, title bar, comment bar and header, then restyles the header and
 * status bar as the page scrolls. startRender is the entry point and needs setData to have run
 * first; it calls initData, initView, initTitle, initTitleMode and updateTheme in that order, then
 * the setup for the chosen header mode. Two self-reposting main-thread messages feed reading-time
 * statistics, and they count only while mActivityStatus is 3 (resumed). Theme, text-size,
 * view-mode and push registries call back through the implemented listener interfaces, keyed by
 * scene and subscene.
 */
package com.qihoo360.newssdk.page;

import android.app.Activity;
import android.content.Context;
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
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.qihoo360.newssdk.view.BaseNewsBrowserView;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.action.ActivityParamUtil;
import com.qihoo360.newssdk.view.detail.scroll.DetailWebView;
import com.qihoo360.newssdk.view.utils.ThemeColorUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Map;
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
import unnamed.SceneConfig;
import unnamed.NewsItem3;
import unnamed.LocalBroadcastHelper;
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
import unnamed.NotchUtils;
import unnamed.DensityUtil;
import unnamed.ImmersiveUtils;
import unnamed.StringUtil;
import unnamed.FileNameUtils;
import unnamed.WebViewInitializer;
import unnamed.UiUtils;
import unnamed.ColorResIds;
import unnamed.DrawableResources2;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.StringResources;
import unnamed.StyleResources;
import unnamed.NewsSdkResourceIds;

/**
 * 通用资讯详情页
 */
public class NewsCommonWebViewPage extends NewsBasePageView
		implements NewsViewModeListener, WebViewTextSizeListener, NewsShowListener, ThemeChangeListener4,
		ImageCutListener {

	/**
	 * Read once when the class loads; gates verbose logging and enabling WebView remote debugging
	 * in startRender.
	 */
	static final boolean DEBUG = SdkParams.isDebug();

	private static final String TAG = NewsWebViewPage.class.getSimpleName();
	// 新闻模板头部布局
	public static final int HEADER_MODE_DEFAULT = 0;
	/**
	 * Values of mHeaderMode, picked by initTitleMode from the article URL; startRender, pageScroll
	 * and updateProgressBarPos branch on them, and any other value takes their default branches.
	 */
	public static final int HEADER_MODE_ZMT = 1;    //自媒体header
	public static final int HEADER_MODE_CODE_PAGE = 2;
	public static final int HEADER_MODE_MEDIA_JUHE = 3; // 媒体聚合

    /**
     * Boolean intent extra; when true, initCommentBar hides the comment bar even if login is
     * supported and the URL allows comments.
     */
    public static final String KEY_HIDECOMMENTBAR = "hide_commentbar";

	/**
	 * Long read from the extras bundle in startRender (0 when the bundle or key is missing) and
	 * handed to the web view's setNews.
	 */
	public static final String KEY_CLICK_TIME_FROM_LIST = "key_click_time_from_list";

	/**
	 * Lifecycle marker: 1 after startRender, 2 on pause, 3 on resume, 4 on destroy. Only 3 lets
	 * timers, the TimeCalcTask filter and push dialogs take effect.
	 */
	private int mActivityStatus = 0;

	/**
	 * Runs on the main looper and holds the page weakly; carries the two timer messages and is
	 * also handed to the text-selection helper.
	 */
	final NewsCommonWebViewPage.LoopHandler mHandler = new NewsCommonWebViewPage.LoopHandler(this);
	/**
	 * Matched in onActivityResult: 1 expects a camera bitmap in the "data" extra, 0 expects a
	 * picked image whose file path BitmapUtil2 resolves.
	 */
	private final static int REQUEST_CODE_IMAGE_CAPTURE = 1;
	private final static int REQUEST_CODE_PICK_IMAGE = 0;

	/**
	 * One fixed pool of four threads shared by every page instance; checkWhetherShowPop runs its
	 * work here.
	 */
	static ExecutorService sExecutors = Executors.newFixedThreadPool(4);

	/**
	 * Message ids for mHandler; each handled message reposts itself, so a timer runs until
	 * pauseTimer or onStop removes it.
	 */
	private static final int TIME_TIMER_MESSAGE_ID = 0;
	private static final int TIME_READ_TIMER_MESSAGE_ID = 1;

	/**
	 * 每10秒钟自动更新上次阅读时间
	 */
	private static final long TIME_INTERVAL_TIMER = 10000;

	/**
	 * 每120秒更新一次阅读时间
	 */
	private static final long TIME_READ_TIMER = 120000L;

	/**
	 * Set in initTitle from NewsExportHelper; when true, initTitleMode skips URL-based header
	 * detection and the page keeps the default header.
	 */
	private boolean mIsFromExport;

	/**
	 * True only for share-export URLs. It hides the title's right-left button, turns off
	 * media-aggregation scroll handling, and changes what onCommentWindowFocus restores.
	 */
	private boolean mIsShareExposed = false;

	/**
	 * Created and registered by initCommentWeb at the end of startRender; onDestroy unregisters it
	 * only when it is non-null.
	 */
	private CommentEvent mCommentWebEvent;
	/**
	 * Set in startRender when the intent's package and origin extras both match exactly; passed on
	 * to setNews.
	 */
	private boolean mIsFromQihooBrowserSearch = false;

	/**
	 * The weak reference lets a discarded page be collected while delayed messages are queued;
	 * once it is gone, a message is dropped without reposting, which ends that timer loop.
	 */
	static final class LoopHandler extends Handler {
		private final WeakReference<NewsCommonWebViewPage> mTarget;

		LoopHandler(NewsCommonWebViewPage w) {
			super(Looper.getMainLooper());
			mTarget = new WeakReference<NewsCommonWebViewPage>(w);
		}

		@Override
		public void handleMessage(Message msg) {
			NewsCommonWebViewPage page = mTarget.get();
			if (page == null) {
				return;
			}
			// Reposting after the work keeps a fixed gap: every 120 s for the read timer and every
			// 10 s for the interval timer.
			if (msg.what == TIME_READ_TIMER_MESSAGE_ID) {
				page.handleReadTimer();
				this.sendEmptyMessageDelayed(TIME_READ_TIMER_MESSAGE_ID, TIME_READ_TIMER);
			} else if (msg.what == TIME_TIMER_MESSAGE_ID) {
				page.handleTimer();
				this.sendEmptyMessageDelayed(TIME_TIMER_MESSAGE_ID, TIME_INTERVAL_TIMER);
			}
		}
	}

	/**
	 * Built by initData from a template, a URL or JSON extras; if it ends up null, startRender
	 * finishes the page.
	 */
	WebInfoData mWebInfoData;
	TemplateBase mTemplate;
	SceneConfig sceneCommData;
	/**
	 * Created only when initData finds a non-empty URL, so it stays null otherwise and the
	 * TimeCalcSecManager calls receive null.
	 */
	private TimeCalcTask timeData;
	/**
	 * Started in initData together with timeData, using the same content way and URL.
	 */
	ReadCommentTracker mBehaviorIdentify;
	/**
	 * Style resource id from ThemeManager2 for the root scene; updateTheme derives the
	 * default-color, transparent and night flags from it.
	 */
	private int mTheme;
	/**
	 * Two-state latch for media-aggregation headers: flips to 1 when scrolling past 160 dp and
	 * back to 0 below it, so the title bar moves once per crossing.
	 */
	private int mTitleState;
	/**
	 * Set true when the comment window first takes focus and not cleared anywhere in this class;
	 * isCommentState returns it.
	 */
	boolean mIsCommentState;
	/**
	 * Color applied to the added status-bar view. updateStatusBarTranslucent recomputes it as
	 * white or transparent, and it becomes grey 0xFF777777 when mIsSupportDarkMode is explicitly
	 * false.
	 */
	private int mStatusBarColor = 0xffffffff;
	/**
	 * Last color actually applied; null until the first call, which lets statusBarColor skip
	 * repeated setBackgroundColor calls for the same value.
	 */
	private Integer mCurrentStatusBarColor;

	/**
	 * Visibility of the title's right-left layout saved on comment focus; restored on blur only
	 * for share-export pages.
	 */
	private boolean mLastRightLeftLayoutShow = false;

	private BaseNewsBrowserView mRoot;
	NewsWebView mWebView;
	CommonTitleBar mTitleBar;
	private ProgressBar mProgressBar;

	private View mReloadView;
	private LoadingView mLoadingView;

	InfoPageCommentBar mCommentBar;
	/**
	 * While true, pageScroll overrides the requested distance so the header stays collapsed (ZMT)
	 * or at the top (code page).
	 */
	private boolean mCommentWindowShowing;
	private ViewGroup mWebViewContainer;
	private RelativeLayout mRlZmtHead;
	ImageView mIvZmtLogo;
	TextView mTvZmtName;
	ImageView mIvZmtBg;
	private ImageView mIvZmtMengceng;
	private View mZmtNightCover;
	private View mZmtTitleBg;

	private View mStatusBar;
	/**
	 * Pixel distances set in startRender: the ZMT header collapse range, the 44 dp code-page
	 * range, and the 150 dp header and mask height.
	 */
	private int mHeadZmtMaxOffset;
	private int mHeadNormalMaxOffset;
	private int mMengCengHeight;
	/**
	 * Tracks whether the title bar has been moved down and shown, so moveDown and moveUp run only
	 * when the state changes.
	 */
	private boolean mTitleBarCenterShow;

	/**
	 * Current scroll distance and the value saved on comment focus; blur passes the saved one back
	 * to pageScroll.
	 */
	private int mPageScrollDis;
	private int mLastPageScrollDis;

	/**
	 * Created only for share-export URLs; updateTheme swaps them to night icons only when both
	 * exist.
	 */
	private ImageView mTitleWechatIV;
	private ImageView mTitleTimelineIV;

	//滚动体系中使用
	private boolean mIsTransparentMode;
	/**
	 * Both derived from mTheme in updateTheme and read throughout pageScroll and the status-bar
	 * code.
	 */
	private boolean mIsDefaultColorTheme;
	private boolean mIsNightMode;

	/**
	 * Nullable; the grey status-bar fallback applies only when it is non-null and false, so it has
	 * no effect while null.
	 */
	private Boolean mIsSupportDarkMode;
	private Boolean mIsDarkMode;
	/**
	 * Both created in startRender after mRoot exists; the selection helper is also consulted by
	 * the back-press handlers.
	 */
	private TextSelectionShareHelper mWebPageBottomTextManager;
	private DownloadShareHandler mImageDownloadManager = null;

	private int mHeaderMode;
	private boolean mLastRightLeftImageShow = false;

	/**
	 * Built lazily by showAttentionPopupWindow; onDestroy dismisses it and clears the reference so
	 * later delayed runnables see null.
	 */
	PopupWindow mAttentionPopWindow;
	private long mLastClick;
	/**
	 * Minimum gap, in milliseconds, between accepted share clicks in isClickTooFast.
	 */
	private long mClickInterval = 500L;

	/**
	 * Author id and name from zmtInfo via updateZmtId; an empty qid suppresses the attention popup
	 * check.
	 */
	String qid = null;
	private String qName = null;
	/**
	 * Time the collapsed title was last revealed; showAttentionPopupWindow delays the popup so it
	 * appears at least 500 ms after this.
	 */
	private long startCheckTime = 0L;

	/**
	 * Set by setData. getActivity falls back to casting the context when mActivity is null.
	 */
	private Activity mActivity;
	private Intent mIntent;

	public NewsCommonWebViewPage(Context context) {
		super(context);
		init();
	}

	public NewsCommonWebViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Must run before startRender, because getIntent only returns this stored Intent; without it
	 * the intent is null and initData finds no data.
	 */
	public void setData(Activity activity, Intent intent) {
		mActivity = activity;
		mIntent = intent;
	}

	final Activity getActivity() {
		return mActivity != null ? mActivity : (Activity)getContext();
	}

	private Window getHostWindow() {
		return getActivity().getWindow();
	}

	private Intent getIntent() {
		return mIntent;
	}

	private FrameLayout mVideocontainer;

	private void init() {
	}

	/**
	 * Builds the page with the activity as its context and stores the activity and intent;
	 * rendering is left to the caller.
	 */
	public static NewsCommonWebViewPage createNewsCommonWebPageView(Activity activity, Intent intent) {
		NewsCommonWebViewPage view = new NewsCommonWebViewPage(activity);
		view.setData(activity, intent);
		return view;
	}

	/**
	 * Attaches the page to the parent before startRender, so the inflated views join a hierarchy
	 * that already has a parent.
	 */
	public static void showAt(Activity activity, ViewGroup parent, Intent intent) {
		NewsCommonWebViewPage view = NewsCommonWebViewPage.createNewsCommonWebPageView(activity, intent);
		parent.addView(view);
		view.startRender();
	}

	@Override
	public void startRender() {

		// Rendering has started, but statistics still wait for onActivityResume to set 3.
		mActivityStatus = 1;

		// Clears the one-shot guard so this render can fire one attention check.
		isChecked = false;

		Intent intent = getIntent();
		//从系统搜索打开的页面
		mIsFromQihooBrowserSearch = false;
		if (intent != null
				&& "com.qihoo.browser".equals(intent.getStringExtra("extra_key_from_package"))
				&& "search".equals(intent.getStringExtra("extra_key_from_where"))) {
			mIsFromQihooBrowserSearch = true;
		}
		// Falls back to an empty SceneConfig so every later scene lookup has an object to read.
		sceneCommData = ActivityParamUtil.getSceneCommDataWithIntent(intent);
		if (sceneCommData == null) {
			sceneCommData = new SceneConfig();
		}
        // In llq mode the scene, subscene, root scene and root subscene are forced to 9001 and 1,
        // overriding whatever the intent supplied.
        if(SdkParams.isLlqMode()) {
            sceneCommData.scene = 9001;
            sceneCommData.subscene = 1;

            sceneCommData.rootScene = 9001;
            sceneCommData.rootSubscene = 1;
        }

		// For force-on-top scenes on devices without a portrait notch, adds show-when-locked,
		// dismiss-keyguard and fullscreen bits to the window attributes object.
		if (sceneCommData != null && ViewModeRegistry.isForceShowOnTop(sceneCommData.scene, sceneCommData.subscene)) {
			if (!NotchUtils.hasNotchInPortrait(getContext())) {
				final Window window = getHostWindow();
				WindowManager.LayoutParams attrs = window.getAttributes();
				attrs.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
				attrs.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
				attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			}
		}

		// A false result means no usable data, or the URL was handed off to the browser; the page
		// finishes before anything is inflated.
		if (!initData()) {
			finish();
			return;
		}

		if (sceneCommData != null && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene)) {
			if (!NotchUtils.hasNotchInPortrait(getContext())) {
				final Window window = getHostWindow();
				WindowManager.LayoutParams attrs = window.getAttributes();
				attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			}
		}
		// The layout must be inflated before initView looks up its views. initTitle sets
		// mIsFromExport, which initTitleMode then reads, so their order matters.
		addView(View.inflate(getContext(), LayoutIds2.newssdk_page_news_webview, null));
		initView();
		initTitle();
		initTitleMode();

		// A portrait notch cancels forced fullscreen here, as it does in
		// updateStatusBarTranslucent.
		boolean isForceFullScreen  = sceneCommData != null && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene);

		if(NotchUtils.hasNotchInPortrait(getContext())){
			isForceFullScreen = false;
		}

		// The status bar height is subtracted unless the page is forced fullscreen. Example at 3
		// px per dp with a 72 px status bar: 318 − 72 = 246 px; in forced fullscreen it stays 318.
		if(!isForceFullScreen){
			mHeadZmtMaxOffset = DensityUtil.dip2px(getContext(), 106.0F) - ImmersiveUtils.getStatusBarHeight();
		} else{
			mHeadZmtMaxOffset = DensityUtil.dip2px(getContext(), 106.0F);
		}
		mHeadNormalMaxOffset = DensityUtil.dip2px(getContext(), 44.0F);
		mMengCengHeight = DensityUtil.dip2px(getContext(), 150.0F);

		// With scene data, the page registers for view-mode changes under its scene and unique id
		// and takes the root scene's theme; without it, the theme for scene 0/0 is used.
		if (mWebInfoData != null && mWebInfoData.sceneCommData != null) {
			ViewModeRegistry.registerDetailListener(mWebInfoData.sceneCommData.scene, mWebInfoData.sceneCommData.subscene, mWebInfoData.uniqueId, this);
			updateTheme(mWebInfoData.sceneCommData.rootScene, mWebInfoData.sceneCommData.rootSubscene);
		} else {
			updateTheme(0, 0);
		}
		mReloadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mWebView != null) {
					mWebView.reload();
				}
			}
		});

		// Needs mRoot from initView and mWebInfoData from initData; onDestroy unregisters it.
		mImageDownloadManager = new DownloadShareHandler(getContext(), mRoot, mWebInfoData);
		mImageDownloadManager.register();


		Bundle extras = ActivityParamUtil.getExtrasWithIntent(getIntent());
		long clickTimeFromList = 0;
		if (extras != null) {
			clickTimeFromList = extras.getLong(KEY_CLICK_TIME_FROM_LIST);
		}

		mWebView.setActivityName("NewsWebViewPage");

		mWebView.setActivityTitleMode(mHeaderMode);
		// Hands the page's views and flags to the web view, which then drives the title bar,
		// progress bar, loading and reload views itself.
		mWebView.setNews(getActivity(), mWebInfoData, mTitleBar, mProgressBar, mLoadingView, mReloadView, mIsFromExport,
				mIsShareExposed,clickTimeFromList, mVideocontainer, mIsFromQihooBrowserSearch);
		mRoot.init(mWebView, mImageDownloadManager);
		mWebPageBottomTextManager = new TextSelectionShareHelper(getActivity(), mRoot, mWebView, mWebInfoData,
				mTemplate, mHandler);
		mWebPageBottomTextManager.setupSelectionListener();

		// Every message posted from the page's script is treated as the current text selection and
		// forwarded to the selection helper.
		mWebView.setOnWebMessageListener(new NewsWebView.WebMessageListener() {
			@Override
			public void onPostMessage(String s, Map<String, String> map) {
				mWebPageBottomTextManager.handleSelection(s);
			}
		});

		// The hasMessages checks avoid queueing a second copy if resumeTimer already scheduled
		// them from onAttachedToWindow.
		if (!mHandler.hasMessages(TIME_TIMER_MESSAGE_ID)) {
			mHandler.sendEmptyMessageDelayed(TIME_TIMER_MESSAGE_ID, TIME_INTERVAL_TIMER);
		}
		if (!mHandler.hasMessages(TIME_READ_TIMER_MESSAGE_ID)) {
			mHandler.sendEmptyMessageDelayed(TIME_READ_TIMER_MESSAGE_ID, TIME_READ_TIMER);
		}

		TimeCalcSecManager.addCalc(timeData);
		InViewNewsManager.registerNewsListener(this);
		// Any exception from WebView initialization is dropped so the rest of startRender still
		// runs.
		try {
			WebViewInitializer.init(getContext());
		} catch (Exception e) {
		}

		if (mWebInfoData != null && mWebInfoData.sceneCommData != null) {
			// Registers under the page's hash code as a string, so each page instance has its own
			// entry for root-scene theme changes.
			ThemeManager2.addDetailThemeListener(mWebInfoData.sceneCommData.rootScene, mWebInfoData.sceneCommData.rootSubscene, "" + hashCode(), this);
		}

		if (mWebInfoData != null && mWebInfoData.sceneCommData != null) {
			// Text-size callbacks are keyed by this page's own scene and subscene, not the root
			// scene; onWebViewTextSizeChanged checks them again.
			TextSizeNotifier.registerCallback(mWebInfoData.sceneCommData.scene, mWebInfoData.sceneCommData.subscene, "" + hashCode(), this);
		}

		// Applies the header setup that matches the mode picked by initTitleMode; everything other
		// than ZMT, media aggregation and code page uses the default setup.
		if (mHeaderMode == HEADER_MODE_ZMT) {
			zmtModeTitle();
		} else if (mHeaderMode == HEADER_MODE_MEDIA_JUHE) {
			mediaJuheModelTitle();
		} else if (mHeaderMode == HEADER_MODE_CODE_PAGE) {
			codePageModeTitle();
		} else {
			defaultModeTitle();
		}

		// Runs after the header setup, because a code page must end with a zero top margin on the
		// web view.
		updateStatusBarTranslucent();

		if (mIsShareExposed) {
			mTitleBar.setRightButtonLeftVisible(false);
		}

		// When the page's content height changes, the selection helper re-positions its
		// highlighted spans.
		mWebView.setWebContentChangedListener(new NewsWebView.IWebContentChangedListener() {
			@Override
			public void onContentHeightChanged(int contentHeight) {
				if (mWebPageBottomTextManager != null) {
					//更新span坐标
					mWebPageBottomTextManager.onWebContentChanged();
				}
			}
		});

		// 调试模式下允许远程调试WebView
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// Calls the static setWebContentsDebuggingEnabled on the imported WebView class through
		// reflection, only in debug builds on API 19 or later; failures are only printed.
		if (DEBUG && currentapiVersion >= 19) {
			try {
				Method setWebContentsDebuggingEnabled = WebView.class.getMethod("setWebContentsDebuggingEnabled", boolean.class);
				setWebContentsDebuggingEnabled.invoke(null, true);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		// Applies the header, title bar and status-bar state for a page scrolled to the top.
		pageScroll(0);
		initCommentWeb();
	}

	/**
	 * If immersive mode is supported and the page is not forced fullscreen, the web view sits 44
	 * dp plus the status-bar height down, a colored status-bar view is inserted once, and the
	 * title bar is pushed below it. Otherwise the margin is 44 dp. Code pages finally set the
	 * margin to 0, so content runs under the title bar.
	 */
	private void updateStatusBarTranslucent() {
		aLog().debug(TAG, "#updateStatusBarTranslucent :", new Throwable[0]);
		boolean isForceFullScreen  = sceneCommData != null && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene);
		if(NotchUtils.hasNotchInPortrait(getContext())){
			isForceFullScreen = false;
		}

		if (ImmersiveUtils.isImmersiveSupported() && !isForceFullScreen) {
			((ViewGroup.MarginLayoutParams) mWebView.getLayoutParams()).topMargin =
					DensityUtil.dip2px(getContext(), 44.0F) + ImmersiveUtils.getStatusBarHeight();
			// Created only once and inserted at index 0, so it sits behind the other children of
			// mRoot.
			if (mStatusBar == null) {
				aLog().debug(TAG, "#updateStatusBarTranslucent : add StatusBar !!!", new Throwable[0]);
				mStatusBar = new View(getContext());
				statusBarColor(Color.TRANSPARENT);

				ViewGroup.LayoutParams params =
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImmersiveUtils.getStatusBarHeight());
				mRoot.addView(mStatusBar, 0, params);
			}
			aLog().debug(TAG, "#updateStatusBarTranslucent : setStatusBarTranslucent !!!", new Throwable[0]);
			// White for the default color themes and transparent otherwise. Default or transparent
			// themes ask for dark status icons, and the color turns grey when dark mode is
			// explicitly unsupported.
			mStatusBarColor = mIsDefaultColorTheme ? 0xFFFFFFFF : 0x00000000;
			if (mIsDefaultColorTheme || mIsTransparentMode) {
				setStatusBarDarkMode(true);
				if (mIsSupportDarkMode != null && !mIsSupportDarkMode) {
					mStatusBarColor = 0xFF777777;
				}
			} else {
				setStatusBarDarkMode(false);
			}
			statusBarColor(mStatusBarColor);

			// Any failure while setting the title bar's top margin is ignored.
			try {
				((ViewGroup.MarginLayoutParams) mTitleBar.getLayoutParams()).topMargin = ImmersiveUtils.getStatusBarHeight();
			} catch (Throwable e) {
				//
			}

		} else {
			((ViewGroup.MarginLayoutParams) mWebView.getLayoutParams()).topMargin =
					DensityUtil.dip2px(getContext(), 44.0F);
			aLog().debug(TAG, "#updateStatusBarTranslucent : Disable !!!", new Throwable[0]);
		}

		// Checked last so the code-page override wins over both branches above.
		if (mHeaderMode == HEADER_MODE_CODE_PAGE) {
			((ViewGroup.MarginLayoutParams) mWebView.getLayoutParams()).topMargin = 0;
		}
	}

	/**
	 * Does nothing until the page is attached and the status-bar view exists; onAttachedToWindow
	 * calls it again for that reason. If ImmersiveUtils applies the icon mode, the bar turns
	 * transparent; otherwise, dark mode falls back to a 0x77000000 background.
	 */
	private void setStatusBarDarkMode(boolean isDarkMode) {

		if(!mIsAttachedToWindow) {
			return;
		}

		if(mStatusBar == null){
			return;
		}
		if (ImmersiveUtils.setStatusBarDarkMode(getActivity(), isDarkMode)) {
			mStatusBar.setBackgroundColor(Color.TRANSPARENT);
		} else if (isDarkMode) {
			mStatusBar.setBackgroundColor(0x77000000);
		}
	}

	/**
	 * Refreshes the comment count only for the detail action whose "url" extra equals this page's
	 * rawUrl, so broadcasts about other articles are ignored.
	 */
	private void initCommentWeb() {
		mCommentWebEvent = new CommentEvent() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("com.qihoo.detai.action")
						&& intent.getStringExtra("url").equals(mWebInfoData.rawUrl)){
					mCommentBar.updateCommentNum();
				}
			}
		};

		//注册本地广播监听
		IntentFilter intentFilter = new IntentFilter("com.qihoo.detai.action");
		// Registered with the SDK-wide context rather than the activity; onDestroy unregisters it
		// with the same helper.
		LocalBroadcastHelper.getInstance(SdkParams.getContext())
				.registerReceiver(mCommentWebEvent, intentFilter);
	}

	/**
	 * Steps back in web history first, then clears an open selection share view by sending an
	 * empty selection; only when neither applies does it finish the page and return false.
	 */
	@Override
	public boolean onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else if (mWebPageBottomTextManager != null && mWebPageBottomTextManager.isShareViewShowing()) {
			mWebPageBottomTextManager.handleSelection("");
			return true;
		} else {
			finish();
		}
		return false;
	}

	/**
	 * Same order as onBackPressed without finishing the page; false leaves the back press to the
	 * caller.
	 */
	@Override
	public boolean onViewBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else if (mWebPageBottomTextManager != null && mWebPageBottomTextManager.isShareViewShowing()) {
			mWebPageBottomTextManager.handleSelection("");
			return true;
		}
		return false;
	}

	/**
	 * Looks up the inflated views, then creates the web view in code and adds it to the container
	 * with a 44 dp top margin, which updateStatusBarTranslucent later adjusts.
	 */
	public void initView() {
		mRoot = (BaseNewsBrowserView) findViewById(ResourceIds3.newswebviewpage_root);
		mTitleBar = (CommonTitleBar) findViewById(ResourceIds3.newswebviewpage_newstitlebar);
		mProgressBar = (ProgressBar) findViewById(ResourceIds3.newswebviewpage_pb_progress);

		mWebViewContainer = (ViewGroup) findViewById(ResourceIds3.newswebviewpage_container);

		//		全屏播放视频的容器
		mVideocontainer = (FrameLayout) findViewById(ResourceIds3.videoContainer);

		mReloadView = findViewById(ResourceIds3.newswebviewpage_newswebview_error);

		mCommentBar = (InfoPageCommentBar) findViewById(ResourceIds3.newswebviewpage_commentbar);
		mRlZmtHead = (RelativeLayout) findViewById(ResourceIds3.rl_zmt_head);
		mIvZmtLogo = (ImageView) findViewById(ResourceIds3.iv_zmt_head_logo);
		mTvZmtName = (TextView) findViewById(ResourceIds3.tv_zmt_head_name);
		mIvZmtBg = (ImageView) findViewById(ResourceIds3.iv_zmt_head_bg);
		mIvZmtMengceng = (ImageView) findViewById(ResourceIds3.iv_zmt_head_mengceng);
		mZmtNightCover = findViewById(ResourceIds3.zmt_head_night_cover);
		mZmtTitleBg = findViewById(ResourceIds3.iv_zmt_head_title_bg);

		mWebView = new NewsWebView(getContext(), this);
		mWebView.mContentListener = new NewsCommonWebViewPage$3(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = DensityUtil.dip2px(getContext(), 44.0F);
		mWebView.setLayoutParams(params);
		mWebViewContainer.addView(mWebView);

	}

	/**
	 * Back and close both finish the page. The right button opens the top share popup, throttled
	 * by isClickTooFast. Backgrounds start transparent, and the right buttons stay hidden until
	 * the header mode decides.
	 */
	private void initTitle() {
		if (mTitleBar != null) {
			mTitleBar.setLeftButtonOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					finish();
				}
			});

			mTitleBar.setRightButtonOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (isClickTooFast()) {
						return;
					}
					doShare(true);
				}
			});

			mTitleBar.setCloseButtonOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			mTitleBar.setBackgroundColor(Color.TRANSPARENT);
			mTitleBar.getRootView().setBackgroundColor(Color.TRANSPARENT);
			mTitleBar.setRightButtonVisible(false);
			mTitleBar.setRightButtonLeftLayoutVisible(false);
		}

		mIsFromExport = NewsExportHelper.getSceneHelper().isFromExport(getContext(), getIntent(), mTitleBar);
	}

	/**
	 * Picks the header from the URL unless the page came from export. A URL containing
	 * "articlety=zmt" becomes ZMT when isZmt agrees and media aggregation otherwise; other URLs
	 * are media aggregation, then code page (needs both isCodePage and isZmt), then default. An
	 * empty URL leaves the previous mode.
	 */
	public void initTitleMode() {
		if (mWebInfoData != null && !TextUtils.isEmpty(mWebInfoData.url)) {
			mHeaderMode = HEADER_MODE_DEFAULT;

			final String url = mWebInfoData.url;

			if (!mIsFromExport) {
				if (url.contains("articlety=zmt")) {
					if (FileNameUtils.isZmt(url)) {
						mHeaderMode = HEADER_MODE_ZMT;
						aLog().debug(TAG, "#initTitleMode : mHeaderMode = HEADER_MODE_ZMT", new Throwable[0]);
					} else {
						mHeaderMode = HEADER_MODE_MEDIA_JUHE;
						aLog().debug(TAG, "#initTitleMode : mHeaderMode = HEADER_MODE_MEDIA_JUHE", new Throwable[0]);
					}

				} else if (FileNameUtils.isMediaJuhe(url)) {
					mHeaderMode = HEADER_MODE_MEDIA_JUHE;
					aLog().debug(TAG, "#initTitleMode : mHeaderMode = HEADER_MODE_MEDIA_JUHE", new Throwable[0]);
				} else if (FileNameUtils.isCodePage(url) && FileNameUtils.isZmt(url)) {
					mHeaderMode = HEADER_MODE_CODE_PAGE;
					aLog().debug(TAG, "#initTitleMode : mHeaderMode = HEADER_MODE_CODE_PAGE", new Throwable[0]);
				} else {
					aLog().debug(TAG, "#initTitleMode : mHeaderMode = HEADER_MODE_DEFAULT", new Throwable[0]);
				}

				//导出页面特殊处理
				if (FileNameUtils.isShareExport(url)){
					mIsShareExposed = true;

					mTitleWechatIV = new ImageView(getContext());
					LinearLayout.LayoutParams avatarParam =
							new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
					avatarParam.rightMargin = DensityUtil.dip2px(getContext(), 15.0F);
					mTitleWechatIV.setImageResource(DrawableResources2.newssdk_title_share_wechat);
					mTitleWechatIV.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							doShare(false);
						}
					});
					mTitleBar.getRightButtonLeftLayout().addView(mTitleWechatIV, avatarParam);

					mTitleTimelineIV = new ImageView(getContext());
					LinearLayout.LayoutParams avatarParam2 =
							new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);

					mTitleTimelineIV.setImageResource(DrawableResources2.newssdk_title_share_timeline);
					mTitleTimelineIV.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							doShare(false);
						}
					});
					mTitleBar.getRightButtonLeftLayout().addView(mTitleTimelineIV, avatarParam2);
				}
			} else {
				aLog().debug(TAG, "#initTitleMode : mHeaderMode = HEADER_MODE_DEFAULT", new Throwable[0]);
			}
		}
	}

	/**
	 * setStatusBarDarkMode is a no-op before attachment, so the icon mode is reapplied here;
	 * timers restart because detaching paused them.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mIsTransparentMode || mIsDefaultColorTheme) {
			setStatusBarDarkMode(true);
		} else {
			setStatusBarDarkMode(false);
		}
		resumeTimer();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		pauseTimer();
	}

	/**
	 * 页面是否已经放进屏幕中
	 */
	private boolean isInScreen() {
		// True only when the page has both a parent and a grandparent; onActivityResume uses it to
		// decide whether to restart timers.
		return getParent() != null && getParent().getParent() != null;
	}

	/**
	 * 自媒体头部模式
	 */
	public void zmtModeTitle() {
		mRlZmtHead.setVisibility(View.VISIBLE);
		mRlZmtHead.getLayoutParams().height = DensityUtil.dip2px(getContext(), 150.0F);

		if (mIvZmtMengceng != null) {
			if (mIsTransparentMode) {
				int color = ThemeColorUtil.getColorFromResource(getContext(),
						StyleResources.Newssdk_DefaultTheme,
						NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_root_bg, 0xFAFAFA);
				mIvZmtMengceng.setBackgroundColor(color);
				mIvZmtMengceng.setVisibility(View.VISIBLE);
			} else {
				mIvZmtMengceng.setVisibility(View.GONE);
			}
		}

		mZmtNightCover.setVisibility(mIsNightMode ? VISIBLE : GONE);
		mTvZmtName.setTextColor(mIsNightMode ? Color.parseColor("#888888") : Color.parseColor("#ffffff"));

		mIvZmtLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the author logo opens the author page with the current web info and the
				// tapped view.
				NewsZmtAuthorActivity.showFromNewsWebview(getActivity(), mWebInfoData, v);
			}
		});
		if(mIsTransparentMode){
			mZmtTitleBg.setVisibility(View.GONE);
		}else {
			mZmtTitleBg.setVisibility(View.VISIBLE);
			mZmtTitleBg.getLayoutParams().height = DensityUtil.dip2px(getContext(), 150.0F);
		}
		mTitleBar.setVisibility(View.INVISIBLE);
		mTitleBar.setRightButtonLeftVisible(true);
		mTitleBar.hideDividers();
		mTitleBar.setTitleBarCenterShowAtLeft(true);
		mTitleBar.setCenterLeftLarge(true);

		JSONObject gm = null;
		if (mWebInfoData != null) {
			gm = mWebInfoData.zmtInfo;
		}
		if (gm != null) {
			final String name = gm.optString("name");
			final String bgUrl = gm.optString("textimg");
			final String logoUrl = gm.optString("pic");

			updateZmtId(gm);

			Logger.getLogger("Webview").info("ccccccccc", "zmtModeTitle name" + name + ", bgUrl =" + bgUrl + ", logoUrl =" + logoUrl);
			NewsImageLoader.getInstance().displayImage(bgUrl, mIvZmtBg, ImageOptions.zmtBgOptions(getContext()), mWebInfoData);
			NewsImageLoader.getInstance().displayImage(logoUrl, mIvZmtLogo, ImageOptions.zmtLogoOptions(getContext()), mWebInfoData);
			mTvZmtName.setText(name);
		}

		// A manual tap uses up the one-shot guard and runs the attention check when an author id
		// is known.
		mTitleBar.setRightButtonLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				isChecked = true;
				if (!TextUtils.isEmpty(qid)) {
					checkWhetherShowPop(qid);
				}
			}
		});

		// Tapping the collapsed title or its logo re-applies the current scroll distance,
		// redrawing the header state.
		mTitleBar.getCenterTextView().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pageScroll(mPageScrollDis);
			}
		});
		mTitleBar.getCenterLeftImageView().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pageScroll(mPageScrollDis);
			}
		});
    }

	/**
	 * Clears both values first, so a null JSON object leaves empty strings rather than a previous
	 * author's id.
	 */
	private void updateZmtId(JSONObject gm) {
		qid = "";
		qName = "";
		if (gm != null) {
			qid = gm.optString("id");
			qName = gm.optString("name");
		}
	}

	/**
	 * 媒体聚合
	 */
	public void mediaJuheModelTitle() {
		//去除右边图标
		mTitleBar.setRightButtonLeftVisible(false);
		//设置导航栏分割线
		if (!mIsTransparentMode) {
			mTitleBar.showDivider1();
		} else {
			mTitleBar.hideDividers();
		}

		// In media-aggregation mode the right-left button opens the top share popup.
		mTitleBar.setRightButtonLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				doShare(true);
			}
		});

		// Places the progress bar just under the title bar, since this header does not change
		// height.
		setProgressBarPositionNormal();
	}

	/**
	 * Unless forced fullscreen, a title background strip exactly one status bar tall is shown
	 * behind the status bar.
	 */
	public void codePageModeTitle() {
		boolean isForceFullScreen  = sceneCommData != null && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene);
		if(!isForceFullScreen){
			mZmtTitleBg.setVisibility(View.VISIBLE);
			mZmtTitleBg.getLayoutParams().height = ImmersiveUtils.getStatusBarHeight();
		}
		mTitleBar.setRightButtonLeftVisible(true);
		mTitleBar.hideDividers();
	}

	/**
	 * 默认模式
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
	 * Example at 3 px per dp: 50 dp gives 150 + 2 = 152 px, and with immersive mode and a 72 px
	 * status bar the bar moves to 224 px.
	 */
	private void setProgressBarPositionNormal() {
		int progressPos = DensityUtil.dip2px(getContext(), 50.0F) + 2;
		boolean isForceFullScreen  = sceneCommData != null && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene);
		if (ImmersiveUtils.isImmersiveSupported() && !isForceFullScreen) {
			progressPos += ImmersiveUtils.getStatusBarHeight();
		}
		mProgressBar.setTranslationY(progressPos);
	}

	/**
	 * In ZMT mode the progress bar follows the bottom of the collapsing header: 150 dp minus the
	 * scroll, clamped to the collapse range. With 450 px and a 246 px range, a 100 px scroll gives
	 * 350 and a 400 px scroll gives 204. Code pages use the normal spot only at the top and 0 once
	 * scrolled.
	 */
	private void updateProgressBarPos(int scrollDis) {
		if (mHeaderMode == HEADER_MODE_ZMT) {
			int realYDis = scrollDis > mHeadZmtMaxOffset ? mHeadZmtMaxOffset : scrollDis;
			mProgressBar.setTranslationY(mMengCengHeight - realYDis);
		} else if (mHeaderMode == HEADER_MODE_CODE_PAGE){
			if(scrollDis == 0){
				setProgressBarPositionNormal();
			}else {
				mProgressBar.setTranslationY(0);
			}
		} else {
			setProgressBarPositionNormal();
		}
	}

	/**
	 * Treats every external scroll report as a user scroll, so the progress bar moves with it.
	 */
	@Override
	public void pageScroll(int scrollDis) {
		pageScroll(scrollDis, true);
	}

	/**
	 * While the comment window shows, ZMT is pinned fully collapsed and code pages to the top.
	 * isUserScroll false, used on comment focus, leaves the progress bar in place.
	 */
	public void pageScroll(int scrollDis, boolean isUserScroll) {

		if (mCommentWindowShowing) {
			if (mHeaderMode == HEADER_MODE_ZMT) {
				scrollDis = mHeadZmtMaxOffset;
			} else if (mHeaderMode == HEADER_MODE_CODE_PAGE) {
				scrollDis = 0;
			}
		}
		mPageScrollDis = scrollDis;
		if (isUserScroll) {
			updateProgressBarPos(scrollDis);
		}
		if (mHeaderMode == HEADER_MODE_ZMT) {
			// 0 at the top and 1 at full collapse; it keeps growing past 1 beyond the range until
			// the last band sets it to 1. Example: a 100 px scroll over 246 px gives 0.41.
			float fraction = scrollDis * 1f / mHeadZmtMaxOffset;

			// 设置标头的 状态图标 状态
			String attentionTag = (String) mTitleBar.getRightButtonLeftView().getTag(ResourceIds3.tag_titlebar_two);
			// In night mode only the attention icon changes with scroll; the back and settings
			// icons keep their current drawables.
			if (mIsNightMode) {
				if (scrollDis < mHeadZmtMaxOffset / 2) {
					if ("attention".equals(attentionTag)) {
						mTitleBar.setRightButtonImgLeft(
								getResources().getDrawable(DrawableResources2.newssdk_title_attentioned_below_night));
					} else {
						mTitleBar.setRightButtonImgLeft(
								getResources().getDrawable(DrawableResources2.newssdk_title_attention_below_night));
					}
				} else {
					if ("attention".equals(attentionTag)) {
						mTitleBar.setRightButtonImgLeft(
								getResources().getDrawable(DrawableResources2.newssdk_title_attentioned_above_night));
					} else {
						mTitleBar.setRightButtonImgLeft(
								getResources().getDrawable(DrawableResources2.newssdk_title_attention_above_night));
					}
				}
			} else {
				if (scrollDis < mHeadZmtMaxOffset / 2) {
					mTitleBar.setLeftButton(
							getResources().getDrawable(DrawableResources2.newssdk_common_title_bar_back_white));
					mTitleBar.setRightButton(getResources()
							.getDrawable(DrawableResources2.newssdk_news_titlebar_setting_detail_white));
					if ("attention".equals(attentionTag)) {
						mTitleBar.setRightButtonImgLeft(
								getResources().getDrawable(DrawableResources2.newssdk_title_attentioned_below));
					} else {
						mTitleBar.setRightButtonImgLeft(
								getResources().getDrawable(DrawableResources2.newssdk_title_attention_below));
					}
				} else {
					if (mIsTransparentMode) {
						mTitleBar.setLeftButton(
								getResources().getDrawable(DrawableResources2.newssdk_common_title_bar_back_white));
						mTitleBar.setRightButton(getResources()
								.getDrawable(DrawableResources2.newssdk_news_titlebar_setting_detail_white));
					} else {
						mTitleBar.setLeftButton(
								getResources().getDrawable(DrawableResources2.newssdk_news_titlebar_back_detail));
						mTitleBar.setRightButton(getResources()
								.getDrawable(DrawableResources2.newssdk_news_titlebar_setting_detail_black));
					}
					if ("attention".equals(attentionTag)) {
						mTitleBar.setRightButtonImgLeft(
								getResources().getDrawable(DrawableResources2.newssdk_title_attentioned_above));
					} else {
						mTitleBar.setRightButtonImgLeft(
								getResources().getDrawable(DrawableResources2.newssdk_title_attention_above));
					}
				}
			}

			// Three bands. In the first half, the white buttons fade out as 1 − 2f (f 0.41 gives
			// 0.19). In the second half, the dark buttons fade in as 2f − 1. At full collapse, the
			// title bar is fully shown. The first title tag records "0" or "1" for which half is
			// active.
			if (scrollDis < mHeadZmtMaxOffset / 2) {
				mRlZmtHead.scrollTo(0, scrollDis);

				mZmtTitleBg.setTranslationY(-scrollDis);
				mTitleBar.getRightButtonLeftView().setTag(ResourceIds3.tag_titlebar_one, "0");
				mTitleBar.getLeftButtonView().setAlpha(1 - fraction * 2);
				mTitleBar.getRightButtonView().setAlpha(1 - fraction * 2);

				mTitleBar.getRightButtonLeftView().setAlpha(1 - fraction * 2);
				mTitleBar.hideDividers();

				// Hides the revealed title again only if it was showing, so moveUp runs once per
				// change.
				if (mTitleBarCenterShow) {
					mTitleBar.moveUp();
					mTitleBar.setVisibility(View.INVISIBLE);
					mTitleBarCenterShow = false;
				}

				// Over the header image the status bar is transparent with light icons.
				statusBarColor(Color.TRANSPARENT);
				setStatusBarDarkMode(false);
			} else if (scrollDis >= mHeadZmtMaxOffset / 2 && scrollDis < mHeadZmtMaxOffset) {
				mRlZmtHead.scrollTo(0, scrollDis);

				mZmtTitleBg.setTranslationY(-scrollDis);
				mTitleBar.getRightButtonLeftView().setTag(ResourceIds3.tag_titlebar_one, "1");

				mTitleBar.getLeftButtonView().setAlpha(fraction * 2 - 1);
				mTitleBar.getRightButtonView().setAlpha(fraction * 2 - 1);
				mTitleBar.getRightButtonLeftView().setAlpha(fraction * 2 - 1);
				mTitleBar.hideDividers();

				if (mIsDefaultColorTheme) {
					setStatusBarDarkMode(true);
					if (mIsSupportDarkMode != null && !mIsSupportDarkMode) {
						mStatusBarColor = 0xFF777777;
						mZmtTitleBg.setBackgroundColor(mStatusBarColor);
					}
				} else {
					setStatusBarDarkMode(false);
				}
				statusBarColor(mIsDefaultColorTheme ? mStatusBarColor : Color.TRANSPARENT);

				if (mTitleBarCenterShow) {
					mTitleBar.moveUp();
					mTitleBar.setVisibility(View.INVISIBLE);
					mTitleBarCenterShow = false;
				}
			} else {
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
						mStatusBarColor = 0xFF777777;
						mZmtTitleBg.setBackgroundColor(mStatusBarColor);
					}
				} else {
					setStatusBarDarkMode(false);
				}
				statusBarColor(mIsDefaultColorTheme ? mStatusBarColor : Color.TRANSPARENT);

				// First reveal of the collapsed title: moves it down, stamps startCheckTime, and
				// runs the one-shot attention check when the author is not followed and an id is
				// known.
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
				// Clamped so the mask, title background and logo padding below reach their end
				// values even after scrolling past the range.
				fraction = 1;
			}

			// 蒙层逻辑
			mIvZmtMengceng.setAlpha(1 - fraction);

			// 标题文字 logo颜色变化
			mZmtTitleBg.setAlpha(fraction);

			int padding = (int) (DensityUtil.dip2px(getContext(), 16.0F) * fraction);
			mIvZmtLogo.setPadding(0, padding, 0, 0);

			// In transparent mode the whole header fades out as well, so the custom background
			// shows through.
			if (mIsTransparentMode) {
				mRlZmtHead.setAlpha(1 - fraction);
			}
		} else if (mHeaderMode == HEADER_MODE_CODE_PAGE) {
			// Code pages fade over the 44 dp title height. Example at 3 px per dp: 132 px, and a
			// 33 px scroll gives 0.25, so the buttons sit at 0.5 alpha and the background at 127
			// of 255.
			float fraction = scrollDis * 1f / mHeadNormalMaxOffset;

			// 设置标头图标
			if (scrollDis < mHeadNormalMaxOffset / 2) {
				// Top half: themed icons (default theme in transparent mode) or plain black icons
				// without scene data, with the title background fading out as (1 − 2f) × 255.
				if (sceneCommData != null) {
					if (mIsTransparentMode) {
						mTitleBar.applyTheme(StyleResources.Newssdk_DefaultTheme);
					} else {
						mTitleBar.applyTheme(mTheme);
					}
				} else {
					mTitleBar.setLeftButton(
							getResources().getDrawable(DrawableResources2.newssdk_news_titlebar_back_detail));
					mTitleBar.setRightButton(getResources()
							.getDrawable(DrawableResources2.newssdk_news_titlebar_setting_detail_black));
				}

				mTitleBar.getLeftButtonView().setAlpha(1 - fraction * 2);
				mTitleBar.getRightButtonView().setAlpha(1 - fraction * 2);

				if (!mIsTransparentMode) {
					mTitleBar.showDivider1();
				} else {
					mTitleBar.hideDividers();
				}
				mTitleBar.getRootView().getBackground().setAlpha((int) ((1 - fraction * 2) * 255));
			} else if (scrollDis >= mHeadNormalMaxOffset / 2 && scrollDis < mHeadNormalMaxOffset) {
				mTitleBar.setLeftButton(
						getResources().getDrawable(DrawableResources2.newssdk_newswebview_back_arrow_round));
				mTitleBar.setRightButton(
						getResources().getDrawable(DrawableResources2.newssdk_newswebview_setting_round));
				mTitleBar.getLeftButtonView().setAlpha(fraction * 2 - 1);
				mTitleBar.getRightButtonView().setAlpha(fraction * 2 - 1);

				mTitleBar.hideDividers();
				mTitleBar.getRootView().getBackground().setAlpha(0);
			} else {
				mTitleBar.setLeftButton(
						getResources().getDrawable(DrawableResources2.newssdk_newswebview_back_arrow_round));
				mTitleBar.setRightButton(
						getResources().getDrawable(DrawableResources2.newssdk_newswebview_setting_round));
				mTitleBar.getLeftButtonView().setAlpha(1);
				mTitleBar.getRightButtonView().setAlpha(1);

				mTitleBar.hideDividers();
				mTitleBar.getRootView().getBackground().setAlpha(0);
			}

			// Default and transparent themes give code pages a white title strip with dark icons,
			// and grey when dark icons are explicitly unsupported.
			if (mIsDefaultColorTheme || mIsTransparentMode) {
				mZmtTitleBg.setBackgroundColor(0xFFFFFFFF);
				setStatusBarDarkMode(true);
				if (mIsSupportDarkMode != null && !mIsSupportDarkMode) {
					mStatusBarColor = 0xFF777777;
					mZmtTitleBg.setBackgroundColor(mStatusBarColor);
				}
			} else {
				setStatusBarDarkMode(false);
			}
			statusBarColor(mIsDefaultColorTheme ? mStatusBarColor : Color.TRANSPARENT);
		} else if (mHeaderMode == HEADER_MODE_MEDIA_JUHE) {
			//导出内容不处理滚动状态栏
			if (!mIsShareExposed) {
				// Outside share export, the title toggles when the scroll crosses 160 dp;
				// mTitleState makes each crossing act once, and a scroll of exactly 160 dp changes
				// nothing.
				int DECODATION_H = DensityUtil.dip2px(getContext(), 160.0F);
				if (scrollDis > DECODATION_H && mTitleState == 0) {
					mTitleState = 1;
					if (!mTitleBarCenterShow) {
						mTitleBarCenterShow = true;
						mTitleBar.moveDown();

						// The attention check on reveal runs only for URLs that FileNameUtils
						// marks as attention media.
						if (mWebInfoData != null && FileNameUtils.isAttentionMedia(mWebInfoData.url)) {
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
				} else if (scrollDis < DECODATION_H && mTitleState == 1) {
					mTitleState = 0;
					mTitleBar.moveUp();
					mTitleBarCenterShow = false;
					mTitleBar.setRightButtonLeftVisible(false);
				}
			}
		}
	}

	/**
	 * Applies only when immersive mode is supported and the status-bar view exists, and skips the
	 * call when the color matches the one last applied.
	 */
	public void statusBarColor(int color) {
		if(ImmersiveUtils.isImmersiveSupported()) {
			if (mStatusBar != null && (mCurrentStatusBarColor == null || mCurrentStatusBarColor != color)) {
				aLog().debug(TAG, "#statusBarColor : " + Integer.toHexString(color), new Throwable[0]);
				mStatusBar.setBackgroundColor(color);
				mCurrentStatusBarColor = color;
			}
		}
	}

	/**
	 * Status 3 is set first so the filter and timers count from now. Timers restart only if the
	 * page is in the hierarchy. The web view's onResume failures are ignored, and the comment
	 * count is refreshed.
	 */
	@Override
	public void onActivityResume() {
		mActivityStatus = 3;
		if (mWebView != null) {
			mWebView.onActivityResume();
		}

		if (isInScreen()) {
			resumeTimer();
		}

		super.onActivityResume();
		try {
			mWebView.onResume();
		} catch (Exception E) {
			//
		}

		if (mCommentBar != null) {
			mCommentBar.updateCommentNum();
		}
	}

	/**
	 * Timers and time accounting pause before the web view pauses; exceptions from the web view
	 * are ignored.
	 */
	@Override
	public void onActivityPause() {
		mActivityStatus = 2;
		pauseTimer();

		try {
			mWebView.onPause();
		} catch (Exception E) {
			//
		}
		super.onActivityPause();
	}

	/**
	 * resumeCalc runs only when the read timer was not already queued, so repeated resumes don't
	 * resume the calculation twice.
	 */
	private void resumeTimer() {
		if (mHandler != null) {
			if (!mHandler.hasMessages(TIME_READ_TIMER_MESSAGE_ID)) {
				mHandler.sendEmptyMessageDelayed(TIME_READ_TIMER_MESSAGE_ID, TIME_READ_TIMER);
				TimeCalcSecManager.resumeCalc(timeData);
			}
			if (!mHandler.hasMessages(TIME_TIMER_MESSAGE_ID)) {
				mHandler.sendEmptyMessageDelayed(TIME_TIMER_MESSAGE_ID, TIME_INTERVAL_TIMER);
			}
		}
	}

	/**
	 * Removes both timer messages and always pauses the time calculation, even if no message was
	 * queued.
	 */
	private void pauseTimer() {
		if (mHandler != null) {
			if (mHandler.hasMessages(TIME_READ_TIMER_MESSAGE_ID)) {
				mHandler.removeMessages(TIME_READ_TIMER_MESSAGE_ID);
			}

			if (mHandler.hasMessages(TIME_TIMER_MESSAGE_ID)) {
				mHandler.removeMessages(TIME_TIMER_MESSAGE_ID);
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
	 * Removes only the read timer; the 10-second timer keeps posting, but handleTimer counts
	 * nothing unless the status is 3.
	 */
	@Override
	public void onStop() {
		if (mHandler != null && mHandler.hasMessages(TIME_READ_TIMER_MESSAGE_ID)) {
			mHandler.removeMessages(TIME_READ_TIMER_MESSAGE_ID);
		}

		TimeCalcSecManager.pauseCalc(sceneCommData, timeData);

		super.onStop();
	}

	/**
	 * The bar is hidden when login is unsupported, there is no data, the URL contains "cmnt=0", or
	 * the hide extra is set. Otherwise it is bound to this article, its comment and input taps
	 * open the comment focus mode, and its share opens the bottom dialog, throttled.
	 */
	final void initCommentBar() {
		if (!SdkParams.isSupportLogin() || mWebInfoData == null
				|| mWebInfoData.url.contains("cmnt=0")) {
			mCommentBar.setVisibility(View.GONE);
		} else {
			Intent intent = getIntent();
			if (intent != null && intent.getExtras() != null && intent.getExtras().getBoolean(KEY_HIDECOMMENTBAR, false)) {
				mCommentBar.setVisibility(GONE);
			} else {
				if (mWebInfoData != null) {
					mCommentBar.bind(mWebInfoData.rawUrl, mWebInfoData.title, LikeData.fromTemplate(mWebInfoData, mTemplate));
					mCommentBar.setUniqueId(mWebInfoData.uniqueId);
					mCommentBar.loadCommentNum();
				}
				mCommentBar.setCommentBtnClickL(new OnClickListener() {
					@Override
					public void onClick(View view) {
						onCommentWindowFocus(1);
					}
				});

				mCommentBar.setInputOnclick(new OnClickListener() {
					@Override
					public void onClick(View view) {
						onCommentWindowFocus(1);
					}
				});

				mCommentBar.setOnShareClick(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (isClickTooFast()) {
							return;
						}
						doShare(false);
					}
				});
				mCommentBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Tear-down order: status 4, unregister the comment receiver, report to the web view, detach
	 * and destroy it, reset and finish time statistics, dismiss the popup, unregister downloads,
	 * and finally the superclass.
	 */
	@Override
	public void onDestroy() {
		mActivityStatus = 4;
		if (mCommentWebEvent != null) {
			LocalBroadcastHelper.getInstance(SdkParams.getContext())
					.unregisterReceiver(mCommentWebEvent);
		}

		if (mWebView != null) {
			mWebView.reportDislike();
			mWebView.reportClaim();
			try {
				((ViewGroup) mWebView.getParent()).removeAllViews();
				mWebView.destroy();
				mWebView = null;
			} catch (Throwable ex) {
				//log
			}
		}

		if (sceneCommData != null) {
			TimeCalcManager.reset(sceneCommData, 1);
		}

		if (sceneCommData != null && timeData != null) {
			TimeCalcSecManager.finishCalc(sceneCommData, timeData);
		}

		if (mAttentionPopWindow != null) {
			if (mAttentionPopWindow.isShowing()) {
				mAttentionPopWindow.dismiss();
			}
		}
		mAttentionPopWindow = null;

		if (mImageDownloadManager != null) {
			mImageDownloadManager.unregister();
		}
		super.onDestroy();
	}

	/**
	 * 处理评论面板触发的事件
	 *
	 * @param event 1 获取焦点, 2 失去焦点
	 */
	@Override
	public void onCommentWindowFocus(int event) {
		if (event == 1) { //评论页面获取焦点，调整当前Mode
			mIsCommentState = true;
			mCommentWindowShowing = true;
			mLastPageScrollDis = mPageScrollDis;
			if (mHeaderMode == HEADER_MODE_ZMT || mHeaderMode == HEADER_MODE_MEDIA_JUHE) {
				pageScroll(mHeadZmtMaxOffset, false);

				// Saved before hiding, so blur can restore the right-left button as it was.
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

			mLastRightLeftLayoutShow = mTitleBar.getRightButtonLeftLayout().getVisibility() == View.VISIBLE;
			mTitleBar.setRightButtonLeftLayoutVisible(false);

			mTitleBar.setClickable(true);
			mTitleBar.setFocusable(true);
			mTitleBar.getTitleBarCenter().setEnabled(false);
		} else if (event == 2) { //评论页面失去焦点，还原Mode
			mCommentWindowShowing = false;
			// The theme is re-applied 100 ms later, after the restore steps below have run, with
			// night mode taking priority over mTheme.
			mWebView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mTitleBar != null) {
						mTitleBar.applyTheme(mIsNightMode ? StyleResources.Newssdk_NightTheme : mTheme);
					}
				}
			}, 100);

			if (mHeaderMode == HEADER_MODE_ZMT || mHeaderMode == HEADER_MODE_MEDIA_JUHE) {
				if (!mIsShareExposed) {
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

	@Override
	public boolean isCommentState() {
		return mIsCommentState;
	}

	@Override
	public boolean hasNoComment() {
		return false;
	}

	/**
	 * Returns whatever the web view's tryGoBack reports; onKeyDown consumes the back key only when
	 * this is true.
	 */
	final boolean goBack() {
		return mWebView.tryGoBack();
	}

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
	 * Sources in order: a template from the intent, else a bare URL, else a "key_relateNews" JSON
	 * template, else a "key_web_info" JSON that replaces mWebInfoData and may leave it null
	 * (false). With a URL, a time task starts: content way 1, or 5, 6, 7 for the duanzi, beauty
	 * and pic channels. In llq mode it returns false when the browser takes the URL.
	 */
	private boolean initData() {
		final Intent intent = getIntent();
		mWebInfoData = new WebInfoData(sceneCommData);

		mTemplate = ActivityParamUtil.getTemplateWithIntent(intent);
		if (mTemplate == null) {
			String url = ActivityParamUtil.getUrlWithIntent(intent);
			if (!TextUtils.isEmpty(url)) {
				mWebInfoData.url = url;
				mWebInfoData.rawUrl = url;
				mWebInfoData.uniqueId = StringUtil.toUniqueId(url);
			} else {
				Bundle e = ActivityParamUtil.getExtrasWithIntent(getIntent());
				if (e != null) {
					final String relateNewsJson = e.getString("key_relateNews");
					if (!TextUtils.isEmpty(relateNewsJson)) {
						mTemplate = NewsItem3.fromJson(relateNewsJson);
						mWebInfoData.fillFromTemplate(mTemplate);
					} else {
						String webInfo = e.getString("key_web_info");
						if (!TextUtils.isEmpty(webInfo)) {
							mWebInfoData = WebInfoData.fromJson(webInfo);

						}
					}
				}
			}
		} else {
			mWebInfoData.fillFromTemplate(mTemplate);
		}

		if (mWebInfoData != null) {
			updateZmtId(mWebInfoData.zmtInfo);
		} else {
			return false;
		}

		if (!TextUtils.isEmpty(mWebInfoData.url)) {
			int contentWay = 1;
			if (mWebInfoData != null && mWebInfoData.template != null) {
				if ("duanzi".equals(mWebInfoData.template.channel)) {
					contentWay = 5;
				} else if ("beauty".equals(mWebInfoData.template.channel)) {
					contentWay = 6;
				}
				else if ("pic".equals(mWebInfoData.template.channel)) {
					contentWay = 7;
				}
			}
			timeData = new TimeCalcTask(contentWay, mWebInfoData.url, 0);
			// Counted time is accepted only while the page is resumed.
			timeData.filter = new TimeCalcTask.Filter() {
				@Override
				public boolean isValid() {
					return mActivityStatus == 3;
				}
			};
			mBehaviorIdentify = new ReadCommentTracker();
			mBehaviorIdentify.startRead(contentWay, mWebInfoData.url);
		}
		if(SdkParams.isLlqMode()) {
			int fromQihooBrowser = intent.getIntExtra("extra_key_to_qihoo_browser", 0);
			if (fromQihooBrowser == 1 && ActionJump.loadUrlInQihooBrowser(getContext(), mWebInfoData.url)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Derives the theme flags, paints the root and title backgrounds from theme attributes (white
	 * fallback), and in transparent mode applies a dynamic background. Type 0 is a color string,
	 * type 1 is an image file, and a decode failure falls back to white. It then themes the title,
	 * icons, comment bar and progress bar, and re-runs pageScroll so scroll colors match.
	 */
	private void updateTheme(int scene, int subscene) {
		mTheme = ThemeManager2.getThemeResId(scene, subscene);

		mIsDefaultColorTheme = mTheme == StyleResources.Newssdk_DefaultTheme ||
				mTheme == StyleResources.Newssdk_BlueTheme ||
				mTheme == StyleResources.Newssdk_RedTheme;

		mIsTransparentMode = mTheme == ThemeManager2.transparentTheme ||
				mTheme == ThemeManager2.transparentBlueTheme;

		mIsNightMode = (mTheme == StyleResources.Newssdk_NightTheme);

		TypedArray array = getResources().obtainTypedArray(mTheme);
		if (array == null) {
			mRoot.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		int bgcolor = array.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_root_bg, Color.WHITE);
		mRoot.setBackgroundColor(bgcolor);

		if (mZmtTitleBg != null) {
			mZmtTitleBg
					.setBackgroundColor(array.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_title_bg,
							Color.WHITE));
		}

		//当白色透明时，设定动态背景
		BackgroundInfo backgroundInfo = BackgroundManager.getBackground(scene, subscene);
		if (mIsTransparentMode && backgroundInfo != null && !TextUtils.isEmpty(backgroundInfo.value)) {
			//颜色背景
			if (backgroundInfo.type == 0) {
				mRoot.setBackgroundColor(Color.parseColor(backgroundInfo.value));
				mZmtTitleBg.setBackgroundColor(Color.parseColor(backgroundInfo.value));
			}
			//图片文件背景
			if (backgroundInfo.type == 1) {
				try {
					File file = new File(backgroundInfo.value);
					if (file.exists()) {
						Bitmap bm =
								BitmapFactory.decodeFile(backgroundInfo.value);
						mRoot.setBackgroundDrawable(new BitmapDrawable(bm));
					}
				} catch (Throwable ex) {
					mRoot.setBackgroundColor(0xFFFFFFFF);
				}
			}
		}

		if (mTitleBar != null) {


			mTitleBar.applyTheme(mTheme);
			// Code pages in transparent mode override the title with the default theme right after
			// the first apply.
			if (mHeaderMode == HEADER_MODE_CODE_PAGE) {
				if (mIsTransparentMode) {
					mTitleBar.applyTheme(StyleResources.Newssdk_DefaultTheme);
				}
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

		if (mProgressBar != null) {
			if (array != null) {
				Drawable progress = array.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_webview_progress_drawable);
				mProgressBar.setProgressDrawable(progress);
			}
		}
		array.recycle();

		pageScroll(mPageScrollDis);
	}

	/**
	 * True opens the top popup at "detail_top", set to refresh for ZMT pages. False opens the
	 * bottom dialog at "detail_bottom" with a screenshot option that calls onImageCut. In that
	 * branch isSetting is false, so both setFlags arguments are false.
	 */
	final void doShare(boolean isSetting) {
		if (mWebView != null) {
			UiUtils.hideKeyboard(getActivity());
			String sharePosition = isSetting ? "detail_top" : "detail_bottom";
			ShareData2 shareNewsData = getShareNewsData(getShareReportData(), sharePosition);
			if (isSetting) {
				SharePopup2 sharePopup = new SharePopup2(getContext(), mWebView, shareNewsData);
				sharePopup.setNeedRefresh(mHeaderMode == HEADER_MODE_ZMT);
				sharePopup.anyIconVisible();
				sharePopup.setClippingEnabled(false);
				sharePopup.showWithAnimation();
			} else {
				ShareDialog2 shareDialog = ShareDialog2.create(getContext(), mWebView, shareNewsData);
				shareDialog.setShowImageCut(true);
				shareDialog.setOnImageCutListener(this);
				shareDialog.setFlags(isSetting, isSetting && mHeaderMode == HEADER_MODE_ZMT);
				shareDialog.anyIconVisible();
				shareDialog.setClippingEnabled(false);
				shareDialog.showWithAnimation();
			}
		}
	}

	/**
	 * Copies the scene chain from the page data; source is filled only for TemplateNews templates.
	 * The URL comes from the web view's news data when present, else its current URL.
	 */
	final ShareInfo getShareReportData() {
		ShareInfo reportData = new ShareInfo();
		reportData.scene = mWebInfoData.sceneCommData.scene;
		reportData.subscene = mWebInfoData.sceneCommData.subscene;
		reportData.referScene = mWebInfoData.sceneCommData.referScene;
		reportData.referSubscene = mWebInfoData.sceneCommData.referSubscene;
		reportData.rootScene = mWebInfoData.sceneCommData.rootScene;
		reportData.rootSubscene = mWebInfoData.sceneCommData.rootSubscene;
		reportData.stype = mWebInfoData.sceneCommData.sceneStyle;
		if (mWebInfoData != null && mWebInfoData.template != null && mWebInfoData.template instanceof TemplateNews) {
			reportData.source = ((TemplateNews) mWebInfoData.template).source;
		}
		if (mWebView.getNewsData() == null) {
			reportData.url = mWebView.getUrl();
		} else {
			reportData.url = mWebView.getNewsData().url;
		}
		return reportData;
	}

	/**
	 * Reuses the web view's own news object when it has one and overwrites its share source and
	 * position; otherwise builds one from the current title and URL.
	 */
	final ShareData2 getShareNewsData(ShareInfo reportData, String sharePosition) {
		ShareData2 newsData = mWebView.getNewsData();
		if (newsData == null) {
			newsData = new ShareData2();
			newsData.title = mWebView.getTitle();
			newsData.url = mWebView.getUrl();
			newsData.shareUrl = mWebView.getUrl();
			newsData.shareSource = reportData;
			newsData.scene = sharePosition;
		} else {
			newsData.shareSource = reportData;
			newsData.scene = sharePosition;
		}
		return newsData;
	}

	/**
	 * Fills the author header from the loaded article only in ZMT mode and only when the intent
	 * brought no zmtInfo.
	 */
	@Override
	public void updateHeaderByNewsDetail(ShareData2 zmtData) {
		if (mWebInfoData != null && zmtData != null && mWebInfoData.zmtInfo == null && mHeaderMode == HEADER_MODE_ZMT) {
			String name = zmtData.from;
			String bgUrl = zmtData.zmtHeadImgUrl;
			String logoUrl = zmtData.iconUrl;
			Logger.getLogger("Webview").info("ccccccccc", "NewsWebviewPage updateHeaderByNewsDetail name=" + name + ", bgUrl =" + bgUrl);
			NewsImageLoader.getInstance().displayImage(bgUrl, mIvZmtBg, ImageOptions.zmtBgOptions(getContext()), mWebInfoData);
			NewsImageLoader.getInstance().displayImage(logoUrl, mIvZmtLogo, ImageOptions.zmtLogoOptions(getContext()), mWebInfoData);
			mTvZmtName.setText(name);
		}
	}

	@Override
	public void setNewsWebView(DetailWebView mWebView) {
	}

	@Override
	public void initWebView(WebInfoData infoData) {
	}


	/**
	 * Both branches scale the image to 300 by 400 and upload it to the page as base64. The camera
	 * branch first saves the thumbnail under the current time in milliseconds plus ".jpg". The
	 * pick branch decodes the file path taken from the result. Any exception is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_IMAGE_CAPTURE && data != null) {
			try {
				Bundle bunde = data.getExtras();
				Bitmap bit = null;
				if (bunde != null) {
					bit = (Bitmap) bunde.get("data");
				}
				if (bit != null) {
					Bitmap bit2 = bit;
					String fileName = System.currentTimeMillis() + ".jpg";
					BitmapUtil2.saveBitmap(getContext(), bit2, fileName);
					Bitmap bitmap = BitmapUtil2.scaleBitmap(bit2, 300.0F, 400.0F);
					String imagePathBase64 = BitmapUtil2.bitmapToBase64(bitmap);
					if (DEBUG) {
						Log.d(TAG, "Base64的Bitmap数据：" + imagePathBase64);
					}
					if (imagePathBase64 != null) {
						mWebView.uploadImageMsg(imagePathBase64);
					}
				}
			} catch (Exception e) {
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE && data != null) {
			try {
				String filename = BitmapUtil2.getImagePathFromIntent(data, getActivity());

				if (DEBUG) {
					Log.d(TAG, "pick image filename:" + filename);
				}
				if (filename != null) {
					Bitmap bit2 = BitmapUtil2.decodeBitmap(filename);

					Bitmap bitmap = BitmapUtil2.scaleBitmap(bit2, 300.0F, 400.0F);
					String imagePathBase64 = BitmapUtil2.bitmapToBase64(bitmap);

					if (DEBUG) {
						Log.d(TAG, "Base64的Bitmap数据："
								+ imagePathBase64);
					}
					if (imagePathBase64 != null) {
						mWebView.uploadImageMsg(imagePathBase64);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reads the media DATA column for the returned URI and accepts only paths ending in .png,
	 * .PNG, .jpg or .JPG; any other path shows a toast and returns null.
	 */
	private String afterChosePic(Intent data) {
		// 获取图片的路径：
		String picPath = null;
		Uri uri = data.getData();
		String[] proj = {MediaStore.Images.Media.DATA};
		Cursor cursor = getContext().getContentResolver().query(uri, proj, null, null, null);
		cursor.moveToFirst();
		// 根据索引值获取图片路径
		String path = cursor.getString(cursor.getColumnIndex(proj[0]));
		cursor.close();

		if (path != null && (path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path
				.endsWith(
						".JPG"))) {
			picPath = path;
		} else {
			Toast.makeText(getContext(), "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
		}
		return picPath;
	}

	/**
	 * The arguments are ignored; the theme is re-read for this page's root scene and night mode is
	 * pushed to the web view.
	 */
	@Override
	public void onThemeChanged(int themeId, int theme) {
		if (mWebInfoData != null && mWebInfoData.sceneCommData != null) {
			updateTheme(mWebInfoData.sceneCommData.rootScene, mWebInfoData.sceneCommData.rootSubscene);
			if (mWebView != null) {
				mWebView.setNightMode(mIsNightMode);
			}
		}
	}

	/**
	 * Rejected clicks don't move the window. Example: clicks at 1000, 1300 and 1600 ms: 1300 is
	 * rejected, and 1600 is accepted because 600 ms have passed since 1000.
	 */
	final boolean isClickTooFast() {
		long now = SystemClock.uptimeMillis();
		if (Math.abs(now - mLastClick) < mClickInterval) {
			return true;
		}
		mLastClick = now;
		return false;
	}

	/**
	 * Applies the new zoom only when the event's scene and subscene match this page's own.
	 */
	@Override
	public void onWebViewTextSizeChanged(int scene, int subScene, int mode) {
		if (mWebView != null && mWebInfoData != null) {
			if (DEBUG) {
				Log.d(TAG, "onWebViewTextSizeChanged " + scene + " " + subScene + " " + mode);
			}
			SceneConfig sceneData = mWebInfoData.sceneCommData;
			if (sceneData != null && sceneData.scene == scene && sceneData.subscene == subScene) {
				mWebView.getSettings().setTextZoom(mWebView.getTextZoomWithMode(mode));
			}
		}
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
	 * Sets or clears both the fullscreen and layout-no-limits flags and writes the attributes back
	 * to the window.
	 */
	@Override
	public void forceShowFullscreenNotify(boolean forceShowFullscreen) {
		if (forceShowFullscreen) {
			final Window window = getHostWindow();
			WindowManager.LayoutParams attrs = window.getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			window.setAttributes(attrs);
			window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			final Window window = getHostWindow();
			WindowManager.LayoutParams attrs = window.getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.setAttributes(attrs);
			window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	@Override
	public void enableNoImageModeNotify(boolean enableNoImageMode) {
		// No-image mode turns off automatic image loading in the web view, and turning it off
		// re-enables loading.
		if (mWebView != null) {
			mWebView.getSettings().setLoadsImagesAutomatically(!enableNoImageMode);
		}
	}

	/**
	 * A pushed news dialog is shown only while the page is resumed; otherwise false is returned
	 * and nothing is shown.
	 */
	@Override
	public boolean showNews(final long taskId, final String newsJsonStr) {
		if (DEBUG) {
			Log.d(TAG, "showNews taskId:" + taskId);
			Log.d(TAG, "showNews newsJsonStr:" + newsJsonStr);
			Log.d(TAG, "showNews mActivityStatus:" + mActivityStatus); // 3表示页面resume状态
		}

		// 当前页面位于前台时才弹出新闻推送
		boolean toast = false;
		if (mActivityStatus == 3) {
			toast = PushDialogHelper.showPushDialog(getContext(), mRoot, taskId, newsJsonStr);
		} else {
			toast = false;
		}
		return toast;
	}

	/**
	 * Runs every 10 s from mHandler; seconds are added only with scene data and a resumed page.
	 */
	final void handleTimer() {
		//展现在前台(Resume）才做统计
		if (sceneCommData != null && mActivityStatus == 3) {
			TimeCalcManager.addSecond(sceneCommData, 1, 10);
		}
	}

	/**
	 * 每2分钟前台阅读统计
	 */
	final void handleReadTimer() {
		// Runs every 120 s and records a fixed 120 seconds, matching the timer period, only while
		// resumed with a time task.
		if (sceneCommData != null && timeData != null && mActivityStatus == 3) {
			timeData.time = 120;
			TimeCalcSecManager.addTime(sceneCommData, timeData);
		}
	}

	/**
	 * Builds the popup once: measured unconstrained, non-touchable, with characters 10 to 12 of
	 * the guide text colored for day or night. The show is delayed so it lands at least 500 ms
	 * after the title reveal, e.g. a reveal 200 ms ago gives a 300 ms delay. The popup closes 3000
	 * ms after it shows.
	 */
	final void showAttentionPopupWindow() {
		if (mAttentionPopWindow == null) {
			View contentView = LayoutInflater.from(getContext())
					.inflate(LayoutIds2.newssdk_page_news_webview_attentionpop, null);
			contentView.measure(0, 0);
			mAttentionPopWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(),
					contentView.getMeasuredHeight(), false);
			final ColorDrawable dw = new ColorDrawable(0x00000000);
			mAttentionPopWindow.setBackgroundDrawable(dw);
			mAttentionPopWindow.setOutsideTouchable(false);
			mAttentionPopWindow.setTouchable(false);
			TextView view = (TextView) contentView.findViewById(ResourceIds3.textItem);
			SpannableString spannableString =
					new SpannableString(getContext().getString(StringResources.newssdk_webview_attention_guide));
			if (mIsNightMode) {
				view.setTextColor(this.getResources().getColor(ColorResIds.text_color_normal_night));
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#284e7b")), 10, 12,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				view.setTextColor(this.getResources().getColor(ColorResIds.white));
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5DA7FF")), 10, 12,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			view.setText(spannableString);
		}

		//延时展示，避免闪烁
		int delay = 0;
		final long nowTime = System.currentTimeMillis();
		long intervalTime = nowTime - startCheckTime;
		if (intervalTime >= 500) {
			delay = 0;
		} else {
			delay = (int) (500 - intervalTime);
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// If the title was revealed again after scheduling, startCheckTime is newer than
				// nowTime and this stale show is skipped.
				if (nowTime >= startCheckTime && mAttentionPopWindow != null && mTitleBar != null) {
					mAttentionPopWindow.showAsDropDown(mTitleBar.getRightButtonLeftView(), 0, -DensityUtil
							.dip2px(getContext(), 67.0F));
				}
			}
		}, delay);
		if (DEBUG) {
			Log.d(TAG, "showAttentionPopupWindow startCheckTime =" + startCheckTime + ", nowTime=" + nowTime
					+ ", delay=" + delay);
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mAttentionPopWindow != null && mAttentionPopWindow.isShowing()) {
					mAttentionPopWindow.dismiss();
				}
			}
		}, 3000 + delay);
		ListStats.showPopFollow(getContext(), "detail", qid, qName);
	}

	@Override
	public void onImageCut(ShareData2 data) {
		boolean enableImmersive = ImmersiveUtils.isImmersiveSupported();
		boolean isForceFullScreen = sceneCommData != null
				&& ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene,
				sceneCommData.subscene);
		// A comment bar is reported when the native bar is visible or the web view has its own
		// comment bar.
		boolean existCommentBar = mCommentBar != null && mCommentBar.getVisibility() == View.VISIBLE;
		if (mWebView != null && mWebView.mIsWebCommentBar) {
			existCommentBar = true;
		}
		ImageNavigation.showScreenshotPage(getActivity(), data, mRoot, enableImmersive,
				isForceFullScreen,
				existCommentBar);
	}

	/**
	 * The pool task only logs the id and posts showAttentionPopupWindow back to the main thread
	 * through mHandler.
	 */
	private void checkWhetherShowPop(final String qid) {

		sExecutors.execute(new Runnable() {
			@Override
			public void run() {
				if (DEBUG) {
					Log.d(TAG, "checkWhetherShowPop qid =" + qid);
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						showAttentionPopupWindow();
					}
				});
			}
		});
	}

	/**
	 * One-shot guard: set by the manual attention tap and by the first automatic check, and
	 * cleared only in startRender.
	 */
	private boolean isChecked = false;    //保证只会触发一次关注查询

	/**
	 * Every call returns the "Immersive:Detail" logger used by the status-bar and header debug
	 * messages.
	 */
	public static Logger aLog() {
		return Logger.getLogger("Immersive:Detail");
	}
}
