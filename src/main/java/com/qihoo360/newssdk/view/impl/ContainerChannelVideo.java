/*
 * Shows one video item of a news feed as a card with a cover image, title, duration, play count
 * and a source and comment strip, and plays the video either inline in the embedded player or by
 * jumping to a video detail page. refresh binds a TemplateNews and fills the card, and a click on
 * the cover goes through onClick to playAtList or playAtInfo. Inline play looks up the play
 * address in VideoInfoCache, or asks VideoLoader and continues in onVideoDataFetched, before
 * playURL starts the player, sometimes after a mobile-network tip. The needShowVideo flag is set
 * by hideStartCover and cleared by showStartCover, and it decides whether a late fetch result is
 * still acted on. Sharing, dislike and removal of an offline video end in animations that slide
 * the row out and tell ActionJump to ignore the item.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.webkit.internal.QhAdapter;
import com.qihoo360.newssdk.page.NewsVideoViewPage;
import com.qihoo360.newssdk.page.sync.TabControlInterface;
import com.qihoo360.newssdk.page.sync.TabStatusSync;
import com.qihoo360.newssdk.page.sync.ViewStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.video.VideoPlayerNetStatusManager;
import com.qihoo360.newssdk.video.view.PlayEndView;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil.CommentType;
import com.qihoo360.newssdkad.view.AdContainerBase;
import com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer;
import com.qihoo360.newsvideoplayer.ui.simple.ScreenVideoPlayer;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.SdkParams;
import unnamed.NewsExportHelper;
import unnamed.NewsLoader;
import unnamed.UrlConfig;
import unnamed.ReportManager2;
import unnamed.ChannelInfo;
import unnamed.SportNewsTracker;
import unnamed.NewsStats;
import unnamed.VideoStats;
import unnamed.ShareInfo;
import unnamed.TemplateMemoryCache;
import unnamed.CacheKeyBuilder;
import unnamed.ShareBase2;
import unnamed.ShareData2;
import unnamed.ShareNewsUtil;
import unnamed.ShareDialog2;
import unnamed.Logger;
import unnamed.FeatureSwitch2;
import unnamed.ErrorTypes;
import unnamed.NetworkUtils3;
import unnamed.NetworkUtil;
import unnamed.DeviceIdentifiers;
import unnamed.Logger2;
import unnamed.VideoInfo;
import unnamed.VideoInfoCache;
import unnamed.DebugConfig;
import unnamed.VideoLoader;
import unnamed.VideoDataListener;
import unnamed.VideoOutListener;
import unnamed.AppContextHolder;
import unnamed.TempViewListener;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.StringResources;
import unnamed.StyleResources;
import unnamed.NewsSdkResourceIds;

/**
 * Serves as its own click listener, tab-state receiver and receiver of video fetch results and
 * video-out notices, so every callback works on the fields of the card it belongs to.
 */
