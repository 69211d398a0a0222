/*
 * On cancel, passes the URL to resolveSslErrors with false and dismisses the dialog. Unlike the
 * other cancel paths, it holds no handler to cancel, and the dialog must be non-null.
 */
package unnamed;

import android.content.DialogInterface;

class SslErrorDismissListener implements DialogInterface.OnCancelListener {
    final TabWebViewClient client;
    final String url;

    SslErrorDismissListener(TabWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.client.resolveSslErrors(this.url, false);
        dialog.dismiss();
    }
}
