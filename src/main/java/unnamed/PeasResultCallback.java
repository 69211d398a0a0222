/*
 * Receives the outcome of an EventDispatcher report as a PeasResult.
 */
package unnamed;

public interface PeasResultCallback {
    void onResult(PeasResult result);
}
