/*
 * Single-method callback that reports a finished step.
 */
package unnamed;

public interface ChargingCallback {
    void onDone();
}
