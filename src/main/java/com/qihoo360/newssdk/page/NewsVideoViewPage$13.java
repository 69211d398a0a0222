/*
 * Player callbacks that link the video player's events to the page's state. Play-length updates
 * request one end-of-video ad after enough watching, and onPlayEnd attaches that ad to the end
 * overlay if watching ran long enough; both thresholds are seconds read from videoAdConfig.
 * Progress updates unlock the ad view past 30 and report seeks, with progressPercent holding the
 * last value seen (-1 means none yet). On mobile data, both the start and ongoing playback are
 * paused behind a confirmation dialog. Full-screen changes update the title view and the ad view.
 */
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

class NewsVideoViewPage$13 extends PlayerCallbackAdapter {
    final NewsVideoViewPage page;

    NewsVideoViewPage$13(NewsVideoViewPage page) {
        this.page = page;
    }

    @Override
    public void onPlayEnd() {
        this.page.mVideoPlayer.setToPortrait();
        Logger2.info("NewsVideoViewPage", "播放完成....");
        if (FeatureSwitch2.isVideoAdEnabled() && this.page.mVideoPlayer != null && this.page.videoAdConfig != null) {
            long duration = this.page.mVideoPlayer.getPlayLength();
            // The config value is in seconds; e.g. play_time 10 gives 10000 ms, so the ad is shown
            // only when more than 10 s were played.
            long showDuration = this.page.videoAdConfig.getInt("play_time") * 1000;
            if (duration > showDuration) {
                Logger2.info("NewsVideoViewPage", "播放完成,播放时间多于10s.准备显示广告", this.page.localAdView);
                if (this.page.localAdView != null) {
                    this.page.mPlayEndView.addAdView(this.page.localAdView);
                    this.page.localAdView.onReportShow();
                }
            }
        }
        // Reset so the next playback can request a fresh ad; a fetched view that was not attached
        // here is dropped.
        this.page.isLoadedLocalAd = false;
        this.page.localAdView = null;
        this.page.mPlayEndView.setVisibility(0);
        // -1 marks no previous progress, so the first update after a replay is not reported as a
        // seek.
        this.page.progressPercent = -1;
        VideoStats.reportFinishVideo(this.page.mActivity.getApplicationContext(), this.page.mVideoPlayer.getDuration() * 100, this.page.mVideoPlayer.getPlayLength(), this.page.mTemplateData, "detail");
    }

    @Override
    public boolean onMetadata() {
        return false;
    }

    @Override
    public boolean onError(int what) {
        // Every player error is shown on the page as a video parse error.
        this.page.showVideoParseError();
        return false;
    }

    @Override
    public boolean onBufferStart() {
        return false;
    }

    @Override
    public boolean onBufferEnd() {
        return false;
    }

    @Override
    public void onPrepared() {
        this.page.progressPercent = -1;
        // A pending start position, such as the one saved when the mobile-data dialog paused
        // playback, is applied once and then cleared to 0.
        if (this.page.startPosition > 0) {
            this.page.mVideoPlayer.seekTo(this.page.startPosition);
            Logger2.debug("NewsVideoViewPage", "seek pos", Integer.valueOf(this.page.startPosition));
            this.page.startPosition = 0;
        }
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onPlayLengthChange(long currLength) {
        Logger2.info("NewsVideoViewPage", "playlength change:", Long.valueOf(currLength));
        if (FeatureSwitch2.isVideoAdEnabled() && this.page.videoAdConfig != null) {
            // At most one ad is requested per playback because isLoadedLocalAd is set before the
            // request and cleared only in onPlayEnd; e.g. request_time 5 fires on the first length
            // above 5000 ms.
            if (currLength > this.page.videoAdConfig.getInt("request_time") * 1000 && !this.page.isLoadedLocalAd) {
                Logger2.info("NewsVideoViewPage", "开始拉取广告....");
                this.page.isLoadedLocalAd = true;
                AdSpaceConfig config = new AdSpaceConfig();
                config.adSpaceType = 7;
                JSONObject extras = new JSONObject();
                JsonUtils2.putString(extras, "action_from", "news_video_detail");
                config.extras.put("extra_dotting", extras);
                AppContextHolder.requestAd(this.page.mActivity.getBaseContext(), config, this.page.videoCoverListener);
            }
        }
        // On mobile data with auto-play allowed, the position is saved and playback paused until
        // the dialog is answered; confirming resumes from where it stopped.
        if (NetworkUtil.isNetworkAvailable(this.page.mActivity.getBaseContext()) && VideoPlayerNetStatusManager.canAutoPlay() && VideoPlayerNetStatusManager.isMobileConnected(this.page.mActivity.getBaseContext())) {
            this.page.startPosition = this.page.mVideoPlayer.getCurrentPosition();
            this.page.mVideoPlayer.pause();
            VideoPlayerNetStatusManager.showNetTipDialog(this.page.mVideoContainer, this.page.mIsNight, new NewsVideoViewPage$13$1(this));
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onProgressChange(int progress) {
        // Unlocking is posted to the page handler and happens only while the ad view still
        // disallows business content.
        if (progress > 30 && this.page.mVpAdView != null && !this.page.mVpAdView.isCanShowBusiness()) {
            this.page.mHandler.post(new NewsVideoViewPage$13$2(this));
        }
        // A jump of more than 1 between consecutive updates counts as a seek; e.g. 40 then 55
        // reports a forward seek, while 40 then 41 reports nothing.
        if (this.page.progressPercent >= 0 && Math.abs(this.page.progressPercent - progress) > 1) {
            VideoStats.reportRewindVideo(this.page.getApplicationContext(), progress > this.page.progressPercent, this.page.mTemplateData, "detail");
        }
        this.page.progressPercent = progress;
    }

    @Override
    public boolean shouldInterruptStart(String playingUrl) {
        boolean flag = false;
        // Returning true keeps the player from starting; the dialog's confirm button then plays
        // playingUrl itself, and other cases fall back to the adapter's decision.
        if (NetworkUtil.isNetworkAvailable(this.page.getBaseContext()) && VideoPlayerNetStatusManager.canAutoPlay() && VideoPlayerNetStatusManager.isMobileConnected(this.page.getBaseContext())) {
            if (!this.page.mVideoPlayer.paused) {
                this.page.mVideoPlayer.pause();
            }
            VideoPlayerNetStatusManager.showNetTipDialog(this.page.mVideoContainer, this.page.mIsNight, new NewsVideoViewPage$13$3(this, playingUrl));
            flag = true;
        } else {
            flag = super.shouldInterruptStart(playingUrl);
        }
        return flag;
    }

    @Override
    public void onEnterFullScreen() {
        boolean z;
        this.page.updateTitleViewByScreenMode(true);
        if (this.page.mVpAdView != null) {
            this.page.mVpAdView.setVideoPlayerFullScreen(true);
        }
        // Full-screen sharing is enabled when no login provider is set or its type is 2, and
        // disabled for any other type.
        if (SdkParams.getLoginProvider() == null || SdkParams.getLoginProvider().getType() == 2) {
            z = true;
        } else {
            z = false;
        }
        this.page.mVideoPlayer.fullScreenShareEnabled = z;
    }

    @Override
    public void onExitFullScreen() {
        this.page.updateTitleViewByScreenMode(false);
        if (this.page.mVpAdView != null) {
            this.page.mVpAdView.setVideoPlayerFullScreen(false);
        }
    }
}
