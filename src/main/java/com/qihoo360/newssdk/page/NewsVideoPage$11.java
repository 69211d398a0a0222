/*
 * Player callback for the video detail page that turns player events into page state, ad actions
 * and stats. Play-length events trigger a one-time video ad request and a mobile-network pause,
 * and progress events unlock the ad view past 30 percent and report seeks. onPlayEnd shows the
 * play-end view with any loaded ad and resets the ad state for the next play. startPosition is
 * shared: it is saved when the network tip pauses playback, then consumed by the seek in
 * onPrepared. progressPercent is -1 after prepare or end, so the first progress event after either
 * one never counts as a seek.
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

class NewsVideoPage$11 extends PlayerCallbackAdapter {

    final NewsVideoPage page;

    NewsVideoPage$11(NewsVideoPage newsvideopage) {
        page = newsvideopage;
    }

    public void onBufferingUpdate(int i) {
    }

    public void onEnterFullScreen() {
        boolean flag1;
        page.updateTitleViewByScreenMode(true);
        if (page.mVpAdView != null)
            page.mVpAdView.setVideoPlayerFullScreen(true);
        // sycShow is true when there is no login provider or its type is 2, and false for any
        // other provider.
        if (SdkParams.getLoginProvider() == null || SdkParams.getLoginProvider().getType() == 2) {
            flag1 = true;
        } else {
            flag1 = false;
        }
        page.mVideoPlayer.sycShow = flag1;
    }

    public boolean onError(int i) {
        // Every error code leads to the same parse-error state, and the code i is not inspected.
        page.showVideoParseError();
        return false;
    }

    public void onExitFullScreen() {
        page.updateTitleViewByScreenMode(false);
        if (page.mVpAdView != null)
            page.mVpAdView.setVideoPlayerFullScreen(false);
    }

    public boolean onMetadata() {
        return false;
    }

    public void onPlayEnd() {
        page.mVideoPlayer.setToPortrait();
        Logger2.info("NewsVideoPage", "\u64ad\u653e\u5B8C\u6210....");
        // The ad is attached only when video ads are on, an ad config exists, and the play length
        // exceeds play_time scaled by 1000. For example, play_time 10 gives 10000, so a play
        // length of 12000 qualifies.
        if (FeatureSwitch2.isVideoAdEnabled() && page.mVideoPlayer != null && page.videoAdConfig != null && (long)(page.videoAdConfig.getInt("play_time") * 1000) < page.mVideoPlayer.getPlayLength()) {
            Logger2.info("NewsVideoPage", "\u64ad\u653e\u5B8C\u6210,\u64ad\u653e\u65F6\u95F4\u591A\u4E8E10s.\u51C6\u5907\u663E\u793A\u5E7F\u544A", new Object[] {
                page.localAdView
            });
            if (page.localAdView != null) {
                page.mPlayEndView.setAdView(page.localAdView);
                page.localAdView.onReportShow();
            }
        }
        // Reset whether or not the ad was shown, so the next play can request a fresh ad in
        // onPlayLengthChange.
        page.isLoadedLocalAd = false;
        page.localAdView = null;
        page.mPlayEndView.setVisibility(0);
        // -1 means there is no previous progress value, so the next progress update is not taken
        // as a seek.
        page.progressPercent = -1;
        VideoStats.reportFinishVideo(page.getApplicationContext(), page.mVideoPlayer.getDuration() * 100, page.mVideoPlayer.getPlayLength(), page.mTemplateData, "detail");
    }

    public void onPlayLengthChange(long l) {
        Logger2.info("NewsVideoPage", "playlength change:", Long.valueOf(l));
        // Requests the ad once per play: isLoadedLocalAd is set before the request and is cleared
        // only in onPlayEnd. With request_time 5, the request fires on the first length change
        // above 5000.
        if (FeatureSwitch2.isVideoAdEnabled() && page.videoAdConfig != null && l > (long)(page.videoAdConfig.getInt("request_time") * 1000) && !page.isLoadedLocalAd) {
            Logger2.info("NewsVideoPage", "\u5F00\u59CB\u62C9\u53D6\u5E7F\u544A....");
            page.isLoadedLocalAd = true;
            AdSpaceConfig adspaceconfig = new AdSpaceConfig();
            adspaceconfig.adSpaceType = 7;
            JSONObject jsonobject = new JSONObject();
            JsonUtils2.putString(jsonobject, "action_from", "news_video_detail");
            adspaceconfig.extras.put("extra_dotting", jsonobject);
            AppContextHolder.requestAd(page.getBaseContext(), adspaceconfig, page.videoCoverListener);
        }
        // This check runs on every length change. With a network present, auto-play allowed and no
        // Wi-Fi, the current position is saved into startPosition and playback is paused behind
        // the network tip.
        if (NetworkUtil.isNetworkAvailable(page.getBaseContext())) {
            if (VideoPlayerNetStatusManager.canAutoPlay()) {
                if (!VideoPlayerNetStatusManager.isWifiConnected(page.getBaseContext())) {
                    page.startPosition = page.mVideoPlayer.getCurrentPosition();
                    page.mVideoPlayer.pause();
                    VideoPlayerNetStatusManager.showNetTipDialog(page.mVideoContainer, page.mIsNight, new NewsVideoPage$11$1(this));
                }
            }
        }
    }

    public void onPrepared() {
        page.progressPercent = -1;
        // A positive saved position is applied once and then cleared, so a later prepare does not
        // seek again.
        if (page.startPosition > 0) {
            page.mVideoPlayer.seekTo(page.startPosition);
            Logger2.debug("NewsVideoPage", new Object[] {
                "seek pos", Integer.valueOf(page.startPosition)
            });
            page.startPosition = 0;
        }
    }

    public void onProgressChange(int i) {
        // Past 30 percent the ad view is unlocked through the handler. The isCanShowBusiness check
        // skips the post once the view already allows business content.
        if (i > 30 && page.mVpAdView != null && !page.mVpAdView.isCanShowBusiness())
            page.mHandler.post(new NewsVideoPage$11$2(this));
        // A jump of more than one percent from the last value counts as a seek. From 40 to 45
        // reports true (forward), from 40 to 20 reports false (backward), and 40 to 41 is normal
        // playback.
        if (page.progressPercent >= 0 && Math.abs(page.progressPercent - i) > 1) {
            boolean flag;
            if (i > page.progressPercent)
                flag = true;
            else
                flag = false;
            VideoStats.reportRewindVideo(page.getApplicationContext(), flag, page.mTemplateData, "detail");
        }
        page.progressPercent = i;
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
     * Returns true to block the start when a network is up, auto-play is allowed and Wi-Fi is
     * absent. In that case the player is paused and confirming the dialog plays playingUrl. All
     * other cases defer to the adapter's result.
     */
    public boolean shouldInterruptStart(final String playingUrl) {
        boolean flag;
        if (NetworkUtil.isNetworkAvailable(page.getBaseContext())) {
            if (VideoPlayerNetStatusManager.canAutoPlay()) {
                if (!VideoPlayerNetStatusManager.isWifiConnected(page.getBaseContext())) {
                    if (!page.mVideoPlayer.isPaused)
                        page.mVideoPlayer.pause();
                    VideoPlayerNetStatusManager.showNetTipDialog(page.mVideoContainer, page.mIsNight, new NewsVideoPage$11$3(this, playingUrl));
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
