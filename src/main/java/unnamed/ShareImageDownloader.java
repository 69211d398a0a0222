/*
 * Downloads a share image and then shares it. On success the stream is copied with Okio into a
 * uniquely named .jpg in the download directory, and ShareSavedImageTask is posted to the main
 * thread with that file name. If saving throws, ShareFallbackTask is posted instead, and if the
 * download itself fails the share goes out at once without an image.
 */
package unnamed;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

final class ShareImageDownloader extends AsyncDownloadTask {
    final String title;
    final int shareType;
    final String url;
    final String content;
    ShareImageDownloader(int shareType, String title, String url, String content) {
        super();
        this.shareType = shareType;
        this.title = title;
        this.url = url;
        this.content = content;
    }

    @Override
    protected void saveStreamToFile(String url, InputStream stream) {
        BufferedSource bufferedSource = null;
        BufferedSink bufferedSink = null;

        // A random UUID followed by the current millisecond time keeps repeated downloads from
        // overwriting each other.
        String savedImagePath =  UUID.randomUUID().toString() + System.currentTimeMillis() + ".jpg";
        try {
            bufferedSource = Okio.buffer(Okio.source(stream));
            File dir = new File(StoragePaths.getDownloadDir());
            // The directory must exist before Okio.sink opens the file inside it.
            FileUtils.createDirectories(dir);
            File file = new File(StoragePaths.getDownloadDir(), savedImagePath);
            bufferedSink = Okio.buffer(Okio.sink(file));
            bufferedSink.writeAll(bufferedSource);
            bufferedSink.flush();
        } catch (Exception e) {
            // 保存失败时不带图片分享
            ThreadPoolManager.getInstance().runOnMainThread(new ShareFallbackTask(this));
            // Returning here skips the success post below, so a failed save doesn't also post the
            // image share.
            return;
        } finally {
            if(bufferedSource != null){
                try {
                    bufferedSource.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if(bufferedSink != null) {
                try {
                    bufferedSink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        ThreadPoolManager.getInstance().runOnMainThread(new ShareSavedImageTask(this, savedImagePath));
    }

    @Override
    protected void onDownloadFailed(String url, String reason) {
        // Unlike a failed save, this shares without an image directly on the calling thread rather
        // than posting to the main thread.
        ShareUtil.shareByType(null,shareType, title,this.url,content, "",4,null);
    }
}
