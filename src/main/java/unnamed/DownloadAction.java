/*
 * Chooses the branch DownloadActionListener.onClick takes: REDOWNLOAD or PAUSE.
 */
package unnamed;

public enum DownloadAction {
    REDOWNLOAD,
    PAUSE
}
