/*
 * Computes the MD5 of a downloaded file and stores it in the ad's extraKey, which SuggestAppAd's
 * toJson writes as download_path_md5.
 */
package unnamed;

class DownloadPathMd5Task implements Runnable {
    final SuggestAppAd ad;
    final String path;

    DownloadPathMd5Task(SuggestAppAd ad, String path) {
        this.ad = ad;
        this.path = path;
    }

    @Override
    public void run() {
        this.ad.extraKey = Md5Util.getFileMd5(this.path);
    }
}