public class ContainerChannelVideo extends ContainerBase implements
		View.OnClickListener, TabControlInterface, VideoDataListener,
		VideoOutListener {

	private static final String TAG = "ContainerChannelVideo";
	private static final boolean DEBUG = SdkParams.isDebug();

	/**
	 * Returns the logger for the video error type; the static share and removal helpers log
	 * through it because they have no instance.
	 */
	private static Logger aLog() {
		return Logger.getLogger(ErrorTypes.VIDEO);
	}

	/**
	 * Minimum gap in milliseconds between two accepted clicks, checked by isClickTooFast.
	 */
	private long mClickInterval = 500;
	/**
	 * Uptime of the last accepted click; rejected clicks leave it unchanged.
	 */
	private long mLastClick;
	private ImageView mLargeImage;
	private TextView mTitle;
	private LinearLayout mDisplay;
	private TextView mFrom;
	private TextView mComment;
	private ImageView mFromIcon;
	/**
	 * Inline player inside the card; hideStartCover shows it, and showStartCover makes it
	 * invisible and pauses it.
	 */
	ScreenVideoPlayer mPlayer;
	/**
	 * Display switches read from the template's display object in refresh; each is true only for
	 * the value "1", and all are true when the template has no display object.
	 */
	private boolean mFromIconShow;
	private boolean mFromShow;
	private boolean mCommentShow;
	private boolean mTimeShow;
	/**
	 * View returned by ContainerNewsUtil.updateDisplay and passed back into the next call.
	 */
	private View tipView;
	private RelativeLayout mVideoContainer;

	/**
	 * Filled from AppContextHolder in playAtList only when video ads are on and the channel's ad
	 * policy is non-zero.
	 */
	Bundle videoAdConfig;

	/**
	 * Template bound by refresh; most handlers return early without it or compare against its
	 * uniqueid.
	 */
	TemplateNews mTemplateNews;

	/**
	 * Cover listener handed to the player status listener; it is created only when video ads are
	 * enabled and is cleared in onDestroy.
	 */
	TempViewListener mVideoCoverListener;
	private AsyncTask<String, Integer, VideoInfo> loadRelateVideoInfoTask;

	/** 视频播放完成后弹出的视图 */
	PlayEndView mPlayEndView;

	protected TextView mVideoDuration;
	protected ImageView mPlaybtn;
	protected TextView mTimesWatched;
	protected ImageView mCommentBtn;
	protected ImageView mShareImageBtn;

	public ContainerChannelVideo(Context context, TemplateBase templateBase) {
		super(context, templateBase);
	}

	public ContainerChannelVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContainerChannelVideo(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView(TemplateBase templateBase) {
		// Inflates the layout into this container and looks up every child view; the rest of the
		// class assumes these lookups succeeded.
		inflate(getContext(), LayoutIds2.newssdk_container_news_21, this);

		mTitle = (TextView) findViewById(ResourceIds3.news_title_21);
		// Alpha 210 of 255 keeps the title background partly see-through over the cover image.
		mTitle.getBackground().setAlpha(210);

		mLargeImage = (ImageView) findViewById(ResourceIds3.news_image_21A);
		mVideoDuration = (TextView) findViewById(ResourceIds3.news_video_duration_21);
		mPlaybtn = (ImageView) findViewById(ResourceIds3.news_video_playbtn_21);
		mDisplay = (LinearLayout) findViewById(ResourceIds3.news_display_21);
		mFromIcon = (ImageView) findViewById(ResourceIds3.news_fromicon_21);
		mFrom = (TextView) findViewById(ResourceIds3.news_source_21);
		mTimesWatched = (TextView) findViewById(ResourceIds3.news_times_watched_21);
		mComment = (TextView) findViewById(ResourceIds3.news_commentNum_21);
		mCommentBtn = (ImageView) findViewById(ResourceIds3.news_commentBtn_21);
		mShareImageBtn = (ImageView) findViewById(ResourceIds3.newssdk_shareImageBtn_21);
		mVideoContainer = (RelativeLayout) findViewById(ResourceIds3.news_videocontainer_21);
		mPlayer = (ScreenVideoPlayer) findViewById(ResourceIds3.news_videocontainer_21_player);
		// Only these four views get this class as click listener here, although onClick also
		// handles other ids.
		mVideoContainer.setOnClickListener(this);
		mPlaybtn.setOnClickListener(this);
		mDisplay.setOnClickListener(this);
		mShareImageBtn.setOnClickListener(this);

		// True when there is no login provider or its type is 2; onResume computes the same value
		// again on each return.
		mPlayer.reversePortrait = SdkParams.getLoginProvider() == null
				|| SdkParams.getLoginProvider().getType() == 2;

		// Created once per container, filling its parent and hidden until the player shows it.
		mPlayEndView = PlayEndView.inflate(getContext());
		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		mPlayEndView.setLayoutParams(lParams);
		mPlayEndView.setVisibility(View.GONE);
		mPlayer.setPlayEndView(mPlayEndView);
		// Binds the player listeners to whatever template is bound at this point; playAtList binds
		// them again to the current template before each inline play.
		updateVideoListeners(mTemplateNews);

		// Clears the static disliked flag, which all instances share.
		disliked = false;
	}

	@Override
	public void updateView(TemplateBase templateBase) {
		// Compares by reference, so rebinding the same template object keeps the card, player
		// state and local-ad flag as they are, while a different object, even with equal content,
		// refreshes and marks the local ad as not loaded.
		if (templateBase != mTemplateNews) {
			refresh(templateBase);
			isLoadedLocalAd = false;
		}
	}

	@Override
	public void refresh(TemplateBase templateBase) {
		// Anything that is not a TemplateNews, including null, leaves the card untouched.
		if (templateBase != null && templateBase instanceof TemplateNews) {
			try {
				// Returns the card to its cover first, which pauses any inline playback left over
				// from the template bound before.
				showStartCover();
				setVisibility(View.VISIBLE);
				mTemplateNews = (TemplateNews) templateBase;
				if (mTemplateNews.display != null) {
					String fromIcon = mTemplateNews.display
							.optString("fromicon");
					// Only the exact value "1" turns a part on; a missing key gives an empty
					// string from optString and turns it off.
					if (!TextUtils.isEmpty(fromIcon) && fromIcon.equals("1")) {
						mFromIconShow = true;
					} else {
						mFromIconShow = false;
					}
					String from = mTemplateNews.display.optString("from");
					if (!TextUtils.isEmpty(from) && from.equals("1")) {
						mFromShow = true;
					} else {
						mFromShow = false;
					}
					String time = mTemplateNews.display.optString("time");
					if (!TextUtils.isEmpty(time) && time.equals("1")) {
						mTimeShow = true;
					} else {
						mTimeShow = false;
					}
					String cmt = mTemplateNews.display.optString("cmt");
					if (!TextUtils.isEmpty(cmt) && cmt.equals("1")) {
						mCommentShow = true;
					} else {
						mCommentShow = false;
					}
				} else {
					// Without a display object every part is shown.
					mFromIconShow = true;
					mFromShow = true;
					mTimeShow = true;
					mCommentShow = true;
				}
				ContainerNewsUtil
						.updateImage(mTemplateNews, getContext(), mLargeImage);
				updateThemeImage(sceneTheme);
				tipView = updateDisplay();
				ContainerNewsUtil.updateTagView(getContext(), mTemplateNews,
						mDisplay, this);
				updateTextColor();


				// An empty title leaves the text from the previous binding in place.
				if (mTitle != null && !TextUtils.isEmpty(mTemplateNews.t)) {
					mTitle.setText(mTemplateNews.t);
				}

				if (mVideoDuration != null) {
					// When extra data exists but has no totalTimeStr, the duration keeps the
					// visibility showStartCover gave it; it is hidden only when there is no extra
					// data at all, and parse errors are swallowed.
					if (mTemplateNews != null
							&& !TextUtils.isEmpty(mTemplateNews.getExData())) {
						try {
							JSONObject jsonObject = new JSONObject(
									mTemplateNews.getExData());
							if (jsonObject != null) {
								String videoDuration = jsonObject
										.optString("totalTimeStr");
								// 视频时长
								if (!TextUtils.isEmpty(videoDuration)) {
									mVideoDuration.setText(videoDuration);
									mVideoDuration.setVisibility(View.VISIBLE);
								}
							}
						} catch (Throwable e) {
						}
					} else {
						mVideoDuration.setVisibility(View.GONE);
					}
				}

				if (mTimesWatched != null) {
					if (mTemplateNews != null
							&& !TextUtils.isEmpty(mTemplateNews.getExData())) {
						try {
							JSONObject jsonObject = new JSONObject(
									mTemplateNews.getExData());
							if (jsonObject != null) {
								// 播放次数
								String playCnt = jsonObject
										.optString("playCnt");
								if (!TextUtils.isEmpty(playCnt)) {

									// Counts above four digits are shown in units of ten thousand
									// with one truncated decimal: "123456" gives "12" plus "."
									// plus "3" and then the unit string, while "120456" drops the
									// zero decimal and gives "12" plus the unit. Only this
									// shortened form is stored in play_num, which doShare later
									// puts into the share text.
									if (playCnt.length() > 4) {
										StringBuilder sb = new StringBuilder();
										if (playCnt.charAt(playCnt.length() - 4) != '0') {
											sb.append(playCnt.substring(0,
													playCnt.length() - 4));
											sb.append(".");
											sb.append(playCnt.charAt(playCnt
													.length() - 4));
										} else {
											sb.append(playCnt.substring(0,
													playCnt.length() - 4));
										}
										sb.append(getContext().getString(
												StringResources.news_wan));
										playCnt = sb.toString();
										mTemplateNews.play_num = playCnt;
									}
									// Counts of four digits or fewer are shown as they arrive.
									mTimesWatched.setText(getContext()
											.getString(
													StringResources.video_timeswatched,
													playCnt));
									mTimesWatched.setVisibility(View.VISIBLE);
								}
							}
						} catch (Throwable e) {
						}
					} else {
						mTimesWatched.setVisibility(View.GONE);
					}
				}

				ContainerNewsUtil.updateDisplayTextColor(getContext(),
						mTimesWatched, sceneTheme);

				// The key joins scene, subscene and uniqueid, so the card registers anew for each
				// template it is bound to.
				String pairKeyWithTag = CacheKeyBuilder.formatPairKeyWithTag(
						mTemplateNews.scene, mTemplateNews.subscene,
						mTemplateNews.uniqueid);

				TabStatusSync.register(pairKeyWithTag, ContainerChannelVideo.this);
				ViewStatusSync.register(pairKeyWithTag, this);
			} catch (Throwable e) {
				if (DEBUG) {
					e.printStackTrace();
				}
			}

		}
	}

	@Override
	public void onTemplateChanged(String uniqueIdTag, String field) {
		// Only attribute-tag changes are handled: the new tags are copied from the cached template
		// into the bound one and the tag views are redrawn, while other fields and cache misses
		// are ignored.
		if ("attrtag".equals(field)) {
			TemplateBase loadedInstance = TemplateMemoryCache.load(uniqueIdTag);
			if (mTemplateNews != null && loadedInstance != null
					&& loadedInstance instanceof TemplateNews) {
				mTemplateNews.attrtag = ((TemplateNews) loadedInstance).attrtag;
				ContainerNewsUtil.updateTagView(getContext(), mTemplateNews,
						mDisplay, ContainerChannelVideo.this);
			}
		}
	}

	/**
	 * Starts inline playback of url. On mobile data with auto-play allowed it waits for the user's
	 * answer in the network tip dialog, otherwise it plays at once, and without any network it
	 * returns to the cover and shows a toast; the player title is set in all three cases.
	 */
	private void playURL(final String title, final String url) {

		if (NetworkUtil
				.isNetworkAvailable(ContainerChannelVideo.this
						.getContext())) {
			if (VideoPlayerNetStatusManager.canAutoPlay()
					&& VideoPlayerNetStatusManager.isMobileConnected(ContainerChannelVideo.this
							.getContext())) {
				VideoPlayerNetStatusManager
						.showNetTipDialog(
								ContainerChannelVideo.this,
								sceneTheme == StyleResources.Newssdk_NightTheme,
								new VideoPlayerNetStatusManager.Callback() {
									// 继续播放 answered the tip before it closed.
									private boolean played;

									@Override
									public void playData() {
										// Set before playing so that the onCancel which follows
										// the dialog's closing does not put the cover back over a
										// running video.
										played = true;
										mPlayer.play(url);
										mPlayer.getVideoView()
												.setVisibility(View.VISIBLE);
										// 视频播放数据上报
										VideoStats
												.reportPlayVideo(
														QhAdapter
																.getApplicationContext(),
														mTemplateNews, "list");
									}

									// 取消, or the tip closed without 继续播放: the row shows its cover and play button again.
									@Override
									public void onCancel() {
										if (!played) {
											showStartCover();
										}
									}

								});
			} else {

				// When auto-play is not allowed or the connection is not mobile, no tip is shown
				// and playback starts directly, reported with the "list" source like the dialog
				// path.
				mPlayer.play(url);
				mPlayer.getVideoView().setVisibility(View.VISIBLE);
				// 视频播放数据上报
				VideoStats.reportPlayVideo(
						QhAdapter.getApplicationContext(), mTemplateNews,
						"list");
			}
		} else {
			showStartCover();
			String msg = getContext().getApplicationContext().getResources()
					.getString(StringResources.video_error_net);
			Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
		}
		// Runs even after the no-network branch, so the player keeps the title while it is hidden.
		mPlayer.setTitle(title);
	}

	/**
	 * Switches the card from cover to player and sets needShowVideo, which onVideoDataFetched
	 * requires before it plays anything.
	 */
	private void hideStartCover() {
		mLargeImage.setVisibility(View.GONE);
		mPlaybtn.setVisibility(View.GONE);
		mVideoDuration.setVisibility(View.GONE);
		mTitle.setVisibility(View.GONE);
		mPlayer.setVisibility(View.VISIBLE);
		mPlayEndView.setVisibility(View.GONE);

		needShowVideo = true;
	}

	/**
	 * True between hideStartCover and the next showStartCover; a video fetch result that arrives
	 * outside this window is dropped.
	 */
	private boolean needShowVideo = false;

	/**
	 * Restores cover, play button, duration and title, hides and pauses the player, and clears
	 * needShowVideo so a pending fetch result cannot start playback. INVISIBLE rather than GONE
	 * keeps the player's space in the layout.
	 */
	final void showStartCover() {
		needShowVideo = false;
		mLargeImage.setVisibility(View.VISIBLE);
		mPlaybtn.setVisibility(View.VISIBLE);
		mVideoDuration.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mPlayer.setVisibility(View.INVISIBLE);
		mPlayer.pause();
	}

	@Override
	public void onClick(View v) {
		// Rejects a click within 500 ms of the last accepted one before any id is looked at.
		if (isClickTooFast()) {
			return;
		} else {
			if (v.getId() == ResourceIds3.news_video_playbtn_21
					|| v.getId() == ResourceIds3.news_videocontainer_21) {
				TemplateNews templateNews = (TemplateNews) getTemplate();
				// Play type 1, or the scene helper asking for the detail page, sends the click to
				// the detail page; otherwise the video plays inside the list.
				if (templateNews.playType == 1
						|| NewsExportHelper.getSceneHelper()
								.shouldJumpToDetail(templateNews)) {
					playAtInfo();
				} else {
					playAtList(v);
				}
				// The click is reported on both play paths.
				SportNewsTracker
						.reportNewsClick(QhAdapter.getApplicationContext(),
								templateNews);
			} else if (v.getId() == ResourceIds3.news_title_21
					|| v.getId() == ResourceIds3.news_display_21
					|| v.getId() == ResourceIds3.news_commentBtn_21) {
				playAtInfo();
				SportNewsTracker
						.reportNewsClick(QhAdapter.getApplicationContext(),
								(TemplateNews) getTemplate());
			} else if (v.getId() == ResourceIds3.newssdk_shareImageBtn_21) {
				// The two share ids differ only in the scene name passed on to the share dialog.
				doShare("list_more_video", this, mTemplateNews);
			} else if (v.getId() == ResourceIds3.vp_reshare) {
				doShare("list_finishplayer_video", this, mTemplateNews);
			}
		}
	}

	private void playAtInfo() {
		// Passes the inline player's current position to the detail page jump and registers this
		// card with VideoLoader before jumping.
		int position = mPlayer.getCurrentPosition();
		mPlayEndView.clearContent();

		VideoLoader.setListener(this);
		ActionJump.actionJumpVideoPageByTemplate(getContext(), mTemplateNews,
				position);

		// Stores the click time in a static field of the detail page.
		NewsVideoViewPage.latestClickToShowVideoDetailTs = System
				.currentTimeMillis();
		// This click report is sent on every call, apart from the once-only report in
		// checkRecReport.
		ReportManager2.reportNewsItemClickExt(getContext(), mTemplateNews, "",
				UrlConfig.getSrvCUrl(), "&where=" + "v_list");
	}

	private void playAtList(View v) {

		// Order matters: listeners are rebound and the cover hidden before the play address is
		// resolved, because hideStartCover sets needShowVideo, which onVideoDataFetched checks
		// later.
		updateVideoListeners(mTemplateNews);

		try {
			mPlayer.reset();
			mPlayer.titleOnLoading = true;
			hideStartCover();

			TemplateBase bean = getTemplate();

			// A forced detail jump or missing focus support still hands off to playAtInfo, after
			// the cover was already hidden.
			if (mTemplateNews.forceJumpVideoDetail
					|| !SdkParams
							.isSupportFocus()
					) {
				playAtInfo();
			} else {
				// A cached entry with a play address skips the network fetch; entries are put by
				// onVideoDataFetched and removed when the video turns out to be offline.
				VideoInfo cachedFile = VideoInfoCache.getInstance().get(
						bean.uniqueid);
				if (cachedFile != null
						&& cachedFile.getPlayUri() != null) {
					playURL(cachedFile.title, cachedFile.getPlayUri()
							.toString());
				} else {
					TemplateNews info = (TemplateNews) bean;
					// Puts the card title on the player while the address loads; the result
					// arrives in onVideoDataFetched.
					mPlayer.setTitle(mTitle.getText().toString());
					VideoLoader.loadVideo(info.videoUrl, this);
				}
			}
			checkRecReport();
			// The ad config is fetched only when the video-ad switch is on and the policy for this
			// scene, subscene and channel is non-zero.
			if (FeatureSwitch2.isVideoAdEnabled()
					&& NewsLoader.getVideoAdPolicy(mTemplate.scene,
							mTemplate.subscene, mTemplate.channel) != 0) {
				Logger2.debug(TAG, "policy 配置视频内容需要显示贴片广告");
				videoAdConfig = AppContextHolder.getVideoAdConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		// Pauses first so that recordPosition stores the position where playback stopped.
		mPlayer.pause();
		recordPosition();
	}

	@Override
	public void onResume() {
		mPlayer.reversePortrait = SdkParams.getLoginProvider() == null
				|| SdkParams.getLoginProvider().getType() == 2;
		// While the play-end view is up, the player controls are faded out on return.
		if (mPlayEndView.getVisibility() == View.VISIBLE) {
			mPlayer.fadeOutControls(true);
		}
		if (mPlayer.paused) {
			if (mTemplateNews != null) {
			}
		}
	}

	@Override
	public void onDestroy() {
		mPlayer.release();

		mVideoCoverListener = null;
	}

	@Override
	public boolean onBackPressed() {
		return mPlayer.handleBackPressed();
	}

	@Override
	public void onTimer() {

	}

	@Override
	protected boolean needViewStatusSync() {
		return true;
	}

	@Override
	public TemplateBase getTemplate() {
		return mTemplateNews;
	}

	@Override
	public void onFocus(boolean focused) {
		// Losing focus pauses playback and forces portrait; gaining focus changes nothing.
		if (!focused) {
			mPlayer.pause();
			mPlayer.setToPortrait();
		}
	}

	@Override
	public void onTabSelected(int channelId, String channelKey,
			ChannelInfo templateChannel) {
		DebugConfig.log("ContainerChannelVideo",
				"onTabSelected() position===" + channelId);
		// Any tab selection, whatever channel was chosen, puts the card back to its cover and
		// pauses the player.
		showStartCover();
	}

	@Override
	public void onThemeChanged() {
		// Applies text colors, tag styles and icons again for the current sceneTheme.
		ContainerNewsUtil.updateDisplayTextColor(getContext(), mFrom,
				sceneTheme);
		ContainerNewsUtil.updateDisplayTextColor(getContext(), mComment,
				sceneTheme);
		ContainerNewsUtil.updateDisplayTextColor(getContext(), mTimesWatched,
				sceneTheme);
		ContainerNewsUtil.updateTagViewTheme(getContext(), mTemplateNews,
				mDisplay, this);
		updateThemeImage(sceneTheme);

	}

	private void updateVideoListeners(final TemplateNews videoInfoBean) {

		// When video ads are off, mVideoCoverListener keeps its previous value, which is null on a
		// fresh card or after onDestroy.
		if (FeatureSwitch2.isVideoAdEnabled()) {
			mVideoCoverListener = new TempViewListenerImpl(this);
		}
		ContainerBigImageVideo.PlayerStatusListener statusListener = new ContainerBigImageVideo.PlayerStatusListener(
				this, videoInfoBean, mVideoCoverListener);
		ContainerBigImageVideo.StopOnDetachListener detachListener = new ContainerBigImageVideo.StopOnDetachListener(
				this, videoInfoBean);

		ContainerBigImageVideo.PlayEndClickListener uiClickLitener = new ContainerBigImageVideo.PlayEndClickListener(
				this,videoInfoBean);

		// Full-screen mode gets the more button, whose clicks go to an overflow listener bound to
		// the same template.
		mPlayer.setShowMoreMode(CommonVideoPlayer.MODE_FULLSCREEN_MORE);
		mPlayer.setOnMoreClickListener(new OnScreenVideoOverflowIconClickListener(this, videoInfoBean));

		mPlayer.setScreenVideoDetachListener(detachListener);
		// 添加播放器接口
		mPlayer.setVideoPlayerStatusListener(statusListener);
		// 播放结束页回调接口
		mPlayEndView.setUiClickLitener(uiClickLitener);

	}

	final void recordPosition() {
		// Stores the player position in the bound template; onPause calls this right after
		// pausing.
		mTemplateNews.native_video_position = mPlayer.getCurrentPosition();
	}

	private void updateThemeImage(int sceneTheme) {
		// Loads comment and share icons and the comment-count color from the theme style
		// sceneTheme; if the style array cannot be obtained the icons stay unchanged, and the
		// array is recycled only after every value is read.
		TypedArray ta = null;
		try {
			ta = getContext().getResources().obtainTypedArray(sceneTheme);
		} catch (Exception e) {
		}

		if (ta != null) {
			Drawable commentImg = ta
					.getDrawable(
							NewsSdkResourceIds.NewsSDKTheme_newssdk_icon_comment_white);
			Drawable shareImg = ta
					.getDrawable(
							NewsSdkResourceIds.NewsSDKTheme_newssdk_icon_videoshare_white);
			int commentNumTextColor = ta
					.getColor(
							NewsSdkResourceIds.NewsSDKTheme_newssdk_common_font_color_second_level,
							0x979797);
			ta.recycle();

			mCommentBtn.setImageDrawable(commentImg);
			mShareImageBtn.setImageDrawable(shareImg);
			mComment.setTextColor(commentNumTextColor);
		}
	}

	/**
	 * Shared by all instances; initView resets it to false.
	 */
	static boolean disliked = false;

	//分享视频 list_more_video,list_finishplayer_video
	static void doShare(String scene, ContainerChannelVideo v, TemplateNews templateNews) {

		// A null container or template ends the share after this log line.
		aLog().log(TAG, "#doShare : templateNews = " + (templateNews == null ? "null" : templateNews.t));

		if (v == null)
			return;
		if (templateNews == null)
			return;
		// Picks the separator for the tracking parameters: a URL that already has "?" gets
		// "&sign=…", one without gets "?sign=…".
		String sp = "?";
		if (templateNews.u.contains("?")) {
			sp = "&";
		}

		{
			// The parameters carry the app key, package name, device id, uuid, SDK version and
			// market.
			sp = sp
					+ "sign=" + SdkParams.getAppKey()
					+ "&sid=" + SdkParams.getPackageName()
					+ "&wid=" + DeviceIdentifiers.getDeviceId(v.getContext())
					+ "&version=" + SdkParams.getUuidOrDefault()
					+ "&news_sdk_version=" + SdkParams.getNewsSdkVersion()
					+ "&market=" + SdkParams.getMarket();
		}

		ShareData2 sd = new ShareData2();
		sd.shareUrl = templateNews.u + sp;
		sd.title = templateNews.t;
		sd.time = templateNews.p;

		// Share text takes the first case that applies: the item's content, prefixed with the
		// shortened play count in brackets when refresh stored one; else the source name in
		// brackets plus the standard description; else the description alone.
		if (!TextUtils.isEmpty(templateNews.content)) {
			if (!TextUtils.isEmpty(templateNews.play_num)) {
				sd.content = "【"
						+ v.getContext().getString(StringResources.video_played,
						templateNews.play_num) + "】"
						+ templateNews.content;
			} else {
				sd.content = templateNews.content;
			}
		} else if (!TextUtils.isEmpty(templateNews.f)) {
			sd.content = "【" + templateNews.f
					+ "】"
					+ v.getContext().getString(StringResources.video_share_description);
		} else {
			sd.content = v.getContext().getString(
					StringResources.video_share_description);
		}
		sd.type = "v_sj";
		sd.firstImageUrl = ShareNewsUtil.trimTitle(templateNews.i);
		sd.url = sd.shareUrl;
		// The report address carries the video URL encoded with the platform default charset, and
		// String.valueOf turns a null video URL into the text "null" instead of failing.
		sd.claimUrl = "http://report.videoservice.example/report/detail" + "?url="
				+ URLEncoder.encode(String.valueOf(templateNews.videoUrl)) + "&" + "sign="
				+ SdkParams.getAppKey() + "&" + "uid="
				+ DeviceIdentifiers.getDeviceId(v.getContext()) + "&" + "device="
				+ 0 + "&" + "net="
				+ NetworkUtils3.getNetworkType(v.getContext()) + "&"
				+ "version=" + SdkParams.getUuidOrDefault();
		sd.cancelled = true;
		sd.shareSource = ShareInfo.fromTemplate(templateNews);
		// URLEncoder.encode throws on a null video URL; the try leaves encodedVideoUrl unset in
		// that case.
		try {
			sd.shareSource.encodedVideoUrl = URLEncoder.encode(templateNews.videoUrl);
		} catch (Throwable e) {
		}
		sd.shareSource.source = templateNews.source;
		sd.scene = scene;
		// The callback is held in a field of the container because the share data keeps it only
		// through a WeakReference; without the field it could be collected before the user picks a
		// target.
		v.mShareCallback = new ShareBase2.ShareCallback() {
					@Override
					public void onShareTriggered(ShareData2 sharedata, String type, String from) {
						// Any share target slides the row out and ignores the item.
						animRemove(v, templateNews);
						aLog().log(TAG, "#onShareTriggered : type = " + type
								+ " , TemplateNews = " + (templateNews == null ? "null" : templateNews.t));
					}
				};
		sd.listener = new WeakReference<ShareBase2.ShareCallback>(v.mShareCallback);
		final ShareDialog2 sdialog = ShareDialog2.create(v.getContext(),
				null, sd);

		sdialog.showWithAnimation();
	}

	@Override
	public void onImageEnableChange(boolean pictureModeEnabled) {
		// A change of picture mode reloads the cover and redraws the display strip.
		ContainerNewsUtil
				.updateImage(mTemplateNews, getContext(), mLargeImage);
		tipView = updateDisplay();
	}

	private View updateDisplay() {
		// Uses the show flags set in refresh, so refresh must have run first.
		return ContainerNewsUtil.updateDisplay(getContext(), mTemplateNews,
				mDisplay, mFromIcon, mFromIconShow, mFrom, mFromShow, mComment,
				mCommentShow,
				CommentType.CommentWithoutSuffix,
				null, mTimeShow, tipView);
	}

	private void updateTextColor() {
		ContainerNewsUtil.updateDisplayTextColor(getContext(), mFrom,
				sceneTheme);
		ContainerNewsUtil.updateDisplayTextColor(getContext(), mComment,
				sceneTheme);
	}

	AdContainerBase localAdView = null;
	/**
	 * Reset to false by updateView whenever a different template is bound.
	 */
	boolean isLoadedLocalAd = false;
	int progressPercent = -1;
	/**
	 * Strong reference to the latest share callback; see doShare.
	 */
	private ShareBase2.ShareCallback mShareCallback;

	private boolean isClickTooFast() {
		// Uptime does not jump with wall-clock changes. With the 500 ms interval, clicks at 1000,
		// 1300 and 1600 ms give: 1300 is rejected and leaves the last click at 1000, so 1600 is
		// accepted.
		long now = SystemClock.uptimeMillis();
		boolean tooFast = Math.abs(now - mLastClick) < mClickInterval;
		if (!tooFast) {
			mLastClick = now;
		}
		return tooFast;
	}

	/**
	 * 清理响应item可见动画
	 */
	static void animRemove(View v, TemplateNews templateNews) {

		aLog().log(TAG, "#animRemove : templateNews = " + (templateNews == null ? "null" : templateNews.t));

		// A null template does nothing; a null view skips the animation and ignores the item at
		// once.
		if (null == templateNews) {
			return;
		}
		if (null == v) {
			actionIgnore(null, templateNews);
			return;
		}

		// Slides the view left by its own width over 200 ms, and the item is ignored only when the
		// animation ends.
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, -0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(200);
		animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				final Context context = v.getContext();
				if (null == context) {
					return;
				}
				actionIgnore(context, templateNews);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		v.startAnimation(animation);

	}

	/**
	 * 响应点击删除 通过ActionJump
	 */
	static void actionIgnore(Context context, TemplateNews templateNews) {

		aLog().log(TAG, "#actionIgnore : templateNews = " + (templateNews == null ? "null" : templateNews.t));

		// Ignores the item through ActionJump first; the reports that follow run only when the
		// item has a video URL, with the SDK context used when none is given.
		if (null == templateNews) {
			return;
		}

		ActionJump.actionIngore(templateNews);
		if (null == context) {
			context = SdkParams.getContext();
		}

		if (!TextUtils.isEmpty(templateNews.videoUrl)) {
			// Takes the text between "detail/" and the next "?" or "/" as the video id, so a URL
			// ending in "detail/abc12?x=1" gives "abc12". Without a match the id report is skipped
			// with a warning, but the dislike reports are still sent.
			final Pattern VID_PATTERN = Pattern.compile("detail\\/(.+?)(\\?|\\/)");
			String vid = null;
			Matcher m = VID_PATTERN.matcher(templateNews.videoUrl);
			if (m.find())
				vid = m.group(1);
			if (!TextUtils.isEmpty(vid)) {
				ReportManager2.reportExtShow(context, vid, templateNews);
			} else {
				Logger2.warn(TAG, "report dislike vid not found!!!");
			}

			ReportManager2.reportNewsWithTagsInternal(context, "dislike", templateNews, null);

			NewsStats.reportDislike(context, templateNews, "", "");
		}

	}

	@Override
	public void onVideoDataFetched(final VideoInfo assetFileDataHolder) {
		// Results that arrive after the card went back to its cover, or with no template bound,
		// are dropped.
		if (needShowVideo && mTemplateNews != null) {
			if (assetFileDataHolder == null
					|| assetFileDataHolder.hasError()) {
				// The error text prefers the loader's own message, then a network error when
				// disconnected, and otherwise falls back to the parse error.
				String msg = getContext()
						.getApplicationContext()
						.getResources()
						.getString(StringResources.video_error_parse);
				if (assetFileDataHolder != null) {
					if (!TextUtils
							.isEmpty(assetFileDataHolder.errorMessage)) {
						msg = assetFileDataHolder.errorMessage;
					} else if (!NetworkUtils3
							.isConnected(getContext())) {
						msg = getContext().getApplicationContext()
								.getResources()
								.getString(StringResources.video_error_net);
					}
				} else if (!NetworkUtils3
						.isConnected(getContext())) {
					msg = getContext().getApplicationContext()
							.getResources()
							.getString(StringResources.video_error_net);
				}
				showStartCover();
				Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT)
						.show();
			} else if (assetFileDataHolder.isDataOk()
					&& assetFileDataHolder
					.getPlayUri() != null) {
				// Caches the result under the template's uniqueid so the next inline play skips
				// the fetch.
				VideoInfoCache.getInstance().put(
						mTemplateNews.uniqueid,
						assetFileDataHolder);
				playURL(assetFileDataHolder.title, assetFileDataHolder
						.getPlayUri().toString());
			} else if (assetFileDataHolder.isFailed()) {
				Toast.makeText(getContext(), "该视频已下线",
						Toast.LENGTH_LONG).show();
				View v = ContainerChannelVideo.this;
				animRemoveVideoOutOrNotExists(v);
			}
		}
	}

	/**
	 * When the animation ends, the item's cached video info is removed and the item is ignored,
	 * using the mTemplateNews that was bound when the animation started.
	 */
	private void animRemoveVideoOutOrNotExists(View v) {
		final TemplateNews templateNews = mTemplateNews;
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, -0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(200);
		animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {


				// Dropping the cache entry keeps a later playAtList for the same uniqueid from
				// reusing the old play address.
				VideoInfoCache.getInstance().remove(templateNews.uniqueid);
				ActionJump.actionIngore(templateNews);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		v.startAnimation(animation);
	}

	//"从数据池移除，和从本地删除"
	@Override
	public void onVideoOut(TemplateNews templateNews, VideoInfo assetFileDataHolder) {
		// Only the card bound to the same uniqueid reacts, and only while it is attached to a
		// window; other cards ignore the notice.
		if (templateNews != null && mTemplateNews != null) {
			if (templateNews.uniqueid != null
					&& templateNews.uniqueid
					.equals(mTemplateNews.uniqueid)) {
				if (ContainerChannelVideo.this
						.isAttachedToWindow) {

					View v = ContainerChannelVideo.this;
					animRemoveVideoOutOrNotExists(v);
				}
			}
		}
	}

	private void checkRecReport() {
		if (DEBUG) {
			Log.d(TAG, "checkRecReport");
		}
		// The native_report_recommend flag lives on the template, so this report goes out once per
		// template, whichever card binds it.
		if (!mTemplateNews.native_report_recommend) {
			ReportManager2.reportNewsItemClickExt(getContext(),
					mTemplateNews, "", UrlConfig.getSrvCUrl(),
					"&where=" + "v_list");
			mTemplateNews.native_report_recommend = true;
		}
	}
}
