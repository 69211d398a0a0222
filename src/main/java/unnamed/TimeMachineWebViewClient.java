/*
 * Web view client for the time machine screen that keeps back history from building up around a
 * blank page, using a loaded flag stored on the activity. On load errors it records the failing
 * URL on the activity.
 */
package unnamed;

import com.qihoo.expressbrowser.activity.TimeMachineActivity;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebViewClient;

public class TimeMachineWebViewClient extends WebViewClient {
    final TimeMachineActivity activity;

    public TimeMachineWebViewClient(TimeMachineActivity activity, TimeMachineClickListener listener) {
        this(activity);
    }

    private TimeMachineWebViewClient(TimeMachineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // When about:blank finishes, history is cleared and the flag is set. The next page to
        // finish clears history again and resets the flag, so neither the blank page nor anything
        // before it remains in history.
        if ("about:blank".equals(url)) {
            view.clearHistory();
            TimeMachineActivity.setLoaded(activity, true);
        } else if (TimeMachineActivity.isLoaded(activity)) {
            view.clearHistory();
            TimeMachineActivity.setLoaded(activity, false);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the URL is stored here; the base client's error handling is not called.
        TimeMachineActivity.setCurrentUrl(activity, failingUrl);
    }

}
