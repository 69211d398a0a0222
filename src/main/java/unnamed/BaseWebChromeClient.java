package unnamed;

import com.qihoo.webkit.WebChromeClient;

/** Base of the news SDK's chrome clients: keeps the callback of a shown full-screen view. */
public class BaseWebChromeClient extends WebChromeClient {
    /** Callback of the custom (full-screen video) view on show, told when it is hidden. */
    protected WebChromeClient.CustomViewCallback mCallBack;
}
