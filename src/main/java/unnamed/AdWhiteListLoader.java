/*
 * Runnable that asks WebBottomAdWhiteList for its cache file and, if the file exists, passes it to
 * onSuccess; otherwise it calls onFailed with a fixed message.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.WebBottomAdWhiteList;

import java.io.File;

final class AdWhiteListLoader implements Runnable {
    final ResultCallback callback;

    AdWhiteListLoader(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        File file = WebBottomAdWhiteList.getCacheFile();
        if (file.exists()) {
            callback.onSuccess("", file);
        } else {
            callback.onFailed("", "no file found!");
        }
    }
}
