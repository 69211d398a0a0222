/*
 * Continue handler for the SSL error dialog: it proceeds the request that opened the dialog, then
 * lets every request queued under the same certificate digest proceed through resolveSslErrors. A
 * non-empty digest is added to the owner's trusted set, so later errors with it skip the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.webkit.SslErrorHandler;

import java.util.HashSet;

class SslProceedListener
        implements DialogInterface.OnClickListener
{
    SslProceedListener(TabWebViewClient tabclient, SslErrorHandler errorHandler, String digest)
    {
        this.owner = tabclient;
        this.handler = errorHandler;
        this.cert = digest;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (this.handler != null) {
            this.handler.proceed();
        }
        this.owner.resolveSslErrors(this.cert, true);
        if (!StringUtils.isEmpty(this.cert)) {
            // The owner's trusted set starts out null and is created here on the first accept.
            if (this.owner.trustedSslHosts == null) {
                this.owner.trustedSslHosts = new HashSet();
            }
            this.owner.trustedSslHosts.add(this.cert);
        }
        if (dialog != null)
            dialog.dismiss();
    }

    final TabWebViewClient owner;
    final SslErrorHandler handler;
    final String cert;
}
