/*
 * Shows a video ad card that starts as a cover image with a play icon and duration, and swaps to
 * an embedded ScreenVideoPlayer once playback begins. doInitView looks up the child views and
 * wires the player, so it has to run before doUpdateView. doUpdateView binds a TorchTemplate,
 * styles the card by source type, theme and download state, reports the page view and may start
 * muted autoplay. Player status changes pass through onVideoChange, which drops repeats and
 * forwards each new status to the native ad and to AdReporter. Lifecycle callbacks record a life
 * status that autoPlay checks, and pause, tab switch and a missing network all fall back to the
 * cover through showStartCover.
 */
package com.qihoo360.newssdkad.internal.torch.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.sdk.view.TextProgressBar;
import com.qihoo360.newssdkad.model.cloud.CloudAdConfigModel;
import com.qihoo360.newssdkad.view.AdContainerBase;
import com.qihoo360.newssdkad.view.PlayEndView;
import com.qihoo360.newsvideoplayer.ui.simple.ScreenVideoPlayer;

import unnamed.DeviceInfo;
import unnamed.ColorRes4;
import unnamed.DimenRes;
import unnamed.DrawableResources;
import unnamed.ViewResourceIds;
import unnamed.LayoutIds;
import unnamed.StringIds2;
import unnamed.AdReporter;
import unnamed.ActionType;
import unnamed.TorchTemplate;
import unnamed.TorchPlayerListener;
import unnamed.TorchVideoListener;
import unnamed.TorchEndCardListener;
import unnamed.TorchCoverListener;
import unnamed.TorchTouchListener;
import unnamed.PlayIconClickListener2;
import unnamed.ClickActionListener2;
import unnamed.DislikeClickListener2;
import unnamed.TextUpdateTask3;
import unnamed.AdLog;
import unnamed.AdSdkTheme;
import unnamed.AdTemplateBase;
import unnamed.ImageOptions2;
import unnamed.CloudConfigStore;
import unnamed.FormatUtils2;
import unnamed.DrawableUtils2;
import unnamed.DensityUtil2;
import unnamed.NetworkUtil2;
import unnamed.ActionCallback5;
import unnamed.WifiDialogHelper;
import unnamed.ThemeColorUtils;
import unnamed.PlayerCallbackAdapter;
import unnamed.VideoAttachListener;
import unnamed.ScreenVideoUtil;
import unnamed.ImageLoader;

/**
 * Each listener created here receives this instance; the members such code could reach are the
 * public ones: the cover views, player, end view, template, update counter, full-screen flag and
 * touch points.
 */
public class ContainerTorch4004 extends AdContainerBase {

    /**
     * Log tag used by every AdLog call in this class.
     */
    private static final String TAG = "ContainerTorch4004";

    /**
     * 标题
     */
    private TextView mTitle;

    /**
     * 描述
     */
    private TextView mDesc;

    /**
     * 视频封面大图
     */
    public ImageView mLargeImage;

    /**
     * 播放图标
     */
    public ImageView mPlayIv;

    /**
     * 标签
     */
    private TextView mType;

    /**
     * 忽略按钮
     */
    public View mIngoreBtn;

    /**
     * 下载进度条
     */
    private TextProgressBar mAppProgress;

    /**
     * 视频播放器
     */
    public ScreenVideoPlayer mPlayer;

    /**
     * 视频时长
     */
    private TextView mDuration;

    /**
     * 视频脱离监听
     */
    private VideoAttachListener mScreenVideoDetachListener;

    /**
     * 状态变化监听
     */
    private PlayerCallbackAdapter mVideoStatusListener;

    /**
     * 播放结束页的点击Listener
     */
    private ActionCallback5 mPlayEndUiClickListener;

    /**
     * 视频播放完毕时展示的View
     */
    public PlayEndView mPlayEndView;

    /**
     * Last status accepted by onVideoChange, starting at 0; an incoming status equal to it is
     * dropped, so each transition is reported once.
     */
    private int mVideoLastStatus;

