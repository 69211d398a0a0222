/*
 * Dialog button handler that tells the held SSL error request to proceed, loading the page despite
 * the certificate error.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener2 implements DialogInterface.OnClickListener {
    final ScreenLockWebViewClient client;
    final SslErrorHandler handler;

    SslProceedListener2(ScreenLockWebViewClient c, SslErrorHandler h) {
        client = c;
        handler = h;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();

    }
}
