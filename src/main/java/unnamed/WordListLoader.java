/*
 * Receives the locally stored word list file for one type. Unless a set is already cached, it
 * reads the file's content through the request layer and parses it with WordListDownloadCallback.
 * A cached set skips the read and goes straight to the waiting check.
 */
package unnamed;

import java.io.File;

final class WordListLoader extends ResultCallback<File> {
    final int cacheType;
    final CallbackBase callback;

    WordListLoader(int pCacheType, CallbackBase callback) {
        this.cacheType = pCacheType;
        this.callback = callback;
    }

    @Override
    protected void onDecoded(String key, File value) {
        // Checked again because the set may have been filled while the file was being fetched.
        if (HostFilter.getCachedSet(cacheType) != null){
            callback.setValue(HostFilter.getCachedSet(cacheType));
            callback.onResult("", "success");
        } else {
            if (!value.exists()){
                // A missing file, like onError, is reported through onResult rather than
                // deliverError, with the message "file not exist!".
                callback.onResult("", "file not exist!");
            } else {
                // The file's absolute path is resolved as the request source, with caching
                // disabled.
                AsyncRequest request = new HttpRequestBuilder()
                        .source(AssetsHelper.FILE.resolve(value.getAbsolutePath()))
                        .disableCache()
                        .priority(TaskPriority.LOGIC)
                        .retries(-1)
                        .callback(new WordListDownloadCallback(this))
                        .build();
                CacheRequestHelper.getAsync(request);
            }
        }
    }

    @Override
    protected void onError(String key, String error) {
        callback.onResult("", "file not exist!");
    }
}
