/*
 * Receives a page's image URLs, and the bytes of single images, from asynchronous queries.
 */
package unnamed;

import com.qihoo.webkit.WebView;

public interface ImageQueryListener {
    void onAsyncImageData(WebView webView, String url, byte[] data);

    void onAsyncImageUrls(WebView webView, String[] urls);
}
