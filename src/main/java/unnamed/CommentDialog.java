package unnamed;

import android.content.Context;

/**
 * The comment input of the second comment bar: the comment input dialog under the names that
 * bar and its post task use.
 */
public class CommentDialog extends CommentInputDialog {

    public CommentDialog(Context context) {
        super(context);
    }

    public void setCommentCallback(OnSendClickListener l) {
        setSendListener(l);
    }

    public void setNightMode(boolean nightMode) {
        applyTheme(nightMode);
    }

    /** Clears the posted text and closes the input. */
    public void closeInput() {
        clearAndDismiss();
    }
}
