/*
 * Handles two exits from a CommentInputDialog: an outside click closes the dialog and calls
 * finishClick, while the back click closes it and reopens the claim window with the saved source.
 */
package unnamed;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class InputDialogListener implements InputActionListener {
    final NewsWebView webView;
    final CommentInputDialog dialog;
    final String claimSource;

    public InputDialogListener(NewsWebView newsWebView, CommentInputDialog commentInputDialog, String claimSource) {
        this.webView = newsWebView;
        this.dialog = commentInputDialog;
        this.claimSource = claimSource;
    }

    @Override
    public void onOutsideClick() {
        this.dialog.dismiss();
        this.webView.finishClick();
    }

    @Override
    public void onBackClick() {
        this.dialog.dismiss();
        this.webView.showClaimWindow(this.claimSource);
    }
}
