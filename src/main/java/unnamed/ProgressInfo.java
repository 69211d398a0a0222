/*
 * Snapshots one download's sizes, speed, id, title and file-type icon for a progress notification,
 * with defaults for a missing title or an unmatched extension.
 */
package unnamed;

import android.text.TextUtils;

class ProgressInfo {
    long totalBytes;
    long currentBytes;
    String speedText;
    long downloadId;
    String title;
    int iconResId;
    final DownloadNotificationManager owner;

    public ProgressInfo(DownloadNotificationManager owner, DownloadInfo download) {
        super();
        this.owner = owner;
        totalBytes = download.totalBytes;
        currentBytes = download.currentBytes;
        // Scales the raw speed by 1000 before formatting; the caller appends "/s".
        speedText = FileSizeUtil.formatBytesWithContext(download.downloadSpeed * 1000L);
        downloadId = download.id;
        title = download.title;
        if (title == null || title.length() == 0){
            title = AppContext.appContext.getResources().getString(R.string.download_unknown_title);}

        // Takes the extension from the raw download title rather than the defaulted one and
        // lowercases it for the map lookup; no match selects the generic icon.
        String mimeType = ShareUtils.getExtension(download.title);
        if (!TextUtils.isEmpty(mimeType) && FileTypeUtils.ICON_RES_MAP.containsKey(mimeType.toLowerCase())) {
            iconResId = FileTypeUtils.ICON_RES_MAP.get(mimeType.toLowerCase());
        } else {
            iconResId = R.drawable.download_icon_ic_other;
        }
    }
}
