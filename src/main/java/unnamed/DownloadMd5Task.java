package unnamed;

/**
 * Runs off the main thread, so extraKey stays unset until hashing is done.
 */
class DownloadMd5Task implements Runnable {
    final CsjFeedAdTemplate feedAd;

    final String apkPath;

    DownloadMd5Task(CsjFeedAdTemplate paramCsjFeedAdTemplate, String paramString) {
        this.feedAd = paramCsjFeedAdTemplate;
        this.apkPath = paramString;
    }

    @Override
    public void run() {
        this.feedAd.extraKey = FileHashUtil.getFileMd5(this.apkPath);
    }
}
