package unnamed;

import com.qihoo360.newssdk.ui.common.NewsWebView;

import java.util.List;

/**
 * Plain holder. scanParent starts false and allowSave starts true.
 */
public class ViewerConfig {
    /** Where the images come from: "file_connect", "net_url", "web" or "newssdk". */
    public String sourceType;
    public String url;
    public boolean scanParent = false;
    public boolean allowSave = true;
    public NewsWebView newsSdkWebView;
    public BrowserTab webSource;
    public List<String> imageUrls;
}
