package unnamed;

import com.qihoo360.newssdk.comment.InfoPageCommentBar2;

/**
 * Send handler that the second comment bar gives its comment dialog; the send listener of that
 * bar under this name.
 */
public class CommentDialogCallback extends InfoPageCommentSendListener2 {

    public CommentDialogCallback(InfoPageCommentBar2 commentBar) {
        super(commentBar);
    }
}
