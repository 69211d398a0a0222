/*
 * Runnable posted to the main thread when a downloaded image can't be saved. It shares the
 * downloader's title, URL and content with an empty image path and shareType 4.
 */
package unnamed;

class ShareFallbackTask implements Runnable {
    final ShareImageDownloader shareTask;

    ShareFallbackTask(ShareImageDownloader shareTask) {
        this.shareTask = shareTask;
    }

    @Override
    public void run() {
        ShareUtil.shareByType(null, shareTask.shareType, shareTask.title, shareTask.url, shareTask.content, "", 4, null);
    }
}
