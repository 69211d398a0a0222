package unnamed;

/**
 * One download that the news SDK asks DownloadDelegate to run, as read from its bundle.
 */
class DownloadInfo3 {
    final DownloadDelegate delegate;

    String id;
    String type;
    String appName;
    String packageName;
    String version;
    String versionCode;
    long size;
    String fileMd5;
    String fileUrl;
    String imageUrl;
    String shortDesc;
    String serverId;
    String title;
    String mimeType;
    boolean isSclient;
    int installType;
    boolean isToInstall;

    DownloadInfo3(DownloadDelegate delegate) {
        this.delegate = delegate;
    }
}
