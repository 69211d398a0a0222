/*
 * Decides whether a page host or text snippet hits one of three cached word lists, and starts a
 * title recommendation request for listed hosts. Each public entry point checks its input, then
 * hands a check object to loadWordList. loadWordList either gives that object the cached set at
 * once or asks ConfigFiles to load the list file. The loaders later store the parsed set back here
 * through setCachedSet. The three sets are static and shared by all callers, so once filled a list
 * is reused until it is replaced.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.cloudconfig.models.GuessYouLikeModel;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;

public class HostFilter {

    /**
     * Host suffixes that allow title recommendations; filled only through setCachedSet with type
     * 1, never from a local file.
     */
    private static HashSet<String> titleHostBlacklist;
    /**
     * Keywords matched as substrings of page text (type 3).
     */
    private static HashSet<String> contentKeywords;
    /**
     * Suffix list for the host check (type 2, and any type other than 1 or 3 when setting).
     */
    private static HashSet<String> hostWhitelist;
    /**
     * Checked in filterByHost before any list, so hosts ending in these are rejected even when the
     * whitelist has not been loaded.
     */
    private static final String[] forcedFilterSuffixes = {".gov.cn", ".org.cn", ".edu.cn"};


    /**
     * 设置Set
     * @param type 词表类型
     * @param set  词表内容
     */
    static void setCachedSet(int type, HashSet<String> set){
        // For types outside 1 to 3 this differs from getCachedSet: setting type 0 writes
        // hostWhitelist, but reading type 0 returns contentKeywords.
        if (type == 1){
            titleHostBlacklist = set;
        } else if (type == 3){
            contentKeywords = set;
        } else {
            hostWhitelist = set;
        }
    }

    /**
     * 请求标题推荐
     */
    public static void requestTitleRecommend(String pageUrl, String title, JsonResponseHandler<GuessYouLikeModel> callback){
        if (callback != null){
            URL url = null;
            try {
                url = new URL(pageUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (url == null || TextUtils.isEmpty(url.getHost())){
                callback.onFailure(pageUrl, "can not found url host!");
            } else {

                String host = url.getHost().trim();
                loadWordList(1,
                        new TitleRecRequest(host, title, pageUrl, callback).toRequest());
            }
        }
    }


    /**
     * @param callback 关键词命中时回调成功，否则返回错误
     */
    public static void filterByKeywords(String keyWords, CallbackBase callback){
        if (callback == null || TextUtils.isEmpty(keyWords))return;
        AppLogger.error("checkWebViewBottomKeywords", "KeyWords="+keyWords);
        // Fast path: a hit on the already cached set is answered without building a KeywordCheck.
        if (contentKeywords != null && containsAny(keyWords, contentKeywords)){
            callback.onResult(keyWords, "keyword  in content!");
        } else {
            // Also reached on a miss when the set is cached; KeywordCheck then repeats containsAny
            // on the same set and delivers "keyword not in content!".
            loadWordList(3,
                    new KeywordCheck(keyWords, callback).toRequest());
        }
    }


    /**
     * 通过域名过滤
     * @param urlStr
     * @param callback 域名未命中名单时回调url，否则返回错误
     */
    public static void filterByHost(String urlStr, CallbackBase callback){
        if (callback == null)return;
        URL url = null;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (url == null || TextUtils.isEmpty(url.getHost())){
            callback.deliverError(urlStr, "can not found url host!");
        } else {
            String host = url.getHost().trim();

            String tempHost = host.toLowerCase();
            for (int i = 0; i < forcedFilterSuffixes.length; i++) {
                if (tempHost.endsWith(forcedFilterSuffixes[i])){
                    callback.deliverError(urlStr, "is force filter host!");
                    return;
                }
            }

            loadWordList(2, new HostWhitelistCheck(host, callback, urlStr).toRequest());
        }
    }


    private static void loadWordList(int type, CallbackBase callback){
        // The set is handed over with setValue before onResult, and the check objects read it back
        // with getValue.
        if (getCachedSet(type) != null) {
            callback.setValue(getCachedSet(type));
            callback.onResult("", "success");
        } else {
            // WordListLoader receives the list file and, if no set is cached by then, downloads
            // and parses it.
            ResultCallback<File> cacheCallback = new WordListLoader(type, callback).toResultCallback();
            // 标题名单不从本地文件加载
            if (type != 1){
                // Type 3 loads the keyword file; type 2 and any other type except 1 load the
                // whitelist file.
                if (type == 3){
                    ConfigFiles.loadKeyWords(cacheCallback);
                } else {
                    ConfigFiles.loadAdWhiteList(cacheCallback);
                }
            }
        }

    }

    // 1: 标题域名名单, 2: 域名白名单, 其他: 内容关键词
    static HashSet<String> getCachedSet(int type) {
        return type == 1 ? titleHostBlacklist
                : type == 2 ? hostWhitelist : contentKeywords;
    }

    /**
     * Case-insensitive suffix test with no dot boundary: host "News.Example.com" matches the entry
     * " example.com " after trimming, and would also match "ample.com". It returns false for an
     * empty host or a null set.
     */
    static boolean matchesSuffix(String host, HashSet<String> data) {
        if (TextUtils.isEmpty(host) || data == null) return false;
        String tempHost = host.toLowerCase();
        Iterator iterator = data.iterator();
        while (iterator.hasNext()){
            String key = ((String) iterator.next()).toLowerCase().trim();
            if (tempHost.endsWith(key)) return true;
        }
        return false;
    }

    /**
     * Case-insensitive substring test; entries that are blank after trimming are skipped. For
     * example, "Free Movie Online" is lowercased and contains the entry "movie".
     */
    static boolean containsAny(String keyWords, HashSet<String> data){
        if (TextUtils.isEmpty(keyWords) || data == null) return false;
        keyWords = keyWords.toLowerCase();
        Iterator iterator = data.iterator();
        while (iterator.hasNext()) {
            String value = ((String) iterator.next()).toLowerCase().trim();
            if (!TextUtils.isEmpty(value) && keyWords.contains(value))
                return true;
        }
        return false;
    }

}
