/*
 * When the save-login dialog is cancelled without pressing a button, cancels the result handler. A
 * null handler is allowed and makes this a no-op.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.webkit.extension.QwResultHandler;

class SaveLoginCancelListener implements DialogInterface.OnCancelListener {
    final QwResultHandler handler;
    final WebViewExtensionDispatcher dispatcher;

    SaveLoginCancelListener(WebViewExtensionDispatcher dispatcher, QwResultHandler qwResultHandler) {
        this.dispatcher = dispatcher;
        this.handler = qwResultHandler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.handler != null) {
            this.handler.cancel();
        }
    }
}
