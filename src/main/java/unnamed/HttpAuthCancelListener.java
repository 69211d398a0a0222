/*
 * When the HTTP auth dialog is cancelled, cancels the auth request and clears the client's current
 * dialog and pending handler, so a later configuration change does not rebuild it.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.webkit.HttpAuthHandler;

class HttpAuthCancelListener implements DialogInterface.OnCancelListener {
    final HttpAuthHandler httpAuthHandler;
    final TabWebViewClient client;

    HttpAuthCancelListener(TabWebViewClient client, HttpAuthHandler httpAuthHandler) {
        this.client = client;
        this.httpAuthHandler = httpAuthHandler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.httpAuthHandler.cancel();
        this.client.currentDialog = null;
        this.client.pendingAuthHandler = null;
    }
}
