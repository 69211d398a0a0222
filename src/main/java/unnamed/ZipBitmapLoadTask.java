/*
 * Loads a zip archive for an ImageRequest, decodes matching entries into bitmaps and delivers them
 * sorted by name length. The archive stream comes from the disk image cache unless the rule is Net
 * or NetPriority. Otherwise it comes from a network call whose body may be copied into the disk
 * cache while it is read. Decoded bitmaps are transformed, optionally stored with their entry
 * names as tags, and notified with the status code; failures dispatch the exception text. The
 * finally block removes the request.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.CacheControl;
import okhttp3.Response;
import okhttp3.internal.Util;

/**
 * Holds the zip URL, which serves as the disk-cache key for both reading and editing.
 */
final class ZipBitmapLoadTask extends RequestTask2 {
    /**
     * The url of the zip.
     */
    final String zipUrl;

    ZipBitmapLoadTask(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    @Override
    public void run() {
        Response response = null;
        ZipInputStream zis = null;
        ImageRequest request = CacheRequestHelper.findRequest(this.taskId);
        if (request != null) {
            String statusCode;
            try {
                InputStream is = null;
                if (request.getCacheRule() == CacheRule.Net || request.getCacheRule() == CacheRule.NetPriority) {
                    // Net rules don't read the cache.
                } else {
                    // Read from cache, the cache maybe null.
                    is = CacheRequestHelper.getDiskImageCache().openStream(this.zipUrl);
                }
                if (is != null) {
                    // A cache hit is reported as status 200 although no HTTP call was made.
                    statusCode = "200"; // Read from cache and success.
                } else {
                    CacheControl.Builder builder = new CacheControl.Builder();
                    // no-cache and no-store keep OkHttp's own cache out of this call; caching goes
                    // through the disk image cache instead.
                    response = CacheRequestHelper.executeRequest(request, builder.noCache().noStore().build());
                    request = CacheRequestHelper.findRequest(this.taskId);
                    if (request == null) {
                        // Maybe canceled, so close response body.
                        if (response.body() != null) {
                            response.close();
                        }
                        throw new IOException("Canceled");
                    }
                    // A successful body is read directly when storing is off. Otherwise it is read
                    // through a CacheResponseBody bound to a disk-cache editor for the zip URL.
                    statusCode = String.valueOf(response.code()); // Maybe net fail.
                    is = response.isSuccessful()
                            ? (request.isNoStore() || request.isNoDiskCache()
                                ? response.body().byteStream()
                                : new CacheResponseBody(
                                        response.body(),
                                        CacheRequestHelper.getDiskImageCache().edit(this.zipUrl)
                                    ).byteStream())
                            : null;
                }
                if (is == null) { // No zip data found!
                    if (response.body() != null) {
                        response.close();
                    }
                    CacheRequestHelper.dispatchCallback(request, null, null, statusCode);
                    return;
                }
                zis = new ZipInputStream(is);
                ZipEntry entry;
                Bitmap bitmap;
                String name;
                Map bitmaps = new HashMap();
                while ((entry = zis.getNextEntry()) != null) {
                    name = entry.getName();
                    if (!entry.isDirectory()) { // Skip directory entries.
                        // A null filter accepts every file entry; otherwise the whole name must
                        // match.
                        if (request.getFilter() == null || request.getFilter().matcher(name).matches()) {
                            // decodeStream reads from the zip stream, which yields only the
                            // current entry's bytes. Entries that fail to decode are left out.
                            bitmap = BitmapFactory.decodeStream(zis, null, new BitmapFactory.Options());
                            if (bitmap != null) {
                                bitmaps.put(name, bitmap);
                            }
                        }
                    }
                }
                Util.closeQuietly(zis); // Close zip input stream.

                if (response != null && response.body() != null) {
                    response.close();
                }
                CacheRequestHelper.getDiskImageCache().clear();
                final Set keys = bitmaps.keySet();
                final List keyList = new ArrayList(keys);
                // For example, b10.png, a.png and b2.png sort to a.png, b2.png, b10.png: shorter
                // names come first, and equal lengths fall back to string order.
                Collections.sort(keyList, new NameLengthComparator(this));
                List values = new ArrayList();
                for (int i = 0; i < keyList.size(); i++) {
                    Bitmap obj = (Bitmap) bitmaps.get(keyList.get(i));
                    values.add(obj);
                }
                if (request.getCallback() != null) {
                    request.getCallback().onCachedBytes(keyList);
                }
                values = CacheRequestHelper.transformResult(request, request.getUrl(), values);
                // Write to memory cache.
                if (!request.isNoStore() && !request.isNoMemCache()) {
                    // Without a lifecycle, the entries are stored under screen id 0.
                    int screenId = request.getLifecycle() != null ? request.getLifecycle().getContextHash() : 0;
                    List cache = new ArrayList();
                    for (int i = 0; i < values.size(); i++) {
                        // Values beyond the key list get null tags, which covers a transformed
                        // list that is longer than the names.
                        byte[] tags = i < keyList.size() ? ((String) keyList.get(i)).getBytes() : null;
                        cache.add(CacheEntry.ofBitmapAndBytes((Bitmap) values.get(i), tags));
                    }
                    CacheRequestHelper.getDiskImageCache().put(request.getUrl(), screenId, cache);
                }
                // Dispatch the result.
                CacheRequestHelper.notifyError(request, values, statusCode);
            } catch (Exception e) {
                if (response != null && response.body() != null) {
                    response.close();
                }
                Util.closeQuietly(zis);
                // The request is looked up again, so a canceled request yields null here.
                CacheRequestHelper.dispatchCallback(CacheRequestHelper.findRequest(this.taskId), null, null, e.toString());
            } finally {
                CacheRequestHelper.removeRequest(this.taskId);
            }
        }
    }
}
