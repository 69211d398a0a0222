/*
 * Holds every setting of one HTTP or image load, copied field by field from a RequestBuilder4 when
 * a subclass is built. The constructor also adds the request to its parent's child list. When a
 * callback is given, it tells the callback whether success and failure take the queued or the main
 * variant, according to the two UI flags. taskId and call are not set by the constructor;
 * setTaskId and setCall fill them in later. createBuilder and createChildBuilder turn a request
 * back into a builder of a chosen subtype through that subtype's (ImageRequest, boolean)
 * constructor.
 */
package unnamed;

import android.graphics.Bitmap;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class ImageRequest {

    /**
     * Shared body media types: form-encoded, JSON and markdown, the last two with a UTF-8 charset.
     */
    public static final MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");

    /**
     * urls serves list requests and url serves single ones. Both are assigned straight from the
     * builder, so the list object is shared with it.
     */
    List<String> urls;
    String url;
    HttpMethod method;
    Headers headers;
    /**
     * Requested bitmap bounds; 0 when the builder never set them.
     */
    int maxWidth;
    int maxHeight;
    boolean centerClip;
    Bitmap.Config bitmapConfig;
    /**
     * Read in the constructor to choose between the queued and main callback variants; the builder
     * defaults both to true.
     */
    boolean callBackSucOnUi;
    boolean callBackFailOnUi;
    boolean noMemCache;
    boolean noDiskCache;
    boolean netFailCache;
    CacheRule cacheRule;
    boolean noStore;
    /**
     * -1 means not set; the builder's setMaxAge and setFreshAge store non-negative, clamped
     * seconds here.
     */
    int maxAgeSeconds = -1;
    int cacheFreshSeconds = -1;
    Map<String, Object> postMultipartData;
    Map<String, String> postFormData;
    List<RequestBody> postContentData;
    List<File> postFileList;
    Pattern filter;
    /**
     * A non-empty tagCache makes TagCacheInterceptor key the HTTP cache entry by this tag instead
     * of the real URL.
     */
    String tagCache;
    /**
     * Integer.MIN_VALUE marks high priority and Integer.MAX_VALUE marks low priority; any other
     * value is an ordinary priority from setPriority.
     */
    int priority;
    int readTimeout;
    int writeTimeout;
    int connectTimeout;
    /**
     * Per-request network overrides copied from the builder; null or 0 when they were not set.
     */
    Proxy proxy;
    SSLSocketFactory sslSocketFactory;
    X509TrustManager trustManager;
    HostnameVerifier hostnameVerifier;
    TaskPriority taskLevel;
    PoolTask poolTask;
    VisibilityTracker lifecycle;
    boolean createIfNotExist;
    private RequestBuilder2 callback;
    private ProgressListener progressListener;
    /**
     * Requests built against this one through a builder that keeps the parent add themselves here;
     * this class never removes entries.
     */
    private List<ImageRequest> childRequests;
    private Call call;
    /**
     * 0 until setTaskId is called.
     */
    private int taskId;

    ImageRequest(RequestBuilder4 builder, ImageRequest parentRequest) {
        this.urls = builder.urls;
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.maxWidth = builder.maxWidth;
        this.maxHeight = builder.maxHeight;
        this.centerClip = builder.centerClip;
        this.bitmapConfig = builder.bitmapConfig;
        this.callBackSucOnUi = builder.callBackSucOnUi;
        this.callBackFailOnUi = builder.callBackFailOnUi;
        this.noMemCache = builder.noMemCache;
        this.noDiskCache = builder.noDiskCache;
        this.netFailCache = builder.netFailCache;
        this.cacheRule = builder.cacheRule;
        this.noStore = builder.noStore;
        this.maxAgeSeconds = builder.maxAgeSeconds;
        this.cacheFreshSeconds = builder.cacheFreshSeconds;
        this.postMultipartData = builder.postMultipartData;
        this.postFormData = builder.postFormData;
        this.postContentData = builder.postContentData;
        this.postFileList = builder.postFileList;
        this.filter = builder.filter;
        this.tagCache = builder.tagCache;

        // A fresh list for every request. The parent's list receives this request, so
        // parent.getChildRequests() lists each child built against it.
        childRequests = new ArrayList<>();
        if (parentRequest != null) {
            parentRequest.childRequests.add(this);
        }
        this.callback = builder.callback;
        this.progressListener = builder.progressListener;
        // This block reads the two UI flags copied above, so they must be assigned first. Each
        // half runs only when the callback reports that side as active.
        if (callback != null) {
            if (callback.isFallbackActive()) {
                // callBackFailOnUi true selects fallbackQueued and false selects fallbackOnMain;
                // the success half below follows the same pattern with callBackSucOnUi.
                if (callBackFailOnUi) {
                    callback.fallbackQueued();
                } else {
                    callback.fallbackOnMain();
                }
            }
            if (callback.isPrimaryActive()) {
                if (callBackSucOnUi) {
                    callback.primaryQueued();
                } else {
                    callback.primaryOnMain();
                }
            }
        }
        this.createIfNotExist = builder.createIfNotExist;
        this.priority = builder.priority;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.connectTimeout = builder.connectTimeout;
        this.proxy = builder.proxy;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.trustManager = builder.trustManager;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.taskLevel = builder.taskLevel;
        this.poolTask = builder.poolTask;
        this.lifecycle = builder.lifecycle;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Headers getHeaders() {
        return headers;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public boolean isCenterClip() {
        return centerClip;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public boolean isNetFailCache() {
        return netFailCache;
    }

    public CacheRule getCacheRule() {
        return cacheRule;
    }

    public boolean isNoMemCache() {
        return noMemCache;
    }

    public boolean isNoDiskCache() {
        return noDiskCache;
    }

    public boolean isNoStore() {
        return noStore;
    }

    public int getMaxAgeSeconds() {
        return maxAgeSeconds;
    }

    public int getCacheFreshSeconds() {
        return cacheFreshSeconds;
    }

    public Map<String, Object> getPostMultipartData() {
        return postMultipartData;
    }

    public Map<String, String> getPostFormData() {
        return postFormData;
    }

    public List<RequestBody> getPostContentData() {
        return postContentData;
    }

    public List<File> getPostFileList() {
        return postFileList;
    }

    public RequestBuilder2 getCallback() {
        return callback;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    void setCall(Call call) {
        this.call = call;
    }

    Call getCall() {
        return call;
    }

    void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    int getTaskId() {
        return taskId;
    }

    public List<ImageRequest> getChildRequests() {
        return childRequests;
    }

    public Pattern getFilter() {
        return filter;
    }

    public String getTagCache() {
        return tagCache;
    }

    public boolean isCreateIfNotExist() {
        return createIfNotExist;
    }

    /**
     * True only for the exact sentinel that highPriority() sets; setPriority(Integer.MIN_VALUE)
     * has the same effect.
     */
    public boolean isHighPriority() {
        return priority == Integer.MIN_VALUE;
    }

    /**
     * Within RequestBuilder4, only setPriority(Integer.MAX_VALUE) produces this value.
     */
    public boolean isLowPriority() {
        return priority == Integer.MAX_VALUE;
    }

    public int getPriority() {
        return priority;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public TaskPriority getTaskLevel() {
        return taskLevel;
    }

    public PoolTask getPoolTask() {
        return poolTask;
    }

    VisibilityTracker getLifecycle() {
        return lifecycle;
    }

    /**
     * Calls builderClass's (ImageRequest, boolean) constructor by reflection with false, so the
     * new builder copies this request's settings without linking to it as a parent. setAccessible
     * lets it reach private constructors such as GetRequestBuilder's. Returns null after printing
     * the stack trace if no such constructor exists or it throws.
     */
    public <B extends RequestBuilder4> B createBuilder(Class<B> builderClass) {
        B builder = null;
        try {
            Constructor<B> constructor = builderClass.getDeclaredConstructor(ImageRequest.class,
                    boolean.class);
            constructor.setAccessible(true);
            builder = constructor.newInstance(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Same as createBuilder but passes true, so the builder keeps this request as parentRequest.
     * With the builders here, whose build() passes parentRequest on, the built request is appended
     * to this one's childRequests.
     */
    public <B extends RequestBuilder4> B createChildBuilder(Class<B> builderClass) {
        B builder = null;
        try {
            Constructor<B> constructor = builderClass.getDeclaredConstructor(ImageRequest.class, boolean.class);
            constructor.setAccessible(true);
            builder = constructor.newInstance(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    @Override
    public String toString() {
        // Includes childRequests, so printing a parent also prints the full text of every child.
        return "AkRequest{" +
                "urls=" + urls +
                ", url='" + url + '\'' +
                ", method=" + method +
                ", headerParams=" + headers +
                ", maxWidth=" + maxWidth +
                ", maxHeight=" + maxHeight +
                ", centerClip=" + centerClip +
                ", bitmapConfig=" + bitmapConfig +
                ", callBackSucOnUi=" + callBackSucOnUi +
                ", callBackFailOnUi=" + callBackFailOnUi +
                ", noMemCache=" + noMemCache +
                ", noDiskCache=" + noDiskCache +
                ", netFailCache=" + netFailCache +
                ", forceRule=" + cacheRule +
                ", noStore=" + noStore +
                ", maxAgeSeconds=" + maxAgeSeconds +
                ", cacheFreshSeconds=" + cacheFreshSeconds +
                ", postMultipartData=" + postMultipartData +
                ", postFormData=" + postFormData +
                ", postContentData=" + postContentData +
                ", postFileList=" + postFileList +
                ", filter=" + filter +
                ", tagCache='" + tagCache + '\'' +
                ", priority=" + priority +
                ", readTimeout=" + readTimeout +
                ", writeTimeout=" + writeTimeout +
                ", connectTimeout=" + connectTimeout +
                ", proxy=" + proxy +
                ", sslSocketFactory=" + sslSocketFactory +
                ", trustManager=" + trustManager +
                ", hostnameVerifier=" + hostnameVerifier +
                ", taskLevel=" + taskLevel +
                ", poolTask=" + poolTask +
                ", lifecycle=" + lifecycle +
                ", createIfNotExist=" + createIfNotExist +
                ", callback=" + callback +
                ", progressListener=" + progressListener +
                ", childRequest=" + childRequests +
                ", call=" + call +
                ", taskId=" + taskId +
                '}';
    }
}
