package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.video.VideoPlayerNetStatusManager;

import org.json.JSONObject;

import unnamed.AdSpaceConfig;
import unnamed.AppContextHolder;
import unnamed.FeatureSwitch2;
import unnamed.JsonUtils2;
import unnamed.Logger2;
import unnamed.NetworkUtil;
import unnamed.PlayerCallbackAdapter;
import unnamed.SdkParams;
import unnamed.VideoStats;

/**
 * Player callbacks for the detail page. They drive the end view, the fullscreen title bar, the
 * play-end ad and the mobile-data prompt.
 */
class NewsVideoPage$11 extends PlayerCallbackAdapter {

    final NewsVideoPage this$0;

    NewsVideoPage$11(NewsVideoPage newsvideopage) {
        this$0 = newsvideopage;
    }

    public void onBufferingUpdate(int i) {
    }

    public void onEnterFullScreen() {
        boolean flag1;
        this$0.updateTitleViewByScreenMode(true);
        if (this$0.mVpAdView != null)
            this$0.mVpAdView.setVideoPlayerFullScreen(true);
        // sycShow is true when there is no login provider or its type is 2.
        if (SdkParams.getLoginProvider() == null || SdkParams.getLoginProvider().getType() == 2) {
            flag1 = true;
        } else {
            flag1 = false;
        }
        this$0.mVideoPlayer.sycShow = flag1;
    }

    public boolean onError(int i) {
        this$0.showVideoParseError();
        return false;
    }

    public void onExitFullScreen() {
        this$0.updateTitleViewByScreenMode(false);
        if (this$0.mVpAdView != null)
            this$0.mVpAdView.setVideoPlayerFullScreen(false);
    }

    public boolean onMetadata() {
        return false;
    }

    public void onPlayEnd() {
        this$0.mVideoPlayer.setToPortrait();
        Logger2.info("NewsVideoPage", "\u64ad\u653e\u5B8C\u6210....");
        // The ad is shown only when playback ran longer than play_time scaled by 1000. For
        // example, play_time 10 compares 10000 with getPlayLength().
        if (FeatureSwitch2.isVideoAdEnabled() && this$0.mVideoPlayer != null && this$0.videoAdConfig != null && (long)(this$0.videoAdConfig.getInt("play_time") * 1000) < this$0.mVideoPlayer.getPlayLength()) {
            Logger2.info("NewsVideoPage", "\u64ad\u653e\u5B8C\u6210,\u64ad\u653e\u65F6\u95F4\u591A\u4E8E10s.\u51C6\u5907\u663E\u793A\u5E7F\u544A", new Object[] {
                this$0.localAdView
            });
            if (this$0.localAdView != null) {
                this$0.mPlayEndView.setAdView(this$0.localAdView);
                this$0.localAdView.onReportShow();
            }
        }
        // The local ad is cleared whether or not it was shown, so the next playback requests a new
        // one.
        this$0.isLoadedLocalAd = false;
        this$0.localAdView = null;
        this$0.mPlayEndView.setVisibility(0);
        // -1 marks "no previous progress", so the first update after this is not reported as a
        // seek.
        this$0.progressPercent = -1;
        VideoStats.reportFinishVideo(this$0.getApplicationContext(), this$0.mVideoPlayer.getDuration() * 100, this$0.mVideoPlayer.getPlayLength(), this$0.mTemplateData, "detail");
    }

