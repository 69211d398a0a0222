/*
 * Builds a news-video detail page as a custom view: a player with an ad strip on top, then a list
 * whose header holds the title, play count, publish date, tags and author row, and whose rows mix
 * comments, related videos and load-more panels. showAt or createNewsVideoPageView sets the
 * activity and intent, then startRender inflates the layout, and initView reads the template and
 * starts loading video info. handleMsg chains the loads: after the first non-empty page of related
 * videos it requests ads, and the MSG_APULLAD result starts comment loading. pageNum_Relate,
 * mLoadStatus and the static CommentLoadMoreItem.lookMoreItem.status are shared by these steps,
 * and the static latestClickToShowVideoDetailTs decides whether a newly started video keeps
 * playing.
 */
package com.qihoo360.newssdk.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.newssdk.comment.InfoPageCommentBar;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.ui.common.NetErrorView;
import com.qihoo360.newssdk.ui.photowall.DragRightDownLayout;
import com.qihoo360.newssdk.video.view.LookMoreView;
import com.qihoo360.newssdk.video.view.PlayEndView;
import com.qihoo360.newssdk.video.view.RelateVideoView;
import com.qihoo360.newssdk.video.view.SimpleRefreshListView;
import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.action.ActivityParamUtil;
import com.qihoo360.newssdk.view.detail.scroll.ColorUtil;
import com.qihoo360.newssdk.view.utils.ViewUtils;
import com.qihoo360.newssdkad.view.AdContainerBase;
import com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommentCacheUtil;
import unnamed.CommentDoneListener;
import unnamed.CommentOperationDialog;
import unnamed.CommentResponse;
import unnamed.Comment;
import unnamed.ViewModeRegistry;
import unnamed.TimeCalcManager;
import unnamed.BackgroundManager;
import unnamed.BackgroundInfo;
import unnamed.ThemeChangeListener4;
import unnamed.ThemeManager2;
import unnamed.NewsLoader;
import unnamed.UrlConfig;
import unnamed.SceneConfig;
import unnamed.ReportManager2;
import unnamed.VideoTemplate;
import unnamed.NewsStats;
import unnamed.VideoStats;
import unnamed.ShareInfo;
import unnamed.ImageOptions;
import unnamed.NewsImageLoader;
import unnamed.ShareData2;
import unnamed.ShareDialog2;
import unnamed.Logger;
import unnamed.FeatureSwitch2;
import unnamed.TextFormatter;
import unnamed.NotchUtils;
import unnamed.ImmersiveUtils;
import unnamed.ErrorTypes;
import unnamed.NetworkUtils3;
import unnamed.NetworkUtil;
import unnamed.TokenProvider;
import unnamed.DeviceIdentifiers;
import unnamed.Logger2;
import unnamed.CommentLoadMoreItem;
import unnamed.PanelType;
import unnamed.FollowResult;
import unnamed.VideoInfo;
import unnamed.CommentApi;
import unnamed.UiUtils;
import unnamed.ShareReplayListener;
import unnamed.LoadMoreListener;
import unnamed.WeakHandler2;
import unnamed.MessageListener;
import unnamed.DownloadConfig;
import unnamed.VideoAdManager;
import unnamed.AppContextHolder;
import unnamed.TempViewListener;
import unnamed.AdSpaceConfig;
import unnamed.DimenIds;
import unnamed.DrawableResources2;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.StringResources;
import unnamed.StyleResources;
import unnamed.NewsSdkResourceIds;
import unnamed.PlayerCallbackAdapter;
import unnamed.DisplayOptions;
import unnamed.ImageDisplayOptionsBuilder;
import unnamed.SdkParams;

