package unnamed;

import android.webkit.WebViewClient;

/** Base of the news SDK's clients for plain android.webkit web views. */
public class BaseWebViewClient extends WebViewClient {
}
