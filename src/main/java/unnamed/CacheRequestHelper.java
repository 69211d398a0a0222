/*
 * Wraps one shared OkHttp client and an image disk cache behind static entry points for
 * synchronous requests and for asynchronous requests run on a thread pool. Each call starts from
 * an ImageRequest: buildRequest and buildRequestBody turn it into an OkHttp request, and
 * executeRequest sends it over the network or answers file, content and assets URLs locally
 * through buildLocalResponse. Asynchronous calls build a PoolTask, copy its id onto the request,
 * register the request in a shared registry keyed by that id, and then submit the task, so later
 * lookups and cancelById can find the request. init should run first, because it sets the context,
 * the screen size and the base directory that the lazily built client and disk cache read.
 */
package unnamed;

import okio.Sink;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.internal.cache.CacheRequest;
import okhttp3.internal.cache.InternalCache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheRequestHelper {

    /**
     * Filled on the first getUserAgent call and reused after that.
     */
    private static String sUserAgent;
    /**
     * Application context stored by init; the content and assets branches of buildLocalResponse
     * answer 504 while it is null.
     */
    private static Context sContext;
    /**
     * Zero until init runs; loadBitmap uses them as decode bounds when a requested max dimension
     * is zero.
     */
    private static int sScreenWidth, sScreenHeight;
    /**
     * Default root for the network cache and image cache directories; init replaces it with the
     * app's files directory.
     */
    private static String sBaseDir = "/storage/emulated/0/ExampleBrowser";
    private static OkHttpClient sHttpClient;
    /**
     * Created only by getDiskImageCache; loadBitmap, loadZipBitmaps and trimDiskCache read the
     * field directly and skip the cache while it is still null.
     */
    static DiskImageCache sDiskCache;
    /**
     * Registry of live requests keyed by task id; every access locks on the array itself.
     */
    private static final SparseArray<ImageRequest> sRequestSet = new SparseArray<>();
    /**
     * Either the wrapper installed by buildResponseCache or the client's own cache found by
     * getResponseCache.
     */
    private static InternalCache sResponseCache;

    /**
     * The first interceptor is added as a network interceptor, so OkHttp runs it only for requests
     * that reach the network, not for cache hits; the other three are application interceptors and
     * run in the order getHttpClient adds them.
     */
    private static Interceptor sCacheInterceptor = new NetworkCacheHeaderInterceptor();
    private static Interceptor sHeaderInterceptor = new CacheFallbackInterceptor();
    private static Interceptor sRetryInterceptor = new CacheAgeInterceptor();
    private static Interceptor sLoggingInterceptor = new ProgressInterceptor();

    /**
     * Builds the shared client once, under the class lock, with 10 s connect and read timeouts, a
     * 30 s write timeout and a 50 MiB response cache under sBaseDir/netCache.
     */
    private static OkHttpClient getHttpClient() {
        if (sHttpClient == null) {
            synchronized (CacheRequestHelper.class) {
                if (sHttpClient == null) {
                    // Application interceptors wrap each other in the order they are added, so
                    // sLoggingInterceptor sees the request first and the response last.
                    sHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(sLoggingInterceptor)
                            .addInterceptor(sRetryInterceptor)
                            .addInterceptor(sHeaderInterceptor)
                            .addNetworkInterceptor(sCacheInterceptor)
                            .cache(buildResponseCache(new File(sBaseDir + "/netCache"), 50 * 1024 * 1024))
                            .build();
                }
            }
        }
        return sHttpClient;
    }

    /**
     * Reads the package-private field "internalCache" of Cache by reflection and swaps its InternalCache for
     * a TagCacheInterceptor wrapping it, so lookups pass through the wrapper. sResponseCache then
     * points at that wrapper. If reflection fails, the unwrapped cache is returned and
     * sResponseCache keeps its old value.
     */
    private static Cache buildResponseCache(File directory, long maxSize) {
        Cache responseCache = new Cache(directory, maxSize);
        try {
            Field f = Cache.class.getDeclaredField("internalCache");
            f.setAccessible(true);
            InternalCache internalCache = (InternalCache) f.get(responseCache);
            if (internalCache != null) {
                sResponseCache = new TagCacheInterceptor(internalCache);
                f.set(responseCache, sResponseCache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseCache;
    }

    /**
     * Returns the shared client unless the request overrides a timeout, the proxy, the TLS socket
     * factory or the hostname verifier; in that case it builds a derived client through
     * newBuilder, which keeps the shared interceptors and cache. Request timeouts are in
     * milliseconds. Example: a request with readTimeout 5000 and nothing else set gets a new
     * client with a 5 s read timeout, while one with every timeout at 0 and no proxy reuses the
     * shared instance.
     */
    public static OkHttpClient buildClient(ImageRequest request) {
        OkHttpClient.Builder builder = getHttpClient().newBuilder();

        boolean isForkClient = false;
        if (request.getReadTimeout() > 0) {
            builder.readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS);
            isForkClient = true;
        }
        if (request.getWriteTimeout() > 0) {
            builder.writeTimeout(request.getWriteTimeout(), TimeUnit.MILLISECONDS);
            isForkClient = true;
        }
        if (request.getConnectTimeout() > 0) {
            builder.connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS);
            isForkClient = true;
        }
        if (request.getProxy() != null) {
            builder.proxy(request.getProxy());
            isForkClient = true;
        }
        if (request.getSslSocketFactory() != null) {
            if (request.getTrustManager() == null) {
                builder.sslSocketFactory(request.getSslSocketFactory());
            } else {
                builder.sslSocketFactory(request.getSslSocketFactory(), request.getTrustManager());
            }
            isForkClient = true;
        }
        if (request.getHostnameVerifier() != null) {
            builder.hostnameVerifier(request.getHostnameVerifier());
            isForkClient = true;
        }
        return isForkClient ? builder.build() : getHttpClient();
    }

    /**
     * Fallback for when buildResponseCache could not install the wrapper. It calls method "internalCache" on
     * the client by reflection. It returns null if that also fails.
     */
    static InternalCache getResponseCache() {
        if (sResponseCache == null) {
            synchronized (CacheRequestHelper.class) {
                if (sResponseCache == null) {
                    try {
                        Method method = getHttpClient().getClass().getDeclaredMethod("internalCache");
                        method.setAccessible(true);
                        sResponseCache = (InternalCache) method.invoke(getHttpClient());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sResponseCache;
    }

    /**
     * Must run before the first request or cache access: the base directory it sets reaches the
     * disk image cache only if that cache has not been created yet, and content and assets URLs
     * need the stored context.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        setScreenSize(dm.widthPixels, dm.heightPixels);
        // Runs after setScreenSize; if the client already exists, setBaseDir rebuilds it with a
        // cache in the new directory.
        setBaseDir(context.getFilesDir().getAbsolutePath());
    }

    /**
     * When no client exists yet, nothing is rebuilt, because getHttpClient reads the new sBaseDir
     * when it first builds one.
     */
    private static void setBaseDir(String baseDir) {
        sBaseDir = baseDir;
        if (sHttpClient != null) {
            sHttpClient = sHttpClient.newBuilder().cache(
                    buildResponseCache(new File(sBaseDir + "/netCache"), 50 * 1024 * 1024)).build();
        }
    }

    /**
     * Creates the image cache under sBaseDir/disk_image on the first call, under the class lock;
     * later base-directory changes don't move it.
     */
    static DiskImageCache getDiskImageCache() {
        if (sDiskCache == null) {
            synchronized (CacheRequestHelper.class) {
                if (sDiskCache == null) {
                    sDiskCache = new DiskImageCache(new File(sBaseDir + "/disk_image"));
                }
            }
        }
        return sDiskCache;
    }

    private static void setScreenSize(int width, int height) {
        sScreenHeight = height;
        sScreenWidth = width;
    }

    static Request buildRequest(ImageRequest request, CacheControl cacheControl) {
        if (request.getUrl().startsWith("local_url://")) {
            return null;
        }
        Request.Builder rb = null;
        // Request.Builder.url throws for malformed or non-HTTP URLs; the error is dropped and rb
        // stays null.
        try {
            rb = new Request.Builder().url(request.getUrl());
        } catch (Throwable e) {
        }
        if (rb == null) {
            return null;
        }
        if (request.getHeaders() != null) {
            rb.headers(request.getHeaders());
        }
        if (cacheControl != null) {
            rb.cacheControl(cacheControl);
        }
        // The body is non-null exactly for POST, PUT, DELETE and PATCH, the branches below that
        // take a body; any other method falls through, and the builder keeps its default GET.
        RequestBody body = buildRequestBody(request);
        switch (request.getMethod()) {
            case POST:
                rb.post(body);
                break;
            case PUT:
                rb.put(body);
                break;
            case DELETE:
                rb.delete(body);
                break;
            case PATCH:
                rb.patch(body);
                break;
            case HEAD:
                rb.head();
                break;
            case GET:
                rb.get();
                break;
            default:
                break;
        }
        return rb.tag(request).build();
    }

    /**
     * For the four methods that carry a body, it collects in order the raw content bodies, one
     * part per existing file, and one form-encoded body built from the form map. With a non-empty
     * multipart map, all of these go into a multipart/form-data body after the map's fields;
     * otherwise two or more bodies become a multipart body, a single body is sent as is, and none
     * gives the empty body. Example: one existing file plus two form fields gives two bodies, and
     * so a two-part multipart body. Every other method gets null.
     */
    private static RequestBody buildRequestBody(ImageRequest request) {
        RequestBody body = null;
        if (request.getMethod() == HttpMethod.POST || request.getMethod() == HttpMethod.PUT
                || request.getMethod() == HttpMethod.DELETE || request.getMethod() == HttpMethod.PATCH) {
            // getPostContentData must not be null; copying it into a new list leaves the request's
            // own list unchanged when parts are added.
            List<RequestBody> contentBodyList = new ArrayList<>(request.getPostContentData());
            if (request.getPostFileList() != null && request.getPostFileList().size() > 0) {
                for (File file : request.getPostFileList()) {
                    // A file that doesn't exist is dropped without any error.
                    if (file.exists())
                        contentBodyList.add(buildFileBody(file));
                }
            }
            if (request.getPostFormData() != null && request.getPostFormData().size() > 0) {
                contentBodyList.add(buildHeaders(request.getPostFormData()));
            }

            if (request.getPostMultipartData() != null && request.getPostMultipartData().size() > 0) {
                body = buildMultipartBody(request.getPostMultipartData(), contentBodyList);
            } else if (contentBodyList.size() > 1) {
                body = buildMultipartBody(null, contentBodyList);
            } else if (contentBodyList.size() == 1) {
                body = contentBodyList.get(0);
            }
            if (body == null) {
                body = CloseUtils.EMPTY_REQUEST_BODY;
            }
        }
        return body;
    }

    /**
     * Turns the request's upload into a response body. The first content body is copied into
     * memory and exposed as a buffered source with the same type and length; when there are no
     * content bodies, the first post file is streamed from disk instead. Any exception while
     * copying or opening gives null, and so does a request that has neither.
     */
    static ResponseBody buildResponseBody(ImageRequest request) {
        ResponseBody responseBody = null;
        try {
            List<RequestBody> contentBodyList = new ArrayList<>(request.getPostContentData());
            if (contentBodyList.size() > 0) {
                RequestBody body = contentBodyList.get(0);
                ByteArrayOutputStream os = new ByteArrayOutputStream((int) body.contentLength());
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(os));
                body.writeTo(bufferedSink);
                bufferedSink.flush();
                BufferedSource source = Okio.buffer(Okio.source(new ByteArrayInputStream(os.toByteArray())));
                responseBody = ResponseBody.create(body.contentType(), body.contentLength(), source);
            } else {
                if (request.getPostFileList() != null && request.getPostFileList().size() > 0) {
                    File file = request.getPostFileList().get(0);
                    responseBody = ResponseBody.create(MediaType.parse(ImageUtils.getMimeType(file)), file.length(),
                            Okio.buffer(Okio.source(file)));
                }
            }
        } catch (Exception e) {
        }
        return responseBody;
    }

    /**
     * Builds an application/x-www-form-urlencoded body with one field per map entry, in the map's
     * iteration order; a null map gives an empty form.
     */
    private static RequestBody buildHeaders(Map<String, String> pair) {
        FormBody.Builder hb = new FormBody.Builder();
        if (pair != null) {
            for (Map.Entry<String, String> header : pair.entrySet()) {
                hb.add(header.getKey(), header.getValue());
            }
        }
        return hb.build();
    }

    private static RequestBody buildFileBody(File file) {
        return RequestBody.create(MediaType.parse(ImageUtils.getMimeType(file)), file);
    }

    /**
     * Builds a multipart/form-data body. Map entries become named parts: String values as text
     * fields, and File values that exist as file parts carrying the file name. Other value types
     * and missing files are skipped. Each body in the list is then appended after them as an
     * unnamed part.
     */
    private static RequestBody buildMultipartBody(Map<String, Object> form, List<RequestBody> multipart) {
        MultipartBody.Builder sb = new MultipartBody.Builder();
        sb.setType(MultipartBody.FORM);
        if (form != null && form.size() > 0) {
            for (Map.Entry<String, Object> value : form.entrySet()) {
                if (value.getValue() instanceof String) {
                    sb.addFormDataPart(value.getKey(), (String) value.getValue());
                } else if (value.getValue() instanceof File) {
                    File file = (File) value.getValue();
                    if (file.exists()) {
                        sb.addFormDataPart(value.getKey(), file.getName(), RequestBody.create(MediaType
                                .parse(ImageUtils.getMimeType(file)), file));
                    }
                }
            }
        }
        if (multipart != null && multipart.size() > 0) {
            for (RequestBody requestBody : multipart) {
                sb.addPart(requestBody);
            }
        }
        return sb.build();
    }

    /**
     * Network URLs go through buildRequest and the client chosen for this request; file, content
     * and assets schemes never touch the network and are answered by buildLocalResponse. A null
     * OkHttp request throws IOException instead of returning null.
     */
    static Response executeRequest(ImageRequest request, CacheControl cacheControl) throws IOException {
        Response response;
        switch (AssetsHelper.getScheme(request.getUrl())) {
            default:
                Request httpRequest = buildRequest(request, cacheControl);
                if (httpRequest == null) {
                    throw new IOException("params error");
                }
                Call call = buildClient(request).newCall(httpRequest);
                // The call is stored before execute blocks, so cancelById on another thread can
                // cancel it while it is in flight.
                request.setCall(call);
                response = call.execute();
                break;
            case FILE:
            case CONTENT:
            case ASSETS:
                response = buildLocalResponse(request);
                break;
        }
        return response;
    }

    /**
     * Builds a synthetic HTTP/1.1 response so that local reads and writes look like network
     * results to callers. A request body means a write: its bytes go to the file or content URI,
     * and the response body is the text "success". Without a body, the target is opened and
     * streamed back. Failures never throw; they come back as code 504 with an empty body and a
     * message naming the cause, so callers must check the code.
     */
    private static Response buildLocalResponse(ImageRequest request) {
        RequestBody body = buildRequestBody(request);
        // Request.Builder.method needs a body for POST, PUT, DELETE and PATCH and rejects one for
        // GET and HEAD; buildRequestBody returns null only for the methods outside those four, so
        // the two agree.
        Request mRequest = new Request.Builder().url(AssetsHelper.HTTP.toHttpUrl(request.getUrl()))
                .method(request.getMethod().toString(), body)
                .build();
        // Both the sent and received timestamps are now, since nothing goes over the wire.
        Response.Builder rb = new Response.Builder().request(mRequest)
                .protocol(Protocol.HTTP_1_1)
                .header("Date", DateFormatter2.format(new Date()))
                .sentRequestAtMillis(System.currentTimeMillis())
                .receivedResponseAtMillis(System.currentTimeMillis());
        switch (AssetsHelper.getScheme(request.getUrl())) {
            case FILE:
                String path = AssetsHelper.FILE.toPath(request.getUrl());
                File file = new File(path);
                try {
                    if (body != null) {
                        // Opening the sink replaces the file's contents; the sink is closed here
                        // because the response body does not own it.
                        BufferedSink bufferedSink = Okio.buffer(Okio.sink(file));
                        body.writeTo(bufferedSink);
                        bufferedSink.flush();
                        bufferedSink.close();
                        rb.body(ResponseBody.create(MediaType.parse(ImageUtils.getMimeType(file)), "success"))
                                .code(HttpURLConnection.HTTP_OK)
                                .message("success");
                    } else {
                        // A read of a missing file is reported as 504 rather than 404, the same
                        // code every other local failure uses.
                        if (!file.exists()) {
                            rb.body(CloseUtils.EMPTY_RESPONSE_BODY)
                                    .code(HttpURLConnection.HTTP_GATEWAY_TIMEOUT)
                                    .message("file not exist!");
                        } else {
                            // The file stays open inside the body's source until the caller reads
                            // or closes the response.
                            rb.body(ResponseBody.create(MediaType.parse(ImageUtils.getMimeType(file)), file.length(),
                                    Okio.buffer(Okio.source(file))))
                                    .code(HttpURLConnection.HTTP_OK)
                                    .message("success");
                        }
                    }
                } catch (Exception e) {
                    rb.body(CloseUtils.EMPTY_RESPONSE_BODY)
                            .code(HttpURLConnection.HTTP_GATEWAY_TIMEOUT)
                            .message("load file error!" + e.getMessage());
                }
                break;
            case CONTENT:
                // Without init there is no content resolver to ask.
                if (sContext == null) {
                    rb.body(CloseUtils.EMPTY_RESPONSE_BODY)
                            .code(HttpURLConnection.HTTP_GATEWAY_TIMEOUT)
                            .message("sContext is null!");
                } else {
                    try {
                        ContentResolver resolver = sContext.getContentResolver();
                        Uri uri = Uri.parse(request.getUrl());
                        if (body != null) {
                            // Any failure while opening or writing the output stream is caught
                            // below and answered as 504.
                            BufferedSink bufferedSink = Okio.buffer(Okio.sink(resolver.openOutputStream(uri)));
                            body.writeTo(bufferedSink);
                            bufferedSink.flush();
                            bufferedSink.close();
                            rb.body(ResponseBody.create(null, "success"))
                                    .code(HttpURLConnection.HTTP_OK)
                                    .message("success");
                        } else {
                            InputStream is;
                            // Contact URIs are read through ContactsContract to get the contact's
                            // photo stream; other content URIs are opened directly.
                            if (request.getUrl().startsWith("content://com.android.contacts/")) {
                                is = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
                            } else {
                                is = resolver.openInputStream(uri);
                            }
                            // A null stream is turned into an exception so the catch below reports
                            // it as a 504 with that message.
                            if (is == null) {
                                throw new NullPointerException("content inputStream is null");
                            }
                            // The length is unknown (-1): available() only counts bytes readable
                            // without blocking, so the body is read to the end instead.
                            rb.body(new RealResponseBody(null, -1, Okio.buffer(Okio.source(is))))
                                    .code(HttpURLConnection.HTTP_OK)
                                    .message("success");
                        }

                    } catch (Exception e) {
                        rb.body(CloseUtils.EMPTY_RESPONSE_BODY)
                                .code(HttpURLConnection.HTTP_GATEWAY_TIMEOUT)
                                .message("load content error!" + e.getMessage());
                    }
                }
                break;
            case ASSETS:
                if (sContext == null) {
                    rb.body(CloseUtils.EMPTY_RESPONSE_BODY)
                            .code(HttpURLConnection.HTTP_GATEWAY_TIMEOUT)
                            .message("sContext is null!");
                } else {
                    try {
                        // The asset path comes from AssetsHelper.ASSETS.toPath; open throws for a
                        // missing asset, which lands in the catch.
                        String name = AssetsHelper.ASSETS.toPath(request.getUrl());
                        InputStream inputStream = sContext.getAssets().open(name);
                        rb.body(new RealResponseBody(null, inputStream.available(), Okio.buffer(Okio.source(inputStream))))
                                .code(HttpURLConnection.HTTP_OK)
                                .message("success");
                    } catch (Exception e) {
                        rb.body(CloseUtils.EMPTY_RESPONSE_BODY)
                                .code(HttpURLConnection.HTTP_GATEWAY_TIMEOUT)
                                .message("load file error!" + e.getMessage());
                    }
                }
                break;
            // Not reached from executeRequest, which calls this method only for the three schemes
            // above.
            default:
                rb.body(CloseUtils.EMPTY_RESPONSE_BODY)
                        .code(HttpURLConnection.HTTP_GATEWAY_TIMEOUT)
                        .message("Nonsupport Scheme!");
                break;
        }
        return rb.build();
    }

    /**
     * Drops only the registry entry; the pool task and any running call are left alone.
     */
    static void removeRequest(int taskId) {
        synchronized (sRequestSet) {
            sRequestSet.remove(taskId);
        }
    }

    public static void cancelRequest(ImageRequest request) {
        if (request != null) {
            cancelById(request.getTaskId());
        }
    }

    /**
     * Cancels the pool task first. Then, if the request is still registered, it removes the entry,
     * cancels the request's OkHttp call and recurses into each child request by that child's own
     * task id. An id with no registry entry gets only the pool cancel, so its call and children
     * are not touched.
     */
    public static void cancelById(int taskId) {
        ThreadPoolManager.getInstance().cancelTask(taskId);
        ImageRequest request = findRequest(taskId);
        if (request != null) {
            removeRequest(taskId);
            if (request.getCall() != null)
                request.getCall().cancel();
            for (int index = 0; index < request.getChildRequests().size(); index++) {
                cancelRequest(request.getChildRequests().get(index));
            }
        }
    }

    /**
     * Returns the request's own task id, so callers must set that id before registering.
     */
    private static int registerRequest(ImageRequest request) {
        return storeRequest(request, request.getTaskId());
    }

    /**
     * A second request stored under the same id replaces the first; interceptRequest relies on
     * this to swap in a substitute.
     */
    private static int storeRequest(ImageRequest request, int taskId) {
        synchronized (sRequestSet) {
            sRequestSet.put(taskId, request);
        }
        return taskId;
    }

    static ImageRequest findRequest(int taskId) {
        synchronized (sRequestSet) {
            return sRequestSet.get(taskId);
        }
    }

    /**
     * Returns a response whose body reads through a CacheWritingSource built from the original
     * source, the cache request and a buffered sink on the cache body. With no cache request, or
     * one whose body sink is null, the response comes back unchanged. The new body keeps the
     * original Content-Type header and content length.
     */
    static Response wrapResponseBody(CacheRequest cache, Response response) throws IOException {
        if (cache != null) {
            Sink cacheBody = cache.body();
            if (cacheBody == null) {
                return response;
            }
            BufferedSource responseSource = response.body().source();
            BufferedSink cacheSink = Okio.buffer(cacheBody);
            CacheWritingSource source = new CacheWritingSource(responseSource, cache, cacheSink);
            String mimeType = response.header("Content-Type");
            long length = response.body().contentLength();
            response = response.newBuilder()
                    .body(new RealResponseBody(mimeType, length, Okio.buffer(source)))
                    .build();
        }
        return response;
    }

    /**
     * A pool task already attached to the request is copied as the template, and its settings win.
     * Otherwise, high priority puts the task at the queue head and low priority at the tail; the
     * numeric priority is used only when neither flag is set. High is checked first, so a request
     * flagged both high and low goes to the head.
     */
    private static PoolTaskBuilder buildTaskOptions(ImageRequest request) {
        PoolTaskBuilder builder;
        if (request.getPoolTask() != null) {
            builder = request.getPoolTask().toBuilder();
        } else {
            builder = new PoolTaskBuilder();
            if (request.isHighPriority()) {
                builder.markQueueHead();
            } else if (request.isLowPriority()) {
                builder.markQueueTail();
            } else {
                builder.setPriority(request.getPriority());
            }
            builder.setTaskLevel(request.getTaskLevel());
            builder.setLifecycle(request.getLifecycle());
        }
        return builder;
    }

    /**
     * Runs the request on the calling thread with no cache policy; any Throwable is swallowed and
     * null is returned.
     */
    public static HttpResponse fetchSync(final ImageRequest akRequest) {
        if (akRequest == null) {
            throw new NullPointerException("akRequest == null");
        }
        HttpResponse response = null;
        try {
            response = new HttpResponse(executeRequest(akRequest, null));
        } catch (Throwable e) {
        }
        return response;
    }

    /**
     * Submits the request as a ResponseLoadTask on the pool and returns what submitTask returns.
     * The pool task id is copied onto the request, and the request is registered under it before
     * submission, so the id the load task holds already maps to the request when the task starts,
     * and cancelById works from the start.
     */
    public static int postAsync(final ImageRequest akRequest) {
        if (akRequest == null) {
            throw new NullPointerException("akRequest == null");
        }
        ResponseLoadTask loadTask = new ResponseLoadTask();
        PoolTask poolTask = buildTaskOptions(akRequest).setRunnable(loadTask).setName("AkHttp:post").build();
        akRequest.setTaskId(poolTask.getTaskId());
        loadTask.setTaskId(registerRequest(akRequest));
        return ThreadPoolManager.getInstance().submitTask(poolTask);
    }

    /**
     * Like fetchSync, but sends the cache policy built from the request's cache rule, max age and
     * no-store flag; any failure gives null.
     */
    public static HttpResponse getSync(final GetRequest akRequest) {
        if (akRequest == null) {
            throw new NullPointerException("akRequest == null");
        }
        HttpResponse response = null;
        try {
            response = new HttpResponse(executeRequest(akRequest, buildCachePolicy(akRequest)));
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        return response;
    }

    /**
     * Uses the same order as postAsync (set id, register, submit), with a ParsedLoadTask that
     * receives the request at construction.
     */
    public static int getAsync(final GetRequest akRequest) {
        if (akRequest == null) {
            throw new NullPointerException("akRequest == null");
        }
        ParsedLoadTask loadTask = new ParsedLoadTask(akRequest);
        PoolTask poolTask = buildTaskOptions(akRequest).setRunnable(loadTask).setName("AkHttp:get").build();
        akRequest.setTaskId(poolTask.getTaskId());
        loadTask.setTaskId(registerRequest(akRequest));
        return ThreadPoolManager.getInstance().submitTask(poolTask);
    }

    /** getAsync under the names other versions of the program call it by. */
    public static int send(final GetRequest akRequest) {
        return getAsync(akRequest);
    }

    public static int enqueue(final GetRequest akRequest) {
        return getAsync(akRequest);
    }

    /**
     * Schedules a TagCacheTask for the request, with the same register-before-submit order as
     * postAsync.
     */
    public static int writeCache(final WriteCacheRequest akRequest) {
        if (akRequest == null) {
            throw new NullPointerException("akRequest == null");
        }
        TagCacheTask loadTask = new TagCacheTask();
        PoolTask poolTask = buildTaskOptions(akRequest).setRunnable(loadTask).setName("AkHttp:writeCache").build();
        akRequest.setTaskId(poolTask.getTaskId());
        loadTask.setTaskId(registerRequest(akRequest));
        return ThreadPoolManager.getInstance().submitTask(poolTask);
    }

    /**
     * Maps the request's cache settings onto a Cache-Control value. Net and NetPriority add
     * no-cache, so OkHttp validates with the server. Cache and CachePriority add only-if-cached
     * with an unbounded max-stale, so any stored response is used however old, and OkHttp answers
     * 504 when there is none. A max age of zero or more is added too; a negative one is left out.
     * Example: rule Cache with max age -1 gives only-if-cached and max-stale alone.
     */
    static CacheControl buildCachePolicy(ImageRequest request) {
        CacheControl.Builder builder = new CacheControl.Builder();
        if (request.isNoStore()) {
            builder.noStore();
        }
        if (request.getCacheRule() == CacheRule.Net || request.getCacheRule() == CacheRule.NetPriority) {
            builder.noCache();
        }
        if (request.getMaxAgeSeconds() >= 0) {
            builder.maxAge(request.getMaxAgeSeconds(), TimeUnit.SECONDS);
        }
        if (request.getCacheRule() == CacheRule.Cache || request.getCacheRule() == CacheRule.CachePriority) {
            builder.onlyIfCached().maxStale(Integer.MAX_VALUE, TimeUnit.SECONDS);
        }
        return builder.build();
    }

    /**
     * Delivers results as well as errors: loadBitmap and loadZipBitmaps call it with cached data
     * and an empty message. The origin handed to the callback is the URL list when the request has
     * one, otherwise the single URL.
     */
    static void notifyError(ImageRequest request, Object data, String errorMsg) {
        Object origin = request.getUrls() != null ? request.getUrls() : request.getUrl();
        dispatchCallback(request, origin, data, errorMsg);
    }

    /**
     * Does nothing when the request or its callback is null.
     */
    static void dispatchCallback(ImageRequest request, Object origin, Object data, String errorMsg) {
        if (request != null && request.getCallback() != null) {
            request.getCallback().onResult(origin, data, errorMsg);
        }
    }

    /**
     * Lets the callback replace the data only off the main thread and only for non-null data. If
     * transform throws, or there is no callback, the data comes back as it was passed. The cast to
     * T is unchecked, so a transform that returns another type fails with ClassCastException where
     * the caller uses the value.
     */
    static <T> T transformResult(ImageRequest request, Object origin, T data) {
        if (request != null && request.getCallback() != null && data != null && !ThreadPoolManager.isMainThread()) {
            try {
                data = (T) request.getCallback().transform(origin, data);
            } catch (Throwable e) {
            }
        }
        return data;
    }

    /**
     * Gives the callback a chance to veto or swap the request before it runs. A null answer
     * cancels the task and returns null. A different request object inherits the task id and
     * replaces the original in the registry. The same object is returned unchanged.
     */
    static ImageRequest interceptRequest(ImageRequest request) {
        if (request != null && request.getCallback() != null) {
            ImageRequest req = request.getCallback().onRequest(request);
            if (req == null) {
                cancelById(request.getTaskId());
                request = null;
            } else if (req != request) {
                req.setTaskId(request.getTaskId());
                registerRequest(req);
                request = req;
            }
        }
        return request;
    }

    /**
     * Chooses the shape of the result from the callback's type, and the first matching check wins.
     * A JsonResponseHandler gets a JSONObject or a Gson-parsed object of its result class; an
     * AsyncDownloadTask gets the open byte stream; a CallbackBase gets the body as a string; a
     * ByteArrayRequestBuilder gets the bytes. For any other callback the result is null, and the
     * body is either drained into a TimeoutReset or closed, depending on keepOpen.
     */
    static Object parseResponse(ImageRequest request, ResponseBody responseBody, boolean keepOpen)
            throws IOException, JSONException {
        Object result = null;
        if (request.getCallback() instanceof JsonResponseHandler) {
            String data = responseBody.string();
            JsonResponseHandler handler = (JsonResponseHandler) request.getCallback();
            if (handler.getResultClass() == JSONObject.class) {
                result = new JSONObject(data);
            } else {
                result = handler.getGson().fromJson(data, handler.getResultClass());
            }
        } else if (request.getCallback() instanceof AsyncDownloadTask) {
            // The body stays open here, and whoever consumes the stream must close it; string()
            // and bytes() in the other branches close the body after reading.
            result = responseBody.byteStream();
        } else if (request.getCallback() instanceof CallbackBase) {
            result = responseBody.string();
        } else if (request.getCallback() instanceof ByteArrayRequestBuilder) {
            result = responseBody.bytes();
        } else {
            if (keepOpen) {
                // readAll consumes the body to its end without closing it.
                responseBody.source().readAll(new TimeoutReset());
            } else {
                responseBody.close();
            }
        }
        return result;
    }

    /**
     * Answers from the image disk cache when that is allowed and there is a hit; otherwise it
     * schedules an ImageLoadTask. It returns the submitted task id, or 0 when the URL is empty or
     * the result came from the cache. An empty URL reaches the callback through notifyError with
     * "params error".
     */
    public static int loadBitmap(final GetRequest akRequest) {
        int taskId = 0;
        if (akRequest == null) {
            throw new NullPointerException("akRequest == null");
        }
        String url;
        if (TextUtils.isEmpty(akRequest.getUrl())) {
            notifyError(akRequest, null, "params error");
        } else {
            // A tag cache name replaces the URL with a fixed tag address, so both the cache key
            // and the load task use that address instead of the request URL.
            if (!TextUtils.isEmpty(akRequest.getTagCache())) {
                url = "http://tag.cache.url/tag?tag_cache=" + akRequest.getTagCache();
            } else {
                url = akRequest.getUrl();
            }
            String diskKey = url;
            int outWidth = 0, outHeight = 0;
            if (akRequest.getMaxWidth() >= 0 && akRequest.getMaxHeight() >= 0) {
                if (akRequest.getMaxWidth() != 0 && akRequest.getMaxHeight() != 0) {
                    outWidth = akRequest.getMaxWidth();
                    outHeight = akRequest.getMaxHeight();
                    diskKey += "_" + String.valueOf(outWidth) + "*" + String.valueOf(outHeight);
                } else {
                    outWidth = sScreenWidth;
                    outHeight = sScreenHeight;
                }
            } else {
                diskKey += "_originalSize";
            }
            // The cache is consulted only for rules other than Net and NetPriority, only without
            // the no-mem-cache flag, and only once sDiskCache exists; reading the field directly
            // means this check never creates the cache.
            if (akRequest.getCacheRule() != CacheRule.Net && akRequest.getCacheRule() != CacheRule.NetPriority
                    && !akRequest.isNoMemCache() && sDiskCache != null) {
                CacheEntry cacheEntry = sDiskCache.get(diskKey);
                if (cacheEntry != null) {
                    // Cached extra bytes are delivered before the image, and the decoded bitmap is
                    // preferred, with the raw data as the fallback.
                    if (cacheEntry.getExtraData() != null && akRequest.getCallback() != null) {
                        akRequest.getCallback().onCachedBytes(cacheEntry.getExtraData());
                    }
                    notifyError(akRequest, cacheEntry.getBitmap() != null ? cacheEntry.getBitmap()
                            : cacheEntry.getData(), "");
                    return taskId;
                }
            }
            ImageLoadTask loadTask = new ImageLoadTask(url, outWidth, outHeight, diskKey);
            PoolTask poolTask = buildTaskOptions(akRequest).setRunnable(loadTask).setName("AkHttp:loadBitmap").build();
            akRequest.setTaskId(poolTask.getTaskId());
            loadTask.setTaskId(registerRequest(akRequest));
            taskId = ThreadPoolManager.getInstance().submitTask(poolTask);
        }

        return taskId;
    }

    /**
     * Fans a URL list out into one child loadBitmap call per URL, each child getting its own pool
     * task id. All children share one MultiBitmapCallback, which receives the parent id, an empty
     * tracking map and a copy of the URL list. The parent uses its hashCode as its task id and is
     * registered under it, so it can be found and cancelled by that id. A null or empty list does
     * nothing and returns 0.
     */
    public static int loadBitmapGroup(final UrlListRequest2 akRequest) {
        int taskId = 0;
        if (akRequest == null) {
            throw new NullPointerException("akRequest == null");
        }
        if (akRequest.getUrls() != null && akRequest.getUrls().size() != 0) {
            ArrayList<String> bitmaps = new ArrayList<>(akRequest.getUrls());
            HashMap<Integer, Integer> trackMap = new HashMap<>();

            akRequest.setTaskId(akRequest.hashCode());
            taskId = registerRequest(akRequest);
            MultiBitmapCallback multiBitmapCallback = new MultiBitmapCallback(taskId, trackMap, bitmaps);

            for (int i = 0; i < akRequest.getUrls().size(); i++) {
                GetRequest getRequest = akRequest.createChildBuilder(GetRequestBuilder.class)
                        .setUrl(akRequest.getUrls().get(i))
                        .setCallback(multiBitmapCallback)
                        .setAsync()
                        .build();
                loadBitmap(getRequest);
            }
        }
        return taskId;
    }

    /**
     * Works like loadBitmap for a single URL whose cache entry is a list. On a hit it delivers the
     * cached bitmaps; on a miss it schedules a ZipBitmapLoadTask and returns its task id, and 0
     * otherwise. An empty URL is reported straight through dispatchCallback with a null origin.
     */
    public static int loadZipBitmaps(final LoadZipRequest akRequest) {
        int taskId = 0;
        if (akRequest == null) {
            throw new NullPointerException("akRequest == null");
        }
        String url;
        if (TextUtils.isEmpty(akRequest.getUrl())) {
            dispatchCallback(akRequest, null, null, "params error");
        } else {
            if (!TextUtils.isEmpty(akRequest.getTagCache())) {
                url = "http://tag.cache.url/tag?tag_cache=" + akRequest.getTagCache();
            } else {
                url = akRequest.getUrl();
            }

            if (akRequest.getCacheRule() != CacheRule.Net && akRequest.getCacheRule() != CacheRule.NetPriority
                    && !akRequest.isNoMemCache() && sDiskCache != null) {
                List<CacheEntry> cacheEntryList = sDiskCache.getEntries(url);
                if (cacheEntryList != null) {
                    // bitmapList is filled only inside the callback branch, which is also the only
                    // case in which notifyError delivers anything.
                    List<Bitmap> bitmapList = new ArrayList<>(cacheEntryList.size());
                    if (akRequest.getCallback() != null) {
                        ArrayList<String> extras = new ArrayList<>(cacheEntryList.size());
                        boolean hasExtras = false;
                        for (CacheEntry cacheEntry : cacheEntryList) {
                            bitmapList.add(cacheEntry.getBitmap());
                            // An entry without extra data gets an empty string, so positions line
                            // up with the bitmaps; if no entry had any, onCachedBytes receives
                            // null instead of the list. Bytes become text using the platform
                            // charset.
                            extras.add(cacheEntry.getExtraData() != null ? new String(cacheEntry.getExtraData()) : "");
                            hasExtras = hasExtras || cacheEntry.getExtraData() != null;
                        }
                        akRequest.getCallback().onCachedBytes(hasExtras ? extras : null);
                    }
                    notifyError(akRequest, bitmapList, "");
                    return taskId;
                }
            }
            ZipBitmapLoadTask loadTask = new ZipBitmapLoadTask(url);
            PoolTask poolTask = buildTaskOptions(akRequest).setRunnable(loadTask).setName("AkHttp:loadZipBitmaps").
                    build();
            akRequest.setTaskId(poolTask.getTaskId());
            loadTask.setTaskId(registerRequest(akRequest));
            taskId = ThreadPoolManager.getInstance().submitTask(poolTask);
        }

        return taskId;
    }

    /**
     * Asynchronous JPEG write using the default HEAVY task level from storeBitmapWithOptions.
     */
    public static void storeBitmap(String url, Bitmap bitmap, byte[] extraData) {
        storeBitmapWithOptions(url, bitmap, Bitmap.CompressFormat.JPEG, extraData, null);
    }

    /**
     * Rejects an empty URL with NullPointerException before scheduling anything. Without a
     * template pool task, the write runs as a HEAVY-level task; a given task is copied and
     * receives the write runnable and name.
     */
    public static void storeBitmapWithOptions(String url, Bitmap bitmap, Bitmap.CompressFormat format, byte[]
            extraData, PoolTask poolTask) {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url is empty.");
        }
        PoolTaskBuilder pb;
        if (poolTask == null) {
            pb = new PoolTaskBuilder().setTaskLevel(TaskPriority.HEAVY);
        } else {
            pb = poolTask.toBuilder();
        }
        ThreadPoolManager.getInstance().submitTask(pb.setRunnable(new CacheWriteTask(url, bitmap, format, extraData))
                .setName("AkHttp:storeBitmapToCache").build());
    }

    /**
     * Unlike loadBitmap, this and openCacheStream go through getDiskImageCache, so they create the
     * cache on first use; the URL is used as the key as given.
     */
    public static boolean containsBitmap(String url) {
        return getDiskImageCache().contains(url);
    }

    public static InputStream openCacheStream(String url) {
        return getDiskImageCache().openStream(url);
    }

    // 从disk_cache查找数据
    public static Bitmap getBitmap(String url, int maxWidth, int maxHeight) {
        // Builds the key the same way loadBitmap does, so it finds the entries that method stored:
        // positive sizes add _W*H, a negative size adds _originalSize, and a zero leaves the URL
        // bare. Example: url u with 300 and 0 looks up u itself.
        if (maxWidth >= 0 && maxHeight >= 0) {
            if (maxWidth != 0 && maxHeight != 0) {
                url += "_" + String.valueOf(maxWidth) + "*" + String.valueOf(maxHeight);
            }
        } else {
            url += "_originalSize";
        }
        CacheEntry cacheEntry = getDiskImageCache().get(url);
        return cacheEntry != null ? cacheEntry.getBitmap() : null;
    }

    public static Bitmap getOriginalBitmap(String url) {
        // With 0 and 0 the key is the bare URL, the same key loadBitmap uses for zero sizes, not
        // the _originalSize key.
        return getBitmap(url, 0, 0);
    }

    // 存储bitmap到disk_cache文件中
    public static void putBitmap(String url, int quality, int outWidth, int outHeight, Bitmap bitmap) {
        // Same key rule as getBitmap, so a put with given sizes is found by a get with the same
        // sizes; quality goes to the cache's put unchanged.
        if (outWidth >= 0 && outHeight >= 0) {
            if (outWidth != 0 && outHeight != 0) {
                url += "_" + String.valueOf(outWidth) + "*" + String.valueOf(outHeight);
            }
        } else {
            url += "_originalSize";
        }
        getDiskImageCache().put(url, quality, CacheEntry.ofBitmap(bitmap));
    }

    /**
     * Does nothing until the cache has been created.
     */
    public static void trimDiskCache(int maxSize) {
        if (sDiskCache != null) sDiskCache.trim(maxSize);
    }

    /**
     * Trimming to a maximum size of zero empties the cache.
     */
    public static void clearDiskCache() {
        trimDiskCache(0);
    }

    public static String toLocalUrl(String url) {
        if (!url.startsWith("local_url://")) {
            url = "local_url://" + url;
        }
        return url;
    }

    /**
     * Computed once and then cached: the JVM's http.agent property passed through
     * ImageUtils.escapeUnicode, or a fixed fallback name when that property is empty.
     */
    public static String getUserAgent() {
        if (TextUtils.isEmpty(sUserAgent)) {
            sUserAgent = System.getProperty("http.agent");
            if (TextUtils.isEmpty(sUserAgent)) {
                sUserAgent = "examplebrowser";
            } else {
                sUserAgent = ImageUtils.escapeUnicode(sUserAgent);
            }
        }
        return sUserAgent;
    }
}
