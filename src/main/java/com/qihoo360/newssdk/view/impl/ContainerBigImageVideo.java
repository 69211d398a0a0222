package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.qihoo.webkit.internal.QhAdapter;
import com.qihoo360.newssdk.page.sync.RemoveSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import org.json.JSONObject;

import unnamed.AdSpaceConfig;
import unnamed.AppContextHolder;
import unnamed.ClickStateListener;
import unnamed.JsonUtils2;
import unnamed.Logger2;
import unnamed.PlayerCallbackAdapter;
import unnamed.ResourceIds3;
import unnamed.SdkConfig;
import unnamed.ShareReplayListener;
import unnamed.StringResources;
import unnamed.TempViewListener;
import unnamed.VideoAttachListener;
import unnamed.VideoStats;

/**
 * The big-image video card of another version of the list: the channel video card, with a play
 * entry that either plays inline (the play button) or opens the video page (title and cover).
 */
public class ContainerBigImageVideo extends ContainerChannelVideo {

    public ContainerBigImageVideo(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    public ContainerBigImageVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** inline: play in the list (as the play button does); else open the video page. */
    final void doPlay(boolean inline) {
        View target = findViewById(inline ? ResourceIds3.news_video_playbtn_21 : ResourceIds3.news_title_21);
        if (target != null) {
            onClick(target);
        }
    }

    /**
     * Player callbacks for one list video. Shares progressPercent, isLoadedLocalAd and localAdView
     * with the container.
     */
    static class PlayerStatusListener extends PlayerCallbackAdapter {
        final ContainerChannelVideo container ;
        final TemplateNews templateNews;
        final TempViewListener finalVideoCoverListener;

        PlayerStatusListener(ContainerChannelVideo container, TemplateNews templateNews, TempViewListener finalVideoCoverListener) {
            this .container = container;
            this .templateNews = templateNews;
            this .finalVideoCoverListener = finalVideoCoverListener;
        }

        @Override
        public void onEnterFullScreen() {
            // Full-screen options are enabled when no SDK config exists or its mode is 2.
            container .mPlayer.fullScreenOptionsEnabled = SdkConfig.getConfig() == null || SdkConfig.getConfig().getMode() == 2;
            container .mPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        }

        @Override
        public void onExitFullScreen() {
            container .mPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPrepared() {
            // -1 means no progress seen yet, so the first onProgressChange after prepare reports no
            // jump.
            container .progressPercent = -1;
            // Resume the stored position only if it lies strictly inside the clip. A position of 0, or
            // one at or past the duration, plays from the start.
            if (templateNews != null && templateNews.native_video_position > 0 &&
                    templateNews.native_video_position < container .mPlayer.getDuration()) {
                container .mPlayer.seekTo(templateNews.native_video_position);
            }
        }

        @Override
        public boolean onMetadata() {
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
        public void onSeekComplete() {

        }

        @Override
        public void onPlayEnd() {
            container .mPlayer.setToPortrait();
            Logger2 .info("ContainerBigImageVideo", "\u64ad\u653e\u5b8c\u6210....");
            // play_time is scaled by 1000 before the comparison. With play_time 15, the ad shows only
            // when play length is above 15000.
            if (container .mPlayer != null && container .videoAdConfig != null && container .mPlayer.getPlayLength() > container .videoAdConfig.getInt("play_time") *
                    1000) {
                Logger2 .info("ContainerBigImageVideo", "\u64ad\u653e\u5b8c\u6210,\u64ad\u653e\u65f6\u95f4\u591a\u4e8e", container .videoAdConfig.getInt("play_time"), "s.\u51c6\u5907\u663e\u793a\u5e7f\u544a", container .localAdView);
                if (container .localAdView != null) {
                    container .mPlayEndView.showAdView(container .localAdView);
                    container .localAdView.onReportShow();
                }
            }
            // The loaded ad is dropped whether or not it was shown, so the next playback can request a
            // new one.
            container .isLoadedLocalAd = false;
            container .localAdView = null;

            container .mPlayEndView.setVisibility(View.VISIBLE);
            container .progressPercent = -1;
            VideoStats.reportFinishVideo(QhAdapter.getApplicationContext(), container .mPlayer.getDuration() * 100, container .mPlayer.getPlayLength(), templateNews, "list");
        }

        @Override
        public boolean onError(int error) {
            Logger2 .debug("ContainerBigImageVideo", "error:", error);
            // Returns true only for the three codes that show a toast. Any other code returns false.
            boolean ret = true;
            // 100: parse failure, 5: network error, 4: timeout
            if (error == 100) {
                Toast.makeText(container.getContext(), container .getResources().getString(StringResources.
                        video_error_parse), Toast.LENGTH_SHORT).show();
            } else if (error == 5) {
                Toast.makeText(container.getContext(), container .getResources().getString(StringResources.
                        video_error_net), Toast.LENGTH_SHORT).show();
            } else if (error == 4) {
                Toast.makeText(container.getContext(), container .getResources().getString(StringResources.
                        video_error_timeout), Toast.LENGTH_SHORT).show();
            } else {
                ret = false;
            }
            return ret;
        }

        @Override
        public void onPlayLengthChange(long currentPosition) {
            // request_time is scaled by 1000 like play_time. isLoadedLocalAd limits this to one ad
            // request per playback; play end and replay reset it.
            if (container .videoAdConfig != null && currentPosition > container .videoAdConfig.getInt("request_time") * 1000 && !container .isLoadedLocalAd) {
                Logger2 .info("ContainerBigImageVideo", "\u5f00\u59cb\u62c9\u53d6\u5e7f\u544a....");

                // Set before the request so that later position updates cannot start a duplicate
                // request.
                container .isLoadedLocalAd = true;

                AdSpaceConfig adSpaceConfig = new AdSpaceConfig();
                adSpaceConfig.adSpaceType = 7;
                JSONObject dotParam = new JSONObject();
                JsonUtils2.putString(dotParam, "action_from", "news_video_list");
                adSpaceConfig.extras.put("extra_dotting", dotParam);
                AppContextHolder.requestAd(container .getContext(), adSpaceConfig, finalVideoCoverListener);
            }
        }

        @Override
        public void onProgressChange(int progress) {
            // A change of more than 1 between updates counts as a seek: 40 to 45 reports a forward
            // jump, 40 to 41 reports nothing. No report while progressPercent is -1.
            if (container .progressPercent >= 0 && Math.abs(container .progressPercent - progress) > 1) {
                VideoStats.reportRewindVideo(QhAdapter.getApplicationContext(), progress > container .progressPercent, templateNews, "list");
            }
            container .progressPercent = progress;
        }

        @Override
        public void onBufferingUpdate(int i) {
        }
    }

    /**
     * Stops the inline video when its view is detached or removed. Both events run the same steps.
     */
    static class StopOnDetachListener implements VideoAttachListener {
        final ContainerChannelVideo container ;
        final TemplateNews templateNews;

        StopOnDetachListener(ContainerChannelVideo container, TemplateNews templateNews) {
            this .container = container;
            this .templateNews = templateNews;
        }

        @Override
        public void onVideoDetached() {
            Logger2 .debug("ContainerBigImageVideo", "onVideoDetached", templateNews.t);
            // The position is recorded before stopPlayback, while the player is still playing.
            container .recordPosition();
            container .mPlayer.stopPlayback();
            container .showStartCover();
            VideoStats.reportStopVideo(QhAdapter.getApplicationContext(), container .mPlayer.getPlayLength(), templateNews, "list");
        }

        @Override
        public void onVideoRemoved() {
            Logger2 .debug("ContainerBigImageVideo", "onVideoRemoved", templateNews.t);
            container .recordPosition();
            container .mPlayer.stopPlayback();
            container .showStartCover();
            VideoStats.reportStopVideo(QhAdapter.getApplicationContext(), container .mPlayer.getPlayLength(), templateNews, "list");
        }
    }

    /**
     * Handlers for the buttons on the end-of-play view.
     */
    static class PlayEndClickListener implements ShareReplayListener {
        final ContainerChannelVideo container ;
        final TemplateNews templateNews;

        PlayEndClickListener(ContainerChannelVideo container, TemplateNews templateNews) {
            this .container = container;
            this .templateNews = templateNews;
        }

        @Override
        public void onReplayClick() {
            container .mPlayer.replay();
            // Hiding the end view and clearing the ad state lets the next play end load and show a new
            // ad.
            container .mPlayEndView.setVisibility(View.GONE);
            container .isLoadedLocalAd = false;
            container .localAdView = null;

            VideoStats.reportReplayVideo(QhAdapter.getApplicationContext(), templateNews, "list");
        }

        @Override
        public void onShareClick() {
            container .doShare("list_finishplayer_video", container , templateNews);
        }
    }

    static class MoreShareClickListener implements ClickStateListener {
        final ContainerChannelVideo container ;
        final TemplateNews templateNews;

        MoreShareClickListener(ContainerChannelVideo container, TemplateNews templateNews) {
            this .container = container;
            this .templateNews = templateNews;
        }

        @Override
        public void onClick(View v, boolean isFullScreen) {
            // The share source tag tells full-screen apart from inline.
            if (isFullScreen) {
                container .doShare("list_video_more_fullscreen", container , templateNews);
            } else {
                container .doShare("list_video_more", container , templateNews);
            }
        }
    }

    static class InlinePlayClickListener implements View.OnClickListener {
        final ContainerBigImageVideo container ;

        InlinePlayClickListener(ContainerBigImageVideo container) {
            this .container = container;
        }

        @Override
        public void onClick(View v) {
            // Calls doPlay with true. The handlers in OpenPageClickListener and OpenPageClickListener2 pass false.
            container .doPlay(true);
        }
    }

    static class OpenPageClickListener implements View.OnClickListener {
        final ContainerBigImageVideo container ;

        OpenPageClickListener(ContainerBigImageVideo container) {
            this .container = container;
        }

        @Override
        public void onClick(View v) {
            // Same action as OpenPageClickListener2: doPlay(false).
            container .doPlay(false);
        }
    }

    static class OpenPageClickListener2 implements View.OnClickListener {
        final ContainerBigImageVideo container ;

        OpenPageClickListener2(ContainerBigImageVideo container) {
            this .container = container;
        }

        @Override
        public void onClick(View v) {
            // Same action as OpenPageClickListener: doPlay(false).
            container .doPlay(false);
        }
    }

    static class RemoveAnimationListener implements Animation.AnimationListener {
        final ContainerBigImageVideo container ;

        RemoveAnimationListener(ContainerBigImageVideo container) {
            this .container = container;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The news item is removed only after the animation ends, and only when the container
            // still holds one.
            if (container .mTemplateNews != null) {
                RemoveSync.doRemove(container .mTemplateNews);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
