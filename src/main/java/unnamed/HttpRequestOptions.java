package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The setters shared by HttpRequestBuilder, RequestBuilder and PostRequestBuilder. Callers of
 * different program versions name the same setting differently; each name here sets the
 * RequestBuilder4 field that CacheRequestHelper reads.
 */
abstract class HttpRequestOptions<B extends HttpRequestOptions<B>> extends RequestBuilder4<B> {

    HttpRequestOptions() {
        super();
        postContentData = new ArrayList<>();
    }

    HttpRequestOptions(ImageRequest parentRequest, boolean withParent) {
        super(parentRequest, withParent);
        postContentData = new ArrayList<>();
        tagCache = parentRequest.tagCache;
    }

    public B url(String url) {
        return setUrl(url);
    }

    /** A file:// or assets URL (see AssetsHelper), which CacheRequestHelper reads locally. */
    public B source(String url) {
        return setUrl(url);
    }

    public B setSource(String url) {
        return setUrl(url);
    }

    public B header(String name, String value) {
        return addHeader(name, value);
    }

    public B get() {
        method = HttpMethod.GET;
        return (B) this;
    }

    public B setGetMethod() {
        return get();
    }

    public B post() {
        method = HttpMethod.POST;
        return (B) this;
    }

    public B setPost() {
        return post();
    }

    public B setCallback(RequestBuilder2 callback) {
        this.callback = callback;
        return (B) this;
    }

    public B callback(RequestBuilder2 callback) {
        return setCallback(callback);
    }

    public B setResponseHandler(RequestBuilder2 callback) {
        return setCallback(callback);
    }

    /** Form fields, sent as the body of a POST. */
    public B params(Map<String, String> params) {
        method = HttpMethod.POST;
        if (postFormData == null) {
            postFormData = new HashMap<>();
        }
        postFormData.putAll(params);
        return (B) this;
    }

    /** A JSON text, sent as the body of a POST. */
    public B setBody(String body) {
        method = HttpMethod.POST;
        postContentData.add(RequestBody.create(ImageRequest.MEDIA_TYPE_JSON, body));
        return (B) this;
    }

    public B body(String body) {
        return setBody(body);
    }

    public B body(byte[] body) {
        method = HttpMethod.POST;
        postContentData.add(RequestBody.create(MediaType.parse("application/octet-stream"), body));
        return (B) this;
    }

    public B setJson() {
        return addHeader("Accept", "application/json");
    }

    public B setJsonMode() {
        return setJson();
    }

    /** Connect, read and write timeout at once. */
    public B timeout(long timeout, TimeUnit unit) {
        connectTimeout = okhttp3.internal.Util.checkDuration("timeout", timeout, unit);
        readTimeout = connectTimeout;
        writeTimeout = connectTimeout;
        return (B) this;
    }

    public B setTag(String tag) {
        tagCache = tag;
        return (B) this;
    }

    public B cacheKey(String key) {
        return setTag(key);
    }

    public B enableMemoryCache() {
        noMemCache = false;
        return (B) this;
    }

    public B enableDiskCache() {
        noDiskCache = false;
        return (B) this;
    }

    public B enableCache() {
        return enableMemoryCache().enableDiskCache();
    }

    public B cache() {
        return enableCache();
    }

    public B cacheEnabled() {
        return enableCache();
    }

    public B cacheResponse() {
        return enableCache();
    }

    public B setCacheable(boolean cacheable) {
        noDiskCache = !cacheable;
        return setNoStore(!cacheable);
    }

    public B setNoCache() {
        noMemCache = true;
        noDiskCache = true;
        return (B) this;
    }

    public B disableCache() {
        return setNoCache();
    }

    public B setNoStore() {
        return setNoStore(true);
    }

    public B setCacheTime(int time, TimeUnit unit) {
        return setMaxAge(time, unit);
    }

    public B cacheTime(int time, TimeUnit unit) {
        return setMaxAge(time, unit);
    }

    public B readCacheFirst() {
        return cachePriority();
    }

    public B useCachedResponse() {
        return cachePriority();
    }

    public B skipNetwork() {
        return cacheOnly();
    }

    /** Callbacks run on the worker thread instead of the UI thread. */
    public B setAsync() {
        return disableCallbacks();
    }

    public B async() {
        return disableCallbacks();
    }

    public B setTask(PoolTask task) {
        return setPoolTask(task);
    }

    public B setTaskOptions(PoolTask task) {
        return setPoolTask(task);
    }

    public B priority(TaskPriority level) {
        return setTaskLevel(level);
    }

    /** The engine's client already retries a failed connection once; no count is kept. */
    public B retries(int count) {
        return (B) this;
    }

    public B enableRetry() {
        return (B) this;
    }

    /** The builder starts with the defaults (GET, caches on, User-Agent header). */
    public B create() {
        return (B) this;
    }

    public B configure() {
        return (B) this;
    }

    public B withDefaults() {
        return (B) this;
    }

    public AsyncRequest build() {
        return new AsyncRequest(this, parentRequest);
    }
}
