/*
 * Static URL helpers for the browser: scheme and host tests, turning typed text into loadable
 * URLs, spotting search-engine result pages, tagging search URLs with src/srcg parameters, moving
 * m.so.com between http and https, and naming downloads. No instance state is kept; mNewTabUrl is
 * filled lazily on first use. Search recognition asks SearchKeyUtils.findMappingIndex against
 * SearchTypeManager's model, then falls back to fixed Baidu and Google host checks. appendSrcTags
 * reads existing tags through getQueryParameters and writes new ones through appendQueryParams.
 * fixScheme feeds addHttpPrefix and isNonWebUrl, and through isNonWebUrl also normalizeDots.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import com.qihoo.webkit.MimeTypeMap;
import com.qihoo.webkit.URLUtil;
import com.qihoo.webkit.extension.QwSdkManager;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlHelper {
    /**
     * Cached by getNewTabUrl on its first call, so the WebView choice made then holds for the rest
     * of the process.
     */
    private static String mNewTabUrl;
    public static String translateSearchUrl = "http://fanyi.so.com/index/search";
    /**
     * Case-insensitive; group 1 is the scheme with its separator ("://" for http, https and file,
     * a bare ':' for inline, data, about and javascript), group 2 the rest. normalizeUrl uses the
     * groups to lowercase just the scheme.
     */
    public static final Pattern schemePattern = Pattern
            .compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)(.*)");
    private static final String[] mapUrls = {"http://m.map.so.com", "http://map.so.com", "http://map.baidu.com",
            "http://mo.amap.com", "http://map.sogou.com", "http://map.amap.com", "http://m.so.com", "http://www.so.com",
            "http://m.haosou.com", "http://m.haoso.com", "http://m.map.haosou.com"};

    private static Pattern baiduSearchPattern = Pattern.compile("https?:\\/\\/(www|m)\\.baidu.com\\/s\\?wd.*"
            + "|https?:\\/\\/(www|m)\\.baidu.com\\/(s|from=.*)\\?word=.*");
    private static Pattern soSearchPattern = Pattern.compile("https?://(www|m)\\.so.com(/s\\?)?.*&?q=.*");

    private static final ArrayList<String> whitelistUrls = new ArrayList<String>();

    static {
        whitelistUrls.add("http://m.hao.360.cn/");
        whitelistUrls.add("http://i.ifeng.com/");
        whitelistUrls.add("http://3g.163.com/");
        whitelistUrls.add("http://3g.tianya.cn/");
    }

    public static boolean isChromeScheme(final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("chrome://");
    }

    public static String getNewTabUrl() {
        // Decided once; later changes in QwSdkManager.useSystemWebView are not picked up.
        if (mNewTabUrl == null) {
            if (QwSdkManager.useSystemWebView()) {
                mNewTabUrl = "about:blank";
            } else {
                mNewTabUrl = "chrome-native://newtab/";
            }
        }
        return mNewTabUrl;
    }

    public static String getHomeUrl() {
        String homeUrl;
        if (Build.VERSION.SDK_INT <= 19) {
            homeUrl = getNewTabUrl();
        } else {
            homeUrl = getNewTabUrl() + "/#";
        }
        return homeUrl;
    }

    public static boolean isNewTabUrl(String url) {
        return getNewTabUrl().equals(url);
    }

    public static boolean isNewTabSubpage(String url) {
        // True only for URLs that extend the new-tab URL, not for the URL itself.
        return startsWithNewTabUrl(url) && !isNewTabUrl(url);
    }

    public static boolean startsWithNewTabUrl(String url) {
        return url != null && url.startsWith(getNewTabUrl());
    }

    public static boolean isVoidJavascript(String url) {
        // Exact matches only; other spacing or letter case is not recognised.
        return "javascript:void(0);".equals(url) || "javascript:void(0)".equals(url) || "javascript:;".equals(url);
    }

    public static String getHostOrUrl(String url) {
        try {
            // Any failure, including a scheme java.net.URL has no handler for, returns the input
            // unchanged.
            return new URL(url).getHost();
        } catch (Exception e) {
            return url;
        }
    }

    public static String fixUri(Uri uri) {
        // A null Uri gives null here, whereas fixUrl(null) gives "" through normalizeUrl.
        return uri != null ? fixUrl(uri.toString()) : null;
    }

    public static String fixUrl(String url) {
        return normalizeUrl(url, true);
    }

    public static String guessWebUrl(String url) {
        String ret = null;
        // Returns null for empty input or text that fails Patterns.WEB_URL; spaces are turned into
        // %20 before the check so they do not fail it.
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
            boolean isSpace = url.indexOf(' ') != -1;
            if (isSpace) {
                url = url.replace(" ", "%20");
            }
            if (Patterns.WEB_URL.matcher(url).matches()) {
                ret = URLUtil.guessUrl(url);
            }
        }
        return ret;
    }

    public static String normalizeUrl(String inUrl, boolean guessSchemeForProtocollessUrl) {
        if (inUrl == null) {
            return "";
        }
        String retUrl = inUrl.trim();
        // Compares the untrimmed input, so only the exact string "12306.cn" is rewritten.
        if ("12306.cn".equals(inUrl)) {
            retUrl = "www.12306.cn";
        }
        boolean isSpace = retUrl.indexOf(' ') != -1;

        Matcher matcher = schemePattern.matcher(retUrl);
        if (matcher.matches()) {
            String scheme = matcher.group(1);
            String lcScheme = scheme.toLowerCase();
            if (!lcScheme.equals(scheme)) {
                retUrl = (lcScheme + matcher.group(2));
            }
            // Spaces are encoded only when the space-containing text still passes URL_PATTERN.
            if (isSpace && UrlPatterns.URL_PATTERN.matcher(retUrl).matches()) {
                retUrl = retUrl.replace(" ", "%20");
            }
        } else {
            if (!isSpace && UrlPatterns.URL_PATTERN.matcher(retUrl).matches()) {
                retUrl = URLUtil.guessUrl(retUrl);
            } else {
                if (!guessSchemeForProtocollessUrl) {
                    retUrl = null;
                }
            }
        }
        return retUrl;
    }

    public static boolean isFtpUrl(String url) {
        // The length check guards substring; the prefix test ignores case.
        return url != null && url.length() >= 6 && url.substring(0, 6).equalsIgnoreCase("ftp://");
    }

    /**
     * Takes a bare scheme without its colon; null gives false because equalsIgnoreCase(null) is
     * false.
     */
    public static boolean isHttpFamilyScheme(final String scheme) {
        String[] sschemes = { "http", "https", "ftp" };
        for (String sscheme : sschemes) {
            if (sscheme.equalsIgnoreCase(scheme)) {
                return true;
            }
        }
        return false;
    }

    public static String fixScheme(String url) {
        if (url == null) {
            return "";
        }
        // With no colon r is -1 and the lowercasing loop is skipped.
        int r = url.indexOf(':');
        boolean lower = true;
        String to = url;
        // Lowercases the scheme only if every character before the first colon is a letter and one
        // is uppercase; the rewrite happens at the last index, so a digit or '+' stops the loop
        // and leaves the case alone, e.g. "HTTP:x" becomes "http:x" but "X1:y" stays.
        for(int i = 0; i < r; i++) {
            char c = to.charAt(i);
            if(!Character.isLetter(c)) {
                break;
            }
            lower &= Character.isLowerCase(c);
            if (i == r - 1 && !lower) {
                to = to.substring(0, r).toLowerCase() + to.substring(r);
            }
        }
        if(!to.startsWith("http://") && !to.startsWith("https://")) {
            if(to.startsWith("http:") || to.startsWith("https:")) {
                if(to.startsWith("http:/") || to.startsWith("https:/")) {
                    to = to.replaceFirst("/", "//");
                } else {
                    to = to.replaceFirst(":", "://");
                }
            }
        }
        return to;
    }

    public static String addHttpPrefix(String url) {
        if (url == null) {
            return "";
        }
        String completedUrl = fixScheme(url);
        if(!completedUrl.startsWith("http:") && !completedUrl.startsWith("https:")) {
            completedUrl = "http://" + completedUrl;
        }
        return completedUrl;
    }

    public static String toggleTrailingSlash(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String ret;
        // Removes exactly one slash, so "a//" becomes "a/".
        if (url.endsWith("/")) {
            ret = url.substring(0, url.length() - 1);
        } else {
            ret = url + "/";
        }
        return ret;
    }

    public static String normalizeDots(String url) {
        // Only text that isNonWebUrl rejects as a URL is touched; null input returns null since
        // isNonWebUrl sees "" and gives false.
        if (isNonWebUrl(url)) {
            StringBuffer sb = new StringBuffer(url);
            for (int i = 0; i < sb.length(); i++) {
                char c = sb.charAt(i);
                if (c == '。' || c == '，' || c == ',') {
                    sb.setCharAt(i, '.');
                    c = '.';
                }
                if (i > 0 && c == '.' && sb.charAt(i - 1) == '.') {
                    sb.deleteCharAt(i);
                    // Stays on the same index after the deletion so a third dot in a row is also
                    // compared.
                    i--;
                }
            }
            url = sb.toString();
        }
        return url;
    }

    public static boolean isNonWebUrl(String url) {
        // fixScheme maps null to "", so null and blank input give false.
        String curl = fixScheme(url).trim();
        if (TextUtils.isEmpty(curl)) {
            return false;
        }
        if (!curl.equals("http://") && !curl.equals("https://")
                && (Patterns.WEB_URL.matcher(curl).matches() || schemePattern.matcher(curl).matches())) {
            return false;
        }
        return true;
    }

    public static boolean isValidUrl(String url) {
        try {
            // Null input skips this test, then throws in pattern.matcher(null); the outer catch
            // turns that into false.
            if (null != url && UrlPatterns.URL_PATTERN.matcher(url).matches()) {
                return true;
            } else {
                String regExpStr = "[^\\x00-\\xff]";
                Pattern pattern = Pattern.compile(regExpStr);
                Matcher matcher = pattern.matcher(url);
                // Before a second URL_PATTERN test, everything from the first character outside
                // 0x00–0xFF onward is form-encoded as UTF-8, so a URL with non-Latin text in its
                // host or path can still pass.
                if (matcher.find()) {
                    int index = matcher.start();
                    try {
                        String urlPre = url.substring(0, index);
                        String urlPost = URLEncoder.encode(url.substring(index), "utf-8");
                        url = urlPre + urlPost;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (AppContext.QWV_SCHEME_ENABLED && url.startsWith("qwv://"))
                    return true;
                else {
                    if (null != url && UrlPatterns.URL_PATTERN.matcher(url).matches()) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    public static String trimSearchSuffix(Context context, String url) {
        // Cuts the URL before the first tag found, checked in a fixed order: the 360 and both
        // Baidu tags cut at their first occurrence, the Bing and Sogou tags at their last. The
        // Bing branch is skipped when the URL starts with its tag and the Sogou branch when the
        // URL equals its tag.
        if (url != null) {
            if (url.contains(context.getString(R.string.search_360_limit_tag_param))) {
                url = url.substring(0, url.indexOf(context.getString(R.string.search_360_limit_tag_param)));
            } else if (url.contains(context.getString(R.string.search_360_limit_tag_param_bing)) &&
                    !url.startsWith(context.getString(R.string.search_360_limit_tag_param_bing))) {
                url = url.substring(0, url.lastIndexOf(context.getString(R.string.search_360_limit_tag_param_bing)));
            } else if (url.contains(context.getString(R.string.search_baidu_limit_tag_param))) {
                url = url.substring(0, url.indexOf(context.getString(R.string.search_baidu_limit_tag_param)));
            } else if (url.contains(context.getString(R.string.search_baidu_limit_tag_param_new))) {
                url = url.substring(0, url.indexOf(context.getString(R.string.search_baidu_limit_tag_param_new)));
            } else if (url.contains(context.getString(R.string.search_sogou_limit_tag_param)) &&
                    !url.equals(context.getString(R.string.search_sogou_limit_tag_param))) {
                url = url.substring(0, url.lastIndexOf(context.getString(R.string.search_sogou_limit_tag_param)));
            }
        }
        return url;
    }

    public static boolean isBlockedUrl(String url) {
        // Empty input, the new-tab page, any URL mapped to a configured search engine and the warn
        // page prefix are all blocked.
        if (TextUtils.isEmpty(url)) {
            return true;
        }

        if (isNewTabUrl(url)) {
            return true;
        }

        if (SearchKeyUtils.findMappingIndex(SearchTypeManager.getInstance().getModel(), url) != -1) {
            return true;
        }

        if (url.startsWith("http://warn.mse.360.cn/warn/")) {
            return true;
        }
        return false;
    }

    // -100:百度，-200:谷歌
    public static int getSearchEngineType(String url) {
        int type = SearchKeyUtils.findMappingIndex(SearchTypeManager.getInstance().getModel(), url);
        if (type == -1) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (TextUtils.isEmpty(host)) {
                    return -1;
                }
                if (host.equals("www.baidu.com") || host.equals("m.baidu.com")) {
                    String query = uri.getQueryParameter("wd");
                    query = TextUtils.isEmpty(query) ? uri.getQueryParameter("word") : query;
                    if (!TextUtils.isEmpty(query)) {
                        return -100;
                    }
                } else if (host.equals("www.google.com") || host.endsWith("google.com.hk")) {
                    String query = uri.getQueryParameter("q");
                    if (!TextUtils.isEmpty(query)) {
                        return -200;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        } else {
            return type;
        }
    }

    public static boolean isSearchUrl(String url) {
        int type = getSearchEngineType(url);
        // The model lookup runs twice, once inside getSearchEngineType and again in
        // isSearchEngineUrl.
        return isSearchEngineUrl(url) || type == -200 || type == -100;
    }

    public static boolean isSoSearchUrl(String url) {
        return TextUtils.isEmpty(url) ? false : soSearchPattern.matcher(url.trim()).matches();
    }

    /**
     * about:, http://, https://, javascript:, content:
     */
    public static boolean isNavigableUrl(String url) {
        // about:, javascript: and content: are case-sensitive prefixes while http and https are
        // checked ignoring case; file: and ftp: are not navigable.
        return !TextUtils.isEmpty(url) && (isAboutUrl(url) || isHttpUrl(url) || isHttpsUrl(url) || isJavascriptUrl(url) || isContentUrl(url));
    }

    public static boolean isAboutUrl(String url) {
        return url != null && url.startsWith("about:");
    }

    public static boolean isFileUrl(String url) {
        return url != null && url.startsWith("file:");
    }

    public static boolean isJavascriptUrl(String url) {
        return url != null && url.startsWith("javascript:");
    }

    public static boolean isHttpUrl(String url) {
        return url != null && url.length() > 6 && url.substring(0, 7).equalsIgnoreCase("http://");
    }

    public static boolean isHttpsUrl(String url) {
        return url != null && url.length() > 7 && url.substring(0, 8).equalsIgnoreCase("https://");
    }

    public static boolean isHttpProtocol(String url) {
        // A case-sensitive prefix test on "http" that already covers every https URL; no separator
        // is required.
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
    }

    public static boolean isContentUrl(String url) {
        return url != null && url.startsWith("content:");
    }

    public static String appendSearchParams(String src) {
        // Only the http forms of these three hosts get parameters. params is the location query
        // plus buildMobileQuery's tags, and substring(1) drops its first character, the '&' from
        // buildMobileQuery whenever the location query is empty.
        if (src.startsWith("http://m.so.com") || src.startsWith("http://m.haosou.com") || src.startsWith("http://m.leidian.com")) {
            String params = LocationSingleton.getInstance().getLocationHelper().getLocationQuery(false) + buildMobileQuery(src);
            if (!TextUtils.isEmpty(params)) {

                // The root with a slash gets "?" plus params; the bare host on the next branch
                // also needs the "/".
                if (src.equals("http://m.so.com/") || src.equals("http://m.haosou.com/") || src.equals("http://m.leidian.com/")) {
                    src = src + "?" + params.substring(1);
                } else if (src.equals("http://m.so.com") || src.equals("http://m.haosou.com") || src.equals("http://m.leidian.com")) {
                    src = src + "/?" + params.substring(1);
                } else if (src.startsWith("http://m.so.com/") || src.startsWith("http://m.haosou.com/")) {
                    AppLogger.verboseFormatted("lbs", "src = " + src, new Object[0]);

                    // skip urls that already carry a poi parameter
                    Uri uri = Uri.parse(src);
                    String q = uri.getQueryParameter("poi");
                    if (q == null) {
                        String fragment = uri.getEncodedFragment();
                        final String query = uri.getEncodedQuery();
                        final String path = uri.getEncodedPath();

                        String prefix = src.startsWith("http://m.so.com/") ? "http://m.so.com" : "http://m.haosou.com";
                        src = prefix + path + "?";
                        // With an existing query params are added with their leading character;
                        // without one it is dropped as above.
                        src = src + (query == null ? params.substring(1) : query + params);

                        if (fragment != null) {
                            src += "#" + fragment;
                        }
                    }
                }

            }
        }
        return src;
    }


    private static String buildMobileQuery(String src) {
        String query = "";
        // Each tag is added only when the URL lacks "&name="; tk is derived from the wid through
        // Md5Utils.md5Lower.
        if (!src.contains("&tk=")) {
            query = "&tk=" + Md5Utils.md5Lower("1" + ScreenUtils.getWid() + "=novel_web");
        }
        if (!src.contains("&wid=")) {
            query += "&wid=" + ScreenUtils.getWid();
        }
        if (!src.contains("&chl=")) {
            query += "&chl=" + ScreenUtils.getChannel();
        }
        return query;
    }

    public static boolean isMapUrl(String url) {
        boolean isMapUrl = false;
        for (String url1 : mapUrls) {
            // The first matching prefix ends the loop.
            if (url.startsWith(url1)) {
                isMapUrl = true;
                break;
            }
        }
        return isMapUrl;
    }

    public static boolean isSameUrl(String url1, String url2) {
        // Two empty or null URLs count as the same; one empty and one not do not.
        if (TextUtils.isEmpty(url1)) {
            return TextUtils.isEmpty(url2);
        }

        if (TextUtils.isEmpty(url2)) {
            return false;
        }
        url1 = url1.toLowerCase();
        url2 = url2.toLowerCase();
        String[] prefixes = {"https://", "http://"};
        for (String prefix : prefixes) {
            if (url1.startsWith(prefix)) {
                url1 = url1.substring(prefix.length());
            }
            if (url2.startsWith(prefix)) {
                url2 = url2.substring(prefix.length());
            }
        }
        return url1.equals(url2);
    }

    /**
     * Needs "attachment;" and captures the filename; the backreference to group 1 requires a
     * closing quote only when an opening one was used, and group 2 is the name. "inline"
     * dispositions never match.
     */
    private static final Pattern contentDispositionPattern = Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*", Pattern.CASE_INSENSITIVE);

    public static final String generateFileName(String url, String contentDisposition, String mimeType) {
        // Name sources in order: the disposition's filename after its last slash, then the last
        // segment of the decoded URL path, then "downloadfile".
        String filename = null;
        if(contentDisposition != null) {
            filename = parseDispositionFileName(contentDisposition);
            if(!TextUtils.isEmpty(filename)) {
                int slash = filename.lastIndexOf('/') + 1;
                if(slash > 0) {
                    filename = filename.substring(slash);
                }
            }
        }
        if(TextUtils.isEmpty(filename)) {
            url = Uri.decode(url);
            if(url != null) {
                int queryIndex = url.indexOf('?');
                // The query is cut only when '?' is past index 0; a path ending in '/' yields no
                // name.
                if(queryIndex > 0) {
                    url = url.substring(0, queryIndex);
                }
                if(!url.endsWith("/")) {
                    int slash = url.lastIndexOf('/') + 1;
                    if(slash > 0) {
                        filename = url.substring(slash);
                    }
                }
            }
        }
        if(TextUtils.isEmpty(filename)) {
            filename = "downloadfile";
        }
        if(filename.indexOf('.') <= 0) {
            String extension = null;
            if(mimeType != null) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if(extension != null) {
                    extension = '.' + extension;
                }
            }

            if(extension == null) {
                if(mimeType != null && mimeType.toLowerCase().startsWith("text/")) {
                    if(mimeType.equalsIgnoreCase("text/html")) {
                        extension = ".html";
                    } else {
                        extension = ".txt";
                    }
                } else {
                    extension = ".bin";
                }
            }
            filename += extension;
        }
        return filename;
    }
    static String parseDispositionFileName(String disposition) {
        // Returns null when nothing matches; the argument must be non-null, which generateFileName
        // checks before calling.
        try {
            Matcher matcher = contentDispositionPattern.matcher(disposition);
            if(matcher.find()) {
                return matcher.group(2);
            }
        } catch(IllegalStateException ex) {
        }
        return null;
    }

    public static String getHostFromUri(String url) {
        String host = null;
        // Empty input, or a URI without an authority, gives null.
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                host = uri.getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return host;
    }

    public static boolean isInWhitelist(String url) {
        return whitelistUrls.contains(url);
    }

    // 获取 url 中所有 names 对应的query parameter
    public static HashMap<String, String> getQueryParameters(String origin, String... names) {
        // Only navigable URLs are read. A name is looked up whenever its text appears anywhere in
        // the URL, so a name can map to null: "…&srcg=x" yields src mapped to null because "src"
        // is inside "srcg". appendSrcTags relies on this by testing get("src") for null.
        HashMap<String, String> result = new HashMap<String, String>();
        if (isNavigableUrl(origin) && names != null && names.length > 0) {
            try {
                Uri uri = Uri.parse(origin);
                for (String name : names) {
                    if (name != null && origin.contains(name)) {
                        result.put(name, uri.getQueryParameter(name));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 添加 src/srcg 参数， 返回更新后的 url
    // origin 需要是有效的url， 其余对象参数不能为null
    @SuppressWarnings("unused")
    public static String appendSrcTags(final String origin, final SearchEntry appendSrc, final SearchAction appendKey, final String nlpv, final SearchChannel appendScr,
                                       final SearchScene appendSrcg) {
        // Any missing argument returns origin untouched; only configured search-engine URLs and
        // hosts ending in so.com are tagged.
        if (TextUtils.isEmpty(origin) || appendSrc == null || appendKey == null
                || appendScr == null || appendSrcg == null) {
            return origin;
        }

        String result = origin;
        try {
            if (isSearchEngineUrl(origin) || isSoComHost(origin)) {
                Map<String, String> extras = getQueryParameters(origin, "src", "srcg");
                // srcg is channel text plus scene text; an existing value is replaced only where
                // it appears in the "&srcg=" form.
                if (!extras.containsKey("srcg")) {
                    Map<String, String> srcgExtras = new HashMap<String, String>();
                    srcgExtras.put("srcg", appendScr.toString() + appendSrcg.toString());
                    result = appendQueryParams(result, srcgExtras);
                } else {
                    result = result.replace("&srcg=" + extras.get("srcg"), "&srcg=" + appendScr.toString() + appendSrcg.toString());
                }
                // src is entry text plus action text, e.g. "basesearch_sug", and nlpv is added
                // only with a new src. The extras map is cleared and reused to carry them.
                if (extras.get("src") == null) {
                    extras.clear();
                    extras.put("src", appendSrc.toString() + appendKey.toString());
                    if (!TextUtils.isEmpty(nlpv)) {
                        extras.put("nlpv", nlpv);
                    }
                    result = appendQueryParams(result, extras);
                } else {
                    result = result.replace("&src=" + extras.get("src"), "&src=" + appendSrc.toString() + appendKey.toString());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;

    }

    // 添加 Query parameter，返回更新后的 url
    public static String appendQueryParams(final String origin, final Map<String, String> params) {
        if (params == null) {
            return origin;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(origin);

        // Adds '?' when there is no query and '&' unless the URL already ends in '?' or '&'.
        if (!origin.contains("?")) {
            builder.append('?');
        } else if (!origin.endsWith("?") && !origin.endsWith("&")){
            builder.append("&");
        }

        for (Map.Entry<String, String> v : params.entrySet()) {
            // Entries with an empty key or value are skipped; values are appended as given, in the
            // map's iteration order.
            if (!TextUtils.isEmpty(v.getKey()) && !TextUtils.isEmpty(v.getValue())) {
                builder.append(v.getKey() + "=" + v.getValue() + "&");
            }
        }
        String result = builder.toString();
        // Drops the final '&', including one added as a separator when every entry was skipped, so
        // "a?b=1" with an empty map comes back unchanged, while "a" becomes "a?".
        if (result.endsWith("&")) {
            result = result.substring(0, builder.length() - 1);
        }

        return result;
    }

    public static String upgradeToHttps(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http://m.so.com")) {
            final Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if ("m.so.com".equalsIgnoreCase(host)) {
                // A force_http parameter, even a bare one like the one toForceHttp appends, keeps
                // the URL on http.
                if (uri.getQueryParameter("force_http") == null) {
                    url = url.replace("http://", "https://");
                }
            }
        }
        return url;
    }

    public static String toForceHttp(String originUrl) {
        String url = originUrl;
        if (!TextUtils.isEmpty(url) && url.startsWith("https://m.so.com")) {
            final Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if ("m.so.com".equalsIgnoreCase(host)) {
                if (uri.getQueryParameter("force_http") == null) {
                    if (!url.contains("?")) {
                        url += "?";
                    } else if (!url.endsWith("?") && !url.endsWith("&")) {
                        url += "&";
                    }
                    url += "force_http";
                }
                url = url.replace("https://", "http://");
            }
        }
        return url;
    }

    public static boolean hostEndsWithAny(String url, String[] endsWith) {
        String host = Uri.parse(url).getHost();
        if (!TextUtils.isEmpty(host)) {
            // Only the host is lowercased, so suffixes must be passed in lowercase; there is no
            // dot boundary, so "notso.com" ends with "so.com".
            host = host.toLowerCase();
            for (int i = 0; i < endsWith.length; ++i) {
                if (host.endsWith(endsWith[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hostEqualsAny(String url, String[] contains) {
        String host = Uri.parse(url).getHost();
        if (!TextUtils.isEmpty(host)) {
            // Exact match against a lowercased host, so entries must be lowercase.
            host = host.toLowerCase();
            for (int i = 0; i < contains.length; ++i) {
                if (host.equals(contains[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getSearchSuggestUrl(String keyword) {
        String url = "";
        if (!TextUtils.isEmpty(keyword)) {
            int defaultEngine = SearchBarManager.getDefaultEngine();
            // For engine 1001 the current engine's search_url template is filled by String.format
            // with the raw keyword; other engines build the URL with the BASESEARCH, SUG,
            // ASSOCIATE and MAIN tags. Empty keywords give "".
            if (defaultEngine == 1001) {
                String currentUrl = SearchTypeManager.getInstance().getModel().getChannels().get(SearchBarManager.getCurrentEngine()).getSearch_url();
                url = String.format(currentUrl, keyword);
            }else{
                url = SearchBarManager.getInstance().buildSearchUrlForEngine(keyword, defaultEngine, SearchEntry.BASESEARCH, SearchAction.SUG, SearchChannel.ASSOCIATE, SearchScene.MAIN);
            }
        }
        return url;
    }

    public static boolean isSearchEngineUrl(String url) {
        // -1 from findMappingIndex means no configured engine matches.
        return SearchKeyUtils.findMappingIndex(SearchTypeManager.getInstance().getModel(), url) != -1;
    }

    public static boolean isSoComHost(String url) {
        boolean ret = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                // Only schemes java.net.URL can parse are checked; others give false. The suffix
                // test is case-sensitive and has no dot boundary.
                URL u = new URL(url);
                String host = u.getHost();
                ret = host.endsWith("so.com");
            } catch (MalformedURLException e) {
            }
        }
        return ret;
    }

    public static boolean isSameHostAndPort(String url1, String url2) {
        boolean ret = false;
        if (!TextUtils.isEmpty(url1) && !TextUtils.isEmpty(url2)) {
            try {
                URL u1 = new URL(url1);
                URL u2 = new URL(url2);
                ret = u1.getHost().equals(u2.getHost()) && u1.getPort() == u2.getPort();
            } catch (Throwable e) {
            }
        }
        return ret;
    }

    public static boolean isWebpUrl(String url){
        if (!TextUtils.isEmpty(url)){
            // Tests the end of the whole string, so "x.webp?w=1" gives false.
            return url.toLowerCase().endsWith(".webp");
        }
        return false;
    }
}
