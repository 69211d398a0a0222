/*
 * Suggests URLs from a cloud URL list that is loaded from an asset file and kept in static caches:
 * an index keyed by first character, and a flat list. suggest hands the query to a
 * SuggestLoadTask, which loadCloudUrls feeds either from the caches or from an asynchronous load.
 * The task then calls filterIndex and, when few matches come back, filterList. Both filters
 * classify the typed key by URL prefix, match entries by full url or by host, and tag each hit
 * with a MatchKind.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudUrlSuggest {
    /**
     * Maps MatchType constant names to the prefixes they stand for. classifyPrefix turns a key
     * back into a MatchType with valueOf, so these keys must equal enum names.
     */
    public static final Map<String, String> matchPrefixes = new HashMap<String, String>();
    /**
     * Message code for the asset load task, taken once when the class initialises.
     */
    private static final int loadPolicy = PoolTask.nextPriority();
    /**
     * Index of cached entries keyed by first character. Once it is non-null, loadCloudUrls serves
     * from memory instead of loading the asset.
     */
    static Map<String, List<UrlEntry>> cachedUrlIndex;
    static List<UrlEntry> cachedUrls;

    private static void initPrefixes() {
        matchPrefixes.put("pt_url", "http://");
        matchPrefixes.put("pt_host", "www.");
        matchPrefixes.put("pt_other", "http://www.");
    }

    private static MatchType classifyPrefix(String key) {
        MatchType type = MatchType.pt_other;
        for (Map.Entry<String, String> matchPrefix : matchPrefixes.entrySet()) {
            if (key.toLowerCase().startsWith(matchPrefix.getValue())
                    || matchPrefix.getValue().startsWith(key.toLowerCase())) {
                type = MatchType.valueOf(matchPrefix.getKey());
                break;
            }
        }
        return type;
    }

    static {
        // Runs when the class loads. Because it follows the matchPrefixes declaration, the map
        // already exists.
        initPrefixes();
    }

    /**
     * Index 0 and 1 mean a url prefix and index 2 a host prefix in detectPrefixType.
     */
    public static final String[] prefixes = {
            "http://www.", "http://", "www."
    };

    static void suggest(String query, ResultCallback<List<Suggestion>> callback) {
        // An empty or null query is reported as an error and nothing is loaded.
        if(TextUtils.isEmpty(query)) {
            callback.deliverError(query, "key is empty!");
        }else {
            loadCloudUrls(new SuggestLoadTask(callback, query).start());
        }
    }

    private static void loadCloudUrls(ResultCallback<Map<String, List<UrlEntry>>> callback) {
        // With a cached index, the flat list is passed as the result and the index as the value at
        // once. SuggestLoadTask reads the list through getResult.
        if(cachedUrlIndex != null) {
            callback.deliverResult(cachedUrls);
            callback.deliverValue("", cachedUrlIndex);
        }else {
            // Otherwise the asset file is loaded asynchronously as a standalone pool task, and
            // CloudUrlConfigLoader receives the outcome together with the same callback.
            CacheRequestHelper.getAsync(new HttpRequestBuilder()
                    .setSource(AssetsHelper.ASSETS.getFile("cloudurls.dat"))
                    .setTaskOptions(new PoolTaskBuilder()
                            .setMsgCode(loadPolicy)
                            .setTaskType(TaskType.ALONE_EXECUTE)
                            .build())
                    .setCallback(new CloudUrlConfigLoader(callback))
                    .withDefaults()
                    .build());
        }
    }

    static List<UrlEntry> filterList(String key, List<UrlEntry> cachedUrls) {
        MatchType type;
        List<UrlEntry> finalUrls = new ArrayList<UrlEntry>();
        if (cachedUrls != null) {
            type = classifyPrefix(key);
            if (MatchType.pt_other == type) {
                return finalUrls;
            }
            int size = Math.min(cachedUrls.size(), 10);
            for (int index = 0; index < size; ++index) {
                try {
                    UrlEntry entry = cachedUrls.get(index);
                    String url = entry.url.toLowerCase();
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    if ((MatchType.pt_url == type)) {
                        if (url.startsWith(key.toLowerCase())) {
                            finalUrls.add(entry);
                            entry.matchType = MatchKind.mt_url;
                        }
                    } else if (MatchType.pt_host == type) {
                        if (host.startsWith(key.toLowerCase())) {
                            finalUrls.add(entry);
                            entry.matchType = MatchKind.mt_all_host;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        return finalUrls;
    }

    static List<UrlEntry> filterIndex(String key, Map<String, List<UrlEntry>> urlMap) {
        MatchType type = detectPrefixType(key, key);
        String cleanKey = stripPrefixes(key);
        List<UrlEntry> entries = urlMap.get((cleanKey.length() > 0 ? cleanKey : key).substring(0, 1));
        List<UrlEntry> finalUrls = new ArrayList<UrlEntry>();
        UrlEntry entry = null;
        if (entries != null) {
            // The try wraps the whole loop, so one failing entry ends the scan and keeps the
            // earlier matches.
            try {
                for (int index = 0; index < entries.size(); ++index) {
                    entry = entries.get(index);
                    String url = entry.url.toLowerCase();
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    host = host.toLowerCase();
                    boolean isPartHost = false;
                    String partHost = host;
                    if (host.startsWith(matchPrefixes.get("pt_host"))) {
                        isPartHost = true;
                        partHost = host.substring(matchPrefixes.get("pt_host").length());
                    }
                    if ((MatchType.pt_url == type)) {
                        if (url.startsWith(key.toLowerCase())) {
                            entry.matchType = MatchKind.mt_url;
                            finalUrls.add(entry);
                        }
                    } else if (MatchType.pt_host == type) {
                        if (host.startsWith(key.toLowerCase())) {
                            entry.matchType = MatchKind.mt_all_host;
                            finalUrls.add(entry);
                        }
                    } else if (MatchType.pt_other == type) {
                        if (partHost.startsWith(key.toLowerCase())) {
                            if (isPartHost) {
                                entry.matchType = MatchKind.mt_part_host;
                            } else {
                                entry.matchType = MatchKind.mt_all_host;
                            }
                            finalUrls.add(entry);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return finalUrls;
    }

    /**
     * Compares the encoded byte count with the char count under the default charset, which is
     * UTF-8 on Android. There, any non-ASCII char takes more than one byte, so equal lengths mean
     * every char is ASCII.
     */
    static boolean isAscii(String src) {
        byte [] bytes = src.getBytes();
        return bytes.length == src.length();
    }

    static MatchType detectPrefixType(String originKey, String cleanKey) {
        MatchType type = MatchType.pt_other;
        for (int i = 0; i < prefixes.length; ++i) {
            String prefix = prefixes[i];
            if (cleanKey.toLowerCase().startsWith(prefix.toLowerCase())) {
                cleanKey = cleanKey.substring(prefix.length());
                if (i < 2) {
                    type = MatchType.pt_url;
                } else if (i == 2) {
                    type = MatchType.pt_host;
                }
            }
        }
        return type;
    }

    private static String stripPrefixes(String key) {
        for (String prefix : prefixes) {
            if (key.toLowerCase().startsWith(prefix.toLowerCase())) {
                key = key.substring(prefix.length());
            }
        }
        return key;
    }
}
