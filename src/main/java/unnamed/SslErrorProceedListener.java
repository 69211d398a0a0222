/*
 * Button handler that opens the client's certificate dialog for the same web view, handler, error
 * and URL, then dismisses the current dialog if one is given. It neither proceeds nor cancels the
 * handler itself, so the handler stays unanswered while the certificate dialog is shown.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.http.SslError;

import com.qihoo.webkit.SslErrorHandler;
import com.qihoo.webkit.WebView;

class SslErrorProceedListener implements DialogInterface.OnClickListener {
    final SslError sslError;
    final SslErrorHandler sslErrorHandler;
    final TabWebViewClient client;
    final String url;
    final WebView webView;

    SslErrorProceedListener(TabWebViewClient client, WebView webView, SslErrorHandler sslErrorHandler, SslError sslError, String url) {
        this.client = client;
        this.webView = webView;
        this.sslErrorHandler = sslErrorHandler;
        this.sslError = sslError;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.client.showSslCertificateDialog(this.webView, this.sslErrorHandler, this.sslError, this.url);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