    public void onPlayLengthChange(long l) {
        Logger2.info("NewsVideoPage", "playlength change:", Long.valueOf(l));
        // isLoadedLocalAd limits the ad request to one per playback. It is only reset in
        // onPlayEnd.
        if (FeatureSwitch2.isVideoAdEnabled() && this$0.videoAdConfig != null && l > (long)(this$0.videoAdConfig.getInt("request_time") * 1000) && !this$0.isLoadedLocalAd) {
            Logger2.info("NewsVideoPage", "\u5F00\u59CB\u62C9\u53D6\u5E7F\u544A....");
            this$0.isLoadedLocalAd = true;
            AdSpaceConfig adspaceconfig = new AdSpaceConfig();
            adspaceconfig.adSpaceType = 7;
            JSONObject jsonobject = new JSONObject();
            JsonUtils2.putString(jsonobject, "action_from", "news_video_detail");
            adspaceconfig.extras.put("extra_dotting", jsonobject);
            AppContextHolder.requestAd(this$0.getBaseContext(), adspaceconfig, this$0.videoCoverListener);
        }
        // Runs on every play-length change. Off Wi-Fi it saves the position, pauses and asks
        // before using mobile data.
        if (NetworkUtil.isNetworkAvailable(this$0.getBaseContext())) {
            if (VideoPlayerNetStatusManager.canAutoPlay()) {
                if (!VideoPlayerNetStatusManager.isWifiConnected(this$0.getBaseContext())) {
                    // Saved so that onPrepared can seek back here.
                    this$0.startPosition = this$0.mVideoPlayer.getCurrentPosition();
                    this$0.mVideoPlayer.pause();
                    VideoPlayerNetStatusManager.showNetTipDialog(this$0.mVideoContainer, this$0.mIsNight, new NewsVideoPage$11$1(this));
                }
            }
        }
    }

    public void onPrepared() {
        this$0.progressPercent = -1;
        // The saved position is used once and then cleared, so later prepares start from zero.
        if (this$0.startPosition > 0) {
            this$0.mVideoPlayer.seekTo(this$0.startPosition);
            Logger2.debug("NewsVideoPage", new Object[] {
                "seek pos", Integer.valueOf(this$0.startPosition)
            });
            this$0.startPosition = 0;
        }
    }

    public void onProgressChange(int i) {
        // Keeps posting while canShowBusiness() is false, and stops once the posted task enables
        // it.
        if (i > 30 && this$0.mVpAdView != null && !this$0.mVpAdView.isCanShowBusiness())
            this$0.mHandler.post(new NewsVideoPage$11$2(this));
        // A jump of more than 1 counts as a seek. For example, 40 to 45 reports true (forward) and
        // 45 to 40 reports false.
        if (this$0.progressPercent >= 0 && Math.abs(this$0.progressPercent - i) > 1) {
            boolean flag;
            if (i > this$0.progressPercent)
                flag = true;
            else
                flag = false;
            VideoStats.reportRewindVideo(this$0.getApplicationContext(), flag, this$0.mTemplateData, "detail");
        }
        this$0.progressPercent = i;
    }

    public void onSeekComplete() {
    }

    public boolean onBufferStart() {
    	return false;
    }
    
    public boolean onBufferEnd() {
    	return false;
    }
    /**
     * Returns true to hold back the start while the mobile-data prompt is open. The prompt's
     * confirm action plays playingUrl later.
     */
    public boolean shouldInterruptStart(final String playingUrl) {
        boolean flag;
        if (NetworkUtil.isNetworkAvailable(this$0.getBaseContext())) {
            if (VideoPlayerNetStatusManager.canAutoPlay()) {
                if (!VideoPlayerNetStatusManager.isWifiConnected(this$0.getBaseContext())) {
                    // Paused only if not already paused, so an existing pause is not repeated.
                    if (!this$0.mVideoPlayer.isPaused)
                        this$0.mVideoPlayer.pause();
                    VideoPlayerNetStatusManager.showNetTipDialog(this$0.mVideoContainer, this$0.mIsNight, new NewsVideoPage$11$3(this, playingUrl));
                    flag = true;
                } else {
                    flag = super.shouldInterruptStart(playingUrl);
                }
            } else {
                flag = super.shouldInterruptStart(playingUrl);
            }
        } else {
            flag = super.shouldInterruptStart(playingUrl);
        }
        return flag;
    }
}
