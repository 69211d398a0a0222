package unnamed;

import android.os.SystemClock;

/**
 * Adds up how long a video has really played: counting runs between start/resume and
 * pause/suspend.
 */
public class PlayTimer {
    private long playLength;
    private long segmentStart = -1;

    /** Starts counting from zero. */
    public synchronized void start() {
        playLength = 0;
        segmentStart = SystemClock.elapsedRealtime();
    }

    public synchronized void restart() {
        start();
    }

    public synchronized void pause() {
        if (segmentStart >= 0) {
            playLength += SystemClock.elapsedRealtime() - segmentStart;
            segmentStart = -1;
        }
    }

    /** Stops counting at the end of playback; the length stays readable. */
    public synchronized void suspend() {
        pause();
    }

    public synchronized void resume() {
        if (segmentStart < 0) {
            segmentStart = SystemClock.elapsedRealtime();
        }
    }

    /** Milliseconds played so far. */
    public synchronized long getPlayLength() {
        long length = playLength;
        if (segmentStart >= 0) {
            length += SystemClock.elapsedRealtime() - segmentStart;
        }
        return length;
    }
}
