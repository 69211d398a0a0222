/*
 * Negative button handler for the HTTP auth dialog. It does the same as the cancel path: it
 * cancels the request and clears the client's current dialog and pending handler, so nothing
 * rebuilds it.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.webkit.HttpAuthHandler;

class HttpAuthNegativeListener implements DialogInterface.OnClickListener {
    final HttpAuthHandler httpAuthHandler;
    final TabWebViewClient client;

    HttpAuthNegativeListener(TabWebViewClient client, HttpAuthHandler httpAuthHandler) {
        this.client = client;
        this.httpAuthHandler = httpAuthHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.httpAuthHandler.cancel();
        this.client.currentDialog = null;
        this.client.pendingAuthHandler = null;
    }
}
