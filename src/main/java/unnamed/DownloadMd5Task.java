/*
 * Runs on a daemon thread after a download finishes. It stores the APK's MD5 in the template's
 * extraKey, which toJson saves as "download_path_md5" and the install callback passes to
 * checkInstall.
 */
package unnamed;

class DownloadMd5Task implements Runnable {
    final CsjFeedAdTemplate feedAd;

    final String apkPath;

    DownloadMd5Task(CsjFeedAdTemplate feedAd, String apkPath) {
        this.feedAd = feedAd;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        this.feedAd.extraKey = FileHashUtil.getFileMd5(this.apkPath);
    }
}
