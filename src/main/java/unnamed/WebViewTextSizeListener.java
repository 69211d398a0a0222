/*
 * Callback for a font size change on one newsType and viewType pair.
 */
package unnamed;

public interface WebViewTextSizeListener {
    void onWebViewTextSizeChanged(int newsType, int viewType, int fontSize);
}
