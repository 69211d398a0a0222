/*
 * Dialog key handler that treats the back key as cancelling the held SSL error request.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

class SslKeyListener implements DialogInterface.OnKeyListener {
    final ScreenLockWebViewClient client;
    final SslErrorHandler handler;

    SslKeyListener(ScreenLockWebViewClient c, SslErrorHandler h) {
        client = c;
        handler = h;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean processed = false;
        // Acts only on key-up, so one back press cancels once. Other keys return false and keep
        // their default handling.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            handler.cancel();
            dialog.dismiss();
            processed = true;
        }
        return processed;
    }
}
