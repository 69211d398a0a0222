/*
 * Renders one feed video ad as a list item. doInitView inflates the layout and looks up its views;
 * doUpdateView binds a CsjFeedAdTemplate by attaching the ad's video view and laying out the text
 * and the TextProgressBar action button, then applies theme colors, text and the PV report.
 * updateText maps the template's downloadState and progress to the button label and fill, and
 * updateThemeColor picks colors from the current AdSdkTheme. updateTextInUi posts a TextUpdateTask
 * to the shared main-thread handler, and the getters give the base class the click, creative and
 * dislike views.
 */
package com.qihoo360.newssdkad.internal.csj.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.sdk.view.TextProgressBar;
import com.qihoo360.newssdkad.model.cloud.CloudAdConfigModel;
import com.qihoo360.newssdkad.view.AdContainerBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdLog;
import unnamed.AdReporter;
import unnamed.AdSdkTheme;
import unnamed.AdTemplateBase;
import unnamed.CloudConfigStore;
import unnamed.ColorRes4;
import unnamed.CsjFeedAdTemplate;
import unnamed.DensityUtil2;
import unnamed.DeviceInfo;
import unnamed.DimenRes;
import unnamed.DrawableResources;
import unnamed.DrawableUtils2;
import unnamed.LayoutIds;
import unnamed.StringIds2;
import unnamed.TextUpdateTask;
import unnamed.ThemeColorUtils;
import unnamed.VideoAdEventListener;
import unnamed.ViewResourceIds;

public class ContainerCSJ5005 extends AdContainerBase {

    private static final String TAG = "ContainerCSJ5005";

    /**
     * Action button whose label and fill follow the download state; it is also the only creative
     * view.
     */
    private TextProgressBar mAppProgress;

    private TextView mTitle;

    private TextView mDesc;

    /**
     * 广告类型，如泛媒体或应用下载广告类型
     */
    private TextView mType;

    private FrameLayout mVideoContainer;

    private View mIgnoreBtn;

    // 模版资源引用
    public CsjFeedAdTemplate mTemplateCSJ;

    private int mUpdateCount = 0;

