/*
 * Outcome callbacks of a location request: found with a result, stopped by the timeout, or failed.
 */
package unnamed;

public interface LocationCallback {
    abstract void onLocationFound(LocationResult a_result);
    abstract void onLocationStopped();
    abstract void onLocationFailed();
}
