package com.qihoo360.newssdk.view.impl;

import android.view.View;
import android.widget.Toast;

import com.qihoo.webkit.internal.QhAdapter;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import org.json.JSONObject;

import unnamed.AdSpaceConfig;
import unnamed.AppContextHolder;
import unnamed.JsonUtils2;
import unnamed.Logger2;
import unnamed.PlayerCallbackAdapter;
import unnamed.SdkConfig;
import unnamed.StringResources;
import unnamed.TempViewListener;
import unnamed.VideoStats;

/**
 * Player callbacks for one list video. Shares progressPercent, isLoadedLocalAd and localAdView
 * with the container.
 */
class ContainerBigImageVideo$2 extends PlayerCallbackAdapter {
    final ContainerChannelVideo container ;
    final TemplateNews templateNews;
    final TempViewListener finalVideoCoverListener;

    ContainerBigImageVideo$2(ContainerChannelVideo container, TemplateNews templateNews, TempViewListener finalVideoCoverListener) {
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
