/*
 * Polled with progress and total; returning true asks the caller to stop.
 */
package unnamed;

public interface ProgressCallback {

    boolean shouldStop(int current, int total);

}
