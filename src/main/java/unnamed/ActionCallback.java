/*
 * Completion hook that DownloadActionListener calls after its REDOWNLOAD branch finishes.
 */
package unnamed;

public interface ActionCallback {
    void onComplete();
}
