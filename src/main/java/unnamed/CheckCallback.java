/*
 * Receives the outcome of a package check: installed, downloaded, and the downloaded file's path.
 */
package unnamed;

public interface CheckCallback {
    public abstract void onResult(boolean installed, boolean downloaded, String filePath);
}
