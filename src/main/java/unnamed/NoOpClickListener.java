package unnamed;

import android.view.View;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class NoOpClickListener implements View.OnClickListener {
    final NewsWebView webView;

    public NoOpClickListener(NewsWebView newsWebView) {
        this.webView = newsWebView;
    }

    /**
     * Clicks do nothing here and change no web view state.
     */
    public void onClick(View view) {
    }
}
