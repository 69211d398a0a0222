/*
 * Negative button of the save-login dialog: it dismisses the dialog, then cancels the result
 * handler when one exists. Unlike the confirm path, exceptions from cancel are not caught.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.webkit.extension.QwResultHandler;

class SaveLoginNegativeListener implements DialogInterface.OnClickListener {
    final QwResultHandler handler;
    final WebViewExtensionDispatcher dispatcher;

    SaveLoginNegativeListener(WebViewExtensionDispatcher dispatcher, QwResultHandler qwResultHandler) {
        this.dispatcher = dispatcher;
        this.handler = qwResultHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.handler != null) {
            this.handler.cancel();
        }
    }
}
