/*
 * Shows one downloadable ad as a card with a title, a description, a type label, up to three
 * images and a progress button for download, install and open. doInitView inflates the layout and
 * looks up the child views, including three image slots. doUpdateView binds a template on the main
 * thread and then runs updateThemeColor, updateText, updateImage and addClickLister, all of which
 * read the template stored in mTemplate. The theme and image-toggle callbacks redraw only once a
 * template is bound. Templates for which isDirect returns true get no click wiring. getClickViews,
 * getCreativeViews and getDislikeView expose the container, the ignore button and the progress
 * button to callers.
 */
package com.qihoo360.newssdkad.view.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.sdk.view.TextProgressBar;
import com.qihoo.sdk.view.XImageView;
import com.qihoo360.newssdkad.view.AdContainerBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdLog;
import unnamed.AdReporter;
import unnamed.AdSdkTheme;
import unnamed.AdTemplateBase;
import unnamed.ColorRes4;
import unnamed.ContainerView3038ActionClickListener;
import unnamed.ContainerView3038ClickListener;
import unnamed.ContainerView3038TextRefresher;
import unnamed.ContainerView3038TouchListener;
import unnamed.DensityUtil2;
import unnamed.DrawableUtils2;
import unnamed.ImageLoader;
import unnamed.ImageOptions2;
import unnamed.LayoutIds;
import unnamed.StringIds2;
import unnamed.ThemeColorUtils;
import unnamed.ViewResourceIds;

public class ContainerView3038 extends AdContainerBase {
    private static final String TAG = "ContainerView3038";
    /**
     * Bound to the main looper, whichever thread initialises this class, and shared by every
     * instance; updateTextInUi posts to it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private TextView mTitle;
    private TextView mDesc;
    private TextView mType;
    private TextProgressBar mAppProgress;
    private XImageView mIgnoreBtn;

    private Point mProgressUpPoint;
    private Point mProgressDownPoint;
    public Point mDownPoint;
    public Point mUpPoint;
    public AdTemplateBase mTemplate;
    /**
     * Holds three slots, filled by doInitView; updateImage fills at most this many, however many
     * URLs the ad has.
     */
    private ImageView[] mImages = new ImageView[3];
    private ImageView mAdIcon;

    public ContainerView3038(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerView3038(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerView3038(Context context, AdTemplateBase template) {
        super(context, template);
    }

    @Override
    public void doInitView(AdTemplateBase item) {
        if (AdLog.enabled) {
            AdLog.debug(TAG, "doinit....", this);
        }
        inflate(getContext(), LayoutIds.adsdk_container_view_3038, this);

        mTitle = (TextView) findViewById(ViewResourceIds.title_3038);
        mDesc = (TextView) findViewById(ViewResourceIds.desc_3038);
        mType = (TextView) findViewById(ViewResourceIds.type_3038);
        mIgnoreBtn = (XImageView) findViewById(ViewResourceIds.ignore_3038);
        mImages[0] = (ImageView) findViewById(ViewResourceIds.image_3038_1);
        mImages[1] = (ImageView) findViewById(ViewResourceIds.image_3038_2);
        mImages[2] = (ImageView) findViewById(ViewResourceIds.image_3038_3);
        mAppProgress = (TextProgressBar) findViewById(ViewResourceIds.progress_3038);
        mAdIcon = (ImageView) findViewById(ViewResourceIds.ad_icon);
    }

    @Override
    public void doUpdateView(AdTemplateBase item) {
        // Rejects null, the instance already bound (compared by reference), and any template whose
        // isDownloadable returns false. Each case logs at debug level and returns without changing
        // the view.
        if ((item == null) || (mTemplate == item) || !item.isDownloadable()) {
            AdLog.printDebug(TAG, "doUpdateView NOT VALID");
            return;
        }
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("must called in Main thread");
        }
        setVisibility(VISIBLE);
        // The template is stored after the thread check above, so a call that throws leaves it
        // unset and a retry with the same item still binds.
        mTemplate = item;

        // The title is shown first, and the colour-bottom branch below hides it again.
        mTitle.setVisibility(View.VISIBLE);
        if (showColorBottom(this, item)) {
            mAppProgress.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);
        } else if (item.canClick()) {
            mAppProgress.setVisibility(View.VISIBLE);
            mTitle.setMaxEms(6);
        } else {
            mAppProgress.setStatusSource(getAdStyleItem());
            mAppProgress.setVisibility(View.GONE);
            mTitle.setMaxEms(16);
        }
        // mTemplate must already be set, since these steps read its rank, downloadState, progress
        // and adData. addClickLister runs last.
        updateThemeColor();
        updateText();
        updateImage(AdSdkTheme.isThemeOverride());
        addClickLister();
    }

