/*
 * Binds one ad template to a single-image card with a title, a description, a download progress
 * button and a dismiss control. doUpdateView is the entry point: it swaps in the new template,
 * then runs updateThemeColor, updateImage and updateText in that order, and finally
 * addClickLister. updateThemeColor resets the button to its idle label, and updateText then
 * overwrites that label from the template's download state. Touch coordinates are captured as
 * events pass through dispatchTouchEvent, and a show report is sent when the view is attached
 * while visible. Text refreshes from other threads go through updateTextInUi, which posts to the
 * shared main-thread handler.
 */
package com.qihoo360.newssdkad.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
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

import unnamed.AdImageLoader;
import unnamed.AdLog;
import unnamed.AdReporter;
import unnamed.AdTemplateBase;
import unnamed.ChargeBigClickListener;
import unnamed.ChargeBigImageLoadListener;
import unnamed.ChargeBigRefreshClickListener;
import unnamed.ChargeBigTextUpdater;
import unnamed.ColorRes4;
import unnamed.DensityUtil2;
import unnamed.DrawableUtils2;
import unnamed.ImageOptions2;
import unnamed.LayoutIds;
import unnamed.StringIds2;
import unnamed.ViewResourceIds;

public class ContainerChargeBig extends AdContainerBase {
	private static final String TAG = "ContainerChargeBig";

	/**
	 * Bound to the main looper, whichever thread initialises this class, and shared by every
	 * instance; updateTextInUi posts to it.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Root layout; adjustImage reads its left padding as the margin on each side of the large
	 * image.
	 */
	private ViewGroup mRoot;

	private TextView mTitle;

	private TextView mDesc;

	public ImageView mLargeImage;

	private TextView mType;

	private View mIngoreBtn;

	private ImageView mAdIcon;

	/**
	 * Template currently bound; null until the first accepted doUpdateView, and compared by
	 * identity so the same object is not bound twice.
	 */
	public AdTemplateBase mTemplate;

	/**
	 * Raw screen coordinates of the latest down and up touches, replaced on each such event by
	 * dispatchTouchEvent and never cleared here.
	 */
	public Point mDownPoint;
	public Point mUpPoint;

	/**
	 * Download or open button; its text, progress and drawables are rewritten by updateThemeColor
	 * and then by updateText.
	 */
	private TextProgressBar mAppProgress;

	public ContainerChargeBig(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ContainerChargeBig(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs,defStyle);
	}

	public ContainerChargeBig(Context context, AdTemplateBase template) {
		super(context, template);
	}

	@Override
	public void doInitView(AdTemplateBase template) {
		// Inflates the layout into this view and caches the children; updateThemeColor and
		// doUpdateView dereference several of these fields without null checks, so each lookup
		// must succeed.
		inflate(getContext(), LayoutIds.adssdk_container_charge_big, this);
		mRoot = (LinearLayout) findViewById(ViewResourceIds.charge_big_root_layout);

		mTitle = (TextView) findViewById(ViewResourceIds.charge_big_title);

		mDesc = (TextView) findViewById(ViewResourceIds.charge_big_desc);

		mLargeImage = (ImageView) findViewById(ViewResourceIds.charge_big_large_image);

		mType = (TextView) findViewById(ViewResourceIds.charge_big_type);

		mIngoreBtn = this.findViewById(ViewResourceIds.charge_big_ignore);

		mAppProgress = (TextProgressBar) findViewById(ViewResourceIds.charge_big_progress);

		mAdIcon = (ImageView) this.findViewById(ViewResourceIds.ad_icon);
	}

	@Override
	public void doUpdateView(AdTemplateBase template) {
		// A null template, or the same object already bound, is logged and ignored, so calling
		// again with an unchanged template does not refresh the view.
		if (template == null || mTemplate == template) {
			AdLog.printError(TAG, "doUpdateView NOT VALID");
			return;
		}

		// 若重用模板，画面首先要恢复到初始状态
		setVisibility(View.VISIBLE);

		mTemplate = template;

		// Templates that cannot be clicked keep the button's space in the layout but hide it.
		if (mTemplate.canClick()) {
			mAppProgress.setVisibility(View.VISIBLE);
		} else {
			mAppProgress.setVisibility(View.INVISIBLE);
		}
		mTitle.setVisibility(View.VISIBLE);
		mIngoreBtn.setVisibility(View.VISIBLE);

		// The remaining steps touch views and build drawables, so they require the main looper and
		// throw RuntimeException otherwise; updateTextInUi is the route from other threads.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException("must called in Main thread");
		}

