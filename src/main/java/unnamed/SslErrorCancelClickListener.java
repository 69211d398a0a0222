/*
 * Button handler that rejects an SSL error. It cancels the handler when one is present, passes
 * this URL to the client's resolveSslErrors with false, then dismisses the dialog. Both the
 * handler and the dialog may be null.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.webkit.SslErrorHandler;

class SslErrorCancelClickListener implements DialogInterface.OnClickListener {
    final SslErrorHandler sslErrorHandler;
    final TabWebViewClient client;
    final String url;

    SslErrorCancelClickListener(TabWebViewClient client, SslErrorHandler sslErrorHandler, String url) {
        this.client = client;
        this.sslErrorHandler = sslErrorHandler;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.sslErrorHandler != null) {
            this.sslErrorHandler.cancel();
        }
        this.client.resolveSslErrors(this.url, false);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
