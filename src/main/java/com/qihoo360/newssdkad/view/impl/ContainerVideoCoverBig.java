/*
 * An ad card that shows a large video-cover image with a countdown label, an ad-type badge, an
 * ignore button and a download progress bar, styled from the cloud video-cover config. doInitView
 * inflates the layout, caches the views and reads the starting count from that config.
 * doUpdateView binds a template, applies config, theme, image and text, wires listeners, and
 * records the show either at once or later through onReportShow. Recording a show posts
 * dismissRunnable on mHandler and sets mIsShowTime. Attaching to a window reposts it, while
 * detaching and dismissView remove it.
 */
package com.qihoo360.newssdkad.view.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.sdk.view.TextProgressBar;
import com.qihoo360.newssdkad.model.cloud.CloudVideoCoverConfigModel;
import com.qihoo360.newssdkad.view.AdContainerBase;

import unnamed.AdLog;
import unnamed.AdReporter;
import unnamed.AdSdkTheme;
import unnamed.AdTemplateBase;
import unnamed.AppContextHolder;
import unnamed.CloudConfigStore;
import unnamed.ColorRes4;
import unnamed.DensityUtil2;
import unnamed.DeviceInfo;
import unnamed.DismissReason;
import unnamed.DrawableUtils2;
import unnamed.ImageLoader;
import unnamed.ImageOptions2;
import unnamed.LayoutIds;
import unnamed.StringIds;
import unnamed.TempViewListener;
import unnamed.AdParams;
import unnamed.TempViewRegistry;
import unnamed.ThemeColorUtils;
import unnamed.VideoCoverBigClickListener;
import unnamed.VideoCoverBigCountdown;
import unnamed.VideoCoverBigDismissClickListener;
import unnamed.VideoCoverBigScreenClickListener;
import unnamed.VideoCoverBigTextUpdater;
import unnamed.VideoCoverBigTouchListener;
import unnamed.ViewResourceIds;

public class ContainerVideoCoverBig extends AdContainerBase{
    private static final String TAG = "ContainerVideoCoverBig";

    //views
    private ImageView mAdIcon;
    private ViewGroup mRoot;
    private ImageView mLargeImage;
    private TextProgressBar mAppProgress;
    private ImageView mPlay;
    private TextView mDesc;
    private TextView mAdType;
    /**
     * Countdown label; it holds the count as two digits when the count is 0 to 9.
     */
    public TextView mTime;
    private View mIgnore;
    private TextView mIgnoreText;
    private View mPlaceHolder;

    //data
    public AdTemplateBase mTemplate;
    /**
     * Uptime in milliseconds of the last click that isClickTooFast let through; it starts at 0.
     */
    private long mLastClick;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so posted
     * runnables run there.
     */
    public Handler mHandler = new Handler();
    /**
     * Count read from the config's show_time; it stays 0 when no config exists, and
     * onAttachedToWindow resumes the countdown only while it is 0 or more.
     */
    public int mCount;
    /**
     * Set once a show has been recorded, so a later reattach knows the countdown was already
     * started.
     */
    public boolean mIsShowTime = false;
    /**
     * A single shared instance, so that removeCallbacks can find and cancel every pending post of
     * it.
     */
    public Runnable dismissRunnable = new VideoCoverBigCountdown(this);

    /**
     * Minimum gap, in milliseconds of uptime, between two accepted clicks.
     */
    private long mClickInterval = 500;

    //触摸事件记录
    public Point mDownPoint;
    public Point mUpPoint;
    private Point mProgressDownPoint;
    private Point mProgressUpPoint;

    /**
     * Used when the card is built in code for a template; the other two constructors serve layout
     * inflation.
     */
    public ContainerVideoCoverBig(Context context, AdTemplateBase template) {
        super(context, template);
    }

