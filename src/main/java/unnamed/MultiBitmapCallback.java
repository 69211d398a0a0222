/*
 * Collects per-URL decode results for one multi-URL request and reports once every pending URL has
 * finished. Each decode or error removes its URL from the pending list. The last one builds lists
 * in the request's URL order and dispatches either all bitmaps with their keys or only the failed
 * keys with null bitmaps, then removes the request. If the request has disappeared or lost its
 * callback, both collections are emptied instead.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class MultiBitmapCallback extends BitmapRequestBuilder {
    /**
     * Request id.
     */
    final int requestId;
    /**
     * Loaded bitmaps.
     */
    final Map loadedBitmaps;
    /**
     * Loading urls.
     */
    final List pendingKeys;

    MultiBitmapCallback(int requestId, Map loadedBitmaps, List pendingKeys) {
        this.requestId = requestId;
        this.loadedBitmaps = loadedBitmaps;
        this.pendingKeys = pendingKeys;
    }

    @Override
    public void onDecoded(String url, Bitmap bitmap) {
        // Locking on this keeps the map, the pending list and the final dispatch consistent when
        // results arrive concurrently.
        synchronized (this) {
            ImageRequest request = CacheRequestHelper.findRequest(this.requestId);
            if (request != null && request.getCallback() != null) { // Request is available.
                if (bitmap != null) {
                    this.loadedBitmaps.put(url, bitmap);
                }
                this.pendingKeys.remove(url);
                if (this.pendingKeys.size() == 0) {
                    final List bitmaps = new ArrayList();
                    final List keys = new ArrayList();
                    final List noKeys = new ArrayList();
                    for (int i = 0; i < request.getUrls().size(); i++) {
                        Bitmap obj = (Bitmap) this.loadedBitmaps.get(request.getUrls().get(i));
                        if (obj != null) {
                            bitmaps.add(obj);
                            keys.add(request.getUrls().get(i));
                        } else {
                            noKeys.add(request.getUrls().get(i));
                        }
                    }

                    // For example, URLs a, b, c with b failed give noKeys [b] and a failure
                    // dispatch. All three loaded give a success dispatch with keys and bitmaps in
                    // URL order.
                    final boolean success = noKeys.size() == 0;
                    CacheRequestHelper.dispatchCallback(request, success ? keys : noKeys, success ? bitmaps : null, "");
                    CacheRequestHelper.removeRequest(this.requestId);
                }
            } else { // Request is canceled.
                this.loadedBitmaps.clear();
                this.pendingKeys.clear();
            }
        }
    }

    @Override
    public void onError(String url, String reason) {
        // An error counts as a finished URL with no bitmap, so it still shrinks the pending list.
        onDecoded(url, (Bitmap) null);
    }

    @Override
    public Bitmap defaultValue(String key, Bitmap bitmap) {
        ImageRequest request = CacheRequestHelper.findRequest(requestId);
        if (request != null) { // Request is available.
            return (Bitmap) ((List) CacheRequestHelper.transformResult(
                    request,
                    Collections.singletonList(key),
                    Collections.singletonList(bitmap))).get(0);
        }
        return super.defaultValue(key, bitmap);
    }
}
