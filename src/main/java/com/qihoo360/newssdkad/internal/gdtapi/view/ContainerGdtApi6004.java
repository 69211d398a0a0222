/*
 * Shows one video feed ad and plays its video inline in a ScreenVideoPlayer, covered by a still
 * image, play icon and duration until playback starts. doInitView inflates the layout and wires
 * the player, and it has to run before doUpdateView, which binds an ImageAdView template, restyles
 * the views, reports the impression and may start muted auto-play on Wi-Fi. Each playback change
 * goes through onVideoChange, which drops repeats by comparing against lastStatus on the
 * template's video data and passes each new status to the ad's listener. The download button's
 * text and colours follow the template's downloadState and progress. Lifecycle callbacks set
 * mLifeStatus, and the value set by onPause blocks auto-play.
 */
package com.qihoo360.newssdkad.internal.gdtapi.view;

import android.annotation.SuppressLint;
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
import unnamed.AdEventType;
import unnamed.AdReporter;
import unnamed.ActionType;
import unnamed.ImageAdView;
import unnamed.ContainerPlayerListener;
import unnamed.IgnoreButtonClickListener;
import unnamed.ContainerClickListener;
import unnamed.ContainerLongClickListener;
import unnamed.TextUpdateTask2;
import unnamed.VideoDetachListener;
import unnamed.PlayEndActionListener;
import unnamed.PlayUrlCallback;
import unnamed.MutePlayTask;
import unnamed.TouchPointRecorder;
import unnamed.PlayerClickListener;
import unnamed.PlayIconClickListener;
import unnamed.ClickActionListener;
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
import unnamed.NetworkCheck;
import unnamed.ImageLoader;

/**
 * Container for one video ad. A new template can be bound to it again and again, so every step in
 * doUpdateView resets or overwrites the state left by the previous template.
 */
public class ContainerGdtApi6004  extends AdContainerBase {

    private static final String TAG = "ContainerGdtApi6004";

    private ViewGroup mRoot;
    private FrameLayout mVideoContainer;
    private TextView mTitle;
    private TextView mDesc;

    public ImageView mLargeImage;
    private TextView mType;
    private TextProgressBar mAppProgress;

    /**
     * Inline player. It also hosts mPlayEndView, and its volume is switched between 0 and 1 by
     * muteVolume and unMuteVolume.
     */
    public ScreenVideoPlayer mPlayer;
    public PlayEndView mPlayEndView;
    public ImageAdView mTemplateGdtApi;
    private VideoAttachListener mScreenVideoDetachListener;
    private PlayerCallbackAdapter mVideoStatusListener;
    private ActionCallback5 mPlayEndUiClickListener;

    /**
     * Shown on the cover only while the bound video has a positive duration.
     */
    public TextView mDuration;
    public ImageView mPlayIv;
    public View mIgnoreBtn;

    /**
     * Bound to the main looper, whichever thread initialises this class, and shared by every
     * instance; updateTextInUi posts to it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Touch points handed to the template's onTouch when clickAction accepts a click.
     */
    public Point mDownPoint;
    public Point mUpPoint;
    /**
     * Set by an accepted clickAction and cleared by doUpdateView. While it is true, mutePlay does
     * nothing, so a user's click stops later auto-play of the same ad.
     */
    private boolean mClicked = false;
    /**
     * Lifecycle marker: onResume sets 3, onPause sets 4, onDestroy sets 6. mutePlay refuses to run
     * while it is 4.
     */
    private int mLifeStatus;
    /**
     * True while the cover is hidden and the player is visible.
     */
    public boolean isCoverHide = false;
    /**
     * Read by onVideoChange. While it is true, an exit is reported as a pause, and recordProgress
     * is given this flag.
     */
    public boolean mIsFullScreen;

