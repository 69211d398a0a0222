package unnamed;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo360.newssdk.screenlock.page.ScreenLockWebView;

/**
 * Chrome client of the lock-screen web view: shows the page's alert() and confirm() as dialogs
 * that only their buttons close; Back is swallowed while one is up.
 */
public class JsDialogController extends WebChromeClient {
    final ScreenLockWebView webView;

    private JsDialogController(ScreenLockWebView webView) {
        this.webView = webView;
    }

    /** extra is unused, as for ScreenLockWebViewClient. */
    public JsDialogController(ScreenLockWebView webView, WebViewTimeoutRunnable extra) {
        this(webView);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsConfirmClickListener(this, result))
                .setOnKeyListener(new KeyConsumeListener(this))
                .setCancelable(false)
                .show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsConfirmClickListener(this, result))
                .setNegativeButton(android.R.string.cancel, new JsCancelClickListener2(this, result))
                .setOnCancelListener(new JsCancelDismissListener(this, result))
                .setOnKeyListener(new KeyConsumeDialogListener(this))
                .show();
        return true;
    }
}
