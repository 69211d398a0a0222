/*
 * Small dialog offering a copy action for one comment. Tapping the copy view puts the comment's
 * message on the clipboard and closes the dialog; with no comment set, the tap only dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class CommentOperationDialog extends Dialog implements View.OnClickListener {


    private Comment comment;

    public CommentOperationDialog(Context context) {
        super(context, StyleResources.Newssdk_common_dialog);
    }

    @Override
    protected void onCreate(Bundle b) {
        setContentView(LayoutIds2.newssdk_dialog_comment_operation);
        bindCopyClick();
        setCanceledOnTouchOutside(true);
        super.onCreate(b);
    }

    private void bindCopyClick() {
        findViewById(ResourceIds3.operation_copy).setOnClickListener(this);
    }

    public void setComment(Comment c) {
        comment = c;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds3.operation_copy) {
            copyToClipboard();
            this.dismiss();
        }
    }


    /**
     * Uses the text-only ClipboardManager.setText, which places the message as plain text.
     */
    @SuppressWarnings("deprecation")
    private void copyToClipboard() {
        if (comment != null) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(comment.message);
        }
    }

}
