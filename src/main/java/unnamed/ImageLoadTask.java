/*
 * Loads one image for a registered request and reports the result through HttpClient4. run() finds
 * the request by taskId and first tries the cache entries for url and url + "_originalSize", then
 * the disk stream for url. It goes to the network only when neither gives anything. A fetched
 * image is decoded to a sampled Bitmap or, for GIF and WebP, kept as raw bytes. Bitmaps pass
 * through transformResult before they are stored and delivered, and once the reporting try block
 * is entered its finally clause unregisters the task.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.CacheControl;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.BufferedSource;
import okio.Okio;

final class ImageLoadTask extends RequestTask2 {

    /**
     * Fixed at construction; width and height drive both the resizing of cached bitmaps and the
     * sampling of freshly decoded ones.
     */
    final String url;
    final int width;
    final int height;
    /**
     * Key for storing a decoded and transformed bitmap; raw GIF or WebP bytes are stored under url
     * instead.
     */
    final String transformedKey;

    ImageLoadTask(String url, int width, int height, String transformedKey) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.transformedKey = transformedKey;
    }

    @Override
    public void run() {
        Response httpResponse = null;
        boolean fromCache = false;
        CacheEntry entry = null;
        // The request may already be gone, for example canceled, before the task runs. In that
        // case nothing is reported, and because the try block is never entered removeRequest is
        // not called either.
        ImageRequest request = HttpClient4.findRequest(taskId);
        if (request == null) {
            return;
        }
        // Cache lookups are skipped only for Net and NetPriority. Every other rule, Cache
        // included, checks the caches first and falls through to the network when they give
        // nothing.
        if ((request.getCacheRule() != CacheRule.Net
                && request.getCacheRule() != CacheRule.NetPriority)) {
            if (!request.isNoMemCache()) {
                // Tries url first, then url + "_originalSize"; the first key that has an entry
                // wins, and the labeled break ends the loop.
                dist_cache_load:
                for (String k : new String[]{url, url + "_originalSize"}) {
                    CacheEntry cached = HttpClient4.getDiskImageCache().get(k);
                    if (cached != null) {
                        if (cached.getBitmap() != null) {
                            //按请求尺寸缩放
                            Bitmap temp = ImageUtils.resizeBitmap(cached.getBitmap(),
                                    width,
                                    height, request);
                            entry = CacheEntry.ofBitmapAndBytes(temp, cached.getExtraData());
                            // True only when resizeBitmap returned the very same Bitmap. A resized
                            // copy counts as new, so it is written back to the cache later under
                            // transformedKey.
                            fromCache = cached.getBitmap() == temp;
                            break dist_cache_load;
                        } else {
                            // A hit without a bitmap holds encoded bytes, which are passed on
                            // unchanged along with the extra data.
                            entry = CacheEntry.ofTwoBytes(cached.getData(), cached.getExtraData());
                            fromCache = true;
                            break dist_cache_load;
                        }
                    }
                }
            }
            if (entry == null) {
                InputStream inputStream = null;
                try {
                    // Second tier. The disk stream is opened twice: the size probe consumes the
                    // first stream to fill options and wh, and a fresh stream is then opened for
                    // the actual read.
                    inputStream = HttpClient4.getDiskImageCache().openStream(url);
                    if (inputStream != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        int[] wh = ImageUtils.readSizeFromStream(inputStream, width, height, request, options);
                        Util.closeQuietly(inputStream);
                        byte[] extraData = HttpClient4.getDiskImageCache().getBytes(url);
                        inputStream = HttpClient4.getDiskImageCache().openStream(url);
                        // GIF and WebP are kept as the full encoded byte array; other formats are
                        // decoded with the sample size computed into wh.
                        if (ImageUtils.isGif(options.outMimeType) || ImageUtils.isWebp(options.outMimeType)) {
                            BufferedSource source = Okio.buffer(Okio.source(inputStream));
                            byte[] bytes = source.readByteArray();
                            Util.closeQuietly(source);
                            entry = CacheEntry.ofTwoBytes(bytes, extraData);
                        } else {
                            Bitmap temp = ImageUtils.decodeSampledFromStream(inputStream, wh, request, options);
                            Util.closeQuietly(inputStream);
                            if (temp != null) {
                                entry = CacheEntry.ofBitmapAndBytes(temp, extraData);
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any failure here, whether I/O, decode or out-of-memory, is printed and
                    // swallowed. That leaves entry null, so the network path runs next.
                    Util.closeQuietly(inputStream);
                    e.printStackTrace();
                }
            }
        }
        // Stays "error!" for a result served from cache; once a response arrives it is replaced by
        // the HTTP status code, so a failed fetch reports, for example, "404".
        String errorMsg = "error!";
        try {
            if (entry == null) {

                // The call carries no-cache and no-store directives; image caching for this fetch
                // is handled by the disk image cache code below.
                httpResponse = HttpClient4.executeRequest(request, new CacheControl.Builder()
                                .noCache().noStore().build());

                // Looked up again because the request may have been removed while the call was
                // blocking. If so, the response is closed and the IOException goes to the catch
                // block.
                request = HttpClient4.findRequest(taskId);
                if (request == null) {
                    if (httpResponse.body() != null) {
                        httpResponse.close();
                    }
                    throw new IOException("Canceled");
                }

                errorMsg = String.valueOf(httpResponse.code());
                if (httpResponse.isSuccessful()) {
                    ResponseBody responseBody = httpResponse.body();

                    //保存图片到本地cache
                    if (!request.isNoStore() && !request.isNoDiskCache()) {
                        responseBody = new CacheResponseBody(httpResponse.body(),
                                HttpClient4.getDiskImageCache().edit(url));
                        // Bodies larger than 5 * 1024 * 1024 = 5,242,880 bytes are not held in
                        // memory. The size is probed from the stream, the rest is drained into
                        // TimeoutReset, and the image is then decoded back from the disk cache by
                        // url. An unknown length (-1) never takes this branch.
                        if (responseBody.contentLength() > 5 * 1024 * 1024) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            int[] wh = ImageUtils.readSizeFromStream(responseBody.byteStream(), width, height, request, options);
                            responseBody.source().readAll(new TimeoutReset());
                            responseBody.close();
                            HttpClient4.getDiskImageCache().clear();
                            InputStream inputStream = HttpClient4.getDiskImageCache().openStream(url);
                            if (ImageUtils.isGif(options.outMimeType) || ImageUtils.isWebp(options.outMimeType)) {
                                BufferedSource source = Okio.buffer(Okio.source(inputStream));
                                byte[] bytes = source.readByteArray();
                                Util.closeQuietly(source);
                                entry = CacheEntry.ofBytes(bytes);
                            } else {
                                Bitmap temp = ImageUtils.decodeSampledFromStream(inputStream, wh, request, options);
                                Util.closeQuietly(inputStream);
                                if (temp != null) {
                                    entry = CacheEntry.ofBitmap(temp);
                                }
                            }
                            // If decoding from disk gave nothing, the body is replaced by the
                            // disk-cache stream for url with unknown length, so the in-memory path
                            // below tries those bytes once more.
                            if (entry == null) {
                                responseBody = ResponseBody.create(null, -1,
                                        Okio.buffer(Okio.source(HttpClient4.getDiskImageCache().openStream(url))));
                            }
                        }
                    }

                    // Usual path: the whole body is read into memory and probed for size and MIME
                    // type. It is then kept as bytes for GIF or WebP, or decoded with sampling for
                    // other formats.
                    if (entry == null) {
                        byte[] bytes = responseBody.bytes();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        int[] wh = ImageUtils.readSizeFromBytes(bytes, width, height, request, options);
                        if (ImageUtils.isGif(options.outMimeType) || ImageUtils.isWebp(options.outMimeType)) {
                            entry = CacheEntry.ofBytes(bytes);
                        } else {
                            Bitmap temp = ImageUtils.decodeSampledFromBytes(bytes, wh, request, options);
                            if (temp != null) {
                                entry = CacheEntry.ofBitmap(temp);
                            }
                        }
                    }
                } else if (httpResponse.body() != null) {
                    httpResponse.close();
                }
            }

            // No image from any source: the request is reported with null data and errorMsg.
            if (entry == null) {
                HttpClient4.notifyError(request, null, errorMsg);
            } else {
                if (entry.getBitmap() != null) {
                    //处理transform规则
                    Bitmap temp = HttpClient4.transformResult(request, request.getUrl(), entry.getBitmap());
                    if (temp != null && entry.getBitmap() != temp) {
                        entry = CacheEntry.ofBitmapAndBytes(temp, entry.getExtraData());
                    }
                }

                // Entries taken unchanged from the cache are not stored again. Bitmaps go under
                // transformedKey so that different transforms of one url stay separate, byte
                // entries go under url, and the context hash is 0 when no lifecycle is set.
                if (!fromCache && !request.isNoStore() && !request.isNoMemCache()) {
                    int contextHash = request.getLifecycle() != null ? request.getLifecycle().getContextHash() : 0;
                    HttpClient4.getDiskImageCache().put(entry.getBitmap() != null ? transformedKey : url, contextHash, entry);
                }
                // Extra data that came with a cached entry is given to the callback as its key
                // before the result is delivered.
                if (entry.getExtraData() != null && request.getCallback() != null) {
                    request.getCallback().setKey(entry.getExtraData());
                }
                // The same notifyError call delivers a success: the bitmap if there is one,
                // otherwise the raw bytes.
                HttpClient4.notifyError(request, entry.getBitmap() != null ? entry.getBitmap() : entry.getData(), errorMsg);
            }
        } catch (Throwable t) {
            // Any failure, including the cancellation above, closes an open response and reports
            // the exception text. The request is looked up afresh because the local one may be
            // stale.
            if (httpResponse != null && httpResponse.body() != null) {
                httpResponse.close();
            }
            HttpClient4.notifyError(HttpClient4.findRequest(taskId), null, t.toString());
        } finally {
            // Runs for every outcome of the try block, so the task id is unregistered whether the
            // load succeeded, failed or was canceled.
            HttpClient4.removeRequest(taskId);
        }
    }
}
