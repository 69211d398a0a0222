package unnamed;

import com.qihoo360.newssdk.ui.common.NewsWebView;

import java.util.List;

/**
 * Plain holder. pending starts false and visible starts true.
 */
public class ViewerConfig {
    public String title;
    public String url;
    public boolean pending = false;
    public boolean visible = true;
    public NewsWebView webView;
    public BrowserTab jsHandler;
    public List<String> images;
}
