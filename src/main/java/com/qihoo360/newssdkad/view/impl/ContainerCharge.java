/*
 * Ad container that inflates a charge layout and binds an AdTemplateBase into it: title,
 * description, large image, ad icon and an app download progress bar whose label follows the
 * template's download state. doInitView must run first to look up the child views. doUpdateView
 * then binds a new template on the main thread by applying theme colors, image, text and click
 * listeners in that order. A show is reported when the container attaches visibly and the
 * template's onBind accepts it, instead of through onReportShow. Touch dispatch records raw down
 * and up points, and the base class gets the click, creative and dislike views from the getters at
 * the end.
 */
package com.qihoo360.newssdkad.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.sdk.view.TextProgressBar;
import com.qihoo360.newssdkad.view.AdContainerBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.ColorRes4;
import unnamed.ViewResourceIds;
import unnamed.LayoutIds;
import unnamed.StringIds2;
import unnamed.AdReporter;
import unnamed.AdLog;
import unnamed.AdTemplateBase;
import unnamed.ImageOptions2;
import unnamed.DrawableUtils2;
import unnamed.DensityUtil2;
import unnamed.ChargeClickListener;
import unnamed.ChargeRefreshClickListener;
import unnamed.ChargeTextUpdater;
import unnamed.ImageLoader;

public class ContainerCharge extends AdContainerBase {
	
	private static final String TAG = "ContainerCharge";
	private final static boolean DEBUG = AppContextHolder.DEBUG;

	private static final int TYPE_IMAGE = 0;
	private static final int TYPE_BUTTON = 1;

	private ViewGroup mRoot;
	private TextView mTitle;
	private TextView mDesc;
	private ImageView mLargeImage;
	private TextView mType;
	private View mIngoreBtn;

	private ImageView mAdIcon;

	private View mLeftView;
	private View mLeftViewBottom;
	private TextProgressBar mAppProgress;

	/**
	 * Set only by doUpdateView and compared there by identity, so binding the same template again
	 * is skipped.
	 */
	public AdTemplateBase mTemplate;

