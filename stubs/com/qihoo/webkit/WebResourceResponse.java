// Stand-in for com.qihoo.webkit.WebResourceResponse: a response given to the page in place of a load.
package com.qihoo.webkit;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
