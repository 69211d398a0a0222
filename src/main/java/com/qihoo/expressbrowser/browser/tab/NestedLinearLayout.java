/*
 * Hosts a CustomWebView with a bottom layout (WebPageBottomAdsLayout) stacked under it. It shows
 * and hides that layout as the page scrolls. Scroll events from the web view expand the layout
 * when scrolling down the page and collapse it when scrolling back. refreshAds chooses, by
 * showMode and the current tab's URLs, whether to attach a cached layout, start loading one, or
 * send the page host or keywords through HostFilter with callback objects. Those callbacks,
 * registered with TabManager at construction, read and write this class's private state through
 * the static accessor pairs. Adding or removing either child wires or unwires the scroll listener,
 * the settings listener and the translations.
 */
package com.qihoo.expressbrowser.browser.tab;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.AppContext2;
import unnamed.AppSettings;
import unnamed.AdsLayoutCallback;
import unnamed.BrowserSettingsListener;
import unnamed.BrowserTab;
import unnamed.CustomWebViewScrollListener;
import unnamed.HostFilter;
import unnamed.MetaKeywordsExtensionClient;
import unnamed.TabAdsCallback;
import unnamed.TabManager;
import unnamed.TabPageFinishedClient;
import unnamed.TabPageStartedClient;
import unnamed.TabRefreshRunnable;
import unnamed.TabSearchKeywordCallback;
import unnamed.TabVisibilityClient;
import unnamed.ThemeManager;

