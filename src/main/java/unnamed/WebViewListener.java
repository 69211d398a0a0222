package unnamed;

/**
 * Callbacks from the web view about reloads, URL, title, page finish and readiness.
 */
public interface WebViewListener {
    void onReload();

    void onUrlChanged(String str);

    void onPageFinished(String str);

    void onTitleChanged(String str);

    void onWebViewReady();
}
