/*
 * Runs MediaPlayer commands on the looper it is given, selected by Message.what, and writes the
 * resulting state codes, start flag and source back into the owning MediaPlayerHelper. The context
 * and player are held weakly, and a message is dropped once either is gone. Prepare failures and
 * computed layouts go to owner.mainHandler as ErrorDispatchTask and LayoutParamsUpdateTask, so the
 * listener and the texture view are reached on that handler's thread.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.Map;

class MediaPlayerHandler extends Handler {
    final MediaPlayerHelper owner;
    private WeakReference<Context> contextRef;
    /**
     * Must be set through setPlayerRef before any message is handled, because handleMessage reads
     * it without a null check.
     */
    private WeakReference<MediaPlayer> playerRef;
    /**
     * Holds the last URI and headers received by message 2; they persist and are reused by later
     * messages that carry no URI or no headers.
     */
    private Uri uri;
    private Map<String, String> headers;

    MediaPlayerHandler(MediaPlayerHelper owner, WeakReference<Context> viewRef, Looper playerLoop) {
        super(playerLoop);
        this.owner = owner;
        contextRef = viewRef;
    }

    void setPlayerRef(WeakReference<MediaPlayer> playerRef) {
        this.playerRef = playerRef;
    }

    /**
     * Errors from reset are swallowed, in which case owner.state keeps its previous value.
     */
    private void reset(MediaPlayer player) {
        Logger3.e("MediaPlayerHelper", "reseting ");
        try {
            player.reset();
            owner.state = 0;
        } catch (Throwable ex) {
        }
    }

    private void setDataSource(MediaPlayer player) {
        Logger3.e("MediaPlayerHelper", "setting uri", uri);
        // The player is reset first because MediaPlayer accepts a data source only in its idle
        // state. The state becomes 0, then 1 once setDataSource succeeds, and it stays 0 when the
        // call throws or no URI is known.
        reset(player);
        if (uri != null) {
            try {
                if (headers != null) {
                    player.setDataSource(owner.context, uri, headers);
                } else {
                    player.setDataSource(owner.context, uri);
                }
                owner.state = 1;
            } catch (Throwable ex) {
                Logger3.logThrowable(ex);
            }
        } else {
            Logger3.e("MediaPlayerHelper", "play uri not set!");
        }
        // owner.sourceUri is cleared whether or not the source was set.
        owner.sourceUri = null;
    }

    private void prepare(MediaPlayer player) {
        try {
            // State 3 is written before prepareAsync, so it stays 3 even when that call throws.
            owner.state = 3;
            player.prepareAsync();
        } catch (Throwable e) {
            e.printStackTrace();
            // The failure is reported through the main handler rather than on this handler's
            // thread.
            owner.mainHandler.post(new ErrorDispatchTask(this, player));
        }
    }

    private void startPreparing(MediaPlayer player) {
        // Unlike message 7, message 1 also sets owner.startPending before preparing.
        owner.startPending = true;
        prepare(player);
    }

    private void stop(MediaPlayer player) {
        try {
            Logger3.e("MediaPlayerHelper", "call stop in state", owner.state);
            player.stop();
            // The state changes to 6 only when stop returns normally; on failure the old state is
            // kept and only logged.
            owner.state = 6;
        } catch (Throwable e) {
            Logger3.e("MediaPlayerHelper", "stop error");
            e.printStackTrace();
        }
    }

    private void pause(MediaPlayer player) {
        try {
            // owner.updatePosition runs before pausing, and resume later seeks to
            // owner.currentPosition, so a pause followed by a resume restarts from that field's
            // value.
            owner.updatePosition();
            player.pause();
            owner.state = 5;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void resume(MediaPlayer player) {
        seekAndStart(player, owner.currentPosition);
    }

    /**
     * Neither seeking nor starting changes owner.state here, and failures are only printed.
     */
    private void seekAndStart(MediaPlayer player, int position) {
        try {
            player.seekTo(position);
            player.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        Context context = contextRef.get();
        MediaPlayer player = playerRef.get();
        // A cleared reference drops the message, so commands sent after the context or player has
        // been collected have no effect.
        if (context == null || player == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                reset(player);
                break;

            case 1:
                startPreparing(player);
                break;

            case 2:
                try {
                    // A missing or empty "uri" keeps the previous URI, and headers are replaced
                    // only when msg.obj is non-null; setDataSource runs in either case.
                    if (msg.getData() != null && !TextUtils.isEmpty(msg.getData().getString("uri"))) {
                        uri = Uri.parse(msg.getData().getString("uri"));
                        Logger3.e("MediaPlayerHelper", "got uri", uri);
                        if (msg.obj != null) {
                            headers = (Map<String, String>) msg.obj;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setDataSource(player);
                break;

            case 7:
                prepare(player);
                break;

            case 3:
                stop(player);
                break;

            case 4:
                pause(player);
                break;

            case 5:
                resume(player);
                break;

            case 6:
                // msg.arg1 carries the position to seek to.
                seekAndStart(player, msg.arg1);
                break;

            case 8:
                adjustVideoLayout(context, player);
                break;
        }
        // Codes without a case here get only the base handler's behaviour.
        super.handleMessage(msg);
    }

    private void adjustVideoLayout(Context context, MediaPlayer mediaPlayer) {
        // owner.videoWidth and videoHeight are the size logged as "container:"; if either is zero,
        // or the state is -1, the layout is left alone.
        if (owner.videoWidth == 0 || owner.videoHeight == 0 || owner.state == -1) {
            return;
        }
        Logger3.d("MediaPlayerHelper", "config size", owner.videoWidth, owner.videoHeight);
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(FrameLayout
            .LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        double vw = -1.0;
        double vh = -1.0;
        // Polls the player's video size at most four times, since the predecrement stops at 0,
        // sleeping 200 ms after each zero reading. This blocks the looper for up to about 800 ms,
        // and an exception ends the polling early.
        int retry = 5;
        while (--retry != 0) {
            try {
                if (mediaPlayer.getVideoWidth() == 0 || mediaPlayer.getVideoHeight() == 0) {
                    SystemClock.sleep(200);
                } else {
                    vw = mediaPlayer.getVideoWidth();
                    vh = mediaPlayer.getVideoHeight();
                    break;
                }
            } catch (Throwable e) {
                break;
            }
        }
        // If no size could be read, no layout update is posted.
        if (vh == -1 || vw == -1) {
            return;
        }
        Logger3.d("MediaPlayerHelper", "config size", "container:", owner.videoWidth, owner.videoHeight, "video:", vw, vh);
        // initialState 0 fills the container, and 1 keeps the video's aspect ratio by centring it
        // with margins; 2 or any other value posts the untouched full-size params.
        switch (owner.initialState) {
            case 0:
                videoParams.setMargins(0, 0, 0, 0);
                break;

            case 1:
                double aspectRatio = (double)owner.videoWidth / owner.videoHeight;
                double videoAspect = vw / vh;
                Logger3.d("MediaPlayerHelper", owner.videoWidth, owner.videoHeight, vw, vh,
                    videoAspect, aspectRatio);
                int rightMargin = 0;
                int topMargin = 0;
                int leftMargin = 0;
                int bottomMargin = 0;
                // A video wider than the container gets equal top and bottom margins, otherwise
                // equal left and right ones. With a 1080x1920 container and a 1920x1080 video the
                // scaled height is 607.5, so the top and bottom margins are (1920 - 607.5) / 2,
                // truncated to 656.
                if (videoAspect > aspectRatio) {
                    topMargin = (int)((owner.videoHeight - owner.videoWidth / videoAspect) / 2.0);
                    bottomMargin = topMargin;
                } else {
                    rightMargin = (int)((owner.videoWidth - owner.videoHeight * videoAspect) / 2.0);
                    leftMargin = rightMargin;
                }
                videoParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                break;

            case 2:
                break;
        }
        owner.mainHandler.post(new LayoutParamsUpdateTask(this, videoParams));
    }
}
