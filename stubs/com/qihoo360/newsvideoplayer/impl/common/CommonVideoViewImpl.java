// Stand-in for com.qihoo360.newsvideoplayer.impl.common.CommonVideoViewImpl: the video surface of the
// news video player, over android.widget.VideoView and its MediaPlayer.
package com.qihoo360.newsvideoplayer.impl.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import unnamed.BufferingListener;
import unnamed.CompletionListener;
import unnamed.ErrorListener;
import unnamed.InfoListener;
import unnamed.PlaybackListener3;
import unnamed.PreparedListener2;
import unnamed.SeekCompleteListener;

public class CommonVideoViewImpl extends VideoView {
    private PlaybackListener3 listener;
    private long lastErrorTime;
    private int duration;
    private MediaPlayer mediaPlayer;
    private float volume = 1f;

    public CommonVideoViewImpl(Context context) {
        super(context);
        final PreparedListener2 prepared = new PreparedListener2(this);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                mp.setOnBufferingUpdateListener(new BufferingListener(CommonVideoViewImpl.this));
                mp.setOnSeekCompleteListener(new SeekCompleteListener(CommonVideoViewImpl.this));
                mp.setVolume(volume, volume);
                prepared.onPrepared(mp);
            }
        });
        setOnCompletionListener(new CompletionListener(this));
        setOnErrorListener(new ErrorListener(this));
        setOnInfoListener(new InfoListener(this));
    }

    public void setPlaybackListener(PlaybackListener3 listener) {
        this.listener = listener;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /** The length of the video, as the player reported it when prepared. */
    public int getVideoDuration() {
        return duration;
    }

    /** Playback over: the surface's player is gone. */
    public void release() {
        mediaPlayer = null;
        duration = 0;
        stopPlayback();
    }

    public static long getLastErrorTime(CommonVideoViewImpl view) {
        return view.lastErrorTime;
    }

    public static void setLastErrorTime(CommonVideoViewImpl view, long time) {
        view.lastErrorTime = time;
    }

    public static void setDuration(CommonVideoViewImpl view, int duration) {
        view.duration = duration;
    }

    public static PlaybackListener3 listenerForPreparedCheck(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForPrepared(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForCompletionCheck(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForCompletion(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForBufferingCheck(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForBuffering(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForSeekCheck(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForSeekComplete(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForInfoCheck(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForBufferStart(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForBufferEnd(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForMetadata(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForErrorCheck(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForIoError(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForMalformedError(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForTimeoutError(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForUnsupportedError(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForSystemError(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForStateError(CommonVideoViewImpl view) {
        return view.listener;
    }

    public static PlaybackListener3 listenerForUnknownError(CommonVideoViewImpl view) {
        return view.listener;
    }
}