    /**
     * Bound to the main looper, whichever thread initialises this class, and shared by every
     * instance; updateTextInUi posts to it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean mClicked = false; // 标记一次曝光中，点击只上报一次

    public ContainerCSJ5005(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerCSJ5005(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ContainerCSJ5005(Context context, AdTemplateBase template) {
        super(context, template);
    }

    @Override
    public void doInitView(AdTemplateBase template) {
        // The layout is attached directly to this container, and the lookups below rely on its
        // ids; updateThemeColor uses these fields without null checks, so doInitView has to run
        // before it.
        inflate(getContext(), LayoutIds.adsdk_container_csj_5005, this);

        mVideoContainer = (FrameLayout) findViewById(ViewResourceIds.csj_videocontainer_root_layout_5005);

        mTitle = (TextView) findViewById(ViewResourceIds.csj_title_5005);
        mDesc = (TextView) findViewById(ViewResourceIds.csj_desc_5005);
        mType = (TextView) findViewById(ViewResourceIds.csj_type_5005);

        mIgnoreBtn = findViewById(ViewResourceIds.csj_ignore_5005);
        mAppProgress = (TextProgressBar) findViewById(ViewResourceIds.csj_progress_5005);

    }

    @Override
    public void doUpdateView(AdTemplateBase template) {
        // Passing the same template instance again does nothing; a new CsjFeedAdTemplate resets
        // the click flag and shows the view, but only a feed ad gets the rest of the binding.
        if (template instanceof CsjFeedAdTemplate && mTemplateCSJ != template) {
            mClicked = false;
            setVisibility(VISIBLE);
            mTemplateCSJ = (CsjFeedAdTemplate) template;

            if (CsjFeedAdTemplate.isFeedAd(mTemplateCSJ)) {
                AdLog.printError(TAG, mTemplateCSJ.getTtFeedAd().getTitle()
                        + ", doUpdateView");

                // 5005视频监听
                mTemplateCSJ.getTtFeedAd().setVideoAdListener(new VideoAdEventListener(this));
                View view = mTemplateCSJ.getTtFeedAd().getAdView();

                // The ad view is added only when it has no parent, because Android rejects adding
                // a view that already has one; otherwise the container keeps its current children.
                if (view != null && view.getParent() == null) {
                    mVideoContainer.removeAllViews();
                    mVideoContainer.addView(view);
                }

                mAppProgress.setVisibility(View.VISIBLE);

                // Caps the title width at 8 ems.
                mTitle.setMaxEms(8);
                mTitle.setVisibility(View.VISIBLE);

                // A clickable ad hides the bottom view; otherwise the bottom view is shown and,
                // when changeBottomViewVisible returns true, the title is hidden.
                if (mTemplateCSJ.canClick()) {
                    changeBottomViewVisible(false);
                }
                else {
                    if (changeBottomViewVisible(true)) {
                        mTitle.setVisibility(View.GONE);
                    }
                }

                int sourceType = mTemplateCSJ.getSourceType();
                // For source types 8 and 1001 the video spans the item: the parent's padding and
                // the container's side and top margins are cleared, and its height becomes 200 dp
                // in pixels, e.g. 600 px at density 3.0. The cast assumes the container's direct
                // parent is a LinearLayout.
                if (sourceType == 8
                        || sourceType == 1001) {
                    ((LinearLayout) mVideoContainer.getParent())
                            .setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideoContainer
                            .getLayoutParams();

                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    layoutParams.topMargin = 0;
                    layoutParams.height = (int) (200 *
                            DensityUtil2.getDensity(getContext()));
                    // mDesc is detached first because a view can have only one parent; it then
                    // becomes a white 16 sp overlay on a background drawable at alpha 210 of 255,
                    // padded by container_padding_left on both sides and 12 dp on top.
                    ViewGroup viewGroup = (ViewGroup) mDesc.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(mDesc);
                    }

                    mDesc.setTextColor(Color.parseColor("#ffffff"));
                    mDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    mDesc.setBackgroundResource(
                            DrawableResources.newssdk_video_bg_21);
                    mDesc.getBackground().setAlpha(210);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);

                    mDesc.setPadding(
                            getContext().getResources()
                                    .getDimensionPixelSize(
                                            DimenRes.container_padding_left),
                            (int) (12 *
                                    DensityUtil2.getDensity(getContext())),
                            getContext().getResources()
                                    .getDimensionPixelSize(
                                            DimenRes.container_padding_left),
                            0);

                    // FrameLayout params of MATCH_PARENT by WRAP_CONTENT with no gravity put the
                    // overlay across the top of the video frame.
                    mVideoContainer.addView(mDesc, params);
                }

                // Theme colors are applied before updateText, so the fill and text color that
                // updateText sets for download states 9 to 12 replace the theme defaults.
                updateThemeColor();
                updateImage(AdSdkTheme.isThemeOverride());

                updateText();

                // PV is reported here at bind time unless DeviceInfo defers it to onReportShow, so
                // for a given setting only one of the two paths reports.
                if (!DeviceInfo.isReportPvOnShow()) {
                    reportPv();
                }
            }
        }

    }
    private boolean isAutoPlayUnderWifi() {
        CloudAdConfigModel.Config adconfig = CloudConfigStore.getAdConfigs(getContext());

        return adconfig != null && adconfig.getAuto_play_video_under_wifi() != 0;
    }

    @Override
    public void onReportShow() {

        if (DeviceInfo.isReportPvOnShow()) {
            reportPv();
        }
    }

    private void reportPv() {
        // The remote PV is sent only when the template's onBind accepts this container, while the
        // local PV is recorded on every call; mTemplateCSJ must already be bound.
        if (mTemplateCSJ.onBind(this)) {
            AdLog.printError(TAG, "report pv");
            AdReporter.reportPv(mTemplateCSJ);
        }

        AdReporter.reportPvLocal(mTemplateCSJ);
    }

    @Override
    public void onThemeChanged() {
        // Recolors this container, then has the bottom view, when present, do the same.
        updateThemeColor();
        if (mBottomView != null) {
            mBottomView.onThemeChanged();
        }
    }

    @Override
    public void onImageEnableChange(boolean show) {
        updateImage(show);
    }

    @Override
    public AdTemplateBase getTemplate() {
        return mTemplateCSJ;
    }

    @Override
    public boolean bigAdView() {
        return true;
    }

    private void updateImage(boolean enable) {
    }

    public final void updateText() {
        // Title and description change only when the model and the text are non-null; otherwise
        // the previous text stays.
        if (mTitle != null && mTemplateCSJ.getFeedAdModel() != null
                && mTemplateCSJ.getFeedAdModel().getTitle() != null) {
            mTitle.setText(mTemplateCSJ.getFeedAdModel().getTitle());
        }

        if (mDesc != null && mTemplateCSJ.getFeedAdModel() != null
                && mTemplateCSJ.getFeedAdModel().getDescription() != null) {
            mDesc.setText(mTemplateCSJ.getFeedAdModel().getDescription());
        }

        // The action button follows downloadState only for a clickable feed ad; any other ad gets
        // the web label with no progress.
        if (mAppProgress != null && CsjFeedAdTemplate.isFeedAd(mTemplateCSJ)
                && mTemplateCSJ.canClick()) {

            // States 1, 5, 6 and 7 show the download label with empty progress, state 2 shows 0%,
            // state 4 the resume label at the current progress and state 8 the install label at 0;
            // an unlisted state leaves the button unchanged.
            switch (mTemplateCSJ.downloadState) {
            case 1:
                mAppProgress.setTextAndProgress(getContext().getString(
                        StringIds2.video_btn_download), 0);
                break;
            case 2:
                mAppProgress.setTextAndProgress("0%", 0);
                break;
            case 3:
                // The label is the progress followed by a percent sign, e.g. 42 gives 42% with the
                // bar at 42; a value above 100 is labelled 0% while the raw value still goes to
                // the bar.
                String percent = "0%";
                if (mTemplateCSJ.progress > 100) {
                    percent = "0%";
                }
                else {
                    percent = mTemplateCSJ.progress + "%";
                }
                mAppProgress.setTextAndProgress(percent, mTemplateCSJ.progress);
                break;
            case 4:
                mAppProgress.setTextAndProgress(getContext().getString(
                        StringIds2.newssdk_app_resume), mTemplateCSJ.progress);
                break;
            case 5:
                mAppProgress.setTextAndProgress(getContext().getString(
                        StringIds2.video_btn_download), 0);
                break;
            case 6:
                mAppProgress.setTextAndProgress(getContext().getString(
                        StringIds2.video_btn_download), 0);
                break;
            case 7:
                mAppProgress.setTextAndProgress(getContext().getString(
                        StringIds2.video_btn_download), 0);
                break;
            case 8:
                mAppProgress
                        .setTextAndProgress(
                                getContext()
                                        .getString(
                                                StringIds2.newssdk_app_download_install),
                                0);
                break;
            // States 9 to 12 also replace the fill with a fixed #eb9e18 gradient and switch the
            // text to common_font_color_7; the theme fill returns only when updateThemeColor runs
            // again.
            case 9:
                mAppProgress
                        .setTextAndProgress(
                                getContext()
                                        .getString(
                                                StringIds2.newssdk_app_download_install),
                                mTemplateCSJ.progress);
                Drawable d1 = DrawableUtils2.createGradientDrawable(
                        getContext(),
                        DensityUtil2.dip2px(getContext(), 4),
                        0, Color.parseColor("#eb9e18"), false);
                mAppProgress.setProgressDrawable(d1);
                mAppProgress.setTextColor(getResources().getColor(
                        ColorRes4.common_font_color_7));
                break;
            case 10:
                mAppProgress
                        .setTextAndProgress(
                                getContext()
                                        .getString(
                                                StringIds2.newssdk_app_download_installing),
                                mTemplateCSJ.progress);
                Drawable d2 = DrawableUtils2.createGradientDrawable(
                        getContext(),
                        DensityUtil2.dip2px(getContext(), 4),
                        0, Color.parseColor("#eb9e18"), false);
                mAppProgress.setProgressDrawable(d2);
                mAppProgress.setTextColor(getResources().getColor(
                        ColorRes4.common_font_color_7));
                break;
            case 11:
                mAppProgress.setTextAndProgress(getContext().getString(
                        StringIds2.newssdk_app_download_install), mTemplateCSJ.progress);
                Drawable d3 = DrawableUtils2.createGradientDrawable(
                        getContext(),
                        DensityUtil2.dip2px(getContext(), 4),
                        0, Color.parseColor("#eb9e18"), false);
                mAppProgress.setProgressDrawable(d3);
                mAppProgress.setTextColor(getResources().getColor(
                        ColorRes4.common_font_color_7));
                break;
            case 12:
                mAppProgress.setTextAndProgress(getContext().getString(
                        StringIds2.newssdk_app_open), mTemplateCSJ.progress);
                Drawable d4 = DrawableUtils2.createGradientDrawable(
                        getContext(),
                        DensityUtil2.dip2px(getContext(), 4),
                        0, Color.parseColor("#eb9e18"), false);
                mAppProgress.setProgressDrawable(d4);
                mAppProgress.setTextColor(getResources().getColor(
                        ColorRes4.common_font_color_7));
                break;
            default:
                break;
            }
        }
        else {
            mAppProgress.setTextAndProgress(getContext().getString(
                    StringIds2.video_btn_web), 0);
        }
    }

    /**
     * 根据主题设置各个view的颜色，特殊场景单独适配蓝色主题
     */
    @Override
    public void updateThemeColor() {
        // The blue theme replaces the current one when changeSkinThemeForSpecialScene returns
        // true, and the resolved sceneTheme drives every ThemeColorUtils lookup below.
        sceneThemeId = AdSdkTheme.getTheme();
        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);
        if (changeSkinThemeForSpecialScene()) {
            sceneTheme = AdSdkTheme.blueThemeId;
        }
        // Defaults are set first; a nonzero app-ad color then overrides the type text and the
        // button's text, background and fill, while 0 leaves the defaults in place.
        int apullAppAdColor = ThemeColorUtils.getApullAppAdColor(getContext(),
                sceneTheme);
        mType.setTextColor(getContext().getResources().getColor(
                ColorRes4.common_font_color_4));
        if (apullAppAdColor != 0) {
            mType.setTextColor(apullAppAdColor);
        }

