/*
 * Fluent builder holding the settings that become an ImageRequest. B is the concrete subclass, so
 * each setter returns that subtype through an unchecked cast. A builder starts either empty with a
 * User-Agent header, or from an existing request through the (ImageRequest, boolean) constructor.
 * That constructor copies network, cache, priority and callback-thread settings and keeps the
 * parent only when asked. GetRequestBuilder and UrlListRequestBuilder add their own fields and a
 * build() that hands this builder and parentRequest to an ImageRequest subclass.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class RequestBuilder4<B extends RequestBuilder4> {

    List<String> urls;
    String url;
    /**
     * These defaults apply to builders made with the no-argument constructor; the copy constructor
     * overwrites many of them from the parent.
     */
    HttpMethod method = HttpMethod.GET;
    okhttp3.Headers headers;
    int maxWidth;
    int maxHeight;
    boolean callBackSucOnUi = true;
    boolean callBackFailOnUi = true;
    boolean centerClip = false;
    boolean noMemCache = false;
    boolean noDiskCache = false;
    boolean netFailCache = false;
    /**
     * With Default, ImageLoadTask consults its caches before the network, as it does for every
     * rule except Net and NetPriority.
     */
    CacheRule cacheRule = CacheRule.Default;
    boolean noStore = false;
    int maxAgeSeconds = -1;
    int cacheFreshSeconds = -1;
    Bitmap.Config bitmapConfig;
    Map<String, Object> postMultipartData;
    Map<String, String> postFormData;
    List<okhttp3.RequestBody> postContentData;
    List<File> postFileList;
    Pattern filter;
    String tagCache;
    RequestBuilder2 callback;
    ProgressListener progressListener;
    boolean createIfNotExist = false;
    /**
     * 0 is neither the high sentinel (Integer.MIN_VALUE) nor the low one (Integer.MAX_VALUE).
     */
    int priority = 0;
    int readTimeout;
    int writeTimeout;
    int connectTimeout;
    Proxy proxy;
    SSLSocketFactory sslSocketFactory;
    X509TrustManager trustManager;
    HostnameVerifier hostnameVerifier;
    TaskPriority taskLevel = TaskPriority.LIGHT;
    PoolTask poolTask;
    VisibilityTracker lifecycle;
    /**
     * Non-null only when the copy constructor ran with withParent true; build() passes it on so
     * the new request registers itself as a child.
     */
    ImageRequest parentRequest;

    public RequestBuilder4() {
        headers = new okhttp3.Headers.Builder()
                .set("User-Agent", HttpClient4.getUserAgent())
                .build();
    }

    /**
     * Does not copy urls, image size, bodies, filter, tagCache, callback or progress listener.
     * Subclasses copy the image fields they need, and a callback must be set again. Throws
     * NullPointerException if the parent's headers are null.
     */
    RequestBuilder4(ImageRequest parentRequest, boolean withParent) {
        this.url = parentRequest.url;
        this.method = parentRequest.method;
        this.headers = parentRequest.headers.newBuilder().build();
        this.callBackSucOnUi = parentRequest.callBackSucOnUi;
        this.callBackFailOnUi = parentRequest.callBackFailOnUi;
        this.noMemCache = parentRequest.noMemCache;
        this.noDiskCache = parentRequest.noDiskCache;
        this.netFailCache = parentRequest.netFailCache;
        this.cacheRule = parentRequest.cacheRule;
        this.noStore = parentRequest.noStore;
        this.maxAgeSeconds = parentRequest.maxAgeSeconds;
        this.cacheFreshSeconds = parentRequest.cacheFreshSeconds;
        this.priority = parentRequest.priority;
        this.readTimeout = parentRequest.readTimeout;
        this.writeTimeout = parentRequest.writeTimeout;
        this.connectTimeout = parentRequest.connectTimeout;
        this.proxy = parentRequest.proxy;
        this.sslSocketFactory = parentRequest.sslSocketFactory;
        this.trustManager = parentRequest.trustManager;
        this.hostnameVerifier = parentRequest.hostnameVerifier;
        this.taskLevel = parentRequest.taskLevel;
        this.poolTask = parentRequest.poolTask;
        this.lifecycle = parentRequest.lifecycle;

        this.parentRequest = withParent ? parentRequest : null;
    }

    public B setUrl(String url) {
        this.url = url;
        return (B) this;
    }

    public B addHeader(String key, String value) {
        // The value passes through ImageUtils.escapeUnicode first. Headers.Builder.add appends
        // rather than replaces, so repeating a key produces several header lines.
        String temp = ImageUtils.escapeUnicode(value);
        headers = headers.newBuilder().add(key, temp).build();
        return (B) this;
    }

    /**
     * Clears both UI flags, so ImageRequest takes the fallbackOnMain and primaryOnMain setup.
     */
    public B disableCallbacks() {
        callBackSucOnUi = false;
        callBackFailOnUi = false;
        return (B) this;
    }

    public B disableSuccessCallbackOnUi() {
        callBackSucOnUi = false;
        return (B) this;
    }

    public B disableFailCallbackOnUi() {
        callBackFailOnUi = false;
        return (B) this;
    }

    /**
     * These four methods only choose a CacheRule. ImageLoadTask skips its cache lookups for Net
     * and NetPriority and consults the caches for the other rules.
     */
    public B cacheOnly() {
        this.cacheRule = CacheRule.Cache;
        return (B) this;
    }

    public B cachePriority() {
        this.cacheRule = CacheRule.CachePriority;
        return (B) this;
    }

    public B netOnly() {
        this.cacheRule = CacheRule.Net;
        return (B) this;
    }

    public B netPriority() {
        this.cacheRule = CacheRule.NetPriority;
        return (B) this;
    }

    public B enableNetFailCache() {
        return setNetFailCache(true);
    }

    public B setNetFailCache(boolean netFailCache) {
        this.netFailCache = netFailCache;
        return (B) this;
    }

    public B enableNoStore() {
        return setNoStore(true);
    }

    public B setNoStore(boolean noStore) {
        this.noStore = noStore;
        return (B) this;
    }

    /**
     * Rejects negatives and converts to whole seconds; TimeUnit truncates, so 1500 ms gives 1. It
     * then clamps: 30 days gives 2,592,000, while anything above Integer.MAX_VALUE seconds is
     * stored as Integer.MAX_VALUE.
     */
    public B setMaxAge(int maxAge, TimeUnit timeUnit) {
        if (maxAge < 0) throw new IllegalArgumentException("maxAge < 0: " + maxAge);
        long maxAgeSecondsLong = timeUnit.toSeconds(maxAge);
        this.maxAgeSeconds = maxAgeSecondsLong > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) maxAgeSecondsLong;
        return (B) this;
    }

    /**
     * Same conversion and clamping as setMaxAge, stored in cacheFreshSeconds instead.
     */
    public B setFreshAge(int freshAge, TimeUnit timeUnit) {
        if (freshAge < 0) throw new IllegalArgumentException("freshAge < 0: " + freshAge);
        long maxAgeSecondsLong = timeUnit.toSeconds(freshAge);
        this.cacheFreshSeconds = maxAgeSecondsLong > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) maxAgeSecondsLong;
        return (B) this;
    }

    public B setPriority(int priority) {
        this.priority = priority;
        return (B) this;
    }

    /**
     * OkHttp's checkDuration returns milliseconds, so connectTimeout holds milliseconds. It throws
     * for negative values and for values that do not fit in an int.
     */
    public B setConnectTimeout(int timeout, TimeUnit timeUnit) {
        this.connectTimeout = okhttp3.internal.Util.checkDuration("timeout", timeout, timeUnit);
        return (B) this;
    }

    /**
     * Integer.MIN_VALUE is the sentinel that ImageRequest.isHighPriority checks for.
     */
    public B highPriority() {
        this.priority = Integer.MIN_VALUE;
        return (B) this;
    }

    public B setTaskLevel(TaskPriority taskLevel) {
        this.taskLevel = taskLevel;
        return (B) this;
    }

    public B setPoolTask(PoolTask poolTask) {
        this.poolTask = poolTask;
        return (B) this;
    }

    public B setLifecycle(VisibilityTracker lifecycle) {
        this.lifecycle = lifecycle;
        return (B) this;
    }
}
