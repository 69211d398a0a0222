/*
 * Reports an install outcome for one download task. A finished install sends callback code 10 and
 * drops the package from DownloadDelegate.pendingApks; any other outcome sends code 11.
 */
package unnamed;

final class DownloadFileListener implements InstallCallback2 {
    final String taskKey;
    DownloadFileListener(String taskKey) {
        this.taskKey = taskKey;
    }

    @Override
    public void onInstallResult(String packageName, boolean isDone, boolean isSilent) {
        if (isDone) {
            DownloadDelegate.notifyCallback(10, taskKey, 1);
            DownloadDelegate.pendingApks.remove(packageName);
        } else {
            DownloadDelegate.notifyCallback(11, taskKey, 1);
        }
    }
}
