/*
 * Single-method callback that reports a boolean outcome.
 */
package unnamed;

public interface OnResultListener {
    void onResult(boolean flag);
}