	/**
	 * Static and tied to the main looper, so text updates posted from any thread or instance run
	 * on the UI thread.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	public ContainerCharge(Context context, AdTemplateBase template) {
		super(context, template);
	}

	public ContainerCharge(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContainerCharge(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void doInitView(AdTemplateBase template) {
		// Inflates into this container itself. The root found below must be a LinearLayout, or the
		// cast throws.
		inflate(getContext(), LayoutIds.adssdk_container_charge, ContainerCharge.this);
		mRoot = (LinearLayout) findViewById(ViewResourceIds.charge_root_layout);
		mTitle = (TextView) findViewById(ViewResourceIds.charge_title);
		mDesc = (TextView) findViewById(ViewResourceIds.charge_desc);
		mLargeImage = (ImageView) findViewById(ViewResourceIds.charge_large_image);
		mType = (TextView) findViewById(ViewResourceIds.charge_type);
		mIngoreBtn = findViewById(ViewResourceIds.charge_ignore);
		mLeftView = findViewById(ViewResourceIds.charge_left_view);
		mLeftViewBottom = findViewById(ViewResourceIds.charge_left_view_bottom);
		mAppProgress = (TextProgressBar) findViewById(ViewResourceIds.charge_small_progress);

		mAdIcon = (ImageView) findViewById(ViewResourceIds.ad_icon);
	}

	@Override
	// 当广告显示，或者刷新新广告时，调用这里初始化
	public void doUpdateView(AdTemplateBase template) {
		if (template == null || mTemplate == template) {
			return;
		}

		// 设置数据前，把View显示出来
		setVisibility(View.VISIBLE);

		mTemplate = template;
		// When the progress bar is shown, the title is limited to 6 ems so both fit; otherwise it
		// may use 16.
		if (mTemplate.isShowProgress()) {
			mAppProgress.setVisibility(View.VISIBLE);
			mTitle.setMaxEms(6);
		} else {
			mAppProgress.setVisibility(View.GONE);
			mTitle.setMaxEms(16);
		}
		mTitle.setVisibility(View.VISIBLE);

		// Throws if called off the main looper. updateThemeColor must run before updateText,
		// because it resets the bar to the download label at 0 and updateText then writes the
		// label for the current state.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException("must called in Main thread");
		}
		updateThemeColor();
		updateImage(false);
		updateText();
		addClickLister();
	}

	// ContainerCharge不需要单独上报展现
	@Override
	public void onReportShow() {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// 每次展示上报
		if (mTemplate != null && getVisibility() == VISIBLE) {
			// A show is reported only when onBind returns true; onReportShow is empty, so this is
			// the only place this class reports.
			if (mTemplate.onBind(this)) {
				AdLog.printInfo("ContainerCharge", "onAttachedToWindow report show");
				AdReporter.reportShow(mTemplate);
			}
		}
	}

	/**
	 * Raw screen coordinates of the latest down and up events, replaced on each one; other actions
	 * leave them alone.
	 */
	public Point mDownPoint;
	public Point mUpPoint;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownPoint = new Point((int) ev.getRawX(), (int) ev.getRawY());
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			mUpPoint = new Point((int) ev.getRawX(), (int) ev.getRawY());
		}
		// Always passes the event on, so recording points never stops children or click handling
		// from getting it.
		return super.dispatchTouchEvent(ev);
	}

	// 添加点击事件
	@Override
	public void addClickLister() {
		// Direct templates get no click listener, and the ignore button keeps whatever visibility
		// the layout gave it.
		if (mTemplate.isDirect()) { // 不可点击
			return;
		}
		setOnClickListener(new ChargeClickListener(this));
		if (mIngoreBtn != null) {
			mIngoreBtn.setVisibility(View.VISIBLE);
			mIngoreBtn.setOnClickListener(new ChargeRefreshClickListener(this));
		}
	}

	@Override
	public void updateTextInUi() {
		// Safe to call from a background thread, since the update is posted to the main-looper
		// handler.
		mHandler.post(new ChargeTextUpdater(this));
	}

	@Override
	public AdTemplateBase getTemplate() {
		return mTemplate;
	}

	/**
	 * When irrelevant is true, the loader gets null instead of the URL. Loading happens only if a
	 * non-null first image URL exists; the ad icon is updated either way.
	 */
	private void updateImage(final boolean irrelevant) {
		if (mLargeImage != null && mTemplate.adData != null && mTemplate.adData.getImageUrls() != null
				&& mTemplate.adData.getImageUrls().length > 0 && mTemplate.adData.getImageUrls()[0] != null) {
			ImageLoader.getInstance().displayImage(irrelevant ? null : mTemplate.adData.getImageUrls()[0], mLargeImage,
					ImageOptions2.create(getContext(), true));
		}
		updateAdIcon(irrelevant);
	}

	/**
	 * Title and description change only when the data has them. The bar label follows
	 * downloadState: states 1, 5, 6 and 7 show the download label at 0, and unlisted states leave
	 * the bar unchanged.
	 */
	public final void updateText() {
		if (mTitle != null && mTemplate.adData != null && mTemplate.adData.getTitle() != null) {
			mTitle.setText(mTemplate.adData.getTitle());
		}

		if (mDesc != null && mTemplate.adData != null && mTemplate.adData.getDesc() != null) {
			mDesc.setText(mTemplate.adData.getDesc());
		}

		if (mAppProgress != null && mTemplate.isDownloadable()) {
			Drawable drawable;
			String text;
			switch (mTemplate.downloadState) {
			case 1:
				mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);
				break;
			case 2:
				mAppProgress.setTextAndProgress("0%", 0);
				break;
			/**
			 * 下载中
			 **/
			case 3:
				// Progress above 100 is shown as "0%" text, but the bar still gets the raw value;
				// 42 gives "42%" and a bar at 42.
				String progress = mTemplate.progress > 100 ? "0%" : (mTemplate.progress + "%");
				mAppProgress.setTextAndProgress(progress, mTemplate.progress);
				break;
			/**
			 * 下载暂停
			 **/
			case 4:
				mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_resume), mTemplate.progress);
				break;
			case 5:
				mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);
				break;
			case 6:
				mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);
				break;
			case 7:
				mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);
				break;
			case 8:
				mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), 0);
				break;
			// States 9 to 12 switch the bar to a common_fe9500 fill with common_font_color_7 text,
			// and these stay until updateThemeColor resets them.
			case 9:
				text = getContext().getString(StringIds2.newssdk_app_download_install);
				mAppProgress.setTextAndProgress(text, mTemplate.progress);
				drawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), 0,
						getResources().getColor(ColorRes4.common_fe9500), false);
				mAppProgress.setProgressDrawable(drawable);
				mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
				break;
			/**
			 * 安装中
			 **/
			case 10:
				text = getContext().getString(StringIds2.newssdk_app_download_installing);
				mAppProgress.setTextAndProgress(text, mTemplate.progress);
				drawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), 0,
						getResources().getColor(ColorRes4.common_fe9500), false);
				mAppProgress.setProgressDrawable(drawable);
				mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
				break;
			case 11:
				text = getContext().getString(StringIds2.newssdk_app_download_install);
				mAppProgress.setTextAndProgress(text, mTemplate.progress);
				drawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), 0,
						getResources().getColor(ColorRes4.common_fe9500), false);
				mAppProgress.setProgressDrawable(drawable);
				mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
				break;
			/**
			 * 打开
			 **/
			case 12:
				text = getContext().getString(StringIds2.newssdk_app_open);
				mAppProgress.setTextAndProgress(text, mTemplate.progress);
				drawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), 0,
						getResources().getColor(ColorRes4.common_fe9500), false);
				mAppProgress.setProgressDrawable(drawable);
				mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));

				break;
			default:
				break;
			}
		}

	}

	@Override
	public void updateThemeColor() {
		// textView
		mType.setTextColor(getContext().getResources().getColor(ColorRes4.common_7fffffff));
		// progress bar
		mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_7fffffff));
		// Resets the bar's background, progress drawable, 10 dp text size and download label at 0,
		// undoing any state colors set by updateText.
		Drawable drawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F),
				getResources().getColor(ColorRes4.common_7fffffff), 0, false);
		mAppProgress.setBackgroundDrawable(drawable);

		drawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F),
				getResources().getColor(ColorRes4.common_7fffffff), Color.parseColor("#14000000"), true);
		mAppProgress.setProgressDrawable(drawable);
		mAppProgress.setTextDimen(DensityUtil2.dip2px(getContext(), 10));
		mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);

		// 颜色修改--》字体颜色
		switch (mTemplate.rank) {
		case 0:
			mDesc.setTextColor(getContext().getResources().getColor(ColorRes4.common_ffffff));
			break;
		case 1:
			mDesc.setTextColor(getContext().getResources().getColor(ColorRes4.common_878787));
			break;
		default:
			break;
		}

		mTitle.setTextColor(getContext().getResources().getColor(ColorRes4.common_7fffffff));
	}

	@Override
	public void onThemeChanged() {
	}

	@Override
	public void onImageEnableChange(boolean state) {
		// The enable state is passed straight through as the irrelevant flag, so true sends a null
		// URL.
		updateImage(state);
	}

	@Override
	public boolean bigAdView() {
		return false;
	}

	@Override
	protected ImageView getAdIcon() {
		return mAdIcon;
	}

	@Override
	public List<View> getClickViews() {
		// The whole container is the only click view, and the progress bar is the only creative
		// view.
		List<View> list = new ArrayList<View>();
		list.add(ContainerCharge.this);
		return list;
	}

	@Override
	public List<View> getCreativeViews() {
		List<View> list = new ArrayList<View>();
		list.add(mAppProgress);
		return list;
	}

	@Override
	public View getDislikeView() {
		// May be null if the layout has no ignore button.
		return mIngoreBtn;
	}
}