    /**
     * 视频外层容器
     */
    private FrameLayout mVideoContainer;

    private ViewGroup mRoot;
    private boolean mIsDotOpen = false;

    private boolean mIsCanceled = false;
    /**
     * Reset to 0 each time onVideoChange receives status 81.
     */
    public int mUpdateCount = 0;

    /**
     * Set once a click passes commonClickHandle in clickAction; while true autoPlay does nothing,
     * and doUpdateView clears it only when a different template is bound.
     */
    private boolean mClicked = false;

    /**
     * When true, onVideoChange rewrites an incoming 84 into 82, so leaving playback in full screen
     * is reported as a pause rather than an exit.
     */
    public boolean mIsFullScreen;

    private Point mProgressUpPoint, mProgressDownPoint;

    public ContainerTorch4004(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerTorch4004(Context context, AdTemplateBase tBase) {
        super(context, tBase);
    }

    public ContainerTorch4004(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflates the card into this container and caches each child view before init wires the
     * player; every later method assumes these lookups succeeded.
     */
    @Override
    public void doInitView(AdTemplateBase tBase) {
        inflate(getContext(), LayoutIds.newssdk_container_torch_4004, this);
        mVideoContainer = (FrameLayout) findViewById(ViewResourceIds.torch_videocontainer_root_layout_4004);
        mTitle = (TextView) findViewById(ViewResourceIds.torch_title_4004);
        mDesc = (TextView) findViewById(ViewResourceIds.torch_desc_4004);
        mLargeImage = (ImageView) findViewById(ViewResourceIds.torch_video_image_4004);
        mType = (TextView) findViewById(ViewResourceIds.torch_type_4004);
        mIngoreBtn = findViewById(ViewResourceIds.torch_ignore_4004);
        mAppProgress = (TextProgressBar) findViewById(ViewResourceIds.torch_progress_4004);

        // The player shares the layout with the cover image; showStartCover and hideStartCover
        // toggle between the two.
        mPlayer = (ScreenVideoPlayer) findViewById(ViewResourceIds.torch_video_player_4004);
        mDuration = (TextView) findViewById(ViewResourceIds.torch_video_duration_tv);
        mPlayIv = (ImageView) findViewById(ViewResourceIds.torch_video_play_iv);
        init();
    }

    /**
     * Wires the player: disables its full-screen and control UI and attaches a hidden end view
     * sized to fill its parent, with the end-view click listener set on it.
     */
    private void init() {
        // The listeners must exist before the setters below, otherwise null would be handed to the
        // player.
        initVideoListeners();
        mPlayer.setScreenVideoDetachListener(mScreenVideoDetachListener);
        mPlayer.setVideoPlayerStatusListener(mVideoStatusListener);
        // Copied again in onResume, since the stored preference can change while the card is
        // alive.
        mPlayer.autoRotate = isAutoRotate();
        mPlayer.setFullScreenEnabled(false).setControlEnabled(false);
        mPlayEndView = PlayEndView.createFromLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mPlayEndView.setLayoutParams(params);
        // Starts hidden; hideStartCover hides it again before each play.
        mPlayEndView.setVisibility(GONE);
        mPlayer.setPlayEndView(mPlayEndView);
        mPlayEndView.setUiClickLitener(mPlayEndUiClickListener);
    }

    /**
     * Sets volume 0 through DEFAULT_VOLUME; used before autoplay and whenever the cover comes
     * back, so an automatic start is silent.
     */
    private void muteVolume() {
        mPlayer.getVideoView().setVolume(DEFAULT_VOLUME);
    }

    public final void recordPosition() {
    }

    /**
     * Restores full volume; onVideoChange calls it when status 83 (reported as VIDEO_CONTINUE)
     * arrives, so a resumed video is audible even if it started muted.
     */
    public final void unMuteVolume() {
        mPlayer.getVideoView().setVolume(1.0F);
    }

    /**
     * Volume applied by muteVolume.
     */
    private static final float DEFAULT_VOLUME = 0F;


    /**
     * Each listener is handed this container; init passes them on to the player and the end view.
     */
    private void initVideoListeners() {
        mVideoStatusListener = new TorchPlayerListener(this);
        mScreenVideoDetachListener = new TorchVideoListener(this);
        mPlayEndUiClickListener = new TorchEndCardListener(this);
    }


    /**
     * Autoplay is tried only when this container itself turns VISIBLE and some part of it is on
     * screen; visibility changes reported for other views are ignored because changedView must
     * equal this.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        Rect screen = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible, for example when
        // scrolled fully off screen.
        boolean isVisible = getGlobalVisibleRect(screen);
        if (visibility == View.VISIBLE && isVisible && changedView == this) {
            autoPlay();
        }
    }

    /**
     * Bound to the main looper, whichever thread initialises this class, and shared by every
     * instance; updateTextInUi posts to it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * A missing cloud config means no autoplay; any non-zero flag value enables it, so 1 and 2
     * both return true.
     */
    private boolean isAutoPlayUnderWifi() {
        CloudAdConfigModel.Config adConfing = CloudConfigStore.getAdConfigs(getContext());
        if (adConfing == null) {
            return false;
        }
        return adConfing.getAuto_play_video_under_wifi() != 0;
    }

    /**
     * Switches from cover to player: hides image, play icon, duration and end view, shows the
     * player, and hides the description for source types 8 and 1001 through showDesc.
     */
    public final void hideStartCover() {
        mLargeImage.setVisibility(View.GONE);
        mPlayIv.setVisibility(View.GONE);
        mDuration.setVisibility(View.GONE);
        mPlayer.setVisibility(View.VISIBLE);
        mPlayEndView.setVisibility(View.GONE);
        showDesc(false);
    }


    /**
     * Reverse of hideStartCover: the player becomes INVISIBLE rather than GONE so its layout space
     * stays, playback pauses, volume drops to 0 and the description returns for source types 8 and
     * 1001; the end view keeps its current visibility.
     */
    public final void showStartCover() {
        mLargeImage.setVisibility(View.VISIBLE);
        mPlayIv.setVisibility(View.VISIBLE);
        mDuration.setVisibility(View.VISIBLE);
        mPlayer.setVisibility(View.INVISIBLE);
        mPlayer.pause();
        muteVolume();
        showDesc(true);
    }


    /**
     * Only source types 8 and 1001 toggle the description, because for those doUpdateView moved it
     * into the video container as an overlay; other types leave it untouched.
     */
    public final void showDesc(boolean flag) {
        int sourceType = mTemplateTorch.getSourceType();
        if (sourceType == 8 || sourceType == 1001) {
            mDesc.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Playback starts only when commonClickHandle accepts the template; playAtlist then checks for
     * a video URL.
     */
    public final void doPlay() {
        if (commonClickHandle(mTemplateTorch)) {
            playAtlist();
        }
    }


    /**
     * The bound ad, set in doUpdateView; showDesc, updateThemeColor and reportPageView dereference
     * it directly, so they need a template bound first.
     */
    public TorchTemplate mTemplateTorch;

    /**
     * Returns silently when there is no template, model or video URL; any exception during setup
     * is printed and swallowed so the card keeps working.
     */
    private void playAtlist() {
        try {
            if (mTemplateTorch == null || mTemplateTorch.getTorchModel() == null
                    || TextUtils.isEmpty(mTemplateTorch.getTorchModel().getVideoUrl())) {
                return;
            }
            // Reset clears the previous playback before the cover is hidden and the new URL is
            // played.
            mPlayer.reset();
            mPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
            hideStartCover();
            // The title passed is empty; playURL sets it on the player after choosing how to play.
            playURL("", mTemplateTorch.getTorchModel().getVideoUrl());

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验网络
     */
    private void playURL(String title, String url) {
        // Three outcomes: on Wi-Fi it plays at once and reports status 81; on another connection
        // it shows a Wi-Fi dialog whose listener carries the URL; with no connection it returns to
        // the cover and shows an error toast. The title is set in every case.
        if (ScreenVideoUtil.isNetworkConnected(getContext())) {
            if (NetworkUtil2.isWifi(getContext())) {
                mPlayer.play(url);
                mPlayer.getVideoView().setVisibility(VISIBLE);
                // Status 81 goes through onVideoChange, which resets mUpdateCount and reports
                // VIDEO_START.
                onVideoChange(81, 0);
            } else {
                WifiDialogHelper.showWifiDialog(this, new TorchCoverListener(this, url));
            }
        } else {
            showStartCover();
            Context context = getContext().getApplicationContext();
            String toastMsg = context.getResources().getString(StringIds2.apullsdk_video_error_net);
            Toast.makeText(getContext(), toastMsg, Toast.LENGTH_SHORT).show();
        }
        mPlayer.setTitle(title);
    }

    /**
     * Filters and reports player status codes, mapped in the switch below as 81 start, 82 pause,
     * 83 continue, 84 exit and 85 complete. Repeats of the last status are dropped, and so is 84
     * when nothing has been recorded yet (last 0) or the video already completed (last 85).
     * Example: last 81, an 84 arriving in full screen becomes 82 and is reported as a pause; a
     * second 84 maps to 82 again and is dropped.
     */
    public final void onVideoChange(int dotStatus, int progress) {
        try {
            AdLog.printError(TAG, "onVideoChange last: " + mVideoLastStatus + " status: " + dotStatus + " " + progress);
            // This reset comes before the duplicate check, so even a repeated 81 clears the
            // counter.
            if (dotStatus == 81) {
                mUpdateCount = 0;
            }

            if (dotStatus == mVideoLastStatus || (mVideoLastStatus == 0 || mVideoLastStatus == 85) && dotStatus == 84) {
                return;
            }

            // The second comparison is needed because the first check saw the original 84, not the
            // rewritten 82.
            if (mIsFullScreen && dotStatus == 84) {
                dotStatus = 82;
                if (dotStatus == mVideoLastStatus) {
                    return;
                }
            }
            // Recorded before the native-ad check, so the filter advances even when there is no ad
            // to notify.
            mVideoLastStatus = dotStatus;
            AdLog.printError(TAG, "video dot: " + dotStatus + " " + progress);
            if (mTemplateTorch != null && mTemplateTorch.getNativeAd() != null) {
                // The native ad receives the player, status and progress before the matching
                // AdReporter event; codes outside 81 to 85 reach the native ad but produce no
                // report.
                mTemplateTorch.getNativeAd().onVideoChanged(mPlayer, dotStatus, progress);
                switch (dotStatus) {
                    case 81:
                        AdLog.printError(TAG, "播放开始");
                        AdReporter.reportDownloadState(mTemplateTorch, ActionType.VIDEO_START);
                        break;
                    case 82:
                        AdLog.printError(TAG, "播放暂停");
                        AdReporter.reportDownloadState(mTemplateTorch, ActionType.VIDEO_PAUSE);
                        break;
                    case 83:
                        AdLog.printError(TAG, "播放继续");
                        unMuteVolume();
                        AdReporter.reportDownloadState(mTemplateTorch, ActionType.VIDEO_CONTINUE);
                        break;
                    case 84:
                        AdLog.printError(TAG, "播放退出");
                        AdReporter.reportDownloadState(mTemplateTorch, ActionType.VIDEO_EXIT);
                        break;
                    case 85:
                        AdLog.printError(TAG, "播放完成");
                        AdReporter.reportDownloadState(mTemplateTorch, ActionType.VIDEO_COMPLETE);
                        break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Autoplay needs Wi-Fi, the cloud flag, a player not already playing, no earlier accepted
     * click on this card, and a life status other than 4, which onPause sets. Muting first keeps
     * an automatic start silent until status 83 unmutes.
     */
    private void autoPlay() {
        if (NetworkUtil2.isWifi(getContext())
                && isAutoPlayUnderWifi()
                && !mPlayer.isPlaying()
                && !mClicked
                && mLifeStatus != 4) {
            muteVolume();
            // doPlay still passes through commonClickHandle, so an automatic start is gated the
            // same way as a tap.
            doPlay();
        }
    }

    /**
     * Binds a template and rebuilds the card; rebinding the same instance is a no-op, so repeated
     * calls in a list do not restart layout or autoplay.
     */
    @Override
    public void doUpdateView(AdTemplateBase tBase) {
        if (tBase == null || !(tBase instanceof TorchTemplate)) {
            return;
        }
        if (mTemplateTorch == tBase) {
            return;
        }
        // Cleared only for a newly bound template, re-enabling autoplay for it.
        mClicked = false;
        this.setVisibility(VISIBLE);
        mTemplateTorch = (TorchTemplate) tBase;
        // A non-torch template is stored, but the views are left as they were apart from becoming
        // visible.
        if (!TorchTemplate.isTorchAd(mTemplateTorch)) {
            return;
        }
        mTitle.setMaxEms(8);
        //时长
        mDuration.setText(FormatUtils2.formatSeconds(mTemplateTorch.getTorchModel().getDuration()));
        mAppProgress.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        // Action type 2 gives the download presentation: bottom view hidden and end view in
        // download mode; otherwise the bottom view is requested and, if changeBottomViewVisible
        // returns true, the title is hidden.
        if (mTemplateTorch.getNativeAd().getActionType() == 2) {
            changeBottomViewVisible(false);
            mPlayEndView.setDownload(true);
        } else {
            if (changeBottomViewVisible(true)) {
                mTitle.setVisibility(View.GONE);
            }
            mPlayEndView.setDownload(false);
        }

        // A call from a thread other than the main one throws a RuntimeException here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }

        // For source types 8 and 1001 the video container loses its padding and left, right and
        // top margins and gets a fixed height of 200 dp, for example 600 px at density 3.0; the
        // description then moves into the video container as a full-width overlay.
        int sourceType = mTemplateTorch.getSourceType();
        if (sourceType == 8 ||  sourceType == 1001) {
            ((LinearLayout) mVideoContainer.getParent()).setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideoContainer.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.height = (int) (DensityUtil2.getDensity(getContext()) * 200.0f);

            // The description is detached from its current parent first, since addView rejects a
            // child that already has a parent.
            ViewGroup parent = (ViewGroup) mDesc.getParent();
            if (parent != null) {
                parent.removeView(mDesc);
            }
            mDesc.setTextColor(Color.parseColor("#ffffff"));
            mDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            mDesc.setBackgroundResource(DrawableResources.newssdk_video_bg_21);
            // Alpha 210 out of 255 makes the overlay background partly transparent.
            mDesc.getBackground().setAlpha(210);
            FrameLayout.LayoutParams descParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Left and right padding both come from container_padding_left; top padding is 12 dp.
            mDesc.setPadding(this.getContext().getResources().getDimensionPixelSize(DimenRes.container_padding_left), (int) (DensityUtil2.getDensity(this.getContext()) * 12.0f),
                    this.getContext().getResources().getDimensionPixelSize(DimenRes.container_padding_left), 0);
            mVideoContainer.addView(mDesc, descParams);
        }

        // A colored bottom bar replaces the progress button and title; otherwise the progress bar
        // gets the ad style item only when the template is clickable, and null when it is not.
        if (showColorBottom(this, tBase)) {
            mAppProgress.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);
        } else {
            if (mTemplateTorch.canClick()) {
                mAppProgress.setStatusSource(getAdStyleItem());
            } else {
                mAppProgress.setStatusSource(null);
            }
        }

        // Theme colors come first, then image and text, then click listeners, then the cover, so
        // the autoplay at the end starts from a fully prepared card.
        updateThemeColor();
        updateImage(AdSdkTheme.isThemeOverride());
        updateText();
        addClickLister();
        showStartCover();
        // Page views are reported here only when the device setting does not defer them to
        // onReportShow, so exactly one of the two paths reports.
        if (!DeviceInfo.isReportPvOnShow()) {
            reportPageView();
        }
        autoPlay();
    }

    @Override
    public void onReportShow() {
        if (DeviceInfo.isReportPvOnShow()) {
            reportPageView();
        }
    }

    /**
     * The remote page view is reported only when onBind accepts this container, while the local
     * report is sent on every call.
     */
    private void reportPageView() {
        if (mTemplateTorch.onBind(this)) {
            AdLog.printError(TAG, "report pv");
            AdReporter.reportPv(mTemplateTorch);
        }
        AdReporter.reportPvLocal(mTemplateTorch);
    }

    /**
     * Recolors texts and progress bar, then the colored bottom and, when one exists, the bottom
     * view.
     */
    @Override
    public void onThemeChanged() {
        updateThemeColor();
        colorBottomThemeChanged();
        if (mBottomView != null) {
            mBottomView.onThemeChanged();
        }
    }

    @Override
    public void onImageEnableChange(boolean change) {
        // A true flag makes updateImage pass null instead of the image URL.
        updateImage(change);
    }

    @Override
    public AdTemplateBase getTemplate() {
        return mTemplateTorch;
    }

    @Override
    public boolean bigAdView() {
        return true;
    }

    /**
     * Installs fresh listeners on each bind, each receiving this container; the ignore button is
     * shown and wired only when the layout provides it.
     */
    @Override
    public void addClickLister() {
        setOnTouchListener(new TorchTouchListener(this));
        mPlayIv.setOnClickListener(new PlayIconClickListener2(this));
        setOnClickListener(new ClickActionListener2(this));

        /**
         * 不喜欢
         */
        if (mIngoreBtn != null) {
            mIngoreBtn.setVisibility(View.VISIBLE);
            mIngoreBtn.setOnClickListener(new DislikeClickListener2(this));
        }
    }


    /**
     * Touch points handed to the template's onTouch in clickAction; this class only reads them.
     */
    public Point mUpPoint, mDownPoint;

    /**
     * A null view is ignored; when commonClickHandle accepts, mClicked is set so later autoplay is
     * suppressed, and the template handles the click with the recorded down and up points.
     */
    public final void clickAction(View argView) {
        if (argView == null) {
            return;
        }
        if (commonClickHandle(mTemplateTorch)) {
            mClicked = true;
            mTemplateTorch.onTouch(this, mDownPoint, mUpPoint);
        }
    }

    /**
     * Loads the first image URL of the model into the cover; with argOverride true, null is passed
     * to the loader instead of the URL.
     */
    private void updateImage(boolean argOverride) {
        if (mLargeImage != null && mTemplateTorch.getTorchModel() != null && mTemplateTorch.getTorchModel().getImageUrls()[0] != null) {
            AdLog.printError(TAG, "url = " + mTemplateTorch.getTorchModel().getImageUrls()[0]);
            ImageLoader.getInstance().displayImage(argOverride ? null : mTemplateTorch.getTorchModel().getImageUrls()[0], mLargeImage, ImageOptions2.getLargeImageOptions(getContext()));
        }
    }

    /**
     * Sets title and description from the model, then, for download ads (action type 2) whose
     * progress bar is not busy, maps downloadState to button text and end-view text; non-torch or
     * non-download ads get the web button text instead. States 9 to 12 also swap the progress
     * drawable and text color. The bar's state sync and colored-bottom refresh at the end run on
     * each call.
     */
    public final void updateText() {
        if (mTitle != null && mTemplateTorch.getTorchModel() != null && mTemplateTorch.getTorchModel().getTitle() != null) {
            mTitle.setText(mTemplateTorch.getTorchModel().getTitle());
        }
        if (mDesc != null && mTemplateTorch.getTorchModel() != null && mTemplateTorch.getTorchModel().getDesc() != null) {
            mDesc.setText(mTemplateTorch.getTorchModel().getDesc());
        }
        if (mAppProgress != null && TorchTemplate.isTorchAd(mTemplateTorch)
                && mTemplateTorch.getNativeAd().getActionType() == 2 && !mAppProgress.isBusy()) {
            switch (mTemplateTorch.downloadState) {
                case 1:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.video_btn_download), 0);
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.video_btn_download));
                    break;
                case 2:
                    mAppProgress.setTextAndProgress("0%", 0);
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.adsdk_app_downloading));
                    break;
                case 3:
                    int progress = 0;
                    // Example: progress 40 shows "40%"; a value above 100 such as 120 shows "0%",
                    // while the bar still receives 120.
                    if (mTemplateTorch.progress > 100) {
                        progress = 0;
                    } else {
                        progress = mTemplateTorch.progress;
                    }
                    mAppProgress.setTextAndProgress(progress + "%", mTemplateTorch.progress);
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.adsdk_app_downloading));
                    break;
                case 4:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_resume), mTemplateTorch.progress);
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.adsdk_app_redownload));
                    break;
                case 5:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.video_btn_download), 0);
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.video_btn_download));
                    break;
                case 6:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.video_btn_download), 0);
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.video_btn_download));
                    break;
                case 7:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.video_btn_download), 0);
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.video_btn_download));
                    break;
                case 8:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), 0);
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.newssdk_app_download_install));
                    break;
                case 9:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), mTemplateTorch.progress);
                    // The same drawable recipe and text color are repeated for states 9 to 12.
                    Drawable drawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), 0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(drawable);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.newssdk_app_download_install));
                    break;
                case 10:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_installing), mTemplateTorch.progress);
                    drawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), 0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(drawable);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.newssdk_app_download_installing));
                    break;
                case 11:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install), mTemplateTorch.progress);
                    drawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), 0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(drawable);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.newssdk_app_download_install));
                    break;
                case 12:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_open), mTemplateTorch.progress);
                    drawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), 0, Color.parseColor("#eb9e18"), false);
                    mAppProgress.setProgressDrawable(drawable);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.newssdk_app_open));
                    break;
            }
        } else if (!TorchTemplate.isTorchAd(mTemplateTorch) || mTemplateTorch.getNativeAd().getActionType() != 2) {
            // Reached only when the template is not a torch ad or its action type is not 2; a busy
            // download bar skips both branches.
            mAppProgress.setTextAndProgress(getContext().getString(StringIds2.video_btn_web), 0);
        }
        mAppProgress.updateState(mTemplateTorch.downloadState, mTemplateTorch.progress);
        updateColorBottomUI();
    }

    /**
     * Resolves the scene theme, forced to blueThemeId when changeSkinThemeForSpecialScene returns
     * true, then applies default colors followed by theme overrides; a zero color from
     * ThemeColorUtils means no override, so the default stays.
     */
    @Override
    public void updateThemeColor() {
        sceneThemeId = AdSdkTheme.getTheme();
        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);
        if (changeSkinThemeForSpecialScene()) {
            sceneTheme = AdSdkTheme.blueThemeId;
        }
        // 标签字体颜色
        int appColor = ThemeColorUtils.getApullAppAdColor(getContext(), sceneTheme);
        mType.setTextColor(getContext().getResources().getColor(ColorRes4.common_font_color_4));
        if (appColor != 0) {
            mType.setTextColor(appColor);
        }

        // 进度条字体颜色
        mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_4));
        // 背景色
        Drawable drawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), getResources().getColor(ColorRes4.common_font_color_4), 0, false);
        mAppProgress.setBackgroundDrawable(drawable);
        // 进度颜色
        drawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), getResources().getColor(ColorRes4.common_font_color_4), Color.parseColor("#14000000"), true);
        mAppProgress.setProgressDrawable(drawable);
        //字体大小
        mAppProgress.setTextDimen(DensityUtil2.dip2px(getContext(), 12.0F));
        // With a non-zero app color, the text, background and progress drawables are rebuilt in
        // that color, replacing the defaults set just above.
        if (appColor != 0) {
            mAppProgress.setTextColor(appColor);
            // 背景色
            drawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), appColor, 0, false);
            mAppProgress.setBackgroundDrawable(drawable);
            // 进度颜色
            drawable = DrawableUtils2.createGradientDrawable(getContext(), DensityUtil2.dip2px(getContext(), 4.0F), appColor, Color.parseColor("#14000000"), true);
            mAppProgress.setProgressDrawable(drawable);
        }

        // Description color follows rank only outside source types 8 and 1001, because for those
        // doUpdateView gave the overlay its own text color; ranks 0 and 1 use different defaults
        // and theme getters, and other ranks leave the color unchanged.
        int sourceType = mTemplateTorch.getSourceType();
        if (sourceType != 8 && sourceType != 1001) {
            switch (mTemplateTorch.rank) {
                case 0:
                    int fontColor = ThemeColorUtils.getFontColor(getContext(), sceneTheme);
                    mDesc.setTextColor(Color.parseColor("#2c2c2c"));
                    if (fontColor != 0) {
                        mDesc.setTextColor(fontColor);
                    }
                    break;
                case 1:
                    fontColor = ThemeColorUtils.getFontColorHasRead(getContext(), sceneTheme);
                    mDesc.setTextColor(Color.parseColor("#878787"));
                    if (fontColor != 0) {
                        mDesc.setTextColor(fontColor);
                    }
                    break;
            }
        }
        // The title always gets the second-level color, overridden by the theme when non-zero.
        int fontColor = ThemeColorUtils.getFontColorSecondLevel(getContext(), sceneTheme);
        mTitle.setTextColor(Color.parseColor("#878787"));//二级字体
        if (fontColor != 0) {
            mTitle.setTextColor(fontColor);
        }
    }

    @Override
    public void updateTextInUi() {
        // Posting through the main-looper handler lets this be called from any thread.
        mHandler.post(new TextUpdateTask3(this));
    }

    /**
     * Lifecycle marker, 0 initially, set to 3 in onResume, 4 in onPause and 6 in onDestroy;
     * autoPlay only checks for 4.
     */
    private int mLifeStatus;

    @Override
    public void onResume() {
        super.onResume();
        AdLog.printError(TAG, "ContainerTorch4004 onResume()");
        mLifeStatus = 3;
        mPlayer.autoRotate = isAutoRotate();
        // If the end view was left showing, the player is told so again after resume.
        if (mPlayEndView.getVisibility() == View.VISIBLE) {
            mPlayer.setPlayEndShowing(true);
        }
    }

    @Override
    public void onPause() {
        AdLog.printError(TAG, "ContainerTorch4004 onPause()");
        mLifeStatus = 4;
        // Returning to the cover also pauses the player and mutes it.
        showStartCover();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdLog.printError(TAG, "ContainerTorch4004 onDestroy()");
        mLifeStatus = 6;
        mPlayer.release();
    }

    @Override
    public boolean onBackPressed() {
        AdLog.printError(TAG, "ContainerTorch4004 onBackPressed()");
        // The player's result is returned unchanged.
        return mPlayer.onBackPressed();
    }

    @Override
    public void onFocus(boolean isVisibleToUser) {
        AdLog.printError(TAG, "ContainerTorch4004 onFocus()");
        // Losing focus only pauses; regaining focus neither resumes nor autoplays.
        if (!isVisibleToUser) {
            mPlayer.pause();
        }
    }

    @Override
    public void onTabSelected(int position, String tag) {
        super.onTabSelected(position, tag);
        AdLog.printError(TAG, "ContainerTorch4004 onTabSelected(): " + position + tag);
        // Switching tabs resets to the cover, pausing and muting the video.
        showStartCover();
    }

    /**
     * Reads "screen_orientation" from the default shared preferences: 2 gives true, any other
     * value including the default 1 gives false, and if reading throws, for example when the
     * stored value is not an int, it returns true.
     */
    public final boolean isAutoRotate() {
        try {
            return PreferenceManager.getDefaultSharedPreferences(getContext())
                    .getInt("screen_orientation", 1)
                    == 2;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }
}
