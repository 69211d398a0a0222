package unnamed;

/**
 * One app download that an ad asks DownloadAdDelegate to run, as read from its bundle.
 */
class DownloadInfo2 {
    final DownloadAdDelegate delegate;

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
    boolean isSClient;
    boolean apkAutoInstall;
    boolean showDownloadAnimation;
    boolean silentInstall;

    DownloadInfo2(DownloadAdDelegate delegate) {
        this.delegate = delegate;
    }
}
