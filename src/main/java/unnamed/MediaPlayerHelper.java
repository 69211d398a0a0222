/*
 * Drives a MediaPlayer from a dedicated work thread. setListeners creates the player, wraps the
 * caller's prepared, info, completion and error listeners so they also update the shared state
 * field, and starts the thread whose handler receives numbered messages. The public controls check
 * state on the caller's thread and then post messages 0 to 6; seekTo passes its time in arg1. A
 * main-thread Handler controls how visible the TextureView is: start lowers its alpha and
 * ShowRunnable raises it again. setListeners must run before the other calls, since it creates
 * mediaPlayer, workHandler and mainHandler.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * MediaPlayer包裹
 */
public class MediaPlayerHelper implements TextureView.SurfaceTextureListener {

    /**
     * Written by SizeCheckRunnable from the parent view's size, not read from the video stream.
     */
    volatile int videoWidth;
    volatile int videoHeight;

    /**
     * Cached by updatePosition; getCurrentPosition asks the player directly instead.
     */
    volatile int currentPosition;

    volatile String sourceUri;

    volatile int initialState = -1;

    TextureView textureView;

    MediaPlayer mediaPlayer;

    Context context;

    MediaPlayerHandler workHandler;

    Handler mainHandler;

    MediaPlayer.OnErrorListener errorListener;

    /**
     * Read and cleared by PreparedWrapper, which starts playback at once when this is set.
     */
    volatile boolean startPending = false;

    private volatile boolean closed = false;

    /**
     * Starts at -1. PreparedWrapper sets 2 and then 4, CompletionWrapper sets 7 and ErrorWrapper
     * sets 8; the control methods read it to accept or reject a request.
     */
    volatile int state = -1;

    private Surface surface;

    private SurfaceTexture surfaceTexture;

    /**
     * Posted once to the work thread by setListeners.
     */
    private Runnable initRunnable = new InitRunnable(this);

    Runnable showRunnable = new ShowRunnable(this);

    public MediaPlayerHelper(TextureView textureView, Context context) {
        this.textureView = textureView;
        // Keeps only the application context; a null context is stored as null.
        this.context = context != null ? context.getApplicationContext() : null;
        this.initialState = 1;
    }

    public void setListeners(MediaPlayer.OnPreparedListener prepared,
                             MediaPlayer.OnInfoListener infoListener,
                             MediaPlayer.OnBufferingUpdateListener bufferingListener,
                             MediaPlayer.OnSeekCompleteListener seekCompleteListener,
                             MediaPlayer.OnCompletionListener completionListener,
                             MediaPlayer.OnErrorListener errorListener) {
        // Creates a new MediaPlayer on each call; most other methods use mediaPlayer or the
        // handlers without a null check.
        mediaPlayer = new MediaPlayer();
        this.errorListener = errorListener;
        mediaPlayer.setOnPreparedListener(new PreparedWrapper(this, prepared));
        // Buffering and seek-complete listeners are attached unwrapped because they do not change
        // state.
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        mediaPlayer.setOnInfoListener(new InfoWrapper(this, infoListener));
        mediaPlayer.setOnCompletionListener(new CompletionWrapper(this, completionListener));
        mediaPlayer.setOnErrorListener(new ErrorWrapper(this, errorListener));

        mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);

        // 初始化工作线程
        HandlerThread thread = new HandlerThread("mp_hs");
        // Started before getLooper so that a Looper exists to build the work handler on.
        thread.start();
        this.workHandler = new MediaPlayerHandler(this, new WeakReference(this.context), thread.getLooper());
        this.workHandler.post(initRunnable);
        this.mainHandler = new Handler(Looper.getMainLooper());

