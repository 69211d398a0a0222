/*
 * Runs a VideoView-based player that floats over an anchor view in a scrolling list and can switch
 * to a landscape fullscreen layout. attachToAnchor and updateSizes size the player from the
 * anchor's on-screen rect. refreshVisibility and setPosition then follow scrolling, and they pause
 * or release playback when the anchor scrolls mostly out of view. Playback is a state machine held
 * in mCurrentStatus and driven by user taps, MediaPlayer callbacks and MSGCODE_* messages sent
 * through mHandler; those messages also run the 500 ms progress loop, the auto-hide of the
 * controls and the loading timeout. Starting, continuing and replaying first check connectivity,
 * and off Wi-Fi they show a confirm dialog unless skipNetworkWarning is set. destroy runs on
 * detach and undoes the orientation, window flag, receiver and AudioManager changes.
 */
package com.qihoo360.newssdk.video.widget;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.utils.CommonDialogPopupWindow;

import java.util.Arrays;
import java.util.List;

import unnamed.ActionBroadcastClickListener;
import unnamed.BooleanCallback3;
import unnamed.ConditionCheck;
import unnamed.ContinueClickListener;
import unnamed.DateFormatUtil;
import unnamed.DensityUtil;
import unnamed.DrawableResources2;
import unnamed.ForwardingClickListener2;
import unnamed.HideClickListener;
import unnamed.HideControlsOnDismiss;
import unnamed.MediaInfoListener;
import unnamed.MessageListener;
import unnamed.NetworkChangeReceiver3;
import unnamed.NetworkUtil2;
import unnamed.NetworkUtils3;
import unnamed.OrientationRequestRunnable;
import unnamed.PauseClickListener;
import unnamed.PauseOnDismissListener;
import unnamed.PlayTimer;
import unnamed.PlaybackProgressForwarder;
import unnamed.PlayerAction;
import unnamed.PlayerGestureListener;
import unnamed.PlayerState;
import unnamed.ReflectUtils;
import unnamed.ReleaseRunnable;
import unnamed.ReplayClickListener;
import unnamed.ReplayConfirmClickListener;
import unnamed.ReportManager2;
import unnamed.ResetOrientationRunnable;
import unnamed.ResetOrientationTask;
import unnamed.ResourceIds3;
import unnamed.RotationSettingObserver;
import unnamed.ScreenOrientationListener;
import unnamed.ScrollChangeListener;
import unnamed.SdkParams;
import unnamed.SizeCallback;
import unnamed.StrictTimeCounter;
import unnamed.StringResources;
import unnamed.SurfaceCallback;
import unnamed.ThemeManager2;
import unnamed.TimeListener;
import unnamed.UiUtils;
import unnamed.UnsupportedErrorRunnable;
import unnamed.UrlConfig;
import unnamed.VideoInfo;
import unnamed.VideoItem;
import unnamed.VideoStats;
import unnamed.WeakHandler2;

