/*
 * Runnable that asks WebKeyWordsModel for its cache file and passes it to onSuccess when it
 * exists, or calls onFailed with a fixed message otherwise.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.WebKeyWordsModel;

import java.io.File;

final class KeyWordsLoader implements Runnable {
    final ResultCallback callback;

    KeyWordsLoader(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        File file = WebKeyWordsModel.getCacheFile();
        if (file.exists()) {
            callback.onSuccess("", file);
        } else {
            callback.onFailed("", "no file found!");
        }
    }
}
