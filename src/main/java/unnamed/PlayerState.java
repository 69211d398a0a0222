/*
 * Playback lifecycle states, each carrying an integer code.
 */
package unnamed;

public enum PlayerState {
    INITED(0), PREPARING(1), PREPARED(5), PLAYING(2), PAUSING(3), COMPLETED(4);
    private int code;

    PlayerState(int c) {
        this.code = c;
    }
}
