package unnamed;

/**
 * Callbacks from the web view about reloads, URL, title, page finish and readiness.
 */
public interface WebViewListener {
    void onReload();

    void onUrlChanged(String url);

    void onPageFinished(String url);

    void onTitleChanged(String title);

    void onWebViewReady();
}