        // Registered last, so surface callbacks find mediaPlayer and both handlers already set.
        textureView.setSurfaceTextureListener(this);
    }

    /**
     * Removing the pending show first means repeated render-start events lead to a single alpha
     * reset 5 ms after the last one.
     */
    final void scheduleShow() {
        this.mainHandler.removeCallbacks(showRunnable);
        this.mainHandler.postDelayed(showRunnable, 5);
    }

    void scheduleSizeCheck(boolean immediately) {
        // Clears message 8 from the work queue, while the new check is posted on the main handler;
        // SizeCheckRunnable sends message 8 again when it runs.
        this.workHandler.removeMessages(8);
        // The delay is 10 ms when immediately is true and 500 ms otherwise.
        long delay = immediately ? 10 : 500;
        this.mainHandler.postDelayed(new SizeCheckRunnable(this), delay);
    }

    public void start() {
        if (textureView != null) {
            this.mainHandler.removeCallbacks(showRunnable);
            // Almost transparent until ShowRunnable sets alpha back to 1 on render start or after
            // preparation.
            textureView.setAlpha(0.01f);
        }
        Logger3.e("MediaPlayerHelper", "start... state:", state);
        // In state 1 or 6 only message 1 is sent, after 10 ms. Otherwise message 2 with no data
        // goes first, and message 1 follows 20 ms later.
        if (this.state == 1 ||
                this.state == 6) {
            workHandler.sendMessageDelayed(
                    workHandler.obtainMessage(1),
                    10);
        } else {
            workHandler.sendMessage(workHandler.obtainMessage(2));
            workHandler.sendMessageDelayed(
                    workHandler.obtainMessage(1),
                    20);
        }
    }

    /**
     * Calls the caller's raw error listener with what 200 and the current state as extra.
     * ErrorWrapper is bypassed, so state does not change to 8.
     */
    private void reportStateError(String opt) {
        Logger3.e("MediaPlayerHelper", opt, "状态错误,当前:", state);
        errorListener
                .onError(mediaPlayer, 200, state);
    }

    public void stop() {
        Logger3.d("MediaPlayerHelper", "stop");
        // States 0, 1 and 8 are rejected; every other value, including -1, posts message 3.
        if (this.state == 0
                || this.state == 1
                || this.state == 8) {
            reportStateError("stop");
        } else {
            workHandler.sendMessage(workHandler.obtainMessage(3));
        }
    }

    public void pause() {
        Logger3.d("MediaPlayerHelper", "pause");
        // Only states 4, 5 and 7 may pause.
        if (this.state != 4 &&
                this.state != 5 &&
                this.state != 7) {
            reportStateError("pause");
        } else {
            workHandler.sendMessage(workHandler.obtainMessage(4));
        }
    }

    public void resume() {
        Logger3.d("MediaPlayerHelper", "resume");
        // Unlike the other controls, resume checks no state.
        workHandler.sendMessage(workHandler.obtainMessage(5));
    }

    public void seekTo(int time) {
        // Same checks as stop, plus state 6, which start accepts; the error is reported under the
        // label stop.
        if (this.state == 0 ||
                this.state == 1 ||
                this.state == 8 ||
                this.state == 6) {
            reportStateError("stop");
        } else {
            Message message = workHandler.obtainMessage(6);
            message.arg1 = time;
            message.sendToTarget();
        }
    }

    public void setVolume(float volume) {
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.setVolume(volume, volume);
            } catch (Throwable e) {

            }
        }
    }

    public void setDataSource(Uri uri, Map<String, String> headers) {
        // Stored before posting, so sourceUri holds the new URI before the work thread handles
        // message 2; a null uri throws here.
        sourceUri = uri.toString();
        // The headers travel in obj and the URI string in a Bundle under the key uri.
        Message message = workHandler.obtainMessage(2);
        message.obj = headers;
        Bundle bundle = new Bundle();
        bundle.putString("uri", uri.toString());
        message.setData(bundle);
        message.sendToTarget();
    }

    public int getCurrentPosition() {
        // Returns 0 when the player throws, for example before setListeners, when mediaPlayer is
        // null.
        int position = 0;
        try {
            position = this.mediaPlayer.getCurrentPosition();
        } catch (Throwable e) {

        }
        return position;
    }

    public boolean isPlaying() {
        boolean b = false;
        try {
            b = this.mediaPlayer.isPlaying();
        } catch (Throwable e) {

        }
        return b;
    }

    public void prepare() {
        workHandler.obtainMessage(0).sendToTarget();
    }

    public void release() {
        try {
            // Both queues are cleared before the looper quits, so no queued message or runnable
            // runs after this.
            mainHandler.removeCallbacksAndMessages(null);
            workHandler.removeCallbacksAndMessages(null);
            workHandler.getLooper().quit();
            this.mediaPlayer.release();
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
            if (this.surfaceTexture != null) {
                this.surfaceTexture.release();
                this.surfaceTexture = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // Same texture again: on API 16 and later it is reattached to the view; below 16 a new
            // Surface wraps it for the player.
            if (surfaceTexture != null && surface == surfaceTexture) {
                if (Build.VERSION.SDK_INT >= 16) {
                    textureView.setSurfaceTexture(this.surfaceTexture);
                } else {
                    this.surface = new Surface(surface);
                    this.mediaPlayer.setSurface(this.surface);
                }
            } else {
                // New texture: the old Surface is released only after the player has switched to
                // the new one.
                Surface previous = this.surface;
                this.surfaceTexture = surface;
                this.surface = new Surface(surface);
                this.mediaPlayer.setSurface(this.surface);
                if (previous != null) {
                    previous.release();
                }
            }
            // The view is shown once a surface is in place.
            textureView.setAlpha(1f);
        } catch (Throwable e) {

        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false on API 16 and later tells TextureView not to release the texture, so it
        // can be reattached above; below 16 the view releases it.
        return Build.VERSION.SDK_INT < 16;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void startSizeCheck() {
        // Public entry point that runs a size check 10 ms later.
        scheduleSizeCheck(true);
    }

    final void updatePosition() {
        if (this.mediaPlayer != null) {
            try {
                // On failure the previous cached position is kept.
                this.currentPosition = this.mediaPlayer.getCurrentPosition();
            } catch (Throwable e) {

            }
        }
    }
}