public class ScreenVideoPlayer extends FrameLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
                MediaPlayer.OnPreparedListener, android.view.View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, MessageListener {

    /**
     * Read once when the view is constructed, so later changes to the SDK debug flag do not affect
     * this instance's logDebug output.
     */
    private final boolean debugEnabled = SdkParams.isDebug();
    private static final String TAG                     = "ScreenVideoPlayer";


    private VideoView mVideoView;
    private FrameLayout mAdContainer;
    private ImageView mSwitchScreenBtn;
    private ImageView mCloseBtn;
    private SeekBar mProgressBar;
    private ProgressBar mProgressBarMini;
    private ImageView mPlayBtn;
    private ImageView mShadowView;
    private View mLoadingView;
    private TextView mProgressTextView;
    private TextView mProgressDurationTextView;
    private View mProgressContainer;
    private TextView mTitleView;
    private View mReplayView;
    private FrameLayout mReplayContainer;
    private VideoSeekProgressView mTouchProgressView;
    private VolumeProgressView mVolumeView;



    private VideoItem mVideoData;
    private VideoInfo mTempleteInfoData;
    /**
     * Null until playback is first prepared. The play controls, the MediaPlayer callbacks and
     * handleMsg then move it through PREPARING, PREPARED, PLAYING, PAUSING and COMPLETED.
     */
    private PlayerState mCurrentStatus;
    private SizeCallback mProgressListener;
    private PlayerAction mCompletionListener;
    private BooleanCallback3 mVideoFullScreenListener;
    /**
     * The player's own fullscreen mode, set only by onScreenChange. isLandscape returns its
     * negation, which can differ from the configuration orientation that getOrientation reads.
     */
    private boolean mIsPortrait = true;
    private boolean mShowTitle = false;
    /**
     * Guards release so its reporting and teardown run once; preparePlayback clears it again for
     * the next play.
     */
    private boolean mRelease = false;

    /**
     * True while the seek bar is being dragged. updateProgress then leaves both bars alone, and
     * each hide-controls message is pushed back by another CONTROLS_HIDE_MILLIS.
     */
    private boolean mDraging = false;

    /**
     * Set by attachToAnchor. findActivity starts its parent walk from the parent first, then the
     * anchor.
     */
    private ViewGroup mAnchorParent;
    private View mAnchorView;


    private ConditionCheck mViewInterface;

    private ViewGroup mVideoContainer;
    private ViewGroup mVideoCC;
    private FrameLayout.LayoutParams mSmallLayoutParams;
    private FrameLayout.LayoutParams mLargeLayoutParams;
    private Rect mVisibleRect;
    private Rect mLastRect;
    private Point mVisiblePoint;
    private Rect mSideRect;


    /**
     * Set when attachToAnchor runs in landscape. onSizeChanged then recomputes the anchor
     * geometry, and onScreenChange reapplies the small layout only when its width is below its
     * height.
     */
    private boolean mRefreshForPortrait;

    /**
     * Message codes sent through mHandler and dispatched in handleMsg.
     */
    private final int MSGCODE_UPDATE_PROGRESS         = 1;
    private final int MSGCODE_HIDE_CONTROLS           = 2;
    private final int MSGCODE_SHOW_CONTROLS           = 3;
    private final int MSGCODE_PREPARDONE              = 4;
    private final int MSGCODE_COMPLETION              = 5;
    private final int MSGCODE_TIPTIMEOUT              = 6;
    private final int MSGCODE_CHECK_START             = 7;

    /**
     * -1 means no position is tracked. updateProgress refreshes it each tick for stall detection,
     * resumePlayback seeks back to it, and destroy saves it into mTempleteInfoData.flag.
     */
    private int mResumePosition                 = -1;  // 追踪换进度或者loading时暂停的位置
    /**
     * Both bars run from 0 to 1000, so progress is in permille of the duration; for example, 45000
     * ms of 180000 ms gives 250.
     */
    private final float mProgressScale                 = 1000;
    /**
     * Delay before the controls auto-hide after they are shown, after a start or resume, and after
     * a replay.
     */
    private final int CONTROLS_HIDE_MILLIS             = 3000;

    /**
     * onPrepared compares mUploadingUri with this value: a match sends PREPARDONE at once, a
     * mismatch delays it by 400 ms. PREPARDONE then copies mUploadingUri here. Both start empty,
     * so a prepare made before either is set counts as a match.
     */
    private String mPreparedUri = "";
    private String mUploadingUri = "";

    private TimeListener mPlayLengthListener;//视频播放时长信息回调
    /**
     * Guards destroy so it runs once; initViews and preparePlayback clear it.
     */
    private boolean mDestory=false;

    private String mUniqueId;
    private TemplateNews mTemplate;
    private String mPlayerPlace = "default";
    private String mRefer;

    /**
     * -999 means nothing is saved. preparePlayback saves the activity's requested orientation
     * once, and destroy restores it.
     */
    private int mSavedOrientation = -999;
    /**
     * A copy of the window attributes taken before fullscreen is set. When mSupportChangeFeture is
     * on, it is written back on return to portrait.
     */
    private WindowManager.LayoutParams mWindowAttr;
    private boolean mAutoOrientationEnable = true;
    private boolean mSupportChangeFeture = false;

    /**
     * Provides the play_length sent with the finishvideo report; started in onPrepared, restarted
     * on replay and suspended on completion.
     */
    private PlayTimer mPlayTimer;
    /**
     * Paused while loading or paused and resumed with playback. getPlayLengthTotal reads its
     * elapsed time.
     */
    private StrictTimeCounter mLessThanOneSecondCounter;

    private NetworkChangeReceiver3 mRec;

    /**
     * True until the near-end finishvideo event is sent for the current play; replay and switching
     * to a different uri set it again.
     */
    private boolean mInPlayLengthReplay = true;
    /**
     * When true, setPosition releases or pauses playback as the anchor scrolls mostly out of view.
     */
    private boolean mAutoPauseOnSide = true;

    private OrientationEventListener mOrientationListener;
    private int mLastOrientation;

    private WeakHandler2 mHandler;

    /**
     * Scroll tracking is removed by release and re-added by preparePlayback, so it is active only
     * around playback.
     */
    private ViewTreeObserver mScrollObserver;
    private ViewTreeObserver.OnScrollChangedListener mSrollListener;


    /**
     * Exposed to the helper classes through getLastThumbOf and setLastThumbOf; destroy recycles it
     * and clears the field.
     */
    private Bitmap mLastthumb;
    private AudioManager mAm;
    /**
     * Maximum STREAM_MUSIC volume, used to turn the current volume into the fraction shown by the
     * volume view.
     */
    private int mMaxVolume;
    private GestureDetector mVolumeScroll;

    /**
     * Given to mLessThanOneSecondCounter in initViews.
     */
    private TimeListener mNetChangeListener = new PlaybackProgressForwarder(this);

    private ContentObserver mRotationSettingObserver;

    /**
     * Static, so it is shared by every player: once true, no network confirm dialog is shown off
     * Wi-Fi.
     */
    public static boolean skipNetworkWarning = false;

    public ScreenVideoPlayer(final Context context) {
        super(context);
    }

    public ScreenVideoPlayer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only after inflation, so initialization runs here, and it is skipped
        // in the layout editor where services and children may be missing.
        if (isInEditMode()) {
            return;
        }
        initViews();
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters the observer that onAttachedToWindow registers, then tears playback down
        // through destroy.
        Activity c = findActivity(getContext());
        if(c != null && c.getContentResolver() != null){
            c.getContentResolver().unregisterContentObserver(mRotationSettingObserver);
        }
        destroy();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        logDebug("----> onSizeChanged h ==" + h + ", w == " + w + ",oldh ==" + oldh + ",needRefreshOnPortrait==" + mRefreshForPortrait);

        // The player was attached while in landscape, so the anchor geometry is recomputed once
        // the size settles; with home set to true, the view is added to the window only if it has
        // no parent.
        if (mRefreshForPortrait) {
            attachToAnchor(mAnchorView, mAnchorParent, true);
        }
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        // Binds the child views by ID and registers the player for completion, error, prepared,
        // click and seek events. The playback methods dereference these fields, so this must run
        // before any of them.
        mVideoView = (VideoView) findViewById(ResourceIds3.vp_videov);
        mPlayBtn = (ImageView) findViewById(ResourceIds3.vp_playbtn);
        mProgressContainer = findViewById(ResourceIds3.vp_progresscontainer);
        mTitleView = (TextView) findViewById(ResourceIds3.vp_title);
        mCloseBtn = (ImageView) findViewById(ResourceIds3.vp_closebtn);
        mCloseBtn.setOnClickListener(this);
        mReplayContainer =  (FrameLayout) findViewById(ResourceIds3.vp_replaycontainer);
        mReplayView = findViewById(ResourceIds3.vp_replay);
        mProgressBar = (SeekBar) findViewById(ResourceIds3.vp_progressbar);
        mProgressBarMini = (ProgressBar) findViewById(ResourceIds3.vp_progressbarmini);
        mProgressTextView = (TextView) findViewById(ResourceIds3.vp_progresstext);
        mProgressDurationTextView = (TextView) findViewById(ResourceIds3.vp_progressduration);
        mSwitchScreenBtn = (ImageView) findViewById(ResourceIds3.vp_switchscreen);
        mLoadingView = findViewById(ResourceIds3.vp_loading);
        mShadowView = (ImageView) findViewById(ResourceIds3.vp_shadow);
        mTouchProgressView = (VideoSeekProgressView)findViewById(ResourceIds3.vp_touchprogresscontainer);
        mVolumeView = (VolumeProgressView) (findViewById(ResourceIds3.vp_volumecontainer));
        mAdContainer = (FrameLayout) findViewById(ResourceIds3.vp_ad_container);//广告view容器
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnPreparedListener(this);
        // Orders the video surface as a media overlay relative to other surfaces in the window.
        mVideoView.setZOrderMediaOverlay(true);
        mVideoContainer = (ViewGroup) findViewById(ResourceIds3.vp_videoContainer);
        mVideoCC = (ViewGroup) findViewById(ResourceIds3.vp_videocc);
        mSwitchScreenBtn.setOnClickListener(this);
        mReplayView.setOnClickListener(this);
        mProgressBar.setOnSeekBarChangeListener(this);
        // Both bars share the 1000 scale, so one permille value drives both.
        mProgressBar.setThumb(getResources().getDrawable(DrawableResources2.newssdk_ic_seekbarthumb));
        mProgressBar.setThumbOffset(0);
        mProgressBar.setMax((int) mProgressScale);
        mProgressBarMini.setMax((int) mProgressScale);
        mPlayBtn.setOnClickListener(this);
        // The MSGCODE_* messages and delayed steps below all go through this handler.
        mHandler = new WeakHandler2(this);
        registerNetworkReceiver();

        mAm = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Sets the initial volume fraction; for example, volume 7 of a maximum of 15 gives about
        // 0.47.
        mMaxVolume = mAm.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currVolume = mAm.getStreamVolume(AudioManager.STREAM_MUSIC);
        mVolumeView.setProgressPer(currVolume * 1.0f/mMaxVolume);

        initGestureDetector();

        mDestory = false;
        mRelease = false;
        // The orientation listener is created disabled; destroy disables it again.
        initOrientationListener();

        mVisiblePoint = new Point();
        mPlayTimer = new PlayTimer();
        mLessThanOneSecondCounter = new StrictTimeCounter();
        mLessThanOneSecondCounter.setListener(mNetChangeListener);
    }

    private void initGestureDetector() {
        findViewById(ResourceIds3.vp_videoContainer).setOnTouchListener(this);
        // onTouch forwards touches on the video container to this detector, but only in landscape.
        mVolumeScroll = new GestureDetector(getContext(), new PlayerGestureListener(this, null));
    }

    private void initOrientationListener() {
        mOrientationListener = new ScreenOrientationListener(this, this.getContext(), SensorManager.SENSOR_DELAY_NORMAL);
        mOrientationListener.disable();
    }

    public void setPlayLengthListener(final TimeListener listener){//视频播放时长信息回调
        this.mPlayLengthListener = listener;
    }


    /**
     * If the expected orientation is portrait while the activity is pinned to landscape, landscape
     * is kept. Otherwise OrientationRequestRunnable is posted, after 700 ms when forced and with
     * no delay otherwise.
     */
    private void requestOrientation(final Activity c, final boolean force) {
        if (getExpectedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && c.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // horizontal fullscreen, make sure not set to portrait orientation
            c.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            postDelayed(new OrientationRequestRunnable(this, c), force ? 700 : 0);
        }
    }

    /**
     * Returns SCREEN_ORIENTATION_USER only when an activity is found, the login provider's
     * orientation is not portrait (2 is used when there is no provider) and system auto-rotate is
     * on; a missing setting reads as 1. Every other case gives portrait, so auto-rotate off (0)
     * always yields portrait.
     */
    private int getExpectedOrientation() {
        Activity c = findActivity(getContext());
        int defOri = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (c != null) {
            int rotation = Settings.System.getInt(findActivity(getContext()).getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);

            //设置默认为手机适配横竖屏旋转，如果自动旋转开关关闭或者进入视频之前界面被设置为固定竖屏，则保持固定竖屏
            int actThemeOri = SdkParams.getLoginProvider() != null ? SdkParams.getLoginProvider().getScreenOrientation() : 2;
            if (actThemeOri != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && rotation != 0) {
                defOri = ActivityInfo.SCREEN_ORIENTATION_USER;
            }
        }
        return defOri;
    }

    private void registerRotationObserver() {
        Activity c = findActivity(getContext());
        if (c != null) {
            ContentResolver resolver = findActivity(getContext()).getContentResolver();

            String key = Settings.System.ACCELEROMETER_ROTATION;
            Uri uri = Settings.System.getUriFor(key);

            // new Handler() binds to the calling thread's looper, here the UI thread that attaches
            // the view. Each attach creates a fresh observer in mRotationSettingObserver, and
            // detach unregisters it.
            Handler handler = new Handler();
            mRotationSettingObserver = new RotationSettingObserver(this, handler);
            resolver.registerContentObserver(uri, false, mRotationSettingObserver);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerRotationObserver();
    }

    /**
     * When false, preparePlayback neither saves nor changes the activity orientation.
     */
    public void setAutoOrientationEnable(boolean flag){
        mAutoOrientationEnable = flag;
    }


    public void setOnCompletionListener(PlayerAction listener){
        this.mCompletionListener = listener;
    }

    public void setOnVideoProgressChangedListener(SizeCallback listener){
        this.mProgressListener = listener;
    }

    public void setOnVideoFullScreenChangedListener(BooleanCallback3 listener){
        this.mVideoFullScreenListener = listener;
    }

    /**
     * 标题可见性
     */
    public void setShowTitleEnable(boolean enable){
        // Disabling hides the title at once. Enabling shows it only the next time controls are
        // shown, a play is prepared or a replay starts.
        this.mShowTitle = enable;
        if(!mShowTitle && mTitleView != null){
            mTitleView.setVisibility(View.GONE);
        }
    }

    public void setViewInterface(ConditionCheck viewInterface){
        this.mViewInterface = viewInterface;
    }

    public void setAutoPauseOnSide(final boolean flag){
        this.mAutoPauseOnSide = flag;
    }

    /**
     * 设置视频播放器数据
     */
    public void setVideoPlayData(VideoItem data){
        if(data != null){
            try{
                // Only a different object with a different uri counts as a switch, so the same uri
                // keeps the current reporting flag. Any throwable from the comparison, for example
                // on a null uri, is swallowed and the new data is still stored.
                if(mVideoData != null && mVideoData != data && !mVideoData.uri.equals(data.uri)){
                    //因为cacheview上视频播放是复用同一个视图的，切换播放的时候需要上报结束上一个视频的播放
                    if(mInPlayLengthReplay){
                        reportFinishMission();
                    }
                    mInPlayLengthReplay = true;
                }
            }catch (Throwable e){}

            mVideoData = data;
            // Clears the cached duration so getVideoDuration reads it again for the new data.
            mDuration = 0;
            // The title field is shown as the duration text and is also the duration fallback
            // parsed in getVideoDuration.
            mProgressDurationTextView.setText("" + data.title);
            mTitleView.setText(data.summary);
        }
    }

    public void setTempleteInfoData(VideoInfo info){
        this.mTempleteInfoData = info;
    }


    public VideoItem getVideoData(){
        return mVideoData;
    }

    public void setUniqueId(String uniqueId) {
        this.mUniqueId = uniqueId;
    }

    public void setTemplate(TemplateNews template){
        this.mTemplate = template;
    }

    public String getUniqueId() {
        //可能为空
        return  (mUniqueId != null) ? mUniqueId : "";
    }

    public void setPlayerPlace(String place) {
        this.mPlayerPlace = place;
    }

    public void setRefer(String refer) {
        this.mRefer = refer;
    }

    /**
     * Enables the window fullscreen changes and the attribute restore in onScreenChange.
     */
    public void setSupportChangeFeture(boolean flag) {
        this.mSupportChangeFeture = flag;
    }



    /**
     * Records the anchor and its scrolling parent, measures where the anchor sits on screen,
     * builds the layouts from that, and starts listening for scroll changes. With home set to
     * true, the player is added to the decor view of the anchor's window if it has no parent yet.
     */
    public void attachToAnchor(View anchor, ViewGroup content, boolean home) {
        mAnchorView = anchor;
        mAnchorParent = content;

        if(mVisibleRect == null){
            mVisibleRect = new Rect();
        }
        mAnchorView.getGlobalVisibleRect(mVisibleRect);

        Rect mSideRect = new Rect();
        int statusHeight = DensityUtil.dip2px(getContext(), 42.0F);
        int navigationHeight = DensityUtil.getScreenHeight(getContext());
        mSideRect.set(0, statusHeight, DensityUtil.getScreenWidth(getContext()), navigationHeight);
        // From here on, the side rect holds the content view's visible bounds on screen.
        content.getGlobalVisibleRect(mSideRect);

        Window wm = findWindow(mAnchorView);
        ViewGroup window = (ViewGroup) wm.getDecorView();
        Rect systemRect = new Rect();
        // Restores the full height of a partly clipped anchor. When it is clipped at the top, top
        // becomes bottom minus the height; otherwise bottom becomes top plus the height. For
        // example, height 400, visible 100..300 and side top 150 give top -100.
        if (mVisibleRect.height() < mAnchorView.getHeight() ) {
            if (mVisibleRect.top < mSideRect.top) {
                mVisibleRect.top = mVisibleRect.bottom - mAnchorView.getHeight();
            } else {
                mVisibleRect.bottom = mVisibleRect.top + mAnchorView.getHeight();
            }
        }
        window.getGlobalVisibleRect(systemRect);
        updateSizes(mVisibleRect,mSideRect,systemRect);
        // Removing before adding keeps a single registration when attach runs again for the same
        // anchor.
        mAnchorView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        mAnchorView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
        setScrollObserver(mAnchorView.getViewTreeObserver(), mScrollChangedListener);
        if (home) {
            try {
                if (getParent() == null) {
                    window.addView(this);
                }
            } catch (Exception e) {
            }
        }


        // Attaching in landscape applies the fullscreen layout now and marks that the anchor
        // layout must be rebuilt on the next size change.
        if(getOrientation() == Configuration.ORIENTATION_LANDSCAPE){//如果当前是横屏，竖屏是重置
            mRefreshForPortrait = true;
            onScreenChange(false);
        }else{
            mRefreshForPortrait = false;
        }
    }
    /**
     * Builds two layouts. mSmallLayoutParams sizes mVideoCC to the side rect, bottom-aligned and
     * inset from the window rect. mLargeLayoutParams sizes mVideoContainer to the anchor rect,
     * offset from the side rect. A zero width or height falls back to MATCH_PARENT, and
     * onScreenChange reapplies both layouts on return to portrait.
     */
    public void updateSizes(Rect rect,Rect sideRect,Rect systemSideRect){
        if(rect != null) {
            logDebug("initSize");
            this.mSideRect = sideRect;
            mLastRect = new Rect(rect);
            int sWidth;
            int sHeight;
            if (mSideRect != null) {
                sWidth = mSideRect.width() == 0 ? LayoutParams.MATCH_PARENT : mSideRect.width();
                sHeight = mSideRect.height() == 0 ? LayoutParams.MATCH_PARENT : mSideRect.height();
            } else {
                sWidth = LayoutParams.MATCH_PARENT;
                sHeight = LayoutParams.MATCH_PARENT;
            }
            mSmallLayoutParams = new FrameLayout.LayoutParams(
                    sWidth, sHeight);
            mSmallLayoutParams.gravity = Gravity.BOTTOM;
            if (systemSideRect != null && systemSideRect.height() > 0){
                // Insets never go negative; for example, window bottom 1920 and side bottom 1800
                // give a bottomMargin of 120.
                mSmallLayoutParams.bottomMargin = Math.max(0, systemSideRect.bottom - mSideRect.bottom);
                mSmallLayoutParams.leftMargin =  Math.max(0,mSideRect.left - systemSideRect.left);
                mSmallLayoutParams.rightMargin =  Math.max(0,systemSideRect.right - mSideRect.right);
            }
            mVideoCC.setLayoutParams(mSmallLayoutParams);

            int lWidth = rect.width() == 0 ? LayoutParams.MATCH_PARENT : rect.width();
            int lHeight = rect.height() == 0 ? LayoutParams.MATCH_PARENT : rect.height();
            //初始化
            mLargeLayoutParams = new FrameLayout.LayoutParams(lWidth, lHeight);
            if (mSideRect != null) {
                // Offsets are relative to the side rect; for example, anchor top 600 and side top
                // 200 give a topMargin of 400.
                mLargeLayoutParams.leftMargin =  rect.left - mSideRect.left;
                mLargeLayoutParams.topMargin = rect.top - mSideRect.top;
                mLargeLayoutParams.rightMargin = mSideRect.right - rect.right ;
            }
            mVideoContainer.setLayoutParams(mLargeLayoutParams);
        }
    }

    public void setOnShareClick(OnClickListener listener){
        View v = findViewById(ResourceIds3.vp_reshare);
        if(v != null){
            v.setOnClickListener(listener);
        }
    }

    /**
     * Given to each anchor's tree observer by attachToAnchor and stored there as mSrollListener,
     * so release and preparePlayback can remove and re-add it.
     */
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ScrollChangeListener(this);
    public void setScrollObserver(ViewTreeObserver observer, ViewTreeObserver.OnScrollChangedListener listener){
        mScrollObserver = observer;
        mSrollListener = listener;
    }

    /**
     * 通过刷新可视区域刷新Player的显示隐藏
     */
    public void refreshVisibility(){
        // Hides the player when the anchor is wholly off screen or the view interface's check
        // fails. Otherwise it moves the player to the anchor's current screen offset and shows it.
        if(mAnchorView == null) return;
        boolean show = mAnchorView.getGlobalVisibleRect(mVisibleRect, mVisiblePoint);
        if(show && (mViewInterface == null || mViewInterface.check())){
            setPosition(show, mVisibleRect, mVisiblePoint);
            setVisibility(View.VISIBLE);
        }else{
            setVisibility(View.GONE);
        }
    }

    public void setPosition(boolean show, Rect currentSrcRect, Point anchorOffsetPoint) {
        // In landscape the player fills the window, so anchor tracking is skipped.
        if(isLandscape()) return;

        if(mAnchorView != null) {
            // A (0,0) offset together with a full-height rect is replaced. If the player was last
            // above the side top, y becomes side top minus the last height minus 100; if it was
            // last below the side bottom, y becomes side bottom plus 100. Either way the player
            // lands outside the visible band.
            if (anchorOffsetPoint.x == 0 && anchorOffsetPoint.y == 0 && currentSrcRect.height() == mVideoContainer.getHeight()) {
                if(mLastRect.top < mSideRect.top){
                    anchorOffsetPoint.y = mSideRect.top - mLastRect.height() - 100;
                }else if(mLastRect.bottom > mSideRect.bottom){
                    anchorOffsetPoint.y = mSideRect.bottom + 100;
                }
            }
            if (currentSrcRect != null) {
                try {
                    // The visible height minus three fifths of the anchor height. For example,
                    // anchor 500 with 250 visible gives 250 - 300 = -50, so playback stops: a
                    // preparing or prepared player is released and hidden, a playing one pauses,
                    // and other states are left alone.
                    int sigleVheight = (currentSrcRect.bottom-currentSrcRect.top) -mAnchorView.getHeight()*3/5;
                    boolean vsmall = sigleVheight <=0;
                    boolean needStop = show ? vsmall : true;
                    if (needStop && mAutoPauseOnSide) {
                        switch (mCurrentStatus) {
                            case PREPARING:
                            case PREPARED:
                                logDebug("setPosition status === stop -> reset");
                                release();
                                mVideoContainer.setVisibility(View.GONE);
                                break;
                            case PLAYING:
                                pausePlayback();
                                logDebug("setPosition status === pause");
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                }
                // Rebuilds the rect from the anchor offset at the container's current size and
                // keeps it in mLastRect for the next off-screen test.
                currentSrcRect.left = anchorOffsetPoint.x;
                currentSrcRect.top = anchorOffsetPoint.y;
                currentSrcRect.right = currentSrcRect.left + mVideoContainer.getWidth();
                currentSrcRect.bottom = currentSrcRect.top + mVideoContainer.getHeight();

                mLastRect.set(currentSrcRect);

                int newLeft = currentSrcRect.left - mSideRect.left;
                int newTop = currentSrcRect.top - mSideRect.top;

                logDebug("setPositionB newLeft==" + newLeft + ",topFix==" + newTop + ",currentSrcRect =" + currentSrcRect + ",mSideRect=" + mSideRect);

                // layout() moves the container immediately; the margins are updated too, so the
                // next layout pass keeps the position.
                mVideoContainer.layout(newLeft, newTop, newLeft + mVideoContainer.getWidth(), newTop + mVideoContainer.getHeight());

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoContainer.getLayoutParams();
                params.leftMargin = newLeft;
                params.topMargin = newTop;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Seeks continuously while dragging; the setProgress calls from updateProgress arrive with
        // fromUser false and are ignored. For example, progress 250 with a duration of 120000 ms
        // seeks to 30000.
        if (fromUser) {
            int time = (int)(progress / mProgressScale * getVideoDuration());
            mVideoView.seekTo(time);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mDraging = true;
    }

    private int mTouchDownPos;
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mDraging = false;
        // Reports the seek direction. A target later than the position recorded at the last
        // ACTION_DOWN seen by onTouch gives play_speed, otherwise play_back; the source is list
        // when the player is anchored and detail when it is not. The extra string adds a, c, s and
        // source only when they are non-empty, then gzh as it is.
        int time = (int)(seekBar.getProgress() / mProgressScale * getVideoDuration());
        if (mTemplate != null ) {
            mVideoView.getCurrentPosition();
            String from = mAnchorView != null ? "list" : "detail";
            String to = time > mTouchDownPos ? "play_speed" : "play_back";
            ReportManager2.reportClickEvent(getContext(), mTemplate.scene, mTemplate.subscene, mTemplate.referScene, mTemplate.referSubscene,
                    mTemplate.stype, to, from,
                    null, mTemplate.u,
                    (TextUtils.isEmpty(mTemplate.a) ? "" : ("&a=" + mTemplate.a))
                            + (TextUtils.isEmpty(mTemplate.c) ? "" : ("&c=" + mTemplate.c))
                            + (TextUtils.isEmpty(mTemplate.s) ? "" : ("&s=" + mTemplate.s))
                            + (TextUtils.isEmpty(mTemplate.source) ? "" : ("&source=" + mTemplate.source))
                            + mTemplate.gzh
            );


        }
    }

    @Override
    public void onClick(final View v) {
        try {
            // The close button and the switch button both toggle the screen mode; any exception
            // from a handler is swallowed.
            if (v.getId() == ResourceIds3.vp_playbtn) {
                togglePlay();
            } else if (v.getId() == ResourceIds3.vp_replay) {
                replayWithCheck();
            } else if (v.getId() == ResourceIds3.vp_switchscreen) {
                toggleScreen();
            } else if (v.getId() == ResourceIds3.vp_closebtn) {
                toggleScreen();
            }
        } catch (Exception e) {
        }
    }

    public void togglePlay() {
        // Does nothing after completion, when the replay view takes over. Otherwise it pauses
        // while playing, continues when paused (with the network check), and prepares from scratch
        // in any other state.
        if (mCurrentStatus != PlayerState.COMPLETED) {
            if (mVideoView != null && mVideoView.isPlaying()) {
                pausePlayback();
            } else if (isPausing()) {
                continuePlayback();
                reportEvent("continuevideo");
            } else {
                startPlayback();
            }
        }
    }

    private int mDuration = 0;
    /**
     * The value is cached once it is positive. The VideoView is tried first, and a non-positive
     * result falls through to the parsed title times 1000, so a parse result of 95 gives 95000. It
     * stays 0 when both fail.
     */
    private int getVideoDuration() {
        if (mDuration > 0) {
            return mDuration;
        }
        try{
            mDuration = mVideoView.getDuration();
        } catch (Exception e) {
        }
        if (mDuration > 0) {
            return mDuration;
        }

        try{
            mDuration = DateFormatUtil.parseDuration(mVideoData.title)*1000;
        } catch (Exception e) {
        }
        return mDuration;
    }

    public int getCurrentPosition() {
        int pos = 0;
        if (mVideoView != null) {
            pos = mVideoView.getCurrentPosition();
        }
        // When the VideoView reports 0, the last tracked position is returned instead, which is -1
        // when none is tracked.
        pos = pos==0 ? mResumePosition : pos;
        return pos;
    }

    /**
     * Called once CHECK_START sees the position pass 0. It clears the black background that
     * preparePlayback set, hides the shadow and loading views, and starts the play-length counter.
     */
    private void onVideoPlayStart() {
        logDebug("-----> onVideoPlayStart");
        mVideoView.setBackgroundColor(0x00000000);
        mShadowView.setVisibility(GONE);
        hideLoading();

        mLessThanOneSecondCounter.start();
    }

    public void pausePlayback() {
        logDebug("-----> pause");
        // Skipped when completed or already paused, so stopvideo is reported once per pause. The
        // controls are shown without an auto-hide, so they stay visible while paused.
        if(mCurrentStatus != PlayerState.COMPLETED && mCurrentStatus != PlayerState.PAUSING) {
            hideLoading();
            mHandler.removeMessages(MSGCODE_HIDE_CONTROLS);
            mHandler.removeMessages(MSGCODE_UPDATE_PROGRESS);
            mPlayBtn.setImageResource(DrawableResources2.newssdk_ic_videoplay);
            mHandler.sendEmptyMessage(MSGCODE_SHOW_CONTROLS);
            mVideoView.pause();
            mCurrentStatus = PlayerState.PAUSING;
            if(mVideoData != null){
                reportEvent("stopvideo");
            }
            mPlayTimer.pause();
            mLessThanOneSecondCounter.pause();
        }
    }

    public boolean isPausing() {
        return mCurrentStatus == PlayerState.PAUSING;
    }

    public void continuePlayback() {
        // When offline, it shows a toast and stays paused. On Wi-Fi, or when the warning is
        // skipped, it replays if completed and resumes otherwise. On other connections the confirm
        // dialog receives listeners built on this player.
        if (!NetworkUtils3.isConnected(getContext())) {
            String s = getResources().getString(StringResources.video_error_net);
            Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
            return;
        }

        if (NetworkUtils3.isWifi(getContext()) || ScreenVideoPlayer.skipNetworkWarning) {
            if (mCurrentStatus == PlayerState.COMPLETED) {
                replay();
            } else {
                resumePlayback();
            }
            return;
        }
        showNetworkDialog(new ContinueClickListener(this), new PauseClickListener(this), new PauseOnDismissListener(this));
    }

    public void resumePlayback() {
        logDebug("-----> resumePlay");
        if (!NetworkUtils3.isConnected(getContext())) {
            final String s = getResources().getString(StringResources.video_error_net);
            Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
            return;
        } else {
            Object tag = mLoadingView.getTag();
            // After a loading-timeout tip (hasTip), resuming marks it knowTip, and showLoading
            // then stops scheduling the timeout for this view.
            if (tag != null && "hasTip".equals(tag)) {
                mLoadingView.setTag("knowTip");
            }
        }

        // The state is set before start, so updateProgress below treats the player as playing for
        // stall detection.
        mCurrentStatus = PlayerState.PLAYING;
        mVideoView.start();

        // If the VideoView reports 0 while a position is tracked, it seeks back to that position;
        // for example, a tracked 42000 ms resumes there.
        if (mResumePosition > 0 && mVideoView.getCurrentPosition() == 0) {
            mVideoView.seekTo(mResumePosition);
        }

        hideView(mPlayBtn);
        mHandler.sendEmptyMessageDelayed(MSGCODE_HIDE_CONTROLS, CONTROLS_HIDE_MILLIS);
        updateProgress();
        mPlayBtn.setImageResource(DrawableResources2.newssdk_ic_videopause);

        mPlayTimer.resume();
        mLessThanOneSecondCounter.resume();
    }

    public void startPlayback() {
        // An empty hook that runs before the network check, on every start request.
        onStartRequested();
        if (!NetworkUtils3.isConnected(getContext())) {
            String s = getResources().getString(StringResources.video_error_net);
            Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
        } else {
            // Wi-Fi or a skipped warning prepares at once; other connections ask first.
            if (NetworkUtils3.isWifi(getContext())|| ScreenVideoPlayer.skipNetworkWarning) {
                preparePlayback();
            } else {
                showNetworkDialog(new ReplayClickListener(this), new HideClickListener(this), new HideControlsOnDismiss(this));
            }
        }
    }

    public void onStartRequested(){

    }

    public void preparePlayback() {
        // Nothing happens without data or a uri. The release and destroy guards are then cleared,
        // so a later release or destroy runs again.
        if(mVideoData == null || mVideoData.uri == null){
            return;
        }
        mDestory = false;
        mRelease = false;
        mVideoContainer.setVisibility(View.VISIBLE);
        mCurrentStatus = PlayerState.PREPARING;

        mProgressContainer.setVisibility(View.VISIBLE);
        if(mShowTitle) {
            mTitleView.setVisibility(View.VISIBLE);
            if(isLandscape()) mCloseBtn.setVisibility(View.VISIBLE);
        }
        mProgressBarMini.setVisibility(View.GONE);
        mVideoView.setBackgroundColor(0xFF000000);
        hideView(mReplayContainer);
        mPlayBtn.setVisibility(GONE);
        mPlayBtn.setImageResource(DrawableResources2.newssdk_ic_videopause);
        // Removing before adding keeps one surface callback registered across repeated starts.
        mVideoView.getHolder().removeCallback(mHolderCallback);
        mVideoView.getHolder().addCallback(mHolderCallback);
        mHandler.sendEmptyMessageDelayed(MSGCODE_HIDE_CONTROLS, CONTROLS_HIDE_MILLIS);

        // Re-registers the scroll tracking that release removed.
        if(mScrollObserver != null && mSrollListener != null) {
            mScrollObserver.removeOnScrollChangedListener(mSrollListener);
            mScrollObserver.addOnScrollChangedListener(mSrollListener);
        }

        showLoading();

        if (mVideoData.uri != null) {
            startVideoData(mVideoData);
        }

        Activity c = findActivity(getContext());
        if (c != null && mAutoOrientationEnable) {
            // The orientation is saved only on the first play, so destroy restores the value from
            // before the player, not one the player set itself.
            if (mSavedOrientation == -999) {
                mSavedOrientation = c.getRequestedOrientation();
            }
            findActivity(getContext()).setRequestedOrientation(getExpectedOrientation());
        }

        reportEvent("playvideo");
        VideoStats.reportPlayVideoItem(getContext(), mVideoData, mPlayerPlace);

        if (c != null) {
            // Keeps the screen on during playback; destroy clears the flag.
            c.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    public void startVideoData(VideoItem data) {
        if (data.uri != null) {
            mVideoView.setVideoURI(data.uri);
            mVideoView.start();
            // A positive type is used as a start offset in milliseconds and is cleared after the
            // seek, so it applies to one start only.
            if (data.type > 0){
                mVideoView.seekTo(data.type);
                data.type = 0;
            }
            mCurrentStatus = PlayerState.PREPARING;
        }
    }

    public void replayWithCheck() {
        // When offline, it shows a toast. Off Wi-Fi without the skip, the dialog's confirm
        // listener takes over; the dialog gets no cancel or dismiss listener.
        if (!NetworkUtils3.isConnected(getContext())) {
            String s = getResources().getString(StringResources.video_error_net);
            Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
            return;
        }
        if (NetworkUtils3.isWifi(getContext()) || ScreenVideoPlayer.skipNetworkWarning) {
            replay();
        } else {
            showNetworkDialog(new ReplayConfirmClickListener(this), null, null);
        }
    }

    public void replay() {
        try {
            mInPlayLengthReplay = true;
            mProgressContainer.setVisibility(View.VISIBLE);
            if(mShowTitle){
                mTitleView.setVisibility(View.VISIBLE);
                if(isLandscape()) mCloseBtn.setVisibility(View.VISIBLE);
            }

            mProgressBarMini.setVisibility(View.GONE);
            hideView(mPlayBtn);
            hideView(mReplayContainer);
            mVideoView.getHolder().removeCallback(mHolderCallback);
            mVideoView.getHolder().addCallback(mHolderCallback);
            mHandler.sendEmptyMessageDelayed(MSGCODE_HIDE_CONTROLS, CONTROLS_HIDE_MILLIS);

            mPlayBtn.setImageResource(DrawableResources2.newssdk_ic_videopause);

            // Playback starts before the seek to 0. mResumePosition is cleared so that stall
            // detection and resume do not compare against the old run's position.
            mVideoView.start();
            mVideoView.seekTo(0);
            mResumePosition = -1;
            updateProgress();
            mCurrentStatus = PlayerState.PLAYING;
            if(mVideoData != null){
                reportEvent("replayvideo");
                VideoStats.reportReplayVideoItem(getContext(), mVideoData, mPlayerPlace);
            }
            // The play-length timer and counter restart for the new run.
            mPlayTimer.restart();
            mLessThanOneSecondCounter.start();
        } catch (Exception e) {
        }
    }

    public void release() {
        try {
            // Runs once per prepared play. It reports the play length, stops the VideoView, stops
            // scroll tracking, and drops every pending handler message, which ends the progress
            // loop and any pending hide, check or timeout.
            if (!mRelease) {
                reportFinishMission();
                mVideoView.stopPlayback();
                if (mScrollObserver != null && mSrollListener != null) {
                    mScrollObserver.removeOnScrollChangedListener(mSrollListener);
                }
                mHandler.removeCallbacksAndMessages(null);

                mRelease = true;
                mLessThanOneSecondCounter.stop();
            }
        } catch (Exception e) {
        }
    }

    public void showPlayButton() {
        mPlayBtn.setImageResource(DrawableResources2.newssdk_ic_videoplay);
        mPlayBtn.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(GONE);
    }

    public void toggleControls() {
        // During playing or pausing, it toggles the controls and re-arms the 3 s auto-hide when it
        // shows them. Otherwise it starts playback unless loading is already visible, and after
        // completion it does nothing.
        if (mCurrentStatus != PlayerState.COMPLETED) {
            if (mCurrentStatus == PlayerState.PLAYING || isPausing()) {
                if (mProgressContainer.getVisibility() == View.VISIBLE) {
                    mHandler.sendEmptyMessage(MSGCODE_HIDE_CONTROLS);
                } else {
                    mHandler.removeMessages(MSGCODE_HIDE_CONTROLS);
                    mHandler.sendEmptyMessage(MSGCODE_SHOW_CONTROLS);
                    mHandler.sendEmptyMessageDelayed(MSGCODE_HIDE_CONTROLS, CONTROLS_HIDE_MILLIS);
                }
            } else if (!isLoadingVisible()) {
                startPlayback();
            }
        }
    }

    private boolean isLoadingVisible() {
        return mLoadingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Called on each MSGCODE_UPDATE_PROGRESS and reschedules itself every 500 ms while the
     * permille stays at or below 1000.
     */
    public void updateProgress() {
        int progress = getProgressPermille();
        if (!mDraging) {
            mProgressBar.setProgress(progress);
            mProgressBarMini.setProgress(progress);
        }
        int position = mVideoView.getCurrentPosition();
        mProgressTextView.setText(DateFormatUtil.formatTime(position));

        //  update the buffered progress
        int bufferProgress = (int) (mProgressScale * mVideoView.getBufferPercentage() / 100.0f);
        mProgressBar.setSecondaryProgress(bufferProgress);
        mProgressBarMini.setSecondaryProgress(bufferProgress);

        if(progress <= mProgressScale){
            mHandler.removeMessages(MSGCODE_UPDATE_PROGRESS);
            mHandler.sendEmptyMessageDelayed(MSGCODE_UPDATE_PROGRESS, 500);
        }
        // Within 3 s of the end, for example at 178000 of 180000, finishvideo is reported once per
        // play.
        if (mInPlayLengthReplay && (getVideoDuration() - position) <= 3000) {
            reportFinishVideo();
        }
        if(mProgressListener != null)
            mProgressListener.acceptSize(progress, (int)mProgressScale);

        //  如果不是停止播放状态，则判断播放位置是否和前一秒的重合
        if (mCurrentStatus != PlayerState.PAUSING) {
            if (mResumePosition == mVideoView.getCurrentPosition() && mCurrentStatus == PlayerState.PLAYING) {
                showLoading();
            } else if (mLoadingView.getVisibility() == View.VISIBLE && mResumePosition > 0) {
                hideLoading();
            }
            mResumePosition = mVideoView.getCurrentPosition();
        }
    }

    private void showLoading() {
        // Acts only on a change from hidden to visible. Unless the tag is knowTip, it schedules
        // TIPTIMEOUT after 6000 ms (12000 ms when the network type is 1) and pauses the
        // play-length counter.
        if (mLoadingView.getVisibility() != View.VISIBLE) {
            mLoadingView.setVisibility(View.VISIBLE);
            mHandler.removeMessages(MSGCODE_TIPTIMEOUT);
            Object tag = mLoadingView.getTag();
            if (tag == null || !"knowTip".equals(tag)) {
                int timeout = 6000;
                switch (NetworkUtil2.getNetworkType(getContext())) {
                    case 1:
                        timeout = timeout * 2;
                        break;
                }
                mHandler.sendEmptyMessageDelayed(MSGCODE_TIPTIMEOUT, timeout);

                mLessThanOneSecondCounter.pause();
            }
        }
    }

    public void hideLoading(){
        // The counter resumes only if loading was visible; the timeout is cancelled either way.
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);

            mLessThanOneSecondCounter.resume();
        }
        mHandler.removeMessages(MSGCODE_TIPTIMEOUT);
    }

    private int getProgressPermille() {
        int position = mVideoView.getCurrentPosition();
        int duration = getVideoDuration();
        // Computes position times 1000 divided by duration as a double, truncated; for example,
        // 45000 of 180000 gives 250. With a duration of 0, the double division gives infinity or
        // NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        return (int) (position * mProgressScale * 1.0 / duration);
    }

    @Override
    public void handleMsg(final Message msg) {
        // Any throwable from a step is swallowed, so the steps after the failing one in that case
        // do not run.
        try {
            switch (msg.what) {
                case MSGCODE_UPDATE_PROGRESS:
                    updateProgress();
                    break;
                case MSGCODE_HIDE_CONTROLS:
                    // While dragging, hiding is pushed back another 3 s instead of hiding the
                    // controls.
                    if (mDraging) {
                        mHandler.removeMessages(MSGCODE_HIDE_CONTROLS);
                        mHandler.sendEmptyMessageDelayed(MSGCODE_HIDE_CONTROLS, CONTROLS_HIDE_MILLIS);
                    } else {
                        hideView(mProgressContainer);
                        hideView(mPlayBtn);
                        if(mTitleView.getVisibility() == View.VISIBLE){
                            hideView(mTitleView);
                        }
                        mCloseBtn.setVisibility(View.GONE);
                        // Once the controls are hidden, the mini progress bar remains visible.
                        mProgressBarMini.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSGCODE_SHOW_CONTROLS:
                    mProgressContainer.setVisibility(View.VISIBLE);
                    mPlayBtn.setVisibility(View.VISIBLE);
                    mProgressBarMini.setVisibility(View.GONE);
                    if(mShowTitle) {
                        mTitleView.setVisibility(View.VISIBLE);
                        if(isLandscape()) mCloseBtn.setVisibility(View.VISIBLE);
                    }

                    break;
                case MSGCODE_PREPARDONE: {
                    logDebug("handlemsg MSGCODE_PREPARDONE");
                    // Marks the current value as prepared, so the next onPrepared with the same
                    // value sends PREPARDONE without the 400 ms delay.
                    mPreparedUri = mUploadingUri;
                    mResumePosition = -1;
                    //  start to play
                    updateProgress();
                    mCurrentStatus = PlayerState.PLAYING;
                    // CHECK_START polls until the position passes 0, first after 400 ms and then
                    // every 200 ms, before onVideoPlayStart runs.
                    mHandler.sendEmptyMessageDelayed(MSGCODE_CHECK_START, 400);
                    break;
                }
                case MSGCODE_CHECK_START: {
                    if (mVideoView.getCurrentPosition() > 0){
                        onVideoPlayStart();
                        mHandler.removeMessages(MSGCODE_CHECK_START);
                    } else {
                        mHandler.removeMessages(MSGCODE_CHECK_START);
                        mHandler.sendEmptyMessageDelayed(MSGCODE_CHECK_START, 200);
                    }
                    break;
                }
                case MSGCODE_COMPLETION: {
                    mCurrentStatus = PlayerState.COMPLETED;
                    // Clearing every message stops the progress loop and any pending hide, check
                    // or timeout. The player then shows the replay view, leaves fullscreen,
                    // notifies the completion listener, and stops the timers after the final
                    // report.
                    mHandler.removeCallbacksAndMessages(null);
                    showView(mReplayContainer);
                    mProgressContainer.setVisibility(View.GONE);
                    mTouchProgressView.setVisibility(GONE);
                    mVolumeView.setVisibility(GONE);
                    mTitleView.setVisibility(View.GONE);
                    mCloseBtn.setVisibility(View.GONE);
                    mProgressBarMini.setVisibility(View.GONE);
                    mPlayBtn.setVisibility(GONE);
                    mLoadingView.setVisibility(View.GONE);
                    mProgressBar.setProgress((int)mProgressScale);
                    mProgressBarMini.setProgress((int)mProgressScale);
                    if(isLandscape()) {
                        toggleScreen();
                    }
                    if(mCompletionListener != null){
                        mCompletionListener.execute();
                    }

                    mPlayTimer.suspend();
                    reportFinishMission();
                    mLessThanOneSecondCounter.stop();
                    break;
                }
                case MSGCODE_TIPTIMEOUT: {
                    // Loading lasted past the timeout, so the player pauses and shows a toast, and
                    // the tag lets a later resume mark the tip as known.
                    pausePlayback();
                    final String s = this.getResources().getString(StringResources.video_error_timeout);
                    Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
                    mLoadingView.setTag("hasTip");
                    break;
                }
            }
        } catch (final Throwable e) {
        }
    }

    /**
     * 网络变化弹窗是否展示
     */
    private void showNetworkDialog(OnClickListener onOkClickListener, OnClickListener onCancelClickListener, PopupWindow.OnDismissListener onDismissListener) {
        // Shown only when video data exists. The OK listener is wrapped together with a key built
        // from the video title, the cancel listener is wrapped as well, and night mode follows the
        // template's theme. Failures while showing the dialog are swallowed.
        if (mVideoData != null) {
            String key = "APULL_ACTION_DIALOG_NET:" + mVideoData.title;
            boolean nightMode = false;
            if (mTemplate != null) {
                nightMode = ThemeManager2.isNightTheme(mTemplate.scene, mTemplate.subscene);
            }
            CommonDialogPopupWindow.Builder builder = new CommonDialogPopupWindow.Builder(getContext());
            builder.setMessage(getResources().getString(StringResources.video_net_tip)).setTitle(getResources().getString(StringResources.video_net_title))
                            .setNightMode(nightMode)
                            .setRightBtn(
                                            getResources().getString(StringResources.video_btn_ok),
                                            new ActionBroadcastClickListener(this, key, onOkClickListener))
                            .setLeftBtn(
                                            getResources().getString(StringResources.video_btn_cancel),
                                            new ForwardingClickListener2(this, onCancelClickListener));

            final CommonDialogPopupWindow dialog = builder.create();
            dialog.setOnDismissListener(onDismissListener);
            try {
                dialog.showAtLocation(mVideoView, Gravity.CENTER, 0, 0);
            } catch (Throwable e) {
            }
        }
    }

    private void hideView(View v) {
        // Fades out over 300 ms and sets GONE at once; the fill is not kept because the view is
        // already gone. A view that is not visible is left alone.
        if (v.getVisibility() == View.VISIBLE) {
            AlphaAnimation ani = new AlphaAnimation(1.0f, 0.0f);
            ani.setDuration(300);
            ani.setFillAfter(false);
            v.startAnimation(ani);
            v.setVisibility(View.GONE);
        }
    }
    private void showView(View v) {
        // Fades in over 300 ms and keeps the final alpha; a view that is already visible is left
        // alone.
        if (v.getVisibility() != View.VISIBLE) {
            AlphaAnimation ani = new AlphaAnimation(0.0f, 1.0f);
            ani.setDuration(300);
            ani.setFillAfter(true);
            v.startAnimation(ani);
            v.setVisibility(View.VISIBLE);
        }
    }




    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        // The error step is posted to the handler. Returning true marks the error as handled, so
        // the VideoView skips its own error handling.
        mHandler.post(new UnsupportedErrorRunnable(this));
        return true;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        if(mp != null){
            mp.setOnInfoListener(new MediaInfoListener(this));
            // A prepare that arrives after a pause or after completion is ignored, so that state
            // is kept. Otherwise the state becomes PREPARED, and any pending PREPARDONE is
            // replaced before sending the new one, either at once or after 400 ms.
            if (mCurrentStatus == PlayerState.PAUSING || mCurrentStatus == PlayerState.COMPLETED) {
                return;
            }
            logDebug("onPrepared currentStatus ==" + mCurrentStatus);
            mCurrentStatus = PlayerState.PREPARED;
            mHandler.removeMessages(MSGCODE_PREPARDONE);
            if (mUploadingUri.equals(mPreparedUri)) {
                mHandler.sendEmptyMessage(MSGCODE_PREPARDONE);
            } else {
                mHandler.sendEmptyMessageDelayed(MSGCODE_PREPARDONE, 400);
            }
            mPlayTimer.start();
        }
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        // Completion is queued as one handler message; a completion still pending is dropped
        // first.
        mHandler.removeMessages(MSGCODE_COMPLETION);
        mHandler.sendEmptyMessage(MSGCODE_COMPLETION);
        logDebug("onCompletion");
    }

    public void destroy() {
        try {
            // Runs once. It leaves fullscreen, restores the saved orientation if the activity now
            // differs, saves the tracked position, releases playback, unregisters the network
            // receiver, hides the video, recycles the thumbnail, clears keep-screen-on, and moves
            // AudioManager off the activity context.
            if(!mDestory){
                mDestory = true;
                if(isLandscape()) switchOrientation();
                mViewInterface = null;
                mLessThanOneSecondCounter.stop();

                Activity c = findActivity(getContext());
                if (mSavedOrientation != -999 && c != null && c.getRequestedOrientation() != mSavedOrientation) {
                    c.setRequestedOrientation(mSavedOrientation);
                }
                if(mTempleteInfoData != null){
                    // Saves the tracked position, or -1 when none is tracked.
                    mTempleteInfoData.flag = mResumePosition;
                }
                logDebug("destory");
                release();
                mAdContainer.removeAllViews();
                if (mRec != null) {
                    getContext().unregisterReceiver(mRec);
                    mRec = null;
                }
                if (mOrientationListener != null) {
                    mOrientationListener.disable();
                }
                mVideoContainer.setVisibility(View.GONE);

                // A further step runs 400 ms later through ReleaseRunnable.
                postDelayed(new ReleaseRunnable(this), 400);
                if (mLastthumb != null) {
                    mLastthumb.recycle();
                    logDebug("-----> mLastthumb = null 2");
                    mLastthumb = null;
                }

                if (c != null) {
                    c.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                fixAudioManagerContext(c);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 视频播放器退出时修改系统AudioManager中的Context实例为ApplicationContext  防止内存泄漏 可用于全局处理
     * @param activity
     */
    // Accessors for the listener and task classes of this player.
    public static WeakHandler2 getMessageHandlerOf(ScreenVideoPlayer p) { return p.mHandler; }
    public static void logDebugOf(ScreenVideoPlayer p, String msg) { p.logDebug(msg); }
    public static boolean isDebugEnabledOf(ScreenVideoPlayer p) { return p.debugEnabled; }
    public static VideoItem getVideoDataOf(ScreenVideoPlayer p) { return p.mVideoData; }
    public static PlayerState getPlayStatusOf(ScreenVideoPlayer p) { return p.mCurrentStatus; }
    public static VideoView getVideoViewOf(ScreenVideoPlayer p) { return p.mVideoView; }
    public static ViewGroup getVideoContainerOf(ScreenVideoPlayer p) { return p.mVideoContainer; }
    public static View getAnchorViewOf(ScreenVideoPlayer p) { return p.mAnchorView; }
    public static ImageView getShadowViewOf(ScreenVideoPlayer p) { return p.mShadowView; }
    public static SeekBar getProgressBarOf(ScreenVideoPlayer p) { return p.mProgressBar; }
    public static TextView getProgressTextOf(ScreenVideoPlayer p) { return p.mProgressTextView; }
    public static VideoSeekProgressView getTouchProgressViewOf(ScreenVideoPlayer p) { return p.mTouchProgressView; }
    public static VolumeProgressView getVolumeViewOf(ScreenVideoPlayer p) { return p.mVolumeView; }
    public static AudioManager getAudioManagerOf(ScreenVideoPlayer p) { return p.mAm; }
    public static int getMaxVolumeOf(ScreenVideoPlayer p) { return p.mMaxVolume; }
    public static TimeListener getPlayLengthListenerOf(ScreenVideoPlayer p) { return p.mPlayLengthListener; }
    public static OrientationEventListener getOrientationListenerOf(ScreenVideoPlayer p) { return p.mOrientationListener; }
    public static int getSavedOrientationOf(ScreenVideoPlayer p) { return p.mSavedOrientation; }
    public static void setSavedOrientationOf(ScreenVideoPlayer p, int orientation) { p.mSavedOrientation = orientation; }
    public static boolean isAutoOrientationOf(ScreenVideoPlayer p) { return p.mAutoOrientationEnable; }
    public static int getExpectedOrientationOf(ScreenVideoPlayer p) { return p.getExpectedOrientation(); }
    public static void requestOrientationOf(ScreenVideoPlayer p, Activity activity, boolean force) { p.requestOrientation(activity, force); }
    public static Activity findActivityOf(ScreenVideoPlayer p, Context context) { return p.findActivity(context); }
    public static int getResumePositionOf(ScreenVideoPlayer p) { return p.mResumePosition; }
    public static Bitmap getLastThumbOf(ScreenVideoPlayer p) { return p.mLastthumb; }
    public static void setLastThumbOf(ScreenVideoPlayer p, Bitmap thumb) { p.mLastthumb = thumb; }
    public static boolean isReleasedOf(ScreenVideoPlayer p) { return p.mRelease; }
    // The surface size ("w,h") that the prepared message compares with the last prepared one.
    public static String getCurrentUrlOf(ScreenVideoPlayer p) { return p.mUploadingUri; }
    public static void setCurrentUrlOf(ScreenVideoPlayer p, String value) { p.mUploadingUri = value; }
    public static void showNetworkDialogOf(ScreenVideoPlayer p, OnClickListener ok, OnClickListener cancel, PopupWindow.OnDismissListener dismiss) { p.showNetworkDialog(ok, cancel, dismiss); }
    public static void startPlaybackOf(ScreenVideoPlayer p) { p.startPlayback(); }

    public static void fixAudioManagerContext(Activity activity) {
        if (activity == null) {
            return;
        }

        try {
            // Unwraps the activity's base context one more level when it is a ContextWrapper, then
            // reads its mServiceCache by reflection as a List or an array. Arrays.asList writes
            // through, so clearing a slot also clears the array. For the first AudioManager found,
            // mContext is replaced with the application context and its slot is cleared; any
            // throwable ends the method silently.
            Context c = activity.getBaseContext();
            if (c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }

            if (c == null) {
                return;
            }

            Object cache = ReflectUtils.getFieldValue(c, "mServiceCache");
            if (cache == null) {
                return;
            }

            List<Object> list = null;
            if (cache instanceof List) {
                list = (List<Object>) cache;
            } else if (cache instanceof Object[]) {
                try {
                    Object[] cs = (Object[]) cache;
                    list = Arrays.asList(cs);
                } catch (Exception le) {
                    list = null;
                }
            }

            if (list == null) {
                return;
            }

            int c_size = list.size();
            for (int i=0;i<c_size;i++) {
                Object obj = list.get(i);
                if (obj != null && obj instanceof AudioManager) {
                    Object context = ReflectUtils.getFieldValue(obj, "mContext");
                    if (context != null && context instanceof Context) {
                        ReflectUtils.setFieldValue(obj, "mContext", ((Context)context).getApplicationContext());
                    }
                    list.set(i, null);
                    break;
                }
            }
        } catch (final Throwable e) {
        }
    }

    private boolean switchOrientation() {
        // Returns true when leaving landscape and false when entering it. If the configuration
        // already matches the target, only the layout is switched; otherwise the activity
        // orientation is requested and onConfigurationChanged applies the layout. A reset task is
        // posted 500 ms later in both directions.
        Activity c = findActivity(getContext());
        boolean returnNumber = true;
        if (isLandscape()) {
            if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                onScreenChange(true);
            } else {
                c.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            postDelayed(new ResetOrientationRunnable(this), 500);
        } else {
            if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                onScreenChange(false);
            } else {
                c.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            postDelayed(new ResetOrientationTask(this), 500);
            returnNumber = false;
        }
        return returnNumber;
    }

    private Activity findActivity(Context c) {
        // An Activity context is returned directly. Otherwise the method climbs from the anchor
        // parent, the anchor, or this view, checks each parent's context, and returns null at the
        // root.
        if(c instanceof Activity){
            return (Activity)c;
        }else{
            View tag = this;
            if(mAnchorParent != null ) tag = mAnchorParent;
            else if(mAnchorView != null) tag = mAnchorView;

            while(tag != null) {
                ViewParent parent = tag.getParent();
                if(parent != null && (parent instanceof View)){
                    c = ((View)parent).getContext();
                    if(c != null && (c instanceof Activity)){
                        return (Activity)c;
                    }else{
                        tag = (View)parent;
                    }
                }else{
                    return null;
                }
            }
            return null;
        }
    }

    public boolean isLandscape(){
        return !mIsPortrait;
    }

    private int getOrientation(){
        final Configuration configuration = getResources().getConfiguration();
        // Returns ORIENTATION_UNDEFINED when there is no configuration.
        return configuration != null ? configuration.orientation : Configuration.ORIENTATION_UNDEFINED;
    }

    public void toggleScreen() {
        switchOrientation();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig != null){
            try {
                // Any orientation other than portrait, including undefined, is handled as
                // landscape.
                boolean portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
                onScreenChange(portrait);
            } catch (Exception e) {
            }
        }
    }

    private void onScreenChange(boolean isPortrait) {
        logDebug("-----> onScreenChange:isPortrait " + isPortrait + ",needRefreshOnPortrait==" + mRefreshForPortrait + ",mWindowAttr=" + mWindowAttr);

        try {
            // Portrait restores the anchored layouts and either the saved window attributes or a
            // cleared fullscreen. Landscape makes both containers fill the window after copying
            // the current window attributes. The listener is told the fullscreen state even if the
            // layout step throws.
            if(isPortrait){
                mIsPortrait = true;
                if(mRefreshForPortrait) {
                    // After an attach made in landscape, the saved layouts are reapplied only when
                    // the small width is below its height.
                    if (mSmallLayoutParams != null && mSmallLayoutParams.width < mSmallLayoutParams.height) {
                        mVideoCC.setLayoutParams(mSmallLayoutParams);
                        mVideoContainer.setLayoutParams(mLargeLayoutParams);
                    }
                } else {
                    mVideoCC.setLayoutParams(mSmallLayoutParams);
                    mVideoContainer.setLayoutParams(mLargeLayoutParams);
                }

                mSwitchScreenBtn.setSelected(false);
                if(mSupportChangeFeture) {
                    Activity c = findActivity(getContext());
                    if(mWindowAttr != null){
                        c.getWindow().setAttributes(mWindowAttr);
                    }else{
                        UiUtils.clearFullScreen(c);
                    }
                }
                mTouchProgressView.setVisibility(GONE);
                mVolumeView.setVisibility(GONE);
                mCloseBtn.setVisibility(GONE);
            }else{
                mIsPortrait = false;
                mVideoCC.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mVideoContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mSwitchScreenBtn.setSelected(true);
                mTitleView.setVisibility(View.GONE);
                mCloseBtn.setVisibility(View.GONE);
                if(mSupportChangeFeture) {
                    Activity c = findActivity(getContext());
                    WindowManager.LayoutParams p = c.getWindow().getAttributes();
                    if(p != null){
                        mWindowAttr = new WindowManager.LayoutParams();
                        mWindowAttr.copyFrom(p);
                    }
                    UiUtils.setFullScreen(c);
                }
            }
        } catch (Exception e) {
        }
        if(mVideoFullScreenListener != null){
            mVideoFullScreenListener.accept(!isPortrait);
        }

    }

    private void registerNetworkReceiver() {
        // Registered once per player on its context from initViews; destroy unregisters it and
        // clears the field.
        if (mRec == null) {
            try {
                mRec = new NetworkChangeReceiver3(this, null);
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                getContext().registerReceiver(mRec, filter);
            } catch (Exception e) {
            }
        }
    }

    public long getPlayLengthTotal(){
        // Returns -1 before initViews creates the counter.
        return mLessThanOneSecondCounter != null ? mLessThanOneSecondCounter.getElapsed() : -1;
    }

    private void logDebug(String msg){
        if (debugEnabled ) {
            Log.d(TAG, msg);
        }
    }

    private String getReportRef() {
        return (mRefer == null) ? "" : ("&referer=" + mRefer);
    }

    private void reportFinishVideo() {
        // The flag is cleared before reporting, so finishvideo goes out at most once per play,
        // even when there is no video data.
        if (mInPlayLengthReplay) {
            mInPlayLengthReplay = false;
            if (mVideoData != null ) {
                reportEvent("finishvideo");
            }
        }
    }

    /**
     * 上报视频真实播放时长
     */
    private void reportFinishMission() {
        // Sends finishvideo with play_length from mPlayTimer and the referer. TemplateNews
        // templates use the news-item report, other templates need a non-empty name, and without a
        // template nothing is sent.
        if (mVideoData != null && mVideoData.template != null ) {
            int duration = (int) mPlayTimer.getPlayLength();
            if(mVideoData.template instanceof TemplateNews){
                String ext = getReportRef() + ("&play_length="+duration);
                ReportManager2.reportNewsItemShow(getContext(), (TemplateNews) mVideoData.template,
                                "finishvideo", mPlayerPlace, UrlConfig.getClickGifUrl(), ext);
            }else if(mVideoData.template != null && !TextUtils.isEmpty(mVideoData.name)){
                String ext = getReportRef() + ("&play_length="+duration);
                ReportManager2.reportTemplateClick(getContext(), mVideoData.template, "finishvideo",
                        mPlayerPlace ,mVideoData.name, ext);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction()==MotionEvent.ACTION_DOWN){
            // Records the position at each press; the seek-direction reports compare their target
            // against it.
            mTouchDownPos = mVideoView.getCurrentPosition();
        }
        final boolean landscape = isLandscape();
        try {
            // In portrait the touch is not consumed, so it passes on to other handlers.
            if (!landscape)
                return false;

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                    // On lifting a landscape swipe-seek, the touch view's permille is converted to
                    // milliseconds, the direction is reported, and the player seeks, syncs the
                    // bar, hides the view, and resumes if it was not playing.
                    if (mTouchProgressView.getVisibility() == View.VISIBLE) {
                        int time = (int)(mTouchProgressView.getProgress() / mProgressScale * getVideoDuration());
                        if (mTemplate != null ) {
                            mVideoView.getCurrentPosition();
                            String from = mAnchorView != null ? "list" : "detail";
                            String to = time > mTouchDownPos ? "play_speed" : "play_back";
                            ReportManager2.reportClickEvent(getContext(), mTemplate.scene, mTemplate.subscene, mTemplate.referScene, mTemplate.referSubscene,
                                        mTemplate.stype, to, from,
                                        null, mTemplate.u,
                                        (TextUtils.isEmpty(mTemplate.a) ? "" : ("&a=" + mTemplate.a))
                                                + (TextUtils.isEmpty(mTemplate.c) ? "" : ("&c=" + mTemplate.c))
                                                + (TextUtils.isEmpty(mTemplate.s) ? "" : ("&s=" + mTemplate.s))
                                                + (TextUtils.isEmpty(mTemplate.source) ? "" : ("&source=" + mTemplate.source))
                                                + mTemplate.gzh
                            );
                        }
                        mVideoView.seekTo(time);
                        mProgressBar.setProgress(mTouchProgressView.getProgress());
                        mTouchProgressView.setVisibility(GONE);
                        if (!mVideoView.isPlaying()) {
                            resumePlayback();
                        }
                    }
                    mVolumeView.setVisibility(GONE);
                    break;
            }

            // The gesture detector's result decides whether the touch is consumed.
            return mVolumeScroll.onTouchEvent(event);
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Static counterpart of findActivity that returns the Activity's window. It starts from the
     * view's own context and returns null when no Activity context is found up the tree.
     */
    public static Window findWindow(View v) {
        View tag = v;
        Context c = tag.getContext();
        if(c instanceof Activity){
            return ((Activity)c).getWindow();
        }else{
            while(tag != null) {
                ViewParent parent = tag.getParent();
                if(parent != null && (parent instanceof View)){
                    c = ((View)parent).getContext();
                    if(c != null && (c instanceof Activity)){
                        return ((Activity)c).getWindow();
                    }else{
                        tag = (View)parent;
                    }
                }else{
                    return null;
                }
            }
            return null;
        }
    }

    private void reportEvent(String action) {
        // Uses the same template branching as reportFinishMission, with only the referer as extra
        // data.
        if(mVideoData != null && mVideoData.template != null){
            if(mVideoData.template instanceof TemplateNews){
                ReportManager2.reportNewsItemShow(getContext(), (TemplateNews) mVideoData.template, action,
                                mPlayerPlace, UrlConfig.getClickGifUrl(), getReportRef()
                );
            }else if(mVideoData.template != null && !TextUtils.isEmpty(mVideoData.name)){
                ReportManager2.reportTemplateClick(getContext(), mVideoData.template, action, mPlayerPlace,mVideoData.name,
                        getReportRef());
            }
        }
    }

    /**
     * Registered by preparePlayback and replay, which each remove it first.
     */
    private SurfaceHolder.Callback mHolderCallback = new SurfaceCallback(this);

}
