/*
 * Login button handler for the HTTP auth dialog. It reads the typed username and password from the
 * dialog's view and may store them on the web view for this host and realm. It then proceeds the
 * request with them and clears the client's dialog state.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.qihoo.expressbrowser.browser.tab.CustomWebView;
import com.qihoo.webkit.HttpAuthHandler;

class HttpAuthLoginListener implements DialogInterface.OnClickListener {
    final HttpAuthHandler authHandler;
    final View dialogView;
    final String realm;
    final TabWebViewClient client;
    final String host;
    final CustomWebView webView;

    HttpAuthLoginListener(TabWebViewClient client, View view, CustomWebView customWebView, String host, String realm, HttpAuthHandler httpAuthHandler) {
        this.client = client;
        this.dialogView = view;
        this.webView = customWebView;
        this.host = host;
        this.realm = realm;
        this.authHandler = httpAuthHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        String username = ((EditText) this.dialogView.findViewById(R.id.username_edit)).getText().toString();
        String password = ((EditText) this.dialogView.findViewById(R.id.password_edit)).getText().toString();
        // Storing happens only when the web view is non-null and the tracing setting is on; the
        // request proceeds either way.
        if (this.webView != null && AppSettings.getInstance().isTracingEnabled()) {
            // The typed values go in the last two arguments. The host and realm from the
            // constructor fill the first two.
            this.webView.setHttpAuthUsernamePassword(this.host, this.realm, username, password);
        }
        this.authHandler.proceed(username, password);
        // Clearing both fields stops a configuration change from rebuilding a dialog that has
        // already been answered.
        this.client.currentDialog = null;
        this.client.pendingAuthHandler = null;
    }
}
