/*
 * An Android activity that shows one video's detail page: a player with an ad strip under it, then
 * a list whose header holds the title, play count, date, description, tags and author row,
 * followed by related videos and comments. onCreate sets window flags, wraps the layout in a
 * drag-to-dismiss container and calls initView. initView reads the template from the intent,
 * closes the page if there is none, builds the player and starts the video-info task. handleMsg
 * drives the list: after the first related-video page it calls loadApullAd, and the MSG_APULLAD
 * result then starts the first comment load. Paging state lives in pageNum_Relate, mLoadStatus and
 * the static CommentLoadMoreItem.loadMoreItem.loading flag, and new comments collect in cacheList
 * until saved.
 */
package com.qihoo360.newssdk.page;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.newssdk.comment.InfoPageCommentBar;
import com.qihoo360.newssdk.page.sync.ViewStatusSync;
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

import unnamed.SdkParams;
import unnamed.CommentOperationDialog;
import unnamed.CommentCacheUtil;
import unnamed.CommentDoneListener;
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

/**
 * The activity is its own listener for view clicks, list item clicks and long clicks, finished
 * comments, theme changes, list paging and handler messages, so each of those callbacks below
 * dispatches on ids, adapter types or message codes.
 */
public class NewsVideoPage extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CommentDoneListener,
		ThemeChangeListener4, LoadMoreListener, MessageListener {
	private static final String TAG = "NewsVideoPage";
	/**
	 * Intent extra read in initView into startPosition; when it is absent, startPosition is 0.
	 */
	public static final String KEY_START_POSITION = "key_start_position";

	/**
	 * Builds the launch bundle: the template JSON gains a "tt" field set to 3, and if the string
	 * does not parse, it is passed on unchanged. sceneCommData must not be null, because
	 * toJsonString is called on it without a check.
	 */
	public static void startWithData(Context ctx, String videoTemplateJson, SceneConfig sceneCommData) {
		Bundle bundle = new Bundle();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(videoTemplateJson);
			jsonObject.put("tt", 3);
		} catch (JSONException e) {
		}
		String data = jsonObject != null ? jsonObject.toString() : videoTemplateJson;
		bundle.putString("extra_key_initial_template", data);
		bundle.putString("extra_key_scene_comm_data", sceneCommData.toJsonString());
		ActionJump.actionJumpVideoPage(ctx, bundle);
	}

	/**
	 * Both codes are handled in handleMsg; MSG_APULLAD is also obtained directly from mWeakHandler
	 * in loadApullAd when the ad feature is off.
	 */
	private final int MSG_RELATEVIDEO = 241; // 加载相关视频
	private final int MSG_APULLAD = 242; // 广告pull

	CommonVideoPlayer mVideoPlayer;
	SimpleRefreshListView mListView;
	InfoPageCommentBar mCommentBar;
	private NetErrorView mNetErrorView;
	VideoInfo mVideoInfo;
	PlayEndView mPlayEndView;
	LinearLayout mVideoContainer;
	/**
	 * Only used to print the stack trace of exceptions swallowed in onItemClick.
	 */
	boolean DEBUG = SdkParams.isDebug();

	private TextView mTitleV;
	private TextView mPubTimeV;
	private View pubTimeContainer;
	private TextView mPlayTimeV;
	private TextView mContent;
	private TextView mTagV;
	private View mZMcontainer;
	private ImageView mZmAvatar;
	private TextView mZmName;
	View mZmLoading;
	private TextView mZmAttention;
	private ImageView mTitleArraw;
	private View mHeaderView;
	private View zmDivider;
	private View zmDivider2;
	
	/**
	 * First taken from the intent in onCreate; if that yields null, initView falls back to the
	 * template's own scene data, so the lock-screen check in onCreate sees only the intent value
	 * while the theme and listener calls after initView see the fallback.
	 */
	SceneConfig sceneCommData;
	TemplateNews mTemplateData; // 当前video模板

	private DragRightDownLayout rootContainer;
	private View mRootView;
	/**
	 * The LOCAL_CODE values are the cases of setShowNetError.
	 */
	private final int LOCAL_CODE_NO_NET = -1;
	private final int LOCAL_CODE_NO_ERROR = 0;
	private final int LOCAL_CODE_PARSE_VIDEO_FAIL = 1;
	private final int LOCAL_CODE_PARSE_VIDEO_OUT_OR_NOT_EXISTS = 2;
	private final int LOCAL_CODE_LOAD_EXT_INFO_FAIL = 3;
	private final int PROGRESS_PARSE_VIDEO_FAIL = -1;
	private final int PROGRESS_SET_TITLE = 1;
	private final int PROGRESS_PLAY_VIDEO = 2;
	private final int PROGRESS_UPDATE_ZANCAI = 3;
	private final int PROGRESS_UPDATE_ATTENTION = 4;

	int pageNum_Comment = 1;
	private final int num = 8;
	/**
	 * Zero-based page index of related videos. At 0, loadRelateVideo clears the list first;
	 * handleMsg increments it after each non-empty page, and resetStatus sets it back to 0.
	 */
	private int pageNum_Relate = 0;
	/**
	 * Page size used to detect the last page in handleMsg; the request URLs in loadRelateVideo
	 * hard-code "&n=7", so the two must change together.
	 */
	private final int num_relate = 7;

	/**
	 * Lifecycle marker: 1 after create, 3 while resumed, 2 after pause or a finished drag, 4 on
	 * destroy. handleTimer only counts viewing time while it is 3.
	 */
	private int mActivityStatus = 0;

	boolean mIsNight;
	CommentLoadMoreItem mAdapter;
	/**
	 * Selects what onLoadNextPage does and whether handleMsg and onCommentDone add end-of-list
	 * items; null is treated like "nothing more to load".
	 */
	NewsVideoPage$LOADSTATUS mLoadStatus;
	WeakHandler2 mWeakHandler;
	AdContainerBase localAdView;
	private AsyncTask<String, Integer, Object> zanCaiTask;

	/**
	 * The order matters: setContentView must run before initView, which uses findViewById, and
	 * getChannel in the ad-policy step reads mTemplateData, which initView has just filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivityStatus = 1;

		VideoPlayerAdView.onPageCreate();
		RelateVideoView.onPageCreate();
		// 初始化场景
		sceneCommData = ActivityParamUtil.getSceneCommDataWithIntent(getIntent());

		// The lock-screen and keyguard flags are only added for scenes the registry marks as
		// forced on top.
		if (sceneCommData != null && ViewModeRegistry.isForceShowOnTop(sceneCommData.scene, sceneCommData.subscene)) {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED; // 锁屏时也显示窗口
			attrs.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD; // 解除锁屏
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; // 全屏显示此窗口，这隐藏所有的窗口装饰（除非它们自己在布局中指定）。
		}
		// Fullscreen is applied for every scene, whether or not the check above matched.
		getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// Failures of these window tweaks are ignored so the page still opens.
		try {
			getWindow().setFormat(PixelFormat.TRANSPARENT);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮不暗不锁
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		} catch (Exception e) {
		}

		mRootView = View.inflate(this, LayoutIds2.newssdk_activity_videoinfo, null);
		// The inflated layout is wrapped so a drag can dismiss the page; onConfigurationChanged
		// switches the directions to (false, false) in landscape and back to (true, false) in
		// portrait.
		rootContainer = new DragRightDownLayout(NewsVideoPage.this);
		rootContainer.addView(mRootView);
		rootContainer.setDirectionEnabled(true, false);
		rootContainer.setChangeListener(new DragRightDownLayout.DragEventListener() {
			@Override
			public void onDoneCallback() {
				// A completed drag marks the page as paused and finishes it with no exit
				// animation.
				mActivityStatus = 2;
				finish();
				overridePendingTransition(0, 0);
			}

			@Override
			public void leftDrag(float progress) {

			}
		});
		setContentView(rootContainer);
		initView();
		// Starts the periodic timer on mHandler; the 10000 ms delay matches the 10 seconds
		// handleTimer adds per call.
		mHandler.sendEmptyMessageDelayed(0, 10000);
		if (sceneCommData != null) {
			updateTheme(sceneCommData.scene, sceneCommData.subscene);
		} else {
			updateTheme(0, 0);
		}
		if (sceneCommData != null) {
			// Registered under this instance's hashCode string; onDestroy removes it with the same
			// key.
			ThemeManager2.addDetailThemeListener(sceneCommData.scene, sceneCommData.subscene, "" + hashCode(), this);
		}

		// 加载广告逻辑
		int defaultVideoScene = SdkParams.getVideoInfoScene();
		int defaultVideoSubScene = SdkParams.getVideoInfoSubsceneNews();
		Logger2.log(TAG, "scence:", defaultVideoScene, defaultVideoSubScene, "");
		// videoAdConfig is only filled when the feature switch is on and checkPolicy returns
		// nonzero for the default video scene and the template's channel.
		if (FeatureSwitch2.isFeatureEnabled()) {
			int policypackage = NewsLoader.checkPolicy(defaultVideoScene, defaultVideoSubScene, getChannel());
			if (policypackage != 0) {
				videoAdConfig = AppContextHolder.getAdConfig();
				Logger2.log(TAG, "policy 配置视频内容需要显示贴片广告");
			}
		}
	}

	/**
	 * Returns the template channel, or "youlike" when there is no template or its channel is
	 * empty; loadApullAd uses "" in that case instead.
	 */
	private String getChannel() {
		return (mTemplateData != null && !TextUtils.isEmpty(mTemplateData.channel)) ? mTemplateData.channel
				: "youlike";
	}

	private static Logger aLog() {
		return Logger.getLogger(ErrorTypes.D);
	}

	/**
	 * The status becomes 3 before super.onResume so the timer counts from here. Every step below
	 * is wrapped in one try, so a failure skips the remaining refreshes.
	 */
	@Override
	protected void onResume() {
		mActivityStatus = 3;
		super.onResume();
		try {
			VideoAdManager.getInstance().checkRelateInterval(System.currentTimeMillis());
			// 视频贴片刷新数据
			if (mVpAdView != null) {
				mVpAdView.refresh();

				// 尝试静默下载广告app
				if (!mIsPreDownloadVideoAdApp && sceneCommData != null) {
					DownloadConfig config = VideoAdManager.getInstance().getConfig(sceneCommData.scene,
							sceneCommData.subscene);
					if (config != null) {
						if (config.isPreDownload()) {
							if (config.isSilentDownload()) {
								//开始下载
								VideoPlayerAdView.prepareDownload(config);
								VideoAdManager.getInstance().handleDownloadClick(mVpAdView, config, false, true, true,
										1);
								mIsPreDownloadVideoAdApp = true;
							}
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
			// The follow state is re-read on each resume, so a follow changed on another page
			// shows here.
			if (mVideoInfo != null && mVideoInfo.author != null && !TextUtils.isEmpty(mVideoInfo.author.id)) {
				setAttentonStatus(CommentApi.isFollowedId(mVideoInfo.author.id));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Set after the first silent ad-app download so later resumes skip it.
	 */
	private boolean mIsPreDownloadVideoAdApp = false;

	/**
	 * The player is paused unless the play-end overlay is visible.
	 */
	@Override
	protected void onPause() {
		mActivityStatus = 2;
		try {
			if (mVideoPlayer != null && (mPlayEndView == null || mPlayEndView.getVisibility() != View.VISIBLE)) {
				mVideoPlayer.pause();
			}
		} catch (Exception e) {
		}
		super.onPause();

		if (mTemplateData != null) {
			ViewStatusSync.notifyOnPause(mTemplateData.scene, mTemplateData.subscene);
		}
	}

	/**
	 * Portrait shows the comment bar only when login is supported (the same rule as
	 * initCommentBar), enables dragging and shows the close button; landscape hides both and
	 * disables dragging. A null comment bar throws and is caught, so the remaining steps are
	 * skipped.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		try {

			if (newConfig != null) {
				if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (SdkParams.isSupportLogin()) {
						mCommentBar.setVisibility(View.VISIBLE);
					}
					rootContainer.setDirectionEnabled(true, false);
					findViewById(ResourceIds3.vinfo_closebtn).setVisibility(View.VISIBLE);
				} else {
					// 横屏隐藏评论工具条
					mCommentBar.setVisibility(View.GONE);
					rootContainer.setDirectionEnabled(false, false);
					findViewById(ResourceIds3.vinfo_closebtn).setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The stop statistic is sent with the player's play length before release is called. Posted
	 * comments are saved only if saveToCache flagged them. All four background tasks are cancelled
	 * so none delivers results to a destroyed page.
	 */
	@Override
	protected void onDestroy() {
		mActivityStatus = 4;
		try {
			if (mVideoPlayer != null) {
				VideoStats.reportStopVideo(this.getApplicationContext(), mVideoPlayer.getPlayLength(), mTemplateData,
						"detail");
				mVideoPlayer.release();
			}

			if (needSaveCache && mVideoInfo != null) {
				CommentCacheUtil.saveComments(NewsVideoPage.this, mVideoInfo.url, cacheList);
			}
			UiUtils.cancelTasks(true, loadCommentTask, loadRelateVideoInfoTask, zanCaiTask, attentionTask);
		} catch (Exception e) {
		}
		if (sceneCommData != null) {
			TimeCalcManager.reset(sceneCommData, 3);
			ThemeManager2.removeDetailThemeListener(sceneCommData.scene, sceneCommData.subscene, "" + hashCode());
		}

		super.onDestroy();

		RelateVideoView.onPageDestroy();
		VideoPlayerAdView.onPageDestroy();
	}

	/**
	 * The comment bar and header are set up before the template is read. Without a TemplateNews in
	 * the intent the page finishes and returns before the player exists, so later code must
	 * tolerate a null mVideoPlayer.
	 */
	private void initView() {
		mVideoContainer = (LinearLayout) findViewById(ResourceIds3.vinfo_videocontainer);
		mListView = (SimpleRefreshListView) findViewById(ResourceIds3.vinfo_listview);
		initCommentBar();
		findViewById(ResourceIds3.vinfo_closebtn).setOnClickListener(this);
		findViewById(ResourceIds3.vinfo_playbtn).setOnClickListener(this);
		findViewById(ResourceIds3.vinfo_thumbcontainer).setOnClickListener(this);

		initListTitleHeader();
		mWeakHandler = new WeakHandler2(NewsVideoPage.this);

		mListView.setPullRefreshEnable(false);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		mListView.setOnLoadNextPageListener(this);

		TemplateBase base = ActivityParamUtil.getTemplateWithIntent(getIntent());
		// A template of any other type is treated as missing.
		if (base != null && base instanceof TemplateNews) {
			mTemplateData = (TemplateNews) base;
		}

		if (mTemplateData == null) {
			finish();
			return;
		}

		// 初始化场景
		if (sceneCommData == null) {
			sceneCommData = mTemplateData.getSceneCommData();
		}

		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				startPosition = bundle.getInt(KEY_START_POSITION, 0);
			}
		}

		// The list theme uses the root scene, while updateTheme uses the direct scene.
		int themeResId = sceneCommData != null
				? ThemeManager2.getThemeResId(sceneCommData.rootScene, sceneCommData.rootSubscene)
				: ThemeManager2.getThemeResId(0, 0);
		mAdapter = new CommentLoadMoreItem(this, mTemplateData, themeResId, sceneCommData);
		mListView.setAdapter(mAdapter);

		initVideoPlayer();
		mTitleV.setText(mTemplateData.t);
		// 加载视频信息
		if (!NetworkUtils3.isNetworkConnected(this)) {
			mTitleV.postDelayed(new DelayedLoadTask(this), 500);
		} else {
			loadVideoInfoWithNetCheck();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is first offered to the player; the activity handles it only if the player
		// returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK && mVideoPlayer != null && mVideoPlayer.handleBackPressed()) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The ad view gets the first chance at every key press.
		if (mVpAdView != null && mVpAdView.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private long mLastClick;
	private long mClickInterval = 500L;

	/**
	 * Click debounce. Example: a click at 1000 ms stores 1000; a click at 1300 is rejected (300 <
	 * 500) and leaves 1000 stored; a click at 1600 passes (600 ≥ 500) and stores 1600.
	 */
	private boolean isClickTooFast() {
		boolean isFast = false;
		long now = SystemClock.uptimeMillis(); // 系统运行持续时间
		if (Math.abs(now - mLastClick) < mClickInterval) {
			isFast = true;
		} else {
			mLastClick = now;
		}
		return isFast;
	}

	@Override
	public void onClick(View v) {
		if (isClickTooFast()) {
			return;
		}
		try {

			if (v.getId() == ResourceIds3.vinfo_closebtn) {
				finish();
			} else if (v.getId() == ResourceIds3.vinfo_playbtn || v.getId() == ResourceIds3.vinfo_thumbcontainer) {
				// With a playable URI the video plays. Otherwise the info load is retried, but
				// only if retryData was stored by an earlier failed load.
				if (mVideoInfo != null && mVideoInfo.getPlayUri() != null) {
					playWithNetCheck(mVideoInfo.title, mVideoInfo.getPlayUri().toString());
				} else {
					// 播放地址获取错误
					if (!TextUtils.isEmpty(retryData)) {
						mVideoPlayer.reset();
						loadVideoInfo(retryData, retryTempLate);
					}
				}
			} else if (v.getId() == ResourceIds3.cbar_commenticon) { // 滚动到对应评论位置
				// getPosition(4.0F) finds the comment section by its weight. If it lies below the
				// visible range, the list jumps to it, shifted by the header count and clamped to
				// 0..count-1. Example: one header, commentPos 5, visible 0..3, 10 items gives
				// min(max(0, 6), 9) = 6, then ScrollToCommentTask runs after 200 ms. Otherwise the
				// list goes back to the top.
				int firstVisible = mListView.getFirstVisiblePosition();
				int commentPos = mAdapter.getPosition(4.0F);
				int lastVisible = mListView.getLastVisiblePosition();
				if (commentPos > firstVisible && commentPos > lastVisible) {// 评论未显示
					commentPos = Math.min(Math.max(0, mListView.getHeaderViewsCount() + commentPos),
							mAdapter.getCount() - 1);
					mListView.setSelection(commentPos);
					mListView.postDelayed(new ScrollToCommentTask(this), 200);
				} else {
					mListView.setSelection(0);
				}
				NewsStats.reportComment(this.getApplicationContext(), mTemplateData, "detail_bottom");
			} else if (v.getId() == ResourceIds3.cbar_sharebtn) { // 点击分享
				doShare("detail_bottom_video");
			} else if (v.getId() == ResourceIds3.vinfo_titlecontainer) { // 点击展开收起日期
				if (pubTimeContainer.getVisibility() == View.VISIBLE) {
					pubTimeContainer.setVisibility(View.GONE);
					mTitleArraw.setSelected(false);
				} else if (mVideoInfo.tags != null || mVideoInfo.publishTime > 0) {
					pubTimeContainer.setVisibility(View.VISIBLE);
					mTitleArraw.setSelected(true);
				}
			} else if (v.getId() == ResourceIds3.vinfo_zmtattention) {
				// The follow task runs asynchronously, so the isSelected check below still reads
				// the state from before the click: "guanzhu" is reported for a follow and
				// "guanzhu_c" for an unfollow.
				doAttenTion(!mZmAttention.isSelected());
				// 点击上报
				if (!mZmAttention.isSelected()) {
					// 上报
					ReportManager2.reportTemplateClickExt(NewsVideoPage.this, mTemplateData, "guanzhu", "guanzhu_vdetail",
							UrlConfig.getSrvC2Url(), "", "&ext=" + mVideoInfo.author.id);
				} else {
					// 上报
					ReportManager2.reportTemplateClickExt(NewsVideoPage.this, mTemplateData, "guanzhu_c", "guanzhu_vdetail",
							UrlConfig.getSrvC2Url(), "", "&ext=" + mVideoInfo.author.id);
				}

			} else if ((v.getId() == ResourceIds3.vinfo_zmtAvatar || v.getId() == ResourceIds3.vinfo_zmtname)
					&& !TextUtils.isEmpty(mVideoInfo.author.homeUrl)) {
				String zmtUrl = null;
				if (CommentApi.checkLogin(this, false)) {
					String cookies = CommentApi.buildLoginCookie(this);
					zmtUrl = mVideoInfo.author.homeUrl + "&cookie=" + cookies;
				} else {
					String uToken = URLEncoder.encode(TokenProvider.getToken(this), "UTF-8");
					zmtUrl = mVideoInfo.author.homeUrl + "&token=" + uToken;
				}
				zmtUrl += "#video";
				Bundle bundle = new Bundle();
				bundle.putBoolean("hide_commentbar", true); // 隐藏评论区域
				if (sceneCommData != null) {
					bundle.putString("extra_key_scene_comm_data", sceneCommData.toJsonString());
				}
				ActionJump.actionJumpUrl(this, zmtUrl, bundle);
			}
		} catch (Exception e) {
		}
	}

	private void playUrl(String url) {
		// Reset comes before play so a previous stream is cleared; each call also reports one
		// play.
		mVideoPlayer.reset(); // 重置播放器状态
		mVideoPlayer.play(url);
		VideoStats.reportPlayVideo(this.getApplicationContext(), mTemplateData, "detail");
	}

	VideoPlayerAdView mVpAdView; // 视频贴片管理器
	/**
	 * Filled in onCreate only when the ad policy asks for a pre-roll on the video content.
	 */
	Bundle videoAdConfig;

	// 视频播放组件
	private void initVideoPlayer() {
		// 从旧的父视图中移除贴片视图
		if (mVpAdView != null && mVpAdView.getParent() != null && mVpAdView.getParent() instanceof ViewGroup) {
			ViewGroup viewParent = (ViewGroup) mVpAdView.getParent();
			viewParent.removeView(mVpAdView);
		}

		Rect rect = new Rect();
		int videoHeightNormal = (int) getResources().getDimension(DimenIds.videoinfo_videoheight);
		rect.top = 0;
		rect.bottom = videoHeightNormal;
		mVideoPlayer = new CommonVideoPlayer(getBaseContext());
		mVideoPlayer.setLayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeightNormal));
		mVideoPlayer.setVideoPlayerStatusListener(playerStatusListener);
		mVideoPlayer.setOnMoreClickListener(new CommonVideoPlayer.OnMoreClickListener() {

			@Override
			public void onMoreClick(View view) {
			}
		});
		mVideoPlayer.setShowMoreMode(CommonVideoPlayer.MODE_ALL);
		mVideoContainer.addView(mVideoPlayer);
		mPlayEndView = PlayEndView.inflate(getBaseContext());
		mPlayEndView.setVisibility(View.GONE);
		mPlayEndView.setUiClickLitener(playEndViewClickListener);
		mVideoPlayer.addCustomView(mPlayEndView);
		// Portrait reversal is on when there is no login provider or its login type is 2.
		mVideoPlayer.reversePortrait = SdkParams.getLoginProvider() == null
				|| SdkParams.getLoginProvider().getLoginType() == 2;
		updateTitleViewByScreenMode(false);

		// --------视频贴片视图----------
		mVpAdView = new VideoPlayerAdView(getBaseContext());
		mVideoContainer.addView(mVpAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(DimenIds.vp_ad_container_height)));
		//贴片刷新数据
		mVpAdView.refresh();

		mVpAdView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// thumbcontainer的高度为视频高度加贴片高度
		ViewGroup.LayoutParams thumbContainerParams = findViewById(ResourceIds3.vinfo_thumbcontainer).getLayoutParams();
		int videoMinHeight = getResources().getDimensionPixelSize(DimenIds.videoinfo_videoheight);
		// The thumbnail area covers the player plus the ad strip. Example: 200 px video and 40 px
		// strip give 240; if the strip is GONE, it is 200.
		thumbContainerParams.height = videoMinHeight + (mVpAdView.getVisibility() != View.GONE ? getResources().getDimensionPixelSize(DimenIds.vp_ad_container_height) : 0);
		mVpAdView.setAdHeight(findViewById(ResourceIds3.vinfo_thumbcontainer), getResources().getDimensionPixelSize(DimenIds.videoinfo_videoheight)); // 设置视频贴片的最小高度
		// 视频暂停广告
		initVideoCoverAd();
	}

	private PlayerCallbackAdapter playerStatusListener = new NewsVideoPage$11(this);

	private ShareReplayListener playEndViewClickListener = new NewsVideoPage$10(this);

	// 视频暂停广告的组件
	TempViewListener videoCoverListener;

	/**
	 * Without the feature switch, videoCoverListener stays null.
	 */
	private void initVideoCoverAd() {
		if (FeatureSwitch2.isFeatureEnabled()) {
			videoCoverListener = new TempViewCallback(this);
		}
	}

	/**
	 * The activity handles this bar's comment-icon and share clicks in onClick (cbar_commenticon,
	 * cbar_sharebtn) and new comments in onCommentDone.
	 */
	private void initCommentBar() {
		mCommentBar = (InfoPageCommentBar) findViewById(ResourceIds3.vinfo_commentbar);
		mCommentBar.markCommented();
		mCommentBar.setCommentDoneListener(this);
		mCommentBar.setCommentBtnClickL(this);
		mCommentBar.setOnShareClick(this);

		// 隐藏评论栏
		if (!SdkParams.isSupportLogin()) {
			mCommentBar.setVisibility(View.GONE);
		}
	}

	/**
	 * The header is added to the list, so item callbacks subtract getHeaderViewsCount to get
	 * adapter indexes. Its error view retries through loadVideoInfoWithNetCheck.
	 */
	private void initListTitleHeader() {
		View header = View.inflate(this, LayoutIds2.newssdk_view_videoinfo_header, null);
		mTitleV = (TextView) header.findViewById(ResourceIds3.vinfo_titlev);
		mTitleArraw = (ImageView) header.findViewById(ResourceIds3.vinfo_titlearraw);
		mPlayTimeV = (TextView) header.findViewById(ResourceIds3.vinfo_playcount);
		pubTimeContainer = header.findViewById(ResourceIds3.vinfo_ptimecontainer);
		mPubTimeV = (TextView) header.findViewById(ResourceIds3.vinfo_ptime);
		mContent = (TextView) header.findViewById(ResourceIds3.vinfo_content);
		mTagV = (TextView) header.findViewById(ResourceIds3.vinfo_tagv);
		header.findViewById(ResourceIds3.vinfo_titlecontainer).setOnClickListener(this);
		mListView.addHeaderView(header);
		mNetErrorView = (NetErrorView) header.findViewById(ResourceIds3.vinfo_neterror);
		mNetErrorView.setRetryListener(new NetErrorView.RetryListener() {
			@Override
			public void onRetry() {
				loadVideoInfoWithNetCheck();
			}
		});

		mZMcontainer = header.findViewById(ResourceIds3.vinfo_zmtcontainer);
		zmDivider = header.findViewById(ResourceIds3.vinfo_zmtdivider);
		zmDivider2 = header.findViewById(ResourceIds3.vinfo_zmtdivider2);
		mZmAvatar = (ImageView) header.findViewById(ResourceIds3.vinfo_zmtAvatar);
		mZmLoading = header.findViewById(ResourceIds3.vinfo_zmtloading);
		mZmName = (TextView) header.findViewById(ResourceIds3.vinfo_zmtname);
		mZmAttention = (TextView) header.findViewById(ResourceIds3.vinfo_zmtattention);
		mZmAttention.setOnClickListener(this);
		mZmAvatar.setOnClickListener(this);
		mZmName.setOnClickListener(this);
		mHeaderView = header;
	}

	int startPosition;

	/**
	 * INVISIBLE rather than GONE keeps the title's layout space in the player when it is not
	 * fullscreen.
	 */
	final void updateTitleViewByScreenMode(boolean isFullScreen) {
		Logger2.logDebug(TAG, isFullScreen);
		if (isFullScreen) {
			mVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
		} else {
			mVideoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A null argument changes nothing. Each call collapses the date/tag area and clears the arrow,
	 * so switching videos starts collapsed.
	 */
	final void refreshInfoHeader(VideoInfo videoInfoData) {
		if (videoInfoData != null) {
			mTitleV.setText(videoInfoData.title);
			mPlayTimeV.setText(TextFormatter.formatCount(this, videoInfoData.playCount) + "次播放");
			// 日期
			pubTimeContainer.setVisibility(View.GONE);
			mTitleArraw.setSelected(false);
			// publishTime is formatted as milliseconds since the epoch, because DateFormat treats
			// a Number argument that way.
			if (videoInfoData.publishTime > 0) {
				mPubTimeV.setVisibility(View.VISIBLE);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
				String dateStr = dateFormat.format(Long.valueOf(videoInfoData.publishTime)) + "发布";
				mPubTimeV.setText(dateStr);
			} else {
				mPubTimeV.setVisibility(View.GONE);
			}

			// 描述
			if (!TextUtils.isEmpty(videoInfoData.description)) {
				mContent.setVisibility(View.VISIBLE);
				mContent.setText(videoInfoData.description);
			} else {
				mContent.setVisibility(View.GONE);
			}
			// 标签
			if (videoInfoData.tags != null && videoInfoData.tags.size() > 0) {
				StringBuilder tagb = new StringBuilder();
				tagb.append("标签：");
				for (String key : videoInfoData.tags) {
					tagb.append(key).append(" ");
				}
				SpannableString spannableString = new SpannableString(tagb);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#406599"));
				// The span starts at 3 to skip the three-character prefix. Example: tags a and b
				// give "标签：a b ", length 8, colored from 3 to 8.
				spannableString.setSpan(colorSpan, 3, tagb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTagV.setVisibility(View.VISIBLE);
				mTagV.setText(spannableString);
			} else {
				mTagV.setVisibility(View.GONE);
			}

			// 创作者信息
			if (videoInfoData.author != null) {
				// 请求头像
				mZMcontainer.setVisibility(View.VISIBLE);
				zmDivider.setVisibility(View.VISIBLE);

				// The default icon serves as the placeholder, the loading image and the failure
				// image; sceneCommData is dereferenced here without a null check.
				final AvatarLoadListener listener = new AvatarLoadListener(this);
				Drawable avatarDefaultDrawable = getResources().getDrawable(DrawableResources2.newssdk_news_default_fromicon);
				DisplayOptions options = new ImageDisplayOptionsBuilder().setOptions(ImageOptions.defaultOptions)
						.setDefaults(avatarDefaultDrawable).setLoadingDrawable(avatarDefaultDrawable)
						.setFailDrawable(avatarDefaultDrawable).setListener(listener).build();
				NewsImageLoader.getInstance().displayImageSized(videoInfoData.author.avatarUrl, mZmAvatar, options,
						sceneCommData.scene, sceneCommData.subscene);
				mZmName.setText(videoInfoData.author.name);
			} else {
				mZMcontainer.setVisibility(View.GONE);
				zmDivider.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * URL and template for the play button's retry path in onClick; retryData is stored when
	 * loadVideoInfoWithNetCheck finds no network.
	 */
	String retryData;
	TemplateBase retryTempLate;

	private AsyncTask<String, Integer, FollowResult> attentionTask;

	/**
	 * Holds the page weakly so the delayed post does not keep a closed page alive; it does nothing
	 * once the page is collected.
	 */
	static class DelayedLoadTask implements Runnable {
		WeakReference<NewsVideoPage> ref;

		DelayedLoadTask(NewsVideoPage context) {
			ref = new WeakReference<NewsVideoPage>(context);
		}

		@Override
		public void run() {
			NewsVideoPage nvp = ref.get();
			if (null != nvp) {

				nvp.loadVideoInfoWithNetCheck();
			}
		}

	}

	/**
	 * Does nothing until video info has loaded. The description gets a play-count prefix only
	 * above 10000 plays. Example: 25000 plays gives "【" + the played string + "】" + description,
	 * while exactly 10000 plays keeps the plain description. Without a description, the author
	 * name is put in front of the default text.
	 */
	final void doShare(String location) {
		if (mVideoInfo != null) {

			final ShareData2 shareData = new ShareData2();
			String videoSource = null;
			if (mVideoInfo.author != null) {
				videoSource = mVideoInfo.author.name;
			}
			shareData.title = mVideoInfo.title;
			shareData.url = mVideoInfo.extInfo != null ? mVideoInfo.extInfo.shareUrl : null;
			shareData.shareUrl = shareData.url;
			//
			if (!TextUtils.isEmpty(mVideoInfo.description)) {
				if (mVideoInfo.playCount > 10000) {
					shareData.description = "【"
							+ getString(StringResources.video_played, TextFormatter.formatCount(this, mVideoInfo.playCount))
							+ "】" + mVideoInfo.description;
				} else {
					shareData.description = mVideoInfo.description;
				}
			} else {
				if (!TextUtils.isEmpty(videoSource)) {
					shareData.description = "【" + videoSource + "】" + getString(StringResources.video_share_description);
				} else {
					shareData.description = getString(StringResources.video_share_description);
				}
			}
			shareData.sourceTag = "v_sj";
			// 非视频结束页和底部操作区域的分享走内部分享页
			if (!"detail_bottom_video".equals(location) && !"detail_finishplayer_video".equals(location)) {
				shareData.reportUrl = "http://sdk.videoshare.example/report/detail?url="
						+ URLEncoder.encode(String.valueOf(mVideoInfo.url)) + "&sign="
						+ SdkParams.getAppKey() + "&uid=" + DeviceIdentifiers.getDeviceId(this) + "&device=0";
				shareData.useReportUrl = true;
			}

			try {
				shareData.imageUrl = mVideoInfo.thumbUrl;
			} catch (Throwable e) {
			}
			shareData.reportInfo = new ShareInfo();
			shareData.reportInfo.scene = mTemplateData.scene;
			shareData.reportInfo.subscene = mTemplateData.subscene;
			shareData.reportInfo.referScene = mTemplateData.referScene;
			shareData.reportInfo.referSubscene = mTemplateData.referSubscene;
			shareData.reportInfo.rootScene = mTemplateData.rootScene;
			shareData.reportInfo.rootSubscene = mTemplateData.rootSubscene;
			shareData.reportInfo.stype = mTemplateData.stype;
			try {
				shareData.reportInfo.url = URLEncoder.encode(mVideoInfo.url);
			} catch (Throwable e) {
			}
			shareData.reportInfo.source = mTemplateData.source;
			shareData.scene = location;
			//
			shareData.callbackRef = new WeakReference<ShareDialog2.CommonShareCallback>(new ShareDialog2.CommonShareCallback() {

				@Override
				public void onCancelCallback() {
				}

				@Override
				public void onSuccessCallback() {
				}

				@Override
				public void onFailedCallback() {
				}
			});
			final ShareDialog2 dlg = ShareDialog2.create(this, null, shareData);
			dlg.showWithAnimation();

		}
	}

	/**
	 * The adapter type picks the action: 1 opens the comment, 2 switches to a related video, 3
	 * loads more related videos, 4 opens comment input. Example: with one header, list position 3
	 * is adapter index 2.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			int pos = position - mListView.getHeaderViewsCount();
			switch (mAdapter.getType(pos)) {
			case 1:
				Comment comment = (Comment) mAdapter.getItem(pos);
				CommentInfoPage.launch(this, 0, comment, mVideoInfo.url, mVideoInfo.commentKey, comment.status == 0, sceneCommData, mTemplateData, mTemplateData!=null?mTemplateData.t:"");
				break;
			case 2:
				if (NetworkUtils3.isNetworkAvailable(this)) {
					VideoTemplate vt = (VideoTemplate) mAdapter.getItem(pos);
					// 点击相关视频时保存上次需要保存的缓存
					if (needSaveCache && mVideoInfo != null) {
						CommentCacheUtil.saveComments(NewsVideoPage.this, mVideoInfo.url, cacheList);
						needSaveCache = false;
						hasCheckCache = false;
					}
					mTemplateData.uniqueid = "";
					loadVideoInfo(vt.videoUrl, vt);
					// 点击上报
					ReportManager2.reportTemplateClickExt(NewsVideoPage.this, vt, "relate",
							"v_detail", UrlConfig.getRelateUrl(), vt.reportId, "");
				} else {
					Toast.makeText(this, StringResources.video_error_net, Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				// 查看更多
				if (NetworkUtils3.isNetworkAvailable(this)) {
					// Static flag shared with the adapter; handleMsg and resetStatus clear it.
					CommentLoadMoreItem.loadMoreItem.loading = 1;
					if (view instanceof LookMoreView) {
						LookMoreView moreView = (LookMoreView) view;
						moreView.setStatus(true);
					}
					loadRelateVideo(mVideoInfo);
				} else {
					CharSequence tips = getResources().getString(StringResources.net_no_connect_tips);
					Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
				}
				// 点击上报
				ReportManager2.reportTemplateClickExt(NewsVideoPage.this, mTemplateData, "load_more", "v_detail", "",
						"", "&s=y");

				break;
			case 4:
				if (SdkParams.isSupportLogin()) {
					mCommentBar.showInputDialog();
				}
				break;
			default:
				break;
			}

		} catch (Exception e) {
			if (DEBUG) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set by handleMsg from the size and hasMore flag of the latest related page.
	 */
	boolean hasMoreRelate;

	private AsyncTask<String, Integer, VideoInfo> loadRelateVideoInfoTask;

	/**
	 * Any earlier info task is cancelled, so only the latest requested video's result is applied.
	 */
	final void loadVideoInfo(String videoUrl, TemplateBase templateBase) {
		UiUtils.cancelTasks(true, loadRelateVideoInfoTask);

		loadRelateVideoInfoTask = new NewsVideoPage$12(NewsVideoPage.this, videoUrl, templateBase);
		// 加载视频信息
		loadRelateVideoInfoTask.execute("");
	}

	final void showVideoParseError() {
		Toast.makeText(this, getResources().getString(StringResources.video_error_parse), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hides the end overlay and sets the title first. When offline, a toast is shown and nothing
	 * plays.
	 */
	final void playWithNetCheck(String title, String videoUrl) {
		if (mPlayEndView != null && mPlayEndView.getVisibility() == View.VISIBLE) {
			mPlayEndView.setVisibility(View.GONE);
		}

		mVideoPlayer.setTitle(title);
		if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			CharSequence tips = getBaseContext().getApplicationContext().getResources()
					.getString(StringResources.video_error_net);
			Toast.makeText(getBaseContext(), tips, Toast.LENGTH_SHORT).show();
		} else {
			playUrl(videoUrl);
		}
	}

	/**
	 * When offline, the template URL is stored for the play-button retry and load-more is
	 * disabled; otherwise the player is reset before the new info is fetched.
	 */
	final void loadVideoInfoWithNetCheck() {
		// 没网络时提示用户查看网络错误
		if (!NetworkUtils3.isNetworkAvailable(this)) {
			retryData = mTemplateData.videoUrl;
			setShowNetError(LOCAL_CODE_NO_NET);
			mListView.setPullLoadEnable(false);
		} else {
			// 重置视频播放组件
			mVideoPlayer.reset();
			// 解析视频url
			loadVideoInfo(mTemplateData.videoUrl, mTemplateData);
		}
	}

	private AsyncTask<String, Integer, Object> loadCommentTask;

	/**
	 * Does nothing while a comment page is still loading, so pages never load in parallel.
	 */
	private void loadCommentNext() {
		if ((loadCommentTask == null || loadCommentTask.getStatus() == AsyncTask.Status.FINISHED)) {
			loadCommentTask = new NewsVideoPage$14(this);
			loadCommentTask.execute("");
		}
	}

	/**
	 * Example: pageNum_Relate 2 sends "…&p=2&n=7" with refreshType 2; page 0 clears the list and
	 * uses refreshType 0. extInfo.relateUrl is preferred over the video URL. The scene is the
	 * SDK's video-info scene, with refer, root and extra data copied from the page scene.
	 */
	final void loadRelateVideo(VideoInfo videoInfoData) {
		int refreshType = 0;
		aLog().debug(TAG, "#loadRelateVideo : pageNum_Relate = " + pageNum_Relate, new Throwable[0]);
		if (videoInfoData != null) {
			NewsVideoPage$15 callback = new NewsVideoPage$15(this);
			// 首页加载前清空列表
			if (pageNum_Relate == 0) {
				mAdapter.clear();
				mAdapter.notifyDataSetChanged();
			}
			SceneConfig relateScene = new SceneConfig();
			relateScene.scene = SdkParams.getVideoInfoScene();
			relateScene.subscene = SdkParams.getVideoInfoSubsceneNews();
			Logger2.log(TAG, "relateScene", relateScene.scene, relateScene.scene);
			if (sceneCommData != null) {
				relateScene.referScene = sceneCommData.referScene;
				relateScene.referSubscene = sceneCommData.referSubscene;
				relateScene.rootScene = sceneCommData.rootScene;
				relateScene.rootSubscene = sceneCommData.rootSubscene;
				relateScene.extraData = sceneCommData.extraData;
			}
			String channel = getChannel();
			if (pageNum_Relate != 0) {
				refreshType = 2;
			}
			if (videoInfoData.extInfo != null && !TextUtils.isEmpty(videoInfoData.extInfo.relateUrl)) {
				NewsLoader.requestRelateByUrl(this, relateScene, refreshType, channel, 0L, 0L,
						videoInfoData.extInfo.relateUrl + "&p=" + pageNum_Relate + "&n=7", callback);
			} else {
				NewsLoader.requestRelateByVideo(this, relateScene, refreshType, channel, 0L, 0L,
						videoInfoData.url + "&p=" + pageNum_Relate + "&n=7", callback);
			}
		}
	}

	/**
	 * Set from each MSG_APULLAD message, and null when the message carried no list.
	 */
	List<TemplateBase> adTemplateCache;
	boolean isLoadedLocalAd = false;
	int progressPercent = -1;

	/**
	 * With the feature on, one ad space of type 9 that accepts template 1 is requested, and the
	 * callback object receives the result. With it off, an empty list is posted as MSG_APULLAD at
	 * once, so comment loading still starts.
	 */
	private void loadApullAd() {
		String channel = "";
		if (mTemplateData != null && !TextUtils.isEmpty(mTemplateData.channel)) {
			channel = mTemplateData.channel;
		}
		SceneConfig scene = new SceneConfig();
		scene.scene = SdkParams.getVideoInfoScene();
		scene.subscene = SdkParams.getVideoInfoSubsceneAd();
		if (sceneCommData != null) {
			scene.referScene = sceneCommData.referScene;
			scene.referSubscene = sceneCommData.referSubscene;
			scene.rootScene = sceneCommData.rootScene;
			scene.rootSubscene = sceneCommData.rootSubscene;
			scene.extraData = sceneCommData.extraData;
		}

		// AdSpaceConfig单元广告位
		if (FeatureSwitch2.isFeatureEnabled()) {
			HashMap<String, Object> otherParmas = new HashMap<String, Object>();
			List<AdSpaceConfig> adsList = new ArrayList<AdSpaceConfig>();
			AdSpaceConfig spaceInCard = new AdSpaceConfig();
			spaceInCard.adSpaceType = 9;
			spaceInCard.supportTemplates = new int[] { 1 };
			adsList.add(spaceInCard);
			otherParmas.put("action", 0);
			otherParmas.put("channel", channel);
			otherParmas.put("from", 1);
			otherParmas.put("scene", scene.scene);
			otherParmas.put("subscene", scene.subscene);
			otherParmas.put("rootScene", scene.rootScene);
			otherParmas.put("rootSubscene", scene.rootSubscene);
			AppContextHolder.loadAds(adsList, otherParmas, new NewsVideoPage$16(this));
		} else {
			Message msg = mWeakHandler.obtainMessage(MSG_APULLAD);
			msg.obj = new ArrayList<TemplateBase>();
			msg.sendToTarget();
		}

	}

	/**
	 * Ignored while a follow request is still running or when the video has no author.
	 */
	private void doAttenTion(boolean attOrCancel) {
		if ((attentionTask == null || attentionTask.getStatus() == AsyncTask.Status.FINISHED) && mVideoInfo != null
				&& mVideoInfo.author != null) {
			attentionTask = new FollowTask(this, attOrCancel);
			attentionTask.execute("");
		}
	}

	final void setAttentonStatus(boolean isAttentioned) {
		if (isAttentioned) {
			mZmAttention.setText("已关注");
			mZmAttention.setSelected(true);
			Drawable drawable = getResources().getDrawable(DrawableResources2.newssdk_ic_attentioned);
			// Bounds must be set because setCompoundDrawables uses the drawable's existing bounds;
			// the button is made visible in both states.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			mZmAttention.setCompoundDrawables(drawable, null, null, null);
		} else {
			mZmAttention.setText("+ 关注");
			mZmAttention.setCompoundDrawables(null, null, null, null);
			mZmAttention.setSelected(false);
		}
		mZmAttention.setVisibility(View.VISIBLE);
	}

	// 网络重试
	final void setShowNetError(int localErrorCode) {
		switch (localErrorCode) {
		case LOCAL_CODE_NO_NET: // 无网络
			mNetErrorView.setVisibility(View.VISIBLE);
			if (mAdapter != null) {
				mAdapter.clear();
				mAdapter.notifyDataSetChanged();
			}
			break;
		case LOCAL_CODE_NO_ERROR: // 清除数据错误logo
			mNetErrorView.setVisibility(View.GONE);
			mAdapter.notifyDataSetChanged();
			break;
		case LOCAL_CODE_PARSE_VIDEO_FAIL:
			// 数据解析错误
			mNetErrorView.setVisibility(View.VISIBLE);
			if (mAdapter != null) {
				mAdapter.clear();
				mAdapter.notifyDataSetChanged();
			}
			break;

		case LOCAL_CODE_PARSE_VIDEO_OUT_OR_NOT_EXISTS:
			Toast.makeText(this, "该视频已下线", Toast.LENGTH_LONG).show();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 500);
			break;
		case LOCAL_CODE_LOAD_EXT_INFO_FAIL:
			// 加载扩展信息失败不提示
			break;
		default:
			break;
		}
	}

	/**
	 * Prepares for related-video paging from the first page: page 0, loading flag cleared,
	 * load-more enabled.
	 */
	final void resetStatus() {
		pageNum_Relate = 0;
		CommentLoadMoreItem.loadMoreItem.loading = 0;
		mListView.setPullLoadEnable(true);
	}

	/**
	 * Receives the 10-second timer message posted in onCreate and runs the delayed finish from
	 * setShowNetError.
	 */
	final NewsVideoPage$LoopHandler mHandler = new NewsVideoPage$LoopHandler(this);

	/**
	 * MORECOMMENT loads the next comment page and EMPTYCOMMENT falls back to related videos. A
	 * null status or NOMORE status only updates the footer with -3.
	 */
	@Override
	public void onLoadNextPage() {
		if (mLoadStatus != null) {
			switch (mLoadStatus) {
			case MORECOMMENT:
				loadCommentNext();
				break;
			case EMPTYCOMMENT:
				loadRelateVideo(mVideoInfo);
				break;
			case NOMORECOMMENT:
			case NOMORERELATE:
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
	public void onCommentDone(CommentResponse response) {

		// 是否成功
		if (response != null && response.errno == 0) {
			// 添加当前评论数据
			mAdapter.addComment(response.data, PanelType.COMMENT.getWeight(), true);
			mAdapter.notifyDataSetChanged();
			// 保存到缓存
			saveToCache(response.data);
			if (mCommentBar != null) {
				mCommentBar.setCommentNum(mCommentBar.getCommentNum() + 1);
			}
			// clear net error
			setShowNetError(LOCAL_CODE_NO_ERROR);
			// With no earlier comments, the first posted one disables pull loading and adds the
			// look-more item, whose tap (type 3 in onItemClick) loads related videos.
			if (mLoadStatus == NewsVideoPage$LOADSTATUS.EMPTYCOMMENT) {
				mListView.setPullLoadEnable(false);
				if (mAdapter.countType(PanelType.COMMENT.getWeight()) == 1) {
					CommentLoadMoreItem.loadMoreItem.loading = 0;
					mAdapter.addItem(CommentLoadMoreItem.loadMoreItem, PanelType.LOOKMORE.getWeight());
					mAdapter.notifyDataSetChanged();
				}
			}

		}
	}

	/**
	 * Newest first; written out in onDestroy or before switching to a related video, and only when
	 * needSaveCache is set.
	 */
	List<Comment> cacheList; // 评论缓存
	boolean needSaveCache;

	private void saveToCache(Comment comment) {
		if (comment != null) {
			if (cacheList == null) {
				cacheList = new ArrayList<Comment>();
			}
			cacheList.add(0, comment);
			needSaveCache = true;
		}
	}

	/**
	 * Cleared together with needSaveCache when switching to a related video.
	 */
	boolean hasCheckCache;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long itemId) {
		try {
			position = position - mListView.getHeaderViewsCount();
			CommentOperationDialog dialog;
			Comment commentData;
			switch (mAdapter.getType(position)) {
			case 1:
				commentData = (Comment) mAdapter.getItem(position);
				// 唤起评论投诉列表
				dialog = new CommentOperationDialog(this);
				dialog.setComment(commentData);
				dialog.show();
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
		return true;
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case MSG_RELATEVIDEO:
			try {
				CommentLoadMoreItem.loadMoreItem.loading = 0;
				List<TemplateBase> lists = (List<TemplateBase>) msg.obj;
				if (lists != null && lists.size() > 0) {
					mAdapter.addItems(lists, PanelType.RELATE.getWeight());
					mAdapter.notifyDataSetChanged();

					pageNum_Relate++;
					hasMoreRelate = true;
					if (((VideoTemplate) lists.get(lists.size() - 1)).hasMore == 1
							|| lists.size() < num_relate) {
						hasMoreRelate = false;
					}
					// 相关视频加载完毕后将列表置顶
					if (pageNum_Relate == 1) {
						mListView.setSelection(0);
					} else {
						if (!hasMoreRelate) {
							mAdapter.getType(PanelType.LOOKMORE.getWeight());
							if (mLoadStatus == NewsVideoPage$LOADSTATUS.EMPTYCOMMENT) {
								mListView.setPullLoadEnable(false);
								mAdapter.addFooterText("到底了", PanelType.LOOKMORE.getWeight());
							}
							mAdapter.notifyDataSetChanged();
						}
					}
				} else {
					if (NetworkUtils3.isNetworkAvailable(this)) {
						hasMoreRelate = false;
						mAdapter.getType(PanelType.LOOKMORE.getWeight());
						if (mLoadStatus == NewsVideoPage$LOADSTATUS.EMPTYCOMMENT) {
							mListView.setPullLoadEnable(false);
							mAdapter.addFooterText("到底了", PanelType.LOOKMORE.getWeight());
						}
					} else {
						Toast.makeText(this, StringResources.video_error_net, Toast.LENGTH_SHORT).show();
					}
					mAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
			}
			mListView.checkFooterVisibility(1);
			// Whenever a message leaves pageNum_Relate at 1, the ad load (and after it the comment
			// load) is started. If the first page comes back empty, the page stays 0 and neither
			// is started from here.
			if (pageNum_Relate == 1) {
				// 首次加载相关视频成功, 可以加载广告
				loadApullAd();
			}
			break;
		case MSG_APULLAD:
			if (msg.obj != null) {
				adTemplateCache = (List<TemplateBase>) msg.obj;
			} else {
				adTemplateCache = null;
			}
			// Comments start only once the ad response has been stored.
			loadCommentNext();
			break;
		default:
			break;
		}
	}

	/**
	 * 定时操作
	 */
	final void handleTimer() {
		if (sceneCommData != null && mActivityStatus == 3) {
			TimeCalcManager.addSecond(sceneCommData, 3, 10);
		}
	}

	/**
	 * Colors come from the theme style's attributes. The defaults such as 0xFFFFFF have a zero
	 * alpha byte, so a missing attribute gives a transparent color.
	 */
	private void updateTheme(int scene, int subscene) {
		// 应用主题设置
		int id = ThemeManager2.getThemeResId(scene, subscene);
		mIsNight = id == StyleResources.Newssdk_NightTheme;
		TypedArray a = getResources().obtainTypedArray(id);
		if (a != null) {
			int rootBackgroundColor = a.getColor(
					NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_root_bg,
					0xFFFFFF);
			if (mRootView != null) {
				mRootView.setBackgroundColor(rootBackgroundColor);
			}
			BackgroundInfo bgInfo = BackgroundManager.getBackground(scene, subscene);
			// Transparent themes can take a custom background: type 0 is a color string and type 1
			// is an image file path. A failed decode falls back to opaque white.
			if ((id == ThemeManager2.transparentTheme || id == ThemeManager2.transparentBlueTheme ) && bgInfo != null && !TextUtils.isEmpty(bgInfo.value)) {
				if (bgInfo.type == 0) {
					mRootView.setBackgroundColor(Color.parseColor(bgInfo.value));
				}
				if (bgInfo.type == 1) {
					try {
						File f = new File(bgInfo.value);
						if (f.exists() ) {
							Bitmap bitmap = BitmapFactory.decodeFile(bgInfo.value);
							mRootView.setBackgroundDrawable(new BitmapDrawable(bitmap));
						}
					} catch (Throwable e) {
						mRootView.setBackgroundColor(0xFFFFFFFF);
					}
				}
			}

			int itemBackgroundColor = a.getColor(
					NewsSdkResourceIds.NewsSDKTheme_newssdk_news_video_adapter_bg,
					0xFFFFFF);
			if (mHeaderView != null) {
				mHeaderView.setBackgroundColor(itemBackgroundColor);
			}

			int descTextColor = a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_news_video_header_title_text,
					0x2C2C2C);
			if (mTitleV != null) {
				mTitleV.setTextColor(descTextColor);
			}
			int dividerColor = a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_news_video_header_divider,
					0xC8C8C8);
			if (zmDivider != null) {
				zmDivider.setBackgroundColor(dividerColor);
			}

			if (zmDivider2 != null) {
				zmDivider2.setBackgroundColor(dividerColor);
			}

			// Outside the night theme the main container is forced to white.
			if (id != ThemeManager2.nightTheme) {
				View maincontainer = findViewById(ResourceIds3.vinfo_maincontainer);
				maincontainer.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			// 更新控件颜色
			if (mCommentBar != null) {
				mCommentBar.applyTheme(id);
			}
			if (mVideoPlayer != null) {
			}
			a.recycle();
		}
	}

	@Override
	public void onThemeChanged(int newThemeId, int oldThemeId) {
		if (sceneCommData != null) {
			updateTheme(sceneCommData.scene, sceneCommData.subscene);
		}
	}
}