		// Order matters: updateThemeColor sets the button to the download label at progress 0, and
		// updateText afterwards replaces that according to downloadState.
		updateThemeColor();

		updateImage(false);

		updateText();

		addClickLister();

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Reports a show only when a template is bound, the view is visible, and onBind on the
		// template returns true, so repeated attaches report only when the template allows it.
		if (mTemplate != null && getVisibility() == View.VISIBLE) {

			if (mTemplate.onBind(this)) {
				AdLog.printError(TAG, "onAttachedToWindow report show");
				// 展示上报
				AdReporter.reportPv(mTemplate);
			}
		}

	}

	@Override
	public void onThemeChanged() {
	}

	@Override
	public void onImageEnableChange(boolean isNoImageMode) {
		updateImage(isNoImageMode);
	}

	@Override
	public AdTemplateBase getTemplate() {
		return mTemplate;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Records raw screen positions on down and up before normal dispatch; the event is always
		// passed on, never consumed here.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownPoint = new Point((int) ev.getRawX(), (int) ev.getRawY());
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			mUpPoint = new Point((int) ev.getRawX(), (int) ev.getRawY());
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void addClickLister() {
		// Direct templates get no listeners from this method; otherwise the whole card gets the
		// click listener and the dismiss control gets the refresh listener, each built with this
		// container.
		if (!mTemplate.isDirect()) {
			setOnClickListener(new ChargeBigClickListener(this));
			mIngoreBtn.setOnClickListener(new ChargeBigRefreshClickListener(this));
		}
	}

	@Override
	public void updateTextInUi() {
		// Can be called off the main thread: the updater is posted to the main-looper handler and
		// runs later, not before this method returns.
		mHandler.post(new ChargeBigTextUpdater(this));
	}

	/**
	 * Sets the height of the large image's parent to fit the available width at the image's aspect
	 * ratio, capped at a 720:480 ratio. Example: parent width 1080 and left padding 24 give width
	 * 1032; a 600x600 image asks for 1032, but the cap 1032*480/720 = 688 wins. Falls back to the
	 * screen width when there is no parent or it reports width 0.
	 */
	public final void adjustImage(int originW, int originH) {
		int parentW = getParent() != null ? ((View) getParent()).getWidth() : 0;
		if (parentW == 0) {
			parentW = DensityUtil2.getScreenWidth(getContext());
		}

		// 自适应模式两边留白
		int adImageW = parentW - mRoot.getPaddingLeft() * 2;
		// Both terms round to nearest by adding 0.5 before truncating; an originW of 0 with a
		// positive originH gives an infinite ratio, which casts to Integer.MAX_VALUE, so the cap
		// applies.
		int adImageH = Math.min((int) (adImageW * originH / (float) originW + 0.5), (int) (adImageW * 480.0 / 720.0 + 0.5));

		if (AdLog.enabled) {
			AdLog.printError(TAG, "parentW=" + parentW + ",adImageW=" + adImageW + ",adImageH=" + adImageH);
		}

		((ViewGroup) mLargeImage.getParent()).getLayoutParams().height = adImageH;
	}

	private void updateImage(boolean isNoImageMode) {

		if (mLargeImage != null && mTemplate.adData != null) {

			int sourceType = mTemplate.getSourceType();
			// Source types 8 and 1001 keep the layout height and load the image directly; all
			// other types are resized from the ad's reported image size.
			boolean adjustBySize = !(sourceType == 8 || sourceType == 1001);

			boolean fitCenter = true;

			int[] size = mTemplate.adData.getImageSize();
			if (adjustBySize) {
				// Without a reported size the image is not resized and takes the placeholder path
				// below.
				if (size != null) {
					adjustImage(size[0], size[1]);
					fitCenter = false;
				}
			} else {
				fitCenter = false;
			}

			if (mTemplate.adData != null && mTemplate.adData.getImageUrls() != null && mTemplate.adData.getImageUrls().length > 0) {

				if (!fitCenter) {
					// In no-image mode the loader is given a null URL instead of the first image.
					AdImageLoader.getInstance().displayImage(isNoImageMode ? null : mTemplate.adData.getImageUrls()[0], mLargeImage, ImageOptions2.getLargeImageOptions(getContext()));

				} else {
					// Shows a fixed-colour placeholder first; the real image is requested only
					// outside no-image mode, with a listener built from this container.
					mLargeImage.setImageDrawable(new ColorDrawable(0x99e8e8e8));
					if (!isNoImageMode) {
						AdImageLoader.getInstance().displayImage(mTemplate.adData.getImageUrls()[0], mLargeImage, ImageOptions2.getLargeImageOptions(getContext()),
								new ChargeBigImageLoadListener(this));
					}
				}
			}
		}

		// Runs even when there is no image view or no ad data.
		updateAdIcon(isNoImageMode);
	}

	public final void updateText() {

		if (mTitle != null && mTemplate.adData != null && mTemplate.adData.getTitle() != null) {

			mTitle.setText(mTemplate.adData.getTitle());
		}

		if (mDesc != null && mTemplate.adData != null && mTemplate.adData.getDesc() != null) {
			mDesc.setText(mTemplate.adData.getDesc());
		}

		if (mAppProgress != null && mTemplate.isDownloadable()) {

			Drawable installDrawable;

			// Maps downloadState to a label and a progress value: 1, 5, 6 and 7 show the download
			// label at 0; 2 shows 0%; 3 shows the percentage; 4 shows the resume label; 8 shows
			// the install label at 0. Values outside 1 to 12 leave the button unchanged.
			switch (mTemplate.downloadState) {
			case 1:
				mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);
				break;
			case 2:
				mAppProgress.setTextAndProgress("0%", 0);
				break;
			case 3:

				// Progress above 100 is labelled 0% but still passed to the bar unchanged; for
				// example, 45 gives 45%, while 130 gives 0% with progress 130.
				String text = mTemplate.progress > 100 ? "0%" : "" + mTemplate.progress + "%";
				mAppProgress.setTextAndProgress(text, mTemplate.progress);
				break;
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
			// States 9 to 12 also replace the progress drawable with a fill in the fe9500 colour
			// and change the text colour; only updateThemeColor puts the default drawable back.
			case 9: {
				mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), mTemplate.progress);
				int tintColor = getResources().getColor(ColorRes4.common_fe9500);
				installDrawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), 0, tintColor, false);
				mAppProgress.setProgressDrawable(installDrawable);
				mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
				break;
			}
			case 10: {
				mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_installing), mTemplate.progress);
				int tintColor = getResources().getColor(ColorRes4.common_fe9500);
				installDrawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), 0, tintColor, false);
				mAppProgress.setProgressDrawable(installDrawable);
				mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
				break;
			}
			case 11: {
				mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), mTemplate.progress);
				int tintColor = getResources().getColor(ColorRes4.common_fe9500);
				installDrawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), 0, tintColor, false);
				mAppProgress.setProgressDrawable(installDrawable);
				mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
				break;
			}
			case 12: {
				mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_open), mTemplate.progress);
				int tintColor = getResources().getColor(ColorRes4.common_fe9500);
				installDrawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), 0, tintColor, false);
				mAppProgress.setProgressDrawable(installDrawable);
				mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	public void updateThemeColor() {

		mType.setTextColor(getContext().getResources().getColor(ColorRes4.common_7fffffff));

		// Resets the button to its default look: text colour, background and progress drawables,
		// 10dp text size, and the download label at 0.
		mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_7fffffff));
		int ProgressBackColor = getResources().getColor(ColorRes4.common_7fffffff);
		Drawable back = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), ProgressBackColor, 0, false);
		mAppProgress.setBackgroundDrawable(back);

		int tintColor = getResources().getColor(ColorRes4.common_7fffffff);
		int backgroundColor = Color.parseColor("#14000000");
		Drawable progressDrawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), tintColor, backgroundColor,
				true);
		mAppProgress.setProgressDrawable(progressDrawable);
		mAppProgress.setTextDimen(DensityUtil2.dip2px(getContext(), 10.0F));

		mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);

		// Only ranks 0 and 1 set the description colour; any other rank keeps whatever colour the
		// view already had.
		switch (mTemplate.rank) {
		case 0:

			mDesc.setTextColor(getContext().getResources().getColor(ColorRes4.common_ffffff));
			break;
		case 1:

			mDesc.setTextColor(getContext().getResources().getColor(ColorRes4.common_878787));
			break;
		}

		mTitle.setTextColor(getContext().getResources().getColor(ColorRes4.common_7fffffff));
	}

	@Override
	public boolean bigAdView() {
		return true;
	}

	@Override
	protected ImageView getAdIcon() {
		return mAdIcon;
	}

	/**
	 * Only the card itself is reported as clickable.
	 */
	@Override
	public List<View> getClickViews() {

		List<View> views = new ArrayList<View>();
		views.add(this);
		return views;
	}

	/**
	 * Only the download button is reported as a creative view.
	 */
	@Override
	public List<View> getCreativeViews() {

		List<View> views = new ArrayList<View>();
		views.add(mAppProgress);
		return views;
	}
	
	@Override
	public void onReportShow() {
		
	}

	@Override
	public View getDislikeView() {
		return mIngoreBtn;
	}

}