        mAppProgress.setTextColor(getResources().getColor(
                ColorRes4.common_font_color_4));
        // Background and fill are gradient drawables built with 4 dp converted to pixels; the fill
        // also passes #14000000 and true, and the text size below is 12 dp in pixels.
        Drawable background = DrawableUtils2.createGradientDrawable(
                getContext(),
                DensityUtil2.dip2px(getContext(),
                        4),
                getResources().getColor(ColorRes4.common_font_color_4),
                0, false);
        mAppProgress.setBackgroundDrawable(background);
        Drawable progress = DrawableUtils2.createGradientDrawable(
                getContext(),
                DensityUtil2.dip2px(getContext(),
                        4),
                getResources().getColor(ColorRes4.common_font_color_4),
                Color.parseColor("#14000000"), true);
        mAppProgress.setProgressDrawable(progress);
        mAppProgress.setTextDimen(DensityUtil2.dip2px(getContext(), 12));

        if (apullAppAdColor != 0) {
            mAppProgress.setTextColor(apullAppAdColor);
            Drawable themedBackground = DrawableUtils2.createGradientDrawable(
                    getContext(),
                    DensityUtil2.dip2px(getContext(),
                            4),
                    apullAppAdColor,
                    0, false);
            mAppProgress.setBackgroundDrawable(themedBackground);
            Drawable themedProgress = DrawableUtils2.createGradientDrawable(
                    getContext(),
                    DensityUtil2.dip2px(getContext(),
                            4),
                    apullAppAdColor,
                    Color.parseColor("#14000000"), true);
            mAppProgress.setProgressDrawable(themedProgress);
        }

