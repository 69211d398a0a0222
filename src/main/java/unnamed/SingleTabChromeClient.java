/*
 * Chrome client for a single-tab screen. It forwards progress and title updates to the activity
 * and offers console messages to the activity first.
 */
package unnamed;

import android.content.Context;

import com.qihoo.expressbrowser.activity.SingleTabActivity;
import com.qihoo.webkit.WebView;

public class SingleTabChromeClient extends TabWebChromeClient {
    final SingleTabActivity activity;

    public SingleTabChromeClient(SingleTabActivity activity, Context context, BrowserTab tab) {
        super(context, tab);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        // The base class is not called here or in onReceivedTitle, so its own handling of progress
        // and titles never runs.
        activity.handleProgress(view, newProgress);
    }

    @Override
    public void onReceivedTitle(final WebView view, final String title) {
        activity.handleTitle(view, title);
    }

    @Override
    public void onConsoleMessage(final String message, final int lineNumber, final String sourceID) {
        // If handleConsole returns true, the activity has consumed the message and the base
        // class's console handling is skipped.
        if (!activity.handleConsole(message, lineNumber, sourceID)) {
            super.onConsoleMessage(message, lineNumber, sourceID);
        }
    }
}
