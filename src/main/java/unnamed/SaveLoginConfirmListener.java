/*
 * Positive button of the save-login dialog: it dismisses the dialog first, then confirms the
 * result handler if one is present. Any Throwable from confirm is printed and swallowed, so it
 * does not propagate out of the click.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.webkit.extension.QwResultHandler;

class SaveLoginConfirmListener implements DialogInterface.OnClickListener {
    final QwResultHandler handler;
    final WebViewExtensionDispatcher dispatcher;

    SaveLoginConfirmListener(WebViewExtensionDispatcher dispatcher, QwResultHandler qwResultHandler) {
        this.dispatcher = dispatcher;
        this.handler = qwResultHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.handler != null) {
            try {
                this.handler.confirm();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }
}
