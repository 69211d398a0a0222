/*
 * Parses a downloaded word list, stores it as the shared set for the loader's type, and passes
 * that set to the waiting check. The content loses 32 characters at each end and is
 * Base64-decoded. Types 2 and 3 are also URL-decoded, then the text is split into one entry per
 * line. Failed or empty downloads and parse exceptions all end in deliverError with "load file
 * error!".
 */
package unnamed;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashSet;

class WordListDownloadCallback extends CallbackBase {
    final WordListLoader owner;

    WordListDownloadCallback(WordListLoader owner) {
        this.owner = owner;
    }

    @Override
    protected void handleFailure(Object key, String error) {
        reportFailure((String) key, error);
    }

    @Override
    protected void start(String key, String value) {
        if (!TextUtils.isEmpty(value) && value.length() > 32){
            try {
                // Another load may have filled the set in the meantime; if so, that set is kept
                // and only handed on.
                if (HostFilter.getCachedSet(owner.cacheType) == null) {
                    // For example, a 100-character value keeps characters 32 to 67, 36 in all,
                    // before decoding.
                    String fileStr = value.substring(32, value.length() - 32);
                    String[] strArr = null;
                    if (owner.cacheType == 3 || owner.cacheType == 2) {
                        // 关键词文件及白名单需要URL解码
                        String temp = URLDecoder.decode(new String(Base64Utils.decode(fileStr, 0)));
                        strArr = temp.split("\n");
                    } else {
                        // 使用默认格式解码
                        String temp = new String(Base64Utils.decode(fileStr, 0));
                        strArr = temp.split("\n");
                    }
                    // Duplicate lines collapse in the HashSet. Splitting on "\n" leaves any "\r"
                    // in place, but the matchers trim each entry.
                    HostFilter.setCachedSet(owner.cacheType, new HashSet<String>(Arrays.asList(strArr)));
                }
                // The set is read back from HostFilter, so the check receives the stored set and
                // not the local array.
                owner.callback.setValue(HostFilter.getCachedSet(owner.cacheType));
                owner.callback.onResult(key, "success");
            } catch (Exception exp) {
                owner.callback.deliverError("", "load file error!");
                exp.printStackTrace();
            }

        } else {
            owner.callback.deliverError("", "load file error!");
        }
    }

    protected void reportFailure(String key, String error) {
        owner.callback.deliverError("", "load file error!");
    }
}
