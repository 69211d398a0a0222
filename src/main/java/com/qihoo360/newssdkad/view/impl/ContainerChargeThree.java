/*
 * Binds one ad template to a card with a title, a description, three images side by side, a
 * download progress button and a dismiss control. doUpdateView swaps in the template and then
 * calls updateThemeColor, updateImage, updateText and addClickLister in that order, so the idle
 * button state set by the theme step is overwritten by the download state. updateImage gives all
 * three image slots one height derived from the screen width and fills them from the ad's URL
 * list. Touch positions are captured in dispatchTouchEvent, a show report is sent on attach, and
 * off-thread text refreshes are posted through the shared main-looper handler.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.sdk.view.TextProgressBar;
import com.qihoo360.newssdkad.view.AdContainerBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdImageLoader;
import unnamed.AdLayoutUtils;
import unnamed.AdLog;
import unnamed.AdReporter;
import unnamed.AdTemplateBase;
import unnamed.ChargeThreeClickListener;
import unnamed.ChargeThreeRefreshClickListener;
import unnamed.ChargeThreeTextUpdater;
import unnamed.ColorRes4;
import unnamed.DensityUtil2;
import unnamed.DeviceInfo;
import unnamed.DrawableUtils2;
import unnamed.ImageOptions2;
import unnamed.LayoutIds;
import unnamed.StringIds2;
import unnamed.ViewResourceIds;

public class ContainerChargeThree extends AdContainerBase {

	private TextView mTitle;

	private TextView mDesc;

	/**
	 * Three slots filled in doInitView; updateImage walks all of them regardless of how many URLs
	 * the ad has.
	 */
	private ImageView[] mImages = new ImageView[3];

	private TextView mType;

	private View mIngoreBtn;

	private ImageView mAdIcon;

	/**
	 * Template currently bound; null until the first accepted doUpdateView, and compared by
	 * identity so the same object is not bound twice.
	 */
	public AdTemplateBase mTemplate;

	/**
	 * Raw screen coordinates of the latest down and up touches, replaced on each such event and
	 * never cleared here.
	 */
	public Point mDownPoint;
	public Point mUpPoint;

	/**
	 * Download or open button, restyled by updateThemeColor and then labelled by updateText.
	 */
	private TextProgressBar mAppProgress;
	
	private static final String TAG = ContainerChargeThree.class.getSimpleName();

	/**
	 * Bound to the main looper, whichever thread initialises this class, and shared by every
	 * instance; updateTextInUi posts to it.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	public ContainerChargeThree(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ContainerChargeThree(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs,defStyle);
	}

	public ContainerChargeThree(Context context, AdTemplateBase template) {
		super(context, template);
	}

	@Override
	public void doInitView(AdTemplateBase template) {
		// Inflates the layout into this view and caches the children; later methods dereference
		// most of these fields without null checks, so each lookup must succeed.
		inflate(getContext(), LayoutIds.adssdk_container_charge_three, this);

		mTitle = (TextView) findViewById(ViewResourceIds.title);

		mDesc = (TextView) findViewById(ViewResourceIds.charge_big_desc);

		mImages[0] = (ImageView) findViewById(ViewResourceIds.image_1);
		mImages[1] = (ImageView) findViewById(ViewResourceIds.image_2);
		mImages[2] = (ImageView) findViewById(ViewResourceIds.image_3);

		mType = (TextView) findViewById(ViewResourceIds.ad_type);

		mIngoreBtn = this.findViewById(ViewResourceIds.ignore);

		mAppProgress = (TextProgressBar) findViewById(ViewResourceIds.progress);

		mAdIcon = (ImageView) this.findViewById(ViewResourceIds.ad_icon);
	}

	@Override
	public void doUpdateView(AdTemplateBase template) {

		// A null template, or the same object already bound, is logged and ignored, so rebinding
		// an unchanged template does not refresh the view.
		if (template == null || mTemplate == template) {
			AdLog.printError(TAG, "doUpdateView NOT VALID");
			return;
		}

		// 若重用模板，画面首先要恢复到初始状态
		setVisibility(View.VISIBLE);

		mTemplate = template;

		// Templates that cannot be clicked keep the button's space but hide it.
		if (mTemplate.canClick()) {
			mAppProgress.setVisibility(View.VISIBLE);
		} else {
			mAppProgress.setVisibility(View.INVISIBLE);
		}
		mTitle.setVisibility(View.VISIBLE);
		mIngoreBtn.setVisibility(View.VISIBLE);

		// The remaining steps touch views, so they require the main looper and throw
		// RuntimeException otherwise.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException("must called in Main thread");
		}

		// updateThemeColor must run before updateText, because it resets the button to the
		// download label at progress 0.
		updateThemeColor();

		updateImage(false);

		updateText();

		addClickLister();

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Reports a show only when a template is bound, the view is visible, and onBind on the
		// template returns true.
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
		// Records raw screen positions on down and up; the event is always passed on to normal
		// dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownPoint = new Point((int) ev.getRawX(), (int) ev.getRawY());
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			mUpPoint = new Point((int) ev.getRawX(), (int) ev.getRawY());
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void addClickLister() {
		// Direct templates get no listeners from this method; otherwise the card gets the click
		// listener and the dismiss control gets the refresh listener.
		if (!mTemplate.isDirect()) {
			setOnClickListener(new ChargeThreeClickListener(this));

			mIngoreBtn.setOnClickListener(new ChargeThreeRefreshClickListener(this));
		}
	}

	@Override
	public void updateTextInUi() {
		// Can be called from any thread; the updater runs later on the main looper.
		mHandler.post(new ChargeThreeTextUpdater(this));
	}

	private void updateImage(boolean isNoImageMode) {

		if (mTemplate.adData != null) {

			String[] imageArr = mTemplate.adData.getImageUrls();

			// With no URL list, or an empty one, no slot is resized or loaded.
			if (imageArr != null && imageArr.length > 0) {

				Context ctx = getContext();

				// 三张图平分屏宽（扣除 54dp 边距）后换算成高度
				int adImageHeightS = AdLayoutUtils.toScaledHeight((int) ((DeviceInfo.getScreenWidth() - 54.0F * DeviceInfo.getDensity()) / 3.0F));

				// Covers every slot. With fewer than three URLs, the remaining slots get no image.
				for (int index = 0; index < mImages.length; index++) {
					// Every slot gets the same height. Example: a 1080-pixel screen at density 3
					// leaves 1080 - 162 = 918, so each slot is 306 wide before
					// AdLayoutUtils.toScaledHeight turns that into the height.
					mImages[index].getLayoutParams().height = adImageHeightS;
					String url = index < imageArr.length ? imageArr[index] : null;
					// In no-image mode every slot is given a null URL.
					AdImageLoader.getInstance().displayImage(isNoImageMode ? null : url, mImages[index], ImageOptions2.getMultiImageOptions(ctx));
				}
			}

			// The ad icon is refreshed only when adData is non-null.
			updateAdIcon(isNoImageMode);
		}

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

			// 1, 5, 6 and 7 show the download label at 0; 2 shows 0%; 3 shows the percentage; 4
			// shows the resume label; 8 shows the install label at 0. Values outside 1 to 12 leave
			// the button as updateThemeColor left it.
			switch (mTemplate.downloadState) {
			case 1:
				mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download), 0);
				break;
			case 2:
				mAppProgress.setTextAndProgress("0%", 0);
				break;
			case 3:

				// Progress above 100 is labelled 0% but passed to the bar unchanged; for example,
				// 60 gives 60%, while 110 gives 0% with progress 110.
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
			// States 9 to 12 swap in a progress drawable in the fe9500 colour and change the text
			// colour; only updateThemeColor restores the default drawable.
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

		// Restores the button's default text colour, background, progress drawable and 10dp text
		// size.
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

		// Only ranks 0 and 1 set the description colour; other ranks keep the previous colour.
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

	@Override
	public List<View> getClickViews() {

		// Only the card itself is reported as clickable.
		List<View> views = new ArrayList<View>();
		views.add(this);
		return views;
	}

	@Override
	public List<View> getCreativeViews() {

		// Only the download button is reported as a creative view.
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
