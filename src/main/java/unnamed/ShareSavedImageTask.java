/*
 * Main-thread Runnable that shares a successfully saved image. It rebuilds the full path as the
 * download directory plus "/" plus the file name, and passes shareType 0, which shareByType stores
 * as 8.
 */
package unnamed;

class ShareSavedImageTask implements Runnable {
    final ShareImageDownloader shareTask;
    final String imagePath;

    ShareSavedImageTask(ShareImageDownloader shareTask, String imagePath) {
        this.shareTask = shareTask;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {

        ShareUtil.shareByType(null, shareTask.shareType, shareTask.title, shareTask.url, shareTask.content, StoragePaths.getDownloadDir() + "/" + imagePath, 0, null);
    }
}
