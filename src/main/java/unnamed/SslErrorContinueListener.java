/*
 * Button handler that moves from one SSL dialog to the next. It asks the client to show its SSL
 * error dialog for the same web view, handler, error and URL, then dismisses the current dialog.
 * This listener neither proceeds nor cancels the handler itself.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.http.SslError;

import com.qihoo.webkit.SslErrorHandler;
import com.qihoo.webkit.WebView;

class SslErrorContinueListener implements DialogInterface.OnClickListener {
    final SslError sslError;
    final SslErrorHandler sslErrorHandler;
    final TabWebViewClient client;
    final String url;
    final WebView webView;

    SslErrorContinueListener(TabWebViewClient client, WebView webView, SslErrorHandler sslErrorHandler, SslError sslError, String url) {
        this.client = client;
        this.webView = webView;
        this.sslErrorHandler = sslErrorHandler;
        this.sslError = sslError;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.client.showSslErrorDialog(this.webView, this.sslErrorHandler, this.sslError, this.url);
        dialog.dismiss();
    }
}
