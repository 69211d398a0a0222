/*
 * Dialog button handler that cancels the held SSL error request, so the page whose certificate
 * failed does not load.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {
    final ScreenLockWebViewClient client;
    final SslErrorHandler handler;

    SslCancelListener(ScreenLockWebViewClient c, SslErrorHandler h) {
        client = c;
        handler = h;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();

    }
}
