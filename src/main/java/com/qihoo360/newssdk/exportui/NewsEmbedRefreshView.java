/*
 * Shows an embedded, page-by-page news list as a vertical LinearLayout that only becomes active
 * when its XML attributes give a scene above zero. On attach it asks NewsLoader for a first page,
 * turns each returned template into a container view with a themed divider, and keeps an inflated
 * footer (tip text plus spinner) as the last child. It locates the enclosing ScrollView; once the
 * content is taller than that viewport, scroll events request further pages near the bottom,
 * stopping after five non-empty pages. RefreshHandler and the loader callbacks reach the private
 * state through the public static accessors, and delayed handler messages tie loading,
 * scroll-parent lookup and ad exposure reporting together. The view also follows theme changes for
 * its scene pair and drops items removed through RemoveSync under its cache key.
 */
package com.qihoo360.newssdk.exportui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo360.newssdk.page.sync.RemoveSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.ContainerFactory;

import java.util.ArrayList;
import java.util.List;

import unnamed.SdkParams;
import unnamed.ViewModeRegistry;
import unnamed.ThemeChangeListener4;
import unnamed.ThemeManager2;
import unnamed.NewsLoader;
import unnamed.SceneConfig;
import unnamed.RefreshScrollListener;
import unnamed.RefreshResponseHandler;
import unnamed.RefreshScrollRunnable;
import unnamed.RefreshHandler;
import unnamed.TemplateAd;
import unnamed.LocalBroadcaster;
import unnamed.CacheKeyBuilder;
import unnamed.DividerView;
import unnamed.FeatureSwitch2;
import unnamed.DensityUtil;
import unnamed.AppContextHolder;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.StringResources;
import unnamed.NewsSdkResourceIds;

public class NewsEmbedRefreshView extends LinearLayout implements RemoveSync.IRemoveAble, ThemeChangeListener4 {
	private final static boolean debug = SdkParams.isDebug();
	/**
	 * Distance in dp from the end of the scroll content at which checkLoadMore asks for the next
	 * page.
	 */
	private final static int WAIT_HEIGHT_DP = 160;
	/**
	 * Default of 7200 for the auto-refresh attribute when the XML does not set it; the clean-cache
	 * default below uses the same value.
	 */
	private final static int SCENE_REFRESH_TIME = 3600 * 2;
	private final static int SCENE_CLEAN_CACHE_TIME = 3600 * 2;
	/**
	 * Built from scene, subscene and channel in the constructor, and used as the RemoveSync
	 * registration key in start().
	 */
	protected String cacheKey;
	private String channel;
	private final SceneConfig config = new SceneConfig();
	private TextView tipText;
	private ImageView loadingView;
	private ScrollView scrollParent;
	private View footerView;
	private final RefreshHandler mHandler = new RefreshHandler(this);
	/**
	 * Counts result batches that held at least one template; reaching 5 sets loadedAll and ends
	 * load-more.
	 */
	private int pageCount = 0;
	private boolean loadedAll = false;
	/**
	 * Set before a next-page request so repeated scroll events cannot send duplicates; cleared by
	 * handleEmptyResponse or through the setLoading accessor.
	 */
	private boolean loading = false;
	/**
	 * Makes start() run its setup once, even though onAttachedToWindow can fire again after a
	 * detach.
	 */
	private boolean started = false;
	/**
	 * True only when the scene attribute was above zero; otherwise attaching never calls start().
	 */
	private boolean configured = false;
	private int themeId;
	/**
	 * Static, so every instance shares it and the last configured view to be constructed sets the
	 * value.
	 */
	private static int sceneTitlePos;
	/**
	 * Keeps every divider handed to a container so onThemeChanged can restyle them in place.
	 */
	private List<DividerView> dividers = new ArrayList();

	// 供 handler 和加载回调访问私有成员
	public static RefreshHandler getHandler(NewsEmbedRefreshView view) {
		return view.mHandler;
	}

	public static ImageView getLoadingView(NewsEmbedRefreshView view) {
		return view.loadingView;
	}

