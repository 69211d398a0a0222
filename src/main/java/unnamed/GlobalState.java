/*
 * Process-wide on/off flag, read and written under the class lock so every thread sees the latest
 * value.
 */
package unnamed;

public class GlobalState {
    private static boolean enabled = false;

    public synchronized static boolean getEnabled() {
        return enabled;
    }

    public synchronized static void setEnabled(boolean newEnabled) {
        enabled = newEnabled;
    }
}