    public ContainerGdtApi6004(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerGdtApi6004(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ContainerGdtApi6004(Context context, AdTemplateBase template) {
        super(context, template);
    }



    @Override
    public void doInitView(AdTemplateBase template) {
        // Layout inflation and every findViewById must finish before init, because init configures
        // mPlayer and its listeners on these views.
        inflate(getContext(), LayoutIds.newssdk_container_torch_4004, this);
        mVideoContainer=
                (FrameLayout) findViewById(ViewResourceIds.torch_videocontainer_root_layout_4004);
        mTitle = (TextView) this.findViewById(ViewResourceIds.torch_title_4004);
        mDesc = (TextView)this.findViewById(ViewResourceIds.torch_desc_4004);
        mLargeImage = (ImageView) this.findViewById(ViewResourceIds.torch_video_image_4004);
        mType = (TextView) this.findViewById(ViewResourceIds.torch_type_4004);
        mIgnoreBtn = findViewById(ViewResourceIds.torch_ignore_4004);
        mAppProgress = (TextProgressBar) this.findViewById(ViewResourceIds.torch_progress_4004);
        mPlayer = (ScreenVideoPlayer) findViewById(ViewResourceIds.torch_video_player_4004);
        mDuration  = (TextView)findViewById(ViewResourceIds.torch_video_duration_tv);
        mPlayIv = (ImageView)findViewById(ViewResourceIds.torch_video_play_iv);
        init();
    }

    /**
     * Builds the listeners first, because the calls after it register them on the player. The end
     * view fills the player's frame and starts hidden.
     */
    private void init() {
        initVideoListeners();
        mPlayer.setScreenVideoDetachListener(mScreenVideoDetachListener);
        mPlayer.setVideoPlayerStatusListener(mVideoStatusListener);
        mPlayer.autoRotate = isAutoRotate();
        // Gestures and full-screen switching are turned off on the inline player.
        mPlayer.enableGesture(false).enableFullScreen(false);
        mPlayEndView = PlayEndView.createFromLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mPlayEndView.setLayoutParams(layoutParams);
        mPlayEndView.setVisibility(GONE);
        mPlayer.setPlayEndView(mPlayEndView);
        mPlayEndView.setUiClickLitener(mPlayEndUiClickListener);
    }

    private void muteVolume() {
        // Volume 0 keeps the video playing but silent. showStartCover and mutePlay both use it.
        mPlayer.getVideoView().setVolume(0.0f);
    }

    public final void unMuteVolume() {
        mPlayer.getVideoView().setVolume(1.0f);
    }

    /**
     * Each listener keeps a reference to this container, so player and end-view events come back
     * to it.
     */
    private void initVideoListeners() {
        mVideoStatusListener = new ContainerPlayerListener(this);

        mScreenVideoDetachListener = new VideoDetachListener(this);

        mPlayEndUiClickListener = new PlayEndActionListener(this);
    }


    @Override
    protected void onVisibilityChanged(final View changedView, int visibility) {
        Rect rect = new Rect();
        boolean localVisibleRect = getGlobalVisibleRect(rect);
        if (visibility == View.VISIBLE && localVisibleRect  && changedView == this) {
            autoPlay();
        }
    }

    /**
     * Returns false when no cloud config is stored. Otherwise any non-zero auto-play flag counts
     * as enabled.
     */
    private boolean isAutoPlayUnderWifi() {
        CloudAdConfigModel.Config ret = CloudConfigStore.getAdConfigs(getContext());
        if (ret != null && ret.getAuto_play_video_under_wifi() != 0) {
            return true;
        }
        return false;
    }

    public final void  recordPosition() {
    }

    /**
     * Undoes showStartCover. The cover, play icon and duration are hidden, the player and its end
     * view are reset to playing state, and the description is hidden for the source types that
     * overlay it on the video.
     */
    public final void hideStartCover() {
        isCoverHide = true;
        mLargeImage.setVisibility(GONE);
        mPlayIv.setVisibility(GONE);
        mDuration.setVisibility(GONE);
        mPlayer.setVisibility(VISIBLE);
        mPlayEndView.setVisibility(GONE);
        showDesc(false);
    }

    /**
     * Puts the cover back. It also pauses and mutes the player, so every caller (onPause,
     * onTabSelected, a failed network check, a rebind) stops sound as well. For example, a
     * duration of 95 is shown through FormatUtils2.formatSeconds, while 0 or missing video data
     * hides the label.
     */
    public final void showStartCover() {
        isCoverHide = false;
        mLargeImage.setVisibility(VISIBLE);
        mPlayIv.setVisibility(VISIBLE);
        if (mTemplateGdtApi == null || mTemplateGdtApi.getVideoAdData() == null
                || mTemplateGdtApi.getVideoAdData().duration <= 0) {
            mDuration.setVisibility(GONE);
        } else {
            mDuration.setVisibility(VISIBLE);
            mDuration.setText(FormatUtils2.formatSeconds(mTemplateGdtApi.getVideoAdData().duration));
        }
        mPlayer.setVisibility(INVISIBLE);
        mPlayer.pause();
        muteVolume();
        showDesc(true);
    }

    /**
     * Only source types 8 and 1001 have their description moved into the video container by
     * doUpdateView. For every other type the description stays visible whatever `show` is.
     */
    public final void showDesc(boolean show){
        int sourceType = mTemplateGdtApi.getSourceType();
        if (sourceType == 8 || sourceType == 1001) {
            mDesc.setVisibility(show ? VISIBLE : GONE);
        }
    }


    /**
     * commonClickHandle decides whether playback may start. Both manual clicks and mutePlay pass
     * through this gate.
     */
    public final void doPlay() {
        boolean canPlay = commonClickHandle(mTemplateGdtApi);
        if (canPlay) {
            playAtlist();
        }
    }

    /**
     * Does nothing without a non-empty play URL. The player is reset and the cover hidden before
     * playURL, so a restart begins clean. Any exception here is printed and swallowed, so a failed
     * start leaves the view as it was.
     */
    private void playAtlist(){
        try {
            if (mTemplateGdtApi != null && mTemplateGdtApi.getVideoAdData() != null
                    && !TextUtils.isEmpty(mTemplateGdtApi.getVideoAdData().getPlayUrl())) {
                mPlayer.reset();
                mPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
                hideStartCover();
                playURL("", mTemplateGdtApi.getVideoAdData().getPlayUrl());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Three outcomes. With no network, the cover is restored and an error toast is shown. On a
     * non-Wi-Fi network, playback waits on a Wi-Fi confirmation dialog through PlayUrlCallback. On
     * Wi-Fi, playback starts at once and VIDEO_START is reported with position 0. The title is set
     * in all three cases.
     */
    private void playURL(String title, String url) {
        if (NetworkCheck.isNetworkAvailable(getContext())) {
            if (!NetworkUtil2.isWifi(getContext())) {
                WifiDialogHelper.showWifiDialog(this, new PlayUrlCallback(this,url));
            } else {
                mPlayer.play(url);
                mPlayer.getVideoView().setVisibility(VISIBLE);
                onVideoChange(ActionType.VIDEO_START,0);
            }
        } else {
            showStartCover();
            String strErrorNet = getContext().getApplicationContext()
                    .getResources()
                    .getString(StringIds2.apullsdk_video_error_net);
            Toast.makeText(getContext(), strErrorNet, Toast.LENGTH_SHORT).show();
        }
        mPlayer.setTitle(title);
    }


    /**
     * Reports against whichever template is bound at the moment of the call.
     */
    public final void onVideoChange(ActionType status, int position) {
        onVideoChange(status, position, mTemplateGdtApi);
    }

    /**
     * Turns player events into at most one listener callback per real change. The position is
     * divided by 1000 with integer division before it is stored, so 12500 becomes 12. Any
     * exception is swallowed so that reporting can't break playback.
     */
    private void onVideoChange(ActionType status, int position, ImageAdView adData) {
        try {
            if (adData != null && adData.getVideoAdData() != null) {
                ActionType lastStatus;
                lastStatus = adData.getVideoAdData().lastStatus;
                AdLog.printDebug(TAG, "onVideoChange last: " + lastStatus + " status: "
                        + status + " " + position);
                // Drops repeats of the last status. It also drops an exit when nothing was
                // reported yet or the video already completed, so rebinding an unplayed or
                // finished ad sends no exit.
                if (status == lastStatus ||
                        ((lastStatus == null || lastStatus == ActionType.VIDEO_COMPLETE) &&
                                status == ActionType.VIDEO_EXIT)) {
                    return;
                }
                /*小窗口新闻播放器 和大窗播放器使用的是同一个，
                 *如果之前已经播放了大窗播放器，再用小窗口触发播放停止事件为播放停止，不登录
                 * */
                if (mIsFullScreen && status == ActionType.VIDEO_EXIT) {
                    // With mIsFullScreen set, an exit becomes a pause and is checked for
                    // repetition again. Two such exits in a row therefore report a single pause.
                    status = ActionType.VIDEO_PAUSE;
                    if (status == lastStatus) {
                        return;
                    }
                }
                AdLog.printDebug(TAG, "video dot: " + status + " " + position);
                // The lastStatus bookkeeping below still runs when the ad has no listener, so
                // deduplication stays consistent.
                if (adData.adData.getListener() != null) {
                    switch (status) {
                        case VIDEO_START:
                            AdLog.printDebug(TAG, "播放开始");
                            adData.getVideoAdData().position = position / 1000;
                            adData.adData.getListener().a(AdEventType.VIDEO_START);
                            break;
                        case VIDEO_PAUSE:
                            AdLog.printDebug(TAG, "播放暂停");
                            adData.getVideoAdData().recordProgress(position / 1000, mIsFullScreen);
                            adData.adData.getListener().a(AdEventType.VIDEO_PAUSE);
                            break;
                        case VIDEO_CONTINUE:
                            AdLog.printDebug(TAG, "播放继续");
                            // Resuming restores sound, so a video that auto-played muted becomes
                            // audible once it continues.
                            unMuteVolume();
                            adData.getVideoAdData().position = position / 1000;
                            adData.adData.getListener().a(AdEventType.VIDEO_CONTINUE);
                            break;
                        case VIDEO_EXIT:
                            AdLog.printDebug(TAG, "播放退出");
                            adData.getVideoAdData().recordProgress(position / 1000, mIsFullScreen);
                            adData.adData.getListener().a(AdEventType.VIDEO_EXIT);
                            break;
                        case VIDEO_COMPLETE:
                            AdLog.printDebug(TAG, "播放完成");
                            adData.getVideoAdData().recordProgress(position / 1000, mIsFullScreen);
                            adData.adData.getListener().a(AdEventType.VIDEO_COMPLETE);
                            break;
                        default:
                            break;
                    }
                }
                // pendingStart is kept only while the latest status is a start. Any other status
                // clears it.
                if (status != ActionType.VIDEO_START) {
                    adData.getVideoAdData().pendingStart = false;
                }
                // Recorded after the event is handled, so the next call compares against this
                // status, including one converted from exit to pause.
                adData.getVideoAdData().lastStatus = status;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void autoPlay() {
        // When the player is attached and already playing, mutePlay is posted to run later on this
        // view's queue instead of being called directly.
        if (mPlayer.attached&&mPlayer.isPlaying()) {
            post(new MutePlayTask(this));
        } else {
            mutePlay();
        }
    }

    /**
     * Auto-play requires all of these: Wi-Fi, the cloud flag, a player that isn't playing, no user
     * click on this binding, and a lifecycle status other than 4. autoMuted is set on the video
     * data before playback so that other code can tell this start was automatic.
     */
    public final void mutePlay() {
        if (NetworkUtil2.isWifi(getContext()) && isAutoPlayUnderWifi() && !mPlayer.isPlaying()
                && !mClicked && mLifeStatus != 4) {
            if (mTemplateGdtApi != null && mTemplateGdtApi.getVideoAdData() != null) {
                mTemplateGdtApi.getVideoAdData().autoMuted = true;
            }
            muteVolume();
            doPlay();
        }
    }

    @Override
    public void doUpdateView(AdTemplateBase template) {
        // Rebinding the same template instance, or binding a template that isn't an ImageAdView,
        // does nothing, so repeated binds don't restart playback or reporting.
        if (template instanceof ImageAdView&&mTemplateGdtApi != template) {
            if (mTemplateGdtApi != null) {
                // The outgoing template gets an exit report at the player's current position
                // before it is replaced. onVideoChange filters this out if that video never
                // started or already completed.
                onVideoChange(ActionType.VIDEO_EXIT, mPlayer != null ?
                        mPlayer.getCurrentPosition() : 0, mTemplateGdtApi);
            }
            AdLog.printDebug(TAG, "doUpdateView, " + this);
            // Cleared so auto-play is allowed again for the new ad.
            mClicked = false;
            this.setVisibility(VISIBLE);
            mTemplateGdtApi = (ImageAdView) template;
            mTitle.setMaxEms(8);
            mDuration.setVisibility(GONE);
            mAppProgress.setVisibility(VISIBLE);
            mTitle.setVisibility(VISIBLE);
            if (mTemplateGdtApi.isDownloadable()) {
                changeBottomViewVisible(false);
                mPlayEndView.setDownload(true);
            } else {
                // When changeBottomViewVisible(true) returns true, the title is hidden.
                if (changeBottomViewVisible(true)) {
                    mTitle.setVisibility(View.GONE);
                }
                mPlayEndView.setDownload(false);
            }

            // The main-thread check comes after the view changes above, so a call from another
            // thread has already changed some views before it throws.
            if (Looper.myLooper() != Looper.getMainLooper()) {//Must be main thread
                throw new RuntimeException("must called in Main thread");
            }

            int sourceType = mTemplateGdtApi.getSourceType();
            // Source types 8 and 1001 use an edge-to-edge video block. Padding and margins are
            // zeroed, and the height is 200 times the display density, for example 400 px at
            // density 2.0.
            if (sourceType == 8 || sourceType == 1001) {
                //set padding is 0
                ((LinearLayout) mVideoContainer.getParent()).setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideoContainer.getLayoutParams();
                params.leftMargin = 0;
                params.rightMargin = 0;
                params.topMargin = 0;
                params.height = (int) (DensityUtil2.getDensity(getContext()) * 200);
                //move desc into the video container
                ViewGroup parent = (ViewGroup) mDesc.getParent();
                // A view can't be added while it still has a parent. Removing mDesc first lets
                // repeated binds of these types move it into the video container without an
                // exception.
                if (parent != null) {
                    parent.removeView(mDesc);
                }
                mDesc.setTextColor(Color.parseColor("#ffffff"));
                mDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                mDesc.setBackgroundResource(DrawableResources.newssdk_video_bg_21);
                // 0xd2 is 210 of 255, so the description's background is mostly opaque behind the
                // white text.
                mDesc.getBackground().setAlpha(0xd2);

                FrameLayout.LayoutParams descLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                mDesc.setPadding( getContext().getResources().getDimensionPixelSize(DimenRes.container_padding_left),
                        (int) (DensityUtil2.getDensity(getContext()) * 12), getContext().getResources().getDimensionPixelSize(DimenRes.container_padding_left), 0);

                mVideoContainer.addView(mDesc, descLayoutParams);
            }

            // When showColorBottom returns true, the progress button and title are hidden.
            // Otherwise the button gets a status source only for downloadable ads.
            if (showColorBottom(this, template)) {
                mAppProgress.setVisibility(View.GONE);
                mTitle.setVisibility(View.GONE);
            } else {
                if (mTemplateGdtApi.isDownloadable()) {
                    mAppProgress.setStatusSource(getAdStyleItem());
                } else {
                    mAppProgress.setStatusSource(null);
                }
            }
            // Colours come before text, because updateText overrides the progress colours for some
            // download states. The cover is shown before autoPlay so auto-play starts from the
            // cover state.
            updateThemeColor();
            updateImage(AdSdkTheme.isThemeOverride());
            updateText();
            addClickLister();
            showStartCover();
            // The impression is reported here or in onReportShow, depending on
            // DeviceInfo.isPvOnShow, and never from both.
            if (!DeviceInfo.isPvOnShow()) {
                pv();
            }
            autoPlay();
        }
    }

    @Override
    public void onReportShow() {
        if (DeviceInfo.isPvOnShow()) {
            pv();
        }
    }

    /**
     * The remote impression is sent only when the template's onBind returns true for this view.
     * The local record is written on every call.
     */
    private void pv() {
        if (mTemplateGdtApi != null) {
            if (mTemplateGdtApi.onBind(this)) {
                AdLog.printDebug(TAG, "report pv");
                AdReporter.reportPv(mTemplateGdtApi);
            }
            AdReporter.reportPvLocal(mTemplateGdtApi);
        }
    }

    @Override
    public void onThemeChanged() {
        updateThemeColor();
        colorBottomThemeChanged();
        if (mBottomView != null) {
            mBottomView.updateTheme();
        }
    }

    @Override
    public boolean bigAdView() {
        return true;
    }


    @Override
    public void onImageEnableChange(boolean enable) {
        updateImage(enable);
    }


    @Override
    public AdTemplateBase getTemplate() {
        return mTemplateGdtApi;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void addClickLister() {
        // Installs the touch listener, the click listeners on the player's first child, the play
        // icon and the whole container, and the ignore-button and progress-button listeners. Every
        // call replaces the previous listeners, so calling it on each bind doesn't stack them.
        setOnTouchListener(new TouchPointRecorder(this));
        mPlayer.getChildAt(0).setOnClickListener(new PlayerClickListener(this));
        mPlayIv.setOnClickListener(new PlayIconClickListener(this));
        setOnClickListener(new ClickActionListener(this));
        if (mIgnoreBtn != null) {
            // The ignore button is made visible whenever it exists in the layout.
            mIgnoreBtn.setVisibility(View.VISIBLE);
            mIgnoreBtn.setOnClickListener(new IgnoreButtonClickListener(this));
        }
        if (mAppProgress != null) {
            mAppProgress.setOnClickListener(new ContainerClickListener(this));
            mAppProgress.setOnLongClickListener(new ContainerLongClickListener(this));
        }
    }

    /**
     * A null view is ignored. Only a click accepted by commonClickHandle sets mClicked, which
     * blocks auto-play, and forwards the recorded touch points to the template.
     */
    public final void clickAction(View argView) {
        if (argView != null) {
            boolean canClick = commonClickHandle(mTemplateGdtApi);
            if (canClick) {
                mClicked = true;
                mTemplateGdtApi.onTouch(this, mDownPoint, mUpPoint);
            }
        }
    }


    /**
     * Only the first image URL is used. When `theme` is true, displayImage is given a null URL in
     * place of the ad image.
     */
    private void updateImage(boolean theme) {
        // large image
        if (mLargeImage != null && mTemplateGdtApi.getVideoAdData() != null) {
            if (mTemplateGdtApi.getVideoAdData().getImageUrls()[0] != null) {
                AdLog.printDebug(TAG, "url = " + mTemplateGdtApi.getVideoAdData().getImageUrls()[0]);
                ImageLoader.getInstance().displayImage(theme ? null : mTemplateGdtApi.getVideoAdData().getImageUrls()[0],
                        mLargeImage, ImageOptions2.buildOptions(getContext()));
            }
        }
    }

    public final void updateText() {
        // Title
        if (mTitle != null && mTemplateGdtApi.getVideoAdData() != null) {
            if (mTemplateGdtApi.getVideoAdData().getTitle() != null) {
                mTitle.setText(mTemplateGdtApi.getVideoAdData().getTitle());
            }
        }

        // Desc
        if (mDesc != null && mTemplateGdtApi.getVideoAdData() != null) {
            if (mTemplateGdtApi.getVideoAdData().getDesc() != null) {
                mDesc.setText(mTemplateGdtApi.getVideoAdData().getDesc());
            }
        }

        // App Progress
        if (mAppProgress != null && mTemplateGdtApi.isDownloadable() && !mAppProgress.isBusy()) {
            switch (mTemplateGdtApi.downloadState) {
                case 1: {
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.video_btn_download), 0);
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.video_btn_download));
                    break;
                }
                case 2: {
                    mAppProgress.setTextAndProgress("0%", 0);
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.adsdk_app_downloading));
                    // A non-downloadable ad always shows the web-button text with zero progress.
                    break;
                }
                case 3: {

                    String progressText = mTemplateGdtApi.progress > 100 ? "0%" :
                            mTemplateGdtApi.progress + "%";
                    mAppProgress.setTextAndProgress(progressText, mTemplateGdtApi.progress);
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.adsdk_app_downloading));
                    break;
                }
                case 4:
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_resume),
                            mTemplateGdtApi.progress);
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.adsdk_app_redownload));
                    break;
                case 5: {
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.video_btn_download), 0);
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.video_btn_download));
                    break;
                }
                case 6: {
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.video_btn_download), 0);
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.video_btn_download));
                    break;
                }
                case 7: {
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.video_btn_download), 0);
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.video_btn_download));
                    break;
                }

                case 8: {
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install),
                            mTemplateGdtApi.progress);
                    Drawable shape = DrawableUtils2.createGradientDrawable(getContext(),
                            DensityUtil2.dpToPx(getContext(), 4.0f),
                            0,
                            Color.parseColor("#eb9e18"),
                            false);
                    mAppProgress.setProgressDrawable(shape);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.newssdk_app_download_install));
                    break;
                }
                case 10: {

                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_installing),
                            mTemplateGdtApi.progress);
                    Drawable s = DrawableUtils2.createGradientDrawable(getContext(),
                            DensityUtil2.dpToPx(getContext(), 4.0f),
                            0,
                            Color.parseColor("#eb9e18"),
                            false);
                    mAppProgress.setProgressDrawable(s);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.newssdk_app_download_installing));
                    break;
                }
                case 11: {
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install),
                            mTemplateGdtApi.progress);
                    Drawable shape = DrawableUtils2.createGradientDrawable(getContext(),
                            DensityUtil2.dpToPx(getContext(), 4.0f),
                            0,
                            Color.parseColor("#eb9e18"),
                            false);
                    mAppProgress.setProgressDrawable(shape);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.newssdk_app_download_install));
                    break;
                }
                case 12: {
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_open),
                            mTemplateGdtApi.progress);
                    Drawable s = DrawableUtils2.createGradientDrawable(getContext(),
                            DensityUtil2.dpToPx(getContext(), 4.0f),
                            0,
                            Color.parseColor("#eb9e18"),
                            false);
                    mAppProgress.setProgressDrawable(s);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.newssdk_app_open));
                    break;
                }
                case 9: {
                    mAppProgress.setTextAndProgress(getContext().getString(StringIds2.newssdk_app_download_install),
                            mTemplateGdtApi.progress);
                    Drawable shape = DrawableUtils2.createGradientDrawable(getContext(),
                            DensityUtil2.dpToPx(getContext(), 4.0f),
                            0,
                            Color.parseColor("#eb9e18"),
                            false);
                    mAppProgress.setProgressDrawable(shape);
                    mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_7));
                    mPlayEndView.setDownloadText(getContext().getString(StringIds2.newssdk_app_download_install));
                    break;
                }
                default:
                    break;
            }
        } else if (!mTemplateGdtApi.isDownloadable()) {
            // Web Progress
            mAppProgress.setTextAndProgress(getContext().getString(StringIds2.video_btn_web), 0);
        }
        // The progress button's state is synced on every call, including states that no case
        // handles.
        mAppProgress.updateState(mTemplateGdtApi.downloadState, mTemplateGdtApi.progress);
        updateColorBottomUI();
    }

    /**
     * Rebuilds every themed colour. Each one starts from a default, and a non-zero theme colour
     * replaces it, since 0 from ThemeColorUtils means no override. A special-scene skin forces the
     * blue theme.
     */
    @Override
    public void updateThemeColor() {
        sceneThemeId = AdSdkTheme.getTheme();
        sceneTheme = AdSdkTheme.themeStyle(sceneThemeId);
        if (changeSkinThemeForSpecialScene()) {
            sceneTheme = AdSdkTheme.blueThemeId;
        }

        //底部按钮情况
        int colorProgress = ThemeColorUtils.getApullAppAdColor(getContext(), sceneTheme);

        mType.setTextColor(getContext().getResources().getColor(ColorRes4.common_font_color_4));
        if (colorProgress != 0) {
            mType.setTextColor(colorProgress);
        }

        mAppProgress.setTextColor(getResources().getColor(ColorRes4.common_font_color_4));
        Drawable shape = DrawableUtils2.createGradientDrawable(getContext(),
                DensityUtil2.dpToPx(getContext(), 4.0f),
                getResources().getColor(ColorRes4.common_font_color_4),
                0,
                false);
        // Default outlined background plus a progress fill with a translucent overlay. Both are
        // replaced below when the theme gives a colour.
        mAppProgress.setBackgroundDrawable(shape);
         Drawable progress = DrawableUtils2.createGradientDrawable(getContext(),
                DensityUtil2.dpToPx(getContext(), 4.0f),
                getResources().getColor(ColorRes4.common_font_color_4),
                Color.parseColor("#14000000"),
                true);
        mAppProgress.setProgressDrawable(progress);
        mAppProgress.setTextDimen(DensityUtil2.dpToPx(getContext(), 12.0f));

        //颜色之处置换色,按钮
        if (colorProgress != 0) {
            mAppProgress.setTextColor(colorProgress);
            Drawable shapeLocal = DrawableUtils2.createGradientDrawable(getContext(),
                    DensityUtil2.dpToPx(getContext(), 4.0f),
                    colorProgress,
                    0,
                    false);
            mAppProgress.setBackgroundDrawable(shapeLocal);
            Drawable progressLocal = DrawableUtils2.createGradientDrawable(getContext(),
                    DensityUtil2.dpToPx(getContext(), 4.0f),
                    colorProgress,
                    Color.parseColor("#14000000"),
                    true);
            mAppProgress.setProgressDrawable(progressLocal);
        }

        //desc情况
        int sourceType = mTemplateGdtApi.getSourceType();
        // Source types 8 and 1001 are skipped because doUpdateView already set their description
        // to white on a dark background. For other types, rank 0 and rank 1 choose between the
        // normal and the already-read description colours, and any other rank leaves the colour
        // unchanged.
        if (sourceType != 8 && sourceType != 1001) {
            switch (mTemplateGdtApi.rank) {
                case 0: {
                    int titleColor = ThemeColorUtils.getFontColor(getContext(), sceneTheme);
                    mDesc.setTextColor(Color.parseColor("#2c2c2c"));
                    if (titleColor != 0) {
                        mDesc.setTextColor(titleColor);
                    }
                    break;
                }
                case 1: {
                    int read = ThemeColorUtils.getFontColorHasRead(getContext(), sceneTheme);
                    mDesc.setTextColor(Color.parseColor("#878787"));
                    if (read != 0) {
                        mDesc.setTextColor(read);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        int color = ThemeColorUtils.getFontColorSecondLevel(getContext(), sceneTheme);
        // The title uses the second-level font colour, unlike the description.
        mTitle.setTextColor(Color.parseColor("#878787"));
        if (color != 0) {
            mTitle.setTextColor(color);
        }
    }

    
    @Override
    public void updateTextInUi(){
        // The task runs on the main thread whatever thread calls this method.
        mHandler.post(new TextUpdateTask2(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        AdLog.printDebug(TAG, TAG + " onResume()");
        mLifeStatus = 3;
        // Auto-rotation is read again on resume, so a changed preference takes effect. A play-end
        // screen that was visible is shown again on the player.
        mPlayer.autoRotate = isAutoRotate();
        if (mPlayEndView.getVisibility() == VISIBLE) {
            mPlayer.showPlayEnd(true);
        }
    }

    @Override
    public void onPause() {
        AdLog.printDebug(TAG, TAG + " onPause()");
        // Status 4 blocks mutePlay until onResume changes it. showStartCover pauses and mutes
        // playback.
        mLifeStatus = 4;
        showStartCover();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdLog.printDebug(TAG, TAG + " onDestroy()");
        mLifeStatus = 6;
        // The player is released here. After this the player shouldn't be used.
        mPlayer.release();
    }

    @Override
    public boolean onBackPressed() {
        AdLog.printDebug(TAG, TAG + " onBackPressed()");
        // Returns what the player's back handling returns.
        return mPlayer.handleBackPressed();
    }


    @Override
    public void onFocus(boolean focus) {
        AdLog.printDebug(TAG, TAG + " onFocus()");
        // Losing focus pauses playback. Regaining focus doesn't resume it.
        if (!focus) {
            mPlayer.pause();
        }
    }

    @Override
    public void onTabSelected(int index, String title) {
        super.onTabSelected(index, title);
        AdLog.printDebug(TAG, TAG + " onTabSelected(): " + index + title);
        // Switching tabs pauses, mutes and covers the video.
        showStartCover();
    }

    /**
     * Returns true only when the stored orientation value equals 2. A missing value falls back to
     * 1 and gives false. If the read throws, for example because the preference was stored with
     * another type, the initial true is kept.
     */
    public final boolean isAutoRotate(){
        boolean rotate = true;
        try{
            rotate = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("screen_orientation", 1) == 2;
        } catch (Throwable e){
            e.printStackTrace();
        }
        return rotate;
    }
}
