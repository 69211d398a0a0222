/*
 * Scroll listener whose only action is to report each scroll movement to DeviceInfo2; state
 * changes are ignored.
 */
package unnamed;

/**
 * Scroll listener; only scroll movement is acted on.
 */
public class ReaderEventListener implements ScrollListener {

    public static ReaderEventListener create() {
        return new ReaderEventListener();
    }

    @Override
    public void onScrollStateChanged(ScrollState state, boolean animated) {
    }

    @Override
    public void onScrolled(int dx, float totalDx, int dy) {
        DeviceInfo2.notifyScrolled();
    }
}
