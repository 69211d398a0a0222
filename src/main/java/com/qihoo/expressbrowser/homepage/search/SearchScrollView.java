/*
 * Stacks a search header above a news feed and scrolls vertically between a home position (scrollY
 * 0) and a news position (scrollY equal to maxScrollY), allowing a damped overscroll above the
 * top. While not in news mode, touches past the touch slop are intercepted and turned into clamped
 * scrollBy calls. A release either snaps home or starts an OverScroller fling, which computeScroll
 * advances and, on crossing maxScrollY, hands to the news list. Every scroll change goes through
 * dispatchScrollChanged, which switches news mode, reports progress to the registered scroll
 * listeners and applies a pending channel selection or the guide popup. The quick search panel's
 * height is part of both the header height and maxScrollY, so showing or hiding it triggers a
 * relayout.
 */
package com.qihoo.expressbrowser.homepage.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.OverScroller;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.homepage.news.view.NewsHotTabViewWrapper;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AccountManager;
import unnamed.AppGlobals;
import unnamed.BottomBarScrollController;
import unnamed.BrowserSettings;
import unnamed.CoverUpdateTask;
import unnamed.DensityUtil;
import unnamed.Destroyable;
import unnamed.GuideDismissListener;
import unnamed.HomeDataListener;
import unnamed.HomeDataManager;
import unnamed.HomeEventListener;
import unnamed.HomeEventManager;
import unnamed.HomeLayoutManager;
import unnamed.HttpClient;
import unnamed.InputHistoryDatabase;
import unnamed.InputHistoryRecord;
import unnamed.LogUtil;
import unnamed.NewsGuidePopup;
import unnamed.NewsPendingTask;
import unnamed.NewsViewInitTask;
import unnamed.NewsViewReadyTask;
import unnamed.OnChannelChangedListener;
import unnamed.OnChannelClickListener;
import unnamed.OnHomeScrollListener;
import unnamed.QuickSearchDismissListener;
import unnamed.QuickSearchItem;
import unnamed.QuickSearchLoadTask;
import unnamed.RequestBuilder;
import unnamed.ScrollState;
import unnamed.SearchDataListener;
import unnamed.SearchSettingsObserver;
import unnamed.SettingsObserver;
import unnamed.StartupLog;
import unnamed.StatsUtil;
import unnamed.TaskExecutor;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;
import unnamed.UpNumCallback;

/**
 * Owns two children: the inflated search header, added first, and the news view, added later by
 * initNewsView. Scroll position, drag state and news mode are kept consistent through
 * setScrollState and dispatchScrollChanged.
 */
