// Stand-in for com.qihoo.webvideo.VideoPlayActivity: plays a video file ("cmd_video_play" with
// "param_array_video_list") in the news video player.
package com.qihoo.webvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer;

import java.util.ArrayList;

import unnamed.PlayerCallbackAdapter;
import unnamed.ResetFlagRunnable;

public class VideoPlayActivity extends Activity {
    /** Set while a back press is being handled, cleared just after. */
    public boolean flag;

    private CommonVideoPlayer player;
    private boolean playEnded;
    private boolean localPlay;

    public static void setPlayEnded(VideoPlayActivity activity, boolean ended) {
        activity.playEnded = ended;
    }

    /** A local file is played on its own screen: leaving its full screen leaves the screen. */
    public static boolean shouldExitOnFullScreenChange(VideoPlayActivity activity) {
        return activity.localPlay && !activity.flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        player = new CommonVideoPlayer(this);
        root.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        player.setVideoPlayerStatusListener(new PlayerCallbackAdapter() {
            @Override
            public void onPrepared() {
                playEnded = false;
            }

            @Override
            public void onPlayEnd() {
                playEnded = true;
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
            public boolean onError(int errorCode) {
                return false;
            }

            @Override
            public void onPlayLengthChange(long length) {
            }

            @Override
            public void onProgressChange(int percent) {
            }

            @Override
            public void onBufferingUpdate(int percent) {
            }
        });
        play(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        play(intent);
    }

    private void play(Intent intent) {
        ArrayList<String> videos = intent != null ? intent.getStringArrayListExtra("param_array_video_list") : null;
        if (videos == null || videos.isEmpty()) {
            finish();
            return;
        }
        localPlay = intent.getBooleanExtra("param_boolean_local_play", false);
        player.play(videos.get(0));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (flag) {
            return;
        }
        flag = true;
        player.post(new ResetFlagRunnable(this));
        if (!player.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
