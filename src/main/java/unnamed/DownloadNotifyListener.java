/*
 * Receives clicks on download and install notifications, with their id, from NewsBroadcastManager.
 */
package unnamed;

public interface DownloadNotifyListener {
    void onDownloadClicked(String applicationId);

    void onInstallClicked(String applicationId);
}
