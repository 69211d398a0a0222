/*
 * Receives the outcome of a store install, one method per reported result.
 */
package unnamed;

public interface InstallCallback3 {
    void onInstallSucceeded();
    void onInstallFailed();
}
