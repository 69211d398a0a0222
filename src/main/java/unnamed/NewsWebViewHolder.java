package unnamed;

import com.qihoo360.newssdk.ui.common.NewsWebView;

/** Keeps a news web view findable by its hash while another page (the image viewer) shows its images. */
public class NewsWebViewHolder {
    private static final NewsWebViewHolder instance = new NewsWebViewHolder();

    public static NewsWebViewHolder getInstance() {
        return instance;
    }

    public void hold(NewsWebView view) {
        WebViewCache.getInstance().addView(view);
    }
}
