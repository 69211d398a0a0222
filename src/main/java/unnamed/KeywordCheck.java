/*
 * Second-stage keyword check, run after the keyword list has been loaded or taken from cache. A
 * text containing any listed keyword is reported through onResult; otherwise the wrapped callback
 * gets deliverError with the original text as its key.
 */
package unnamed;

import java.util.HashSet;

final class KeywordCheck extends CallbackBase {
    final String keyword;
    final CallbackBase callback;

    KeywordCheck(String pKeyWord, CallbackBase callback) {
        this.keyword = pKeyWord;
        this.callback = callback;
    }

    @Override
    protected void handleFailure(Object key, String error) {
        reportFailure((String) key, error);
    }

    @Override
    protected void start(String key, String path) {
        HashSet<String> contentKeywords = (HashSet<String>)getValue();

        // This is the same test as the fast path in filterByKeywords, now run on the set handed
        // over by the loader.
        if(HostFilter.containsAny(keyword, contentKeywords)){
            callback.onResult(keyword, "keyword  in content!");
        } else {
            reportFailure("", "keyword not in content!");
        }
    }

    protected void reportFailure(String key, String error) {
        callback.deliverError(keyword, error);
    }
}