public class NewsVideoViewPage extends NewsBasePageView implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CommentDoneListener, ThemeChangeListener4,
        LoadMoreListener, MessageListener {
    /**
     * Extra key read in initView into startPosition; when the key, the extras or the intent is
     * missing, startPosition stays 0.
     */
    public static final String KEY_START_POSITION = "key_start_position";
    private static final String TAG = "NewsVideoViewPage";

    /**
     * Logger bound to the video-detail error type; loadRelateVideo logs the page number through
     * it.
     */
    private static Logger aLog() {
        return Logger.getLogger(ErrorTypes.VIDEO_DETAIL);
    }

    /**
     * What handleMsg switches on. MSG_APULLAD carries the ad template list; MSG_RELATEVIDEO
     * carries a page of related-video templates.
     */
    final private int MSG_RELATEVIDEO = 241;
    final private int MSG_APULLAD = 242;
    /**
     * Read once per instance; only gates printing the stack trace of exceptions caught in
     * onItemClick.
     */
    boolean DEBUG = SdkParams.isDebug();

    /**
     * Static, so it is shared by every page instance. It is set on a play-button tap and on a
     * related-video click, and playUrl pauses the new video when more than 4000 ms have passed
     * since then. Example: a tap at time T whose video starts at T+1500 keeps playing; one that
     * starts at T+5000 is paused.
     */
    public static long latestClickToShowVideoDetailTs = 0;

    /**
     * 预下载广告app
     */
    private boolean mIsPreDownloadVideoAdApp = false;

    // 显示加载圈
    View mZmLoading;

    /**
     * Filled from KEY_START_POSITION in initView only after the template check passes.
     */
    int startPosition;

    /**
     * 标识视频页面要求的活动窗口
     */
    Activity mActivity;

    /**
     * 视频页面推荐列表抬头
     */
    private View mHeaderView;

    /**
     * 页面启动Intent
     */
    private Intent mIntent;

    /**
     * 组成RecommendList抬头的标题栏
     */
    private TextView mTitleV;

    private TextView mTagV;
    /**
     * Hidden on every header refresh and toggled by taps on the title container; mTitleArraw's
     * selected state mirrors whether it is shown.
     */
    private View pubTimeContainer;
    private TextView mPubTimeV;
    private ImageView mTitleArraw;

    /**
     * zmDivider is shown or hidden together with the author row; updateTheme recolours both
     * dividers with the header divider colour.
     */
    private View zmDivider;
    private View zmDivider2;

    /**
     * 组成RecommendList抬头的视频简介
     */
    private TextView mContent;

    /**
     * 组成RecommendList抬头的标题栏：播放次数
     */
    private TextView mPlayTimeV;

    /**
     * Author row, visible only when the loaded video info carries zmtInfo.
     */
    private View mZMcontainer;

    private TextView mZmName;
    private ImageView mZmAvatar;
    /**
     * Its selected state doubles as the follow state: setAttentonStatus writes it, and onClick
     * reads it to choose between following and unfollowing.
     */
    private TextView mZmAttention;

    /**
     * 视频贴片广告配置
     */
    Bundle videoAdConfig;

    /**
     * True only when the resolved theme id equals the night style; it picks which ColorUtil.G11
     * entry colours the list background.
     */
    boolean mIsNight;

    /**
     * 顶部的视频栏
     */
    LinearLayout mVideoContainer;

    /**
     * 视频栏
     */
    CommonVideoPlayer mVideoPlayer;

    /**
     * End-of-play overlay added into the player. While it is visible, doWhenPaused leaves the
     * player alone, and playWithNetCheck hides it before a new play.
     */
    PlayEndView mPlayEndView;

    /**
     * 待存入缓存的评论
     */
    List<Comment> cacheList;

    /**
     * 是否需要存入缓存的标志
     */
    boolean needSaveCache;

    /**
     * 评论栏
     */
    InfoPageCommentBar mCommentBar;

    /**
     * 评论及相关推荐列表
     */
    SimpleRefreshListView mListView;

    /**
     * 视频下方的广告位
     */
    VideoPlayerAdView mVpAdView;

    /**
     * 缓存的广告模板数据
     */
    List<TemplateBase> adTemplateCache;

    AdContainerBase localAdView;

    /**
     * 重试时使用的视频模板
     */
    TemplateBase retryTempLate;

    /**
     * 重试时使用的视频地址
     */
    String retryData;

    /**
     * 加载视频信息的AyncTask
     */
    private AsyncTask<String, Integer, VideoInfo> loadRelateVideoInfoTask;

    /**
     * 加载评论列表的AyncTask
     */
    private AsyncTask<String, Integer, Object> loadCommentTask;

    /**
     * 视频抬头模板
     */
    TemplateNews mTemplateData;

    /**
     * Result of the latest video-info load, null until one completes. doShare and doAttenTion
     * return early while it is null.
     */
    VideoInfo mVideoInfo;

    /**
     * Created in initView only when the intent yields a TemplateNews; it holds every list panel
     * (comments, related videos, look-more, tips) below the header.
     */
    CommentLoadMoreItem mAdapter;

    /**
     * 是否判断过本地缓存
     */
    boolean hasCheckCache;

    /**
     * LOCAL_CODE_NO_NET and PROGRESS_PARSE_VIDEO_FAIL share the value -1.
     * setShowNetError(LOCAL_CODE_NO_NET) therefore falls into the parse-failure case: the error
     * view is shown and the list is cleared.
     */
    private final int LOCAL_CODE_NO_NET = -1; // 网络 error栏展示
    private final int LOCAL_CODE_NO_ERROR = 0; // 初始化
    private final int LOCAL_CODE_PARSE_VIDEO_FAIL = 1; // 解析失败：问题视频提示
    private final int LOCAL_CODE_PARSE_VIDEO_OUT_OR_NOT_EXISTS = 2; // 视频已下线
    private final int LOCAL_CODE_LOAD_EXT_INFO_FAIL = 3; // 扩展信息加载失败，可忽略
    private final int PROGRESS_PARSE_VIDEO_FAIL = -1; // 网络 error栏展示

    private final int PROGRESS_SET_TITLE = 1; // 第一步：设置标题等简单信息
    private final int PROGRESS_PLAY_VIDEO = 2; // 第二步：播放视频
    private final int PROGRESS_UPDATE_ZANCAI = 3; // 第三步：更新赞/踩的信息
    private final int PROGRESS_UPDATE_ATTENTION = 4; // 第四步：更新关注的信息

    int pageNum_Comment = 1; // 评论页码
    private final int num = 8; // 每页评论数
    /**
     * Zero means the first related page. loadRelateVideo then clears the adapter and sends
     * fromRecommend 0, and later pages send 2. handleMsg increments it once per non-empty page,
     * and resetStatus sets it back to 0.
     */
    private int pageNum_Relate = 0; // 默认从0开始
    private final int num_relate = 7; // 每页相关视频数

    /**
     * 是否还有更多/相关视频
     */
    boolean hasMoreRelate;

    /**
     * Selects what onLoadNextPage fetches; null is handled like a finished list.
     */
    NewsVideoViewPage$LOADSTATUS mLoadStatus;

    /**
     * 触发NetErrorView展示的标识变量
     */
    int progressPercent = -1;

    /**
     * 网络异常提越View
     */
    private NetErrorView mNetErrorView;

    /**
     * Taken from the intent in startRender; initView falls back to the template's own scene data
     * when the intent has none. Callers check it for null throughout.
     */
    SceneConfig sceneCommData;
    private View mRootView;
    private DragRightDownLayout rootContainer;
    /**
     * Created in initView; loadApullAd obtains its MSG_APULLAD message from it.
     */
    WeakHandler2 mWeakHandler;

    /**
     * startRender sends it an empty message delayed by 10 s. It also runs the attach/detach
     * runnables and the delayed tasks posted from resume, errors and configuration.
     */
    final NewsVideoViewPage$LoopHandler mHandler = new NewsVideoViewPage$LoopHandler(this);

    /**
     * 定义canclebtn多次点击的限制
     */
    private long mLastClick;
    /**
     * Minimum gap in ms between two accepted clicks in isClickTooFast.
     */
    private long mClickInterval = 500;

    /**
     * Running follow/unfollow request; doAttenTion starts a new one only when it is absent or
     * finished.
     */
    private AsyncTask<String, Integer, FollowResult> attentionTask;

    boolean isLoadedLocalAd = false;

    /**
     * 调用初始化实例
     */
    public static void startWithData(Context context, String templateStr, SceneConfig sceneCommData) {
        Bundle extras = new Bundle();
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject(templateStr);
            jsonData.put("tt", 3);
        } catch (JSONException e) {
        }
        extras.putString("extra_key_initial_template", jsonData != null ? jsonData.toString() : templateStr);
        extras.putString("extra_key_scene_comm_data", sceneCommData.toJsonString());
        ActionJump.actionJumpVideoPage(context, extras);
    }

    public NewsVideoViewPage(Context context) {
        super(context);
    }

    public NewsVideoViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Order matters: createNewsVideoPageView stores the activity and intent that startRender
     * reads, and the view is added to the container before it inflates its content.
     */
    public static void showAt(Activity activity, ViewGroup container, Intent intent) {
        NewsVideoViewPage view = createNewsVideoPageView(activity, intent);
        container.addView(view);
        view.startRender();
    }

    public static NewsVideoViewPage createNewsVideoPageView(Activity activity, Intent intent) {
        NewsVideoViewPage view = new NewsVideoViewPage(activity);
        view.setData(activity, intent);
        return view;
    }

    /**
     * Must run before startRender: the window, context and intent helpers below all dereference
     * these fields.
     */
    public void setData(Activity activity, Intent intent) {
        mActivity = activity;
        mIntent = intent;
    }

    public Intent getIntent() {
        return mIntent;
    }

    /**
     * Valid only after setData; with a null mActivity these helpers throw.
     */
    private Window getActivityWindow() {
        return mActivity.getWindow();
    }

    final Context getBaseContext() {
        return mActivity.getBaseContext();
    }

    final Context getApplicationContext() {
        return mActivity.getApplicationContext();
    }

    @Override
    public void startRender() {
        // Clears static state of the ad and related-video views before anything is built;
        // onDestroy releases the same state at the end.
        VideoPlayerAdView.resetState();
        RelateVideoView.resetState();
        sceneCommData = ActivityParamUtil.getSceneCommDataWithIntent(getIntent());

        if (sceneCommData != null) {
            // For scenes flagged to force-show-on-top, the show-when-locked, dismiss-keyguard and
            // fullscreen flags are OR-ed into the window's current attribute object.
            if (ViewModeRegistry.isForceShowOnTop(sceneCommData.scene, sceneCommData.subscene)) {
                WindowManager.LayoutParams lp = getActivityWindow().getAttributes();
                lp.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
                lp.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
        }
        // Inflation must precede initView, which looks up all children of this layout with
        // findViewById.
        mRootView = inflate(mActivity, LayoutIds2.newssdk_activity_videoinfo, this);
        initView();
        mHandler.sendEmptyMessageDelayed(0, 10000);
        // Themes by the page's own scene, or by scene 0/0 when no scene data came with the intent.
        if (sceneCommData != null) {
            updateTheme(sceneCommData.scene, sceneCommData.subscene);
        } else {
            updateTheme(0, 0);
        }

        if (sceneCommData != null) {
            // Registered under this instance's hashCode string; onDestroy removes it with the same
            // key.
            ThemeManager2.addDetailThemeListener(sceneCommData.scene, sceneCommData.subscene, hashCode() + "", this);
        }

        // The ad decision uses the SDK's fixed video-info scene, not sceneCommData. getChannel can
        // read mTemplateData here because initView has already set it.
        int scene = SdkParams.getVideoInfoScene();
        int subscene = SdkParams.getVideoInfoSubsceneNews();
        Logger2.debug(TAG, "scence:", scene, subscene, "");

        if (FeatureSwitch2.isEnabled()) {
            if (NewsLoader.getVideoAdType(scene, subscene, getChannel()) != 0) {
                videoAdConfig = AppContextHolder.getVideoAdConfig();
                Logger2.debug(TAG, "policy 配置视频内容需要显示贴片广告");
            }
        }

        // On devices with a portrait notch, the content is pushed below the status bar by its
        // height.
        if (NotchUtils.hasNotchInPortrait(getContext())) {
            mRootView.setPadding(0, ImmersiveUtils.getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * Falls back to "youlike" when the template is missing or its channel is empty.
     */
    private String getChannel() {
        return mTemplateData != null && !TextUtils.isEmpty(mTemplateData.channel) ? mTemplateData.channel : "youlike";
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();

        // Resume work runs only while attached. NewsVideoViewPage$1 is posted 100 ms later on the
        // loop handler.
        if (mIsAttachedToWindow) {
            doWhenResume();
            mHandler.postDelayed(new NewsVideoViewPage$1(this), 100);
        }
    }

    final void doWhenResume() {
        try {
            // All steps run inside one try block, so any exception skips the remaining refreshes
            // silently.
            VideoAdManager.getInstance().checkRelateInterval(System.currentTimeMillis());
            if (mVpAdView != null) {
                mVpAdView.refresh();
                // Pre-download happens at most once per page instance, and only when the scene's
                // config asks for both pre-download and silent download.
                if (!mIsPreDownloadVideoAdApp) { // 避免多次预下载
                    if (sceneCommData != null) {
                        DownloadConfig jsonData = VideoAdManager.getInstance().getConfig(sceneCommData.scene, sceneCommData.subscene);
                        if (jsonData != null && jsonData.isPreDownload() && jsonData.isSilentDownload()) {
                            VideoPlayerAdView.setPreDownloadConfig(jsonData);
                            VideoAdManager.getInstance().handleDownloadClick(mVpAdView, jsonData, false, true, true, 1);
                            mIsPreDownloadVideoAdApp = true;
                        }
                    }
                }
            }


            if (mCommentBar != null) {
                mCommentBar.refreshCommentNum();
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            // The follow state is re-read from CommentApi on every resume, so a follow changed on
            // another screen shows up here.
            if (mVideoInfo != null && mVideoInfo.zmtInfo != null && !TextUtils.isEmpty(mVideoInfo.zmtInfo.id)) {
                setAttentonStatus(CommentApi.isFollowedId(mVideoInfo.zmtInfo.id));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityPause() {
        doWhenPaused();
    }

    final void doWhenPaused() {
        // The player is paused unless the end-of-play overlay is visible. super.onActivityPause
        // sits outside the try block, so it runs even if pausing throws.
        try {
            if (mVideoPlayer != null) {
                if (mPlayEndView == null || mPlayEndView.getVisibility() != View.VISIBLE) {
                    mVideoPlayer.pause();
                }
            }
        } catch (Exception e) {
        }
        super.onActivityPause();
    }

    private Runnable delayAttachRunnable = new AttachRunnable(this);

    private Runnable delayDetachRunnable = new DetachRunnable(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both pending runnables are removed before posting, so a quick detach/attach pair
        // collapses to the last event. Example: a detach at T and an attach at T+50 leave only the
        // attach runnable, which runs at T+150.
        mHandler.removeCallbacks(delayDetachRunnable);
        mHandler.removeCallbacks(delayAttachRunnable);
        mHandler.postDelayed(delayAttachRunnable, 100);

        Logger2.debug(TAG, "attachwin");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors onAttachedToWindow: only the latest attach or detach event survives the 100 ms
        // delay.
        mHandler.removeCallbacks(delayDetachRunnable);
        mHandler.removeCallbacks(delayAttachRunnable);
        mHandler.postDelayed(delayDetachRunnable, 100);
        Logger2.debug(TAG, "detachwin");
    }

    /**
     * 横竖屏切换时隐藏评论bar、close按钮等。
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // The default branch covers every orientation other than portrait, landscape included.
            // There the comment bar and close button are hidden and the drag container's
            // directions are disabled. Any exception, such as views not yet initialised, is
            // swallowed.
            ViewUtils.hideStatusBarFitCutout(mActivity);
            if (newConfig != null) {
                switch (newConfig.orientation) {
                    default:
                        mCommentBar.setVisibility(View.GONE);
                        rootContainer.setDirectionEnabled(false, false);
                        findViewById(ResourceIds3.vinfo_closebtn).setVisibility(View.GONE);
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        // In portrait the comment bar comes back only when login is supported,
                        // matching initCommentBar.
                        if (SdkParams.isSupportLogin()) {
                            mCommentBar.setVisibility(View.VISIBLE);
                        }
                        rootContainer.setDirectionEnabled(true, false);
                        findViewById(ResourceIds3.vinfo_closebtn).setVisibility(View.VISIBLE);
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (mVideoPlayer != null) {
                // The stop report is made while the player still exists, so its play length is
                // read before release.
                VideoStats.reportStopVideo(mActivity.getApplicationContext(), mVideoPlayer.getPlayLength(),
                        mTemplateData, "detail");
                // 先停止播放，释放播放器
                mVideoPlayer.release();
            }

            // Comments posted on this page but not yet stored are saved under the video's wapUrl.
            if (needSaveCache && mVideoInfo != null) {
                CommentCacheUtil.saveComments(mActivity, mVideoInfo.wapUrl, cacheList);
            }

            UiUtils.cancelTasks(true, loadCommentTask, loadRelateVideoInfoTask,
                    zanCaiTask, attentionTask);
        } catch (Exception e) {
        }

        // Resets the timer type 3 that handleTimer adds to, and removes the theme listener under
        // the key used in startRender.
        if (sceneCommData != null) {
            TimeCalcManager.reset(sceneCommData, 3);
            ThemeManager2.removeDetailThemeListener(sceneCommData.scene, sceneCommData.subscene, hashCode() + "");
        }
        super.onDestroy();
        RelateVideoView.releaseState();
        VideoPlayerAdView.releaseState();
    }

    private void initView() {
        mVideoContainer = (LinearLayout) findViewById(ResourceIds3.vinfo_videocontainer);

        // The list view must be looked up before initListTitleHeader, which adds the header view
        // to it.
        mListView = (SimpleRefreshListView) findViewById(ResourceIds3.vinfo_listview);
        initCommentBar();

        findViewById(ResourceIds3.vinfo_closebtn).setOnClickListener(this);
        findViewById(ResourceIds3.vinfo_playbtn).setOnClickListener(this);
        findViewById(ResourceIds3.vinfo_thumbcontainer).setOnClickListener(this);
        initListTitleHeader();

        mWeakHandler = new WeakHandler2(this);

        // 视频页面不支持下拉刷新
        mListView.setPullRefreshEnable(false);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnLoadNextPageListener(this);

        // A template that is missing or not a TemplateNews ends the page through finish, before
        // any adapter or player is built.
        TemplateBase temp = ActivityParamUtil.getTemplateWithIntent(getIntent());
        if (temp != null) {
            if (temp instanceof TemplateNews) {
                mTemplateData = (TemplateNews) temp;
            }
        }

        if (mTemplateData == null) {
            finish();
        } else {
            if (sceneCommData == null)
                sceneCommData = mTemplateData.getSceneCommData();
            if (getIntent() != null) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    startPosition = extras.getInt(KEY_START_POSITION, 0);
                }
            }
            // The adapter is themed by the root scene, not the current scene.
            int resId;
            if (sceneCommData != null) {
                resId = ThemeManager2.getThemeResId(sceneCommData.rootScene, sceneCommData.rootSubscene);
            } else {
                resId = ThemeManager2.getThemeResId(0, 0);
            }

            mAdapter = new CommentLoadMoreItem(mActivity, mTemplateData, resId, sceneCommData);
            mListView.setAdapter(mAdapter);

            // The player is created before loading starts. On Wi-Fi the load runs at once;
            // otherwise a DelayedLoadRunnable is posted on the title view after 500 ms.
            initVideoPlayer();
            mTitleV.setText(mTemplateData.t);
            if (!NetworkUtils3.isWifi(mActivity)) {
                mTitleV.postDelayed(new DelayedLoadRunnable(this), 500);
            } else {
                loadVideoInfoWithNetCheck();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is offered to the player first; it is passed on only when the player does not
        // consume it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVideoPlayer != null && mVideoPlayer.handleBackPressed()) {
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press goes to the ad view first.
        if (mVpAdView != null && mVpAdView.onKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving within mClickInterval of the last accepted click are dropped. Each
        // branch runs inside a try block whose exceptions are swallowed.
        if (!isClickTooFast()) {
            try {
                if (v.getId() == ResourceIds3.vinfo_closebtn) {
                    finish();
                } else if (v.getId() == ResourceIds3.vinfo_playbtn || v.getId() == ResourceIds3.vinfo_thumbcontainer) {
                    // The tap asks for playback, so playUrl does not pause it as a late start.
                    latestClickToShowVideoDetailTs = System.currentTimeMillis();
                    // Plays the known URI when info is loaded; otherwise, when an offline start
                    // left retryData, it resets the player and reloads with the retry template.
                    if (mVideoInfo != null && mVideoInfo.getPlayUri() != null) {
                        playWithNetCheck(mVideoInfo.title, mVideoInfo.getPlayUri().toString());
                    } else if (!TextUtils.isEmpty(retryData)) {
                        mVideoPlayer.reset();
                        loadVideoInfo(retryData, retryTempLate, false);
                    }
                } else if (v.getId() == ResourceIds3.cbar_commenticon) {
                    // Jumps to the comment panel, found at weight 4. When it already starts at or
                    // before the last visible row, the list returns to the top. Otherwise the
                    // target is the header count plus pos, clamped to the last adapter index.
                    // Example: 1 header, pos 10 and 8 items give min(11, 7) = 7, and
                    // ScrollToCommentTask follows 200 ms later.
                    int curVisiblePosition = mListView.getFirstVisiblePosition();
                    int pos = mAdapter.getPanelStartPosition(4f);
                    int maxVisiblePosition = mListView.getLastVisiblePosition();
                    if (pos <= curVisiblePosition || pos <= maxVisiblePosition) {
                        mListView.setSelection(0);
                    } else {
                        int position = Math.max(0, mListView.getHeaderViewsCount() + pos);
                        position = Math.min(position, mAdapter.getCount() - 1);
                        mListView.setSelection(position);

                        mListView.postDelayed(new ScrollToCommentTask(this), 200);
                    }
                    NewsStats.reportClick(mActivity.getApplicationContext(), mTemplateData, "detail_bottom");
                } else if (v.getId() == ResourceIds3.cbar_sharebtn) {
                    doShare("detail_bottom_video");
                } else if (v.getId() == ResourceIds3.vinfo_titlecontainer) {
                    // Collapses the date/tag area if it is open; it opens only when tags exist or
                    // the publish time is positive.
                    if (pubTimeContainer.getVisibility() == View.VISIBLE) {
                        pubTimeContainer.setVisibility(View.GONE);
                        mTitleArraw.setSelected(false);
                    } else if (mVideoInfo.tags != null || mVideoInfo.publishTime > 0) {
                        pubTimeContainer.setVisibility(View.VISIBLE);
                        mTitleArraw.setSelected(true);
                    }
                } else if (v.getId() == ResourceIds3.vinfo_zmtattention) {
                    // isSelected is read again after the task starts: a not-selected button
                    // reports "guanzhu" and a selected one "guanzhu_c", each with the author id as
                    // ext.
                    doAttenTion(!mZmAttention.isSelected());

                    if (!mZmAttention.isSelected()) {
                        ReportManager2.reportTemplateClickExt(mActivity, mTemplateData, "guanzhu", "guanzhu_vdetail", UrlConfig.getSrvC2Url(), "", "&ext=" + mVideoInfo.zmtInfo.id);
                    } else {
                        ReportManager2.reportTemplateClickExt(mActivity, mTemplateData, "guanzhu_c", "guanzhu_vdetail", UrlConfig.getSrvC2Url(), "", "&ext=" + mVideoInfo.zmtInfo.id);
                    }
                } else if (v.getId() == ResourceIds3.vinfo_zmtAvatar || v.getId() == ResourceIds3.vinfo_zmtname) {
                    // A logged-in user gets a login cookie appended, others a URL-encoded token.
                    // "#video" is appended last, and the page opens with its comment bar hidden.
                    if (!TextUtils.isEmpty(mVideoInfo.zmtInfo.homeUrl)) { // 点击进入自媒体
                        String urlWithToken = null;
                        if (CommentApi.checkLogin(mActivity, false)) {
                            String cookie = CommentApi.buildLoginCookie(mActivity);
                            urlWithToken = mVideoInfo.zmtInfo.homeUrl + "&cookie=" + cookie;
                        } else {
                            urlWithToken = mVideoInfo.zmtInfo.homeUrl + "&token=" + URLEncoder.encode(TokenProvider.getToken(mActivity), "UTF-8");
                        }
                        urlWithToken += "#video";

                        Bundle extras = new Bundle();
                        extras.putBoolean("hide_commentbar", true);
                        if (sceneCommData != null) {
                            extras.putString("extra_key_scene_comm_data", sceneCommData.toJsonString());
                        }
                        ActionJump.actionJumpUrl(mActivity, urlWithToken, extras);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Set only when the feature switch is on, in initVideoCoverAd.
     */
    TempViewListener videoCoverListener;

    @Override
    public boolean onViewBackPressed() {
        boolean isHandled;
        // In full screen, back returns the player to portrait and is consumed; otherwise the base
        // class decides.
        if (mVideoPlayer.isFullScreen()) {
            mVideoPlayer.setToPortrait(); // 使内部的属性isFullScreen也置为falses
            isHandled = true;
        } else {
            isHandled = super.onViewBackPressed();
        }

        return isHandled;
    }

    /**
     * 播放网络视频.
     */
    private void playUrl(String url) {
        // Reset before play so that a previous video's state does not carry over. The play report
        // is sent even when the video is paused right after.
        mVideoPlayer.reset();
        mVideoPlayer.play(url);
        VideoStats.reportPlayVideo(mActivity.getApplicationContext(), mTemplateData, "detail");

        // 距上次点击相关视频超过4秒时暂停播放
        if ((System.currentTimeMillis() - latestClickToShowVideoDetailTs) > 4000L) {
            mVideoPlayer.pause();
        }
    }

    /**
     * 初始化视频播放器.
     */
    private void initVideoPlayer() {
        // Any earlier ad view is detached from its parent before a new one is created, so a second
        // call leaves no orphaned ad strip.
        if (mVpAdView != null) {
            if (mVpAdView.getParent() != null) {
                if (mVpAdView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mVpAdView.getParent()).removeView(mVpAdView);
                }
            }
        }

        Rect rect = new Rect();
        int containerHeight = (int) getResources().getDimension(DimenIds.videoinfo_videoheight);
        rect.top = 0;
        rect.bottom = containerHeight;
        mVideoPlayer = new CommonVideoPlayer(mActivity.getBaseContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                containerHeight);
        mVideoPlayer.setLayoutParams(layoutParams);
        mVideoPlayer.setVideoPlayerStatusListener(playerStatusListener);
        mVideoPlayer.setOnMoreClickListener(new MoreClickListener(this));
        mVideoPlayer.setShowMoreMode(CommonVideoPlayer.MODE_ALL);
        mVideoContainer.addView(mVideoPlayer);

        mPlayEndView = PlayEndView.inflate(mActivity.getBaseContext());
        mPlayEndView.setVisibility(View.GONE);
        mPlayEndView.setUiClickLitener(playEndViewClickListener);

        mVideoPlayer.addCustomView(mPlayEndView);
        // reversePortrait is true when no login provider is set or the provider's type is 2.
        mVideoPlayer.reversePortrait = (SdkParams.getLoginProvider() == null) || (SdkParams.getLoginProvider().getType() == 2);
        updateTitleViewByScreenMode(false);

        mVpAdView = new VideoPlayerAdView(mActivity.getBaseContext());
        mVideoContainer.addView(mVpAdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(DimenIds.vp_ad_container_height)));
        mVpAdView.refresh();
        mVpAdView.setOnClickListener(new AdClickListener(this));
        ViewGroup.LayoutParams videoThumbViewParams = findViewById(ResourceIds3.vinfo_thumbcontainer).getLayoutParams();
        // The thumbnail area covers the player plus the ad strip when the ad is visible. Example:
        // a 200 px player and a 40 px strip give 240 px; with the ad gone it is 200 px.
        int videoThumbHeight = mVpAdView.getVisibility() != View.GONE ?
                getResources().getDimensionPixelSize(DimenIds.vp_ad_container_height) : 0;
        videoThumbViewParams.height = getResources().getDimensionPixelSize(DimenIds.videoinfo_videoheight) + videoThumbHeight;
        mVpAdView.bindThumbView(findViewById(ResourceIds3.vinfo_thumbcontainer),
                getResources().getDimensionPixelSize(DimenIds.videoinfo_videoheight));
        initVideoCoverAd();
    }

    private void initVideoCoverAd() {
        // The cover-ad listener exists only when the feature switch is on.
        if (FeatureSwitch2.isEnabled()) {
            videoCoverListener = new VideoCoverListener(this);
        }
    }

    /**
     * 初始化评论栏.
     */
    private void initCommentBar() {
        // This page handles the bar's comment and share buttons in onClick through their cbar ids.
        // The whole bar is hidden when login is not supported.
        mCommentBar = (InfoPageCommentBar) findViewById(ResourceIds3.vinfo_commentbar);
        mCommentBar.markCommented();
        mCommentBar.setCommentDoneListener(this);
        mCommentBar.setCommentBtnClickL(NewsVideoViewPage.this);
        mCommentBar.setOnShareClick(NewsVideoViewPage.this);
        if (!SdkParams.isSupportLogin()) {
            mCommentBar.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化抬头.
     */
    private void initListTitleHeader() {
        // Inflated without a parent and added as a list header, so the title, author row and
        // network error view all scroll with the list.
        View view = View.inflate(mActivity, LayoutIds2.newssdk_view_videoinfo_header, null);

        mTitleV = (TextView) view.findViewById(ResourceIds3.vinfo_titlev);
        mTitleArraw = (ImageView) view.findViewById(ResourceIds3.vinfo_titlearraw);
        mPlayTimeV = (TextView) view.findViewById(ResourceIds3.vinfo_playcount);
        pubTimeContainer = view.findViewById(ResourceIds3.vinfo_ptimecontainer);
        mPubTimeV = (TextView) view.findViewById(ResourceIds3.vinfo_ptime);
        mContent = (TextView) view.findViewById(ResourceIds3.vinfo_content);
        mTagV = (TextView) view.findViewById(ResourceIds3.vinfo_tagv);
        view.findViewById(ResourceIds3.vinfo_titlecontainer).setOnClickListener(this);
        mListView.addHeaderView(view);
        mNetErrorView = (NetErrorView) view.findViewById(ResourceIds3.vinfo_neterror);
        mNetErrorView.setRetryListener(new NetErrorRetryListener(this));

        mZMcontainer = view.findViewById(ResourceIds3.vinfo_zmtcontainer);
        zmDivider = view.findViewById(ResourceIds3.vinfo_zmtdivider);
        zmDivider2 = view.findViewById(ResourceIds3.vinfo_zmtdivider2);
        mZmAvatar = (ImageView) view.findViewById(ResourceIds3.vinfo_zmtAvatar);
        mZmLoading = view.findViewById(ResourceIds3.vinfo_zmtloading);
        mZmName = (TextView) view.findViewById(ResourceIds3.vinfo_zmtname);
        mZmAttention = (TextView) view.findViewById(ResourceIds3.vinfo_zmtattention);
        mZmAttention.setOnClickListener(this);
        mZmAvatar.setOnClickListener(this);
        mZmName.setOnClickListener(this);
        mHeaderView = view;
    }

    final void updateTitleViewByScreenMode(boolean isFullScreen) {
        Logger2.print(TAG, isFullScreen);
        // The player's own title is visible only in full screen; INVISIBLE rather than GONE keeps
        // its layout space in portrait.
        if (isFullScreen) {
            mVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        } else {
            mVideoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        }
    }

    private PlayerCallbackAdapter playerStatusListener = new NewsVideoViewPage$13(this);

    /**
     * 用视频信息刷新列表抬头.
     *
     * @param info
     */
    final void refreshInfoHeader(VideoInfo info) {
        // A null info leaves the header unchanged. Each refresh collapses the date/tag area and
        // clears the arrow's selection.
        if (info != null) {
            mTitleV.setText(info.title);
            mPlayTimeV.setText(TextFormatter.formatCount(mActivity, info.playCount) + "次播放");
            pubTimeContainer.setVisibility(View.GONE);
            mTitleArraw.setSelected(false);
            if (info.publishTime > 0) {
                mPubTimeV.setVisibility(View.VISIBLE);
                // The publish time is formatted as year-month-day, followed by the publish suffix;
                // a time of 0 or less hides the date line.
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                String dateText = format.format(info.publishTime);
                String publishData = dateText + "发布";
                mPubTimeV.setText(publishData);
            } else {
                mPubTimeV.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.content)) {
                mContent.setVisibility(View.VISIBLE);
                mContent.setText(info.content);
            } else {
                mContent.setVisibility(View.GONE);
            }

            // The prefix "标签：" is 3 characters, so the colour span from index 3 covers only the
            // tags. Example: tags a and b build "标签：a b ", and the span runs from 3 to 8.
            if (info.tags != null && info.tags.size() > 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("标签：");
                for (String tag : info.tags) {
                    builder.append(tag).append(" ");
                }

                SpannableString span = new SpannableString(builder);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#406599")), 3, builder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTagV.setVisibility(View.VISIBLE);
                mTagV.setText(span);
            } else {
                mTagV.setVisibility(View.GONE);
            }

            if (info.zmtInfo != null) {
                mZMcontainer.setVisibility(View.VISIBLE);
                zmDivider.setVisibility(View.VISIBLE);

                AvatarLoadListener listener = new AvatarLoadListener(this);
                // The default source icon serves as the loading, empty and failure image for the
                // avatar.
                Drawable drawable = getResources().getDrawable(DrawableResources2.newssdk_news_default_fromicon);

                DisplayOptions options = new ImageDisplayOptionsBuilder().scaleType(ImageOptions.DEFAULT).
                        loadingImage(drawable).
                        emptyImage(drawable).
                        failImage(drawable).
                        listener(listener).build();
                NewsImageLoader.getInstance().displayImageSized(info.zmtInfo.avatarUrl, mZmAvatar, options,
                        sceneCommData != null ? sceneCommData.scene : 0,
                        sceneCommData != null ? sceneCommData.subscene : 0);

                mZmName.setText(info.zmtInfo.name);
            } else {
                mZMcontainer.setVisibility(View.GONE);
                zmDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 视频页面分享短视频内容
     */
    final void doShare(String position) {
        // Nothing is shared until video info has loaded.
        if (mVideoInfo == null) {
            return;
        }

        ShareData2 data = new ShareData2();

        String userName = null;
        if (mVideoInfo.zmtInfo != null) {
            userName = mVideoInfo.zmtInfo.name;
        }
        data.title = mVideoInfo.title;
        // The share link prefers the ext info's share URL and falls back to the wapUrl.
        data.shareUrl = mVideoInfo.extInfo != null ? mVideoInfo.extInfo.shareUrl : mVideoInfo.wapUrl;
        data.url = data.shareUrl;

        if (!TextUtils.isEmpty(mVideoInfo.content)) {
            // With a description, more than 10000 plays adds a bracketed played-count prefix;
            // exactly 10000 does not. Without a description, the author name, if any, prefixes the
            // stock share text.
            if (mVideoInfo.playCount > 10000) {
                data.content = "【" + mActivity.getString(StringResources.video_played, TextFormatter.formatCount(mActivity, mVideoInfo.playCount)) + "】" + mVideoInfo.content;
            } else {
                data.content = mVideoInfo.content;
            }
        } else {
            if (!TextUtils.isEmpty(userName)) {
                data.content = "【" + userName + "】" + mActivity.getString(StringResources.video_share_description);
            } else {
                data.content = mActivity.getString(StringResources.video_share_description);
            }
        }

        // 模式定为视频
        data.type = "v_sj";
        // Positions other than the bottom-bar and finish-player ones add a claim URL and set
        // cancelled. String.valueOf turns a null wapUrl into the text "null" instead of throwing.
        if (!"detail_bottom_video".equals(position)
                && !"detail_finishplayer_video".equals(position)) {
            data.claimUrl = "http://sdk.example/report/detail?url="
                    + URLEncoder.encode(String.valueOf(mVideoInfo.wapUrl)) + "&sign=" +
                    SdkParams.getAppKey() + "&uid=" + DeviceIdentifiers.getUid(mActivity) + "&device=0";
            data.cancelled = true;
        }
        try {
            data.firstImageUrl = mVideoInfo.imageUrl;
        } catch (Throwable e) {
        }

        data.shareSource = new ShareInfo();
        data.shareSource.scene = mTemplateData.scene;
        data.shareSource.subscene = mTemplateData.subscene;
        data.shareSource.referScene = mTemplateData.referScene;
        data.shareSource.referSubscene = mTemplateData.referSubscene;
        data.shareSource.rootScene = mTemplateData.rootScene;
        data.shareSource.rootSubscene = mTemplateData.rootSubscene;
        data.shareSource.stype = mTemplateData.stype;
        try {
            data.shareSource.url = URLEncoder.encode(mVideoInfo.wapUrl);
        } catch (Throwable e) {
        }
        data.shareSource.source = mTemplateData.source;

        data.scene = position;
        // The dialog holds the click listener only through a WeakReference.
        data.clickListener = new WeakReference<>(new NewsVideoViewPage$11(this));
        ShareDialog2.create(mActivity, null, data).showWithAnimation();
    }

    /**
     * 视频播放时，加载点击的评论或推荐列表中的视频.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // 点击位置在HeaderView之后的时候
            int pos = position - mListView.getHeaderViewsCount();
            int code = mAdapter.getPanelType(pos);
            switch (code) {
                // Type 1 is a comment: it opens the comment detail page, which is told whether the
                // comment has no replies.
                case 1:
                    Comment comment = (Comment) mAdapter.getItem(pos);
                    boolean isEmptySubItem = (comment.subNum == 0);
                    CommentInfoPage.launch(mActivity, 0, comment, mVideoInfo.wapUrl, mVideoInfo.reportId,
                            isEmptySubItem, sceneCommData, mTemplateData, mTemplateData != null ? mTemplateData.t : "");
                    break;

                // Type 2 is a related video. Pending comments for the current video are saved
                // first, because mVideoInfo is about to be replaced. The timestamp is set so that
                // playUrl keeps the new video playing.
                case 2:
                    if (NetworkUtils3.isConnected(mActivity)) {
                        VideoTemplate iTemp = (VideoTemplate) mAdapter.getItem(pos);
                        // 在执行该操作前入库数据
                        if (needSaveCache && mVideoInfo != null) {
                            CommentCacheUtil.saveComments(mActivity, mVideoInfo.wapUrl, cacheList);
                            needSaveCache = false;
                            hasCheckCache = false;
                        }
                        mTemplateData.uniqueid = "";
                        latestClickToShowVideoDetailTs = System.currentTimeMillis();
                        loadVideoInfo(iTemp.videoUrl, iTemp, true);
                        ReportManager2.reportTemplateClickExt(mActivity, iTemp, "relate", "v_detail", UrlConfig.getSrvCUrl(), iTemp.url, "");
                    } else {
                        Toast.makeText(mActivity, StringResources.video_error_net, Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Type 3 is the look-more row. The shared static status is set to 1 and the row
                // redrawn before the next related page loads. The load-more report is sent whether
                // or not the network is up.
                case 3:
                    if (NetworkUtils3.isConnected(mActivity)) {
                        CommentLoadMoreItem.lookMoreItem.status = 1;
                        if (view instanceof LookMoreView) {
                            ((LookMoreView) view).setStatus(CommentLoadMoreItem.lookMoreItem.status == 1);
                        }
                        loadRelateVideo(mVideoInfo);
                    } else {
                        String message = getResources().getString(StringResources.net_no_connect_tips);
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    }
                    ReportManager2.reportTemplateClickExt(mActivity, mTemplateData, "load_more", "v_detail", "", "", "&s=y");
                    break;

                // Type 4 opens the comment input only when login is supported.
                case 4:
                    if (SdkParams.isSupportLogin()) {
                        mCommentBar.showInputDialog();
                    }

                    break;
            }
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载视频信息
     *
     * @param videoUrl
     * @param template
     * @param needAddToHistoryBySelf
     */
    @SuppressLint("StaticFieldLeak")
    final void loadVideoInfo(String videoUrl, TemplateBase template, boolean needAddToHistoryBySelf) {
        // Any running load is cancelled first, so only the latest requested video can deliver its
        // result.
        UiUtils.cancelTasks(true, loadRelateVideoInfoTask);
        loadRelateVideoInfoTask = new NewsVideoViewPage$14(this, videoUrl, template, needAddToHistoryBySelf);
        loadRelateVideoInfoTask.execute("");
    }

    final void showVideoParseError() {
        Toast.makeText(getContext(), getResources().getString(StringResources.video_error_parse), Toast.LENGTH_SHORT).show();
    }

    /**
     * 视频播放前调用相应的网络提醒.
     *
     * @param title
     * @param url
     */
    final void playWithNetCheck(String title, String url) {
        // The end overlay is hidden and the title set even when offline; with no network only a
        // toast appears and nothing plays.
        if (mPlayEndView != null && mPlayEndView.getVisibility() == View.VISIBLE) {
            mPlayEndView.setVisibility(View.GONE);
        }
        mVideoPlayer.setTitle(title);
        if (!NetworkUtil.isAvailable(getBaseContext())) {
            String message = getBaseContext().getApplicationContext().getResources().getString(StringResources.video_error_net);
            Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            playUrl(url);
        }
    }

    /**
     * 状态重置.
     */
    final void resetStatus() {
        // Also resets the shared static look-more status and re-enables pull-loading.
        pageNum_Relate = 0;
        CommentLoadMoreItem.lookMoreItem.status = 0;
        mListView.setPullLoadEnable(true);
    }

    /**
     * 视频解析异常时.
     */
    final void setShowNetError(int status) {
        // Codes not listed here are ignored, as is LOCAL_CODE_LOAD_EXT_INFO_FAIL.
        switch (status) {
            case LOCAL_CODE_NO_ERROR:
                mNetErrorView.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                break;

            case PROGRESS_PARSE_VIDEO_FAIL:
            case LOCAL_CODE_PARSE_VIDEO_FAIL:
                mNetErrorView.setVisibility(View.VISIBLE);
                if (mAdapter != null) {
                    mAdapter.clearData();
                    mAdapter.notifyDataSetChanged();
                }

                break;

            // The offline notice is followed 500 ms later by NewsVideoViewPage$15.
            case LOCAL_CODE_PARSE_VIDEO_OUT_OR_NOT_EXISTS:
                Toast.makeText(mActivity, "该视频已下线", Toast.LENGTH_LONG).show();
                mHandler.postDelayed(new NewsVideoViewPage$15(this), 500);
                break;
            case LOCAL_CODE_LOAD_EXT_INFO_FAIL:
                break;
        }
    }

    final void loadVideoInfoWithNetCheck() {
        // 判断是否有网络
        if (!NetworkUtils3.isConnected(mActivity)) {
            retryData = mTemplateData.videoUrl;
            setShowNetError(LOCAL_CODE_NO_NET);
            mListView.setPullLoadEnable(false);
        } else {
            mVideoPlayer.reset();
            loadVideoInfo(mTemplateData.videoUrl, mTemplateData, false);
        }
    }

    /**
     * 加载评论列表中的下一页.
     */
    private void loadCommentNext() {
        // A call made while a comment load is still running is ignored rather than queued.
        if (loadCommentTask == null || loadCommentTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadCommentTask = new NewsVideoViewPage$16(this);
            loadCommentTask.execute("");
        }
    }

    /**
     * 加载相关视频列表中的下一页.
     *
     * @param videoInfoData
     */
    final void loadRelateVideo(VideoInfo videoInfoData) {
        aLog().log(TAG, "#loadRelateVideo : pageNum_Relate = " + pageNum_Relate);
        // Null info loads nothing.
        if (videoInfoData != null) {
            NewsVideoViewPageTemplateListCallback callback = new NewsVideoViewPageTemplateListCallback(this);
            if (pageNum_Relate == 0) {
                mAdapter.clearData();
                mAdapter.notifyDataSetChanged();
            }

            SceneConfig sceneConfig = new SceneConfig();
            sceneConfig.scene = SdkParams.getVideoInfoScene();
            sceneConfig.subscene = SdkParams.getVideoInfoSubsceneNews();
            Logger2.debug(TAG, "relateScene", sceneConfig.scene, sceneConfig.scene);

            if (sceneCommData != null) {
                sceneConfig.referScene = sceneCommData.referScene;
                sceneConfig.referSubscene = sceneCommData.referSubscene;
                sceneConfig.rootScene = sceneCommData.rootScene;
                sceneConfig.rootSubscene = sceneCommData.rootSubscene;
                sceneConfig.sceneStyle = sceneCommData.sceneStyle;
            }
            String channel = getChannel();

            String url;
            // Example: the second request (pageNum_Relate 1) sends fromRecommend 2 and appends
            // "&p=1&n=7" to the relate URL, or to the wapUrl when no relate URL exists.
            int fromRecommend = pageNum_Relate != 0 ? 2 : 0;
            String pageInfo = "&p=" + pageNum_Relate + "&n=" + num_relate;

            if (videoInfoData.extInfo != null && !TextUtils.isEmpty(videoInfoData.extInfo.relateUrl)) {
                url = videoInfoData.extInfo.relateUrl + pageInfo;
                NewsLoader.loadRelateVideos(mActivity, sceneConfig, fromRecommend, channel, 0, 0, url, callback);
            } else {
                url = videoInfoData.wapUrl + pageInfo;
                NewsLoader.loadRelateVideosByWapUrl(mActivity, sceneConfig, fromRecommend, channel, 0, 0, url, callback);
            }
        }
    }

    /**
     * 加载延迟广告
     */
    private void loadApullAd() {

        // Unlike getChannel, an empty string is used here when no channel is set.
        String channel = "";
        if (mTemplateData != null && !TextUtils.isEmpty(mTemplateData.channel)) {
            channel = mTemplateData.channel;
        }

        //策略分配
        SceneConfig sceneConfig = new SceneConfig();
        sceneConfig.scene = SdkParams.getVideoInfoScene();
        sceneConfig.subscene = SdkParams.getVideoInfoSubsceneAd();

        if (sceneCommData != null) {
            sceneConfig.referScene = sceneCommData.referScene;
            sceneConfig.referSubscene = sceneCommData.referSubscene;
            sceneConfig.rootScene = sceneCommData.rootScene;
            sceneConfig.rootSubscene = sceneCommData.rootSubscene;
            sceneConfig.sceneStyle = sceneCommData.sceneStyle;
        }
        // Requests one ad space of type 9 that accepts template 1, tagged with the channel and
        // scenes.
        if (FeatureSwitch2.isEnabled()) {
            HashMap<String, Object> extended = new HashMap<String, Object>();
            List<AdSpaceConfig> adSpaceConfigs = new ArrayList<>();
            AdSpaceConfig adSpaceConfig = new AdSpaceConfig();
            adSpaceConfig.adSpaceType = 9;
            adSpaceConfig.supportTemplates = new int[]{1};
            adSpaceConfigs.add(adSpaceConfig);
            extended.put("action", 0);
            extended.put("channel", channel);
            extended.put("from", 1);

            extended.put("scene", sceneConfig.scene);
            extended.put("subscene", sceneConfig.subscene);
            extended.put("rootScene", sceneConfig.rootScene);
            extended.put("rootSubscene", sceneConfig.rootSubscene);

            AppContextHolder.loadAds(adSpaceConfigs, extended, new ApullAdCallback(this));
        } else {
            // With the feature off, an empty list is still posted as MSG_APULLAD, so handleMsg
            // goes on to load comments.
            Message message = mWeakHandler.obtainMessage(MSG_APULLAD);
            // 设置成空数据
            message.obj = new ArrayList();
            message.sendToTarget();
        }
    }

    private AsyncTask<String, Integer, Object> zanCaiTask;

    /**
     * 允许发起关注
     */
    private void doAttenTion(final boolean isAttenTionOrCancel) {
        // One request at a time; taps made while a request runs are dropped. Nothing starts
        // without author info.
        if (attentionTask == null || attentionTask.getStatus() == AsyncTask.Status.FINISHED) {
            if (mVideoInfo != null && mVideoInfo.zmtInfo != null) {
                attentionTask = new AttentionTask(this, isAttenTionOrCancel);
                attentionTask.execute("");
            }
        }
    }

    final void setAttentonStatus(boolean isAttensioned) {
        // setCompoundDrawables needs explicit bounds, so the icon gets its intrinsic size. Either
        // state leaves the button visible.
        if (isAttensioned) {
            mZmAttention.setText("已关注");
            mZmAttention.setSelected(true);
            Drawable drawable = getResources().getDrawable(DrawableResources2.newssdk_ic_attentioned);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mZmAttention.setCompoundDrawables(drawable, null, null, null);
        } else {
            mZmAttention.setText("+ 关注");
            mZmAttention.setCompoundDrawables(null, null, null, null);
            mZmAttention.setSelected(false);
        }
        mZmAttention.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadNextPage() {
        // A null status is treated like the no-more states: only the footer is updated, with -3.
        if (mLoadStatus != null) {
            switch (mLoadStatus) {
                case MORECOMMENT:
                    loadCommentNext();
                    break;
                case EMPTYCOMMENT:
                    // 如果没有评论，就直接跳到相关推荐中去
                    loadRelateVideo(mVideoInfo);
                    break;
                case NOMORERELATE:
                case NOMORECOMMENT:
                    mListView.checkFooterVisibility(-3);
                    break;
                default:
                    break;
            }
        } else {
            mListView.checkFooterVisibility(-3);
        }
    }

    @Override
    public void onCommentDone(CommentResponse result) {
        // Only errno 0 counts as success. The new comment is added to the comment panel, queued
        // for caching, and counted on the bar, and any error view is cleared.
        if (result != null && result.errno == 0) {
            mAdapter.addComment(result.data, PanelType.COMMENT.getWeight(), true);
            mAdapter.notifyDataSetChanged();
            saveToCache(result.data);
            if (mCommentBar != null) {
                mCommentBar.setCommentNum(mCommentBar.getCommentNum() + 1);
            }
            setShowNetError(LOCAL_CODE_NO_ERROR);
            // When the list had no comments, the first one posted disables pull-loading and adds a
            // look-more row with status 0 below it.
            if (mLoadStatus == NewsVideoViewPage$LOADSTATUS.EMPTYCOMMENT) {
                mListView.setPullLoadEnable(false);
                if (mAdapter.getPanelCount(PanelType.COMMENT.getWeight()) == 1) {
                    CommentLoadMoreItem.lookMoreItem.status = 0;
                    mAdapter.addPanelItem(CommentLoadMoreItem.lookMoreItem, PanelType.LOOKMORE.getWeight());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void saveToCache(Comment result) {
        if (result != null) {
            // Newest comments go to index 0; onDestroy or a related-video click writes the list
            // out.
            if (cacheList == null) {
                cacheList = new ArrayList<>();
            }
            cacheList.add(0, result);
            needSaveCache = true;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            int pos = position - mListView.getHeaderViewsCount();
            int code = mAdapter.getPanelType(pos);
            if (code == 1) {
                Comment comment = (Comment) mAdapter.getItem(pos);
                CommentOperationDialog dialog = new CommentOperationDialog(mActivity);
                dialog.setComment(comment);
                dialog.show();
            }
        } catch (Exception e) {
        }
        // Always consumed, even on non-comment rows; only comment rows open the operation dialog.
        return true;
    }

    @Override
    public void handleMsg(Message msg) {

        switch (msg.what) {
            // Stores the ad results, or clears them when null, then starts comment loading, so
            // comments always follow ads.
            case MSG_APULLAD:
                if (msg.obj != null) {
                    adTemplateCache = (List<TemplateBase>) msg.obj;
                } else {
                    adTemplateCache = null;
                }
                loadCommentNext();
                break;
            case MSG_RELATEVIDEO:
                try {
                    CommentLoadMoreItem.lookMoreItem.status = 0;
                    List<TemplateBase> list = (List<TemplateBase>) msg.obj;
                    if (list != null && list.size() > 0) {
                        mAdapter.addPanelData(list, PanelType.RELATE.getWeight());
                        mAdapter.notifyDataSetChanged();
                        pageNum_Relate++;
                        hasMoreRelate = true;
                        VideoTemplate temp = (VideoTemplate) list.get(list.size() - 1);
                        // More pages exist when the last item's hasMore is 1 or the page was full.
                        // Example: 7 items means more; 5 items whose last hasMore is 0 means none.
                        hasMoreRelate = ((temp.hasMore == 1) || (list.size() >= num_relate)) ? true : false;
                        // The first page scrolls the list to the top and never removes the
                        // look-more row here; only later short pages do.
                        if (pageNum_Relate == 1) {
                            // 第一页时回到列表顶部
                            mListView.setSelection(0);
                        } else {
                            if (!hasMoreRelate) {
                                mAdapter.removePanel(PanelType.LOOKMORE.getWeight());
                                if (mLoadStatus == NewsVideoViewPage$LOADSTATUS.EMPTYCOMMENT) {
                                    mListView.setPullLoadEnable(false);
                                    mAdapter.setPanelTip("到底了", PanelType.LOOKMORE.getWeight());
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // An empty page while online ends the related list; offline, only a toast
                        // appears and hasMoreRelate is left unchanged.
                        if (NetworkUtils3.isConnected(mActivity)) {
                            hasMoreRelate = false;
                            mAdapter.removePanel(PanelType.LOOKMORE.getWeight());
                            if (mLoadStatus == NewsVideoViewPage$LOADSTATUS.EMPTYCOMMENT) {
                                mListView.setPullLoadEnable(false);
                                mAdapter.setPanelTip("到底了", PanelType.LOOKMORE.getWeight());
                            }
                        } else {
                            Toast.makeText(mActivity, StringResources.video_error_net, Toast.LENGTH_SHORT).show();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {}
                // Runs even when processing above threw, since that exception is swallowed.
                mListView.checkFooterVisibility(1);

                // Ads load only right after the first non-empty related page. If that page came
                // back empty, pageNum_Relate stays 0 and this chain does not reach comment
                // loading.
                if (pageNum_Relate == 1) {
                    loadApullAd();
                }

                break;
        }
    }

    private static final int TIME_INTERVAL_IN_SECONDS = 10;// 上报间隔10s

    /**
     * 计时器
     */
    final void handleTimer() {
        // Adds 10 seconds to timer type 3 per call, only while attached and only with scene data;
        // onDestroy resets the same type.
        if (sceneCommData != null && mIsAttachedToWindow) {
            TimeCalcManager.addSecond(sceneCommData, 3, TIME_INTERVAL_IN_SECONDS);
        }
    }

    final void updateTheme(int scene, int subScene) {
        int themeId = ThemeManager2.getThemeResId(scene, subScene);

        mIsNight = themeId == StyleResources.Newssdk_NightTheme;
        // Each colour read has a fallback value for themes that do not define it; the array is
        // recycled at the end.
        TypedArray style = getResources().obtainTypedArray(themeId);
        if (style != null) {
            int backgroundColor = style.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_root_bg,
                    0xffffff);
            if (mRootView != null) {
                mRootView.setBackgroundColor(backgroundColor);
            }
            BackgroundInfo info = BackgroundManager.getBackground(scene, subScene);
            // A custom background replaces the theme colour only for the two transparent themes
            // with a non-empty value: type 0 is a colour string, type 1 a file path decoded to a
            // bitmap. Any decode failure falls back to opaque white.
            if ((themeId == ThemeManager2.transparentTheme || themeId == ThemeManager2.transparentBlueTheme)
                    && (info != null && !TextUtils.isEmpty(info.value))) {
                if (info.type == 0) {
                    mRootView.setBackgroundColor(Color.parseColor(info.value));
                }
                if (info.type == 1) {
                    try {
                        if (new File(info.value).exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(info.value);
                            Drawable drawable = new BitmapDrawable(bitmap);
                            mRootView.setBackgroundDrawable(drawable);
                        }
                    } catch (Throwable e) {
                        mRootView.setBackgroundColor(0xFFFFFFFF);
                    }
                }
            }
            int adapterColor = style.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_news_video_adapter_bg, 0xffffff);
            if (mHeaderView != null) {
                mHeaderView.setBackgroundColor(adapterColor);
            }
            int titleColor = style.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_news_video_header_title_text, 0x2c2c2c);
            if (mTitleV != null) {
                mTitleV.setTextColor(titleColor);
            }

            int title2Color = style.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_news_video_header_divider, 0xc8c8c8);
            if (zmDivider != null) {
                zmDivider.setBackgroundColor(title2Color);
            }
            if (zmDivider2 != null) {
                zmDivider2.setBackgroundColor(title2Color);
            }

            // Every theme other than nightTheme forces the main container white.
            if (themeId != ThemeManager2.nightTheme) {
                View maincontainer = findViewById(ResourceIds3.vinfo_maincontainer);
                maincontainer.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            if (mCommentBar != null) {
                mCommentBar.applyTheme(themeId);
            }
            if (mVideoPlayer != null) {
            }

            Logger2.print(TAG, mIsNight);
            mListView.setBackgroundColor(mIsNight ? ColorUtil.G11[1] : ColorUtil.G11[0]);
            style.recycle();
        }
    }

    private ShareReplayListener playEndViewClickListener = new NewsVideoViewPage$12(this);

    @Override
    public void onThemeChanged(int scene, int subscene) {
        // The arguments are ignored; the page re-themes by its own scene, and does nothing without
        // scene data.
        if (sceneCommData != null) {
            updateTheme(sceneCommData.scene, sceneCommData.subscene);
        }
    }


    private boolean isClickTooFast() {
        long nowClick = SystemClock.uptimeMillis();

        // Only accepted clicks move mLastClick. Example: clicks at 1000 and 1300 ms reject the
        // second, and a click at 1600 ms is accepted and becomes the new reference.
        if (Math.abs(nowClick - mLastClick) < mClickInterval) {
            return true;
        }

        mLastClick = nowClick;

        return false;
    }
}
