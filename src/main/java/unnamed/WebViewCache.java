/*
 * Process-wide lookup from a NewsWebView's hashCode to a weak reference to it, reached through a
 * lazily created singleton.
 */
package unnamed;

import android.util.SparseArray;

import com.qihoo360.newssdk.ui.common.NewsWebView;

import java.lang.ref.WeakReference;

/**
 * 用于管理webview缓存
 */
public class WebViewCache {

    private static volatile WebViewCache instance = null;

    private SparseArray<WeakReference<NewsWebView>> views = new SparseArray<WeakReference<NewsWebView>>();

    private WebViewCache() {
    }

    public static WebViewCache getInstance() {
        if (instance == null) {
            synchronized (WebViewCache.class) {
                if (instance == null) {
                    instance = new WebViewCache();
                }
            }
        }
        return instance;
    }

    public void addView(NewsWebView view) {
        if (view != null) {
            // A later view with the same hashCode replaces the earlier entry; entries are never
            // removed, only their referents collected.
            views.put(view.hashCode(), new WeakReference<NewsWebView>(view));
        }
    }

    public NewsWebView findView(int hashCode) {
        WeakReference<NewsWebView> weakReference  = views.get(hashCode);
        // Returns null for an unknown key or for a view that has been collected.
        return weakReference != null ? weakReference.get() : null;
    }


}