	public static ScrollView getScrollParent(NewsEmbedRefreshView view) {
		return view.scrollParent;
	}

	public static void setLoading(NewsEmbedRefreshView view, boolean loading) {
		view.loading = loading;
	}

	public static boolean isScrollParentFound(NewsEmbedRefreshView view) {
		return view.hasScrollParent();
	}

	public static void findScrollParent(NewsEmbedRefreshView view) {
		view.findScrollParent();
	}

	public static void start(NewsEmbedRefreshView view) {
		view.start();
	}

	public static void registerScrollListener(NewsEmbedRefreshView view) {
		view.registerScrollListener();
	}

	public static boolean reportExposure(NewsEmbedRefreshView view) {
		return view.reportExposedTemplates();
	}

	public static void handleLoadResult(NewsEmbedRefreshView view, Message message) {
		view.handleLoadResult(message);
	}

	public static void handleEmptyResponse(NewsEmbedRefreshView view, Message message) {
		view.handleEmptyResponse(message);
	}

	public NewsEmbedRefreshView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Reads all custom attributes up front, but writes config, the cache key, the theme and the
	 * view-mode flags only when a scene is given; the TypedArray is recycled on both paths.
	 */
	public NewsEmbedRefreshView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.setOrientation(LinearLayout.VERTICAL);
		final TypedArray a = context.obtainStyledAttributes(attrs, NewsSdkResourceIds.NewsSDKAttr);
		final int scene = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene, 0);
		final int subscene = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_subscene, 0);
		final String channel = a.getString(NewsSdkResourceIds.NewsSDKAttr_newssdk_channel);
		final int referScene = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_refer_scene, 0);
		final int referSubscene = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_refer_subscene, 0);
		// Title position defaults to 100 and theme to -1 when the attributes are absent.
		final int titlePos = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene_title_pos, 100);
		final int theme = a.getInt(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene_theme, -1);
		final boolean enablePullToRefresh = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_enable_pull_to_refresh, true);
		final boolean enableInviewSearchbar = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_enable_inview_searchbar, false);
		final boolean forceHideIgnoreButton = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_hide_ignore_button, false);
		final boolean forceJumpVideoDetail = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_jump_video_detail, false);
		final boolean forceShowOnTop = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_show_on_top, false);
		final boolean forceShowFullscreen = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_show_fullscreen, false);
		final boolean enableNoImageMode = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_enable_no_image_mode, false);
		final int customViewWidth = a.getInteger(NewsSdkResourceIds.NewsSDKAttr_newssdk_custom_view_width, 0);
		final boolean forceIgnorePadding = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_ignore_padding, false);
		final String customStyle = a.getString(NewsSdkResourceIds.NewsSDKAttr_newssdk_custom_stype);
		final boolean supportReturnHome = a.getBoolean(NewsSdkResourceIds.NewsSDKAttr_newssdk_support_return_home, false); // 默认关闭
		final int autoRefreshTime = a.getInt(NewsSdkResourceIds.NewsSDKAttr_newssdk_auto_refresh_time, SCENE_REFRESH_TIME);
		final int cleanCacheTime = a.getInt(NewsSdkResourceIds.NewsSDKAttr_newssdk_clean_cache_time, SCENE_CLEAN_CACHE_TIME);

		if (scene > 0) {
			this.config.scene = scene;
			this.config.subscene = subscene;
			this.config.referScene = referScene;
			this.config.referSubscene = referSubscene;
			this.config.rootScene = scene;
			this.config.rootSubscene = subscene;
			this.config.enablePullToRefresh = enablePullToRefresh;
			this.config.enableInviewSearchbar = enableInviewSearchbar;
			this.config.customViewWidth = customViewWidth;
			this.config.forceIgnorePadding = forceIgnorePadding;
			this.config.sceneStyle = customStyle;
			this.config.supportReturnHome = supportReturnHome;
			this.config.autoRefreshTime = autoRefreshTime;
			this.config.cleanCacheTime = cleanCacheTime;
			this.channel = channel;
			sceneTitlePos = titlePos;
			// For example scene 1, subscene 2 and a channel value give one key shared by
			// RemoveSync and this view.
			this.cacheKey = CacheKeyBuilder.formatPairKeyWithSuffix(this.config.scene, this.config.subscene, this.channel);

			// 初始化主题
			if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_scene_theme)) {
				ThemeManager2.setTheme(this.config.scene, this.config.subscene, theme);
			}
			// Read after the optional setTheme so it reflects the attribute.
			this.themeId = ThemeManager2.getThemeResId(this.config.scene, this.config.subscene);
			// Each view-mode flag is written only when its attribute is present, so the false
			// defaults do not overwrite values already registered for the same scene and subscene.
			if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_hide_ignore_button)) {
				ViewModeRegistry.setForceHideIgnoreButton(this.config.scene, this.config.subscene, forceHideIgnoreButton);
			}
			if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_jump_video_detail)) {
				ViewModeRegistry.setForceJumpVideoDetail(this.config.scene, this.config.subscene, forceJumpVideoDetail);
			}
			if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_show_on_top)) {
				ViewModeRegistry.setForceShowOnTop(this.config.scene, this.config.subscene, forceShowOnTop);
			}
			if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_force_show_fullscreen)) {
				ViewModeRegistry.setForceShowFullscreen(this.config.scene, this.config.subscene, forceShowFullscreen);
			}
			if (a.hasValue(NewsSdkResourceIds.NewsSDKAttr_newssdk_enable_no_image_mode)) {
				ViewModeRegistry.setEnableNoImageMode(this.config.scene, this.config.subscene, enableNoImageMode);
			}
			configured = true;
		}

		a.recycle();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Queues handler messages 0x02 after 50 ms and 0x03 after 500 ms on every attach, whether
		// or not the view is configured.
		mHandler.sendEmptyMessageDelayed(0x02, 50);
		mHandler.sendEmptyMessageDelayed(0x03, 500);
		if (configured) {
			this.start();
		}
	}

	/**
	 * Walks up the parent chain and caches the first ScrollView found; the search is skipped once
	 * a parent is cached and ends at the root, where getParent returns null.
	 */
	private void findScrollParent() {
		if (debug) {
			Log.d("NewsEmbedRefreshView", "finding scroll parent");
		}
		if (this.scrollParent == null) {
			// The cast fails with ClassCastException when a parent is a ViewParent that is not a
			// View; the catch ends the search with scrollParent still null.
			try {
				View ignore = this;
				while (true) { //找上一层的ViewGroup
					ignore = (View)ignore.getParent();
					if (ignore == null) {
						break;
					}
					if (ignore instanceof ScrollView) {
						this.scrollParent = (ScrollView)ignore;
						if (debug) {
							Log.d("NewsEmbedRefreshView", "finded scroll parent = " + this.scrollParent.toString());
						}
						break;
					}
				}
			} catch (Exception e) {
				if (debug) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Shows the footer and adds a scroll listener only when the ScrollView's first child is more
	 * than 10 dp taller than the viewport.
	 */
	private void registerScrollListener() {
		if (this.scrollParent != null) {
			final int ScrolllViewHeight = this.scrollParent.getHeight();
			final View vg = this.scrollParent.getChildAt(0);
			final int vgHeight = vg.getMeasuredHeight();
			if (debug) {
				Log.d("NewsEmbedRefreshView",  "register scroll listener:ScrolllViewHeight=" + ScrolllViewHeight + ",first child = " + vgHeight);
			}
			// For example, a 1000 px viewport at density 3 (10 dp = 30 px) needs a child taller
			// than 1030 px; a 1020 px child leaves the footer hidden and no listener added.
			if(vgHeight > (ScrolllViewHeight + DensityUtil.dip2px(this.getContext(), 10.0f)))
			{
				//需要加载更多设置View显示
				this.footerView.setVisibility(View.VISIBLE);
				ViewTreeObserver observer = this.scrollParent.getViewTreeObserver();
				observer.addOnScrollChangedListener(new RefreshScrollListener(this));
			}
		}
	}

	/**
	 * Needs scrollParent to be set, because it is read without a null check.
	 */
	public void checkLoadMore() {

		final int scrollY = this.scrollParent.getScrollY();
		final int height = this.scrollParent.getHeight();
		final int scrollViewMeasuredHeight = this.scrollParent.getChildAt(0).getMeasuredHeight();
		if (debug) {
			Log.d("NewsEmbedRefreshView", "scrollY:" + scrollY + "height:" + height + "scrollViewMeasuredHeight:" + scrollViewMeasuredHeight);
		}
		// Loads when the viewport bottom plus 160 dp passes the content height; for example, at
		// density 2, scrollY 2000 plus height 1000 plus 320 px gives 3320, which is over a 3300 px
		// child and triggers.
		if (!this.loading && !this.loadedAll && (scrollY + height + DensityUtil.dip2px(this.getContext(), WAIT_HEIGHT_DP)) > scrollViewMeasuredHeight) {
			this.loading = true;
			this.loadNextPage();
		}
	}

	/**
	 * Starts the spinner and requests page type 2, the load-more type; the initial load from
	 * start() uses type 0.
	 */
	private void loadNextPage() {
		if (debug) {
			Log.d("NewsEmbedRefreshView", "loadNextPage");
		}
		this.loadingView.startAnimation(this.createLoadingAnimation());
		this.loadingView.setVisibility(View.VISIBLE);
		this.requestPage(2);
	}

	/**
	 * The footer is only inflated here; handleLoadResult adds it to the layout after each batch of
	 * items.
	 */
	private void start() {
		if (debug) {
			Log.d("NewsEmbedRefreshView", "innerStart");
		}
		if (!started) {
			started = true;
			//添加加载更多ListView视图
			this.setOrientation(LinearLayout.VERTICAL);
			this.footerView = LayoutInflater.from(this.getContext()).inflate(LayoutIds2.newssdk_listview_footer, null);
			this.footerView.setPadding(0, DensityUtil.dip2px(this.getContext(), 10.0f),0,DensityUtil.dip2px(this.getContext(), 10.0f));
			this.tipText = (TextView) this.footerView.findViewById(ResourceIds3.tv_listview_load_tip);
			this.loadingView = (ImageView) this.footerView.findViewById(ResourceIds3.iv_loading_progress);
			RemoveSync.register(this.cacheKey, this);
			ThemeManager2.addThemeListener(this.config.scene, this.config.subscene, this);
			// Uses the themeId resolved in the constructor, so it must follow construction rather
			// than a theme callback.
			this.initBackground();
			this.requestPage(0);
		}
	}

	/**
	 * Queues a 0x01 message carrying the page type in arg1 for delivery 6000 ms later, then issues
	 * the request; the response handler receives this view and the same type.
	 */
	private void requestPage(final int type) {
		final Message message = this.mHandler.obtainMessage();
		message.what = 0x01;
		message.arg1 = type;
		this.mHandler.sendMessageDelayed(message, 6000);
		NewsLoader.requestNews(this.getContext(), "", this.config, type, this.channel, 0L, 0L, new RefreshResponseHandler(this, type));
	}

	/**
	 * A null message or payload is ignored; an empty list goes to handleNoData instead of adding
	 * views.
	 */
	private void handleLoadResult(final Message message) {
		if (message == null || message.obj == null) {
			return;
		}
		// Re-queues 0x03 for 500 ms after each result that carries a payload.
		this.mHandler.sendEmptyMessageDelayed(0x03, 500);
		final List data = (List)message.obj;
		final int type = message.arg1;
		final int clearData = message.arg2;
		if (data != null && data.size() > 0) {
			// Removing the footer before adding items and re-adding it afterwards keeps it the
			// last child.
			this.removeView(footerView);
			for (final TemplateBase template : (List<TemplateBase>)data) {
				final ContainerBase v = ContainerFactory.build(this.getContext(), template);
				// Templates that ContainerFactory cannot build are skipped; each built container
				// gets a divider as its own last child, which is also tracked for theme changes.
				if (v != null) {
					DividerView dv = getDivider();
					dividers.add(dv);
					v.addView(dv, v.getChildCount());
					this.addView(v);
				}
			}
			this.addView(footerView);
			// The count goes up for any non-empty batch, even if none of its templates produced a
			// view.
			++this.pageCount;
			// At the fifth page the tip text switches to the full message and the spinner is
			// hidden; loadedAll also stops checkLoadMore.
			if (this.pageCount >= 5) {
				this.loadedAll = true;
				this.tipText.setText(StringResources.load_full);
				loadingView.setVisibility(View.GONE);
			}
			// 广播刷新成功消息
			try {
				final Intent it = new Intent();
				it.setAction("com.qihoo360.newssdk.REFRESH_SUCCESS");
				it.putExtra("size", 1);
				it.putExtra("action", 0);
				it.putExtra("scene", this.config.scene);
				it.putExtra("subscene", this.config.subscene);
				LocalBroadcaster.getInstance(this.getContext()).sendBroadcast(it);
			} catch (Throwable t) {
			}
		} else{
			this.handleNoData(type);
		}
	}

	/**
	 * Returns false while any ad template in a container child has not been reported; when the PV
	 * switch is off it returns true.
	 */
	private boolean reportExposedTemplates() {
		boolean allReportedPV = true;
		for (int i = 0; i < this.getChildCount(); i++) {
			View v = getChildAt(i);
			if (v != null && debug) {
				Log.d("NewsEmbedRefreshView", "v:" + v);
				Log.d("NewsEmbedRefreshView", "v isSee:" + this.isViewVisible(v));
			}
			if (v != null && (v instanceof ContainerBase)) {
				//需要上报pv
				final TemplateBase template = ((ContainerBase)v).getTemplate();
				if (template != null) {
					//处理pv上报
					if (FeatureSwitch2.isPvReportEnabled()) {
						//如果没有上报，并且是广告，做出标记：false
						if (!template.pv_reported && (template instanceof TemplateAd)) {
							// This flag is decided before the report attempt below, so an ad
							// reported during this pass still makes the pass return false.
							allReportedPV = false;
						}
						//如果没有上报，并且展现了，上报pv,并且标记：true
						if (template != null && !template.pv_reported && this.isViewVisible(v) && (template instanceof TemplateAd)) {
							// pv_reported takes the result of the report call, so an ad whose
							// report fails is tried again on a later pass while it is on screen.
							template.pv_reported = AppContextHolder.reportAdPv(((TemplateAd) template).adTemplate);
						}
					}
				}
			}
		}

		return allReportedPV;
	}

	/**
	 * Judges visibility only by the view's top edge: it must lie strictly between 0 and the screen
	 * height. A view whose top is above the screen, or exactly at y=0, counts as hidden.
	 */
	private boolean isViewVisible(final View v) {
		final int[] locationOnScreen = new int[2];
		try {
			v.getLocationOnScreen(locationOnScreen);
		} catch (Throwable e) {
		}
		return locationOnScreen[1] > 0 && locationOnScreen[1] < SdkParams.getScreenHeight();
	}

	/**
	 * Clears loading so that a later scroll can try the request again; a null message changes
	 * nothing.
	 */
	private void handleEmptyResponse(final Message message) {
		if (message != null) {
			handleNoData(message.arg1);
			this.loading = false;
		}
	}

	/**
	 * Does nothing until the footer exists and a scroll parent has been found.
	 */
	private void handleNoData(int type) {
		if (this.footerView == null || this.scrollParent == null) {
			return;
		}
		final int scrollY = this.scrollParent.getScrollY();
		final int footerHeight = footerView.getHeight();
		final int scrollChildHeight = this.scrollParent.getChildAt(0).getHeight();
		final int scrollViewHeight = this.scrollParent.getHeight();
		//还需要滚动多少，才能显示出页脚的提示数据无更多
		final int needScrollHeight = footerHeight - (scrollChildHeight - scrollY - scrollViewHeight);
		if (debug) {
			Log.d("NewsEmbedRefreshView", "handleResponseNodata");
			Log.d("NewsEmbedRefreshView", "" + scrollY + ":" + footerHeight + ":" + scrollChildHeight + ":" + needScrollHeight);
		}
		if (this.footerView != null && this.scrollParent != null && needScrollHeight >= 0) {
			// The scroll is posted 200 ms later through RefreshScrollRunnable.
			postDelayed(new RefreshScrollRunnable(this, needScrollHeight), 200);
		}
	}

	private boolean hasScrollParent() {
		return this.scrollParent != null;
	}

	private Animation createLoadingAnimation() {
		// Type 1 is Animation.RELATIVE_TO_SELF, so 0.5 pivots around the image's centre.
		final RotateAnimation ra = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
		ra.setDuration(1000L);
		// Repeat mode 1 is RESTART and count -1 is INFINITE; with the linear interpolator this
		// gives one full turn per second at constant speed.
		ra.setRepeatMode(1);
		ra.setRepeatCount(-1);
		ra.setInterpolator(new LinearInterpolator());
		return ra;
	}

	@Override
	public void remove(TemplateBase template) {
		final View v = this.findTemplateView(template);
		if (v != null) {
			this.removeView(v);
		}
	}

	/**
	 * Matches on uniqueid and returns the first container with an equal id; a null template or an
	 * empty id returns null without searching.
	 */
	private View findTemplateView(final TemplateBase template) {
		View result = null;
		if (template != null && !TextUtils.isEmpty(template.uniqueid)) {
			for (int i = 0; i < this.getChildCount(); i++) {
				final View v = this.getChildAt(i);
				if (v instanceof ContainerBase) {
					final TemplateBase t = ((ContainerBase)v).getTemplate();
					if (t != null && template.uniqueid.equals(t.uniqueid)) {
						result = v;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Always returns null after optional logging.
	 */
	public List<String> getViewDatas() {
		if (debug) {
			Log.d("NewsEmbedRefreshView", "getViewDatas");
		}

		return null;
	}

	/**
	 * Falls back to a DividerView with no drawable set when the theme array cannot be obtained.
	 */
	private DividerView getDivider() {
		TypedArray typedArray = null;
		try {
			typedArray = getResources().obtainTypedArray(themeId);
		} catch (Exception e) {
			if (debug) {
				e.printStackTrace();
			}
		}

		DividerView view = null;
		if (typedArray == null) {
			view = new DividerView(this.getContext());
		} else {
			Drawable dividerDrawable = typedArray.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_listview_divider);

			// The drawable is read before recycle, since the TypedArray cannot be used afterwards.
			typedArray.recycle();
			view = new DividerView(this.getContext());
			view.setDividerDrawable(dividerDrawable);
		}

		return view;
	}

	/**
	 * Leaves the background untouched if the theme array cannot be obtained; a theme without the
	 * colour gets 0xfff5f5f5.
	 */
	private void initBackground() {
		TypedArray typedArray = null;
		try {
			typedArray = this.getResources().obtainTypedArray(themeId);
		} catch (Exception e) {
			if (debug) {
				e.printStackTrace();
			}
		}
		if (typedArray != null) {
			final int bgColor = typedArray.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_portal_bg_color, 0xfff5f5f5);
			typedArray.recycle();
			this.setBackgroundColor(bgColor);
		}
	}

	@Override
	public void onThemeChanged(final int oldTheme, final int newtheme) {
		this.themeId = (newtheme);
		TypedArray typedArray = null;
		try {
			typedArray = getResources().obtainTypedArray(newtheme);
		} catch (Exception e) {
			if (debug) {
				e.printStackTrace();
			}
		}
		if (typedArray != null) {
			final Drawable dividerDrawable = typedArray.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_listview_divider);
			int bgColor = typedArray.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_portal_bg_color, 0xfff5f5f5);
			typedArray.recycle();
			this.setBackgroundColor(bgColor);
			// Restyles every divider handed out so far, including those of containers already on
			// screen.
			for (DividerView divider : dividers) {
				divider.setDividerDrawable(dividerDrawable);
			}
		}
	}
}
