/*
 * Display states for downloads; DownloadNotificationManager.displayState holds one, starting at
 * invisible.
 */
package unnamed;

public enum DownloadState {
    invisible,
    downloading,
    downloadcompleted,
    reset,
    clear_downloading,
    share_photo_fail,
    download_error;
}
