/*
 * Callbacks for the share and replay actions.
 */
package unnamed;

public interface ShareReplayListener {
    void onShareClick();

    void onReplayClick();
}