    @Override
    public void onReportShow() {
        pv();
    }

    private void pv() {
        // A page view is reported only when the template's onBind returns true for this view.
        if (mTemplate != null && mTemplate.onBind(this)) {
            if (AdLog.enabled) {
                AdLog.printError(TAG, "report pv");
            }
            AdReporter.reportPv(mTemplate);
        }
    }

    @Override
    public void onThemeChanged() {
        // The colour-bottom update runs even when nothing is bound; updateThemeColor is guarded
        // because it reads mTemplate.rank.
        colorBottomThemeChanged();
        if (mTemplate != null) {
            updateThemeColor();
        }
    }

    @Override
    public void onImageEnableChange(boolean imageEnable) {
        if (mTemplate != null) {
            updateImage(imageEnable);
        }
    }

    @Override
    public AdTemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public boolean bigAdView() {
        // Always false for this container, whereas ContainerView3037 returns true.
        return false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void addClickLister() {
        // When isDirect is true, no listener is set and the ignore button's visibility is not
        // changed, so any listeners from an earlier bind stay in place.
        if (!mTemplate.isDirect()) {
            setOnTouchListener(new ContainerView3038TouchListener(this));
            setOnClickListener(new ContainerView3038ClickListener(this));

            if (mIgnoreBtn != null) {
                mIgnoreBtn.setVisibility(View.VISIBLE);
                // Unlike ContainerView3037, the ignore button here gets a single plain click
                // listener.
                mIgnoreBtn.setOnClickListener(new ContainerView3038ActionClickListener(this));
            }
        }
    }

    private void updateImage(boolean imageEnable) {

        // Returning early here also skips updateAdIcon, so an ad without adData leaves the ad icon
        // as it was.
        if (mTemplate.adData == null) {
            return;
        }

        String[] imageUrl = mTemplate.adData.getImageUrls();
        if (imageUrl != null && imageUrl.length > 0) {
            Context context = getContext();
            // The loop stops at whichever is shorter, the URLs or the three slots. For example, 5
            // URLs fill slots 0 to 2, while 2 URLs fill slots 0 and 1 and leave slot 2 showing
            // whatever it held before. When imageEnable is true, each slot is given a null URL.
            for (int i = 0; i < imageUrl.length && i < mImages.length; i++) {
                ImageLoader.getInstance().displayImage(imageEnable ? null : imageUrl[i], mImages[i],
                        ImageOptions2.getMultiImageOptions(context));
            }
        }
        updateAdIcon(imageEnable);
    }

    public final void updateText() {
        if (mTitle != null && mTemplate.adData != null && mTemplate.adData.getTitle() != null) {
            mTitle.setText(mTemplate.adData.getTitle());
        }

        if (mDesc != null && mTemplate.adData != null && mTemplate.adData.getDescription() != null) {
            mDesc.setText(mTemplate.adData.getDescription());
        }

        // The padding is applied whenever the type label exists, whatever its visibility: 3dp
        // horizontally and -0.5dp vertically.
        if (mType != null) {
            mType.setPadding(DensityUtil2.dip2px(getContext(), 3), -DensityUtil2.dip2px(getContext(), 0.5f),
                    DensityUtil2.dip2px(getContext(), 3), -DensityUtil2.dip2px(getContext(), 0.5f));
        }

        // This is skipped while the button reports isBusy. States 1, 5, 6 and 7 all show
        // "download". States 9 to 12 pass the template's progress and switch to an amber progress
        // drawable with font colour 7. Unlisted states keep the current label.
        if (mAppProgress != null && mTemplate.isDownloadable() && !mAppProgress.isBusy()) {

            switch (mTemplate.downloadState) {
                case 1:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_download), 0);
                    break;
                case 2:
                case 3:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_downloading), 0);
                    break;
                case 4:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_pause), 0);
                    break;
                case 5:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_download), 0);
                    break;
                case 6:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_download), 0);
                    break;
                case 7:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_download), 0);
                    break;
                case 8:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_install), 0);
                    break;
                case 9:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_install),
                            mTemplate.progress);
                    Drawable progressDrawable9 = DrawableUtils2.createGradientDrawable(getContext(),
                            DensityUtil2.dip2px(getContext(), 4),
                            0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(progressDrawable9);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                case 10:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_installing),
                            mTemplate.progress);
                    Drawable progressDrawable10 = DrawableUtils2.createGradientDrawable(getContext(),
                            DensityUtil2.dip2px(getContext(), 4),
                            0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(progressDrawable10);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                case 11:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_install),
                            mTemplate.progress);
                    Drawable progressDrawable11 = DrawableUtils2.createGradientDrawable(getContext(),
                            DensityUtil2.dip2px(getContext(), 4),
                            0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(progressDrawable11);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                case 12:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.adsdk_common_open),
                            mTemplate.progress);
                    Drawable progressDrawable12 = DrawableUtils2.createGradientDrawable(getContext(),
                            DensityUtil2.dip2px(getContext(), 4),
                            0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(progressDrawable12);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    break;
                default:
                    break;
            }
        }
        // This call sits outside the busy guard, so the state and progress reach the button on
        // every text update.
        mAppProgress.updateState(mTemplate.downloadState, mTemplate.progress);
        updateColorBottomUI();
    }

    @Override
    public void updateThemeColor() {
        // Any theme id other than 3 becomes 0 before themeStyle is looked up, so only the two
        // styles 0 and 3 are ever used here.
        sceneThemeId = AdSdkTheme.getTheme();
        if (sceneThemeId != 3) {
            sceneThemeId = 0;
        }
        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);

        // The default font colour 4 is applied to the type label and the button first; a nonzero
        // theme colour then overrides the text and both drawables.
        int color2 = ThemeColorUtils.getApullAppAdColor(getContext(), sceneTheme);
        mType.setTextColor(getContext().getResources().getColor(ColorRes4.common_font_color_4));
        if (color2 != 0) {
            mType.setTextColor(color2);
        }

        mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_4));
        Drawable backgroundDrawable = DrawableUtils2.createGradientDrawable(getContext(),
                DensityUtil2.dip2px(getContext(), 4), getResources().getColor(ColorRes4.common_font_color_4), 0, false);
        mAppProgress.setBackgroundDrawable(backgroundDrawable);
        Drawable progressDrawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4),
                getResources().getColor(ColorRes4.common_font_color_4), Color.parseColor("#14000000"), true);
        mAppProgress.setProgressDrawable(progressDrawable);
        mAppProgress.setTextDimen(DensityUtil2.dip2px(getContext(), 12));

        // Theme colour, when present, overrides the default button look
        if (color2 != 0) {
            mAppProgress.setTextColor(color2);

            Drawable progressDrawable2 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4),
                    color2, 0, false);
            mAppProgress.setBackgroundDrawable(progressDrawable2);

            Drawable progressDrawable3 = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4),
                    color2, Color.parseColor("#14000000"), true);
            mAppProgress.setProgressDrawable(progressDrawable3);
        }

        int color3;

        // Ranks 0 and 1 set the default description colours; a nonzero theme font colour replaces
        // them. Any other rank keeps the previous colour.
        switch (mTemplate.rank) {
            case 0:
                color3 = ThemeColorUtils.getFontColor(getContext(), sceneTheme);
                mDesc.setTextColor(Color.parseColor("#2c2c2c"));
                if (color3 != 0) {
                    mDesc.setTextColor(color3);
                }

                break;
            case 1:
                color3 = ThemeColorUtils.getFontColorHasRead(getContext(), sceneTheme);
                mDesc.setTextColor(Color.parseColor("#878787"));
                if (color3 != 0) {
                    mDesc.setTextColor(color3);
                }

                break;
            default:
                break;
        }

        int color4 = ThemeColorUtils.getFontColorSecondLevel(getContext(), sceneTheme);
        mTitle.setTextColor(Color.parseColor("#878787"));
        if (color4 != 0) {
            mTitle.setTextColor(color4);
        }
        // The whole card is drawn at 0.46 alpha under theme 3 and fully opaque under any other
        // theme.
        if (AdSdkTheme.getTheme() == 3) {
            setAlpha(0.46f);
        } else {
            setAlpha(1.0f);
        }
    }

    @Override
    public void updateTextInUi() {
        // Returns at once; the refresher, built around this view, runs later on the main thread.
        mHandler.post(new ContainerView3038TextRefresher(this));
    }

    @Override
    protected ImageView getAdIcon() {
        return mAdIcon;
    }

    @Override
    public List<View> getClickViews() {
        // Returns a new list on each call: the container first, then the ignore button.
        List<View> view = new ArrayList<View>();
        view.add(this);
        view.add(mIgnoreBtn);
        return view;
    }

    @Override
    public List<View> getCreativeViews() {
        List<View> view = new ArrayList<View>();
        // Only the progress button is reported as a creative view.
        view.add(mAppProgress);
        return view;
    }

    @Override
    public View getDislikeView() {
        // The dislike view is the same ignore button that addClickLister wires up.
        return mIgnoreBtn;
    }
}