public class SearchScrollView extends ViewGroup implements HomeEventListener,
		Destroyable, ThemeChangeListener3, OnChannelClickListener, OnChannelChangedListener {

	/**
	 * Canvas clip bounds captured in dispatchDraw on each frame; drawChild copies them as the base
	 * rectangle when it clips the header.
	 */
	private Rect clipBounds;
	private MainViewPager viewPager;
	private NewsGuidePopup popupDialog;
	private View searchHeader;
	private ImageView topImage;
	private ImageView topSubImage;
	private HomeHisLayout historyLayout;
	private ViewStub historyStub;
	private String pendingQuery;
	private NewsHotTabViewWrapper newsView;
	private Handler handler;
	private ImageView coverImage;
	private View newsContainer;
	private Bitmap lightBitmap;
	private Bitmap darkBitmap;
	private ListView listView;
	/**
	 * Y coordinate put into synthetic events forwarded to the news list while overscrolled; it is
	 * never allowed below downY.
	 */
	private float lastTouchY;
	private MotionEvent pendingEvent;
	/**
	 * Lazily created and free of duplicates; notified on every scroll position and scroll state
	 * change, and set to null by destroy.
	 */
	private List<OnHomeScrollListener> scrollListeners;
	private OverScroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * The larger of this view's height and the news view's bottom, set in onLayout; used as the
	 * upper bound for flings.
	 */
	private int contentBottom;
	private int topPadding;
	private int logoHeight;
	/**
	 * Scroll offset of the news position: header padding plus quick search height plus the layout
	 * manager offset, never below zero.
	 */
	private int maxScrollY;
	/**
	 * Top edge of the news view in content coordinates, which is also the header's bottom; it
	 * bounds the header clip in drawChild.
	 */
	private int newsTop;
	private final int SNAP_DURATION;
	private final int SHORT_SNAP_DURATION;
	/**
	 * -1 means no pointer is being tracked.
	 */
	private int activePointerId;
	private ScrollState scrollState;
	/**
	 * 0 while idle, 1 once a move in onInterceptTouchEvent passes the touch slop; news mode is
	 * only switched on by dispatchScrollChanged when this is 0.
	 */
	private int dragState;
	private float lastY;
	private float downY;
	private int touchSlop;
	private int maxFlingVelocity;
	/**
	 * The two thirds of a pull-down drag that this view does not consume while above the top; it
	 * is forwarded to the news list.
	 */
	private int overscrollDelta;
	/**
	 * Raw delta of the latest move, forwarded to the news list when the view sits at maxScrollY.
	 */
	private int dragDelta;
	/**
	 * Starts at -1 so the first dispatchScrollChanged always notifies listeners, because real
	 * scroll positions are never -1 on the first pass.
	 */
	private int lastScrollY;
	/**
	 * Set on every drag move and cleared when scrollY returns to 0; entering news mode with this
	 * set may refresh the feed.
	 */
	private boolean hasScrolledNews;
	/**
	 * True when the finger lifted exactly at full overscroll (scrollY == -maxOverScroll); combined
	 * with hasScrolledNews it requests a feed refresh.
	 */
	private boolean overscrollTop;
	private boolean newsModeEnabled;
	private boolean scrollEnabled;
	/**
	 * Time of the last quick search load; loads are limited to one per 800 ms.
	 */
	private long lastQueryTime;
	private SettingsObserver settingsListener;
	HomeDataListener dataListener;
	boolean firstDraw;
	private Context context;

	/**
	 * Static accessors take the view as the first argument and expose private fields and methods
	 * to code outside the instance.
	 */
	public static ImageView setCoverImage(SearchScrollView view, ImageView image) {
		view.coverImage = image;
		return image;
	}

	public static NewsGuidePopup setPopupDialog(SearchScrollView view, NewsGuidePopup popup) {
		view.popupDialog = popup;
		return popup;
	}

	public static void triggerUpNumReport(SearchScrollView view) {
		view.reportUpNum();
	}

	public static void applyQuickSearch(SearchScrollView view, ArrayList list, boolean reportShow,
			boolean reportWordShow) {
		view.showQuickSearch(list, reportShow, reportWordShow);
	}

	public static boolean mergeInputHistory(SearchScrollView view, ArrayList list) {
		return view.appendInputHistory(list);
	}

	public static NewsHotTabViewWrapper getNewsView(SearchScrollView view) {
		return view.newsView;
	}

	public static void triggerInitNewsView(SearchScrollView view) {
		view.initNewsView();
	}

	public static ImageView getCoverImage(SearchScrollView view) {
		return view.coverImage;
	}

	/**
	 * Fields get their defaults before initialize() runs; registration with the event manager,
	 * settings and scroll listeners happens afterwards.
	 */
	public SearchScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.SNAP_DURATION = 400;
		this.SHORT_SNAP_DURATION = 200;
		this.activePointerId = -1;
		this.scrollState = ScrollState.SCROLL_IDLE;
		this.dragState = 0;
		this.lastY = 0.0F;
		this.downY = 0.0F;
		this.touchSlop = 0;
		this.maxFlingVelocity = 3000;
		this.overscrollDelta = 0;
		this.dragDelta = 0;
		this.lastScrollY = -1;
		this.hasScrolledNews = false;
		this.overscrollTop = false;
		this.newsModeEnabled = false;
		this.scrollEnabled = true;
		this.lastQueryTime = 0L;
		this.settingsListener = new SearchSettingsObserver(this);
		this.dataListener = new SearchDataListener(this);
		this.firstDraw = true;
		// Must be set before initialize(), which inflates the header and computes padding through
		// this.context.
		this.context = context;
		initialize();
		HomeEventManager.getInstance().register(this);
		BrowserSettings.getInstance().registerObserver(this.settingsListener);
		addScrollListener(HomeLayoutManager.getInstance());
		addScrollListener(BottomBarScrollController.getInstance());
	}

	/**
	 * A non-null bundle names the package and class of an activity to launch as a new task, with
	 * the bundle as extras and no transition animation; any failure is only printed. The
	 * NewsPendingTask is posted 500 ms later whether or not a bundle was given or the launch
	 * succeeded.
	 */
	public void setNewsPendingParams(Bundle newsPendingParams) {
		if (newsPendingParams != null) {
			try {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClassName(newsPendingParams.getString("KEY_PACKAGE_NAME"),
						newsPendingParams.getString("KEY_CLASS_NAME"));
				intent.putExtras(newsPendingParams);
				this.context.startActivity(intent);
				// overridePendingTransition only exists on an Activity, so other contexts keep the
				// default animation.
				if (this.context instanceof Activity) {
					((Activity) this.context).overridePendingTransition(0, 0);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		this.handler.postDelayed(new NewsPendingTask(this), 500L);
	}

	public void setViewPager(MainViewPager mViewPager) {
		this.viewPager = mViewPager;
	}

	public SearchScrollView(Context context) {
		this(context, null);
	}

	public SearchScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Creates the main-thread handler before anything posts to it, then inflates the header
	 * without a parent and adds it as the first child. updateTopPadding must run before
	 * updateMaxScrollY because maxScrollY includes topPadding.
	 */
	private void initialize() {
		StartupLog.trace("SearchScrollView init s1");
		this.handler = new Handler(Looper.getMainLooper());
		this.scroller = new OverScroller(getContext());
		this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		this.maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
		this.searchHeader = LayoutInflater.from(this.context).inflate(R.layout.layout_7f040152, null);
		this.newsContainer = this.searchHeader.findViewById(R.id.id_7f100793);
		addView(this.searchHeader);
		StartupLog.trace("SearchScrollView init s2");
		updateTopPadding();
		updateMaxScrollY();
		StartupLog.trace("SearchScrollView init s4");
		ThemeManager.getInstance().addThemeChangeListener(this, true);
		HomeDataManager.getInstance().addListener(this.dataListener);
		StartupLog.trace("SearchScrollView init s5");
	}

	/**
	 * With quick search disabled, only hides a visible panel. Otherwise the load runs on
	 * TaskExecutor at most once per 800 ms: calls at t=0 and t=500 ms start one load, and a third
	 * call at t=900 ms starts another. lastQueryTime starts at 0, so the first call always loads.
	 */
	public void updateQuickSearchData() {
		if (!BrowserSettings.getInstance().isQuickSearchEnabled()) {
			if (this.historyLayout != null && this.historyLayout.getVisibility() == View.VISIBLE) {
				this.historyLayout.setVisibility(View.GONE);
			}
		} else if (System.currentTimeMillis() - this.lastQueryTime >= 800L) {
			this.lastQueryTime = System.currentTimeMillis();
			LogUtil.log("search_home", "updateQuickSearchData");
			TaskExecutor.getInstance().post(new QuickSearchLoadTask(this));
		}
	}

	// Adds up to 10 recent non-URL inputs to the list; returns whether anything was added
	private boolean appendInputHistory(ArrayList<QuickSearchItem> list) {
		boolean added = false;
		try {
			// Snapshot of the incoming items, so duplicate checks only compare against them and
			// the final size comparison can detect additions.
			ArrayList original = new ArrayList<>();
			original.addAll(list);
			ArrayList<InputHistoryRecord> records = InputHistoryDatabase.getInstance(getContext())
					.query("user_input_history", (String[]) null, (String) null, (String[]) null);
			if (records != null && records.size() > 0) {
				for (int i = 0; i < records.size(); i++) {
					if (!records.get(i).getKind().isUrl()) {
						QuickSearchItem item = new QuickSearchItem();
						item.setText(records.get(i).getText());
						item.setType(102);
						// Duplicate detection relies on QuickSearchItem's equals.
						if (!original.contains(item)) {
							list.add(item);
							// The cap of 10 counts the whole list, including the incoming items. A
							// list of 9 gains one history item and stops; a list of 12 gains its
							// first non-duplicate item and stops at 13.
							if (list.size() >= 10) {
								break;
							}
						}
					}
				}
				// Shuffles in place, mixing history items with the incoming ones, even when
				// nothing was added.
				Collections.shuffle(list);
				if (list.size() > original.size()) {
					return true;
				}
			}
			added = false;
		} catch (Exception e) {
		}
		return added;
	}

	/**
	 * A null list changes nothing, and fewer than two items hide a visible panel. Otherwise the
	 * stub is inflated once, the stats events fire as requested, and the panel is shown.
	 * requestLayout is needed because the header height and maxScrollY both include the panel
	 * height.
	 */
	private void showQuickSearch(ArrayList<QuickSearchItem> list, boolean reportShow, boolean reportWordShow) {
		if (list != null) {
			if (list.size() >= 2) {
				if (this.historyStub == null) {
					this.historyStub = (ViewStub) findViewById(R.id.id_7f100792);
					this.historyLayout = (HomeHisLayout) this.historyStub.inflate();
					this.historyLayout.setOnDismissListener(new QuickSearchDismissListener(this));
				}
				if (reportShow) {
					StatsUtil.onEvent(AppGlobals.appContext, "home_qsearch_show");
				}
				if (reportWordShow) {
					StatsUtil.onEvent(AppGlobals.appContext, "home_qsearch_word_show");
				}
				this.historyLayout.setVisibility(View.VISIBLE);
				this.historyLayout.setHisData(list);
				requestLayout();
			} else if (this.historyLayout != null && this.historyLayout.getVisibility() == View.VISIBLE) {
				this.historyLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onEvent(String s) {
	}

	/**
	 * 4.5 dp by default; a visible top image adds logoHeight plus 15 dp for the logo block.
	 */
	private void updateTopPadding() {
		this.topPadding = DensityUtil.dipToPx(this.context, 4.5F);
		if (this.topImage != null && this.topImage.getVisibility() == View.VISIBLE) {
			this.topPadding += this.logoHeight + DensityUtil.dipToPx(this.context, 15.0F);
		}
	}

	private void updateMaxScrollY() {
		this.maxScrollY = HomeLayoutManager.getInstance().getScrollOffset() + this.topPadding + getQuickSearchHeight();
		this.maxScrollY = Math.max(0, this.maxScrollY);
	}

	/**
	 * Only runs for login state 1 with a non-empty qid. It enqueues an asynchronous GET that
	 * carries the qid and the stored timestamp, and UpNumCallback receives the result.
	 */
	private void reportUpNum() {
		AccountManager accountManager = AccountManager.getInstance();
		if (accountManager != null && accountManager.getLoginState() == 1) {
			String qid = accountManager.getQid();
			if (!TextUtils.isEmpty(qid)) {
				String url = "http://coop.partner.example:8811/upnum?qid=" + qid + "&timestamp="
						+ BrowserSettings.getInstance().getTimestamp();
				unnamed.CacheRequestHelper.enqueue(new RequestBuilder().get().url(url).callback(new UpNumCallback(this)).build());
			}
		}
	}

	/**
	 * Builds the news view once; later calls do nothing. It registers this view for channel
	 * events, keeps banners off, starts loading and adds the view as the second child, below the
	 * header. NewsViewReadyTask is posted, so it runs after the current message finishes.
	 */
	private void initNewsView() {
		if (this.newsView == null) {
			StartupLog.trace("initNewsView s1");
			this.newsView = new NewsHotTabViewWrapper(this.context);
			this.newsView.setOnChannelClickListener(this);
			this.newsView.setOnChannelChangedListener(this);
			float progress = (float) getScrollY() / this.maxScrollY;
			this.newsView.initView();
			this.newsView.setCanShowBanner(false);
			this.newsView.loadNews();
			StartupLog.trace("initNewsView s2");
			addView(this.newsView);
			this.newsContainer.setVisibility(View.VISIBLE);
			StartupLog.trace("initNewsView s4");
			this.handler.post(new NewsViewReadyTask(this));
			StartupLog.trace("initNewsView s5");
		}
	}

	public NewsHotTabViewWrapper getNewsView() {
		return this.newsView;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// With lazy init enabled, the news view is created instead by the task that dispatchDraw
		// posts after drawing.
		if (!AppGlobals.lazyInitNews) {
			initNewsView();
		}
		updateQuickSearchData();
	}

	/**
	 * The header gets an exact height of topPadding plus the quick search height. The news view
	 * gets the full height minus the news top offset, clamped at zero: a height of 1920 with an
	 * offset of 200 gives 1720.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		if (this.searchHeader != null) {
			this.searchHeader.measure(widthMeasureSpec,
					View.MeasureSpec.makeMeasureSpec(this.topPadding + getQuickSearchHeight(), View.MeasureSpec.EXACTLY));
		}
		if (this.newsView != null) {
			int newsHeight = Math.max(0, heightSize - HomeLayoutManager.getInstance().getNewsTopOffset());
			this.newsView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(newsHeight, View.MeasureSpec.EXACTLY));
		}
	}

	/**
	 * Places the header at the layout manager's header top and the news view directly below it,
	 * then recomputes the scroll bounds from the new positions.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int headerTop = HomeLayoutManager.getInstance().getHeaderTop();
		int headerBottom = this.topPadding + headerTop + getQuickSearchHeight();
		if (this.searchHeader != null) {
			this.searchHeader.layout(left, headerTop, right, headerBottom);
		}
		this.newsTop = headerBottom;
		int newsBottom;
		if (this.newsView != null) {
			newsBottom = this.newsView.getMeasuredHeight() + headerBottom;
			this.newsView.layout(left, headerBottom, right, newsBottom);
		} else {
			newsBottom = headerBottom;
		}
		// Keeps the fling bound at least as large as the visible area when the news view is short
		// or missing.
		this.contentBottom = Math.max(bottom - top, newsBottom);
		updateMaxScrollY();
		// In news mode the view stays pinned to the news position when maxScrollY changes. If the
		// maximum grows from 600 to 700 while scrollY is 600, it scrolls by 100.
		if (isNewsMode() && getScrollY() != this.maxScrollY) {
			scrollBy(0, this.maxScrollY - getScrollY());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Logs the first draw once for startup tracing.
		if (this.firstDraw) {
			this.firstDraw = false;
			StartupLog.trace("SearchScrollView dispatchDraw");
		}
		this.clipBounds = canvas.getClipBounds();
		super.dispatchDraw(canvas);
		// Posted on every draw while the news view is missing; initNewsView's null check keeps
		// repeated posts from creating a second view.
		if (this.newsView == null) {
			this.handler.post(new NewsViewInitTask(this));
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// The header is only clipped once scrollY passes the layout manager's scroll offset.
		int scrollOffset = HomeLayoutManager.getInstance().getScrollOffset();
		boolean drawn;
		if (child == this.searchHeader && getScrollY() > scrollOffset) {
			// Clip the header so it does not draw over the area scrolled past
			canvas.save();
			Rect rect = new Rect(this.clipBounds);
			// The clip starts where the header has scrolled out of view. With a header top of 0,
			// scrollY 500 and offset 100, the top is 400, so only rows 400 up to newsTop are
			// drawn.
			rect.top = this.searchHeader.getTop() + getScrollY() - scrollOffset;
			rect.bottom = this.newsTop;
			// If the top passes the bottom, the clip becomes empty and nothing of the header is
			// drawn.
			rect.top = rect.bottom < rect.top ? rect.bottom : rect.top;
			canvas.clipRect(rect);
			drawn = super.drawChild(canvas, child, drawingTime);
			canvas.restore();
		} else {
			drawn = super.drawChild(canvas, child, drawingTime);
		}
		return drawn;
	}

	/**
	 * Null and duplicate listeners are ignored.
	 */
	public void addScrollListener(OnHomeScrollListener listener) {
		if (listener != null) {
			if (this.scrollListeners == null) {
				this.scrollListeners = new ArrayList<>();
			}
			if (!this.scrollListeners.contains(listener)) {
				this.scrollListeners.add(listener);
			}
		}
	}

	/**
	 * Any position other than maxScrollY leaves news mode at once. Reaching maxScrollY enters news
	 * mode only when no drag is in progress; after a drag, setScrollState(SCROLL_IDLE) enters it
	 * instead.
	 */
	private void dispatchScrollChanged() {
		boolean touchEnable = false;
		int scrollY = getScrollY();
		if (scrollY != this.maxScrollY) {
			setNewsModeEnable(false);
		} else if (this.dragState == 0) {
			setNewsModeEnable(true);
		}
		// Listeners and the news view are only updated when the position actually changed.
		if (this.lastScrollY != scrollY) {
			this.lastScrollY = scrollY;
			// Progress is clamped to 0..1. With a maximum of 600, scrollY 300 gives 0.5 and an
			// overscroll of -50 gives 0.
			float progress = Math.min(1.0F, Math.max((float) getScrollY() / this.maxScrollY, 0.0F));
			if (this.newsView != null) {
				// The news list only accepts touches when the view rests at home or at the news
				// position.
				this.newsView.setTouchEnable(progress == 0.0F || progress == 1.0F ? true : touchEnable);
			}
			if (this.scrollListeners != null) {
				for (OnHomeScrollListener listener : this.scrollListeners) {
					listener.onScroll(scrollY, progress, this.maxScrollY - scrollY);
				}
			}
			// The channel name stored by a channel click or change is applied once the news
			// position is fully reached, and is cleared so it is applied only once.
			if (progress == 1.0F) {
				if (!TextUtils.isEmpty(this.pendingQuery) && this.newsView != null) {
					this.newsView.selectChannel(this.pendingQuery, true);
					this.pendingQuery = null;
				}
			} else if (progress == 0.0F) {
				// showNewsGuide checks for scrollY == 0 itself, so overscrolled positions that
				// also give progress 0 do not show the guide.
				showNewsGuide();
			}
		}
	}

	/**
	 * Does nothing when the mode is unchanged. Entering switches the pager to item 1, notifies the
	 * news view, may refresh the feed after a full pull-down, and hides the header and title.
	 * Leaving shows them again and turns banners off.
	 */
	private void setNewsModeEnable(boolean enable) {
		if (this.newsModeEnabled != enable) {
			this.newsModeEnabled = enable;
			if (this.newsModeEnabled) {
				if (this.viewPager != null) {
					this.viewPager.setCurrentItem(1);
				}
				if (this.newsView != null) {
					this.newsView.onEnter();
				}
				if (this.hasScrolledNews) {
					this.hasScrolledNews = false;
					if (this.overscrollTop && this.newsView != null) {
						this.newsView.refresh(false, false);
					}
				}
				StatsUtil.onEvent(this.context, "HomeScreen_Show_Flow");
				if (this.searchHeader != null) {
					this.searchHeader.setVisibility(View.INVISIBLE);
				}
				View titleView = HomeLayoutManager.getInstance().getTitleView();
				if (titleView != null) {
					titleView.setVisibility(View.INVISIBLE);
				}
			} else {
				if (this.searchHeader != null) {
					this.searchHeader.setVisibility(View.VISIBLE);
				}
				if (this.newsView != null) {
					this.newsView.setCanShowBanner(false);
					this.newsView.onLeave();
				}
				View titleView = HomeLayoutManager.getInstance().getTitleView();
				if (titleView != null) {
					titleView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public boolean isNewsMode() {
		return this.newsModeEnabled;
	}

	/**
	 * While disabled, touch handling falls back to ViewGroup's defaults and scrollToNews refuses
	 * to move.
	 */
	public void setScrollEnable(boolean scrollEnable) {
		this.scrollEnabled = scrollEnable;
	}

	/**
	 * In news mode or with scrolling disabled, the default interception applies. Otherwise a
	 * gesture is only intercepted once the finger has moved at least the touch slop from where it
	 * went down; children get all events before that.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = true;
		if (!isNewsMode() && this.scrollEnabled) {
			int actionMasked = ev.getActionMasked();
			initOrResetVelocityTracker();
			float y = ev.getY();
			switch (actionMasked) {
				case MotionEvent.ACTION_DOWN:
					if (this.scroller != null && !this.scroller.isFinished()) {
						this.scroller.abortAnimation();
					}
					this.activePointerId = ev.getPointerId(ev.getActionIndex());
					this.velocityTracker.addMovement(ev);
					this.lastY = y;
					this.downY = y;
					this.lastTouchY = this.downY;
					this.overscrollDelta = 0;
					if (this.newsView != null) {
						// Remembers the news list under the finger so onTouchEvent can forward
						// overscroll movement to it.
						this.listView = this.newsView.getCurrentListView();
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					this.activePointerId = -1;
					recycleVelocityTracker();
					this.dragState = 0;
					setScrollState(ScrollState.SCROLL_IDLE);
					break;
				case MotionEvent.ACTION_MOVE:
					// With a slop of 24 px and a down at y=500, a move to 480 (20 px) is not
					// intercepted, while a move to 470 (30 px) starts the drag.
					if (Math.abs((int) (this.downY - y)) >= this.touchSlop) {
						this.velocityTracker.addMovement(ev);
						this.dragState = 1;
						setScrollState(ScrollState.SCROLL_DRAG);
					}
					this.lastY = y;
					break;
				case MotionEvent.ACTION_POINTER_UP:
					if (ev.getPointerId(ev.getActionIndex()) == this.activePointerId) {
						// When the active pointer lifts, tracking switches to index 1 if index 0
						// lifted, and to index 0 otherwise.
						int newIndex = ev.getActionIndex() == 0 ? 1 : 0;
						this.lastY = ev.getY(newIndex);
						this.activePointerId = ev.getPointerId(newIndex);
					}
					break;
				default:
					break;
			}
			if (this.dragState == 0) {
				intercepted = false;
			}
		} else {
			intercepted = super.onInterceptTouchEvent(ev);
		}
		return intercepted;
	}

	/**
	 * Drives the drag itself. Moves are clamped between -maxOverScroll and maxScrollY, a release
	 * snaps home or flings, and overscroll and edge movement are forwarded to the news list. The
	 * default handling applies in news mode or with scrolling disabled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;
		if (!isNewsMode() && this.scrollEnabled) {
			initVelocityTrackerIfNotExists();
			this.velocityTracker.addMovement(event);
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					this.activePointerId = event.getPointerId(event.getActionIndex());
					this.downY = this.lastY = event.getY(event.getActionIndex());
					this.lastTouchY = event.getY();
					if (this.scroller != null && !this.scroller.isFinished()) {
						this.scroller.abortAnimation();
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					{
						int maxOverScroll = HomeLayoutManager.getInstance().getMaxOverScroll();
						this.activePointerId = -1;
						this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
						int velocityY = (int) this.velocityTracker.getYVelocity();
						// Recorded before snapping, because the snap changes scrollY.
						this.overscrollTop = getScrollY() == -maxOverScroll;
						// Released at or above the top: snap home. Otherwise fling with the
						// negated tracker velocity, so an upward swipe (negative velocity) scrolls
						// toward the news position.
						if (getScrollY() <= 0) {
							scrollToHome(400, true);
						} else {
							fling(-velocityY, 0, this.contentBottom + this.maxFlingVelocity);
						}
						recycleVelocityTracker();
						this.dragState = 0;
						break;
					}
				case MotionEvent.ACTION_MOVE:
					{
						float y;
						// Falls back to the primary pointer when the tracked pointer is not in
						// this event.
						if (event.findPointerIndex(this.activePointerId) < 0) {
							y = event.getY();
						} else {
							y = event.getY(event.findPointerIndex(this.activePointerId));
						}
						float delta = this.lastY - y;
						this.dragDelta = (int) delta;
						int maxOverScroll = HomeLayoutManager.getInstance().getMaxOverScroll();
						// Clamps the move to the allowed range. With a maxOverScroll of 200,
						// scrollY -190 and a delta of -30, the delta becomes -10.
						if (getScrollY() + delta < -maxOverScroll) {
							delta = -maxOverScroll - getScrollY();
						} else if (getScrollY() + delta > this.maxScrollY) {
							delta = this.maxScrollY - getScrollY();
						}
						this.hasScrolledNews = true;
						// Above the top, the view moves by a third of the delta and keeps two
						// thirds for the list. A delta of -30 scrolls by -10, sets overscrollDelta
						// to -20 and raises lastTouchY by 20.
						if (getScrollY() < 0) {
							// Pulling down past the top: move at a third of the finger speed
							scrollBy(0, (int) delta / 3);
							this.overscrollDelta = (int) delta * 2 / 3;
							this.lastTouchY -= (float) this.overscrollDelta;
							if (this.lastTouchY < this.downY) {
								this.lastTouchY = this.downY;
							}
						} else {
							scrollBy(0, (int) delta);
						}
						this.lastY = y;
						break;
					}
				case MotionEvent.ACTION_POINTER_DOWN:
					this.activePointerId = event.getPointerId(event.getActionIndex());
					this.lastY = event.getY(event.getActionIndex());
					this.downY = this.lastY;
					this.overscrollTop = false;
					break;
				case MotionEvent.ACTION_POINTER_UP:
					if (event.getPointerId(event.getActionIndex()) == this.activePointerId) {
						int newIndex = event.getActionIndex() == 0 ? 1 : 0;
						this.lastY = event.getY(newIndex);
						this.activePointerId = event.getPointerId(newIndex);
					}
					break;
				default:
					break;
			}
			HomeLayoutManager.getInstance().setTouchX(event.getX());
			// While overscrolled, a list already at its top receives a synthetic event at
			// lastTouchY; any other list is smooth-scrolled by the withheld delta. At the news
			// position, the raw drag delta goes to the list.
			if (getScrollY() < 0) {
				if (this.listView != null) {
					if (this.listView.getChildCount() > 0 && this.listView.getFirstVisiblePosition() == 0
							&& this.listView.getChildAt(0).getTop() >= 0) {
						// The event is obtained, used and recycled at once, so pendingEvent is
						// only non-null during the forward.
						this.pendingEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
								event.getAction(), event.getRawX(), this.lastTouchY, event.getMetaState());
						this.listView.onTouchEvent(this.pendingEvent);
						this.pendingEvent.recycle();
						this.pendingEvent = null;
					} else {
						this.listView.smoothScrollBy(this.overscrollDelta, 0);
					}
				}
			} else if (getScrollY() == this.maxScrollY && this.listView != null && this.listView.getChildCount() > 0) {
				this.listView.smoothScrollBy(this.dragDelta, 0);
			}
		} else {
			handled = super.onTouchEvent(event);
		}
		return handled;
	}

	/**
	 * Called for every intercepted event, so the tracker restarts with each event there, while
	 * onTouchEvent keeps adding to it.
	 */
	private void initOrResetVelocityTracker() {
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		} else {
			this.velocityTracker.clear();
		}
	}

	private void initVelocityTrackerIfNotExists() {
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
	}

	/**
	 * Releases the tracker back to the pool; the next use obtains a new one.
	 */
	private void recycleVelocityTracker() {
		if (this.velocityTracker != null) {
			this.velocityTracker.recycle();
			this.velocityTracker = null;
		}
	}

	/**
	 * Does nothing when the state is unchanged. On reaching SCROLL_IDLE, news mode is set by
	 * whether scrollY equals maxScrollY; listeners then get the new state with the resulting news
	 * mode.
	 */
	private void setScrollState(ScrollState state) {
		if (this.scrollState != state) {
			this.scrollState = state;
			if (this.scrollState == ScrollState.SCROLL_IDLE) {
				if (getScrollY() == this.maxScrollY) {
					setNewsModeEnable(true);
				} else {
					setNewsModeEnable(false);
				}
			}
			if (this.scrollListeners != null) {
				for (OnHomeScrollListener listener : this.scrollListeners) {
					listener.onScrollStateChanged(this.scrollState, isNewsMode());
				}
			}
		}
	}

	@Override
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			if (this.scrollState == ScrollState.SCROLL_FLING) {
				// A fling that passes maxScrollY is pinned there and stopped. The list's fling is
				// used on API 21 and above, and the reflection path on older versions.
				if (this.scroller.getCurrY() > this.maxScrollY) {
					// Hand the remaining fling velocity over to the news list
					if (this.newsView != null) {
						this.newsView.setCanShowBanner(true);
					}
					scrollTo(this.scroller.getCurrX(), this.maxScrollY);
					if (this.newsView != null) {
						if (Build.VERSION.SDK_INT >= 21) {
							ListView currentListView = this.newsView.getCurrentListView();
							if (currentListView != null) {
								currentListView.fling((int) this.scroller.getCurrVelocity());
							}
						} else {
							flingListView(this.newsView.getCurrentListView(), (int) this.scroller.getCurrVelocity());
						}
					}
					this.scroller.abortAnimation();
				} else {
					scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
					// Once a fling reaches its final position below maxScrollY, settle moves on to
					// the news position.
					if (this.scroller.getCurrY() == this.scroller.getFinalY()) {
						settle(true, true);
					}
				}
			} else {
				scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			}
			postInvalidate();
		} else if (this.scrollState == ScrollState.SCROLL_BALANCING || this.scrollState == ScrollState.SCROLL_FLING) {
			if (getScrollY() == this.maxScrollY) {
				setNewsModeEnable(true);
			}
			setScrollState(ScrollState.SCROLL_IDLE);
		}
	}

	/**
	 * Every scroll change reaches dispatchScrollChanged. Returning to 0 clears hasScrolledNews,
	 * and any other position schedules a cover update.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		dispatchScrollChanged();
		if (getScrollY() == 0) {
			this.hasScrolledNews = false;
		} else {
			postCoverUpdate();
		}
	}

	/**
	 * Clears scroll listeners and every pending handler callback, and unregisters from the event
	 * and data managers.
	 */
	@Override
	public void destroy() {
		if (this.scrollListeners != null) {
			this.scrollListeners.clear();
			this.scrollListeners = null;
		}
		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
		}
		HomeEventManager.getInstance().unregister(this);
		HomeDataManager.getInstance().removeListener(this.dataListener);
	}

	/**
	 * Overscroll of 70% of maxOverScroll is allowed at either end. Ending near home, below the
	 * snap-back threshold, while moving toward home replaces the fling with a 200 ms snap home.
	 * Ending strictly between 0 and maxScrollY while moving toward news replaces it with a 400 ms
	 * scroll to news. With a maximum of 600, a predicted end at 350 goes to news, while an end
	 * beyond 600 keeps flinging and computeScroll hands it to the list.
	 */
	private void fling(int velocityY, int minY, int maxY) {
		setScrollState(ScrollState.SCROLL_FLING);
		int snapBackThreshold = HomeLayoutManager.getInstance().getSnapBackThreshold();
		int maxOverScroll = HomeLayoutManager.getInstance().getMaxOverScroll();
		this.scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, minY, maxY, 0, Math.round(maxOverScroll * 0.7F));
		if (velocityY < 0) {
			if (this.scroller.getFinalY() >= 0 && this.scroller.getFinalY() < snapBackThreshold) {
				scrollToHome(200, true);
			}
		} else if (velocityY > 0) {
			if (this.scroller.getFinalY() > 0 && this.scroller.getFinalY() < this.maxScrollY) {
				scrollToNews(400, true, true);
			}
		} else {
			settle(true, true);
		}
		invalidate();
	}

	/**
	 * Returns false when scrolling is disabled or the view is already at maxScrollY. A smooth move
	 * runs through the scroller in SCROLL_BALANCING; otherwise it jumps.
	 */
	private boolean scrollToNews(int duration, boolean smooth, boolean showBanner) {
		boolean scrolled = false;
		if (this.scrollEnabled) {
			int distance = this.maxScrollY - getScrollY();
			if (distance != 0) {
				if (this.newsView != null) {
					this.newsView.setCanShowBanner(showBanner);
				}
				if (smooth) {
					setScrollState(ScrollState.SCROLL_BALANCING);
					this.scroller.startScroll(getScrollX(), getScrollY(), 0, distance, duration);
					invalidate();
				} else {
					scrollTo(0, this.maxScrollY);
				}
				scrolled = true;
			}
		}
		return scrolled;
	}

	/**
	 * Unlike scrollToNews, this ignores scrollEnabled, so touch releases and backToHome can always
	 * return home.
	 */
	private boolean scrollToHome(int duration, boolean smooth) {
		boolean scrolled = false;
		if (getScrollY() != 0) {
			if (smooth) {
				setScrollState(ScrollState.SCROLL_BALANCING);
				this.scroller.startScroll(getScrollX(), getScrollY(), 0, -getScrollY(), duration);
				invalidate();
			} else {
				scrollTo(0, 0);
			}
			scrolled = true;
		}
		return scrolled;
	}

	/**
	 * When no scroll is needed, goes idle directly and applies the banner flag, because no
	 * scroller run will finish to do so.
	 */
	private void settle(boolean smooth, boolean showBanner) {
		int maxOverScroll = HomeLayoutManager.getInstance().getMaxOverScroll();
		if (getScrollY() <= -maxOverScroll) {
			scrollToNews(400, smooth, showBanner);
		} else if (!scrollToNews(400, smooth, showBanner)) {
			setScrollState(ScrollState.SCROLL_IDLE);
			if (this.newsView != null) {
				this.newsView.setCanShowBanner(showBanner);
			}
		}
	}

	/**
	 * Public entry point; uses 400 ms and keeps banners off.
	 */
	public boolean scrollToNews(boolean smooth) {
		return scrollToNews(400, smooth, false);
	}

	/**
	 * Resets the news list to its top only when a scroll home actually started; returns false when
	 * already home.
	 */
	public boolean backToHome() {
		boolean scrolled = true;
		if (scrollToHome(400, true)) {
			if (this.newsView != null) {
				this.newsView.scrollToTop(false);
			}
		} else {
			scrolled = false;
		}
		return scrolled;
	}

	/**
	 * Only posts when a cover image has been set; it runs once for each scroll change away from 0.
	 */
	public void postCoverUpdate() {
		if (this.coverImage != null) {
			this.handler.post(new CoverUpdateTask(this));
		}
	}

	/**
	 * Reads the current theme from ThemeManager rather than the argument. Night mode uses the
	 * night background and the dark bitmap, or half alpha when there is none. Otherwise theme
	 * types 1 and 3 set their own background and other types keep the existing one; the light
	 * bitmap or full alpha is restored.
	 */
	@Override
	public void onThemeChanged(ThemeModel curModel) {
		ThemeModel model = ThemeManager.getInstance().getCurrentTheme();
		if (ThemeManager.getInstance().isNightMode()) {
			this.newsContainer.setBackgroundColor(getResources().getColor(R.color.menu_line_night));
			if (this.topImage != null && this.topImage.getVisibility() == View.VISIBLE) {
				if (this.darkBitmap != null) {
					this.topImage.setImageBitmap(this.darkBitmap);
				} else {
					this.topImage.setAlpha(0.5F);
				}
				// topSubImage is expected to exist whenever topImage is visible.
				this.topSubImage.setAlpha(0.5F);
			}
		} else {
			switch (model.getType()) {
				case 1:
					this.newsContainer.setBackgroundColor(getResources().getColor(R.color.color_7f0e0160));
					break;
				case 3:
					this.newsContainer.setBackgroundColor(getResources().getColor(R.color.color_7f0e0162));
					break;
				default:
					break;
			}
			if (this.topImage != null && this.topImage.getVisibility() == View.VISIBLE) {
				if (this.lightBitmap != null) {
					this.topImage.setImageBitmap(this.lightBitmap);
				} else {
					this.topImage.setAlpha(1.0F);
				}
				this.topSubImage.setAlpha(1.0F);
			}
		}
	}

	/**
	 * Requires setViewPager to have been called. Outside news mode it starts a scroll to news,
	 * stores the name for selection on arrival and returns true; in news mode it returns false.
	 */
	@Override
	public boolean onChannelClick(int channel, String name) {
		boolean handled = true;
		this.viewPager.setNewsChannel(channel);
		if (!this.newsModeEnabled) {
			scrollToNews(true);
			this.pendingQuery = name;
		} else {
			handled = false;
		}
		return handled;
	}

	/**
	 * Same flow as onChannelClick, without reporting whether the event was used.
	 */
	@Override
	public void onChannelChanged(int channel, String name) {
		this.viewPager.setNewsChannel(channel);
		if (!this.newsModeEnabled) {
			scrollToNews(true);
			this.pendingQuery = name;
		}
	}

	// Starts a fling on the list through AbsListView internals, for platforms without ListView.fling
	public void flingListView(ListView view, int velocity) {
		// Only attempted up to API 28; any reflection failure is swallowed, so the list simply
		// does not fling.
		if (Build.VERSION.SDK_INT <= 28) {
			try {
				Method reportMethod = AbsListView.class.getDeclaredMethod("reportScrollStateChange", int.class);
				Field flingField = AbsListView.class.getDeclaredField("mFlingRunnable");
				Method startMethod = flingField.getType().getDeclaredMethod("start", int.class);
				reportMethod.setAccessible(true);
				flingField.setAccessible(true);
				startMethod.setAccessible(true);
				Object flingRunnable = flingField.get(view);
				if (flingRunnable == null) {
					// Creates the list's fling runnable with its first declared constructor when
					// it does not exist yet.
					Constructor<?> constructor = flingField.getType().getDeclaredConstructors()[0];
					constructor.setAccessible(true);
					flingRunnable = constructor.newInstance(view);
					flingField.set(view, flingRunnable);
				}
				// Reports scroll state 2, AbsListView's fling state, before starting the fling
				// with the given velocity.
				reportMethod.invoke(view, 2);
				startMethod.invoke(flingRunnable, velocity);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Shown only when the guide is enabled, the view is exactly at home, the pager shows item 1 on
	 * channel 0, and the main activity is in the foreground, not stopped and not finishing. The
	 * popup is created once and reused.
	 */
	public void showNewsGuide() {
		if (BrowserSettings.getInstance().isNewsGuideEnabled() && getScrollY() == 0 && this.viewPager != null
				&& this.viewPager.getNewsChannel() == 0 && !AppGlobals.mainActivity.isStopped()
				&& AppGlobals.mainActivity.isForeground() && this.viewPager.getCurrentItem() == 1
				&& !AppGlobals.mainActivity.isFinishing()) {
			if (this.popupDialog == null) {
				this.popupDialog = new NewsGuidePopup(this.context);
				this.popupDialog.setOnDismissListener(new GuideDismissListener(this));
			}
			this.popupDialog.show(this);
		}
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		// 0 is View.VISIBLE, and 4 and 8 are INVISIBLE and GONE: becoming visible reloads quick
		// search, and hiding dismisses the guide popup.
		if (visibility == 0) {
			updateQuickSearchData();
		}
		if ((visibility == 4 || visibility == 8) && this.popupDialog != null) {
			this.popupDialog.dismiss();
		}
	}

	/**
	 * Uses the measured height, so the panel counts as 0 until it has been measured.
	 */
	private int getQuickSearchHeight() {
		return this.historyLayout != null && this.historyLayout.getVisibility() == View.VISIBLE
				? this.historyLayout.getMeasuredHeight() : 0;
	}
}
