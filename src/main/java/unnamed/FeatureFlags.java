/*
 * Keeps one static on/off switch, false until setEnabled overwrites it.
 */
package unnamed;

public class FeatureFlags {
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        FeatureFlags.enabled = enabled;
    }
}