public class NestedLinearLayout extends LinearLayout implements
		CustomWebViewScrollListener, AdsLayoutCallback {
	private WebPageBottomAdsLayout adsLayout;
	CustomWebView bottomWebView = null;
	/**
	 * Touch slop in pixels, added as margin to the scroll-back test in onScrollChanged.
	 */
	private int bottomSilde = 0;
	/**
	 * Static, so it is shared by every instance; it is only reached through the accessors.
	 */
	private static long endTime = 0;
	private boolean isAdShowing = false;
	/**
	 * 0 by default; refreshAds treats 101, 102 and 103 specially, and tryRequestAd sends keyword
	 * requests only at 0.
	 */
	private int showMode = 0;
	/**
	 * tryRequestAd sends keyword requests only while this is at most 40.
	 */
	private int mErrIndex = 0;

	/**
	 * Registered with AppSettings when the bottom layout is added as a child, and removed when it
	 * is removed.
	 */
	private BrowserSettingsListener callback = new TabVisibilityClient(this);
	private static String[] sUrls = { "e.search.example/search/eclk?",
			"e.search.example/search/mclick?", "e.search.example/max/click?",
			"tracking.ads.example/s?" };
	private StringBuffer mStr = new StringBuffer();

	private String lastUrl = "";
	private boolean isReq = false;
/**
 * tryRequestAd sends keyword requests only while this is empty.
 */
private String adurl;

	// 供回调类访问私有状态
	public static int setShowMode(NestedLinearLayout layout, int mode) {
		layout.showMode = mode;
		return mode;
	}

	public static long setLastShowTime(long time) {
		NestedLinearLayout.endTime = time;
		return time;
	}

	public static String getLastUrl(NestedLinearLayout layout) {
		return layout.lastUrl;
	}

	public static String setLastUrl(NestedLinearLayout layout, String url) {
		layout.lastUrl = url;
		return url;
	}

	public static StringBuffer setUrlBuffer(NestedLinearLayout layout, StringBuffer str) {
		layout.mStr = str;
		return str;
	}

	public static boolean setAdVisible(NestedLinearLayout layout, boolean showing) {
		layout.isAdShowing = showing;
		return showing;
	}

	public static int getShowMode(NestedLinearLayout layout) {
		return layout.showMode;
	}

	public static int setRequestCount(NestedLinearLayout layout, int index) {
		layout.mErrIndex = index;
		return index;
	}

	public static String setAdUrl(NestedLinearLayout layout, String url) {
		layout.adurl = url;
		return url;
	}

	public static boolean setAdRequested(NestedLinearLayout layout, boolean req) {
		layout.isReq = req;
		return req;
	}

	public static int getRequestCount(NestedLinearLayout layout) {
		return layout.mErrIndex;
	}

	public static boolean tryRequestAdByUrl(NestedLinearLayout layout, String info) {
		return layout.tryRequestAd(info);
	}

	public static boolean showAdIfReady(NestedLinearLayout layout, boolean animation) {
		return layout.showAdWhenReady(animation);
	}

	public static String getAdUrl(NestedLinearLayout layout) {
		return layout.adurl;
	}

	public static boolean applyAdVisibility(NestedLinearLayout layout, boolean animation) {
		return layout.updateAdLayout(animation);
	}

	public static WebPageBottomAdsLayout getAdsLayout(NestedLinearLayout layout) {
		return layout.adsLayout;
	}

	public static StringBuffer getUrlBuffer(NestedLinearLayout layout) {
		return layout.mStr;
	}

	public static WebPageBottomAdsLayout ensureAdsLayout(NestedLinearLayout layout) {
		return layout.getBottomAdsLayout();
	}

	public static long getLastShowTime() {
		return endTime;
	}

	public static boolean isAdVisible(NestedLinearLayout layout) {
		return layout.isAdShowing;
	}

	public static boolean isAdRequested(NestedLinearLayout layout) {
		return layout.isReq;
	}

	public NestedLinearLayout(Context context) {
		this(context, null);
	}

	public NestedLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NestedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}

	private void initData() {
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		bottomSilde = configuration.getScaledTouchSlop();

		TabManager.getInstance().addWebViewClient(
				new TabPageStartedClient(this));
		TabManager.getInstance().addAdapterClient(
				new TabPageFinishedClient(this));
		TabManager.getInstance().addExtensionClient(
				new MetaKeywordsExtensionClient(this, null));
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape removes the bottom layout; attachAdsLayout only adds it back in portrait.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			removeBottomAdsLayout();
		}
	}

	@Override
	public void onViewAdded(final View child) {
		super.onViewAdded(child);
		// A new web view takes the scroll listener. An existing bottom layout bound to a different
		// view is removed and dropped so a fresh one gets created.
		if (child instanceof CustomWebView) {
			bottomWebView = (CustomWebView) child;
			bottomWebView.setScrollListener(this);
			if (adsLayout != null) {
				if (adsLayout.getUpperLayout() != bottomWebView) {
					removeBottomAdsLayout();
					adsLayout = null;
				} else {
					adsLayout.setUpperLayout(bottomWebView);
				}
			}
		} else if (adsLayout != null && child == adsLayout
				&& bottomWebView != null) {
			adsLayout.setUpperLayout(bottomWebView);
			bottomWebView.setScrollListener(this);
			AppSettings.getInstance().addListener(callback);
			applyTheme();
			adsLayout.setImageEnabled(!AppSettings.getInstance()
					.isImagesAllowed());
		}
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		// Translations are reset so neither view stays shifted once the pair is split.
		if (child == bottomWebView) {
			bottomWebView.setScrollListener(null);
			bottomWebView.setTranslationY(0f);
			if (adsLayout != null) {
				adsLayout.cancelAnimation();
				adsLayout.setTranslationY(0f);
				adsLayout.setUpperLayout(null);
			}
		} else if (adsLayout != null && child == adsLayout
				&& bottomWebView != null) {
			adsLayout.cancelAnimation();
			adsLayout.setTranslationY(0f);
			adsLayout.setUpperLayout(null);
			bottomWebView.setTranslationY(0f);
			bottomWebView.setScrollListener(null);
			AppSettings.getInstance().removeListener(callback);
		}
	}

	/**
	 * Expands only a layout that is measured with a height above zero and attached to a parent; it
	 * returns false in every case.
	 */
	private boolean updateAdLayout(boolean animation) {

		if (adsLayout != null && bottomWebView != null
				&& adsLayout.getMeasuredHeight() > 0
				&& adsLayout.getParent() != null) {
			adsLayout.expandIfNeeded(animation);
		}
		return false;
	}

	/**
	 * Collapses only a laid-out layout that is currently translated, that is, not fully shown in
	 * place.
	 */
	private boolean toggleAdVisibility(boolean animation) {
		if (adsLayout != null && bottomWebView != null
				&& adsLayout.getHeight() > 0
				&& adsLayout.getTranslationY() != 0f) {
			return adsLayout.collapse(animation);
		}
		return false;
	}

	@Override
	public void onScrollChanged(CustomWebView webView, int l, int t, int oldl,
			int oldt, int widthMeasureSpec, int heightMeasureSpec) {
		// t is the scroll offset and heightMeasureSpec serves as the show threshold. With
		// threshold 600, t=800, oldt=780, a scaled content height of 3000 and a layout height of
		// 1800, the first branch shows the layout. Scrolling back with slop 16 and t=500 gives
		// 16+500+1800=2316<3000, so the second branch hides it.
		int curScrollPart = t;
		int oldScrollPart = oldt;
		if (curScrollPart >= heightMeasureSpec
				&& webView.getContentHeight() * webView.getScale() > getHeight()
				&& oldScrollPart < curScrollPart) { // 上划显示
			isAdShowing = true;
			if (adsLayout != null) {
				adsLayout.setShowWebViewAnimatorEnable(true);
			}
			// An attached layout whose cached result is stale gets a refresh posted; otherwise it
			// is expanded now, with animation.
			if (adsLayout != null && adsLayout.startTime == 0
					&& adsLayout.getParent() != null && !isAdCacheValid()) { // 广告已经显示
				post(new TabRefreshRunnable(this));
			} else {
				updateAdLayout(true);
			}

		} else if (oldScrollPart > curScrollPart
				&& bottomSilde + curScrollPart + getHeight() < webView.getContentHeight()
						* webView.getScale()) { // 下划隐藏
			isAdShowing = false;
			toggleAdVisibility(false);
		} else if (oldScrollPart - curScrollPart > 0 && adsLayout != null
				&& adsLayout.expanded) { // 已展开时只要下划就收起
			isAdShowing = false;
			adsLayout.collapse(false);
		}

	}

	/**
	 * Reports the layout's expanded flag, not the isAdShowing field, which only records the last
	 * scroll direction.
	 */
	public boolean isAdShowing() {
		if (adsLayout == null)
			return false;
		return adsLayout.expanded;
	}

	public void refreshAds() {
		// With the switch off, the layout is removed and dropped so a later refresh builds a new
		// one.
		if (AppSettings.getInstance().isWebBottomAdSwitch()) {
			BrowserTab ct = TabManager.getInstance().getCurrentTab();
			if (ct != null) {
				WebPageBottomAdsLayout layout = getBottomAdsLayout();
				layout.setNewsShowEnable(true);
				layout.setShowType(0);
				// Modes 101 and 103 use show type 1 with no web view animation, and 103 also
				// disables news. A cached result is attached and expanded according to the last
				// scroll direction.
				if (showMode == 101 || showMode == 103) {
					layout.setShowType(1);
					if (showMode == 103) {
						layout.setNewsShowEnable(false);
					}
					layout.setShowWebViewAnimatorEnable(false);
					if (showAdWhenReady(true)) {
						updateAdLayout(isAdShowing);
					}
				} else if (showMode == 102) {
					// Passing false only removes the layout.
					showAdWhenReady(false);
				} else {
					layout.setShowWebViewAnimatorEnable(true);

					// Pages reached through a listed click URL get no layout; other pages are
					// checked by host, with the keyword callback as the follow-up request.
					if (isAdClickUrl(ct)) {
						showAdWhenReady(false);
					} else {
						HostFilter.filterByHost(ct.getCurrentUrl(),
								new TabSearchKeywordCallback(this, ct).toRequest());
					}

				}

			}

		} else {
			if (adsLayout != null) {
				removeBottomAdsLayout();
				adsLayout = null;
			}
		}
	}

	private boolean isAdClickUrl(BrowserTab ct) {
		// 判断当前URL的原始URL是不是广告点击链接
		if (ct != null && ct.getWebView() != null) {
			String openUrl = ct.getWebView().getOriginalUrl();
			String forceBackUrl = ct.getReferrerPolicy();
			String Url = ct.getCurrentUrl();
			if (TextUtils.isEmpty(openUrl)){
				return true;
			}
			for (String sUrl : sUrls) {
				if (openUrl.startsWith("http://" + sUrl)
						|| openUrl.startsWith("https://" + sUrl)
						|| (!TextUtils.isEmpty(forceBackUrl) && 
								(forceBackUrl.startsWith("http://" + sUrl) || forceBackUrl
								.startsWith("https://" + sUrl)))
						|| (!TextUtils.isEmpty(Url) && (Url.startsWith("http://" + sUrl) || Url
								.startsWith("https://" + sUrl)))) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * With animation, a fresh cache is attached and true is returned. Otherwise the layout is
	 * removed and, if no request has been made yet, created and loaded. Without animation it is
	 * only removed.
	 */
	private boolean showAdWhenReady(boolean animation) {
		if (animation) {
			if (isAdCacheValid()) {
				attachAdsLayout();
				return true;
			} else {
				removeBottomAdsLayout();
				if (adsLayout == null || !adsLayout.requested) {// 尚未请求过广告时重新请求
					createAdsLayout();
				}
				return false;
			}
		} else {
			removeBottomAdsLayout();
		}

		return false;
	}

	public void applyTheme() {
		if (adsLayout != null) {
			ThemeModel themeModel = ThemeManager.getInstance()
					.getCurrentTheme();
			// Night mode sets status bar theme 3; otherwise display type 1 gives 2 and type 3
			// gives 5, and other types leave it unchanged.
			if (ThemeManager.getInstance().isNightMode()) {
				AppContext2
						.setStatusBarTheme(3);
			} else if (themeModel.getDisplayType() == 1) {
				AppContext2.setStatusBarTheme(2);

			} else if (themeModel.getDisplayType() == 3) {
				AppContext2
						.setStatusBarTheme(5);
			}
			adsLayout.applyTheme();
		}
	}

	@Override
	public void onDismiss() {
		removeBottomAdsLayout();
	}

	public void removeBottomAdsLayout() {
		if (adsLayout != null && adsLayout.getParent() != null) {
			// Cleared so isAdShowing() reports false after removal.
			adsLayout.expanded = false;
			removeView(adsLayout);
		}
	}

	void attachAdsLayout() {
		if (adsLayout != null && adsLayout.getParent() == null) {
			Configuration c = getResources().getConfiguration();
			// Attached only in portrait and when the UA setting is "phone"; otherwise the layout
			// stays detached.
			if (c.orientation == Configuration.ORIENTATION_PORTRAIT
					&& AppSettings.getInstance().getBrowserUa()
							.equals("phone")) {
				addView(adsLayout);
			}
		}
	}

	/** Whether the bottom layout holds a fresh result for the current page (see isAdCacheValid). */
	public boolean hasQueryResult() {
		return isAdCacheValid();
	}

	/** Loads the bottom layout's content for the current page again. */
	public void loadQuery() {
		refreshAds();
	}

	/**
	 * Fresh means startTime is 0 and the last result is under 30 * 60 * 1000 = 1,800,000 ms old,
	 * so 10 minutes is valid and 31 minutes is not.
	 */
	boolean isAdCacheValid() {
		return adsLayout != null && adsLayout.startTime == 0
				&& System.currentTimeMillis() - adsLayout.lastAdTime < 30 * 60 * 1000;
	}

	void createAdsLayout() {
		adsLayout = getBottomAdsLayout();
		adsLayout.startLoading();
	}

	private WebPageBottomAdsLayout getBottomAdsLayout() {
		// Created lazily, full width and wrap height, with this as its listener so onAdsLayout is
		// called back here.
		if (adsLayout == null) {
			adsLayout = new WebPageBottomAdsLayout(getContext());
			adsLayout.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			adsLayout.setAdReqTempViewListener(this);
		}

		return adsLayout;
	}

	@Override
	public void onAdsLayout(WebPageBottomAdsLayout layout) {
		if (layout != null && layout.equals(adsLayout)) {

			// measure(0, 0) measures with UNSPECIFIED specs, giving the natural height that is
			// then pinned into the params.
			layout.measure(0, 0);
			ViewGroup.LayoutParams params = layout.getLayoutParams();
			if (params == null) {
				layout.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				params.height = layout.getMeasuredHeight();
			}
			adsLayout.setUpperLayout(bottomWebView);
			// A layout with startTime 0 triggers refreshAds, which decides whether it is shown.
			if (adsLayout.startTime == 0) {
				refreshAds();
			}

		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeBottomAdsLayout();
	}

	private boolean tryRequestAd(String info) {
		// Sends a keyword request only for non-empty info, at most 40 prior requests, no ad URL
		// yet and showMode 0.
		if (!TextUtils.isEmpty(info) && mErrIndex <= 40
				&& TextUtils.isEmpty(adurl) && showMode == 0) {
			HostFilter
					.filterByKeywords(info, new TabAdsCallback(this).toRequest());
			return true;
		}
		// 直接弹广告（如果可以弹）
		showAdWhenReady(true);

		return false;
	}

}
