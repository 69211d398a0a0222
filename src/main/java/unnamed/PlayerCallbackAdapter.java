/*
 * Base PlaybackListener3 with default behaviour: the three shouldInterrupt checks return false so
 * nothing is blocked, and the full-screen hooks do nothing. Subclasses override only what they
 * need.
 */
package unnamed;

public abstract class PlayerCallbackAdapter implements PlaybackListener3 {

    public boolean shouldInterruptStart(String url) {
        return false;
    }

    public boolean shouldInterruptPause(boolean isInnerClickAction) {
        return false;
    }

    public boolean shouldInterruptResume(boolean isInnerClickAction) {
        return false;
    }

    public void onEnterFullScreen() {
    }

    public void onExitFullScreen() {
    }
}
