/*
 * Send handler for a CommentInputDialog: saves the field's text on the web view, closes the
 * dialog, then calls finishClick.
 */
package unnamed;

import android.widget.EditText;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class UserInputSendListener implements OnSendClickListener {
    final NewsWebView webView;
    final CommentInputDialog dialog;

    public UserInputSendListener(NewsWebView newsWebView, CommentInputDialog commentInputDialog) {
        this.webView = newsWebView;
        this.dialog = commentInputDialog;
    }

    public void onSendClick(EditText editText, String msg) {
        // A null Editable is saved as an empty string.
        this.webView.saveUserInput(editText.getText() == null ? "" : editText.getText().toString());
        this.dialog.dismiss();
        this.webView.finishClick();
    }
}
