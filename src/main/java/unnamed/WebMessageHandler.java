package unnamed;

import com.qihoo.webkit.WebView;

/** Gets the messages a news page sends to the app; true when the message was handled. */
public interface WebMessageHandler {
    boolean handleWebMessage(WebView webView, String message);
}
