package unnamed;

import com.qihoo.expressbrowser.browser.bottombar.BottomMenuBar;
import com.qihoo.webkit.WebChromeClient;
import com.qihoo.webkit.WebView;

/** Shows the current tab's load progress on the bottom menu bar (toolbox icon once loaded). */
public class BottomBarChromeClient extends WebChromeClient {
    final BottomMenuBar bar;

    public BottomBarChromeClient(BottomMenuBar bar) {
        this.bar = bar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        BrowserTab current = TabManager.getInstance().getCurrentTab();
        if (current != null && current.getWebView() == view) {
            bar.applyProgress(newProgress / 100f);
        }
    }
}
