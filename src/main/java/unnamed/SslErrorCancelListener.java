/*
 * Cancel listener that repeats the cancel button's steps: it cancels a non-null handler, calls
 * resolveSslErrors with false for this URL, and dismisses a non-null dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.webkit.SslErrorHandler;

class SslErrorCancelListener implements DialogInterface.OnCancelListener {
    final SslErrorHandler sslErrorHandler;
    final TabWebViewClient client;
    final String url;

    SslErrorCancelListener(TabWebViewClient client, SslErrorHandler sslErrorHandler, String url) {
        this.client = client;
        this.sslErrorHandler = sslErrorHandler;
        this.url = url;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.sslErrorHandler != null) {
            this.sslErrorHandler.cancel();
        }
        this.client.resolveSslErrors(this.url, false);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
