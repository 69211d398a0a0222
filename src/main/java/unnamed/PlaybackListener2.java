/*
 * Callbacks for the start, pause and finish points of a playback.
 */
package unnamed;

public interface PlaybackListener2 {
    void onStart();

    void onPause();

    void onFinish();
}
