/*
 * When run, hashes the file at the given path and stores the md5 as the owning ad's extraKey.
 */
package unnamed;

class UrlMd5Task implements Runnable {
    final AppDownloadAd owner;
    final String url;

    UrlMd5Task(AppDownloadAd appDownloadAd, String url) {
        this.owner = appDownloadAd;
        this.url = url;
    }

    @Override
    public void run() {
        owner.extraKey = FileHashUtil.getFileMd5(url);
    }
}
