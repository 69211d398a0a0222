/*
 * Receives elapsed time in milliseconds from TimeNotifier, on the main thread.
 */
package unnamed;

public interface TimeListener2 {
    void onTimeUpdate(long millisecond);
}
