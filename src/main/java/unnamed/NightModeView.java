package unnamed;

/**
 * A view that redraws itself for day or night mode.
 */
public interface NightModeView {

    void onNightModeChanged(boolean nightMode, int nightModeStyle, String srcPath);

    // The settings screens push the mode through this name.
    default void applyNightMode(boolean nightMode, int nightModeStyle, String srcPath) {
        onNightModeChanged(nightMode, nightModeStyle, srcPath);
    }
}
