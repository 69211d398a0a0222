/*
 * Receives per-view mode flag changes pushed by ViewModeRegistry, one method per flag.
 */
package unnamed;

public interface NewsViewModeListener {
    void forceHideIgnoreButtonNotify(boolean value);
    void forceJumpVideoDetailNotify(boolean value);
    void forceShowOnTopNotify(boolean value);
    void forceShowFullscreenNotify(boolean value);
    void enableNoImageModeNotify(boolean value);
}