        // Description color is left alone for source types 8 and 1001, which keeps the white
        // overlay set in doUpdateView; this line needs mTemplateCSJ bound.
        int sourceType = mTemplateCSJ.getSourceType();
        if (sourceType != 8
                && sourceType != 1001) {
            // Rank 0 uses the theme font color over a #2c2c2c default and rank 1 the read-state
            // font color over #878787; any other rank keeps the current color.
            switch (mTemplateCSJ.rank) {
            case 0:
                int colorFont = ThemeColorUtils.getFontColor(getContext(),
                        sceneTheme);
                mDesc.setTextColor(Color.parseColor("#2c2c2c"));
                if (colorFont != 0) {
                    mDesc.setTextColor(colorFont);
                }
                break;
            case 1:
                colorFont = ThemeColorUtils.getFontColorHasRead(getContext(),
                        sceneTheme);
                mDesc.setTextColor(Color.parseColor("#878787"));
                if (colorFont != 0) {
                    mDesc.setTextColor(colorFont);
                }
                break;
            default:
                break;
            }
        }

        // The title falls back to #878787 unless the theme gives a nonzero second-level font
        // color.
        int colorFontSecondLevel = ThemeColorUtils.getFontColorSecondLevel(
                getContext(), sceneTheme);
        mTitle.setTextColor(Color.parseColor("#878787"));
        if (colorFontSecondLevel != 0) {
            mTitle.setTextColor(colorFontSecondLevel);
        }

    }

    @Override
    public void updateTextInUi() {
        // Callers on any thread can request a refresh this way, because the TextUpdateTask for
        // this container is queued to run on the main thread.
        mHandler.post(new TextUpdateTask(this));
    }

    @Override
    public List<View> getClickViews() {
        // The whole container is the single click view.
        List<View> views = new ArrayList<View>();
        views.add(this);
        return views;

    }

    @Override
    public List<View> getCreativeViews() {
        // Only the action button is returned as a creative view.
        List<View> topView = new ArrayList<View>();
        topView.add(mAppProgress);
        return topView;
    }

    @Override
    public View getDislikeView() {
        // The ignore button found in doInitView serves as the dislike view.
        return mIgnoreBtn;
    }

}
