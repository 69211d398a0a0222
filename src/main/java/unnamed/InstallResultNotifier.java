/*
 * Calls one callback method chosen by success; callback must be non-null, and
 * installApkViaAppStore refuses to start without one.
 */
package unnamed;

final class InstallResultNotifier implements Runnable {
    final boolean success;
    final InstallCallback3 callback;

    InstallResultNotifier(boolean success, InstallCallback3 callback) {
        this.success = success;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (success) {
            callback.onInstallSucceeded();
        } else {
            callback.onInstallFailed();
        }
    }
}
