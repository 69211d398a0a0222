/*
 * Answers one console-message command from pages. A message must carry the
 * "$chrome_providedata#webapp:" prefix, and the tab's current host must end with an allowed domain
 * suffix. The handler then parses the JSON payload and, for type 1, calls the page's named
 * callback with a JSON object holding ScreenUtils.getWid(). The tab is held through a weak
 * reference, so this handler does not keep it alive. handle returns false on every path, including
 * after it has answered.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ChromeProvideDataHandler implements JsCommandHandler {
    private final WeakReference<BrowserTab> webViewRef;

    public static final String[] allowedDomains = {
            ".vendor-site.example"
    };

    /**
     * The host is lowercased before the suffix match, so letter case in the URL does not matter. A
     * URL with no host, or one that throws while parsing, gives false.
     */
    private boolean isAllowedHost(String url) {
        try {
            String host = Uri.parse(url).getHost();
            if (!TextUtils.isEmpty(host)) {
                host = host.toLowerCase();

                for (int i = 0; i < allowedDomains.length; i++) {
                    if (host.endsWith(allowedDomains[i])) {
                        return true;
                    }
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public ChromeProvideDataHandler(BrowserTab tabView) {
        webViewRef = new WeakReference<>(tabView);
    }

    @Override
    public boolean handle(int commandType, String message, int lineNumber, String sourceID) {
        try {
            // The do/while(false) lets each failed check break out to the shared return of false.
            do {
                if (!message.startsWith("$chrome_providedata#webapp:")) {
                    break;
                }

                if(webViewRef.get() == null || !isAllowedHost(webViewRef.get().getCurrentUrl())) {
                    break;
                }

                String param = message.substring("$chrome_providedata#webapp:".length());
                JSONObject obj = new JSONObject(param);
                // getInt and getString throw when "type" or "callback" is missing; the catch below
                // prints the exception and the message is dropped.
                int type = obj.getInt("type");
                String callback = obj.getString("callback");
                // The callback must be a dotted chain of identifiers such as "app.cb". This keeps
                // anything but a function reference out of the javascript: URL built below.
                if (!callback.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*")) {
                    break;
                }
                String retValue = null;
                if(type == 1) {
                    JSONObject json = new JSONObject();
                    json.put("wid", ScreenUtils.getWid());
                    retValue = json.toString();

                    String script = "javascript: " + callback + "(" + retValue + ")";
                    if (!TextUtils.isEmpty(script)) {
                        if (webViewRef.get() != null && webViewRef.get().getWebView() != null)
                            webViewRef.get().getWebView().loadUrl(script);
                    }
                }
            } while(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