    public ContainerVideoCoverBig(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerVideoCoverBig(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void doInitView(AdTemplateBase template) {
        // Passing this as root attaches the inflated layout as children of this container, so the
        // findViewById calls below search it.
        inflate(getContext(), LayoutIds.adssdk_container_video_cover_big, this);
        mRoot = (ViewGroup) findViewById(ViewResourceIds.video_cover_big_root_layout);
        mDesc = (TextView) findViewById(ViewResourceIds.video_cover_big_title);
        mLargeImage = (ImageView) findViewById(ViewResourceIds.video_cover_big_large_image);
        mAppProgress = (TextProgressBar) findViewById(ViewResourceIds.video_cover_big_progress);
        mAdType = (TextView) findViewById(ViewResourceIds.video_cover_big_ad_type);
        mPlay = (ImageView) findViewById(ViewResourceIds.video_cover_big_play);
        mTime = (TextView) findViewById(ViewResourceIds.video_cover_big_time);
        mPlaceHolder = findViewById(ViewResourceIds.video_cover_big_placeholder);
        mIgnore = findViewById(ViewResourceIds.video_cover_big_ignore);
        mIgnoreText = (TextView) findViewById(ViewResourceIds.video_cover_big_ignore_text);
        mAdIcon = ((ImageView) findViewById(ViewResourceIds.ad_icon));

        // With no config, mCount stays 0 and mTime keeps whatever text the layout gives it.
        CloudVideoCoverConfigModel.Config config = CloudConfigStore.getVideoCoverConfig(AppContextHolder.getContext());
        if(config != null) {
            mCount = config.getShow_time();
            // Pads a single digit: 5 becomes "05", 12 stays "12", and -1 falls to the else branch
            // as "-1".
            if(mCount >= 0 && mCount < 10) {
                String time = "0" + mCount;
                mTime.setText(time);
            }else {
                mTime.setText(""+mCount);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown while the card is off screen, so it does not keep ticking on a
        // detached view.
        if(mHandler != null) {
            mHandler.removeCallbacks(dismissRunnable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the countdown only after a show was recorded; removing first keeps a single
        // queued copy, so a reattach does not make it tick twice.
        if(mIsShowTime && mHandler != null && mCount >= 0) {
            mHandler.removeCallbacks(dismissRunnable);
            mHandler.post(dismissRunnable);
        }
    }

    @Override
    public void doUpdateView(AdTemplateBase template) {
        // A null template or the same instance already bound is ignored, so repeated binds of one
        // template do not repeat styling or show recording.
        if(template == null || mTemplate == template) {
            AdLog.printDebug(TAG, "doUpdateView NOT VALID");
            return;
        }
        setVisibility(View.VISIBLE);
        mTemplate = template;

        // A template that is not downloadable is stored and made visible, but gets no styling, no
        // listeners and no show record.
        if(!mTemplate.isDownloadable()) {
            return;
        }
        // The progress bar stays hidden here even though updateText below still fills in its text
        // and progress.
        mAppProgress.setVisibility(View.GONE);
        CloudVideoCoverConfigModel.Config config = CloudConfigStore.getVideoCoverConfig(AppContextHolder.getContext());
        String text;
        // The badge reads as download or web depending on canClick; when a config exists its text
        // replaces the resource string without any emptiness check.
        if(mTemplate.canClick()) {
            text = getResources().getString(StringIds.adsdk_video_cover_download);
            if(config != null) {
                text = config.getAdtype_download_text();
            }
            mAdType.setText(text);
        }else {
            text = getResources().getString(StringIds.adsdk_video_cover_web);
            if(config != null) {
                text = config.getAdtype_web_text();
            }
            mAdType.setText(text);
        }

        if(config != null) {
            String adtype_bg_color = config.getAdtype_bg_color();
            String adtype_text_color = config.getAdtype_text_color();
            String ignore_bg_color = config.getIgnore_bg_color();
            String ignore_text_color = config.getIgnore_text_color();
            String ignore_time_color = config.getIgnore_time_color();
            String ignore_text = config.getIgnore_text();
            if(!TextUtils.isEmpty(ignore_text)) {
                mIgnoreText.setText(ignore_text);
            }
            // Color.parseColor throws IllegalArgumentException on a bad string, and the shared
            // catch skips every color after it; an invalid adtype_bg_color, for example, also
            // leaves the text and ignore colors unset.
            try {
                if(!TextUtils.isEmpty(adtype_bg_color)) {
                    ((GradientDrawable) mAdType.getBackground()).setColor(Color.parseColor(adtype_bg_color));
                }
                if(!TextUtils.isEmpty(adtype_text_color)) {
                    mAdType.setTextColor(Color.parseColor(adtype_text_color));
                }
                if(!TextUtils.isEmpty(ignore_bg_color)) {
                    ((GradientDrawable) mIgnore.getBackground()).setColor(Color.parseColor(ignore_bg_color));
                }
                if(!TextUtils.isEmpty(ignore_text_color)) {
                    mIgnoreText.setTextColor(Color.parseColor(ignore_text_color));
                }
                if(!TextUtils.isEmpty(ignore_time_color)) {
                    mTime.setTextColor(Color.parseColor(ignore_time_color));
                }
            } catch (IllegalArgumentException e) {
                AdLog.printDebug(TAG, "invalid color in config");
            }
        }
        // Each element shows only when its flag is exactly 1, and all four hide without a config;
        // title and badge use INVISIBLE to keep their space, while the play icon and ignore button
        // use GONE.
        if(config != null && config.getShow_icon() == 1) {
            mPlay.setVisibility(View.VISIBLE);
        }else {
            mPlay.setVisibility(View.GONE);
        }
        if(config != null && config.getShow_title() == 1) {
            mDesc.setVisibility(View.VISIBLE);
        }else {
            mDesc.setVisibility(View.INVISIBLE);
        }
        if(config != null && config.getShow_adtype() == 1) {
            mAdType.setVisibility(View.VISIBLE);
        }else {
            mAdType.setVisibility(View.INVISIBLE);
        }
        if(config != null && config.getShow_ignore() == 1) {
            mIgnore.setVisibility(View.VISIBLE);
        }else {
            mIgnore.setVisibility(View.GONE);
        }
        if(mTemplate.adParam != null) {
            AdLog.printDebug(TAG, "adSpaceType == " + mTemplate.adParam.adSpaceType);
            // Space type 9 keeps the placeholder's space as INVISIBLE; any other type, or no
            // adParam, collapses it with GONE.
            if(mTemplate.adParam.adSpaceType == 9) {
                mPlaceHolder.setVisibility(View.INVISIBLE);
            }else {
                mPlaceHolder.setVisibility(View.GONE);
            }
        }else {
            mPlaceHolder.setVisibility(View.GONE);
        }

        // The theme, image, text and listener steps below touch views, so a call from any thread
        // other than the main looper throws here.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }
        updateThemeColor();
        // The theme-override flag is passed as isEnable; when it is true, updateImage hands the
        // loader a null URL instead of the first image URL.
        updateImage(AdSdkTheme.isThemeOverride());
        updateText();

        addClickLister();
        // When the device reports on show, recording waits for onReportShow, so each bind records
        // the show through exactly one of the two paths.
        if(!DeviceInfo.isReportOnShow()) {
            recordAdShow();
        }
    }

    @Override
    public void onReportShow() {
        if(DeviceInfo.isReportOnShow()) {
            recordAdShow();
        }
    }

    private void recordAdShow() {
        // Only a successful onBind counts the show: it reports the page view, raises the stored
        // count by one (3 becomes 4) and starts the countdown.
        if(mTemplate != null && mTemplate.onBind(this)) {
            AdReporter.reportPv(mTemplate);
            int num = CloudConfigStore.getVideoCoverPvTimes(getContext());
            CloudConfigStore.saveVideoCoverPvTimes(getContext(), num + 1);
            if(mHandler != null) {
                mIsShowTime = true;
                mHandler.post(dismissRunnable);
            }
            AdLog.debug(TAG, "ContainerVideoCoverBig onAdShowed " + (num + 1));
        }
    }

    @Override
    public void onThemeChanged() {
        updateThemeColor();
    }

    @Override
    public void onImageEnableChange(boolean isEnable) {
        updateImage(isEnable);
    }

    @Override
    public AdTemplateBase getTemplate() {
        return mTemplate;
    }

    /**
     * Reports this card as not a big ad view to the base class.
     */
    @Override
    public boolean bigAdView() {
        return false;
    }

    /**
     * Each listener receives this container: touch and click go on the card itself, the ignore
     * view dismisses, and the screen view switches screens.
     */
    @Override
    public void addClickLister() {
        setOnTouchListener(new VideoCoverBigTouchListener(this));
        setOnClickListener(new VideoCoverBigClickListener(this));
        findViewById(ViewResourceIds.video_cover_big_ignore).setOnClickListener(new VideoCoverBigDismissClickListener(this));
        findViewById(ViewResourceIds.video_cover_big_screen).setOnClickListener(new VideoCoverBigScreenClickListener(this));
    }

    public final void dismissView(DismissReason dismissType) {
        AdLog.printDebug(TAG, "dismissType = " + dismissType);
        // Only click, automatic ignore and manual ignore notify the registered listener and stop
        // the countdown; any other reason is just logged here.
        if(dismissType == DismissReason.CLICK || dismissType == DismissReason.AUTO_IGNORE || dismissType == DismissReason.MANUAL_IGNORE) {
            // The registry lookup uses a null key when there is no template or no adParam, and
            // whatever listener it returns for that key is told to dismiss.
            TempViewListener listener = TempViewRegistry.getInstance().getView(mTemplate == null || mTemplate.adParam == null ? null : AdParams.from(mTemplate.adParam));
            if(listener != null) {
                listener.onDismiss();
            }
            if(mHandler != null) {
                mHandler.removeCallbacks(dismissRunnable);
            }
        }

        // Close reporting passes false for a manual ignore and true for an automatic one; a click
        // reports no close type.
        if(dismissType == DismissReason.MANUAL_IGNORE) {
            AdReporter.reportCloseType(mTemplate, false);
        }else if(dismissType == DismissReason.AUTO_IGNORE) {
            AdReporter.reportCloseType(mTemplate, true);
        }
    }

    public final void changeScreen() {
        // Finds the listener the same way dismissView does and forwards a screen change to it.
        TempViewListener listener = TempViewRegistry.getInstance().getView(mTemplate == null || mTemplate.adParam == null ? null : AdParams.from(mTemplate.adParam));
        if(listener != null) {
            listener.onScreenChange();
        }
    }

    /**
     * Returns the given context if it is an Activity; otherwise it climbs the parent chain until a
     * parent view's context is an Activity, and returns null when it reaches a non-View parent or
     * an error is caught.
     */
    private Activity getActivity(Context aContext) {
        View view = this;
        Activity activity = null;
        try {
            if(aContext instanceof Activity) {
                return (Activity) aContext;
            }
            while (view != null) {
                ViewParent parent = view.getParent();
                if (parent != null && parent instanceof View) {
                    View parentView = (View) parent;
                    Context context = parentView.getContext();
                    if (context != null && context instanceof Activity) {
                        activity = (Activity) context;
                        break;
                    } else {
                        view = parentView;
                        continue;
                    }
                } else {
                    view = null;
                }
            }
        }catch (Throwable th) {
            th.printStackTrace();
        }
        return activity;
    }

    private void updateImage(boolean isEnable) {
        // Needs mTemplate set and reads only the first image URL; if that slot is null, the image
        // is left as it is and only the ad icon is refreshed.
        if (mLargeImage != null && mTemplate.adData != null
                && mTemplate.adData.getImageUrls()[0] != null) {
            AdLog.printDebug(TAG, "url = " + mTemplate.adData.getImageUrls()[0]);
            // A true isEnable passes a null URL to the loader, so the real image is not requested.
            ImageLoader.getInstance().display(isEnable ? null : mTemplate.adData.getImageUrls()[0], mLargeImage, ImageOptions2.getDisplayOptions(getContext()));
        }
        updateAdIcon(isEnable);
    }

    public final void updateText() {
        if (mDesc != null && mTemplate.adData != null
                && mTemplate.adData.getDesc() != null) {
            mDesc.setText(mTemplate.adData.getDesc());
        }

        // Maps downloadState to the bar label: 1, 5, 6 and 7 show the download label at 0, 2 shows
        // "0%", 3 shows the percent, 4 shows resume, and 9 to 12 show install, installing, install
        // and open on a fixed fill color; any other state leaves the bar unchanged.
        if (mAppProgress != null && mTemplate.isDownloadable()) {
            switch (mTemplate.downloadState) {
                case 1:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds.newssdk_app_download), 0);
                    break;

                case 2:
                    mAppProgress.setTextAndProgress("0%", 0);
                    break;

                case 3:
                    String text;
                    // Text and bar can disagree here: a progress of 120 shows "0%" while the bar
                    // still receives 120, whereas 40 shows "40%" with 40.
                    if (mTemplate.progress > 100) {
                        text = "0%";
                    } else {
                        text = mTemplate.progress + "%";
                    }
                    mAppProgress.setTextAndProgress(text, mTemplate.progress);
                    break;

                case 4:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds.newssdk_app_resume), mTemplate.progress);
                    break;

                case 5:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds.newssdk_app_download), 0);
                    break;

                case 6:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds.newssdk_app_download), 0);
                    break;

                case 7:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds.newssdk_app_download), 0);
                    break;

                case 8:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds.newssdk_app_download_install), 0);
                    break;

                case 9:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds.newssdk_app_download_install), mTemplate.progress);
                    // States 9 to 12 replace the theme-colored fill from updateThemeColor with a
                    // fixed color and switch the text to common_font_color_7, until the next theme
                    // update.
                    Drawable drawable =
                            DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dpToPx(getContext(), 4.0F), 0,
                                    Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(drawable);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;

                case 10:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds.newssdk_app_download_installing), mTemplate.progress);
                    drawable =
                            DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dpToPx(getContext(), 4.0F), 0,
                                    Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(drawable);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;

                case 11:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds.newssdk_app_download_install), mTemplate.progress);
                    drawable =
                            DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dpToPx(getContext(), 4.0F), 0,
                                    Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(drawable);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;

                case 12:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds.newssdk_app_open), mTemplate.progress);
                    drawable =
                            DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dpToPx(getContext(), 4.0F), 0,
                                    Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(drawable);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
            }
        }
    }

    @Override
    public void updateThemeColor() { // 如果你的卡片带主题颜色，则在这里 设置主题颜色
        // A special scene forces the blue theme over the global one before the app-ad color is
        // looked up.
        sceneThemeId = AdSdkTheme.getTheme();
        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);
        if (changeSkinThemeForSpecialScene()) {
            sceneTheme = AdSdkTheme.blueThemeId;
        }
        int color = ThemeColorUtils.getApullAppAdColor(getContext(), sceneTheme);
        // Applies common_font_color_4 as the default text, background and progress colors first,
        // so the card has colors even when the theme gives none.
        mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_4));
        Drawable bottomBg =
                DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dpToPx(getContext(), 4.0F), getResources().getColor(ColorRes4.common_font_color_4), 0,
                        false);
        mAppProgress.setBackgroundDrawable(bottomBg);
        bottomBg =
                DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dpToPx(getContext(), 4.0F), getResources().getColor(ColorRes4.common_font_color_4), Color.parseColor("#14000000"), true);
        mAppProgress.setProgressDrawable(bottomBg);
        mAppProgress.setTextDimen(DensityUtil2.dpToPx(getContext(), 12.0F));

        // A nonzero theme color overrides those defaults for text, background and progress; 0
        // means the theme supplies no color.
        if (0 != color) {
            mAppProgress.setTextColor(color);
            bottomBg =
                    DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dpToPx(getContext(), 4.0F), color, 0,
                            false);
            mAppProgress.setBackgroundDrawable(bottomBg);
            bottomBg =
                    DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dpToPx(getContext(), 4.0F), color, Color.parseColor("#14000000"), true);
            mAppProgress.setProgressDrawable(bottomBg);
        }
    }

    @Override
    public void updateTextInUi() {
        if(mHandler != null) {
            // Posting puts the text refresh on mHandler's thread, the thread that built the view,
            // so callers on other threads can request it.
            mHandler.post(new VideoCoverBigTextUpdater(this));
        }
    }

    @Override
    protected ImageView getAdIcon() {
        return mAdIcon;
    }

    /**
     * Within 500 ms of the last accepted click it returns true without moving mLastClick: clicks
     * at 1000, 1300 and 1600 ms give false, true, false, since 1600 is 600 ms after 1000.
     */
    public final boolean isClickTooFast() {
        long current = SystemClock.uptimeMillis();
        if (Math.abs(current - mLastClick) < mClickInterval) {
            return true;
        } else {
            mLastClick = current;
            return false;
        }
    }
}
